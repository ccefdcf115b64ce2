/*
 * Holds the import button, list and tips text of the my-excel fragment layout. It creates the
 * binding by inflating print_fragment_my_excel or by wrapping a view that already contains it.
 * Overloads without a component argument pass DataBindingUtil.getDefaultComponent() to the
 * overload that takes one, and only that overload names the layout id.
 */
package com.symenex.print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.symenex.print.R;

public abstract class PrintFragmentMyExcelBinding extends ViewDataBinding {
  @NonNull
  public final Button btnImport;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final TextView tvTips;

  /**
   * Receives the three views from the subclass that located them; they are stored once in final
   * fields and never reassigned here.
   */
  protected PrintFragmentMyExcelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnImport, RecyclerView recycleView, TextView tvTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnImport = btnImport;
    this.recycleView = recycleView;
    this.tvTips = tvTips;
  }

  @NonNull
  public static PrintFragmentMyExcelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated tree to root at once. False leaves adding it to the
    // caller, and root is then used only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrintFragmentMyExcelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PrintFragmentMyExcelBinding>inflateInternal(inflater, R.layout.print_fragment_my_excel, root, attachToRoot, component);
  }

  @NonNull
  public static PrintFragmentMyExcelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrintFragmentMyExcelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PrintFragmentMyExcelBinding>inflateInternal(inflater, R.layout.print_fragment_my_excel, null, false, component);
  }

  public static PrintFragmentMyExcelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PrintFragmentMyExcelBinding bind(@NonNull View view, @Nullable Object component) {
    // view should be the root of a print_fragment_my_excel layout, since the looked-up binding is
    // cast to this type.
    return (PrintFragmentMyExcelBinding)bind(component, view, R.layout.print_fragment_my_excel);
  }
}
