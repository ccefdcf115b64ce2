/*
 * Binds the layout print_activity_open_t_file to six views and an OpenTFileViewModel. inflate
 * creates and binds the tree in one call, and bind attaches to a tree that already exists. The
 * overloads without a component delegate with DataBindingUtil's default component. The view fields
 * are set once by the constructor, and mViewmodel is written by setViewmodel in the subclass,
 * which here also triggers a rebind.
 */
package com.symenex.print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.symenex.base.ui.ActionBarView;
import com.symenex.print.R;
import com.symenex.print.ui.printer.OpenTFileViewModel;

public abstract class PrintActivityOpenTFileBinding extends ViewDataBinding {
  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final Button btnOpen;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final TextView filePath;

  @NonNull
  public final TextView fileSize;

  @NonNull
  public final ImageView image;

  @Bindable
  protected OpenTFileViewModel mViewmodel;

  protected PrintActivityOpenTFileBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ActionBarView actionBar, Button btnOpen, TextView fileName,
      TextView filePath, TextView fileSize, ImageView image) {
    // The subclass passes 3 here, one for each observable field it watches on the model.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.btnOpen = btnOpen;
    this.fileName = fileName;
    this.filePath = filePath;
    this.fileSize = fileSize;
    this.image = image;
  }

  public abstract void setViewmodel(@Nullable OpenTFileViewModel viewmodel);

  @Nullable
  public OpenTFileViewModel getViewmodel() {
    return mViewmodel;
  }

  /**
   * As in LayoutInflater, attachToRoot true adds the tree to root, and false uses root only for
   * layout parameters.
   */
  @NonNull
  public static PrintActivityOpenTFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrintActivityOpenTFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PrintActivityOpenTFileBinding>inflateInternal(inflater, R.layout.print_activity_open_t_file, root, attachToRoot, component);
  }

  @NonNull
  public static PrintActivityOpenTFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrintActivityOpenTFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null root returns the tree detached.
    return ViewDataBinding.<PrintActivityOpenTFileBinding>inflateInternal(inflater, R.layout.print_activity_open_t_file, null, false, component);
  }

  public static PrintActivityOpenTFileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PrintActivityOpenTFileBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view inflated from this layout id; the cast holds because that id maps to this type.
    return (PrintActivityOpenTFileBinding)bind(component, view, R.layout.print_activity_open_t_file);
  }
}
