/*
 * Binds the RandomLabelViewModel's observable item list and item layout to the RecyclerView inside
 * the refresh layout. setViewModel and changes to the observed list set dirty bits.
 * executeBindings then reads items and itemBinding from the current view model, registers the list
 * as local field 0 and hands both to BindingRecyclerViewAdapters.setAdapter. A null view model
 * leads to a null list and a null item binding being passed to that helper.
 */
package com.symenex.printer.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.symenex.printer.BR;

@SuppressWarnings("unchecked")
public class ActivityRandomLabelBindingImpl extends ActivityRandomLabelBinding {
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView1;

    public ActivityRandomLabelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // Two slots are mapped: index 0 is the SmartRefreshLayout root and index 1 the
        // RecyclerView inside it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ActivityRandomLabelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // One local field slot, slot 0, holds the observable item list so its changes reach
        // onFieldChange.
        super(bindingComponent, root, 1
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[0]
            );
        this.mboundView1 = (androidx.recyclerview.widget.RecyclerView) bindings[1];
        this.mboundView1.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit; the 0x7 mask in executeBindings includes it, so the
                // adapter is set on the first pass.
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
        if (BR.viewModel == variableId) {
            setViewModel((com.symenex.gprinter.ui.viewmodel.RandomLabelViewModel) variable);
        }
        else {
            // Unknown variable ids report false and leave the binding unchanged.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.symenex.gprinter.ui.viewmodel.RandomLabelViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 falls under the 0x7 mask, so a new view model makes the next pass fetch its list
            // and item binding again.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only a whole-object notification on the list sets bit 0x1; returning true tells
                // the base class a rebind is needed, and other field ids report false.
                if (fieldId == BR._all) {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.symenex.gprinter.ui.viewmodel.RandomLabelViewModel viewModel = mViewModel;
        androidx.databinding.ObservableArrayList<com.symenex.data.entity.db.LabelBoardEntity> viewModelItems = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding<com.symenex.data.entity.db.LabelBoardEntity> viewModelItemBinding = null;

        // Example: after setViewModel only, dirtyFlags is 0x2, and 0x2 & 0x7 is nonzero, so this
        // block runs; with flags 0 nothing is rebound.
        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    viewModelItems = viewModel.getItems();
                    viewModelItemBinding = viewModel.getItemBinding();
                }
                // Registration runs even when viewModelItems is null, which stops listening to the
                // list of an earlier view model.
                updateRegistration(0, viewModelItems);
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // The adapter, item ids, view holder factory and async differ config are all passed as
            // null, leaving those choices to the helper.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.mboundView1, viewModelItemBinding, viewModelItems, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory) null, (androidx.recyclerview.widget.AsyncDifferConfig) null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.items
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
