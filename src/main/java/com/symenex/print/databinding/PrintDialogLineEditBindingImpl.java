/*
 * Concrete binding for print_dialog_line_edit. A static table maps each view id to an array slot,
 * the public constructor has mapBindings fill a fourteen-slot array from the inflated tree, and
 * the private constructor casts those slots into the base-class fields. The layout binds no
 * variables or expressions, so the binding tracks only a single dirty bit. The constructor sets
 * that bit through invalidateAll and schedules a rebind, and executeBindings just clears it. Every
 * read and write of mDirtyFlags happens under the instance lock.
 */
package com.symenex.print.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.symenex.print.R;

public class PrintDialogLineEditBindingImpl extends PrintDialogLineEditBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot numbers are indexes into the mapBindings array. Slot 0 holds the root view, which
        // is why the numbering starts at 1.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.radio_group, 1);
        sViewsWithIds.put(R.id.radio1, 2);
        sViewsWithIds.put(R.id.radio2, 3);
        sViewsWithIds.put(R.id.radio3, 4);
        sViewsWithIds.put(R.id.layout_dash, 5);
        sViewsWithIds.put(R.id.seekBar_dash, 6);
        sViewsWithIds.put(R.id.tv_dash, 7);
        sViewsWithIds.put(R.id.layout_line_width, 8);
        sViewsWithIds.put(R.id.seekBar_width, 9);
        sViewsWithIds.put(R.id.tv_line_width, 10);
        sViewsWithIds.put(R.id.layout_radius, 11);
        sViewsWithIds.put(R.id.seekBar_radius, 12);
        sViewsWithIds.put(R.id.tv_radius, 13);
    }
    @NonNull
    private final android.widget.LinearLayout rootView;

    public PrintDialogLineEditBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 slots: the root at index 0 plus slots 1 through 13 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private PrintDialogLineEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument is read from the slot the table gives its id. For example, layoutDash
        // comes from bindings[5] because R.id.layout_dash maps to 5. The argument order follows
        // the base constructor's parameters, not the slot numbers.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.RadioButton) bindings[2]
            , (android.widget.RadioButton) bindings[3]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.RadioGroup) bindings[1]
            , (android.widget.SeekBar) bindings[6]
            , (android.widget.SeekBar) bindings[12]
            , (android.widget.SeekBar) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[13]
            );
        // The root's tag is cleared once mapping has read it. setRootTag then links this binding
        // to the root view so the runtime can find it from that view.
        this.rootView = (android.widget.LinearLayout) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        // The all-ones initializer of mDirtyFlags has already run at this point, and invalidateAll
        // narrows it to the single bit before a rebind is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flag is set before requestRebind so that the scheduled pass sees pending
                // work.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction or any invalidateAll call until executeBindings next
            // runs.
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
            // Nothing in this layout is bound, so a pass only marks the binding clean.
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
