/*
 * Concrete binding for print_dialog_qrcode, whose root is a ScrollView. A static table assigns
 * each of eleven view ids a slot from 1 to 11, mapBindings fills a twelve-slot array from the
 * inflated tree, and the private constructor casts the slots into the base fields. No view carries
 * a binding expression, so the binding state is a single dirty bit. invalidateAll sets that bit
 * and schedules a rebind, and executeBindings clears it under the instance lock.
 */
package com.symenex.print.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.symenex.print.R;

public class PrintDialogQrcodeBindingImpl extends PrintDialogQrcodeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is kept for the root, so the ids start at 1.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.spinner, 1);
        sViewsWithIds.put(R.id.edit1, 2);
        sViewsWithIds.put(R.id.radio_group_data_source, 3);
        sViewsWithIds.put(R.id.data_source_text, 4);
        sViewsWithIds.put(R.id.data_source_serial, 5);
        sViewsWithIds.put(R.id.data_source_excel, 6);
        sViewsWithIds.put(R.id.layout_excel, 7);
        sViewsWithIds.put(R.id.tv_excel_name, 8);
        sViewsWithIds.put(R.id.tv_excel_column, 9);
        sViewsWithIds.put(R.id.tv_sequence, 10);
        sViewsWithIds.put(R.id.edit_sequence, 11);
    }
    @NonNull
    private final android.widget.ScrollView rootView;

    public PrintDialogQrcodeBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots: the ScrollView root plus eleven mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private PrintDialogQrcodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, dataSourceExcel, the first parameter, is bindings[6] because
        // R.id.data_source_excel maps to 6.
        super(bindingComponent, root, 0
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[11]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.RadioGroup) bindings[3]
            , (android.widget.Spinner) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            );
        // This cast throws ClassCastException if the layout's top element is anything other than a
        // ScrollView.
        this.rootView = (android.widget.ScrollView) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The bit is set before requestRebind so that the scheduled pass finds pending
                // work.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction or any invalidateAll call until the next
            // executeBindings pass.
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
        // No view has an expression, so a pass only clears the pending bit.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * The constructor's invalidateAll replaces this all-ones start value with 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
