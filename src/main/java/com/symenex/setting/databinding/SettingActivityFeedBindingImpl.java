/*
 * Keeps the feedback form and FeedbackViewModel in step in both directions. The feedback and phone
 * texts are pushed from the view model's observable fields, and text watchers push edits back into
 * those same fields. thankVisible drives the thank-you text's visibility, and the submit button
 * calls addFeedback. Each source of change owns one bit in mDirtyFlags, set by setViewmodel,
 * invalidateAll or the onChange handlers, and executeBindings reads and clears those bits to
 * decide which views to refresh.
 */
package com.symenex.setting.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@SuppressWarnings("unchecked")
public class SettingActivityFeedBindingImpl extends SettingActivityFeedBinding implements com.symenex.setting.generated.callback.OnClickListener.Listener {
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers for mapBindings; slot 0 is the root layout. The order here fixes which
        // array index each cast in the constructor reads.
        sViewsWithIds.put(com.symenex.setting.R.id.action_bar, 1);
        sViewsWithIds.put(com.symenex.setting.R.id.feedback, 2);
        sViewsWithIds.put(com.symenex.setting.R.id.phone, 3);
        sViewsWithIds.put(com.symenex.setting.R.id.thank, 4);
        sViewsWithIds.put(com.symenex.setting.R.id.submit, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener feedbackandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewmodel.feedback.get()
            //         is viewmodel.feedback.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(feedback);
            // localize variables for thread safety
            // viewmodel
            com.symenex.setting.FeedbackViewModel viewmodel = mViewmodel;
            // viewmodel.feedback
            androidx.databinding.ObservableField<java.lang.String> viewmodelFeedback = null;

            if ((viewmodel) != (null)) {
                viewmodelFeedback = viewmodel.getFeedback();
                if ((viewmodelFeedback) != (null)) {
                    // Setting the field sets bit 0x1 and schedules a rebind that writes the same
                    // string back. TextViewBindingAdapter.setText leaves the view alone when the
                    // text is unchanged, which keeps the cursor in place and stops the round trip
                    // from looping.
                    viewmodelFeedback.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same round trip as above for the phone field, using slot 1 and bit 0x2.
     */
    private androidx.databinding.InverseBindingListener phoneandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewmodel.phone.get()
            //         is viewmodel.phone.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(phone);
            // localize variables for thread safety
            // viewmodel
            com.symenex.setting.FeedbackViewModel viewmodel = mViewmodel;
            // viewmodel.phone
            androidx.databinding.ObservableField<java.lang.String> viewmodelPhone = null;

            if ((viewmodel) != (null)) {
                viewmodelPhone = viewmodel.getPhone();
                if ((viewmodelPhone) != (null)) {
                    viewmodelPhone.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    public SettingActivityFeedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // Six array slots: the root plus the five views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SettingActivityFeedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Three observable slots: 0 for feedback, 1 for phone and 2 for thankVisible, matching the
        // switch in onFieldChange.
        super(bindingComponent, root, 3
            , (com.symenex.base.ui.ActionBarView) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.Button) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.feedback.setTag(null);
        this.mboundView0.setTag(null);
        this.phone.setTag(null);
        this.submit.setTag(null);
        this.thank.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.symenex.setting.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-refresh bit. It is the only one that installs the text watchers
                // and the submit listener, and it is part of every field mask, so all three values
                // are reread too.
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
        boolean variableSet = true;
        if (com.symenex.setting.BR.viewmodel == variableId) {
            setViewmodel((com.symenex.setting.FeedbackViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewmodel(@Nullable com.symenex.setting.FeedbackViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // 0x8 marks a new view model. It lies in 0x19, 0x1a and 0x1c, so all three fields are
            // reread and re-registered, but the watchers and listener are left in place.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(com.symenex.setting.BR.viewmodel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration, so the slot number decides which
        // dirty bit is set.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelFeedback((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewmodelPhone((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewmodelThankVisible((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelFeedback(androidx.databinding.ObservableField<java.lang.String> ViewmodelFeedback, int fieldId) {
        // ObservableField.set notifies with BR._all, so only that id marks the text stale.
        if (fieldId == com.symenex.setting.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelPhone(androidx.databinding.ObservableField<java.lang.String> ViewmodelPhone, int fieldId) {
        if (fieldId == com.symenex.setting.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelThankVisible(androidx.databinding.ObservableField<java.lang.Integer> ViewmodelThankVisible, int fieldId) {
        if (fieldId == com.symenex.setting.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits inside the lock lets a change made during this pass set
            // new bits for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.symenex.setting.FeedbackViewModel viewmodel = mViewmodel;
        androidx.databinding.ObservableField<java.lang.String> viewmodelFeedback = null;
        java.lang.String viewmodelFeedbackGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewmodelPhone = null;
        java.lang.String viewmodelPhoneGet = null;
        androidx.databinding.ObservableField<java.lang.Integer> viewmodelThankVisible = null;
        java.lang.Integer viewmodelThankVisibleGet = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewmodelThankVisibleGet = 0;

        // Each field's mask combines its own bit with 0x8 and 0x10. Example: typing a phone number
        // sets only 0x2. Then 0x2 & 0x19 and 0x2 & 0x1c are both 0, but 0x2 & 0x1a is 0x2, so only
        // the phone is reread and its text set.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                    if (viewmodel != null) {
                        // read viewmodel.feedback
                        viewmodelFeedback = viewmodel.getFeedback();
                    }
                    // Registration moves the watch for slot 0 to the current field and drops any
                    // earlier field; a null field leaves the slot unwatched.
                    updateRegistration(0, viewmodelFeedback);
                    if (viewmodelFeedback != null) {
                        // read viewmodel.feedback.get()
                        viewmodelFeedbackGet = viewmodelFeedback.get();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                    if (viewmodel != null) {
                        // read viewmodel.phone
                        viewmodelPhone = viewmodel.getPhone();
                    }
                    updateRegistration(1, viewmodelPhone);
                    if (viewmodelPhone != null) {
                        // read viewmodel.phone.get()
                        viewmodelPhoneGet = viewmodelPhone.get();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                    if (viewmodel != null) {
                        // read viewmodel.thankVisible
                        viewmodelThankVisible = viewmodel.getThankVisible();
                    }
                    updateRegistration(2, viewmodelThankVisible);
                    if (viewmodelThankVisible != null) {
                        // read viewmodel.thankVisible.get()
                        viewmodelThankVisibleGet = viewmodelThankVisible.get();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.thankVisible.get())
                    androidxDatabindingViewDataBindingSafeUnboxViewmodelThankVisibleGet = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelThankVisibleGet);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x19L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.feedback, viewmodelFeedbackGet);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Installed only under 0x10, so the watchers and the click listener are set up once
            // per full refresh rather than on each field change.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.feedback, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, feedbackandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.phone, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, phoneandroidTextAttrChanged);
            this.submit.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phone, viewmodelPhoneGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // The unboxed Integer goes straight to setVisibility, so the view model is expected to
            // hold View constants such as View.GONE (8).
            this.thank.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewmodelThankVisibleGet);
        }
    }
    // Listener Stub Implementations
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewmodel
        com.symenex.setting.FeedbackViewModel viewmodel = mViewmodel;
        // viewmodel != null
        boolean viewmodelJavaLangObjectNull = false;
        viewmodelJavaLangObjectNull = (viewmodel) != (null);
        // The view model is read at tap time; a tap while it is null does nothing, and otherwise
        // addFeedback runs.
        if (viewmodelJavaLangObjectNull) {
            viewmodel.addFeedback();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.feedback
        flag 1 (0x2L): viewmodel.phone
        flag 2 (0x4L): viewmodel.thankVisible
        flag 3 (0x8L): viewmodel
        flag 4 (0x10L): null
    flag mapping end*/
}
