/*
 * Concrete binding for print_fragment_my_product. It collects the layout's tagged views into an
 * array, hands them to the abstract base and tracks pending work in a dirty-flag word. No variable
 * is stored, so executeBindings only clears the flags, while invalidateAll and hasPendingBindings
 * still run the request-and-clear cycle.
 */
package com.symenex.print.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.symenex.print.R;

public class PrintFragmentMyProductBindingImpl extends PrintFragmentMyProductBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to its slot in the bindings array. Slot 0 holds the root, so numbering
        // starts at 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_size, 1);
        sViewsWithIds.put(R.id.layout_delete, 2);
        sViewsWithIds.put(R.id.layout_preview, 3);
        sViewsWithIds.put(R.id.bottom, 4);
        sViewsWithIds.put(R.id.btn_video, 5);
        sViewsWithIds.put(R.id.btn_import, 6);
    }
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public PrintFragmentMyProductBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 7 covers the root in slot 0 plus the six ids above in slots 1 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private PrintFragmentMyProductBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots reach the base in its parameter order. For example, R.id.btn_video maps to 5, so
        // bindings[5] becomes btnVideo. Changing a number above without changing the matching
        // index here hands the base the wrong view.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.Button) bindings[6]
            , (com.symenex.print.ui.widget.ImageTextButton) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        // The root ScrollView's own tag is cleared before setRootTag marks the root for this
        // binding.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any bits with 0x1; for example, the all-ones start value becomes 0x1,
                // and executeBindings later drops it to 0. Reads and writes hold this object's
                // lock so an invalidate and a rebind do not interleave.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until executeBindings has run once.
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
