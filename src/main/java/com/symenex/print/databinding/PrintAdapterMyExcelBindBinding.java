/*
 * Gives typed access to the four views of the print_adapter_my_excel_bind layout, one ImageView
 * and three TextViews, so callers can skip findViewById. Every entry point either inflates that
 * layout or attaches to a view that is already inflated. Each overload without a component
 * argument supplies DataBindingUtil.getDefaultComponent() and then delegates. ViewDataBinding
 * picks the concrete binding from the layout id and passes the views it found to the protected
 * constructor, which stores them in the final fields.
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

public abstract class PrintAdapterMyExcelBindBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvColumn;

  @NonNull
  public final TextView tvSub;

  /**
   * Only a concrete subclass calls this, passing views already found in the inflated tree. Because
   * the fields are final, they point at the same view objects for the whole life of the binding.
   */
  protected PrintAdapterMyExcelBindBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image, TextView title, TextView tvColumn, TextView tvSub) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.title = title;
    this.tvColumn = tvColumn;
    this.tvSub = tvSub;
  }

  @NonNull
  public static PrintAdapterMyExcelBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the new tree is added to root. When it is false, root only
    // supplies layout parameters and may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrintAdapterMyExcelBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PrintAdapterMyExcelBindBinding>inflateInternal(inflater, R.layout.print_adapter_my_excel_bind, root, attachToRoot, component);
  }

  @NonNull
  public static PrintAdapterMyExcelBindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrintAdapterMyExcelBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PrintAdapterMyExcelBindBinding>inflateInternal(inflater, R.layout.print_adapter_my_excel_bind, null, false, component);
  }

  public static PrintAdapterMyExcelBindBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PrintAdapterMyExcelBindBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding chooses the binding by layout id, so view must be the root of an inflated
    // print_adapter_my_excel_bind layout for the cast to match.
    return (PrintAdapterMyExcelBindBinding)bind(component, view, R.layout.print_adapter_my_excel_bind);
  }
}
