/*
 * Connects the about-us views to AboutUsViewModel: the version text follows the view model's
 * versionName field, and the user protocol, privacy protocol and feedback rows forward clicks to
 * it. setViewmodel, invalidateAll and onFieldChange record changes as bits in mDirtyFlags, and
 * each of them leads to a rebind. executeBindings then takes and clears the bits under the lock
 * and refreshes only what they cover. Clicks go through three OnClickListener objects that call
 * back into _internalCallbackOnClick with their source id.
 */
package com.symenex.setting.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@SuppressWarnings("unchecked")
public class SettingActivityAboutUsBindingImpl extends SettingActivityAboutUsBinding implements com.symenex.setting.generated.callback.OnClickListener.Listener {
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills; slot 0 is the root
        // LinearLayout, so these ids take 1 to 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.symenex.setting.R.id.action_bar, 1);
        sViewsWithIds.put(com.symenex.setting.R.id.version, 2);
        sViewsWithIds.put(com.symenex.setting.R.id.user_protocol, 3);
        sViewsWithIds.put(com.symenex.setting.R.id.privacy_protocol, 4);
        sViewsWithIds.put(com.symenex.setting.R.id.feedback, 5);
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

    public SettingActivityAboutUsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // Six slots: the root plus the five views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SettingActivityAboutUsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // One observable slot, index 0, is used for versionName; the casts pick views by the slot
        // numbers set in sViewsWithIds.
        super(bindingComponent, root, 1
            , (com.symenex.base.ui.ActionBarView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tags the layout set on bound views for lookup, so those views keep no binding
        // markers once they are mapped.
        this.feedback.setTag(null);
        this.mboundView0.setTag(null);
        this.privacyProtocol.setTag(null);
        this.userProtocol.setTag(null);
        this.version.setTag(null);
        // Stores this binding on the root so later lookups of the view's binding return this
        // object.
        setRootTag(root);
        // listeners
        mCallback1 = new com.symenex.setting.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.symenex.setting.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.symenex.setting.generated.callback.OnClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 means everything. It is the only bit that makes executeBindings reattach
                // the click listeners, and it also falls inside 0x7, so the version text is
                // refreshed too.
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
        if (com.symenex.setting.BR.viewmodel == variableId) {
            setViewmodel((com.symenex.setting.AboutUsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewmodel(@Nullable com.symenex.setting.AboutUsViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // Bit 0x2 marks a replaced view model; executeBindings then rereads versionName and
            // moves the observer to the new field without reattaching listeners.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.symenex.setting.BR.viewmodel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelVersionName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelVersionName(androidx.databinding.ObservableField<java.lang.String> ViewmodelVersionName, int fieldId) {
        // ObservableField.set reports its change under BR._all, so this is the id that marks the
        // version text stale; any other id is ignored and returns false.
        if (fieldId == com.symenex.setting.BR._all) {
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
            // Copying and zeroing under the lock means a change that arrives during the update
            // sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.symenex.setting.AboutUsViewModel viewmodel = mViewmodel;
        androidx.databinding.ObservableField<java.lang.String> viewmodelVersionName = null;
        java.lang.String viewmodelVersionNameGet = null;

        // 0x7 covers all three bits. Example: after setViewmodel only 0x2 is set; 0x2 & 0x7 is
        // nonzero, so versionName is reread and the text set, while 0x2 & 0x4 is zero, so the
        // listeners stay as they were.
        if ((dirtyFlags & 0x7L) != 0) {
                if (viewmodel != null) {
                    // read viewmodel.versionName
                    viewmodelVersionName = viewmodel.getVersionName();
                }
                // Registers the listener on slot 0 for the current field and drops any earlier
                // one. With a null view model the field is null, nothing is watched and the text
                // is set to null.
                updateRegistration(0, viewmodelVersionName);
                if (viewmodelVersionName != null) {
                    // read viewmodel.versionName.get()
                    viewmodelVersionNameGet = viewmodelVersionName.get();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {
            this.feedback.setOnClickListener(mCallback3);
            this.privacyProtocol.setOnClickListener(mCallback2);
            this.userProtocol.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.version, viewmodelVersionNameGet);
        }
    }
    // Listener Stub Implementations
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The view model is read at click time, so a click before setViewmodel, or after it is set
        // to null, does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewmodel
                com.symenex.setting.AboutUsViewModel viewmodel = mViewmodel;
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;
                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {
                    // Source 1 is the user protocol row. Source 2 below opens the privacy page
                    // with the same call, and source 3 runs feedback().
                    viewmodel.webView(callbackArg_0, "https://docs.example:8889/static/user_protocol_uprinter.html");
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewmodel
                com.symenex.setting.AboutUsViewModel viewmodel = mViewmodel;
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;
                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {
                    viewmodel.webView(callbackArg_0, "https://docs.example:8889/static/privacy_protocol_uprinter.html");
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewmodel
                com.symenex.setting.AboutUsViewModel viewmodel = mViewmodel;
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;
                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {
                    viewmodel.feedback();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.versionName
        flag 1 (0x2L): viewmodel
        flag 2 (0x4L): null
    flag mapping end*/
}
