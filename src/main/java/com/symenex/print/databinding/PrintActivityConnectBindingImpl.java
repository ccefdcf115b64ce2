/*
 * Finds the root LinearLayout and the three views with ids once, then records pending changes as
 * bits in mDirtyFlags. In executeBindings, it passes the view model's items and item binding to
 * the RecyclerView and points the button's click at addWifiPriner. Setting the view model, or a
 * change to its items list, sets a bit and requests a rebind. The bits are read and cleared under
 * the lock before any view is touched.
 */
package com.symenex.print.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@SuppressWarnings("unchecked")
public class PrintActivityConnectBindingImpl extends PrintActivityConnectBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each view with an id gets a slot in the array that mapBindings fills. Slot 0 is the
        // root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.symenex.print.R.id.action_bar, 1);
        sViewsWithIds.put(com.symenex.print.R.id.recycler_view, 2);
        sViewsWithIds.put(com.symenex.print.R.id.add_wifi_device, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private OnClickListenerImpl mViewmodelAddWifiPrinerAndroidViewViewOnClickListener;

    public PrintActivityConnectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // 4 is the number of slots: the root plus the three views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PrintActivityConnectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // One local field, the items list, is watched as field 0.
        super(bindingComponent, root, 1
            , (com.symenex.base.ui.ActionBarView) bindings[1]
            , (android.widget.Button) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView.setTag(null);
        this.addWifiDevice.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is its own bit, and both tests in executeBindings include it. The first pass
                // therefore sets the adapter and the click listener even with no view model.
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
        // Only BR.viewmodel is accepted. For any other id, false tells the caller the variable
        // does not belong to this layout.
        if (com.symenex.print.BR.viewmodel == variableId) {
            setViewmodel((com.symenex.print.ui.connect.ConnectViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewmodel(@Nullable com.symenex.print.ui.connect.ConnectViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // The reference is stored before the bit is set, so the next pass reads the new view
            // model. 0x2 updates both the adapter and the click listener.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.symenex.print.BR.viewmodel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelItems((androidx.databinding.ObservableArrayList<com.symenex.print.ui.connect.Device>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelItems(androidx.databinding.ObservableArrayList<com.symenex.print.ui.connect.Device> ViewmodelItems, int fieldId) {
        // Only changes reported as BR._all mark the adapter dirty. Other field ids return false
        // and schedule nothing.
        if (fieldId == com.symenex.print.BR._all) {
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
            // Copying and resetting the bits under the lock means a change that arrives while
            // views are being updated marks a new pass instead of being lost.
            mDirtyFlags = 0;
        }
        com.symenex.print.ui.connect.ConnectViewModel viewmodel = mViewmodel;
        OnClickListenerImpl viewmodelAddWifiPrinerAndroidViewViewOnClickListener = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding<com.symenex.print.ui.connect.Device> viewmodelItemBinding = null;
        androidx.databinding.ObservableArrayList<com.symenex.print.ui.connect.Device> viewmodelItems = null;

        if ((dirtyFlags & 0x7L) != 0) {
                if (viewmodel != null) {
                    // read viewmodel.itemBinding
                    viewmodelItemBinding = viewmodel.getItemBinding();
                    // read viewmodel.items
                    viewmodelItems = viewmodel.getItems();
                }
                // Registers the current items list as field 0 on every such pass, so a list from a
                // newly set view model is the one watched.
                updateRegistration(0, viewmodelItems);
            // The listener object is reused across passes. With no view model the local stays
            // null, so the button loses its click listener.
            if ((dirtyFlags & 0x6L) != 0 && viewmodel != null) {
                // read viewmodel::addWifiPriner
                viewmodelAddWifiPrinerAndroidViewViewOnClickListener = (((mViewmodelAddWifiPrinerAndroidViewViewOnClickListener == null) ? (mViewmodelAddWifiPrinerAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewmodelAddWifiPrinerAndroidViewViewOnClickListener).setValue(viewmodel));
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.addWifiDevice.setOnClickListener(viewmodelAddWifiPrinerAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The null arguments ask for no custom adapter, item ids, holder factory or diff
            // config.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.recyclerView, viewmodelItemBinding, viewmodelItems, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory) null, (androidx.recyclerview.widget.AsyncDifferConfig) null);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.symenex.print.ui.connect.ConnectViewModel value;
        public OnClickListenerImpl setValue(com.symenex.print.ui.connect.ConnectViewModel value) {
            this.value = value;
            // Returning null for a null view model lets executeBindings clear the listener, so
            // onClick is never reached without one.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.addWifiPriner(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.items
        flag 1 (0x2L): viewmodel
        flag 2 (0x4L): null
    flag mapping end*/
}
