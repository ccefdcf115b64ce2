/*
 * Binding for the setting_activity_web_view layout: it exposes an ImageView open, a ProgressBar
 * progress, a TextView title and a WebView webview, and holds a CommonViewModel as the viewmodel
 * variable. Every inflate overload reaches ViewDataBinding.inflateInternal with that layout id,
 * and every bind overload reaches ViewDataBinding's static bind. Overloads without a component use
 * DataBindingUtil.getDefaultComponent(). A subclass passes in the looked-up views and implements
 * setViewmodel, the only writer of mViewmodel.
 */
package com.symenex.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.symenex.base.base.CommonViewModel;
import com.symenex.setting.R;

public abstract class SettingActivityWebViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView open;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView title;

  @NonNull
  public final WebView webview;

  @Bindable
  protected CommonViewModel mViewmodel;

  /**
   * The four views are taken as given. _localFieldCount is the number of observable fields
   * tracked, and SettingActivityWebViewBindingImpl passes 0.
   */
  protected SettingActivityWebViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView open, ProgressBar progress, TextView title, WebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.open = open;
    this.progress = progress;
    this.title = title;
    this.webview = webview;
  }

  public abstract void setViewmodel(@Nullable CommonViewModel viewmodel);

  @Nullable
  public CommonViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static SettingActivityWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingActivityWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot reach the inflater unchanged. With attachToRoot false, root only
    // supplies layout parameters.
    return ViewDataBinding.<SettingActivityWebViewBinding>inflateInternal(inflater, R.layout.setting_activity_web_view, root, attachToRoot, component);
  }

  @NonNull
  public static SettingActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingActivityWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attaching, leaving the caller to place the root view.
    return ViewDataBinding.<SettingActivityWebViewBinding>inflateInternal(inflater, R.layout.setting_activity_web_view, null, false, component);
  }

  public static SettingActivityWebViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SettingActivityWebViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The three-argument bind here is ViewDataBinding's static method, not this class's overload,
    // and its result is cast to this type.
    return (SettingActivityWebViewBinding)bind(component, view, R.layout.setting_activity_web_view);
  }
}
