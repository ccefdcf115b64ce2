/*
 * Binds the printer settings screen to a PrinterViewModel and a PrinterFragment. It fills in the
 * connection status, device, method and time, plus the speed, density, tear mode and baud rate
 * rows, and wires up each row's click handler. Setting either variable, calling invalidateAll, or
 * a change in any of the eight observable fields registered through updateRegistration ORs a bit
 * into mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits under
 * the lock, recomputes only the values whose mask matches, and writes them to the views. Click
 * handlers are cached holder objects whose setValue returns null for a null target, so clearing a
 * variable also removes its listeners.
 */
package com.symenex.setting.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.symenex.setting.BR;
import com.symenex.setting.R;

/**
 * Keeps the views the parent binding does not expose (the mboundView fields), one cached listener
 * per click target, and the mDirtyFlags bitmask whose bit layout is listed at the end of the
 * class. After construction, every read and write of mDirtyFlags happens inside
 * synchronized(this), because setters and observable callbacks may run apart from executeBindings.
 */
public class SettingFragmentPrinterBindingImpl extends SettingFragmentPrinterBinding  {

    /**
     * There are no included layouts, so mapBindings receives null for this argument.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps six view ids to fixed slots 17 to 22 of the 23-element bindings array. The
        // constructor casts slot 17 to a View, slots 18 to 21 to SettingAddReduceItem and slot 22
        // to SettingSwitchItem, so changing a slot number here means changing the matching cast
        // there as well.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.bg, 17);
        sViewsWithIds.put(R.id.si_gap, 18);
        sViewsWithIds.put(R.id.si_bline, 19);
        sViewsWithIds.put(R.id.si_multi_column, 20);
        sViewsWithIds.put(R.id.si_multi_column_space, 21);
        sViewsWithIds.put(R.id.sw_compress, 22);
    }
    // views
    @NonNull
    private final com.symenex.base.ui.DrawableTextView mboundView10;
    /**
     * These views form four rows in pairs. Each FrameLayout (9, 11, 13, 15) receives a view-model
     * click listener, and the DrawableTextView numbered after it (10, 12, 14, 16) shows that row's
     * speed, density, tear mode or baud rate text.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView11;
    @NonNull
    private final com.symenex.base.ui.DrawableTextView mboundView12;
    @NonNull
    private final android.widget.FrameLayout mboundView13;
    @NonNull
    private final com.symenex.base.ui.DrawableTextView mboundView14;
    @NonNull
    private final android.widget.FrameLayout mboundView15;
    @NonNull
    private final com.symenex.base.ui.DrawableTextView mboundView16;
    @NonNull
    private final android.widget.FrameLayout mboundView9;
    // variables
    private OnClickListenerImpl mUcClickConnectStatusAndroidViewViewOnClickListener;
    /**
     * Like the field above, each holder is created on first use in executeBindings and reused on
     * later passes, with setValue swapping in the current target. The holders that target the
     * fragment are Impl, Impl2, Impl3 and Impl5; those that target the view model are Impl1,
     * Impl4, Impl6 and Impl7.
     */
    private OnClickListenerImpl2 mUcClickPageTypeAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mUcClickResolutionAndroidViewViewOnClickListener;
    private OnClickListenerImpl4 mViewmodelShowSetTearModeDialogAndroidViewViewOnClickListener;
    private OnClickListenerImpl5 mUcClickSwitchModeAndroidViewViewOnClickListener;
    private OnClickListenerImpl6 mViewmodelClickBaudRateAndroidViewViewOnClickListener;
    private OnClickListenerImpl7 mViewmodelClickDensityAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mViewmodelClickSpeedAndroidViewViewOnClickListener;

    /**
     * mapBindings walks root and fills a 23-slot array, placing the views from sViewsWithIds at
     * slots 17 to 22. The private constructor then unpacks that array.
     */
    public SettingFragmentPrinterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    /**
     * The 8 passed here is the number of observable fields this binding may watch, matching
     * localFieldId 0 to 7 in onFieldChange and the ids given to updateRegistration. The order of
     * casts in this call must match the parent constructor's parameter order.
     */
    private SettingFragmentPrinterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 8
            , (android.view.View) bindings[17]
            , (android.widget.LinearLayout) bindings[3]
            , (com.symenex.setting.widget.SettingItem) bindings[6]
            , (android.widget.ScrollView) bindings[0]
            , (com.symenex.setting.widget.SettingAddReduceItem) bindings[19]
            , (com.symenex.setting.widget.SettingAddReduceItem) bindings[18]
            , (com.symenex.setting.widget.SettingItem) bindings[7]
            , (com.symenex.setting.widget.SettingAddReduceItem) bindings[20]
            , (com.symenex.setting.widget.SettingAddReduceItem) bindings[21]
            , (com.symenex.setting.widget.SettingItem) bindings[8]
            , (com.symenex.setting.widget.SettingSwitchItem) bindings[22]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (com.symenex.setting.widget.SimpleTextView) bindings[2]
            );
        // Each view this binding writes to has its tag reset to null once mapBindings has located
        // it in the array.
        this.layoutConnect.setTag(null);
        this.mboundView10 = (com.symenex.base.ui.DrawableTextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.FrameLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (com.symenex.base.ui.DrawableTextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.FrameLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (com.symenex.base.ui.DrawableTextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.FrameLayout) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (com.symenex.base.ui.DrawableTextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView9 = (android.widget.FrameLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.mode.setTag(null);
        this.scrollView.setTag(null);
        this.siMode.setTag(null);
        this.siResolution.setTag(null);
        this.tvConnectDevice.setTag(null);
        this.tvConnectMethod.setTag(null);
        this.tvConnectStatus.setTag(null);
        this.tvConnectTime.setTag(null);
        // setRootTag ties root to this binding. invalidateAll then sets the invalidate-all bit and
        // requests the first pass, so every view gets its default text and listener even before
        // either variable is set.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. The single bit 0x400 is enough, because every mask
                // tested in executeBindings includes 0x400, so one pass recomputes every value and
                // writes every view; any bits pending before this call are overwritten.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, whether it came from a variable, an observable or
            // invalidateAll. executeBindings zeroes the field at its start, so this returns false
            // from that point until the next change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true only for the two variable ids this layout declares; any other id is ignored
        // and reported as false. Passing an object of the wrong type for a known id fails at the
        // cast with ClassCastException.
        boolean variableSet = true;
        if (BR.uc == variableId) {
            setUc((com.symenex.setting.fragment.PrinterFragment) variable);
        }
        else if (BR.viewmodel == variableId) {
            setViewmodel((com.symenex.setting.fragment.PrinterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUc(@Nullable com.symenex.setting.fragment.PrinterFragment Uc) {
        // Stores the fragment before taking the lock, then marks bit 0x100 so the next pass
        // rebuilds the four fragment click listeners (mask 0x500). A null fragment is accepted and
        // results in those four views losing their listeners.
        this.mUc = Uc;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.uc);
        super.requestRebind();
    }
    @Override
    public void setViewmodel(@Nullable com.symenex.setting.fragment.PrinterViewModel Viewmodel) {
        // Bit 0x200 is part of every view-model mask (0x600 and 0x601 to 0x680). A new or null
        // view model therefore refreshes every view-model value, rebuilds the four view-model
        // listeners and re-registers all eight observables.
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index passed to updateRegistration in executeBindings: 0 speed, 1
        // connect time, 2 connect method, 3 connected, 4 baud rate, 5 model, 6 density, 7 tear
        // mode. Each handler sets bit 1 << localFieldId, and an unmatched id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelSpeed((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewmodelPrinterConnectTime((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewmodelPrinterConnectMethod((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewmodelPrinterConnected((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewmodelBaudRate((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewmodelPrinterModel((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewmodelDensity((androidx.databinding.ObservableInt) object, fieldId);
            case 7 :
                return onChangeViewmodelTearMode((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelSpeed(androidx.databinding.ObservableInt ViewmodelSpeed, int fieldId) {
        // Only a change reported with fieldId BR._all marks the field dirty; any other fieldId
        // returns false and leaves mDirtyFlags untouched. The seven handlers below follow the same
        // rule, each with its own bit. Bit 0x1 here drives the speed text in mboundView10 through
        // mask 0x601.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 feeds mask 0x602, which refreshes only tvConnectTime.
     */
    private boolean onChangeViewmodelPrinterConnectTime(androidx.databinding.ObservableField<java.lang.String> ViewmodelPrinterConnectTime, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 feeds mask 0x604, which refreshes only tvConnectMethod.
     */
    private boolean onChangeViewmodelPrinterConnectMethod(androidx.databinding.ObservableField<java.lang.String> ViewmodelPrinterConnectMethod, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 feeds mask 0x608, which updates both the layoutConnect background and the
     * tvConnectStatus text.
     */
    private boolean onChangeViewmodelPrinterConnected(androidx.databinding.ObservableBoolean ViewmodelPrinterConnected, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 feeds mask 0x610, which refreshes the baud rate text in mboundView16.
     */
    private boolean onChangeViewmodelBaudRate(androidx.databinding.ObservableField<java.lang.String> ViewmodelBaudRate, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 feeds mask 0x620, which sets both the text and the visibility of tvConnectDevice.
     */
    private boolean onChangeViewmodelPrinterModel(androidx.databinding.ObservableField<java.lang.String> ViewmodelPrinterModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 feeds mask 0x640, which refreshes the density text in mboundView12.
     */
    private boolean onChangeViewmodelDensity(androidx.databinding.ObservableInt ViewmodelDensity, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 feeds mask 0x680, which reruns the whole tear mode text chain before writing
     * mboundView14.
     */
    private boolean onChangeViewmodelTearMode(androidx.databinding.ObservableInt ViewmodelTearMode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and then zeroes mDirtyFlags under the lock, so the rest of the pass runs
        // unlocked. A change that arrives mid-pass sets a fresh bit and triggers another pass
        // instead of being lost. Bits above 0x400 are added only to this local copy, as branch
        // markers, and are never stored back.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stand whenever a block is skipped or the view model or a field is null:
        // null strings, false and 0.
        java.lang.String ViewmodelPrinterConnectTimeGet = null;
        java.lang.String ViewmodelSpeedText = null;
        com.symenex.setting.fragment.PrinterFragment Uc = mUc;
        android.graphics.drawable.Drawable ViewmodelPrinterConnectedBackground = null;
        java.lang.String ViewmodelPrinterConnectMethodGet = null;
        java.lang.String ViewmodelBaudRateGet = null;
        java.lang.String ViewmodelPrinterConnectedStatusText = null;
        java.lang.String ViewmodelPrinterModelGet = null;
        java.lang.String ViewmodelDensityGetValueString = null;
        java.lang.String ViewmodelTearModeText = null;
        boolean ViewmodelPrinterConnectedGet = false;
        boolean ViewmodelPrinterModelGetLengthInt0 = false;
        boolean ViewmodelTearModeGetInt0 = false;
        boolean ViewmodelTearModeGetInt1 = false;
        boolean ViewmodelTearModeGetInt2 = false;
        int ViewmodelTearModeGet = 0;
        int TvConnectDeviceVisibility = 0;
        androidx.databinding.ObservableInt ViewmodelSpeed = null;
        com.symenex.setting.fragment.PrinterViewModel Viewmodel = mViewmodel;
        androidx.databinding.ObservableField<java.lang.String> ViewmodelPrinterConnectTime = null;
        androidx.databinding.ObservableField<java.lang.String> ViewmodelPrinterConnectMethod = null;
        androidx.databinding.ObservableBoolean ViewmodelPrinterConnected = null;
        androidx.databinding.ObservableField<java.lang.String> ViewmodelBaudRate = null;
        androidx.databinding.ObservableField<java.lang.String> ViewmodelPrinterModel = null;
        androidx.databinding.ObservableInt ViewmodelDensity = null;
        androidx.databinding.ObservableInt ViewmodelTearMode = null;
        OnClickListenerImpl ucClickConnectStatus = null;
        OnClickListenerImpl2 ucClickPageType = null;
        OnClickListenerImpl3 ucClickResolution = null;
        OnClickListenerImpl5 ucClickSwitchMode = null;
        OnClickListenerImpl1 viewmodelClickSpeed = null;
        OnClickListenerImpl4 viewmodelShowSetTearModeDialog = null;
        OnClickListenerImpl6 viewmodelClickBaudRate = null;
        OnClickListenerImpl7 viewmodelClickDensity = null;

        // Fragment listeners are rebuilt only when the fragment changes or on invalidate-all. With
        // a null fragment all four stay null and are applied as null further down, which removes
        // the old listeners.
        if ((dirtyFlags & 0x500L) != 0) {

                if (Uc != null) {
                    // read Uc::clickConnectStatus
                    ucClickConnectStatus = (((mUcClickConnectStatusAndroidViewViewOnClickListener == null) ? (mUcClickConnectStatusAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mUcClickConnectStatusAndroidViewViewOnClickListener).setValue(Uc));
                    // read Uc::clickPageType
                    ucClickPageType = (((mUcClickPageTypeAndroidViewViewOnClickListener == null) ? (mUcClickPageTypeAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mUcClickPageTypeAndroidViewViewOnClickListener).setValue(Uc));
                    // read Uc::clickResolution
                    ucClickResolution = (((mUcClickResolutionAndroidViewViewOnClickListener == null) ? (mUcClickResolutionAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mUcClickResolutionAndroidViewViewOnClickListener).setValue(Uc));
                    // read Uc::clickSwitchMode
                    ucClickSwitchMode = (((mUcClickSwitchModeAndroidViewViewOnClickListener == null) ? (mUcClickSwitchModeAndroidViewViewOnClickListener = new OnClickListenerImpl5()) : mUcClickSwitchModeAndroidViewViewOnClickListener).setValue(Uc));
                }
        }
        // 0x6ff covers the eight observable bits plus the view-model and invalidate-all bits. Each
        // inner block then tests its own observable bit together with 0x600.
        if ((dirtyFlags & 0x6ffL) != 0) {

                // Example: speed 4 gives 4 * 25.4f = 101.6, shown as "101.6" followed by a space
                // and the unit string. A null view model or field reads as 0 and shows "0.0" plus
                // the unit.
                if ((dirtyFlags & 0x601L) != 0) {
                    // read viewmodel.speed
                    ViewmodelSpeed = Viewmodel != null ? Viewmodel.getSpeed() : null;
                    // Registers this ObservableInt under local id 0 so that its later changes
                    // reach onChangeViewmodelSpeed. With a null view model, null is registered at
                    // that id instead.
                    updateRegistration(0, ViewmodelSpeed);


                    // read viewmodel.speed.get(), shown multiplied by 25.4 with the mm/s unit
                    ViewmodelSpeedText = (ViewmodelSpeed != null ? ViewmodelSpeed.get() : 0) * 25.4f + " " + mboundView10.getResources().getString(R.string.setting_unit_mm_per_second);
                }
                // Bit 0x600 alone gates this block: the view-model listeners only change when the
                // view model itself changes, not when one of its fields does.
                if ((dirtyFlags & 0x600L) != 0) {

                    if (Viewmodel != null) {
                        // read viewmodel::clickSpeed
                        viewmodelClickSpeed = (((mViewmodelClickSpeedAndroidViewViewOnClickListener == null) ? (mViewmodelClickSpeedAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewmodelClickSpeedAndroidViewViewOnClickListener).setValue(Viewmodel));
                        // read viewmodel::showSetTearModeDialog
                        viewmodelShowSetTearModeDialog = (((mViewmodelShowSetTearModeDialogAndroidViewViewOnClickListener == null) ? (mViewmodelShowSetTearModeDialogAndroidViewViewOnClickListener = new OnClickListenerImpl4()) : mViewmodelShowSetTearModeDialogAndroidViewViewOnClickListener).setValue(Viewmodel));
                        // read viewmodel::clickBaudRate
                        viewmodelClickBaudRate = (((mViewmodelClickBaudRateAndroidViewViewOnClickListener == null) ? (mViewmodelClickBaudRateAndroidViewViewOnClickListener = new OnClickListenerImpl6()) : mViewmodelClickBaudRateAndroidViewViewOnClickListener).setValue(Viewmodel));
                        // read viewmodel::clickDensity
                        viewmodelClickDensity = (((mViewmodelClickDensityAndroidViewViewOnClickListener == null) ? (mViewmodelClickDensityAndroidViewViewOnClickListener = new OnClickListenerImpl7()) : mViewmodelClickDensityAndroidViewViewOnClickListener).setValue(Viewmodel));
                    }
                }
                // The time string is read as-is, including null, and is handed to
                // SimpleTextView.setAdapter at the end of the pass.
                if ((dirtyFlags & 0x602L) != 0) {
                    // read viewmodel.printerConnectTime
                    ViewmodelPrinterConnectTime = Viewmodel != null ? Viewmodel.getPrinterConnectTime() : null;
                    updateRegistration(1, ViewmodelPrinterConnectTime);


                    // read viewmodel.printerConnectTime.get()
                    ViewmodelPrinterConnectTimeGet = ViewmodelPrinterConnectTime != null ? ViewmodelPrinterConnectTime.get() : null;
                }
                // The method string is passed unchanged, including null, to tvConnectMethod.
                if ((dirtyFlags & 0x604L) != 0) {
                    // read viewmodel.printerConnectMethod
                    ViewmodelPrinterConnectMethod = Viewmodel != null ? Viewmodel.getPrinterConnectMethod() : null;
                    updateRegistration(2, ViewmodelPrinterConnectMethod);


                    // read viewmodel.printerConnectMethod.get()
                    ViewmodelPrinterConnectMethodGet = ViewmodelPrinterConnectMethod != null ? ViewmodelPrinterConnectMethod.get() : null;
                }
                // A null view model or a null field reads as false, so the screen then shows the
                // not-connected text and the setting_bg_connect background.
                if ((dirtyFlags & 0x608L) != 0) {
                    // read viewmodel.printerConnected
                    ViewmodelPrinterConnected = Viewmodel != null ? Viewmodel.getPrinterConnected() : null;
                    updateRegistration(3, ViewmodelPrinterConnected);


                    // read viewmodel.printerConnected.get()
                    ViewmodelPrinterConnectedGet = ViewmodelPrinterConnected != null ? ViewmodelPrinterConnected.get() : false;
                if((dirtyFlags & 0x608L) != 0) {
                    if(ViewmodelPrinterConnectedGet) {
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x20000L;
                    }
                }
                    // read viewmodel.printerConnected.get() ? @string/setting_connected : @string/setting_not_connected
                    ViewmodelPrinterConnectedStatusText = ViewmodelPrinterConnectedGet ? tvConnectStatus.getResources().getString(R.string.setting_connected) : tvConnectStatus.getResources().getString(R.string.setting_not_connected);
                    // read AppCompatResources.getDrawable(layoutConnect.getContext(), viewmodel.printerConnected.get() ? @drawable/setting_bg_connected : @drawable/setting_bg_connect)
                    ViewmodelPrinterConnectedBackground = androidx.appcompat.content.res.AppCompatResources.getDrawable(layoutConnect.getContext(), ViewmodelPrinterConnectedGet ? R.drawable.setting_bg_connected : R.drawable.setting_bg_connect);
                }
                // The baud rate string is passed unchanged, including null, to mboundView16.
                if ((dirtyFlags & 0x610L) != 0) {
                    // read viewmodel.baudRate
                    ViewmodelBaudRate = Viewmodel != null ? Viewmodel.getBaudRate() : null;
                    updateRegistration(4, ViewmodelBaudRate);


                    // read viewmodel.baudRate.get()
                    ViewmodelBaudRateGet = ViewmodelBaudRate != null ? ViewmodelBaudRate.get() : null;
                }
                // A null model is treated like an empty one: both have length 0 and hide
                // tvConnectDevice with GONE, while its text is still set to that null or empty
                // value. A name of any non-zero length makes the view VISIBLE.
                if ((dirtyFlags & 0x620L) != 0) {
                    // read viewmodel.printerModel
                    ViewmodelPrinterModel = Viewmodel != null ? Viewmodel.getPrinterModel() : null;
                    updateRegistration(5, ViewmodelPrinterModel);


                    // read viewmodel.printerModel.get()
                    ViewmodelPrinterModelGet = ViewmodelPrinterModel != null ? ViewmodelPrinterModel.get() : null;
                    // read viewmodel.printerModel.get().length() == 0
                    ViewmodelPrinterModelGetLengthInt0 = (ViewmodelPrinterModelGet != null ? ViewmodelPrinterModelGet.length() : 0) == 0;
                if((dirtyFlags & 0x620L) != 0) {
                    if(ViewmodelPrinterModelGetLengthInt0) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }
                    // the device name is hidden while the model is empty
                    TvConnectDeviceVisibility = ViewmodelPrinterModelGetLengthInt0 ? android.view.View.GONE : android.view.View.VISIBLE;
                }
                // Density is shown as its decimal int, so 8 becomes "8"; a missing view model or
                // field shows "0".
                if ((dirtyFlags & 0x640L) != 0) {
                    // read viewmodel.density
                    ViewmodelDensity = Viewmodel != null ? Viewmodel.getDensity() : null;
                    updateRegistration(6, ViewmodelDensity);


                    // read viewmodel.density.get()
                    ViewmodelDensityGetValueString = String.valueOf(ViewmodelDensity != null ? ViewmodelDensity.get() : 0);
                }
                // The tear mode text is picked in three steps. The == 0 test here marks local bit
                // 0x1000 or 0x800, bit 0x800 leads to the == 1 test, and that test's false branch,
                // 0x8000, leads to the == 2 test.
                if ((dirtyFlags & 0x680L) != 0) {
                    // read viewmodel.tearMode
                    ViewmodelTearMode = Viewmodel != null ? Viewmodel.getTearMode() : null;
                    updateRegistration(7, ViewmodelTearMode);


                    // read viewmodel.tearMode.get()
                    ViewmodelTearModeGet = ViewmodelTearMode != null ? ViewmodelTearMode.get() : 0;
                    // read viewmodel.tearMode.get() == 0
                    ViewmodelTearModeGetInt0 = ViewmodelTearModeGet == 0;
                if((dirtyFlags & 0x680L) != 0) {
                    if(ViewmodelTearModeGetInt0) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                }
        }
        // Reached only for a non-zero mode, which means the view model and field were read as
        // non-null above. The field is re-read here, and registration at id 7 is repeated with the
        // same object.
        if ((dirtyFlags & 0x800L) != 0) {
                // read viewmodel.tearMode
                if (Viewmodel != null) {
                    ViewmodelTearMode = Viewmodel.getTearMode();
                }
                updateRegistration(7, ViewmodelTearMode);


                // read viewmodel.tearMode.get()
                if (ViewmodelTearMode != null) {
                    ViewmodelTearModeGet = ViewmodelTearMode.get();
                }
                // read viewmodel.tearMode.get() == 1
                ViewmodelTearModeGetInt1 = ViewmodelTearModeGet == 1;
            if((dirtyFlags & 0x800L) != 0) {
                if(ViewmodelTearModeGetInt1) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
        }
        // Reached only for modes other than 0 and 1: a mode of 2 gives setting_cut, and any other
        // value, such as 3 or -1, gives setting_cut_end.
        if ((dirtyFlags & 0x8000L) != 0) {
                // read viewmodel.tearMode.get() == 2
                ViewmodelTearModeGetInt2 = ViewmodelTearModeGet == 2;
            if((dirtyFlags & 0x8000L) != 0) {
                if(ViewmodelTearModeGetInt2) {
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x200000L;
                }
            }
                // read viewmodel.tearMode.get() == 2 ? @string/setting_cut : @string/setting_cut_end
                ViewmodelTearModeText = mboundView14.getResources().getString(ViewmodelTearModeGetInt2 ? R.string.setting_cut : R.string.setting_cut_end);
        }
        // Order matters here. Without 0x800, the text is first reset to null and the 0x680 block
        // below then supplies setting_tearing_off for mode 0. Mode 1 gets setting_stripping here,
        // and for mode 2 or any other value the text chosen in the block above is kept.
        if ((dirtyFlags & 0x800L) != 0) {
                // read viewmodel.tearMode.get() == 1 ? @string/setting_stripping : ...
                if (ViewmodelTearModeGetInt1) {
                    ViewmodelTearModeText = mboundView14.getResources().getString(R.string.setting_stripping);
                }
        }
        else {
                ViewmodelTearModeText = null;
        }
        // When 0x680 is clear the text ends up null, but mboundView14 is not written in that case,
        // because its setText is guarded by the same mask.
        if ((dirtyFlags & 0x680L) != 0) {
                // read viewmodel.tearMode.get() == 0 ? @string/setting_tearing_off : ...
                if (ViewmodelTearModeGetInt0) {
                    ViewmodelTearModeText = mboundView14.getResources().getString(R.string.setting_tearing_off);
                }
        }
        else {
                ViewmodelTearModeText = null;
        }
        // batch finished
        if ((dirtyFlags & 0x608L) != 0) {

            // View writes happen only after every value is computed, and each is guarded by the
            // mask used to compute its value, so a view is touched only when one of its inputs
            // changed.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.layoutConnect, ViewmodelPrinterConnectedBackground);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvConnectStatus, ViewmodelPrinterConnectedStatusText);
        }
        if ((dirtyFlags & 0x500L) != 0) {

            // Listeners that are null because the fragment is null clear click handling on these
            // four views.
            this.layoutConnect.setOnClickListener(ucClickConnectStatus);
            this.mode.setOnClickListener(ucClickSwitchMode);
            this.siMode.setOnClickListener(ucClickPageType);
            this.siResolution.setOnClickListener(ucClickResolution);
        }
        if ((dirtyFlags & 0x601L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, ViewmodelSpeedText);
        }
        if ((dirtyFlags & 0x600L) != 0) {

            // Pairs each row's FrameLayout with its view-model action: mboundView9 speed,
            // mboundView11 density, mboundView13 the tear mode dialog, mboundView15 baud rate.
            // With a null view model all four are cleared.
            this.mboundView11.setOnClickListener(viewmodelClickDensity);
            this.mboundView13.setOnClickListener(viewmodelShowSetTearModeDialog);
            this.mboundView15.setOnClickListener(viewmodelClickBaudRate);
            this.mboundView9.setOnClickListener(viewmodelClickSpeed);
        }
        if ((dirtyFlags & 0x640L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView12, ViewmodelDensityGetValueString);
        }
        if ((dirtyFlags & 0x680L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView14, ViewmodelTearModeText);
        }
        if ((dirtyFlags & 0x610L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView16, ViewmodelBaudRateGet);
        }
        if ((dirtyFlags & 0x620L) != 0) {

            // The text is set before the visibility, so with an empty or null model the view is
            // both emptied and hidden.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvConnectDevice, ViewmodelPrinterModelGet);
            this.tvConnectDevice.setVisibility(TvConnectDeviceVisibility);
        }
        if ((dirtyFlags & 0x604L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvConnectMethod, ViewmodelPrinterConnectMethodGet);
        }
        if ((dirtyFlags & 0x602L) != 0) {

            // The connection time goes through SimpleTextView's static setAdapter rather than
            // TextViewBindingAdapter.setText, so how a null time appears is up to that method.
            com.symenex.setting.widget.SimpleTextView.setAdapter(this.tvConnectTime, ViewmodelPrinterConnectTimeGet);
        }
    }


    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Holds the object the click is forwarded to. setValue stores it and returns this, or null
         * for a null target, so executeBindings installs no listener when the target is missing.
         */
        private com.symenex.setting.fragment.PrinterFragment value;
        public OnClickListenerImpl setValue(com.symenex.setting.fragment.PrinterFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
                // executeBindings calls setValue only inside its non-null fragment check, so value
                // is set by the time this listener is installed on layoutConnect.
                value.clickConnectStatus(arg0);
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, but it targets the view model's clickSpeed and is
     * installed on mboundView9 under mask 0x600.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.symenex.setting.fragment.PrinterViewModel value;
        public OnClickListenerImpl1 setValue(com.symenex.setting.fragment.PrinterViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
                value.clickSpeed(arg0);
        }
    }
    /**
     * Forwards clicks on siMode to the fragment's clickPageType; it is rebuilt under mask 0x500.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.symenex.setting.fragment.PrinterFragment value;
        public OnClickListenerImpl2 setValue(com.symenex.setting.fragment.PrinterFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
                value.clickPageType(arg0);
        }
    }
    /**
     * Forwards clicks on siResolution to the fragment's clickResolution; it is rebuilt under mask
     * 0x500.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private com.symenex.setting.fragment.PrinterFragment value;
        public OnClickListenerImpl3 setValue(com.symenex.setting.fragment.PrinterFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
                value.clickResolution(arg0);
        }
    }
    /**
     * Forwards clicks on mboundView13 to the view model's showSetTearModeDialog, whose result
     * feeds back through tearMode and bit 0x80.
     */
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        private com.symenex.setting.fragment.PrinterViewModel value;
        public OnClickListenerImpl4 setValue(com.symenex.setting.fragment.PrinterViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
                value.showSetTearModeDialog(arg0);
        }
    }
    /**
     * Forwards clicks on the mode view to the fragment's clickSwitchMode; it is rebuilt under mask
     * 0x500.
     */
    public static class OnClickListenerImpl5 implements android.view.View.OnClickListener{
        private com.symenex.setting.fragment.PrinterFragment value;
        public OnClickListenerImpl5 setValue(com.symenex.setting.fragment.PrinterFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
                value.clickSwitchMode(arg0);
        }
    }
    /**
     * Forwards clicks on mboundView15 to the view model's clickBaudRate. The row's text changes
     * only when the baudRate field reports a change through bit 0x10.
     */
    public static class OnClickListenerImpl6 implements android.view.View.OnClickListener{
        private com.symenex.setting.fragment.PrinterViewModel value;
        public OnClickListenerImpl6 setValue(com.symenex.setting.fragment.PrinterViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
                value.clickBaudRate(arg0);
        }
    }
    /**
     * Forwards clicks on mboundView11 to the view model's clickDensity. The row's text in
     * mboundView12 changes only through the density field and bit 0x40.
     */
    public static class OnClickListenerImpl7 implements android.view.View.OnClickListener{
        private com.symenex.setting.fragment.PrinterViewModel value;
        public OnClickListenerImpl7 setValue(com.symenex.setting.fragment.PrinterViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
                value.clickDensity(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.speed
        flag 1 (0x2L): viewmodel.printerConnectTime
        flag 2 (0x4L): viewmodel.printerConnectMethod
        flag 3 (0x8L): viewmodel.printerConnected
        flag 4 (0x10L): viewmodel.baudRate
        flag 5 (0x20L): viewmodel.printerModel
        flag 6 (0x40L): viewmodel.density
        flag 7 (0x80L): viewmodel.tearMode
        flag 8 (0x100L): uc
        flag 9 (0x200L): viewmodel
        flag 10 (0x400L): invalidate all
        flag 11 (0x800L): viewmodel.tearMode.get() == 0 is false
        flag 12 (0x1000L): viewmodel.tearMode.get() == 0 is true
        flag 13 (0x2000L): viewmodel.printerConnected.get() is false
        flag 14 (0x4000L): viewmodel.printerConnected.get() is true
        flag 15 (0x8000L): viewmodel.tearMode.get() == 1 is false
        flag 16 (0x10000L): viewmodel.tearMode.get() == 1 is true
        flag 17 (0x20000L): viewmodel.printerConnected.get() is false
        flag 18 (0x40000L): viewmodel.printerConnected.get() is true
        flag 19 (0x80000L): viewmodel.printerModel.get().length() == 0 is false
        flag 20 (0x100000L): viewmodel.printerModel.get().length() == 0 is true
        flag 21 (0x200000L): viewmodel.tearMode.get() == 2 is false
        flag 22 (0x400000L): viewmodel.tearMode.get() == 2 is true
    flag mapping end*/
}
