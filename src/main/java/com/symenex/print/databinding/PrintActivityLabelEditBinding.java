/*
 * Holds the views of the label edit screen and its two bindable variables, a LabelEditViewModel
 * and a LabelEditActivity. The constructor stores each view reference handed up by a concrete
 * subclass. That subclass implements setViewmodel and setView to write mViewmodel and mView and
 * schedule rebinds. All static inflate and bind methods target print_activity_label_edit through
 * ViewDataBinding; the ones without a component argument pass DataBindingUtil's default component.
 */
package com.symenex.print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.symenex.base.ui.DrawableTextView;
import com.symenex.print.R;
import com.symenex.print.ui.printer.LabelEditActivity;
import com.symenex.print.ui.printer.LabelEditViewModel;
import com.symenex.print.ui.widget.LabelBoardScrollView;
import com.symenex.print.ui.widget.LabelBoardView;
import com.symenex.print.ui.widget.LabelEditMenuView;
import com.symenex.print.ui.widget.LabelEditToolsMenuView;

public abstract class PrintActivityLabelEditBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout actionBar;
    @NonNull
    public final DrawableTextView btnPreview;
    /**
     * btnPrint and btnTemplate are typed as plain View, so callers get only View methods unless
     * they cast.
     */
    @NonNull
    public final View btnPrint;
    @NonNull
    public final View btnTemplate;
    @NonNull
    public final LabelBoardView drawBoard;
    @NonNull
    public final ImageView img;
    @NonNull
    public final ImageView imgConnect;
    @NonNull
    public final TextView labelName;
    @NonNull
    public final TextView labelSize;
    @NonNull
    public final LinearLayout layoutBottom;
    @NonNull
    public final LinearLayout layoutLeft;
    @NonNull
    public final LinearLayout layoutPage;
    @NonNull
    public final LabelEditMenuView menu;
    @NonNull
    public final LabelEditToolsMenuView menuTools;
    @NonNull
    public final LabelBoardScrollView scrollView;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final ImageView tvNextPage;
    @NonNull
    public final TextView tvPage;
    @NonNull
    public final ImageView tvPrePage;
    @NonNull
    public final TextView tvTitle;
    /**
     * Read through getViewmodel, and written only by the subclass's setViewmodel so a rebind is
     * scheduled with each change.
     */
    @Bindable
    protected LabelEditViewModel mViewmodel;
    /**
     * Read through getView and written by the subclass's setView. It may be null until a view is
     * set.
     */
    @Bindable
    protected LabelEditActivity mView;

    protected PrintActivityLabelEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RelativeLayout actionBar, DrawableTextView btnPreview, View btnPrint, View btnTemplate,
        LabelBoardView drawBoard, ImageView img, ImageView imgConnect, TextView labelName,
        TextView labelSize, LinearLayout layoutBottom, LinearLayout layoutLeft,
        LinearLayout layoutPage, LabelEditMenuView menu, LabelEditToolsMenuView menuTools,
        LabelBoardScrollView scrollView, TextView tvName, ImageView tvNextPage, TextView tvPage,
        ImageView tvPrePage, TextView tvTitle) {
        // _localFieldCount tells the base class how many observable fields the subclass may
        // register for change callbacks.
        super(_bindingComponent, _root, _localFieldCount);
        this.actionBar = actionBar;
        this.btnPreview = btnPreview;
        this.btnPrint = btnPrint;
        this.btnTemplate = btnTemplate;
        this.drawBoard = drawBoard;
        this.img = img;
        this.imgConnect = imgConnect;
        this.labelName = labelName;
        this.labelSize = labelSize;
        this.layoutBottom = layoutBottom;
        this.layoutLeft = layoutLeft;
        this.layoutPage = layoutPage;
        this.menu = menu;
        this.menuTools = menuTools;
        this.scrollView = scrollView;
        this.tvName = tvName;
        this.tvNextPage = tvNextPage;
        this.tvPage = tvPage;
        this.tvPrePage = tvPrePage;
        this.tvTitle = tvTitle;
    }

    /**
     * Implementations store the value in mViewmodel and request a rebind. Null is accepted.
     */
    public abstract void setViewmodel(@Nullable LabelEditViewModel viewmodel);

    @Nullable
    public LabelEditViewModel getViewmodel() {
        return mViewmodel;
    }

    public abstract void setView(@Nullable LabelEditActivity view);

    @Nullable
    public LabelEditActivity getView() {
        return mView;
    }

    @NonNull
    public static PrintActivityLabelEditBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true the inflated tree is added to root; when it is false, root
        // still supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PrintActivityLabelEditBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The component is handed through to data binding and is used when the binding is created.
        return ViewDataBinding.<PrintActivityLabelEditBinding>inflateInternal(inflater, R.layout.print_activity_label_edit, root, attachToRoot, component);
    }

    @NonNull
    public static PrintActivityLabelEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PrintActivityLabelEditBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // With no parent and attachToRoot false, the returned tree is detached and has no layout
        // parameters from a container.
        return ViewDataBinding.<PrintActivityLabelEditBinding>inflateInternal(inflater, R.layout.print_activity_label_edit, null, false, component);
    }

    public static PrintActivityLabelEditBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PrintActivityLabelEditBinding bind(@NonNull View view,
        @Nullable Object component) {
        // Binds an existing view. The view must be the root of a print_activity_label_edit layout
        // for the cast to hold.
        return (PrintActivityLabelEditBinding)bind(component, view, R.layout.print_activity_label_edit);
    }
}
