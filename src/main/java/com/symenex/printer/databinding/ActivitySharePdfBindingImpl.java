/*
 * Maps the activity_share_pdf views by their ids and passes them to the parent constructor. It has
 * no variables or observed fields, so its binding passes do no work beyond clearing the dirty
 * flags. The id table built in the static block decides which array slot each view lands in.
 */
package com.symenex.printer.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@SuppressWarnings("unchecked")
public class ActivitySharePdfBindingImpl extends ActivitySharePdfBinding {
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to a slot in the view array; slot 0 is left for the root LinearLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.symenex.printer.R.id.device_spinner, 1);
        sViewsWithIds.put(com.symenex.printer.R.id.width_edit_text, 2);
        sViewsWithIds.put(com.symenex.printer.R.id.height_edit_text, 3);
        sViewsWithIds.put(com.symenex.printer.R.id.copies_edit_text, 4);
        sViewsWithIds.put(com.symenex.printer.R.id.print_button, 5);
        sViewsWithIds.put(com.symenex.printer.R.id.test_web_view, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    // Inverse Binding Event Handlers

    public ActivitySharePdfBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // Seven slots: the root plus the six id views in the table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivitySharePdfBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The indexes follow the id table: copies 4, device 1, height 3, print 5, web view 6 and
        // width 2; any change to the table needs the matching index changed here.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[4]
            , (android.widget.Spinner) bindings[1]
            , (android.widget.EditText) bindings[3]
            , (android.widget.Button) bindings[5]
            , (android.webkit.WebView) bindings[6]
            , (android.widget.EditText) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With nothing to bind, this bit only makes hasPendingBindings report true until
                // the next pass.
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
        // Reports every variable id as set without storing anything; the layout declares no
        // variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change is reported.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing the flags is the whole pass, and it is what lets hasPendingBindings return
            // false afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
