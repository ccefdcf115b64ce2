/*
 * Binds the set-IP dialog layout to final fields: cancel and OK buttons, gateway, IP and netmask
 * inputs and a text view, all under a LinearLayout root. inflate builds the tree and passes it to
 * bind, which resolves the six children in order and reports the first missing id.
 */
package com.prideza.sdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class SetIpBinding implements ViewBinding {

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final EditText gatewayEdit;

  @NonNull
  public final EditText ipEdit;

  @NonNull
  public final EditText netmaskEdit;

  @NonNull
  public final Button okButton;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView myIpView;

  public SetIpBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnOk, @NonNull EditText etGateway, @NonNull EditText etIp,
      @NonNull EditText etNetmask, @NonNull TextView tvMyIp) {
    this.root = rootView;
    this.cancelButton = btnCancel;
    this.okButton = btnOk;
    this.gatewayEdit = etGateway;
    this.ipEdit = etIp;
    this.netmaskEdit = etNetmask;
    this.myIpView = tvMyIp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SetIpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetIpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches the view. When attachToParent is true the view is added to
    // parent by hand, so parent must then be non-null.
    View root = inflater.inflate(R.layout.psdk_dialog_set_ip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetIpBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it still identifies the missing view.
    // With et_gateway and tv_my_ip both absent, the message names et_gateway because it is checked
    // first.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      Button btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.et_gateway;
      EditText etGateway = rootView.findViewById(id);
      if (etGateway == null) {
        break missingId;
      }

      id = R.id.et_ip;
      EditText etIp = rootView.findViewById(id);
      if (etIp == null) {
        break missingId;
      }

      id = R.id.et_netmask;
      EditText etNetmask = rootView.findViewById(id);
      if (etNetmask == null) {
        break missingId;
      }

      id = R.id.tv_my_ip;
      TextView tvMyIp = rootView.findViewById(id);
      if (tvMyIp == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose top view is not a LinearLayout throws
      // ClassCastException here.
      return new SetIpBinding((LinearLayout) rootView, btnCancel, btnOk, etGateway, etIp,
          etNetmask, tvMyIp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
