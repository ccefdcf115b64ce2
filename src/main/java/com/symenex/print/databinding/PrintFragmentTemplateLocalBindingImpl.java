/*
 * Concrete binding for print_fragment_template_local. It collects nine tagged views plus the root
 * ConstraintLayout into an array, passes them to the abstract base and keeps a dirty-flag word for
 * pending rebinds. setVariable routes BR.viewmodel to setViewmodel, which only stores the model.
 * executeBindings pushes nothing to the views and just clears the flags, so the model is held only
 * for reading through getViewmodel.
 */
package com.symenex.print.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.symenex.print.BR;
import com.symenex.print.R;

public class PrintFragmentTemplateLocalBindingImpl extends PrintFragmentTemplateLocalBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 9 follow the ids here; slot 0 holds the root, which has no entry.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.search_layout, 1);
        sViewsWithIds.put(R.id.refresh_layout, 2);
        sViewsWithIds.put(R.id.recycle_view, 3);
        sViewsWithIds.put(R.id.select_layout, 4);
        sViewsWithIds.put(R.id.select_all, 5);
        sViewsWithIds.put(R.id.share, 6);
        sViewsWithIds.put(R.id.delete, 7);
        sViewsWithIds.put(R.id.upload, 8);
        sViewsWithIds.put(R.id.cancel, 9);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PrintFragmentTemplateLocalBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 10 covers the root plus the nine ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private PrintFragmentTemplateLocalBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indices are reordered to match the base's alphabetical parameters. For example,
        // R.id.cancel maps to 9, so bindings[9] is passed first as cancel.
        super(bindingComponent, root, 0
            , (com.symenex.base.ui.DrawableTextView) bindings[9]
            , (com.symenex.base.ui.DrawableTextView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[2]
            , (xyz.mxlei.mxui.searchbox.SearchLayout) bindings[1]
            , (com.symenex.base.ui.DrawableTextView) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (com.symenex.base.ui.DrawableTextView) bindings[6]
            , (com.symenex.base.ui.DrawableTextView) bindings[8]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x2; for example, the all-ones start value
                // becomes 0x2. requestRebind then leads to executeBindings, which drops the value
                // to 0.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // A matching id stores the model and returns true. Any other id leaves state unchanged and
        // returns false.
        if (BR.viewmodel == variableId) {
            setViewmodel((com.symenex.print.ui.printer.fragment.TemplateLocalViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable com.symenex.print.ui.printer.fragment.TemplateLocalViewModel Viewmodel) {
        // Assigns the field only. No dirty bit is set and no rebind is requested, so the call does
        // not change hasPendingBindings.
        this.mViewmodel = Viewmodel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing under the lock is all this pass does; hasPendingBindings turns false
            // afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
