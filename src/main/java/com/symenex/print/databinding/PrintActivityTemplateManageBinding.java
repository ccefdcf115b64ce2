/*
 * Holds typed references to the views of the print_activity_template_manage layout: two
 * RecyclerViews, a SmartRefreshLayout and an ActionBarView. It also keeps a slot for a
 * TemplateManageViewModel, and static factories inflate that layout or bind a view already
 * inflated from it. Every inflate and bind overload ends in ViewDataBinding.inflateInternal or
 * bind with this layout id. The views then reach the protected constructor from the concrete
 * subclass. The view model is written through the subclass's setViewmodel and read back with
 * getViewmodel.
 */
package com.symenex.print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.symenex.base.ui.ActionBarView;
import com.symenex.print.R;
import com.symenex.print.ui.printer.TemplateManageViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class PrintActivityTemplateManageBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView listLabel;

  @NonNull
  public final RecyclerView listMenu;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ActionBarView title;

  @Bindable
  protected TemplateManageViewModel mViewmodel;

  /**
   * The subclass passes its observable slot count and the views it located; this constructor only
   * stores them.
   */
  protected PrintActivityTemplateManageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView listLabel, RecyclerView listMenu,
      SmartRefreshLayout refreshLayout, ActionBarView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listLabel = listLabel;
    this.listMenu = listMenu;
    this.refreshLayout = refreshLayout;
    this.title = title;
  }

  /**
   * Implementations decide whether setting the view model should trigger any rebinding.
   */
  public abstract void setViewmodel(@Nullable TemplateManageViewModel viewmodel);

  @Nullable
  public TemplateManageViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static PrintActivityTemplateManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PrintActivityTemplateManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the tree to root; false only borrows root's layout params.
    return ViewDataBinding.<PrintActivityTemplateManageBinding>inflateInternal(inflater, R.layout.print_activity_template_manage, root, attachToRoot, component);
  }

  @NonNull
  public static PrintActivityTemplateManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PrintActivityTemplateManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached and without a parent, so no parent layout params are applied.
    return ViewDataBinding.<PrintActivityTemplateManageBinding>inflateInternal(inflater, R.layout.print_activity_template_manage, null, false, component);
  }

  @NonNull
  public static PrintActivityTemplateManageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PrintActivityTemplateManageBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view having been inflated from print_activity_template_manage.
    return (PrintActivityTemplateManageBinding)bind(component, view, R.layout.print_activity_template_manage);
  }
}
