/*
 * Concrete binding for the graphic layout, which has no binding expressions. The constructor fills
 * a seven-slot array, with the root LinearLayout in slot 0 and six views found by id in slots 1 to
 * 6. It then clears the root's tag, ties the binding to the root view and schedules a rebind.
 * setViewModel only stores the model and executeBindings only clears the dirty flags, so no view
 * reads the GraphicModel through this binding.
 */
package com.symenex.print.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.symenex.print.BR;
import com.symenex.print.R;

@SuppressWarnings("unchecked")
public class PrintActivityGraphicBindingImpl extends PrintActivityGraphicBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.action_bar, 1);
        sViewsWithIds.put(R.id.ed_scan_content, 2);
        sViewsWithIds.put(R.id.rg_graphic, 3);
        sViewsWithIds.put(R.id.rb_text, 4);
        sViewsWithIds.put(R.id.rb_qrcode, 5);
        // These slot numbers decide the constructor's casts: for example, bindings[6] becomes
        // btnCreate and bindings[3] becomes rgGraphic.
        sViewsWithIds.put(R.id.btn_create, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public PrintActivityGraphicBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private PrintActivityGraphicBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (com.symenex.base.ui.ActionBarView) bindings[1]
            , (android.widget.Button) bindings[6]
            , (android.widget.EditText) bindings[2]
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.RadioGroup) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // mapBindings has already placed the root in slot 0, so its tag is cleared.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Returns false for any id other than BR.viewModel, telling the caller the variable is not
        // part of this layout.
        if (BR.viewModel == variableId) {
            setViewModel((com.symenex.print.ui.printer.GraphicModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.symenex.print.ui.printer.GraphicModel ViewModel) {
        // No dirty flag or notifyPropertyChanged follows, so setting the model neither rebinds nor
        // informs observers.
        this.mViewModel = ViewModel;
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
