/*
 * Gives typed access to the views of the activity_share_pdf layout: a device spinner, width,
 * height and copies text fields, a print button and a web view. It declares no bindable variables,
 * so it serves only as a holder of views. Instances come from inflate, which creates the view
 * tree, or from bind, which wraps one already inflated. All six fields are set once in the
 * constructor.
 */
package com.symenex.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.symenex.printer.R;

public abstract class ActivitySharePdfBinding extends ViewDataBinding {
  @NonNull
  public final EditText copiesEditText;

  @NonNull
  public final Spinner deviceSpinner;

  @NonNull
  public final EditText heightEditText;

  @NonNull
  public final Button printButton;

  @NonNull
  public final WebView testWebView;

  @NonNull
  public final EditText widthEditText;

  /**
   * Parameters arrive in alphabetical order of field name, not in layout order; the subclass picks
   * each one from its index in the mapped view array.
   */
  protected ActivitySharePdfBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText copiesEditText, Spinner deviceSpinner, EditText heightEditText, Button printButton,
      WebView testWebView, EditText widthEditText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.copiesEditText = copiesEditText;
    this.deviceSpinner = deviceSpinner;
    this.heightEditText = heightEditText;
    this.printButton = printButton;
    this.testWebView = testWebView;
    this.widthEditText = widthEditText;
  }

  @NonNull
  public static ActivitySharePdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflation goes through DataBindingUtil's default component rather than one supplied by the
    // caller.
    return ViewDataBinding.<ActivitySharePdfBinding>inflateInternal(inflater, R.layout.activity_share_pdf, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ActivitySharePdfBinding bind(@NonNull View view) {
    return (ActivitySharePdfBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_share_pdf);
  }
}
