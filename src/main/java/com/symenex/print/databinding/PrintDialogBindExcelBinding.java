/*
 * Gives field access to the three TextViews, cancel, name and title, of the
 * print_dialog_bind_excel layout. Two creation paths exist. Inflate builds the layout's view tree,
 * and bind wraps a tree already inflated. In both, a missing component is replaced by
 * DataBindingUtil.getDefaultComponent() before ViewDataBinding resolves the views and passes them
 * to the protected constructor.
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

import com.symenex.print.R;

public abstract class PrintDialogBindExcelBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView title;

  /**
   * The views are stored as given and never replaced, because the fields are final. A subclass
   * must pass them in the order cancel, name, title.
   */
  protected PrintDialogBindExcelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cancel, TextView name, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.name = name;
    this.title = title;
  }

  @NonNull
  public static PrintDialogBindExcelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrintDialogBindExcelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates print_dialog_bind_excel under root. With attachToRoot true, the new tree is added
    // to root at once.
    return ViewDataBinding.<PrintDialogBindExcelBinding>inflateInternal(inflater, R.layout.print_dialog_bind_excel, root, attachToRoot, component);
  }

  @NonNull
  public static PrintDialogBindExcelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrintDialogBindExcelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the caller decides where the root view goes.
    return ViewDataBinding.<PrintDialogBindExcelBinding>inflateInternal(inflater, R.layout.print_dialog_bind_excel, null, false, component);
  }

  public static PrintDialogBindExcelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PrintDialogBindExcelBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id passed here lets ViewDataBinding pick the binding. view must therefore be the
    // root of print_dialog_bind_excel.
    return (PrintDialogBindExcelBinding)bind(component, view, R.layout.print_dialog_bind_excel);
  }
}
