/*
 * Binds a PrintViewModel to the print settings screen: label size text, rotation radio buttons, a
 * rotatable preview frame, print count, speed text, and gap, density and X/Y offset seek bars with
 * their readouts. Setting the view model, or a change in any of eight observed fields, sets bits
 * in a shared dirty mask under the object lock. executeBindings later takes and clears that mask
 * and rewrites only the views whose bits are set. Seek bar moves flow back through
 * _internalCallbackOnProgressChanged, which scales progress into view model units, while three
 * small listener holders forward taps to view model methods. The constructor must end with
 * invalidateAll so the first pass binds every view and attaches the seek bar listeners.
 */
package com.symenex.print.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.symenex.print.BR;
import com.symenex.print.R;

/**
 * Implements the progress listener interface itself, so the four seek bar callbacks, each tagged
 * with a source id, all route into one dispatch method.
 */
public class PrintActivityPrintBindingImpl extends PrintActivityPrintBinding implements com.symenex.print.generated.callback.OnProgressChanged.Listener {

    /**
     * No included sub-layouts take part in binding, so the view mapping gets no include table.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have ids but no bound expressions; each id maps to its slot in the 22-entry
     * bindings array (slots 15 to 21), and the constructor passes those slots to the base class.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.action_bar, 15);
        sViewsWithIds.put(R.id.image, 16);
        sViewsWithIds.put(R.id.rotate0, 17);
        sViewsWithIds.put(R.id.rotate90, 18);
        sViewsWithIds.put(R.id.rotate180, 19);
        sViewsWithIds.put(R.id.rotate270, 20);
        sViewsWithIds.put(R.id.btn_print, 21);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    /**
     * Frame whose rotation follows viewmodel.rotationEvent in executeBindings.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.SeekBar mboundView11;
    @NonNull
    private final android.widget.TextView mboundView12;
    @NonNull
    private final android.widget.SeekBar mboundView13;
    @NonNull
    private final android.widget.TextView mboundView14;
    @NonNull
    private final com.symenex.base.ui.DrawableTextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.SeekBar mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;
    // callbacks
    @Nullable
    private final androidx.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged mCallback16;
    /**
     * Built once in the constructor with fixed source ids 1 to 4 and attached to the seek bars
     * only on a full rebind; they read mViewmodel when an event fires, so swapping the view model
     * needs no reattachment.
     */
    @Nullable
    private final androidx.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged mCallback19;
    @Nullable
    private final androidx.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged mCallback17;
    @Nullable
    private final androidx.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged mCallback18;
    // listeners
    private OnClickListenerImpl mViewmodelInputPrintCountAndroidViewViewOnClickListener;
    /**
     * Created on the first bind with a non-null view model and reused afterwards; a rebind only
     * changes which view model they point at.
     */
    private OnClickListenerImpl1 mViewmodelOpenMoreSettingAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mViewmodelSelectPrintSpeedAndroidViewViewOnClickListener;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Resolves all 22 views in one pass over the layout, tagged views by their position and the
     * ids in sViewsWithIds by their mapped slots, then hands the array to the private constructor.
     */
    public PrintActivityPrintBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private PrintActivityPrintBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the count of observable local fields, ids 0 to 7, used by onFieldChange and by
        // the registration calls in executeBindings.
        super(bindingComponent, root, 8
            , (com.symenex.base.ui.ActionBarView) bindings[15]
            , (android.widget.Button) bindings[21]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.RadioGroup) bindings[7]
            , (android.widget.RadioButton) bindings[17]
            , (android.widget.RadioButton) bindings[19]
            , (android.widget.RadioButton) bindings[20]
            , (android.widget.RadioButton) bindings[18]
            , (android.widget.SeekBar) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Tags on the bound views are cleared after lookup; the root instead gets a reference to
        // this binding through setRootTag below.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.SeekBar) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.SeekBar) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView3 = (com.symenex.base.ui.DrawableTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (android.widget.SeekBar) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.radioGroupRotation.setTag(null);
        this.seekBarGap.setTag(null);
        this.tvSize.setTag(null);
        setRootTag(root);
        // listeners
        mCallback16 = new com.symenex.print.generated.callback.OnProgressChanged(this, 1);
        mCallback19 = new com.symenex.print.generated.callback.OnProgressChanged(this, 4);
        mCallback17 = new com.symenex.print.generated.callback.OnProgressChanged(this, 2);
        mCallback18 = new com.symenex.print.generated.callback.OnProgressChanged(this, 3);
        // Without this first invalidation the seek bar listeners, which are attached only under
        // bit 0x200, would never be set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing. 0x200 alone is enough because the outer mask 0x3ff and
                // every section mask in executeBindings include it, so all values are recomputed
                // and every view is written. The all-ones starting value is replaced here before
                // any pass reads it.
                mDirtyFlags = 0x200L;
        }
        // requestRebind schedules executeBindings instead of running it inline, so several changes
        // in a row fold into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only bits 0x1 through 0x200 ever reach mDirtyFlags; the branch bits from 0x400 up
            // exist only in the local copy inside executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // viewmodel is the only variable this layout knows; any other id returns false so the
        // caller can tell it was not applied. A value of another type fails the cast with
        // ClassCastException.
        if (BR.viewmodel == variableId) {
            setViewmodel((com.symenex.print.ui.printer.PrintViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable com.symenex.print.ui.printer.PrintViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // Bit 0x100 marks a new view model instance. Every section mask includes it, so each
            // observed field is re-registered against the new instance and all click, radio and
            // text bindings are rebuilt.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids match the registration slots in executeBindings, and each handler sets bit 1
        // << id: 0 settingParam gives 0x1, 1 offsetX 0x2, through 7 rotationEvent 0x80. Returning
        // true tells the base class to request a rebind; an unknown id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelSettingParam((androidx.lifecycle.MutableLiveData<com.symenex.data.entity.SettingParam>) object, fieldId);
            case 1 :
                return onChangeViewmodelOffsetX((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeViewmodelPrintCount((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewmodelOffsetY((androidx.databinding.ObservableInt) object, fieldId);
            case 4 :
                return onChangeViewmodelSpeed((androidx.databinding.ObservableInt) object, fieldId);
            case 5 :
                return onChangeViewmodelGap((androidx.databinding.ObservableInt) object, fieldId);
            case 6 :
                return onChangeViewmodelDensity((androidx.databinding.ObservableInt) object, fieldId);
            case 7 :
                return onChangeViewmodelRotationEvent((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelSettingParam(androidx.lifecycle.MutableLiveData<com.symenex.data.entity.SettingParam> ViewmodelSettingParam, int fieldId) {
        // All eight handlers react only to whole-object notifications (BR._all); a notification
        // carrying a specific property id sets no bit and triggers no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelOffsetX(androidx.databinding.ObservableInt ViewmodelOffsetX, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelPrintCount(androidx.databinding.ObservableField<java.lang.String> ViewmodelPrintCount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelOffsetY(androidx.databinding.ObservableInt ViewmodelOffsetY, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelSpeed(androidx.databinding.ObservableInt ViewmodelSpeed, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelGap(androidx.databinding.ObservableInt ViewmodelGap, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelDensity(androidx.databinding.ObservableInt ViewmodelDensity, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelRotationEvent(androidx.databinding.ObservableInt ViewmodelRotationEvent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Dirty bit layout: 0x1 to 0x80 are the eight observed fields, 0x100 the view model and 0x200
     * a full invalidation. 0x400 to 0x8000 are set only on the local copy, to steer the print
     * direction chain.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the mask in one locked step means a change that arrives during this
        // pass sets fresh bits and gets its own later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The view model is read once into a local so a concurrent setViewmodel cannot switch
        // instances midway; when it or a field is null, each derived value below keeps its zero or
        // null default.
        com.symenex.print.ui.printer.PrintViewModel viewmodel = mViewmodel;
        androidx.lifecycle.MutableLiveData<com.symenex.data.entity.SettingParam> viewmodelSettingParam1 = null;
        com.symenex.data.entity.SettingParam viewmodelSettingParam = null;
        int viewmodelSettingParamLabelWidth = 0;
        int viewmodelSettingParamLabelHeight = 0;
        int viewmodelSettingParamPrintDirection0 = 0;
        boolean viewmodelSettingParamPrintDirection = false;
        boolean viewmodelSettingParamPrintDirection90 = false;
        boolean viewmodelSettingParamPrintDirection180 = false;
        java.lang.String viewmodelSettingParamLabelWidthTvSizeResourcesGetStringViewmodel = null;
        java.lang.String viewmodelSettingParamLabelHeightTvSizeResourcesGetStringViewmodelUnitMm = null;
        int checkedButton180 = 0;
        int checkedButton90 = 0;
        int checkedButton = 0;
        androidx.databinding.ObservableInt viewmodelOffsetX = null;
        int viewmodelOffsetXGet = 0;
        int offsetXTotalOffset = 0;
        java.lang.String offsetXToStringViewmodelOffsetXAndroidStringViewmodelPrintUnitMm = null;
        android.widget.RadioGroup.OnCheckedChangeListener viewmodelOnRotateCheckedChange = null;
        android.view.View.OnClickListener viewmodelInputPrintCountAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewmodelOpenMoreSettingAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewmodelSelectPrintSpeedAndroidViewViewOnClickListener = null;
        androidx.databinding.ObservableField<java.lang.String> viewmodelPrintCount = null;
        java.lang.String mboundView4AndroidStringViewmodelPrintCount = null;
        androidx.databinding.ObservableInt viewmodelOffsetY = null;
        int viewmodelOffsetYGet = 0;
        int offsetYTotalOffset = 0;
        java.lang.String offsetYAndroidStringViewmodelPrintUnitMm = null;
        androidx.databinding.ObservableInt viewmodelSpeed1 = null;
        int viewmodelSpeed = 0;
        float speedLengthPerSecond = 0;
        java.lang.String viewmodelSpeedFloatToStringFViewmodelSpeedTo254FMboundView10ResourcesGetStringViewmodelUnitMmPerSecond = null;
        androidx.databinding.ObservableInt viewmodelGap = null;
        int viewmodelGapGet = 0;
        int countGap = 0;
        java.lang.String gapTvSizeResourcesGetStringViewmodelPrintUnitMm = null;
        androidx.databinding.ObservableInt viewmodelDensity = null;
        int viewmodelDensityGet = 0;
        int countDensity = 0;
        java.lang.String viewmodelDensityToString = null;
        androidx.databinding.ObservableInt viewmodelRotationEvent1 = null;
        int viewmodelRotationEvent = 0;


        // 0x3ff covers every input bit, so this block computes every value the view writes further
        // down can need.
        if ((dirtyFlags & 0x3ffL) != 0) {


            // Each section re-reads its field only when that field's own bit, 0x100 or 0x200 is
            // set; for settingParam the mask is 0x301.
            if ((dirtyFlags & 0x301L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.settingParam
                        viewmodelSettingParam1 = viewmodel.getSettingParam();
                    }
                    // Registering in slot 0 moves the LiveData observer to the current object, or
                    // drops it when null, so later value changes reach onFieldChange with id 0.
                    updateLiveDataRegistration(0, viewmodelSettingParam1);


                    if (viewmodelSettingParam1 != null) {
                        // read viewmodel.settingParam.getValue()
                        viewmodelSettingParam = viewmodelSettingParam1.getValue();
                    }


                    // With width 40 and height 30, the size text becomes the print_label_size
                    // string, then ": 40*30 ", then the print_unit_mm string; with no setting both
                    // numbers are 0.
                    if (viewmodelSettingParam != null) {
                        // read viewmodel.settingParam.labelWidth
                        viewmodelSettingParamLabelWidth = viewmodelSettingParam.getLabelWidth();
                        // read viewmodel.settingParam.printDirection
                        viewmodelSettingParamPrintDirection0 = viewmodelSettingParam.getPrintDirection();
                        // read viewmodel.settingParam.labelHeight
                        viewmodelSettingParamLabelHeight = viewmodelSettingParam.getLabelHeight();
                    }


                    // read tvSize.getResources().getString(R.string.print_label_size)
                    viewmodelSettingParamLabelWidthTvSizeResourcesGetStringViewmodel = tvSize.getResources().getString(R.string.print_label_size);
                    // read (tvSize.getResources().getString(R.string.print_label_size)) + (": ") + (viewmodel.settingParam.labelWidth)
                    viewmodelSettingParamLabelWidthTvSizeResourcesGetStringViewmodel = (viewmodelSettingParamLabelWidthTvSizeResourcesGetStringViewmodel) + (": ") + (viewmodelSettingParamLabelWidth);
                    // read viewmodel.settingParam.printDirection == 0
                    viewmodelSettingParamPrintDirection = (viewmodelSettingParamPrintDirection0) == (0);
                    // Direction 0 sets 0x800 and any other value sets 0x400, which enables the
                    // next test. The full chain maps 0 to rotate0, 90 to rotate90, 180 to
                    // rotate180 and every other value to rotate270.
                    if((dirtyFlags & 0x301L) != 0) {
                        if(viewmodelSettingParamPrintDirection) {
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }
                    }


                    // read ... + ("*")
                    viewmodelSettingParamLabelWidthTvSizeResourcesGetStringViewmodel = (viewmodelSettingParamLabelWidthTvSizeResourcesGetStringViewmodel) + ("*");
                    // read ... + (viewmodel.settingParam.labelHeight)
                    viewmodelSettingParamLabelWidthTvSizeResourcesGetStringViewmodel = (viewmodelSettingParamLabelWidthTvSizeResourcesGetStringViewmodel) + (viewmodelSettingParamLabelHeight);
                    // read ... + (" ")
                    viewmodelSettingParamLabelWidthTvSizeResourcesGetStringViewmodel = (viewmodelSettingParamLabelWidthTvSizeResourcesGetStringViewmodel) + (" ");
                    // read ... + (tvSize.getResources().getString(R.string.print_unit_mm))
                    viewmodelSettingParamLabelHeightTvSizeResourcesGetStringViewmodelUnitMm = (viewmodelSettingParamLabelWidthTvSizeResourcesGetStringViewmodel) + (tvSize.getResources().getString(R.string.print_unit_mm));
            }
            // 0x302 covers offsetX, the view model and full invalidation.
            if ((dirtyFlags & 0x302L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.offsetX
                        viewmodelOffsetX = viewmodel.getOffsetX();
                    }
                    updateRegistration(1, viewmodelOffsetX);


                    // Worked values: offset -25 gives progress 0, 0 gives 50, 10 gives 70. With no
                    // view model the offset stays 0, so the bar sits at 50 and the text reads 0
                    // followed by the unit.
                    if (viewmodelOffsetX != null) {
                        // read viewmodel.offsetX.get()
                        viewmodelOffsetXGet = viewmodelOffsetX.get();
                    }

                // offset range -25..25 mapped onto progress 0..100
                offsetXTotalOffset = (int) (((viewmodelOffsetXGet) + (25)) * 100.0F / 50.0F);
                // read (String.valueOf(viewmodel.offsetX.get())) + (mboundView12.getResources().getString(R.string.print_unit_mm))
                offsetXToStringViewmodelOffsetXAndroidStringViewmodelPrintUnitMm = (java.lang.String.valueOf(viewmodelOffsetXGet)) + (mboundView12.getResources().getString(R.string.print_unit_mm));
            }
            // The listeners depend only on the view model instance, so they are rebuilt only for
            // bits 0x100 or 0x200, never for a field change.
            if ((dirtyFlags & 0x300L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.onRotateCheckedChange
                        viewmodelOnRotateCheckedChange = viewmodel.getOnRotateCheckedChange();
                        // read viewmodel::inputPrintCount
                        if (mViewmodelInputPrintCountAndroidViewViewOnClickListener == null) {
                            mViewmodelInputPrintCountAndroidViewViewOnClickListener = new OnClickListenerImpl();
                        }
                        // setValue returns null for a null model and the holder itself otherwise;
                        // inside this null check it always returns the holder.
                        viewmodelInputPrintCountAndroidViewViewOnClickListener = mViewmodelInputPrintCountAndroidViewViewOnClickListener.setValue(viewmodel);
                        // read viewmodel::openMoreSetting
                        if (mViewmodelOpenMoreSettingAndroidViewViewOnClickListener == null) {
                            mViewmodelOpenMoreSettingAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                        }
                        viewmodelOpenMoreSettingAndroidViewViewOnClickListener = mViewmodelOpenMoreSettingAndroidViewViewOnClickListener.setValue(viewmodel);
                        // read viewmodel::selectPrintSpeed
                        if (mViewmodelSelectPrintSpeedAndroidViewViewOnClickListener == null) {
                            mViewmodelSelectPrintSpeedAndroidViewViewOnClickListener = new OnClickListenerImpl2();
                        }
                        viewmodelSelectPrintSpeedAndroidViewViewOnClickListener = mViewmodelSelectPrintSpeedAndroidViewViewOnClickListener.setValue(viewmodel);
                    }
            }
            // The print count text is the field's raw string, or null while the field or the view
            // model is missing.
            if ((dirtyFlags & 0x304L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.printCount
                        viewmodelPrintCount = viewmodel.getPrintCount();
                    }
                    updateRegistration(2, viewmodelPrintCount);


                    if (viewmodelPrintCount != null) {
                        // read viewmodel.printCount.get()
                        mboundView4AndroidStringViewmodelPrintCount = viewmodelPrintCount.get();
                    }
            }
            // Offset Y uses the same mapping as offset X and drives mboundView13 and mboundView14.
            if ((dirtyFlags & 0x308L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.offsetY
                        viewmodelOffsetY = viewmodel.getOffsetY();
                    }
                    updateRegistration(3, viewmodelOffsetY);


                    if (viewmodelOffsetY != null) {
                        // read viewmodel.offsetY.get()
                        viewmodelOffsetYGet = viewmodelOffsetY.get();
                    }

                // offset range -25..25 mapped onto progress 0..100
                offsetYTotalOffset = (int) (((viewmodelOffsetYGet) + (25)) * 100.0F / 50.0F);
                // read (String.valueOf(viewmodel.offsetY.get())) + (mboundView14.getResources().getString(R.string.print_unit_mm))
                offsetYAndroidStringViewmodelPrintUnitMm = (java.lang.String.valueOf(viewmodelOffsetYGet)) + (mboundView14.getResources().getString(R.string.print_unit_mm));
            }
            // Speed 3 gives 3 * 25.4 = 76.2, shown as "76.2 " plus the print_unit_mm_per_second
            // string. The %.1f format follows the default locale, so the decimal separator can be
            // a comma.
            if ((dirtyFlags & 0x310L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.speed
                        viewmodelSpeed1 = viewmodel.getSpeed();
                    }
                    updateRegistration(4, viewmodelSpeed1);


                    if (viewmodelSpeed1 != null) {
                        // read viewmodel.speed.get()
                        viewmodelSpeed = viewmodelSpeed1.get();
                    }

                // read (viewmodel.speed.get()) * 25.4F
                speedLengthPerSecond = (viewmodelSpeed) * 25.4F;
                // read (String.format("%.1f ", speedLengthPerSecond)) + (mboundView10.getResources().getString(R.string.print_unit_mm_per_second))
                viewmodelSpeedFloatToStringFViewmodelSpeedTo254FMboundView10ResourcesGetStringViewmodelUnitMmPerSecond = (java.lang.String.format("%.1f ", speedLengthPerSecond)) + (mboundView10.getResources().getString(R.string.print_unit_mm_per_second));
            }
            // Gap 3 gives progress 30 and the text "3" plus the millimetre unit; gap 10 fills the
            // bar at 100.
            if ((dirtyFlags & 0x320L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.gap
                        viewmodelGap = viewmodel.getGap();
                    }
                    updateRegistration(5, viewmodelGap);


                    if (viewmodelGap != null) {
                        // read viewmodel.gap.get()
                        viewmodelGapGet = viewmodelGap.get();
                    }

                // gap range 0..10 mapped onto progress 0..100
                countGap = (int) (((viewmodelGapGet) * 100.0F) / 10.0F);
                // read (String.valueOf(viewmodel.gap.get())) + (mboundView6.getResources().getString(R.string.print_unit_mm))
                gapTvSizeResourcesGetStringViewmodelPrintUnitMm = (java.lang.String.valueOf(viewmodelGapGet)) + (mboundView6.getResources().getString(R.string.print_unit_mm));
            }
            // Density 7 gives 700 / 15 = 46.67, cast to progress 46, and the text shows 7 with no
            // unit; density 15 reaches 100.
            if ((dirtyFlags & 0x340L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.density
                        viewmodelDensity = viewmodel.getDensity();
                    }
                    updateRegistration(6, viewmodelDensity);


                    if (viewmodelDensity != null) {
                        // read viewmodel.density.get()
                        viewmodelDensityGet = viewmodelDensity.get();
                    }

                // density range 0..15 mapped onto progress 0..100
                countDensity = (int) (((viewmodelDensityGet) * 100.0F) / 15.0F);
                // read String.valueOf(viewmodel.density.get())
                viewmodelDensityToString = java.lang.String.valueOf(viewmodelDensityGet);
            }
            // rotationEvent is read as an int and later applied to mboundView1 as its rotation in
            // degrees.
            if ((dirtyFlags & 0x380L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.rotationEvent
                        viewmodelRotationEvent1 = viewmodel.getRotationEvent();
                    }
                    updateRegistration(7, viewmodelRotationEvent1);


                    if (viewmodelRotationEvent1 != null) {
                        // read viewmodel.rotationEvent.get()
                        viewmodelRotationEvent = viewmodelRotationEvent1.get();
                    }
            }
        }
        // batch finished

        if ((dirtyFlags & 0x400L) != 0) {

                // Reached only when the direction was not 0. It reads the setting again for the 90
                // test, setting 0x8000 on a match and 0x4000 otherwise; registering slot 0 again
                // keeps the same observer.
                if (viewmodel != null) {
                    // read viewmodel.settingParam
                    viewmodelSettingParam1 = viewmodel.getSettingParam();
                }
                updateLiveDataRegistration(0, viewmodelSettingParam1);


                if (viewmodelSettingParam1 != null) {
                    // read viewmodel.settingParam.getValue()
                    viewmodelSettingParam = viewmodelSettingParam1.getValue();
                }
                if (viewmodelSettingParam != null) {
                    // read viewmodel.settingParam.printDirection
                    viewmodelSettingParamPrintDirection0 = viewmodelSettingParam.getPrintDirection();
                }


                // read viewmodel.settingParam.printDirection == 90
                viewmodelSettingParamPrintDirection90 = (viewmodelSettingParamPrintDirection0) == (90);
                if((dirtyFlags & 0x400L) != 0) {
                    if(viewmodelSettingParamPrintDirection90) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
        }
        // Last test: 180 picks rotate180 and sets 0x2000; any other value picks rotate270 and sets
        // 0x1000.
        if ((dirtyFlags & 0x4000L) != 0) {

                // read viewmodel.settingParam.printDirection == 180
                viewmodelSettingParamPrintDirection180 = (viewmodelSettingParamPrintDirection0) == (180);
                if((dirtyFlags & 0x4000L) != 0) {
                    if(viewmodelSettingParamPrintDirection180) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }


                checkedButton180 = ((viewmodelSettingParamPrintDirection180) ? (R.id.rotate180) : (R.id.rotate270));
        }

        // The chain resolves from the inside out. For direction 180: the 0 test fails (0x400), the
        // 90 test fails (0x4000), the 180 test passes, so checkedButton180, checkedButton90 and
        // checkedButton all become rotate180. When settingParam is not dirty the result is 0 and
        // is never written.
        checkedButton90 = ((dirtyFlags & 0x400L) != 0) ? ((viewmodelSettingParamPrintDirection90) ? (R.id.rotate90) : (checkedButton180)) : 0;
        checkedButton = ((dirtyFlags & 0x301L) != 0) ? ((viewmodelSettingParamPrintDirection) ? (R.id.rotate0) : (checkedButton90)) : 0;


        // Seek bar listeners are attached only on a full invalidation, which the constructor
        // guarantees. The inverse binding listener is null, so progress reaches the view model
        // only through the callbacks.
        if ((dirtyFlags & 0x200L) != 0) {
            // read mboundView11.setOnSeekBarChangeListener(SeekBarBindingAdapter.OnStartTrackingTouch,SeekBarBindingAdapter.OnStopTrackingTouch,SeekBarBindingAdapter.OnProgressChanged)
            androidx.databinding.adapters.SeekBarBindingAdapter.setOnSeekBarChangeListener(this.mboundView11,
                (androidx.databinding.adapters.SeekBarBindingAdapter.OnStartTrackingTouch)null
                , (androidx.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch)null
                , mCallback18
                , (androidx.databinding.InverseBindingListener) null);
            // read mboundView13.setOnSeekBarChangeListener(SeekBarBindingAdapter.OnStartTrackingTouch,SeekBarBindingAdapter.OnStopTrackingTouch,SeekBarBindingAdapter.OnProgressChanged)
            androidx.databinding.adapters.SeekBarBindingAdapter.setOnSeekBarChangeListener(this.mboundView13,
                (androidx.databinding.adapters.SeekBarBindingAdapter.OnStartTrackingTouch)null
                , (androidx.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch)null
                , mCallback19
                , (androidx.databinding.InverseBindingListener) null);
            // read mboundView8.setOnSeekBarChangeListener(SeekBarBindingAdapter.OnStartTrackingTouch,SeekBarBindingAdapter.OnStopTrackingTouch,SeekBarBindingAdapter.OnProgressChanged)
            androidx.databinding.adapters.SeekBarBindingAdapter.setOnSeekBarChangeListener(this.mboundView8,
                (androidx.databinding.adapters.SeekBarBindingAdapter.OnStartTrackingTouch)null
                , (androidx.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch)null
                , mCallback17
                , (androidx.databinding.InverseBindingListener) null);
            // read seekBarGap.setOnSeekBarChangeListener(SeekBarBindingAdapter.OnStartTrackingTouch,SeekBarBindingAdapter.OnStopTrackingTouch,SeekBarBindingAdapter.OnProgressChanged)
            androidx.databinding.adapters.SeekBarBindingAdapter.setOnSeekBarChangeListener(this.seekBarGap,
                (androidx.databinding.adapters.SeekBarBindingAdapter.OnStartTrackingTouch)null
                , (androidx.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch)null
                , mCallback16
                , (androidx.databinding.InverseBindingListener) null);
        }
        // With a null view model all three click listeners and the radio group listener are set to
        // null, because every value stays at its default.
        if ((dirtyFlags & 0x300L) != 0) {

            this.mboundView10.setOnClickListener(viewmodelSelectPrintSpeedAndroidViewViewOnClickListener);
            this.mboundView3.setOnClickListener(viewmodelOpenMoreSettingAndroidViewViewOnClickListener);
            this.mboundView4.setOnClickListener(viewmodelInputPrintCountAndroidViewViewOnClickListener);
            // The view model's checked-change listener is installed directly, with no inverse
            // binding behind it.
            androidx.databinding.adapters.RadioGroupBindingAdapter.setListeners(this.radioGroupRotation, viewmodelOnRotateCheckedChange, (androidx.databinding.InverseBindingListener) null);
        }
        // Speed is shown only as text; nothing here writes a speed seek bar.
        if ((dirtyFlags & 0x310L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, viewmodelSpeedFloatToStringFViewmodelSpeedTo254FMboundView10ResourcesGetStringViewmodelUnitMmPerSecond);
        }
        // When a progress write actually changes the bar, SeekBar reports it to the attached
        // listener. Because the callback does not check fromUser, the mapped value goes back to
        // the view model; offset 10 gives 70, which maps back to 10.
        if ((dirtyFlags & 0x302L) != 0) {

            androidx.databinding.adapters.SeekBarBindingAdapter.setProgress(this.mboundView11, offsetXTotalOffset);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView12, offsetXToStringViewmodelOffsetXAndroidStringViewmodelPrintUnitMm);
        }
        if ((dirtyFlags & 0x308L) != 0) {

            androidx.databinding.adapters.SeekBarBindingAdapter.setProgress(this.mboundView13, offsetYTotalOffset);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView14, offsetYAndroidStringViewmodelPrintUnitMm);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, mboundView4AndroidStringViewmodelPrintCount);
        }
        if ((dirtyFlags & 0x320L) != 0) {

            androidx.databinding.adapters.SeekBarBindingAdapter.setProgress(this.seekBarGap, countGap);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, gapTvSizeResourcesGetStringViewmodelPrintUnitMm);
        }
        if ((dirtyFlags & 0x340L) != 0) {

            androidx.databinding.adapters.SeekBarBindingAdapter.setProgress(this.mboundView8, countDensity);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, viewmodelDensityToString);
        }
        if ((dirtyFlags & 0x380L) != 0) {

            // View.setRotation exists only from API 11, so on older builds the frame is left
            // unrotated.
            if (getBuildSdkInt() >= 11) {

                this.mboundView1.setRotation(viewmodelRotationEvent);
            }
        }
        // Both the checked radio button and the size text come from settingParam alone, so they
        // share its mask.
        if ((dirtyFlags & 0x301L) != 0) {

            androidx.databinding.adapters.RadioGroupBindingAdapter.setCheckedButton(this.radioGroupRotation, checkedButton);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSize, viewmodelSettingParamLabelHeightTvSizeResourcesGetStringViewmodelUnitMm);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnProgressChanged(int sourceId , android.widget.SeekBar callbackArg_0, int progress, boolean fromUser) {
        // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.symenex.print.ui.printer.PrintViewModel viewModel = mViewmodel;



        // Dispatches on the source id fixed in the constructor. Every branch does nothing while no
        // view model is set, and each one inverts the mapping used in executeBindings.
        switch(sourceId) {
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // Progress 35 gives 35 * 10 / 100 = 3.5, and the int cast yields gap 3;
                    // progress 100 gives 10.
                    viewModel.setGap((int) ((progress * 10.0F)/((float) 100)));
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // Progress 46 gives 46 * 15 / 100 = 6.9, passed on as a float with no integer
                    // cast.
                    viewModel.setDensity((progress * 15.0F)/((float) 100));
                }
                break;
            }
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // Progress 70 gives 35 - 25 = 10. Progress 37 gives 18.5 - 25 = -6.5, and the
                    // int cast truncates toward zero, giving -6.
                    viewModel.setOffsetX((int) ((progress * 50.0F)/((float) 100) - 25));
                }
                break;
            }
            case 4: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // Same mapping as offset X: progress 0 gives -25, 50 gives 0 and 100 gives 25.
                    viewModel.setOffsetY((int) ((progress * 50.0F)/((float) 100) - 25));
                }
                break;
            }
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The view model whose inputPrintCount handles each click; one holder per binding is
         * reused across view model changes.
         */
        private com.symenex.print.ui.printer.PrintViewModel value;
        public OnClickListenerImpl setValue(com.symenex.print.ui.printer.PrintViewModel value) {
            this.value = value;
            // Returning null for a null model clears the view's click listener; otherwise the
            // holder itself becomes the listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null here, because the holder is installed only after setValue returned
            // it for a non-null model.
            this.value.inputPrintCount(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        /**
         * The view model whose openMoreSetting handles each click on mboundView3; it follows the
         * same null rule as the other holders.
         */
        private com.symenex.print.ui.printer.PrintViewModel value;
        public OnClickListenerImpl1 setValue(com.symenex.print.ui.printer.PrintViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.openMoreSetting(arg0); 
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        /**
         * The view model whose selectPrintSpeed handles each click on the speed text,
         * mboundView10.
         */
        private com.symenex.print.ui.printer.PrintViewModel value;
        public OnClickListenerImpl2 setValue(com.symenex.print.ui.printer.PrintViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Like the other holders, this forwards the clicked view unchanged to the view model
            // method.
            this.value.selectPrintSpeed(arg0); 
        }
    }
}
