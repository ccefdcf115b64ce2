/*
 * Declares the typed binding for the print_dialog_image layout and the static ways to obtain it.
 * Each inflate overload and bind passes the layout id R.layout.print_dialog_image to
 * ViewDataBinding, using either a caller-supplied binding component or DataBindingUtil's default
 * one, and casts the result to this type.
 */
package com.symenex.print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.symenex.print.R;

public abstract class PrintDialogImageBinding extends ViewDataBinding {
  protected PrintDialogImageBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static PrintDialogImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrintDialogImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Passes root and attachToRoot through unchanged, so the caller decides whether the inflated
    // view joins the parent.
    return ViewDataBinding.<PrintDialogImageBinding>inflateInternal(inflater, R.layout.print_dialog_image, root, attachToRoot, component);
  }

  @NonNull
  public static PrintDialogImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrintDialogImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given and attachToRoot is false, so the view comes back detached and the caller
    // must add it to a hierarchy.
    return ViewDataBinding.<PrintDialogImageBinding>inflateInternal(inflater, R.layout.print_dialog_image, null, false, component);
  }

  public static PrintDialogImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PrintDialogImageBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a print_dialog_image layout, because the cast assumes the
    // binding found for it is of this type.
    return (PrintDialogImageBinding)bind(component, view, R.layout.print_dialog_image);
  }
}
