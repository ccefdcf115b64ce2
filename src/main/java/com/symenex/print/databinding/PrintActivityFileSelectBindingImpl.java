/*
 * Concrete binding that feeds the file-select screen from its FileSelectViewModel. setViewmodel
 * and changes to the model's observable items list set dirty bits and request a rebind.
 * executeBindings then copies and clears the bits, reads the item binding and the list, and
 * recomputes the count text. When the model itself changed, it also rebuilds the settings button's
 * click listener. The items list is observed through local field slot 0 and re-registered on every
 * pass, so swapping models stops tracking the old list; the bits are 0x1 items, 0x2 viewmodel, 0x4
 * invalidate all.
 */
package com.symenex.print.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.AsyncDifferConfig;

import com.symenex.print.BR;
import com.symenex.print.R;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

@SuppressWarnings("unchecked")
public class PrintActivityFileSelectBindingImpl extends PrintActivityFileSelectBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.action_bar, 4);
        sViewsWithIds.put(R.id.file_browser, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private OnClickListenerImpl mViewmodelShowSettingDialogAndroidViewViewOnClickListener;

    public PrintActivityFileSelectBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: root 0, and btnSetting 1, scanFileCount 2 and recycleView 3 from expression
        // tags, while actionBar 4 and fileBrowser 5 are found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private PrintActivityFileSelectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves slot 0 for the observed items list.
        super(bindingComponent, root, 1
            , (com.symenex.base.ui.ActionBarView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (com.symenex.base.ui.DrawableTextView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.btnSetting.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recycleView.setTag(null);
        this.scanFileCount.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only 0x4 is enough, since it lies inside both the 0x7 and 0x6 masks and
                // so triggers every view update.
                mDirtyFlags = 0x4L;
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
        if (BR.viewmodel == variableId) {
            setViewmodel((com.symenex.print.ui.table.FileSelectViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewmodel(@Nullable com.symenex.print.ui.table.FileSelectViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifying BR.viewmodel informs observers of this binding; the rebind then applies the
        // new model to the views.
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelItems((androidx.databinding.ObservableArrayList<java.io.File>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelItems(androidx.databinding.ObservableArrayList<java.io.File> ViewmodelItems, int fieldId) {
        // Only a BR._all change sets 0x1; returning true lets the base class schedule a rebind,
        // while any other field id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing under the lock means changes that arrive mid-pass set fresh
            // bits for the next pass instead of being lost.
            mDirtyFlags = 0;
        }
        java.lang.String viewmodelScanFileCountText = null;
        int viewmodelItemsSize = 0;
        com.symenex.print.ui.table.FileSelectViewModel viewmodel = mViewmodel;
        OnClickListenerImpl viewmodelShowSettingDialogAndroidViewViewOnClickListener = null;
        ItemBinding viewmodelItemBinding = null;
        ObservableArrayList viewmodelItemsItem = null;

        if ((dirtyFlags & 0x7L) != 0) {
                if (viewmodel != null) {
                    // read viewmodel.itemBinding
                    viewmodelItemBinding = viewmodel.getItemBinding();
                    // read viewmodel.items
                    viewmodelItemsItem = viewmodel.getItems();
                }
                // A null list here drops any listener on an earlier list, so a model swap or a
                // null model stops observing the old items.
                updateRegistration(0, viewmodelItemsItem);

                if (viewmodelItemsItem != null) {
                    // read viewmodel.items.size
                    viewmodelItemsSize = viewmodelItemsItem.size();
                }
            // With no model or no list the size stays 0; with three files the
            // print_scan_file_count format string receives 3.
            viewmodelScanFileCountText = java.lang.String.format(scanFileCount.getResources().getString(R.string.print_scan_file_count), viewmodelItemsSize);

            // The listener is rebuilt only when the model or everything changed, not on list
            // changes alone; with a null model it stays null.
            if ((dirtyFlags & 0x6L) != 0 && viewmodel != null) {
                // read (viewmodel != null) ? viewmodel::showSettingDialog : null
                if (mViewmodelShowSettingDialogAndroidViewViewOnClickListener == null) {
                    mViewmodelShowSettingDialogAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
                viewmodelShowSettingDialogAndroidViewViewOnClickListener = mViewmodelShowSettingDialogAndroidViewViewOnClickListener.setValue(viewmodel);
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // A null listener here clears any click handling the button had.
            this.btnSetting.setOnClickListener(viewmodelShowSettingDialogAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The optional adapter, item ids, view holder factory and differ config are all passed
            // as null.
            BindingRecyclerViewAdapters.setAdapter(this.recycleView, viewmodelItemBinding, viewmodelItemsItem, (BindingRecyclerViewAdapter) null, (BindingRecyclerViewAdapter.ItemIds) null, (BindingRecyclerViewAdapter.ViewHolderFactory) null, (AsyncDifferConfig) null);
            TextViewBindingAdapter.setText(this.scanFileCount, viewmodelScanFileCountText);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.symenex.print.ui.table.FileSelectViewModel value;
        public OnClickListenerImpl setValue(com.symenex.print.ui.table.FileSelectViewModel value) {
            this.value = value;
            // Returning null for a null model lets the caller install no listener rather than one
            // without a model.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null whenever this listener is installed, because executeBindings only
            // calls setValue with a non-null model.
            this.value.showSettingDialog(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.items
        flag 1 (0x2L): viewmodel
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
