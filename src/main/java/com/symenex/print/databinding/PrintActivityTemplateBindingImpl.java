/*
 * Collects the five views of print_activity_template with one pass over the tree and passes them
 * to the parent's fields. A dirty-flag word, guarded by this object's lock, records whether a
 * rebind is pending. invalidateAll sets it and requests a frame, and executeBindings clears it. No
 * expressions are bound, so setting the TemplateViewModel changes no view.
 */
package com.symenex.print.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PrintActivityTemplateBindingImpl extends PrintActivityTemplateBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The ids get slots 1 to 5 in this order, with slot 0 kept for the root; the group (2)
        // therefore sits between back (1) and its buttons (3 and 4).
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.symenex.print.R.id.back, 1);
        sViewsWithIds.put(com.symenex.print.R.id.rg_template, 2);
        sViewsWithIds.put(com.symenex.print.R.id.rb_local, 3);
        sViewsWithIds.put(com.symenex.print.R.id.rb_online, 4);
        sViewsWithIds.put(com.symenex.print.R.id.view_pager, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public PrintActivityTemplateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // Six slots: the root plus five views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private PrintActivityTemplateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The slots are reordered to match the parent's parameters: back=1, rbLocal=3, rbOnline=4,
        // rgTemplate=2, viewPager=5.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.RadioButton) bindings[3]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.RadioGroup) bindings[2]
            , (androidx.viewpager.widget.ViewPager) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Drops the layout marker tag before setRootTag puts this binding on the root, so the
        // binding is what remains there.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty at the end of construction, so the library runs a first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single defined bit; hasPendingBindings returns true for any nonzero
                // value until executeBindings zeroes it.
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
        // Only the viewmodel id is handled and anything else returns false; passing a
        // non-TemplateViewModel throws ClassCastException at the cast.
        if (com.symenex.print.BR.viewmodel == variableId) {
            setViewmodel((com.symenex.print.ui.printer.TemplateViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewmodel(@Nullable com.symenex.print.ui.printer.TemplateViewModel Viewmodel) {
        // Only keeps the reference; without a dirty bit or requestRebind, no rebind follows.
        this.mViewmodel = Viewmodel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The read and the reset happen under one lock, so no concurrent invalidateAll can slip
        // between them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
