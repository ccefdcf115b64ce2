/*
 * Binds the label form layout, which has nine views with ids in fixed slots 1 to 9, its root
 * LinearLayout in slot 0, and no variables or expressions to keep in step. The dirty flag starts
 * as all ones, invalidateAll sets it to 0x1, and executeBindings only clears it, so
 * hasPendingBindings turns false after the first pass.
 */
package com.symenex.print.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PrintDialogLabelFormBindingImpl extends PrintDialogLabelFormBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The slot numbers must match the casts in the private constructor; for example,
        // tv_content goes to slot 1 and comes back as the EditText argument.
        sViewsWithIds.put(com.symenex.print.R.id.tv_content, 1);
        sViewsWithIds.put(com.symenex.print.R.id.seekBar_border, 2);
        sViewsWithIds.put(com.symenex.print.R.id.tv_border_width, 3);
        sViewsWithIds.put(com.symenex.print.R.id.seekBar_text_size, 4);
        sViewsWithIds.put(com.symenex.print.R.id.tv_text_size, 5);
        sViewsWithIds.put(com.symenex.print.R.id.seekBar_column_count, 6);
        sViewsWithIds.put(com.symenex.print.R.id.tv_column_count, 7);
        sViewsWithIds.put(com.symenex.print.R.id.seekBar_row_count, 8);
        sViewsWithIds.put(com.symenex.print.R.id.tv_row_count, 9);
    }
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public PrintDialogLabelFormBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root into a 10-slot array, with slot 0 for the root and slots 1 to 9
        // from the table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private PrintDialogLabelFormBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are watched, so onFieldChange never has anything to
        // react to.
        super(bindingComponent, root, 0
            , (android.widget.SeekBar) bindings[2]
            , (android.widget.SeekBar) bindings[6]
            , (android.widget.SeekBar) bindings[8]
            , (android.widget.SeekBar) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.EditText) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the single 0x1 bit and schedules a pass, which does nothing but clear it.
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
        // No variable is stored anywhere; the method returns true for any id it is given.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // No view is touched; clearing the flag under the lock is the whole binding pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
