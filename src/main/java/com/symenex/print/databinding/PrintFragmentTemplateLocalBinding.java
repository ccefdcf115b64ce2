/*
 * Declares the local-template fragment binding. It holds final references to searchLayout,
 * refreshLayout, recycleView and selectLayout, to the DrawableTextView items selectAll, share,
 * delete, upload and cancel, and to a bindable TemplateLocalViewModel slot. Factories either
 * inflate print_fragment_template_local or wrap an existing view, and the overloads with fewer
 * arguments fill in DataBindingUtil.getDefaultComponent(). The view model is written only through
 * the abstract setViewmodel, which the concrete subclass implements, and is read back through
 * getViewmodel.
 */
package com.symenex.print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.symenex.base.ui.DrawableTextView;
import com.symenex.print.R;
import com.symenex.print.ui.printer.fragment.TemplateLocalViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import xyz.mxlei.mxui.searchbox.SearchLayout;

public abstract class PrintFragmentTemplateLocalBinding extends ViewDataBinding {
  @NonNull
  public final DrawableTextView cancel;

  @NonNull
  public final DrawableTextView delete;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final SearchLayout searchLayout;

  @NonNull
  public final DrawableTextView selectAll;

  @NonNull
  public final LinearLayout selectLayout;

  @NonNull
  public final DrawableTextView share;

  @NonNull
  public final DrawableTextView upload;

  /**
   * Stays null until setViewmodel runs; it is protected so the subclass can assign it directly.
   */
  @Bindable
  protected TemplateLocalViewModel mViewmodel;

  /**
   * Five of the nine views share the DrawableTextView type. A subclass that passes them out of
   * this alphabetical order would still compile, but cancel, delete, selectAll, share and upload
   * would be wired to the wrong views.
   */
  protected PrintFragmentTemplateLocalBinding(Object _bindingComponent, View _root,
      int _localFieldCount, DrawableTextView cancel, DrawableTextView delete,
      RecyclerView recycleView, SmartRefreshLayout refreshLayout, SearchLayout searchLayout,
      DrawableTextView selectAll, LinearLayout selectLayout, DrawableTextView share,
      DrawableTextView upload) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.delete = delete;
    this.recycleView = recycleView;
    this.refreshLayout = refreshLayout;
    this.searchLayout = searchLayout;
    this.selectAll = selectAll;
    this.selectLayout = selectLayout;
    this.share = share;
    this.upload = upload;
  }

  public abstract void setViewmodel(@Nullable TemplateLocalViewModel viewmodel);

  /**
   * Returns mViewmodel as last assigned, or null before any assignment.
   */
  @Nullable
  public TemplateLocalViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static PrintFragmentTemplateLocalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrintFragmentTemplateLocalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PrintFragmentTemplateLocalBinding>inflateInternal(inflater, R.layout.print_fragment_template_local, root, attachToRoot, component);
  }

  @NonNull
  public static PrintFragmentTemplateLocalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrintFragmentTemplateLocalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed and attachToRoot is false, so the caller attaches getRoot() itself.
    return ViewDataBinding.<PrintFragmentTemplateLocalBinding>inflateInternal(inflater, R.layout.print_fragment_template_local, null, false, component);
  }

  public static PrintFragmentTemplateLocalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PrintFragmentTemplateLocalBinding bind(@NonNull View view,
      @Nullable Object component) {
    // view should be the root of a print_fragment_template_local layout, since the looked-up
    // binding is cast to this type.
    return (PrintFragmentTemplateLocalBinding)bind(component, view, R.layout.print_fragment_template_local);
  }
}
