/*
 * Binds a MineViewModel to the mine settings screen: it mirrors the login state, nickname and head
 * image into the profile views, and routes clicks on eight views to view-model methods. Setters
 * and observable callbacks only OR bits into mDirtyFlags and request a rebind. executeBindings
 * later takes the flags under the lock and updates only the views whose bits are set. Bits 0x1,
 * 0x2 and 0x4 track the nickname, isLogin and head observables, 0x8 the view-model itself and 0x10
 * a full invalidation. Seven fixed listeners carry ids that _internalCallbackOnClick switches on,
 * while the night-mode click goes through a reusable OnClickListenerImpl.
 */
package com.symenex.setting.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.symenex.setting.R;

/**
 * Implements the callback Listener so each numbered OnClickListener hands its click back here with
 * its id.
 */
public class SettingFragmentMineBindingImpl extends SettingFragmentMineBinding implements com.symenex.setting.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These two views are found by id, landing at indices 9 and 10 of the bindings array,
        // after the indices 0 to 8 used by the other views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.bg, 9);
        sViewsWithIds.put(R.id.sw_gesture_scale, 10);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    /**
     * mboundView4 and mboundView5 have no public field; they are kept only so mCallback4 and
     * mCallback5 can be attached to them.
     */
    @NonNull
    private final com.symenex.base.ui.DrawableTextView mboundView4;
    @NonNull
    private final com.symenex.base.ui.DrawableTextView mboundView5;
    // listeners
    private OnClickListenerImpl mViewmodelNightModeAndroidViewViewOnClickListener;
    /**
     * Each callback carries the source id that _internalCallbackOnClick switches on; all are built
     * once in the constructor and attached only when bit 0x10 is set.
     */
    private final android.view.View.OnClickListener mCallback6;
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback7;
    private final android.view.View.OnClickListener mCallback5;
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback1;

    // binding code helper
    private long mDirtyFlags = -1L;

    public SettingFragmentMineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root into an 11-slot array, and the private constructor then casts
        // each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private SettingFragmentMineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observables watched, matching the three cases in onFieldChange.
        super(bindingComponent, root, 3
            , (com.symenex.setting.widget.SettingItem) bindings[8]
            , (android.view.View) bindings[9]
            , (com.symenex.base.ui.DrawableTextView) bindings[3]
            , (com.symenex.setting.widget.SettingItem) bindings[6]
            , (com.symenex.setting.widget.SettingSwitchItem) bindings[10]
            , (com.symenex.setting.widget.SettingItem) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (com.symenex.setting.widget.CircleImageView) bindings[1]
            );
        // Clears each mapped view's tag; setRootTag then tags root with this binding.
        this.about.setTag(null);
        this.layoutTutorial.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (com.symenex.base.ui.DrawableTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.symenex.base.ui.DrawableTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.nightMode.setTag(null);
        this.update.setTag(null);
        this.userNickname.setTag(null);
        this.userProfile.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new com.symenex.setting.generated.callback.OnClickListener(this, 6);
        mCallback4 = new com.symenex.setting.generated.callback.OnClickListener(this, 4);
        mCallback2 = new com.symenex.setting.generated.callback.OnClickListener(this, 2);
        mCallback7 = new com.symenex.setting.generated.callback.OnClickListener(this, 7);
        mCallback5 = new com.symenex.setting.generated.callback.OnClickListener(this, 5);
        mCallback3 = new com.symenex.setting.generated.callback.OnClickListener(this, 3);
        mCallback1 = new com.symenex.setting.generated.callback.OnClickListener(this, 1);
        // Marks everything dirty so the first executeBindings installs the listeners and reads the
        // view-model.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x10 alone passes every mask test in executeBindings,
                // because 0x1f, 0x1e, 0x1b and 0x18 all include it.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit left means a change has not yet been consumed by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewmodel variable exists on this layout; any other id returns false and stores
        // nothing.
        if (com.symenex.setting.BR.viewmodel == variableId) {
            setViewmodel((com.symenex.setting.fragment.MineViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewmodel(@Nullable com.symenex.setting.fragment.MineViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // 0x8 is inside the 0x1f, 0x1e, 0x1b and 0x18 masks, so a new view-model re-reads the
            // login state, the night-mode listener and, when logged in, the head and nickname.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(com.symenex.setting.BR.viewmodel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings: 0 nickname, 1
        // isLogin, 2 head. Returning true tells the base class the change matters and a rebind is
        // due.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelNickname((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewmodelIsLogin((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewmodelHead((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelNickname(androidx.databinding.ObservableField<java.lang.String> ViewmodelNickname, int fieldId) {
        // Only a whole-value change (BR._all) counts; any other field id returns false and sets no
        // bit.
        if (fieldId == com.symenex.setting.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelIsLogin(androidx.databinding.ObservableBoolean ViewmodelIsLogin, int fieldId) {
        if (fieldId == com.symenex.setting.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelHead(androidx.databinding.ObservableField<java.lang.String> ViewmodelHead, int fieldId) {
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
            // Copying and clearing under the lock means a change that arrives during binding sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewmodelNicknameGet = null;
        boolean viewmodelIsLoginGet = false;
        java.lang.String viewmodelHeadGet = null;
        java.lang.String stringValueOfViewmodelIsLoginGetUserNicknameAndroidStringSettingNotLogin = null;
        com.symenex.setting.fragment.MineViewModel viewmodel = mViewmodel;
        java.lang.String viewmodelIsLoginGetViewmodelHeadGetJavaLangString = null;
        androidx.databinding.ObservableField<java.lang.String> viewmodelNickname = null;
        androidx.databinding.ObservableBoolean viewmodelIsLogin = null;
        OnClickListenerImpl viewmodelNightModeAndroidViewViewOnClickListener = null;
        androidx.databinding.ObservableField<java.lang.String> viewmodelHead = null;

        // 0x1f covers every base bit, so any change re-reads isLogin first; its value then steers
        // the rest.
        if ((dirtyFlags & 0x1fL) != 0) {


            if (viewmodel != null) {
                // read viewmodel.isLogin
                viewmodelIsLogin = viewmodel.isLogin();
            }
            // Watches isLogin under slot 1, so its changes return as onFieldChange case 1 and set
            // 0x2.
            updateRegistration(1, viewmodelIsLogin);


            if (viewmodelIsLogin != null) {
                // read viewmodel.isLogin().get()
                viewmodelIsLoginGet = viewmodelIsLogin.get();
            }
            // the login state decides which of head and nickname get read below
            if ((dirtyFlags & 0x1eL) != 0) {
                // Logged in sets 0x40, so the head is read below; logged out sets 0x20 and the
                // head stays unread. Mask 0x1e leaves out 0x1, so a nickname-only change skips
                // this.
                if(viewmodelIsLoginGet) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if ((dirtyFlags & 0x1bL) != 0) {
                // Same choice for the nickname under mask 0x1b, which leaves out the head bit 0x4:
                // a head-only change neither reads nor rewrites the nickname.
                if(viewmodelIsLoginGet) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if ((dirtyFlags & 0x18L) != 0) {
                // The listener object is reused across passes and setValue points it at the
                // current view-model; with a null view-model the local stays null and the
                // night-mode view later gets a null listener.
                if (viewmodel != null) {
                    // read viewmodel::nightMode
                    viewmodelNightModeAndroidViewViewOnClickListener = (((mViewmodelNightModeAndroidViewViewOnClickListener == null) ? (mViewmodelNightModeAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewmodelNightModeAndroidViewViewOnClickListener).setValue(viewmodel));
                }
            }
        }
        // The nickname is read and watched under slot 0 only while logged in. Example: logged in
        // with flags 0x1 gives 0x1 & 0x1b != 0, so 0x100 is set and the new nickname reaches the
        // text view, while 0x1 & 0x1e == 0 leaves the image alone.
        if ((dirtyFlags & 0x100L) != 0) {

            if (viewmodel != null) {
                // read viewmodel.getNickname()
                viewmodelNickname = viewmodel.getNickname();
            }
            updateRegistration(0, viewmodelNickname);


            if (viewmodelNickname != null) {
                // read viewmodel.getNickname().get()
                viewmodelNicknameGet = viewmodelNickname.get();
            }
        }
        // The head is watched under slot 2 only in the logged-in branch.
        if ((dirtyFlags & 0x40L) != 0) {

            if (viewmodel != null) {
                // read viewmodel.getHead()
                viewmodelHead = viewmodel.getHead();
            }
            updateRegistration(2, viewmodelHead);


            if (viewmodelHead != null) {
                // read viewmodel.getHead().get()
                viewmodelHeadGet = viewmodelHead.get();
            }
        }

        // Logged out, an empty string takes the place of the head value.
        if ((dirtyFlags & 0x1eL) != 0) {

                // read ((viewmodel.isLogin().get()) ? (viewmodel.getHead().get()) : (""))
                viewmodelIsLoginGetViewmodelHeadGetJavaLangString = ((viewmodelIsLoginGet) ? (viewmodelHeadGet) : (""));
        }
        // Logged out, the text is the setting_not_login string from userNickname's resources;
        // logged in, it is the nickname value, which stays null if the view-model or its field is
        // null.
        if ((dirtyFlags & 0x1bL) != 0) {

                // read ((viewmodel.isLogin().get()) ? (viewmodel.getNickname().get()) : (userNickname.getResources().getString(R.string.setting_not_login)))
                stringValueOfViewmodelIsLoginGetUserNicknameAndroidStringSettingNotLogin = ((viewmodelIsLoginGet) ? (viewmodelNicknameGet) : (userNickname.getResources().getString(R.string.setting_not_login)));
        }
        // The fixed listeners depend on no data, so they are attached only on a full invalidation.
        if ((dirtyFlags & 0x10L) != 0) {

            this.about.setOnClickListener(mCallback7);
            this.layoutTutorial.setOnClickListener(mCallback3);
            this.mboundView4.setOnClickListener(mCallback4);
            this.mboundView5.setOnClickListener(mCallback5);
            this.update.setOnClickListener(mCallback6);
            this.userNickname.setOnClickListener(mCallback2);
            this.userProfile.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // Runs for a new view-model (0x8) or a full invalidation, replacing any earlier
            // night-mode listener.
            this.nightMode.setOnClickListener(viewmodelNightModeAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x1bL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userNickname, stringValueOfViewmodelIsLoginGetUserNicknameAndroidStringSettingNotLogin);
        }
        if ((dirtyFlags & 0x1eL) != 0) {

            // Hands the chosen head string and the setting_ic_profile drawable to
            // BindingImageView.setAdapter for the profile image.
            xyz.mxlei.mvvmx.binding.BindingImageView.setAdapter(this.userProfile, viewmodelIsLoginGetViewmodelHeadGetJavaLangString, androidx.appcompat.content.res.AppCompatResources.getDrawable(userProfile.getContext(), R.drawable.setting_ic_profile));
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.symenex.setting.fragment.MineViewModel viewmodel = mViewmodel;
        int viewmodelJavaLangObjectNull = 0;
        viewmodelJavaLangObjectNull = (viewmodel == null) ? 0 : 1;
        // With no view-model set, every click is ignored.
        if (viewmodelJavaLangObjectNull != 0) {

            // Ids match the listeners attached in executeBindings: 1 userProfile and 2
            // userNickname both open the account, 3 layoutTutorial, 4 and 5 the two unnamed views,
            // 6 update, 7 about.
            switch(sourceId) {
                case 1: {
                    // viewmodel.openAccount()
                    viewmodel.openAccount();
                    break;
                }
                case 2: {
                    // viewmodel.openAccount()
                    viewmodel.openAccount();
                    break;
                }
                case 3: {
                    // Cases 3, 4 and 6 need the clicked view for its Context, so a null view skips
                    // the call.
                    if(callbackArg_0 != null) {
                        // viewmodel.openOfficalMall(layoutTutorial.getContext())
                        viewmodel.openOfficalMall(callbackArg_0.getContext());
                    }
                    break;
                }
                case 4: {
                    if(callbackArg_0 != null) {
                        // viewmodel.openTutorial(mboundView4.getContext())
                        viewmodel.openTutorial(callbackArg_0.getContext());
                    }
                    break;
                }
                case 5: {
                    // viewmodel.openPrintFont()
                    viewmodel.openPrintFont();
                    break;
                }
                case 6: {
                    if(callbackArg_0 != null) {
                        // viewmodel.checkUpdate(update.getContext())
                        viewmodel.checkUpdate(callbackArg_0.getContext());
                    }
                    break;
                }
                case 7: {
                    // viewmodel.openAboutUs()
                    viewmodel.openAboutUs();
                    break;
                }
                default: {
                }
            }
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        /**
         * One instance is kept in mViewmodelNightModeAndroidViewViewOnClickListener and re-pointed
         * at the current view-model on each bind.
         */
        private com.symenex.setting.fragment.MineViewModel value;
        public OnClickListenerImpl setValue(com.symenex.setting.fragment.MineViewModel value) {
            this.value = value;
            // Returning null for a null view-model lets the caller clear the night-mode listener
            // instead of installing this one.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.nightMode(arg0);
        }
    }
}
