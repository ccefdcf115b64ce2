/*
 * Gives typed access to the scan-login layout, whose only exposed view is the QR image. inflate
 * builds the view tree from the layout resource, and bind wraps a tree that is already inflated.
 * Both go through the default binding component.
 */
package com.symenex.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.symenex.printer.R;

public abstract class AccountActivityLoginWechatScanBinding extends ViewDataBinding {
  @NonNull
  public final ImageView qrCode;

  /**
   * The local field count goes straight to the base class, which uses it to size its table of
   * observed fields.
   */
  protected AccountActivityLoginWechatScanBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView qrCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.qrCode = qrCode;
  }

  @NonNull
  public static AccountActivityLoginWechatScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<AccountActivityLoginWechatScanBinding>inflateInternal(inflater, R.layout.account_activity_login_wechat_scan, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static AccountActivityLoginWechatScanBinding bind(@NonNull View view) {
    // The cast assumes the view was inflated from this same layout id.
    return (AccountActivityLoginWechatScanBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.account_activity_login_wechat_scan);
  }
}
