/*
 * Binds the my-product fragment layout, exposing bottom, layoutDelete, layoutPreview, tvSize,
 * btnImport and the ImageTextButton btnVideo as final fields. inflate creates the tree from
 * print_fragment_my_product, and bind wraps an existing one. Both short forms supply
 * DataBindingUtil.getDefaultComponent() and defer to the deprecated component-taking forms, which
 * call ViewDataBinding with the layout id.
 */
package com.symenex.print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.symenex.print.R;
import com.symenex.print.ui.widget.ImageTextButton;

public abstract class PrintFragmentMyProductBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottom;

  @NonNull
  public final Button btnImport;

  /**
   * btnVideo uses the project's own ImageTextButton widget, so the layout must declare that class
   * for the subclass's cast of its view to succeed.
   */
  @NonNull
  public final ImageTextButton btnVideo;

  @NonNull
  public final LinearLayout layoutDelete;

  @NonNull
  public final LinearLayout layoutPreview;

  @NonNull
  public final TextView tvSize;

  /**
   * Views are taken in alphabetical field order, not layout order, and the subclass must pass them
   * in this sequence. Three of them share the LinearLayout type, so a swap among bottom,
   * layoutDelete and layoutPreview would compile without error.
   */
  protected PrintFragmentMyProductBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout bottom, Button btnImport, ImageTextButton btnVideo,
      LinearLayout layoutDelete, LinearLayout layoutPreview, TextView tvSize) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottom = bottom;
    this.btnImport = btnImport;
    this.btnVideo = btnVideo;
    this.layoutDelete = layoutDelete;
    this.layoutPreview = layoutPreview;
    this.tvSize = tvSize;
  }

  @NonNull
  public static PrintFragmentMyProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrintFragmentMyProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PrintFragmentMyProductBinding>inflateInternal(inflater, R.layout.print_fragment_my_product, root, attachToRoot, component);
  }

  @NonNull
  public static PrintFragmentMyProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrintFragmentMyProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and attachToRoot is false, so the caller must attach getRoot() itself.
    return ViewDataBinding.<PrintFragmentMyProductBinding>inflateInternal(inflater, R.layout.print_fragment_my_product, null, false, component);
  }

  public static PrintFragmentMyProductBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PrintFragmentMyProductBinding bind(@NonNull View view, @Nullable Object component) {
    return (PrintFragmentMyProductBinding)bind(component, view, R.layout.print_fragment_my_product);
  }
}
