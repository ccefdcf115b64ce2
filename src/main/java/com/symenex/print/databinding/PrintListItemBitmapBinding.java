/*
 * Declares the binding type for the bitmap list-item layout, which holds one String item that the
 * implementation binds into its image view. Every inflate and bind factory ends in
 * ViewDataBinding.inflateInternal or bind with this layout's id. The overloads without a component
 * pass DataBindingUtil.getDefaultComponent().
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

import com.symenex.print.R;

public abstract class PrintListItemBitmapBinding extends ViewDataBinding {
  /**
   * Bindable, so notifyPropertyChanged on BR.item reaches observers; only the implementation's
   * setter writes it.
   */
  @Bindable
  protected String mItem;

  @NonNull
  @Deprecated
  public static PrintListItemBitmapBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final Object component) {
    return ViewDataBinding.<PrintListItemBitmapBinding>inflateInternal(inflater, R.layout.print_list_item_bitmap, root, attachToRoot, component);
  }

  @NonNull
  public static PrintListItemBitmapBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrintListItemBitmapBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final Object component) {
    // Inflates with no parent and never attaches, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<PrintListItemBitmapBinding>inflateInternal(inflater, R.layout.print_list_item_bitmap, null, false, component);
  }

  @NonNull
  public static PrintListItemBitmapBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PrintListItemBitmapBinding bind(@NonNull final View view,
      @Nullable final Object component) {
    // Passes this layout's id so that the binding returned is of this type, which the cast relies
    // on.
    return (PrintListItemBitmapBinding)bind(component, view, R.layout.print_list_item_bitmap);
  }

  public static PrintListItemBitmapBinding bind(@NonNull final View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Nullable
  public String getItem() {
    return mItem;
  }

  /**
   * Left to the implementation, which also flags the change and requests a rebind.
   */
  public abstract void setItem(@Nullable final String item);

  /**
   * _localFieldCount tells the superclass how many observable fields to track; the implementation
   * passes 0.
   */
  protected PrintListItemBitmapBinding(@Nullable final Object _bindingComponent, @NonNull final View _root,
      final int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
