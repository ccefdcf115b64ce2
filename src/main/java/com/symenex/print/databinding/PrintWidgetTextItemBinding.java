/*
 * Declares the binding type for the print_widget_text_item layout. It exposes the image view and
 * the DrawableTextView as public fields and keeps a bindable Device item, whose setter a concrete
 * subclass supplies. The static inflate overloads inflate that layout through
 * ViewDataBinding.inflateInternal, and the bind overloads wrap a view that is already inflated.
 * Overloads that take no component pass DataBindingUtil's default component.
 */
package com.symenex.print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.symenex.base.ui.DrawableTextView;
import com.symenex.print.R;
import com.symenex.print.ui.connect.Device;

public abstract class PrintWidgetTextItemBinding extends ViewDataBinding {
  public final ImageView image;

  public final DrawableTextView text;

  /**
   * Marked bindable so that notifyPropertyChanged with the item id reaches listeners; getItem
   * returns the last value set, or null before any set.
   */
  @Bindable
  protected Device mItem;

  protected PrintWidgetTextItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image, DrawableTextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.text = text;
  }

  /**
   * PrintWidgetTextItemBindingImpl stores the device, marks it dirty and requests a rebind so the
   * views show it.
   */
  public abstract void setItem(@Nullable Device item);

  @Nullable
  public Device getItem() {
    return mItem;
  }

  @NonNull
  public static PrintWidgetTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrintWidgetTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PrintWidgetTextItemBinding>inflateInternal(inflater, R.layout.print_widget_text_item, root, attachToRoot, component);
  }

  @NonNull
  public static PrintWidgetTextItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrintWidgetTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the returned root is left detached and the caller
    // must add it to a hierarchy.
    return ViewDataBinding.<PrintWidgetTextItemBinding>inflateInternal(inflater, R.layout.print_widget_text_item, null, false, component);
  }

  public static PrintWidgetTextItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PrintWidgetTextItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base bind which layout the view came from, and the result is cast to
    // this type.
    return (PrintWidgetTextItemBinding)bind(component, view, R.layout.print_widget_text_item);
  }
}
