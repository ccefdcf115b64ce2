/*
 * Concrete binding for print_dialog_scan_type: a LinearLayout root with four TextViews, code_scan,
 * graphic_scan, voice and cancel. mapBindings looks them up by id into a five-slot array. The
 * private constructor passes them to the superclass, tags the root and requests a first pass
 * through invalidateAll. That pass, like any later one, only clears the dirty flag because no
 * variables are bound.
 */
package com.symenex.print.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PrintDialogScanTypeBindingImpl extends PrintDialogScanTypeBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 4 follow the id order here. Slot 0 stays with the root, which gives the count
        // 5 passed to mapBindings.
        sViewsWithIds.put(com.symenex.print.R.id.code_scan, 1);
        sViewsWithIds.put(com.symenex.print.R.id.graphic_scan, 2);
        sViewsWithIds.put(com.symenex.print.R.id.voice, 3);
        sViewsWithIds.put(com.symenex.print.R.id.cancel, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public PrintDialogScanTypeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PrintDialogScanTypeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The superclass receives cancel first (slot 4), then slots 1, 2 and 3, matching its
        // parameter order rather than the slot order.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The lock pairs with the one in invalidateAll and hasPendingBindings, so reading and
        // clearing the flags happens as one step with respect to a flag set on another thread.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
