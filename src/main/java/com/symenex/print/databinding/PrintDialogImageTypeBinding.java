/*
 * Declares the typed view holder for the image type dialog, exposing a cancel TextView and a
 * GridView, with static factories that inflate or bind R.layout.print_dialog_image_type. The
 * inflate overload that takes no parent passes null and false, so the root comes back unattached.
 * Overloads without a component use DataBindingUtil.getDefaultComponent().
 */
package com.symenex.print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.symenex.print.R;

public abstract class PrintDialogImageTypeBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancel;

  @NonNull
  public final GridView grid;

  /**
   * Subclasses pass the views in this order, cancel then grid, after the local field count that
   * sizes how many observable fields can be watched.
   */
  protected PrintDialogImageTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cancel, GridView grid) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.grid = grid;
  }

  @NonNull
  public static PrintDialogImageTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrintDialogImageTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PrintDialogImageTypeBinding>inflateInternal(inflater, R.layout.print_dialog_image_type, root, attachToRoot, component);
  }

  @NonNull
  public static PrintDialogImageTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrintDialogImageTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PrintDialogImageTypeBinding>inflateInternal(inflater, R.layout.print_dialog_image_type, null, false, component);
  }

  public static PrintDialogImageTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PrintDialogImageTypeBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to a view that already exists instead of inflating a new one, and casts the library
    // result to this type.
    return (PrintDialogImageTypeBinding)bind(component, view, R.layout.print_dialog_image_type);
  }
}
