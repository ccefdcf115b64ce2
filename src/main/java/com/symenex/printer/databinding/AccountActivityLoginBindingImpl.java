/*
 * Binds the login form to a LoginViewModel. Its phone, password and SMS-code ObservableField
 * strings are observed and pushed into the three EditTexts, and a text watcher on each EditText
 * writes edits back through an InverseBindingListener. The view model's radio listener is handed
 * to the radio group, and six views report clicks through _internalCallbackOnClick with source ids
 * 1 to 6. Changes set bits in mDirtyFlags (0x1 phone, 0x2 password, 0x4 SMS code, 0x8 view model,
 * 0x10 one-time watcher and click setup) that executeBindings later takes to refresh only the
 * affected views.
 */
package com.symenex.printer.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@SuppressWarnings("unchecked")
public class AccountActivityLoginBindingImpl extends AccountActivityLoginBinding implements com.symenex.print.generated.callback.OnClickListener.Listener {
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 is the root; these ids put the twelve named views at slots 1 to 12.
        sViewsWithIds.put(com.symenex.printer.R.id.phone, 1);
        sViewsWithIds.put(com.symenex.printer.R.id.password, 2);
        sViewsWithIds.put(com.symenex.printer.R.id.sms_code, 3);
        sViewsWithIds.put(com.symenex.printer.R.id.radio_group, 4);
        sViewsWithIds.put(com.symenex.printer.R.id.radio1, 5);
        sViewsWithIds.put(com.symenex.printer.R.id.radio2, 6);
        sViewsWithIds.put(com.symenex.printer.R.id.send_code, 7);
        sViewsWithIds.put(com.symenex.printer.R.id.login, 8);
        sViewsWithIds.put(com.symenex.printer.R.id.register, 9);
        sViewsWithIds.put(com.symenex.printer.R.id.forgot_password, 10);
        sViewsWithIds.put(com.symenex.printer.R.id.wechat_login, 11);
        sViewsWithIds.put(com.symenex.printer.R.id.qq_login, 12);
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
    private androidx.databinding.InverseBindingListener phoneandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // After each edit of the phone EditText its text is copied into the view model's phone
        // field; with no view model or a null field the edit stays only in the view.
        @Override
        public void onChange() {
            // Inverse of viewModel.getPhone().get()
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(phone);
            com.symenex.gprinter.ui.viewmodel.LoginViewModel viewModel = mViewModel;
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
            com.symenex.gprinter.ui.viewmodel.LoginViewModel viewModel = mViewModel;
            if ((viewModel) != (null)) {
                androidx.databinding.ObservableField<java.lang.String> field = viewModel.getPassword();
                if ((field) != (null)) {
                    field.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same write-back as for phone, into the SMS-code field.
     */
    private androidx.databinding.InverseBindingListener smsCodeandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getSmsCode().get()
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(smsCode);
            com.symenex.gprinter.ui.viewmodel.LoginViewModel viewModel = mViewModel;
            if ((viewModel) != (null)) {
                androidx.databinding.ObservableField<java.lang.String> field = viewModel.getSmsCode();
                if ((field) != (null)) {
                    field.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    public AccountActivityLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // 13 slots: the root plus the twelve mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private AccountActivityLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Three local fields, ids 0 to 2, for the phone, password and SMS-code ObservableFields;
        // each id matches a case in onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.RadioGroup) bindings[4]
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's tag and then calling setRootTag records this binding on the root
        // view for later lookup from it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.symenex.print.generated.callback.OnClickListener(this, 1);
        // Each wrapper from mCallback1 on carries this binding and a fixed source id that selects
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
                // The text masks (0x9, 0xa, 0xc) do not include 0x10, so all five bits, 0x1f, are
                // set to make one pass refresh every block.
                mDirtyFlags = 0x1fL;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, including one raised during a pass after that pass took
            // its flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id other than BR.viewModel returns false, so a generic caller learns this layout has
        // no such variable.
        boolean variableSet = true;
        if (com.symenex.printer.BR.viewModel == variableId) {
            setViewModel((com.symenex.gprinter.ui.viewmodel.LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.symenex.gprinter.ui.viewmodel.LoginViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Example: a new view model sets 0x8, which is in 0x9, 0xa, 0xc and the radio mask, so
            // all three fields are re-read and re-registered and the radio listener is replaced;
            // watchers and click listeners (0x10) are left as they are.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(com.symenex.printer.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The case is the local field id given to updateRegistration; a BR._all report from
        // ObservableField.set marks that field's bit and returns true so a rebind is requested.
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
        com.symenex.gprinter.ui.viewmodel.LoginViewModel viewModel = mViewModel;
        // Example: an edit in smsCode sets the SMS-code field, onFieldChange(2) sets 0x4, and only
        // 0x4 & 0xc is nonzero here, so just the smsCode block below runs.
        if ((dirtyFlags & 0x9L) != 0) {
            androidx.databinding.ObservableField<java.lang.String> field = null;
            if (viewModel != null) {
                // read viewModel.phone
                field = viewModel.getPhone();
            }
            // Registering moves the listener to the current field, or drops it when the field is
            // null, so an old view model's field no longer triggers passes.
            updateRegistration(0, field);
            // setText skips the view when the text is already equal, so a value that just came
            // from the watcher is not written back into the box.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phone, field != null ? field.get() : null);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            androidx.databinding.ObservableField<java.lang.String> field = null;
            if (viewModel != null) {
                // read viewModel.password
                field = viewModel.getPassword();
            }
            updateRegistration(1, field);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.password, field != null ? field.get() : null);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            androidx.databinding.ObservableField<java.lang.String> field = null;
            if (viewModel != null) {
                // read viewModel.smsCode
                field = viewModel.getSmsCode();
            }
            updateRegistration(2, field);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.smsCode, field != null ? field.get() : null);
        }
        // The radio listener is read once per view model change and is not observed; with no view
        // model the group's listener is cleared.
        if ((dirtyFlags & 0x8L) != 0) {
            this.radioGroup.setOnCheckedChangeListener(viewModel != null ? viewModel.getRadioListener() : null);
        }
        // Installed only after invalidateAll; watchers and click wrappers read mViewModel when
        // they fire, so a later setViewModel needs no reinstall.
        if ((dirtyFlags & 0x10L) != 0) {
            // No before, on or after callbacks are given; only the inverse listener receives the
            // text changes.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.phone, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, phoneandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.password, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, passwordandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.smsCode, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, smsCodeandroidTextAttrChanged);
            this.sendCode.setOnClickListener(mCallback1);
            this.login.setOnClickListener(mCallback2);
            this.register.setOnClickListener(mCallback3);
            this.forgotPassword.setOnClickListener(mCallback4);
            this.wechatLogin.setOnClickListener(mCallback5);
            this.qqLogin.setOnClickListener(mCallback6);
        }
        // batch finished
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Clicks with no view model set do nothing.
        com.symenex.gprinter.ui.viewmodel.LoginViewModel viewModel = mViewModel;
        if ((viewModel) == (null)) {
            return;
        }
        switch(sourceId) {
            // Ids follow the wiring in executeBindings: 1 sendCode, 2 login, 3 register, 4
            // forgotPassword, 5 wechatLogin, 6 qqLogin.
            case 1: {
                viewModel.onSendCodeClick();
                break;
            }
            case 2: {
                // The login branch and the two image-view branches receive the tapped view; the
                // others take no argument.
                viewModel.onLoginClick(callbackArg_0);
                break;
            }
            case 3: {
                viewModel.onRegisterClick();
                break;
            }
            case 4: {
                viewModel.onForgotPasswordClick();
                break;
            }
            case 5: {
                viewModel.onWechatLoginClick(callbackArg_0);
                break;
            }
            case 6: {
                viewModel.openQQLogin(callbackArg_0);
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
