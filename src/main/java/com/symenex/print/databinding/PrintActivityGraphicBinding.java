/*
 * Binding type for the print_activity_graphic layout, holding non-null references to the action
 * bar, create button, scan-content text field, the text and QR-code radio buttons and their radio
 * group, plus a GraphicModel variable. All inflate and bind overloads resolve through
 * print_activity_graphic, and the shorter ones add DataBindingUtil's default component. The
 * variable is named viewModel, so setVariable in the subclass dispatches on BR.viewModel rather
 * than BR.viewmodel.
 */
package com.symenex.print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.symenex.base.ui.ActionBarView;
import com.symenex.print.R;
import com.symenex.print.ui.printer.GraphicModel;

public abstract class PrintActivityGraphicBinding extends ViewDataBinding {
  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final Button btnCreate;

  @NonNull
  public final EditText edScanContent;

  @NonNull
  public final RadioButton rbQrcode;

  @NonNull
  public final RadioButton rbText;

  @NonNull
  public final RadioGroup rgGraphic;

  /**
   * Null until setViewModel stores a model; getViewModel returns it unchanged.
   */
  @Bindable
  protected GraphicModel mViewModel;

  protected PrintActivityGraphicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ActionBarView actionBar, Button btnCreate, EditText edScanContent, RadioButton rbQrcode,
      RadioButton rbText, RadioGroup rgGraphic) {
    // The framework passes the views already cast, in the order the subclass pulls them from its
    // view array.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.btnCreate = btnCreate;
    this.edScanContent = edScanContent;
    this.rbQrcode = rbQrcode;
    this.rbText = rbText;
    this.rgGraphic = rgGraphic;
  }

  public abstract void setViewModel(@Nullable GraphicModel viewModel);

  @Nullable
  public GraphicModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static PrintActivityGraphicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component may be null if none was installed globally.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrintActivityGraphicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters.
    return ViewDataBinding.<PrintActivityGraphicBinding>inflateInternal(inflater, R.layout.print_activity_graphic, root, attachToRoot, component);
  }

  @NonNull
  public static PrintActivityGraphicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrintActivityGraphicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false give a detached view with no layout parameters from a parent.
    return ViewDataBinding.<PrintActivityGraphicBinding>inflateInternal(inflater, R.layout.print_activity_graphic, null, false, component);
  }

  public static PrintActivityGraphicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PrintActivityGraphicBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of print_activity_graphic.
    return (PrintActivityGraphicBinding)bind(component, view, R.layout.print_activity_graphic);
  }
}
