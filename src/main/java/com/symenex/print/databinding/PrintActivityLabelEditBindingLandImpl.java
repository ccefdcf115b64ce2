/*
 * Connects the views of a layout with nineteen mapped slots to the fields of
 * PrintActivityLabelEditBinding, and sends the clicks of nine views to methods of the
 * LabelEditActivity passed to setView. The constructor maps the views, clears their tags and calls
 * invalidateAll. After that, setView or invalidateAll sets bits in mDirtyFlags and asks for a
 * rebind. executeBindings then takes and clears those bits under the object's lock, points one
 * cached listener object per action at the current activity, and installs the listeners on the
 * views. The view model given to setViewmodel is only stored and plays no part in binding.
 */
package com.symenex.print.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.symenex.print.BR;
import com.symenex.print.R;
import com.symenex.print.ui.printer.LabelEditActivity;
import com.symenex.print.ui.printer.LabelEditViewModel;
import com.symenex.print.ui.widget.LabelBoardScrollView;
import com.symenex.print.ui.widget.LabelBoardView;
import com.symenex.print.ui.widget.LabelEditMenuView;
import com.symenex.print.ui.widget.LabelEditToolsMenuView;

public class PrintActivityLabelEditBindingLandImpl extends PrintActivityLabelEditBinding {

    /**
     * No included layouts are mapped, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @NonNull
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps the resource id of each view found only by id to its slot in the bindings array.
        // Slots 10 to 18 are listed here, and slots 0 to 9 are not.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.action_bar, 10);
        sViewsWithIds.put(R.id.tv_title, 11);
        sViewsWithIds.put(R.id.layout_left, 12);
        sViewsWithIds.put(R.id.scrollView, 13);
        sViewsWithIds.put(R.id.draw_board, 14);
        sViewsWithIds.put(R.id.layout_page, 15);
        sViewsWithIds.put(R.id.tv_page, 16);
        sViewsWithIds.put(R.id.menu, 17);
        sViewsWithIds.put(R.id.menu_tools, 18);
    }

    /**
     * Slot 0 of the bindings array: the root layout, which has no public field in the base class.
     */
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Slot 7, a TextView kept only here; executeBindings gives it the preview click listener.
     */
    @Nullable
    private final TextView mboundView7;
    /**
     * Bit 0 (value 1) marks a new view and bit 2 (value 4) marks a full invalidate. Outside the
     * constructor it is read and written only under this object's lock.
     */
    private long mDirtyFlags;
    /**
     * Each cached listener field stays null until the first executeBindings pass that has a
     * non-null view. After that the same object is reused, and setValue points it at whichever
     * activity is current.
     */
    @Nullable
    private OnClickListenerImpl5 mViewClickBackAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl8 mViewClickLabelNameAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl1 mViewClickLabelSizeAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl6 mViewClickNextPageAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl2 mViewClickPrePageAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl7 mViewClickPreviewAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl3 mViewClickPrintAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl mViewClickPrintStatusAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl4 mViewClickSaveAndroidViewViewOnClickListener;

    public PrintActivityLabelEditBindingLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array holds 19 slots, indexes 0 to 18, and 18 is the highest index put in
        // sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private PrintActivityLabelEditBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 0 means no observable fields are tracked. Three view arguments
        // are passed as null, so those base fields stay null with this layout. Each cast throws
        // ClassCastException if the view in that slot has a different type.
        super(bindingComponent, root, 0, (RelativeLayout) bindings[10], null, (View) bindings[6], (View) bindings[5], (LabelBoardView) bindings[14], (ImageView) bindings[1], (ImageView) bindings[2], (TextView) bindings[4], (TextView) bindings[3], null, (LinearLayout) bindings[12], (LinearLayout) bindings[15], (LabelEditMenuView) bindings[17], (LabelEditToolsMenuView) bindings[18], (LabelBoardScrollView) bindings[13], null, (ImageView) bindings[9], (TextView) bindings[16], (ImageView) bindings[8], (TextView) bindings[11]);
        // -1 sets every bit, but invalidateAll at the end of the constructor replaces it with 4.
        this.mDirtyFlags = -1;
        // mapBindings has already placed these views in the array, so the tags they carry from the
        // layout are cleared.
        this.btnPrint.setTag((Object) null);
        this.btnTemplate.setTag((Object) null);
        this.img.setTag((Object) null);
        this.imgConnect.setTag((Object) null);
        this.labelName.setTag((Object) null);
        this.labelSize.setTag((Object) null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag((Object) null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag((Object) null);
        this.tvNextPage.setTag((Object) null);
        this.tvPrePage.setTag((Object) null);
        // Ties this binding to the root view, so it can later be found from that view.
        setRootTag(root);
        // Queues the first binding pass; because mView is still unset at that point, that pass
        // installs null listeners.
        invalidateAll();
    }

    /**
     * This sets bit 2 alone and drops any pending bit 0. Since executeBindings tests the mask 5,
     * bit 2 by itself still rebuilds all nine listeners from the current mView.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    /**
     * This is true while any dirty bit is set, which means from construction until an
     * executeBindings pass has cleared the flags.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * It accepts only BR.view and BR.viewmodel, returning false for any other id so the caller
     * knows the variable was not taken. A value of the wrong type throws ClassCastException at the
     * cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.view == variableId) {
            setView((LabelEditActivity) variable);
        } else if (BR.viewmodel != variableId) {
            return false;
        } else {
            setViewmodel((LabelEditViewModel) variable);
        }
        return true;
    }

    /**
     * The reference is stored before bit 0 is set, so the rebind this schedules reads the new
     * activity. Passing null also sets bit 0, and the next pass then removes every click listener.
     */
    public void setView(@Nullable LabelEditActivity View) {
        this.mView = View;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.view);
        super.requestRebind();
    }

    /**
     * This only stores the reference: no dirty bit is set and no rebind is requested, since
     * executeBindings never reads the view model.
     */
    public void setViewmodel(@Nullable LabelEditViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
    }

    /**
     * No observable fields are registered, so no field change can ever mark this binding dirty.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The flags are copied and zeroed inside the lock, so a setView that arrives while the views
     * are being updated sets a fresh bit and leads to another pass instead of being lost.
     */
    protected void executeBindings() {
        long dirtyFlags;
        OnClickListenerImpl printStatusListener;
        OnClickListenerImpl1 labelSizeListener;
        OnClickListenerImpl2 prePageListener;
        OnClickListenerImpl3 printListener;
        OnClickListenerImpl4 saveListener;
        OnClickListenerImpl5 backListener;
        OnClickListenerImpl6 nextPageListener;
        OnClickListenerImpl7 previewListener;
        OnClickListenerImpl8 labelNameListener;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        LabelEditActivity view = this.mView;
        // Bit 0: view changed, bit 2: everything invalidated
        if ((dirtyFlags & 5) == 0 || view == null) {
            // With a null view every listener becomes null and the views lose their click
            // handlers. The cached listener objects are not touched and keep whichever activity
            // they last held.
            labelNameListener = null;
            previewListener = null;
            nextPageListener = null;
            backListener = null;
            saveListener = null;
            printListener = null;
            prePageListener = null;
            labelSizeListener = null;
            printStatusListener = null;
        } else {
            // Example: on the first pass with an activity, this field is null, so a new listener
            // is created and stored. Later passes reuse that same object and only call setValue
            // with the new activity.
            OnClickListenerImpl printStatusImpl = this.mViewClickPrintStatusAndroidViewViewOnClickListener;
            if (printStatusImpl == null) {
                printStatusImpl = new OnClickListenerImpl();
                this.mViewClickPrintStatusAndroidViewViewOnClickListener = printStatusImpl;
            }
            // setValue returns the listener itself here, because this branch runs only when view
            // is non-null.
            OnClickListenerImpl boundPrintStatus = printStatusImpl.setValue(view);
            OnClickListenerImpl1 labelSizeImpl = this.mViewClickLabelSizeAndroidViewViewOnClickListener;
            if (labelSizeImpl == null) {
                labelSizeImpl = new OnClickListenerImpl1();
                this.mViewClickLabelSizeAndroidViewViewOnClickListener = labelSizeImpl;
            }
            OnClickListenerImpl1 boundLabelSize = labelSizeImpl.setValue(view);
            OnClickListenerImpl2 prePageImpl = this.mViewClickPrePageAndroidViewViewOnClickListener;
            if (prePageImpl == null) {
                prePageImpl = new OnClickListenerImpl2();
                this.mViewClickPrePageAndroidViewViewOnClickListener = prePageImpl;
            }
            OnClickListenerImpl2 boundPrePage = prePageImpl.setValue(view);
            OnClickListenerImpl3 printImpl = this.mViewClickPrintAndroidViewViewOnClickListener;
            if (printImpl == null) {
                printImpl = new OnClickListenerImpl3();
                this.mViewClickPrintAndroidViewViewOnClickListener = printImpl;
            }
            OnClickListenerImpl3 boundPrint = printImpl.setValue(view);
            OnClickListenerImpl4 saveImpl = this.mViewClickSaveAndroidViewViewOnClickListener;
            if (saveImpl == null) {
                saveImpl = new OnClickListenerImpl4();
                this.mViewClickSaveAndroidViewViewOnClickListener = saveImpl;
            }
            OnClickListenerImpl4 boundSave = saveImpl.setValue(view);
            OnClickListenerImpl5 backImpl = this.mViewClickBackAndroidViewViewOnClickListener;
            if (backImpl == null) {
                backImpl = new OnClickListenerImpl5();
                this.mViewClickBackAndroidViewViewOnClickListener = backImpl;
            }
            OnClickListenerImpl5 boundBack = backImpl.setValue(view);
            OnClickListenerImpl6 nextPageImpl = this.mViewClickNextPageAndroidViewViewOnClickListener;
            if (nextPageImpl == null) {
                nextPageImpl = new OnClickListenerImpl6();
                this.mViewClickNextPageAndroidViewViewOnClickListener = nextPageImpl;
            }
            OnClickListenerImpl6 boundNextPage = nextPageImpl.setValue(view);
            OnClickListenerImpl7 previewImpl = this.mViewClickPreviewAndroidViewViewOnClickListener;
            if (previewImpl == null) {
                previewImpl = new OnClickListenerImpl7();
                this.mViewClickPreviewAndroidViewViewOnClickListener = previewImpl;
            }
            OnClickListenerImpl7 boundPreview = previewImpl.setValue(view);
            OnClickListenerImpl8 labelNameImpl = this.mViewClickLabelNameAndroidViewViewOnClickListener;
            if (labelNameImpl == null) {
                labelNameImpl = new OnClickListenerImpl8();
                this.mViewClickLabelNameAndroidViewViewOnClickListener = labelNameImpl;
            }
            labelSizeListener = boundLabelSize;
            prePageListener = boundPrePage;
            printListener = boundPrint;
            saveListener = boundSave;
            backListener = boundBack;
            nextPageListener = boundNextPage;
            previewListener = boundPreview;
            labelNameListener = labelNameImpl.setValue(view);
            printStatusListener = boundPrintStatus;
        }
        // Example: after setView alone the flags are 1, and 1 & 5 = 1, so the listeners are
        // installed. A pass with flags 0 leaves every view's listener as it was.
        if ((dirtyFlags & 5) != 0) {
            // The pairings are not one to one by name: btnTemplate gets the save action, img gets
            // back, imgConnect gets print status and mboundView7 gets preview.
            this.btnPrint.setOnClickListener(printListener);
            this.btnTemplate.setOnClickListener(saveListener);
            this.img.setOnClickListener(backListener);
            this.imgConnect.setOnClickListener(printStatusListener);
            this.labelName.setOnClickListener(labelNameListener);
            this.labelSize.setOnClickListener(labelSizeListener);
            this.mboundView7.setOnClickListener(previewListener);
            this.tvNextPage.setOnClickListener(nextPageListener);
            this.tvPrePage.setOnClickListener(prePageListener);
        }
    }

    /**
     * Holds one LabelEditActivity and turns a click into a call of its clickPrintStatus method,
     * passing along the clicked view. Its eight sibling classes below differ only in which
     * activity method they call.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private LabelEditActivity value;

        /**
         * It returns null when given null, so the caller installs no listener rather than one
         * whose onClick would have no activity to call.
         */
        public OnClickListenerImpl setValue(LabelEditActivity value) {
            this.value = value;
            return value == null ? null : this;
        }

        /**
         * This relies on value being non-null, which holds for any instance that executeBindings
         * has installed.
         */
        public void onClick(View arg0) {
            this.value.clickPrintStatus(arg0);
        }
    }

    /**
     * Forwards clicks to clickLabelSize; it is installed on labelSize.
     */
    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private LabelEditActivity value;

        public OnClickListenerImpl1 setValue(LabelEditActivity value) {
            this.value = value;
            return value == null ? null : this;
        }

        public void onClick(View arg0) {
            this.value.clickLabelSize(arg0);
        }
    }

    /**
     * Forwards clicks to clickPrePage; it is installed on tvPrePage.
     */
    public static class OnClickListenerImpl2 implements View.OnClickListener {
        private LabelEditActivity value;

        public OnClickListenerImpl2 setValue(LabelEditActivity value) {
            this.value = value;
            return value == null ? null : this;
        }

        public void onClick(View arg0) {
            this.value.clickPrePage(arg0);
        }
    }

    /**
     * Forwards clicks to clickPrint; it is installed on btnPrint.
     */
    public static class OnClickListenerImpl3 implements View.OnClickListener {
        private LabelEditActivity value;

        public OnClickListenerImpl3 setValue(LabelEditActivity value) {
            this.value = value;
            return value == null ? null : this;
        }

        public void onClick(View arg0) {
            this.value.clickPrint(arg0);
        }
    }

    /**
     * Forwards clicks to clickSave; it is installed on btnTemplate.
     */
    public static class OnClickListenerImpl4 implements View.OnClickListener {
        private LabelEditActivity value;

        public OnClickListenerImpl4 setValue(LabelEditActivity value) {
            this.value = value;
            return value == null ? null : this;
        }

        public void onClick(View arg0) {
            this.value.clickSave(arg0);
        }
    }

    /**
     * Forwards clicks to clickBack; it is installed on img.
     */
    public static class OnClickListenerImpl5 implements View.OnClickListener {
        private LabelEditActivity value;

        public OnClickListenerImpl5 setValue(LabelEditActivity value) {
            this.value = value;
            return value == null ? null : this;
        }

        public void onClick(View arg0) {
            this.value.clickBack(arg0);
        }
    }

    /**
     * Forwards clicks to clickNextPage; it is installed on tvNextPage.
     */
    public static class OnClickListenerImpl6 implements View.OnClickListener {
        private LabelEditActivity value;

        public OnClickListenerImpl6 setValue(LabelEditActivity value) {
            this.value = value;
            return value == null ? null : this;
        }

        public void onClick(View arg0) {
            this.value.clickNextPage(arg0);
        }
    }

    /**
     * Forwards clicks to clickPreview; it is installed on mboundView7.
     */
    public static class OnClickListenerImpl7 implements View.OnClickListener {
        private LabelEditActivity value;

        public OnClickListenerImpl7 setValue(LabelEditActivity value) {
            this.value = value;
            return value == null ? null : this;
        }

        public void onClick(View arg0) {
            this.value.clickPreview(arg0);
        }
    }

    /**
     * Forwards clicks to clickLabelName; it is installed on labelName.
     */
    public static class OnClickListenerImpl8 implements View.OnClickListener {
        private LabelEditActivity value;

        public OnClickListenerImpl8 setValue(LabelEditActivity value) {
            this.value = value;
            return value == null ? null : this;
        }

        public void onClick(View arg0) {
            this.value.clickLabelName(arg0);
        }
    }
}
