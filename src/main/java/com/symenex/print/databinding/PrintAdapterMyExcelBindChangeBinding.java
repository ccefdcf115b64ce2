/*
 * Holds direct references to the image, title and tvColumn views of the
 * print_adapter_my_excel_bind_change layout. Unlike PrintAdapterMyExcelBindBinding it has no tvSub
 * and uses a different layout id, so the two bindings cannot stand in for each other. Callers
 * inflate a new tree or bind an existing one through the static methods. Each of those ends in
 * ViewDataBinding, and the views it finds are handed to the protected constructor.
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

public abstract class PrintAdapterMyExcelBindChangeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvColumn;

  /**
   * There are three view parameters, in the same order as the fields. A concrete subclass must
   * pass them in exactly this order, since the constructor only assigns them.
   */
  protected PrintAdapterMyExcelBindChangeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView image, TextView title, TextView tvColumn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.title = title;
    this.tvColumn = tvColumn;
  }

  @NonNull
  public static PrintAdapterMyExcelBindChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrintAdapterMyExcelBindChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates print_adapter_my_excel_bind_change under root. The chosen component is passed
    // through to ViewDataBinding unchanged.
    return ViewDataBinding.<PrintAdapterMyExcelBindChangeBinding>inflateInternal(inflater, R.layout.print_adapter_my_excel_bind_change, root, attachToRoot, component);
  }

  @NonNull
  public static PrintAdapterMyExcelBindChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrintAdapterMyExcelBindChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root view is returned detached. It gets layout parameters from a
    // container only once the caller adds it to one.
    return ViewDataBinding.<PrintAdapterMyExcelBindChangeBinding>inflateInternal(inflater, R.layout.print_adapter_my_excel_bind_change, null, false, component);
  }

  public static PrintAdapterMyExcelBindChangeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PrintAdapterMyExcelBindChangeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // view must be the root of a print_adapter_my_excel_bind_change layout, because that layout id
    // decides which binding is created and cast here.
    return (PrintAdapterMyExcelBindChangeBinding)bind(component, view, R.layout.print_adapter_my_excel_bind_change);
  }
}
