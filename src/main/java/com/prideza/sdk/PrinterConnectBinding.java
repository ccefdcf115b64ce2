/*
 * Binds the printer connection screen to typed fields: the add, back and search icons, the device
 * list, the search progress bar and two text views under a LinearLayout root. inflate builds the
 * tree and defers to bind, which resolves the seven children in a fixed order and stops at the
 * first one that is missing.
 */
package com.prideza.sdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * activity 设备连接的布局
 */
public final class PrinterConnectBinding implements ViewBinding {

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView addButton;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final ListView listView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView searchTextView;

  public PrinterConnectBinding(@NonNull LinearLayout rootView, @NonNull ImageView addButton,
      @NonNull ImageView backButton, @NonNull ImageView searchIcon, @NonNull ListView listView,
      @NonNull ProgressBar progressBar, @NonNull TextView textView,
      @NonNull TextView searchTextView) {
    this.root = rootView;
    this.addButton = addButton;
    this.backButton = backButton;
    this.searchIcon = searchIcon;
    this.listView = listView;
    this.progressBar = progressBar;
    this.textView = textView;
    this.searchTextView = searchTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent, so the root gets no parent layout parameters.
   */
  public static PrinterConnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }


  public static PrinterConnectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. The view is added by hand afterwards, which
    // throws if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.psdk_activity_printer_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }


  public static PrinterConnectBinding bind(@NonNull View rootView) {
    int id;
    // The order of lookups decides which id is reported when several are missing. With both
    // list_view and text_search absent, the lookup breaks at list_view first.
    missingId: {
      id = R.id.add;
      ImageView addButton = rootView.findViewById(id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.img_search;
      ImageView searchIcon = rootView.findViewById(id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.list_view;
      ListView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.progress_search;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.text;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.text_search;
      TextView searchTextView = rootView.findViewById(id);
      if (searchTextView == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a LinearLayout; the child views are stored
      // exactly as found.
      return new PrinterConnectBinding((LinearLayout) rootView, addButton, backButton, searchIcon, listView, progressBar, textView, searchTextView);
    }
    // getResourceName turns the integer id back into its resource name for the message. This line
    // is reached only through a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
