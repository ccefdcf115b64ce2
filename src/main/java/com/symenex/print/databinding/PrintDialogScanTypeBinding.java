/*
 * Gives typed access to the four text views of the scan-type dialog layout. It builds that access
 * either by inflating print_dialog_scan_type or by attaching to a view that already holds it.
 * Every inflate and bind overload without a component argument forwards
 * DataBindingUtil.getDefaultComponent() to its component-taking counterpart. Only those
 * counterparts pass the layout id to the ViewDataBinding helpers.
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

public abstract class PrintDialogScanTypeBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView codeScan;

  @NonNull
  public final TextView graphicScan;

  @NonNull
  public final TextView voice;

  /**
   * A subclass supplies the views it found in the inflated tree. The fields are final, so each
   * reference stays fixed for the life of the binding, and a layout change means changing this
   * signature and the subclass that calls it.
   */
  protected PrintDialogScanTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cancel, TextView codeScan, TextView graphicScan, TextView voice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.codeScan = codeScan;
    this.graphicScan = graphicScan;
    this.voice = voice;
  }

  @NonNull
  public static PrintDialogScanTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only lends layout parameters and the caller must add getRoot()
    // to a parent itself; with true, the inflated tree is added to root at once.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrintDialogScanTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PrintDialogScanTypeBinding>inflateInternal(inflater, R.layout.print_dialog_scan_type, root, attachToRoot, component);
  }

  @NonNull
  public static PrintDialogScanTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrintDialogScanTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PrintDialogScanTypeBinding>inflateInternal(inflater, R.layout.print_dialog_scan_type, null, false, component);
  }

  public static PrintDialogScanTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PrintDialogScanTypeBinding bind(@NonNull View view, @Nullable Object component) {
    // The looked-up binding is cast to this type, so view should be the root of a
    // print_dialog_scan_type layout for the cast to hold.
    return (PrintDialogScanTypeBinding)bind(component, view, R.layout.print_dialog_scan_type);
  }
}
