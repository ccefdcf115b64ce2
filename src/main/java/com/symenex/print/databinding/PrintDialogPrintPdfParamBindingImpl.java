/*
 * Concrete binding for print_dialog_print_pdf_param. Besides mapping five id-bearing views into
 * the base fields, it fills in the text of two private label TextViews. mapBindings fills an
 * eight-slot array: slot 0 is the root, slots 1 and 2 are the labels found through the layout's
 * binding tags, and slots 3 to 7 come from sViewsWithIds. The constructor sets one dirty bit via
 * invalidateAll. When the runtime later calls executeBindings, it takes and clears that bit under
 * the instance lock and, if the bit was set, builds each label from two string resources.
 */
package com.symenex.print.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.symenex.print.R;

public class PrintDialogPrintPdfParamBindingImpl extends PrintDialogPrintPdfParamBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Numbering starts at 3 because slots 0 to 2 hold the root and the two tagged labels.
        sViewsWithIds.put(R.id.width, 3);
        sViewsWithIds.put(R.id.height, 4);
        sViewsWithIds.put(R.id.spinner, 5);
        sViewsWithIds.put(R.id.cancel, 6);
        sViewsWithIds.put(R.id.ok, 7);
    }
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    private final android.widget.TextView labelWidth;
    @NonNull
    private final android.widget.TextView labelHeight;

    public PrintDialogPrintPdfParamBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots, indexes 0 through 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private PrintDialogPrintPdfParamBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order and take the slots the table
        // assigns. For example, cancel is bindings[6] and width is bindings[3].
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[6]
            , (android.widget.EditText) bindings[4]
            , (android.widget.Button) bindings[7]
            , (android.widget.Spinner) bindings[5]
            , (android.widget.EditText) bindings[3]
            );
        this.rootView = (android.widget.LinearLayout) bindings[0];
        this.rootView.setTag(null);
        // The labels carry expressions, so they are kept here for executeBindings. Clearing their
        // tags after mapping removes the binding markers the layout gave them.
        this.labelWidth = (android.widget.TextView) bindings[1];
        this.labelWidth.setTag(null);
        this.labelHeight = (android.widget.TextView) bindings[2];
        this.labelHeight.setTag(null);
        setRootTag(root);
        // Only bit 0x1 stays set, so the first executeBindings pass sets both labels.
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
        // Copying and clearing in one locked step means an invalidateAll that arrives during the
        // text updates sets the bit again and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidStringPrintUnitMm = null;
        android.content.res.Resources labelHeightResources = null;
        android.content.res.Resources labelWidthResources = null;
        java.lang.String labelWidthAndroidStringPrintLabelPrintWidthLabelWidthResourcesGetStringR_StringPrintLabelPrintWidth = null;
        java.lang.String labelHeightAndroidStringPrintLabelPrintHeightLabelHeightResourcesGetStringR_StringPrintLabelPrintHeight = null;

        if ((dirtyFlags & 0x1L) != 0) {

                // read android.string.print_unit_mm
                androidStringPrintUnitMm = labelWidth.getResources().getString(R.string.print_unit_mm);
                // read labelHeight.getResources()
                labelHeightResources = labelHeight.getResources();
                // read labelWidth.getResources()
                labelWidthResources = labelWidth.getResources();
                // read labelWidth.getResources().getString(R.string.print_label_print_width)
                labelWidthAndroidStringPrintLabelPrintWidthLabelWidthResourcesGetStringR_StringPrintLabelPrintWidth = labelWidthResources.getString(R.string.print_label_print_width);
                // read labelHeight.getResources().getString(R.string.print_label_print_height)
                labelHeightAndroidStringPrintLabelPrintHeightLabelHeightResourcesGetStringR_StringPrintLabelPrintHeight = labelHeightResources.getString(R.string.print_label_print_height);
        }
        if ((dirtyFlags & 0x1L) != 0) {

            // The text is label + "(" + unit + ")" with no space between them. For example, label
            // strings W and H with unit U give W(U) and H(U). A changed resource shows only after
            // another pass with bit 0x1 set, such as one requested by invalidateAll.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelWidth, labelWidthAndroidStringPrintLabelPrintWidthLabelWidthResourcesGetStringR_StringPrintLabelPrintWidth + "(" + androidStringPrintUnitMm + ")");
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelHeight, labelHeightAndroidStringPrintLabelPrintHeightLabelHeightResourcesGetStringR_StringPrintLabelPrintHeight + "(" + androidStringPrintUnitMm + ")");
        }
    }
    /**
     * Starts with every bit set. The constructor narrows it to 0x1 before any pass runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
