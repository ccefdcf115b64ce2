/*
 * Concrete binding for print_dialog_barcode. A static table gives each of 29 view ids a slot from
 * 1 to 29. mapBindings walks the inflated tree into a 30-entry array whose slot 0 is the root
 * ScrollView. The private constructor casts each slot and passes it to PrintDialogBarcodeBinding's
 * constructor, then tags the root and marks the binding dirty. No variables or observed fields are
 * handled, so executeBindings only clears the dirty flags. Every read and write of mDirtyFlags
 * after construction happens inside synchronized(this).
 */
package com.symenex.print.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.symenex.print.R;

public class PrintDialogBarcodeBindingImpl extends PrintDialogBarcodeBinding {

    /**
     * Left null, so mapBindings gets no table of included layouts to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view ids and values are indexes into the bindings array. Each index must be
        // unique and below the 30 passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.spinner, 1);
        sViewsWithIds.put(R.id.layout_text_content, 2);
        sViewsWithIds.put(R.id.edit1, 3);
        sViewsWithIds.put(R.id.radio_group_data_source, 4);
        sViewsWithIds.put(R.id.data_source_text, 5);
        sViewsWithIds.put(R.id.data_source_serial, 6);
        sViewsWithIds.put(R.id.data_source_excel, 7);
        sViewsWithIds.put(R.id.layout_excel, 8);
        sViewsWithIds.put(R.id.tv_excel_name, 9);
        sViewsWithIds.put(R.id.tv_excel_column, 10);
        sViewsWithIds.put(R.id.radio_width_mode, 11);
        sViewsWithIds.put(R.id.barcode_width_strict, 12);
        sViewsWithIds.put(R.id.barcode_width_free, 13);
        sViewsWithIds.put(R.id.radio_group, 14);
        sViewsWithIds.put(R.id.tv_text_location, 15);
        sViewsWithIds.put(R.id.radio1, 16);
        sViewsWithIds.put(R.id.radio2, 17);
        sViewsWithIds.put(R.id.radio3, 18);
        sViewsWithIds.put(R.id.radio_group_align, 19);
        sViewsWithIds.put(R.id.tv_text_alignment, 20);
        sViewsWithIds.put(R.id.radio1_align, 21);
        sViewsWithIds.put(R.id.radio2_align, 22);
        sViewsWithIds.put(R.id.radio3_align, 23);
        sViewsWithIds.put(R.id.radio4_align, 24);
        sViewsWithIds.put(R.id.textSize, 25);
        sViewsWithIds.put(R.id.seekbar, 26);
        sViewsWithIds.put(R.id.tv_font_size, 27);
        sViewsWithIds.put(R.id.tv_sequence, 28);
        sViewsWithIds.put(R.id.edit_sequence, 29);
    }
    /**
     * The root view, taken from slot 0, which has no entry in sViewsWithIds.
     */
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public PrintDialogBarcodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 30 covers the root at slot 0 plus slots 1 to 29 from the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private PrintDialogBarcodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing is observed. Each cast must match the view's
        // class in the layout, or it throws ClassCastException. For example,
        // R.id.barcode_width_free was mapped to 13, so bindings[13] becomes barcodeWidthFree.
        super(bindingComponent, root, 0
            , (android.widget.RadioButton) bindings[13]
            , (android.widget.RadioButton) bindings[12]
            , (android.widget.RadioButton) bindings[7]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.RadioButton) bindings[5]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (android.widget.EditText) bindings[29]
            , (android.widget.LinearLayout) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[2]
            , (android.widget.RadioButton) bindings[16]
            , (android.widget.RadioButton) bindings[21]
            , (android.widget.RadioButton) bindings[17]
            , (android.widget.RadioButton) bindings[22]
            , (android.widget.RadioButton) bindings[18]
            , (android.widget.RadioButton) bindings[23]
            , (android.widget.RadioButton) bindings[24]
            , (android.widget.RadioGroup) bindings[14]
            , (android.widget.RadioGroup) bindings[19]
            , (android.widget.RadioGroup) bindings[4]
            , (android.widget.RadioGroup) bindings[11]
            , (androidx.appcompat.widget.AppCompatSeekBar) bindings[26]
            , (android.widget.Spinner) bindings[1]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[15]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the root's tag, after which setRootTag stores this binding on root. Later lookups
        // of the binding for that view then find this instance.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last, after every field is set, so the rebind it schedules sees a complete binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because there are no per-variable flags. This replaces the
                // all-bits starting value.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings instead of running it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from invalidateAll until executeBindings clears the flags.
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
        // Nothing is observed, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions to evaluate, binding amounts to resetting the flags. After that,
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // all bits set: every binding is dirty until the first executeBindings
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
