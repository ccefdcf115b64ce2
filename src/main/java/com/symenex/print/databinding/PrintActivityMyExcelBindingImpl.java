/*
 * Concrete binding for print_activity_my_excel that fills the action bar and container fields from
 * three mapped slots, with slot 0 being the root layout. Nothing in the layout is bound to an
 * expression, so executeBindings only clears the dirty flags. The constructor clears the root's
 * tag, ties the binding to the root and calls invalidateAll. setViewmodel keeps the reference for
 * getViewmodel without requesting any rebind.
 */
package com.symenex.print.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.symenex.base.ui.ActionBarView;
import com.symenex.print.BR;
import com.symenex.print.R;
import com.symenex.print.ui.table.MyExcelViewModel;

public class PrintActivityMyExcelBindingImpl extends PrintActivityMyExcelBinding {

    /**
     * No included layouts are mapped, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @NonNull
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // The two views found by id go to slots 1 and 2, matching the casts in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.action_bar, 1);
        sViewsWithIds.put(R.id.container, 2);
    }

    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * The only bit ever set outside the constructor is bit 1 (value 2), in invalidateAll.
     */
    private long mDirtyFlags;

    public PrintActivityMyExcelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 is the array size: slot 0 for the root plus the two id-mapped slots.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private PrintActivityMyExcelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ActionBarView) bindings[1], (FragmentContainerView) bindings[2]);
        // -1 sets every bit, but invalidateAll at the end of the constructor replaces it with 2.
        this.mDirtyFlags = -1;
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag((Object) null);
        // Ties this binding to the root view, so it can later be found from that view.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    /**
     * This is true from construction until the first binding pass clears the flags.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * A value that is not a MyExcelViewModel throws ClassCastException at the cast; any other
     * variable id returns false.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewmodel != variableId) {
            return false;
        }
        setViewmodel((MyExcelViewModel) variable);
        return true;
    }

    /**
     * No dirty bit is set and no rebind is requested, because no view in the layout depends on the
     * view model.
     */
    public void setViewmodel(@Nullable MyExcelViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
    }

    /**
     * No observable fields are registered, so there is never a change to report.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * No view depends on any variable, so a pass has nothing to update and only clears the pending
     * state.
     */
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
