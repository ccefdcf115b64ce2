/*
 * Holds typed references to the views of the print_activity_scan_label layout and a
 * ScanLabelViewModel slot, with static factories that inflate that layout or bind an existing view
 * from it. The inflate and bind overloads end in ViewDataBinding.inflateInternal or bind using the
 * same layout id. The concrete subclass then locates the views and passes them to the protected
 * constructor. Subclasses store the view model through setViewmodel, and getViewmodel reads it
 * back.
 */
package com.symenex.print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.symenex.base.ui.ActionBarView;
import com.symenex.print.R;
import com.symenex.print.ui.printer.ScanLabelViewModel;

public abstract class PrintActivityScanLabelBinding extends ViewDataBinding {
  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final ImageView image;

  @NonNull
  public final FrameLayout layoutImage;

  @NonNull
  public final FrameLayout layoutWidth;

  @Bindable
  protected ScanLabelViewModel mViewmodel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable registration slots the subclass
   * uses; the views come already cast from the subclass.
   */
  protected PrintActivityScanLabelBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ActionBarView actionBar, Button btnOk, ImageView image,
      FrameLayout layoutImage, FrameLayout layoutWidth) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.btnOk = btnOk;
    this.image = image;
    this.layoutImage = layoutImage;
    this.layoutWidth = layoutWidth;
  }

  /**
   * Implementations store the view model and decide which views to mark dirty.
   */
  public abstract void setViewmodel(@Nullable ScanLabelViewModel viewmodel);

  @Nullable
  public ScanLabelViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static PrintActivityScanLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PrintActivityScanLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated tree to root; false uses root only for layout params.
    return ViewDataBinding.<PrintActivityScanLabelBinding>inflateInternal(inflater, R.layout.print_activity_scan_label, root, attachToRoot, component);
  }

  @NonNull
  public static PrintActivityScanLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PrintActivityScanLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the returned root has no parent layout params yet.
    return ViewDataBinding.<PrintActivityScanLabelBinding>inflateInternal(inflater, R.layout.print_activity_scan_label, null, false, component);
  }

  @NonNull
  public static PrintActivityScanLabelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PrintActivityScanLabelBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from print_activity_scan_label.
    return (PrintActivityScanLabelBinding)bind(component, view, R.layout.print_activity_scan_label);
  }
}
