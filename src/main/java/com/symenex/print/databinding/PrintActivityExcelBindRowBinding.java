/*
 * Binds the layout print_activity_excel_bind_row to four typed views and an ExcelBindRowViewModel.
 * The inflate overloads inflate and bind in one call, and the bind overloads wrap an existing view
 * tree. Overloads without a component use DataBindingUtil's default component and delegate to the
 * deprecated overloads that take one. The view fields are fixed at construction, while mViewmodel
 * is set through the subclass's setViewmodel and returned by getViewmodel.
 */
package com.symenex.print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.symenex.base.ui.ActionBarView;
import com.symenex.print.R;
import com.symenex.print.ui.table.ExcelBindRowViewModel;

public abstract class PrintActivityExcelBindRowBinding extends ViewDataBinding {
  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final Button ok;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final TextView tvRow;

  @Bindable
  protected ExcelBindRowViewModel mViewmodel;

  protected PrintActivityExcelBindRowBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ActionBarView actionBar, Button ok, RecyclerView recycleView,
      TextView tvRow) {
    // _localFieldCount is the number of observable fields watched; the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.ok = ok;
    this.recycleView = recycleView;
    this.tvRow = tvRow;
  }

  public abstract void setViewmodel(@Nullable ExcelBindRowViewModel viewmodel);

  @Nullable
  public ExcelBindRowViewModel getViewmodel() {
    return mViewmodel;
  }

  /**
   * attachToRoot follows LayoutInflater: true adds the tree to root, and false takes only layout
   * parameters from it.
   */
  @NonNull
  public static PrintActivityExcelBindRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrintActivityExcelBindRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PrintActivityExcelBindRowBinding>inflateInternal(inflater, R.layout.print_activity_excel_bind_row, root, attachToRoot, component);
  }

  @NonNull
  public static PrintActivityExcelBindRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrintActivityExcelBindRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null root the tree is returned unattached.
    return ViewDataBinding.<PrintActivityExcelBindRowBinding>inflateInternal(inflater, R.layout.print_activity_excel_bind_row, null, false, component);
  }

  public static PrintActivityExcelBindRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PrintActivityExcelBindRowBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that was inflated from this layout id; that id maps to this binding type, which
    // is why the cast holds.
    return (PrintActivityExcelBindRowBinding)bind(component, view, R.layout.print_activity_excel_bind_row);
  }
}
