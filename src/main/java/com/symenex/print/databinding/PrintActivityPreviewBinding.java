/*
 * Gives typed access to the print_activity_preview layout: an ActionBarView, an ImageView, and a
 * bindable CommonViewModel slot. Every static inflate and bind call passes this layout's id to
 * ViewDataBinding. The library then builds the concrete subclass, whose constructor fills the two
 * view fields. The overloads without a component pass DataBindingUtil.getDefaultComponent() to the
 * overloads that take one, so callers rarely supply a DataBindingComponent.
 */
package com.symenex.print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.symenex.base.base.CommonViewModel;
import com.symenex.base.ui.ActionBarView;
import com.symenex.print.R;

public abstract class PrintActivityPreviewBinding extends ViewDataBinding {
  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final ImageView image;

  /**
   * Holds whatever the subclass's setViewmodel stored, and getViewmodel returns it; it stays null
   * until a model is assigned.
   */
  @Bindable
  protected CommonViewModel mViewmodel;

  /**
   * _localFieldCount is how many observable fields the subclass watches. The two views arrive
   * already located in the inflated tree.
   */
  protected PrintActivityPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ActionBarView actionBar, ImageView image) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.image = image;
  }

  public abstract void setViewmodel(@Nullable CommonViewModel viewmodel);

  @Nullable
  public CommonViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static PrintActivityPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrintActivityPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the new tree is added to root; when false, root only supplies
    // layout params.
    return ViewDataBinding.<PrintActivityPreviewBinding>inflateInternal(inflater, R.layout.print_activity_preview, root, attachToRoot, component);
  }

  @NonNull
  public static PrintActivityPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root comes back detached with no parent layout params, and the
    // caller must add it somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrintActivityPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PrintActivityPreviewBinding>inflateInternal(inflater, R.layout.print_activity_preview, null, false, component);
  }

  public static PrintActivityPreviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PrintActivityPreviewBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated print_activity_preview; the cast relies on the library
    // choosing the binding class by this layout id.
    return (PrintActivityPreviewBinding)bind(component, view, R.layout.print_activity_preview);
  }
}
