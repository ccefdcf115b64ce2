/*
 * Exposes the font dialog's list and title views as final fields. It creates the binding by
 * inflating print_dialog_text_font or by wrapping an existing view. The short overloads fill in
 * DataBindingUtil.getDefaultComponent() and defer to the component-taking forms, which alone pass
 * the layout id to ViewDataBinding.
 */
package com.symenex.print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.symenex.print.R;

public abstract class PrintDialogTextFontBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final TextView title;

  /**
   * The subclass hands in the views and they are stored once; nothing here reassigns them
   * afterwards.
   */
  protected PrintDialogTextFontBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recycleView, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recycleView = recycleView;
    this.title = title;
  }

  @NonNull
  public static PrintDialogTextFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrintDialogTextFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PrintDialogTextFontBinding>inflateInternal(inflater, R.layout.print_dialog_text_font, root, attachToRoot, component);
  }

  @NonNull
  public static PrintDialogTextFontBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrintDialogTextFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, so the returned root has no parent and
    // no parent-derived layout parameters until the caller adds it somewhere.
    return ViewDataBinding.<PrintDialogTextFontBinding>inflateInternal(inflater, R.layout.print_dialog_text_font, null, false, component);
  }

  public static PrintDialogTextFontBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PrintDialogTextFontBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so view should be the root of a print_dialog_text_font
    // layout for the cast to hold.
    return (PrintDialogTextFontBinding)bind(component, view, R.layout.print_dialog_text_font);
  }
}
