/*
 * Keeps a label-editing dialog's views in step with a LabelText and forwards clicks on 14 of its
 * views to a BindingCommand. Setters store a value, set a bit in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits and updates only the views the bits cover.
 * From the label it picks the icons of five style buttons, whether the Excel panel is shown and
 * which data-source radio button is checked. Clicks reach _internalCallbackOnClick, which reads
 * the listener field at click time, so a new listener needs no view update, and every method
 * touches mDirtyFlags only while holding the instance lock.
 */
package com.symenex.print.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.symenex.print.BR;
import com.symenex.print.R;

/**
 * Passes itself into every click listener it builds, so _internalCallbackOnClick receives the
 * clicks from all 14 listening views.
 */
public class PrintDialogLabelEditBindingImpl extends PrintDialogLabelEditBinding implements com.symenex.print.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout maps no included layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives each view that has an id but no binding a fixed slot from 17 to 37 in the array
        // that mapBindings fills. Slot 0 is the root, and slots 1 to 16 hold the 16 views whose
        // tags the constructor clears. Changing a number here means changing the matching cast in
        // the private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.symenex.print.R.id.et_content, 17);
        sViewsWithIds.put(com.symenex.print.R.id.layout_text_format, 18);
        sViewsWithIds.put(com.symenex.print.R.id.layout_text_format2, 19);
        sViewsWithIds.put(com.symenex.print.R.id.data_source_text, 20);
        sViewsWithIds.put(com.symenex.print.R.id.data_source_serial, 21);
        sViewsWithIds.put(com.symenex.print.R.id.data_source_excel, 22);
        sViewsWithIds.put(com.symenex.print.R.id.tv_excel_name, 23);
        sViewsWithIds.put(com.symenex.print.R.id.tv_excel_column, 24);
        sViewsWithIds.put(com.symenex.print.R.id.layout_sequence, 25);
        sViewsWithIds.put(com.symenex.print.R.id.tv_sequence, 26);
        sViewsWithIds.put(com.symenex.print.R.id.edit_sequence, 27);
        sViewsWithIds.put(com.symenex.print.R.id.layout_letter_space, 28);
        sViewsWithIds.put(com.symenex.print.R.id.seekBar_letter_space, 29);
        sViewsWithIds.put(com.symenex.print.R.id.tv_letter_space, 30);
        sViewsWithIds.put(com.symenex.print.R.id.layout_line_space, 31);
        sViewsWithIds.put(com.symenex.print.R.id.seekBar_line_space, 32);
        sViewsWithIds.put(com.symenex.print.R.id.tv_line_space, 33);
        sViewsWithIds.put(com.symenex.print.R.id.layout_date_format, 34);
        sViewsWithIds.put(com.symenex.print.R.id.layout_date_time, 35);
        sViewsWithIds.put(com.symenex.print.R.id.layout_date_offset, 36);
        sViewsWithIds.put(com.symenex.print.R.id.auto_update, 37);
    }
    // dirty flags: 0x1 label, 0x2 itemClickListener, 0x4 initial/full rebind
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Each callback is built once in the constructor and reused on every rebind. The id it carries
     * is one less than the number in its name, so mCallback15 carries 14.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback15;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback14;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    /**
     * mapBindings walks root into a 38-slot array (0 to 37), using sViewsWithIds for the plain
     * views with ids, and the private constructor then takes the views out of that array.
     */
    public PrintDialogLabelEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
    }
    private PrintDialogLabelEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable fields this binding watches, which is why
        // onFieldChange has nothing to handle. The casts must follow the superclass constructor's
        // parameter order, and a slot holding another view type fails here with
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[37]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.RadioButton) bindings[22]
            , (android.widget.RadioButton) bindings[21]
            , (android.widget.RadioButton) bindings[20]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.EditText) bindings[27]
            , (android.widget.EditText) bindings[17]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.RadioGroup) bindings[10]
            , (androidx.appcompat.widget.AppCompatSeekBar) bindings[29]
            , (androidx.appcompat.widget.AppCompatSeekBar) bindings[32]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[26]
            );
        // Clears the tag on each of the 16 views that receive an icon, a visibility, a checked
        // button or a click listener.
        this.btnBold.setTag(null);
        this.btnFontType.setTag(null);
        this.btnItalic.setTag(null);
        this.btnReverse.setTag(null);
        this.btnThru.setTag(null);
        this.btnUnderline.setTag(null);
        this.dateFormat.setTag(null);
        this.dateTime.setTag(null);
        this.decrease.setTag(null);
        this.etOffset.setTag(null);
        this.etTextSize.setTag(null);
        this.increase.setTag(null);
        this.layoutExcel.setTag(null);
        // Slot 0 is the layout root; apart from the cleared tag, nothing here binds to it.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.offsetDecrease.setTag(null);
        this.offsetIncrease.setTag(null);
        this.radioGroupDataSource.setTag(null);
        // Stores this binding on the root view so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // listeners
        mCallback15 = new com.symenex.print.generated.callback.OnClickListener(this, 14);
        // The listeners are final and must exist before the first binding pass, because the 0x4
        // pass attaches them. For example, mCallback2 carries id 1 and is set on btnFontType.
        mCallback11 = new com.symenex.print.generated.callback.OnClickListener(this, 10);
        mCallback6 = new com.symenex.print.generated.callback.OnClickListener(this, 5);
        mCallback2 = new com.symenex.print.generated.callback.OnClickListener(this, 1);
        mCallback12 = new com.symenex.print.generated.callback.OnClickListener(this, 11);
        mCallback9 = new com.symenex.print.generated.callback.OnClickListener(this, 8);
        mCallback5 = new com.symenex.print.generated.callback.OnClickListener(this, 4);
        mCallback13 = new com.symenex.print.generated.callback.OnClickListener(this, 12);
        mCallback8 = new com.symenex.print.generated.callback.OnClickListener(this, 7);
        mCallback4 = new com.symenex.print.generated.callback.OnClickListener(this, 3);
        mCallback14 = new com.symenex.print.generated.callback.OnClickListener(this, 13);
        mCallback10 = new com.symenex.print.generated.callback.OnClickListener(this, 9);
        mCallback7 = new com.symenex.print.generated.callback.OnClickListener(this, 6);
        mCallback3 = new com.symenex.print.generated.callback.OnClickListener(this, 2);
        // Replaces the all-ones start value with 0x4 and schedules the first pass, which attaches
        // every listener and reads whatever label has been set by the time the pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so bits 0x1 and 0x2 are dropped. Nothing is lost,
                // because 0x4 alone passes both the 0x5 label test and the listener test, and 0x2
                // is never tested.
                mDirtyFlags = 0x4L;
        }
        // Called outside the lock; the pass runs later and sees every bit set before it starts.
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
        if (BR.label == variableId) {
            // A null value is stored as it is; an object of another type throws ClassCastException
            // before anything is stored.
            setLabel((com.symenex.data.entity.LabelText) variable);
        }
        else if (BR.itemClickListener == variableId) {
            setItemClickListener((com.symenex.base.base.BindingCommand) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLabel(@Nullable com.symenex.data.entity.LabelText Label) {
        // The field is written before 0x1 is set, so a pass triggered by that bit reads the new
        // label. The bit makes the next pass redo the icons, the Excel panel visibility and the
        // checked radio button.
        this.mLabel = Label;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that its label property changed, then asks for the
        // rebind.
        notifyPropertyChanged(BR.label);
        super.requestRebind();
    }
    @Override
    public void setItemClickListener(@Nullable com.symenex.base.base.BindingCommand ItemClickListener) {
        // No check in executeBindings tests 0x2, so the pass this requests changes no view. The
        // click callbacks use the new command on their next click because they read the field each
        // time.
        this.mItemClickListener = ItemClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.itemClickListener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits under the lock, so a setter running during this pass sets
        // fresh bits for the next pass instead of having them wiped here.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both fields are copied to locals once, so the whole pass works from the same label and
        // command even if a setter runs meanwhile.
        com.symenex.data.entity.LabelText Label = mLabel;
        com.symenex.base.base.BindingCommand ItemClickListener = mItemClickListener;
        boolean LabelisUnderline = false;
        android.graphics.drawable.Drawable btnUnderlineAndroidDrawableRSrcPrintIcUnderline2Btn = null;
        int LabelgetFontColor = 0;
        boolean LabelisThru = false;
        boolean LabelisBindExcel = false;
        android.graphics.drawable.Drawable btnReverseAndroidDrawableRSrcPrintIcReverse2BtnAndroidDrawableRSrcPrintIcReverseLabelgetFontColor1 = null;
        boolean LabelisBold = false;
        android.graphics.drawable.Drawable btnBoldLabelisBoldBtnBoldAndroidDrawableRSrcPrintIcBold2AndroidDrawableRSrcPrintIcBold = null;
        boolean LabelisIncrease = false;
        int LabelisBindExcel2 = 0;
        boolean LabelisBindExcel3 = false;
        android.graphics.drawable.Drawable btnItalicLabelisItalicBtnItalicAndroidDrawableRSrcPrintIcItalic2AndroidDrawableRSrcPrintIcItalic = null;
        android.graphics.drawable.Drawable btnThruLabelisThruBtnThruAndroidDrawableRSrcPrintIcDeleteline2AndroidDrawableRSrcPrintIcDeleteline = null;
        boolean LabelisItalic = false;
        int LabelgetFontColor1Of1 = 0;

        // Entered for a label change (0x1) or a full rebind (0x4). With only 0x2 set, this block
        // and every view update below are skipped.
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null label, every flag stays false and the font colour stays 0. The views
                // then show the plain icons, a hidden Excel panel and the text data source
                // checked.
                if (Label != null) {
                    // read Label.isUnderline()
                    LabelisUnderline = Label.isUnderline();
                    // read Label.isBold()
                    LabelisBold = Label.isBold();
                    // read Label.isItalic()
                    LabelisItalic = Label.isItalic();
                    // read Label.fontColor
                    LabelgetFontColor = Label.getFontColor();
                    // read Label.isThru()
                    LabelisThru = Label.isThru();
                    // read Label.isIncrease()
                    LabelisIncrease = Label.isIncrease();
                    // read Label.isBindExcel()
                    LabelisBindExcel = Label.isBindExcel();
                }
            // Each test sets one of a pair of bits in the local copy by outcome, for instance 0x10
            // for underline on and 0x8 for off. Of all these bits, only 0x200 is read again.
            if((dirtyFlags & 0x5L) != 0) {
                if(LabelisUnderline) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(LabelisBold) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(LabelisItalic) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(LabelisThru) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                // 0x200 marks isIncrease as false and is what lets the excel-or-text choice below
                // run. When isIncrease is true, the serial button is chosen and that choice is
                // skipped.
                if(LabelisIncrease) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                // 0x100 and 0x80 are set here but never read; the Excel visibility comes straight
                // from the boolean.
                if(LabelisBindExcel) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                // read Label.isUnderline() ? @drawable/print_ic_underline2 : @drawable/print_ic_underline
                btnUnderlineAndroidDrawableRSrcPrintIcUnderline2Btn = LabelisUnderline ? androidx.appcompat.content.res.AppCompatResources.getDrawable(btnUnderline.getContext(), R.drawable.print_ic_underline2) : androidx.appcompat.content.res.AppCompatResources.getDrawable(btnUnderline.getContext(), R.drawable.print_ic_underline);
                // read Label.isBold() ? @drawable/print_ic_bold2 : @drawable/print_ic_bold
                btnBoldLabelisBoldBtnBoldAndroidDrawableRSrcPrintIcBold2AndroidDrawableRSrcPrintIcBold = LabelisBold ? androidx.appcompat.content.res.AppCompatResources.getDrawable(btnBold.getContext(), R.drawable.print_ic_bold2) : androidx.appcompat.content.res.AppCompatResources.getDrawable(btnBold.getContext(), R.drawable.print_ic_bold);
                // read Label.isItalic() ? @drawable/print_ic_italic2 : @drawable/print_ic_italic
                btnItalicLabelisItalicBtnItalicAndroidDrawableRSrcPrintIcItalic2AndroidDrawableRSrcPrintIcItalic = LabelisItalic ? androidx.appcompat.content.res.AppCompatResources.getDrawable(btnItalic.getContext(), R.drawable.print_ic_italic2) : androidx.appcompat.content.res.AppCompatResources.getDrawable(btnItalic.getContext(), R.drawable.print_ic_italic);


                // read Label.fontColor == -1
                LabelgetFontColor1Of1 = (LabelgetFontColor == -1) ? 1 : 0;
                // read Label.isThru() ? @drawable/print_ic_deleteline2 : @drawable/print_ic_deleteline
                btnThruLabelisThruBtnThruAndroidDrawableRSrcPrintIcDeleteline2AndroidDrawableRSrcPrintIcDeleteline = LabelisThru ? androidx.appcompat.content.res.AppCompatResources.getDrawable(btnThru.getContext(), R.drawable.print_ic_deleteline2) : androidx.appcompat.content.res.AppCompatResources.getDrawable(btnThru.getContext(), R.drawable.print_ic_deleteline);
                // read Label.isBindExcel() ? View.VISIBLE : View.GONE
                LabelisBindExcel2 = (LabelisBindExcel) ? android.view.View.VISIBLE : android.view.View.GONE;
            // A font colour of exactly -1 sets 0x40 and picks print_ic_reverse2. Any other value,
            // such as the 0 of a null label, sets 0x20 and picks print_ic_reverse.
            if((dirtyFlags & 0x5L) != 0) {
                if(LabelgetFontColor1Of1 != 0) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read Label.fontColor == -1 ? @drawable/print_ic_reverse2 : @drawable/print_ic_reverse
                btnReverseAndroidDrawableRSrcPrintIcReverse2BtnAndroidDrawableRSrcPrintIcReverseLabelgetFontColor1 = (LabelgetFontColor1Of1 != 0) ? androidx.appcompat.content.res.AppCompatResources.getDrawable(btnReverse.getContext(), R.drawable.print_ic_reverse2) : androidx.appcompat.content.res.AppCompatResources.getDrawable(btnReverse.getContext(), R.drawable.print_ic_reverse);
        }
        // read Label.isBindExcel() ? @id/data_source_excel : @id/data_source_text
        int LabelisBindExcelExcelSourceTextOfRadioGroupDataSourceLabelisBindExcel0 = 0;

        // Only a label pass with isIncrease false gets here. It reads isBindExcel again into its
        // own local and picks data_source_excel when true, otherwise data_source_text.
        if ((dirtyFlags & 0x200L) != 0) {



                if (Label != null) {
                    // read Label.isBindExcel()
                    LabelisBindExcel3 = Label.isBindExcel();
                }
            if((dirtyFlags & 0x200L) != 0) {
                if(LabelisBindExcel3) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }


                // read Label.isBindExcel() ? @id/data_source_excel : @id/data_source_text
                LabelisBindExcelExcelSourceTextOfRadioGroupDataSourceLabelisBindExcel0 = ((LabelisBindExcel3) ? (com.symenex.print.R.id.data_source_excel) : (com.symenex.print.R.id.data_source_text));
        }
        // read Label.isIncrease() ? @id/data_source_serial : (Label.isBindExcel() ? @id/data_source_excel : @id/data_source_text)
        int LabelisBindExcelExcelSourceTextOfRadioGroupDataSourceLabelisBindExcel = 0;

        // Uses the same condition as the label block, so the radio id stays 0 unless label data
        // was read. Trace: isIncrease true gives data_source_serial whatever isBindExcel is, while
        // isIncrease false with isBindExcel true gives data_source_excel.
        if ((dirtyFlags & 0x5L) != 0) {


                LabelisBindExcelExcelSourceTextOfRadioGroupDataSourceLabelisBindExcel = (LabelisIncrease) ? (com.symenex.print.R.id.data_source_serial) : (LabelisBindExcelExcelSourceTextOfRadioGroupDataSourceLabelisBindExcel0);
        }
        // Listeners are attached only on a full rebind, meaning the first pass or a pass after
        // invalidateAll; setLabel alone never reattaches them.
        if ((dirtyFlags & 0x4L) != 0) {

            this.btnBold.setOnClickListener(mCallback6);
            this.btnFontType.setOnClickListener(mCallback2);
            this.btnItalic.setOnClickListener(mCallback7);
            this.btnReverse.setOnClickListener(mCallback10);
            this.btnThru.setOnClickListener(mCallback9);
            this.btnUnderline.setOnClickListener(mCallback8);
            this.dateFormat.setOnClickListener(mCallback11);
            this.dateTime.setOnClickListener(mCallback12);
            this.decrease.setOnClickListener(mCallback3);
            this.etOffset.setOnClickListener(mCallback14);
            this.etTextSize.setOnClickListener(mCallback4);
            this.increase.setOnClickListener(mCallback5);
            this.offsetDecrease.setOnClickListener(mCallback13);
            this.offsetIncrease.setOnClickListener(mCallback15);
        }
        // Pushes the five icons, the Excel panel visibility and the chosen radio id. Each icon was
        // loaded with its own button's context.
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.btnBold, btnBoldLabelisBoldBtnBoldAndroidDrawableRSrcPrintIcBold2AndroidDrawableRSrcPrintIcBold);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.btnItalic, btnItalicLabelisItalicBtnItalicAndroidDrawableRSrcPrintIcItalic2AndroidDrawableRSrcPrintIcItalic);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.btnReverse, btnReverseAndroidDrawableRSrcPrintIcReverse2BtnAndroidDrawableRSrcPrintIcReverseLabelgetFontColor1);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.btnThru, btnThruLabelisThruBtnThruAndroidDrawableRSrcPrintIcDeleteline2AndroidDrawableRSrcPrintIcDeleteline);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.btnUnderline, btnUnderlineAndroidDrawableRSrcPrintIcUnderline2Btn);
            // VISIBLE when the label is bound to Excel, otherwise GONE, so a hidden panel takes no
            // layout space.
            this.layoutExcel.setVisibility(LabelisBindExcel2);
            // Priority is serial, then excel, then text, as worked out in the two blocks above.
            androidx.databinding.adapters.RadioGroupBindingAdapter.setCheckedButton(this.radioGroupDataSource, LabelisBindExcelExcelSourceTextOfRadioGroupDataSourceLabelisBindExcel);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // Every case from 1 to 14 does the same work, and any other id does nothing. The command
        // receives the clicked View and a null second argument, so the View is the only sign of
        // which control was used.
        switch(sourceId) {
            // Id 1 comes from mCallback2 on btnFontType. The field is copied to a local so a
            // concurrent setItemClickListener cannot null it between the check and the call.
            case 1: {
                // localize variables for thread safety
                // ItemClickListener
                com.symenex.base.base.BindingCommand ItemClickListener = mItemClickListener;
                // ItemClickListener != null
                boolean ItemClickListenerJavaLangObjectNull = false;



                ItemClickListenerJavaLangObjectNull = (ItemClickListener) != (null);
                // With no command set, the click is simply dropped.
                if (ItemClickListenerJavaLangObjectNull) {

                    // This binding passes null as the second argument in every case.
                    ItemClickListener.onClick(callbackArg_0, null);
                }
                break;
            }
            // Id 2 comes from mCallback3 on decrease.
            case 2: {
                // localize variables for thread safety
                // ItemClickListener
                com.symenex.base.base.BindingCommand ItemClickListener = mItemClickListener;
                // ItemClickListener != null
                boolean ItemClickListenerJavaLangObjectNullCastItemClickListener = false;



                ItemClickListenerJavaLangObjectNullCastItemClickListener = (ItemClickListener) != (null);
                if (ItemClickListenerJavaLangObjectNullCastItemClickListener) {

                    ItemClickListener.onClick(callbackArg_0, null);
                }
                break;
            }
            // Id 3 comes from mCallback4 on etTextSize.
            case 3: {
                // localize variables for thread safety
                // ItemClickListener
                com.symenex.base.base.BindingCommand ItemClickListener = mItemClickListener;
                // ItemClickListener != null
                boolean ItemClickListenerJavaLangObjectNullCastItemClickListener = false;



                ItemClickListenerJavaLangObjectNullCastItemClickListener = (ItemClickListener) != (null);
                if (ItemClickListenerJavaLangObjectNullCastItemClickListener) {

                    ItemClickListener.onClick(callbackArg_0, null);
                }
                break;
            }
            // Id 4 comes from mCallback5 on increase.
            case 4: {
                // localize variables for thread safety
                // ItemClickListener
                com.symenex.base.base.BindingCommand ItemClickListener = mItemClickListener;
                // ItemClickListener != null
                boolean ItemClickListenerJavaLangObjectNullCastItemClickListener = false;



                ItemClickListenerJavaLangObjectNullCastItemClickListener = (ItemClickListener) != (null);
                if (ItemClickListenerJavaLangObjectNullCastItemClickListener) {

                    ItemClickListener.onClick(callbackArg_0, null);
                }
                break;
            }
            // Id 5 comes from mCallback6 on btnBold.
            case 5: {
                // localize variables for thread safety
                // ItemClickListener
                com.symenex.base.base.BindingCommand ItemClickListener = mItemClickListener;
                // ItemClickListener != null
                boolean ItemClickListenerJavaLangObjectNullCastItemClickListener = false;



                ItemClickListenerJavaLangObjectNullCastItemClickListener = (ItemClickListener) != (null);
                if (ItemClickListenerJavaLangObjectNullCastItemClickListener) {

                    ItemClickListener.onClick(callbackArg_0, null);
                }
                break;
            }
            // Id 6 comes from mCallback7 on btnItalic.
            case 6: {
                // localize variables for thread safety
                // ItemClickListener
                com.symenex.base.base.BindingCommand ItemClickListener = mItemClickListener;
                // ItemClickListener != null
                boolean ItemClickListenerJavaLangObjectNullCastItemClickListener = false;



                ItemClickListenerJavaLangObjectNullCastItemClickListener = (ItemClickListener) != (null);
                if (ItemClickListenerJavaLangObjectNullCastItemClickListener) {

                    ItemClickListener.onClick(callbackArg_0, null);
                }
                break;
            }
            // Id 7 comes from mCallback8 on btnUnderline.
            case 7: {
                // localize variables for thread safety
                // ItemClickListener
                com.symenex.base.base.BindingCommand ItemClickListener = mItemClickListener;
                // ItemClickListener != null
                boolean ItemClickListenerJavaLangObjectNullCastItemClickListener = false;



                ItemClickListenerJavaLangObjectNullCastItemClickListener = (ItemClickListener) != (null);
                if (ItemClickListenerJavaLangObjectNullCastItemClickListener) {

                    ItemClickListener.onClick(callbackArg_0, null);
                }
                break;
            }
            // Id 8 comes from mCallback9 on btnThru.
            case 8: {
                // localize variables for thread safety
                // ItemClickListener
                com.symenex.base.base.BindingCommand ItemClickListener = mItemClickListener;
                // ItemClickListener != null
                boolean ItemClickListenerJavaLangObjectNullCastItemClickListener = false;



                ItemClickListenerJavaLangObjectNullCastItemClickListener = (ItemClickListener) != (null);
                if (ItemClickListenerJavaLangObjectNullCastItemClickListener) {

                    ItemClickListener.onClick(callbackArg_0, null);
                }
                break;
            }
            // Id 9 comes from mCallback10 on btnReverse.
            case 9: {
                // localize variables for thread safety
                // ItemClickListener
                com.symenex.base.base.BindingCommand ItemClickListener = mItemClickListener;
                // ItemClickListener != null
                boolean ItemClickListenerJavaLangObjectNullCastItemClickListener = false;



                ItemClickListenerJavaLangObjectNullCastItemClickListener = (ItemClickListener) != (null);
                if (ItemClickListenerJavaLangObjectNullCastItemClickListener) {

                    ItemClickListener.onClick(callbackArg_0, null);
                }
                break;
            }
            // Id 10 comes from mCallback11 on dateFormat.
            case 10: {
                // localize variables for thread safety
                // ItemClickListener
                com.symenex.base.base.BindingCommand ItemClickListener = mItemClickListener;
                // ItemClickListener != null
                boolean ItemClickListenerJavaLangObjectNullCastItemClickListener = false;



                ItemClickListenerJavaLangObjectNullCastItemClickListener = (ItemClickListener) != (null);
                if (ItemClickListenerJavaLangObjectNullCastItemClickListener) {

                    ItemClickListener.onClick(callbackArg_0, null);
                }
                break;
            }
            // Id 11 comes from mCallback12 on dateTime.
            case 11: {
                // localize variables for thread safety
                // ItemClickListener
                com.symenex.base.base.BindingCommand ItemClickListener = mItemClickListener;
                // ItemClickListener != null
                boolean ItemClickListenerJavaLangObjectNullCastItemClickListener = false;



                ItemClickListenerJavaLangObjectNullCastItemClickListener = (ItemClickListener) != (null);
                if (ItemClickListenerJavaLangObjectNullCastItemClickListener) {

                    ItemClickListener.onClick(callbackArg_0, null);
                }
                break;
            }
            // Id 12 comes from mCallback13 on offsetDecrease.
            case 12: {
                // localize variables for thread safety
                // ItemClickListener
                com.symenex.base.base.BindingCommand ItemClickListener = mItemClickListener;
                // ItemClickListener != null
                boolean ItemClickListenerJavaLangObjectNullCastItemClickListener = false;



                ItemClickListenerJavaLangObjectNullCastItemClickListener = (ItemClickListener) != (null);
                if (ItemClickListenerJavaLangObjectNullCastItemClickListener) {

                    ItemClickListener.onClick(callbackArg_0, null);
                }
                break;
            }
            // Id 13 comes from mCallback14 on etOffset.
            case 13: {
                // localize variables for thread safety
                // ItemClickListener
                com.symenex.base.base.BindingCommand ItemClickListener = mItemClickListener;
                // ItemClickListener != null
                boolean ItemClickListenerJavaLangObjectNullCastItemClickListener = false;



                ItemClickListenerJavaLangObjectNullCastItemClickListener = (ItemClickListener) != (null);
                if (ItemClickListenerJavaLangObjectNullCastItemClickListener) {

                    ItemClickListener.onClick(callbackArg_0, null);
                }
                break;
            }
            // Id 14 comes from mCallback15 on offsetIncrease, the highest id the constructor hands
            // out.
            case 14: {
                // localize variables for thread safety
                // ItemClickListener
                com.symenex.base.base.BindingCommand ItemClickListener = mItemClickListener;
                // ItemClickListener != null
                boolean ItemClickListenerJavaLangObjectNullCastItemClickListener = false;



                ItemClickListenerJavaLangObjectNullCastItemClickListener = (ItemClickListener) != (null);
                if (ItemClickListenerJavaLangObjectNullCastItemClickListener) {

                    ItemClickListener.onClick(callbackArg_0, null);
                }
                break;
            }
        }
    }
}
