/*
 * Declares the binding for the public template item layout. Besides the image, text1 and text2
 * views, it also exposes btn1 as an ImageTextButton and an imageLock ImageView. It declares no
 * variables, so callers set the views through the public final fields. The inflate and bind
 * factories resolve to ViewDataBinding.inflateInternal or bind with this layout's id, and the
 * overloads without a component use DataBindingUtil.getDefaultComponent().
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
import com.symenex.print.ui.widget.ImageTextButton;

public abstract class PrintWidgetTemplateItemPublicBinding extends ViewDataBinding {
  @NonNull
  @Deprecated
  public static PrintWidgetTemplateItemPublicBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final Object component) {
    // With attachToRoot true the inflated view is added to root; the binding is returned either
    // way.
    return ViewDataBinding.<PrintWidgetTemplateItemPublicBinding>inflateInternal(inflater, R.layout.print_widget_template_item_public, root, attachToRoot, component);
  }

  @NonNull
  public static PrintWidgetTemplateItemPublicBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrintWidgetTemplateItemPublicBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final Object component) {
    // No parent is given and nothing is attached, so the caller is responsible for adding the root
    // view.
    return ViewDataBinding.<PrintWidgetTemplateItemPublicBinding>inflateInternal(inflater, R.layout.print_widget_template_item_public, null, false, component);
  }

  @NonNull
  public static PrintWidgetTemplateItemPublicBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PrintWidgetTemplateItemPublicBinding bind(@NonNull final View view,
      @Nullable final Object component) {
    // The layout id passed here determines the binding type, which the cast depends on.
    return (PrintWidgetTemplateItemPublicBinding)bind(component, view, R.layout.print_widget_template_item_public);
  }

  public static PrintWidgetTemplateItemPublicBinding bind(@NonNull final View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A custom ImageTextButton rather than a plain view, so callers configure it through that class.
   */
  @NonNull
  public final ImageTextButton btn1;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView imageLock;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  /**
   * Stores each resolved view unchanged in its field and passes _localFieldCount on to the
   * superclass as the number of observed fields.
   */
  protected PrintWidgetTemplateItemPublicBinding(@Nullable final Object _bindingComponent, @NonNull final View _root,
      final int _localFieldCount, @NonNull final ImageTextButton btn1, @NonNull final ImageView image,
      @NonNull final ImageView imageLock, @NonNull final TextView text1, @NonNull final TextView text2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btn1 = btn1;
    this.image = image;
    this.imageLock = imageLock;
    this.text1 = text1;
    this.text2 = text2;
  }
}
