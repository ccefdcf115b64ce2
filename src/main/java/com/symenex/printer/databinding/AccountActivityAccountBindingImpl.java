/*
 * Keeps the account screen's views in step with an AccountViewModel and forwards their clicks to
 * it. setViewModel, or a new value in the view model's user LiveData, sets a bit in mDirtyFlags
 * and asks for a rebind. executeBindings later takes and clears those bits under the object lock
 * and refreshes only what they cover. Bit 0x1 marks the user LiveData, 0x2 the view model and 0x4
 * the one-time click setup that follows invalidateAll. Clicks return through
 * _internalCallbackOnClick with a source id from 1 to 6.
 */
package com.symenex.printer.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@SuppressWarnings("unchecked")
public class AccountActivityAccountBindingImpl extends AccountActivityAccountBinding implements com.symenex.print.generated.callback.OnClickListener.Listener {
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 of the bindings array is the root LinearLayout; these ids place the six named
        // views at slots 1 to 6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.symenex.printer.R.id.avatar, 1);
        sViewsWithIds.put(com.symenex.printer.R.id.nickname, 2);
        sViewsWithIds.put(com.symenex.printer.R.id.gender, 3);
        sViewsWithIds.put(com.symenex.printer.R.id.reset_password, 4);
        sViewsWithIds.put(com.symenex.printer.R.id.delete_account, 5);
        sViewsWithIds.put(com.symenex.printer.R.id.logout, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    // Inverse Binding Event Handlers

    public AccountActivityAccountBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private AccountActivityAccountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // One local field, id 0, for the user LiveData registered in executeBindings.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.Button) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's tag and then calling setRootTag records this binding on the root
        // view, so it can be looked up from that view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.symenex.print.generated.callback.OnClickListener(this, 1);
        // Each wrapper from mCallback1 on carries this binding and a fixed source id, which picks
        // the branch in _internalCallbackOnClick.
        mCallback2 = new com.symenex.print.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.symenex.print.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.symenex.print.generated.callback.OnClickListener(this, 4);
        mCallback5 = new com.symenex.print.generated.callback.OnClickListener(this, 5);
        mCallback6 = new com.symenex.print.generated.callback.OnClickListener(this, 6);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; 0x4 also lies inside the 0x7 nickname mask, so a single
                // pass redoes both the text and the listeners.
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
        // Only BR.viewModel is known; any other id returns false so a generic caller learns this
        // layout has no such variable.
        boolean variableSet = true;
        if (com.symenex.printer.BR.viewModel == variableId) {
            setViewModel((com.symenex.gprinter.ui.viewmodel.AccountViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.symenex.gprinter.ui.viewmodel.AccountViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 alone refreshes the nickname and re-registers the user LiveData, but leaves the
            // click listeners in place.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.symenex.printer.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the user LiveData, whose changes arrive as BR._all; the bit is
                // set and true is returned so a rebind is requested.
                if (fieldId == com.symenex.printer.BR._all) {
                    synchronized(this) {
                        mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Take and clear the flags in one locked step, so a change that lands while views are
            // updated sets fresh bits and brings another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.symenex.gprinter.ui.viewmodel.AccountViewModel viewModel = mViewModel;
        // With a null view model, user stays null, the observer is dropped and the nickname is
        // cleared.
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.lifecycle.MutableLiveData<com.symenex.data.entity.http.response.LoginResponse.LoginSysUserVo> user = null;
            if (viewModel != null) {
                // read viewModel.userLiveData
                user = viewModel.getUserLiveData();
            }
            updateLiveDataRegistration(0, user);
            com.symenex.data.entity.http.response.LoginResponse.LoginSysUserVo value = user != null ? user.getValue() : null;
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nickname, value != null ? value.getNickname() : null);
        }
        // Only after invalidateAll; the same wrappers stay across view model changes because the
        // click handler reads mViewModel when a click arrives.
        if ((dirtyFlags & 0x4L) != 0) {
            this.avatar.setOnClickListener(mCallback1);
            this.nickname.setOnClickListener(mCallback2);
            this.gender.setOnClickListener(mCallback3);
            this.resetPassword.setOnClickListener(mCallback4);
            this.deleteAccount.setOnClickListener(mCallback5);
            this.logout.setOnClickListener(mCallback6);
        }
        // batch finished
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // With no view model the click is dropped. Example: tapping logout sends source 6, which
        // calls showSyncDialog with the tapped view.
        com.symenex.gprinter.ui.viewmodel.AccountViewModel viewModel = mViewModel;
        if ((viewModel) == (null)) {
            return;
        }
        switch(sourceId) {
            case 1: {
                viewModel.openSelectAvator(callbackArg_0);
                break;
            }
            case 2: {
                viewModel.showNicknameDialog(callbackArg_0.getContext());
                break;
            }
            case 3: {
                viewModel.showGenderDialog(callbackArg_0.getContext());
                break;
            }
            case 4: {
                viewModel.openResetPassword();
                break;
            }
            case 5: {
                viewModel.showDeleteAccountDialog(callbackArg_0);
                break;
            }
            case 6: {
                viewModel.showSyncDialog(callbackArg_0);
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
