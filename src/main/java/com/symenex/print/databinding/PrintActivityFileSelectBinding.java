/*
 * Binding type for the print_activity_file_select layout, holding non-null references to the
 * action bar, settings button, file browser text view, recycler view and scanned-file count text,
 * plus the FileSelectViewModel variable. The static inflate and bind overloads all resolve through
 * print_activity_file_select, and the shorter forms fill in DataBindingUtil's default component.
 * Subclasses implement setViewmodel and, from the model, drive the list, the count text and the
 * settings button's click listener.
 */
package com.symenex.print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.symenex.base.ui.ActionBarView;
import com.symenex.base.ui.DrawableTextView;
import com.symenex.print.R;
import com.symenex.print.ui.table.FileSelectViewModel;

public abstract class PrintActivityFileSelectBinding extends ViewDataBinding {
  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final ImageView btnSetting;

  @NonNull
  public final DrawableTextView fileBrowser;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final TextView scanFileCount;

  /**
   * Stays null until setViewmodel runs; the subclass reads it in executeBindings, so a null model
   * leaves the list without items and the count at zero.
   */
  @Bindable
  protected FileSelectViewModel mViewmodel;

  protected PrintActivityFileSelectBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ActionBarView actionBar, ImageView btnSetting,
      DrawableTextView fileBrowser, RecyclerView recycleView, TextView scanFileCount) {
    // The view arguments arrive already cast from the framework's view array, so each final field
    // is assigned exactly once here.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.btnSetting = btnSetting;
    this.fileBrowser = fileBrowser;
    this.recycleView = recycleView;
    this.scanFileCount = scanFileCount;
  }

  public abstract void setViewmodel(@Nullable FileSelectViewModel viewmodel);

  @Nullable
  public FileSelectViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static PrintActivityFileSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrintActivityFileSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout parameters; the caller adds the returned
    // root view itself.
    return ViewDataBinding.<PrintActivityFileSelectBinding>inflateInternal(inflater, R.layout.print_activity_file_select, root, attachToRoot, component);
  }

  @NonNull
  public static PrintActivityFileSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrintActivityFileSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PrintActivityFileSelectBinding>inflateInternal(inflater, R.layout.print_activity_file_select, null, false, component);
  }

  public static PrintActivityFileSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PrintActivityFileSelectBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view is the root of print_activity_file_select.
    return (PrintActivityFileSelectBinding)bind(component, view, R.layout.print_activity_file_select);
  }
}
