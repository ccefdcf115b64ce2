/*
 * Declares the binding for the template item widget layout. It has no bound variables and only
 * exposes the image, selected, text1 and text2 views as final fields set by the constructor. Each
 * static inflate overload and bind call routes to ViewDataBinding.inflateInternal or bind with
 * this layout's id, and the forms without a component use DataBindingUtil.getDefaultComponent().
 * No setter or binding logic is declared, so callers fill the views directly.
 */
package com.symenex.print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.symenex.print.R;

public abstract class PrintWidgetTemplateItemBinding extends ViewDataBinding {
  @NonNull
  @Deprecated
  public static PrintWidgetTemplateItemBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final Object component) {
    // When attachToRoot is true the inflated view is added to root; the binding for the inflated
    // layout is returned either way.
    return ViewDataBinding.<PrintWidgetTemplateItemBinding>inflateInternal(inflater, R.layout.print_widget_template_item, root, attachToRoot, component);
  }

  @NonNull
  public static PrintWidgetTemplateItemBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrintWidgetTemplateItemBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final Object component) {
    // No parent is given and nothing is attached, so the caller adds the root view itself.
    return ViewDataBinding.<PrintWidgetTemplateItemBinding>inflateInternal(inflater, R.layout.print_widget_template_item, null, false, component);
  }

  @NonNull
  public static PrintWidgetTemplateItemBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PrintWidgetTemplateItemBinding bind(@NonNull final View view,
      @Nullable final Object component) {
    // Binds a view already inflated from this layout; the layout id determines the binding type
    // that the cast expects.
    return (PrintWidgetTemplateItemBinding)bind(component, view, R.layout.print_widget_template_item);
  }

  public static PrintWidgetTemplateItemBinding bind(@NonNull final View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView selected;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  /**
   * Each view argument is stored unchanged in its public field, and _localFieldCount goes to the
   * superclass as the number of observed fields.
   */
  protected PrintWidgetTemplateItemBinding(@Nullable final Object _bindingComponent, @NonNull final View _root,
      final int _localFieldCount, @NonNull final ImageView image, @NonNull final ImageView selected,
      @NonNull final TextView text1, @NonNull final TextView text2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.selected = selected;
    this.text1 = text1;
    this.text2 = text2;
  }
}
