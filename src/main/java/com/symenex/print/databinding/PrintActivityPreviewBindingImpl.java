/*
 * Locates the views of print_activity_preview once, by walking the inflated tree, and keeps a
 * dirty-flag word that tells the library whether a rebind is pending. The public constructor
 * collects the views into an array. The private constructor hands them to the parent, tags the
 * root and marks everything dirty. The layout binds no expressions, so executeBindings only clears
 * the flag, and setViewmodel stores the model without marking anything dirty.
 */
package com.symenex.print.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PrintActivityPreviewBindingImpl extends PrintActivityPreviewBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is reserved for the root, so
        // action_bar gets 1 and image gets 2.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.symenex.print.R.id.action_bar, 1);
        sViewsWithIds.put(com.symenex.print.R.id.image, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public PrintActivityPreviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // The array length of 3 is the root plus the two views with ids; for example, bindings[1]
        // becomes the action bar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PrintActivityPreviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.symenex.base.ui.ActionBarView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout's marker tag on the root before setRootTag stores this binding there,
        // so a later bind lookup on the root finds this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves a rebind pending from the start, so the first frame runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this binding defines. The field starts with all bits set,
                // and any nonzero value makes hasPendingBindings return true until executeBindings
                // runs.
                mDirtyFlags = 0x1L;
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
        // Only the viewmodel id is accepted, and any other id returns false; a value that is not a
        // CommonViewModel fails the cast with ClassCastException.
        if (com.symenex.print.BR.viewmodel == variableId) {
            setViewmodel((com.symenex.base.base.CommonViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewmodel(@Nullable com.symenex.base.base.CommonViewModel Viewmodel) {
        // Only stores the reference; no dirty bit is set and no rebind is requested, which matches
        // executeBindings binding nothing.
        this.mViewmodel = Viewmodel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags under the same lock invalidateAll uses, so the read and the
        // clear happen as one step.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
