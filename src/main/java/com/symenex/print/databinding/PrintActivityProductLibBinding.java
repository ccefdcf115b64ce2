/*
 * Holds typed references to the views of the print_activity_product_lib layout plus a
 * ProductLibraryViewModel slot, and offers static factories that either inflate that layout or
 * bind a view already inflated from it. All inflate and bind overloads end in
 * ViewDataBinding.inflateInternal or bind with the same layout id. The views then arrive through
 * the protected constructor, filled in by the concrete subclass. The view model is read through
 * getViewmodel and written only through the subclass's setViewmodel.
 */
package com.symenex.print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evrencoskun.tableview.TableView;
import com.symenex.base.ui.ActionBarView;
import com.symenex.print.R;
import com.symenex.print.ui.table.preview.ProductLibraryViewModel;

public abstract class PrintActivityProductLibBinding extends ViewDataBinding {
  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final ConstraintLayout bottom;

  @NonNull
  public final Button btn1;

  @NonNull
  public final TableView table;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView tvCell;

  @NonNull
  public final TextView tvPage;

  @Bindable
  protected ProductLibraryViewModel mViewmodel;

  /**
   * Receives views already located by the subclass; _localFieldCount is the number of observable
   * fields that subclass tracks, passed on unchanged to ViewDataBinding.
   */
  protected PrintActivityProductLibBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ActionBarView actionBar, ConstraintLayout bottom, Button btn1,
      TableView table, TextView text1, TextView tvCell, TextView tvPage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.bottom = bottom;
    this.btn1 = btn1;
    this.table = table;
    this.text1 = text1;
    this.tvCell = tvCell;
    this.tvPage = tvPage;
  }

  /**
   * Each concrete binding decides whether storing the view model also marks views dirty and
   * schedules a rebind.
   */
  public abstract void setViewmodel(@Nullable ProductLibraryViewModel viewmodel);

  @Nullable
  public ProductLibraryViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static PrintActivityProductLibBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the app-wide default DataBindingComponent, which may be null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PrintActivityProductLibBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout params.
    return ViewDataBinding.<PrintActivityProductLibBinding>inflateInternal(inflater, R.layout.print_activity_product_lib, root, attachToRoot, component);
  }

  @NonNull
  public static PrintActivityProductLibBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PrintActivityProductLibBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the returned root has no parent layout
    // params until it is added somewhere.
    return ViewDataBinding.<PrintActivityProductLibBinding>inflateInternal(inflater, R.layout.print_activity_product_lib, null, false, component);
  }

  @NonNull
  public static PrintActivityProductLibBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PrintActivityProductLibBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from print_activity_product_lib.
    return (PrintActivityProductLibBinding)bind(component, view, R.layout.print_activity_product_lib);
  }
}
