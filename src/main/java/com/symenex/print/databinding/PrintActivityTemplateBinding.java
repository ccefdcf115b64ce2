/*
 * Gives typed access to the print_activity_template layout: a back ImageView, a RadioGroup holding
 * local and online RadioButtons, a ViewPager, and a bindable TemplateViewModel slot. Each static
 * inflate or bind call passes this layout's id to ViewDataBinding, which creates the concrete
 * subclass that fills these fields. Overloads that lack a component argument forward
 * DataBindingUtil.getDefaultComponent(), so both paths end in the same library call.
 */
package com.symenex.print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.symenex.print.R;
import com.symenex.print.ui.printer.TemplateViewModel;

public abstract class PrintActivityTemplateBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final RadioButton rbLocal;

  @NonNull
  public final RadioButton rbOnline;

  @NonNull
  public final RadioGroup rgTemplate;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Written by the subclass's setViewmodel and returned by getViewmodel; it is null until a model
   * is set.
   */
  @Bindable
  protected TemplateViewModel mViewmodel;

  /**
   * The views arrive in field order: back, the two radio buttons, their group, and then the pager.
   */
  protected PrintActivityTemplateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back, RadioButton rbLocal, RadioButton rbOnline, RadioGroup rgTemplate,
      ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.rbLocal = rbLocal;
    this.rbOnline = rbOnline;
    this.rgTemplate = rgTemplate;
    this.viewPager = viewPager;
  }

  public abstract void setViewmodel(@Nullable TemplateViewModel viewmodel);

  @Nullable
  public TemplateViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static PrintActivityTemplateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards to the component-taking overload with the library's default component, which may be
    // null if none was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrintActivityTemplateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the tree is added to root; when false, root only supplies layout
    // params.
    return ViewDataBinding.<PrintActivityTemplateBinding>inflateInternal(inflater, R.layout.print_activity_template, root, attachToRoot, component);
  }

  @NonNull
  public static PrintActivityTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrintActivityTemplateBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the returned root is detached and has default layout params.
    return ViewDataBinding.<PrintActivityTemplateBinding>inflateInternal(inflater, R.layout.print_activity_template, null, false, component);
  }

  public static PrintActivityTemplateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PrintActivityTemplateBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated print_activity_template; the cast relies on the library
    // resolving the binding class from this layout id.
    return (PrintActivityTemplateBinding)bind(component, view, R.layout.print_activity_template);
  }
}
