/*
 * Binds the bind-phone form to a BindPhoneViewModel in both directions. Each of the view model's
 * three ObservableField strings (phone, password, verify code) is observed as a local field and
 * pushed into its EditText. A text watcher on each EditText writes edits back into the same field
 * through an InverseBindingListener. Changes set bits in mDirtyFlags (0x1 phone, 0x2 password, 0x4
 * verify code, 0x8 view model, 0x10 one-time watcher and click setup), and executeBindings later
 * takes those bits and refreshes only the matching views. The two buttons report clicks through
 * _internalCallbackOnClick with source ids 1 and 2.
 */
package com.symenex.printer.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@SuppressWarnings("unchecked")
public class AccountActivityBindPhoneBindingImpl extends AccountActivityBindPhoneBinding implements com.symenex.print.generated.callback.OnClickListener.Listener {
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 of the bindings array is the root; these ids place the six named views at slots 1
        // to 6.
        sViewsWithIds.put(com.symenex.printer.R.id.panel, 1);
        sViewsWithIds.put(com.symenex.printer.R.id.phone, 2);
        sViewsWithIds.put(com.symenex.printer.R.id.password, 3);
        sViewsWithIds.put(com.symenex.printer.R.id.verify_code, 4);
        sViewsWithIds.put(com.symenex.printer.R.id.send_code, 5);
        sViewsWithIds.put(com.symenex.printer.R.id.submit, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener phoneandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs after each edit of the phone EditText and copies its current text into the view
        // model's phone field; with no view model or a null field the edit stays only in the view.
        @Override
        public void onChange() {
            // Inverse of viewModel.getPhone().get()
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(phone);
            com.symenex.gprinter.ui.viewmodel.BindPhoneViewModel viewModel = mViewModel;
            if ((viewModel) != (null)) {
                androidx.databinding.ObservableField<java.lang.String> field = viewModel.getPhone();
                if ((field) != (null)) {
                    field.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same write-back as for phone, into the password field.
     */
    private androidx.databinding.InverseBindingListener passwordandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getPassword().get()
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(password);
            com.symenex.gprinter.ui.viewmodel.BindPhoneViewModel viewModel = mViewModel;
            if ((viewModel) != (null)) {
                androidx.databinding.ObservableField<java.lang.String> field = viewModel.getPassword();
                if ((field) != (null)) {
                    field.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same write-back as for phone, into the verify code field.
     */
    private androidx.databinding.InverseBindingListener verifyCodeandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getVerifyCode().get()
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(verifyCode);
            com.symenex.gprinter.ui.viewmodel.BindPhoneViewModel viewModel = mViewModel;
            if ((viewModel) != (null)) {
                androidx.databinding.ObservableField<java.lang.String> field = viewModel.getVerifyCode();
                if ((field) != (null)) {
                    field.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    public AccountActivityBindPhoneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private AccountActivityBindPhoneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Three local fields, ids 0 to 2, for the phone, password and verify code
        // ObservableFields; each id ties a field to its bit in onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's tag and then calling setRootTag records this binding on the root
        // view so it can be looked up from it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.symenex.print.generated.callback.OnClickListener(this, 1);
        // Source ids 1 and 2 choose the branch in _internalCallbackOnClick.
        mCallback2 = new com.symenex.print.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 lies inside all three text masks (0x19, 0x1a, 0x1c) as well as its own, so
                // one pass refreshes every field and installs watchers and listeners.
                mDirtyFlags = 0x10L;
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
        // Any id other than BR.viewModel returns false, telling a generic caller this layout has
        // no such variable.
        boolean variableSet = true;
        if (com.symenex.printer.BR.viewModel == variableId) {
            setViewModel((com.symenex.gprinter.ui.viewmodel.BindPhoneViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.symenex.gprinter.ui.viewmodel.BindPhoneViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 is in all three text masks, so a new view model re-reads and re-registers every
            // field, while watchers and click listeners (0x10 only) stay as set.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(com.symenex.printer.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The case is the local field id given to updateRegistration; ObservableField.set reports
        // BR._all, which sets that field's bit and returns true to request a rebind.
        switch (localFieldId) {
            case 0 :
                if (fieldId == com.symenex.printer.BR._all) {
                    synchronized(this) {
                        mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            case 1 :
                if (fieldId == com.symenex.printer.BR._all) {
                    synchronized(this) {
                        mDirtyFlags |= 0x2L;
                    }
                    return true;
                }
                return false;
            case 2 :
                if (fieldId == com.symenex.printer.BR._all) {
                    synchronized(this) {
                        mDirtyFlags |= 0x4L;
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
            // Take and clear the flags in one locked step, so a change arriving while views update
            // sets new bits and brings another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.symenex.gprinter.ui.viewmodel.BindPhoneViewModel viewModel = mViewModel;
        // Example: typing in the password box runs passwordandroidTextAttrChanged, which sets the
        // password field; that reports local field 1 and sets 0x2, and 0x2 & 0x19 is 0, so only
        // the password block below runs.
        if ((dirtyFlags & 0x19L) != 0) {
            androidx.databinding.ObservableField<java.lang.String> field = null;
            if (viewModel != null) {
                // read viewModel.phone
                field = viewModel.getPhone();
            }
            // Registering moves the listener to the current field, or drops it when the field is
            // null, so changes on an old view model's field stop reaching this binding.
            updateRegistration(0, field);
            // setText leaves the view alone when the text is already equal, so a value that just
            // came from the watcher is not written back into the box.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phone, field != null ? field.get() : null);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            androidx.databinding.ObservableField<java.lang.String> field = null;
            if (viewModel != null) {
                // read viewModel.password
                field = viewModel.getPassword();
            }
            updateRegistration(1, field);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.password, field != null ? field.get() : null);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            androidx.databinding.ObservableField<java.lang.String> field = null;
            if (viewModel != null) {
                // read viewModel.verifyCode
                field = viewModel.getVerifyCode();
            }
            updateRegistration(2, field);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.verifyCode, field != null ? field.get() : null);
        }

        // Installed only after invalidateAll; the watchers and click wrappers read mViewModel when
        // they fire, so they keep working after setViewModel without being reinstalled.
        if ((dirtyFlags & 0x10L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.phone, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, phoneandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.password, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, passwordandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.verifyCode, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, verifyCodeandroidTextAttrChanged);
            this.sendCode.setOnClickListener(mCallback1);
            this.submit.setOnClickListener(mCallback2);
        }
        // batch finished
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Clicks before a view model is set, or after it is cleared, do nothing.
        com.symenex.gprinter.ui.viewmodel.BindPhoneViewModel viewModel = mViewModel;
        if ((viewModel) == (null)) {
            return;
        }
        switch(sourceId) {
            // Source 1 is the sendCode button and source 2 the submit button, as wired in
            // executeBindings.
            case 1: {
                viewModel.sendVerifyCode();
                break;
            }
            case 2: {
                viewModel.submitBindPhone();
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
