/*
 * Binds the add-device dialog layout to typed fields. inflate builds the view tree and hands it to
 * bind, which looks up each required child by id and wraps them in one holder. A missing child
 * stops the lookup and raises an exception that names that id.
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

/**
 * Holds the LinearLayout root plus the OK button, the IP and port inputs and two text views. Each
 * field is set once in the constructor and is final.
 */
public final class AddDeviceBinding implements ViewBinding {

  @NonNull
  public final Button okButton;

  @NonNull
  public final EditText ipEdit;

  @NonNull
  public final EditText portEdit;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  public AddDeviceBinding(@NonNull LinearLayout rootView, @NonNull Button btnOk,
      @NonNull EditText etIp, @NonNull EditText etPort, @NonNull TextView text,
      @NonNull TextView text2) {
    this.root = rootView;
    this.okButton = btnOk;
    this.ipEdit = etIp;
    this.portEdit = etPort;
    this.textView = text;
    this.textView2 = text2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static AddDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout parameters. The
    // view is attached by hand instead, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.psdk_dialog_add_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddDeviceBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so after a break id still names the first view
    // that was not found. For example, if et_port is absent, btn_ok and et_ip pass and the message
    // names et_port.
    missingId: {
      id = R.id.btn_ok;
      Button btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.et_ip;
      EditText etIp = rootView.findViewById(id);
      if (etIp == null) {
        break missingId;
      }

      id = R.id.et_port;
      EditText etPort = rootView.findViewById(id);
      if (etPort == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = rootView.findViewById(id);
      if (text2 == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout whose top view is another type fails here
      // with a ClassCastException.
      return new AddDeviceBinding((LinearLayout) rootView, btnOk, etIp, etPort, text, text2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
