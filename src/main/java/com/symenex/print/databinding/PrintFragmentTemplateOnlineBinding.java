/*
 * Declares the online-template fragment binding, with final references to listLabel, listMenu,
 * refreshLayout and searchLayout and a bindable TemplateOnlineViewModel slot that a subclass fills
 * through the abstract setViewmodel. inflate builds the view tree from
 * print_fragment_template_online, and bind wraps an existing tree. The overloads without a
 * component argument supply DataBindingUtil.getDefaultComponent() and defer to the deprecated
 * overloads that pass the layout id to ViewDataBinding.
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

import com.symenex.print.R;
import com.symenex.print.ui.printer.fragment.TemplateOnlineViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import xyz.mxlei.mxui.searchbox.SearchLayout;

public abstract class PrintFragmentTemplateOnlineBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView listLabel;

  @NonNull
  public final RecyclerView listMenu;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final SearchLayout searchLayout;

  /**
   * Null until a subclass's setViewmodel assigns it; getViewmodel returns it unchanged.
   */
  @Bindable
  protected TemplateOnlineViewModel mViewmodel;

  /**
   * listLabel and listMenu are both RecyclerView, so their order here is the only thing keeping
   * each list on the right view.
   */
  protected PrintFragmentTemplateOnlineBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView listLabel, RecyclerView listMenu,
      SmartRefreshLayout refreshLayout, SearchLayout searchLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listLabel = listLabel;
    this.listMenu = listMenu;
    this.refreshLayout = refreshLayout;
    this.searchLayout = searchLayout;
  }

  public abstract void setViewmodel(@Nullable TemplateOnlineViewModel viewmodel);

  @Nullable
  public TemplateOnlineViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static PrintFragmentTemplateOnlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrintFragmentTemplateOnlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PrintFragmentTemplateOnlineBinding>inflateInternal(inflater, R.layout.print_fragment_template_online, root, attachToRoot, component);
  }

  @NonNull
  public static PrintFragmentTemplateOnlineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrintFragmentTemplateOnlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the returned root stands alone until the caller
    // adds it.
    return ViewDataBinding.<PrintFragmentTemplateOnlineBinding>inflateInternal(inflater, R.layout.print_fragment_template_online, null, false, component);
  }

  public static PrintFragmentTemplateOnlineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PrintFragmentTemplateOnlineBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The looked-up binding is cast to this type, so view should come from a
    // print_fragment_template_online layout.
    return (PrintFragmentTemplateOnlineBinding)bind(component, view, R.layout.print_fragment_template_online);
  }
}
