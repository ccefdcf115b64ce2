/*
 * Concrete binding that finds the root LinearLayout and twenty named views, then hands the twenty
 * to the parent constructor in that constructor's parameter order. It accepts two variables: a
 * LabelEditActivity under BR.view and a LabelEditViewModel under BR.viewmodel. Both are stored
 * without marking anything dirty or requesting a rebind. No view reads either one, so the dirty
 * flag only records whether a pass is pending: invalidateAll sets 0x1 and executeBindings clears
 * it.
 */
package com.symenex.print.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PrintActivityLabelEditBindingImpl extends PrintActivityLabelEditBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id gets a slot from 1 to 20 in the order listed, and slot 0 holds the root; for
        // example draw_board is slot 13 and menu is slot 20.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.symenex.print.R.id.action_bar, 1);
        sViewsWithIds.put(com.symenex.print.R.id.img, 2);
        sViewsWithIds.put(com.symenex.print.R.id.tv_title, 3);
        sViewsWithIds.put(com.symenex.print.R.id.img_connect, 4);
        sViewsWithIds.put(com.symenex.print.R.id.btn_template, 5);
        sViewsWithIds.put(com.symenex.print.R.id.btn_print, 6);
        sViewsWithIds.put(com.symenex.print.R.id.layout_left, 7);
        sViewsWithIds.put(com.symenex.print.R.id.tv_name, 8);
        sViewsWithIds.put(com.symenex.print.R.id.label_name, 9);
        sViewsWithIds.put(com.symenex.print.R.id.label_size, 10);
        sViewsWithIds.put(com.symenex.print.R.id.btn_preview, 11);
        sViewsWithIds.put(com.symenex.print.R.id.scrollView, 12);
        sViewsWithIds.put(com.symenex.print.R.id.draw_board, 13);
        sViewsWithIds.put(com.symenex.print.R.id.layout_page, 14);
        sViewsWithIds.put(com.symenex.print.R.id.tv_pre_page, 15);
        sViewsWithIds.put(com.symenex.print.R.id.tv_page, 16);
        sViewsWithIds.put(com.symenex.print.R.id.tv_next_page, 17);
        sViewsWithIds.put(com.symenex.print.R.id.layout_bottom, 18);
        sViewsWithIds.put(com.symenex.print.R.id.menu_tools, 19);
        sViewsWithIds.put(com.symenex.print.R.id.menu, 20);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public PrintActivityLabelEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // 21 slots are needed: the root plus twenty ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private PrintActivityLabelEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Casts are ordered to match the parent constructor, not the slot numbers. For example,
        // the second argument is slot 11 (btn_preview, a DrawableTextView), and the fifth is slot
        // 13 (draw_board, a LabelBoardView). Reordering the id table or these arguments on its own
        // would hand views to the wrong parameters or fail a cast.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[1]
            , (com.symenex.base.ui.DrawableTextView) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (com.symenex.print.ui.widget.LabelBoardView) bindings[13]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[14]
            , (com.symenex.print.ui.widget.LabelEditMenuView) bindings[20]
            , (com.symenex.print.ui.widget.LabelEditToolsMenuView) bindings[19]
            , (com.symenex.print.ui.widget.LabelBoardScrollView) bindings[12]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's inflation tag before setRootTag attaches this binding to it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single flag used by this binding; assigning it marks a pass as pending.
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
        // Two ids are accepted and checked in turn; any other id returns false. Passing an object
        // whose type does not match the id throws ClassCastException on the cast.
        if (com.symenex.print.BR.view == variableId) {
            setView((com.symenex.print.ui.printer.LabelEditActivity) variable);
        }
        else if (com.symenex.print.BR.viewmodel == variableId) {
            setViewmodel((com.symenex.print.ui.printer.LabelEditViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setView(@Nullable com.symenex.print.ui.printer.LabelEditActivity View) {
        // Stores the activity without marking a flag, since no expression in the layout reads it.
        this.mView = View;
    }

    public void setViewmodel(@Nullable com.symenex.print.ui.printer.LabelEditViewModel Viewmodel) {
        // Same as setView: the view model is kept for callers of the parent's getter, and no pass
        // is scheduled.
        this.mViewmodel = Viewmodel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With 0 observable fields registered, no field change can reach here, so false is
        // returned.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset under the lock; the pass has no views to update after that.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
