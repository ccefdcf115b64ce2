/*
 * Exposes the about-us screen's views as typed fields and holds the AboutUsViewModel the layout
 * reads. The static inflate overloads inflate setting_activity_about_us, and bind wraps an already
 * inflated view; the overloads without a component pass DataBindingUtil's default component.
 * setViewmodel is left to a subclass, which stores into mViewmodel and schedules the views to
 * refresh.
 */
package com.symenex.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.symenex.base.ui.ActionBarView;
import com.symenex.setting.AboutUsViewModel;
import com.symenex.setting.R;

public abstract class SettingActivityAboutUsBinding extends ViewDataBinding {
  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final TextView feedback;

  @NonNull
  public final TextView privacyProtocol;

  @NonNull
  public final TextView userProtocol;

  @NonNull
  public final TextView version;

  /**
   * Written only through setViewmodel; getViewmodel returns it and it may be null before one is
   * set.
   */
  @Bindable
  protected AboutUsViewModel mViewmodel;

  /**
   * The view arguments come from the subclass after it has located them in the inflated layout;
   * _localFieldCount is how many observable slots the binding can watch.
   */
  protected SettingActivityAboutUsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ActionBarView actionBar, TextView feedback, TextView privacyProtocol,
      TextView userProtocol, TextView version) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.feedback = feedback;
    this.privacyProtocol = privacyProtocol;
    this.userProtocol = userProtocol;
    this.version = version;
  }

  public abstract void setViewmodel(@Nullable AboutUsViewModel viewmodel);

  @Nullable
  public AboutUsViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static SettingActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SettingActivityAboutUsBinding>inflateInternal(inflater, R.layout.setting_activity_about_us, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the result is not attached to any container.
   */
  @NonNull
  public static SettingActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<SettingActivityAboutUsBinding>inflateInternal(inflater, R.layout.setting_activity_about_us, null, false, component);
  }

  /**
   * Wraps a view already inflated from setting_activity_about_us rather than inflating a new one;
   * the cast relies on that layout id resolving to this class.
   */
  public static SettingActivityAboutUsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SettingActivityAboutUsBinding bind(@NonNull View view, @Nullable Object component) {
    return (SettingActivityAboutUsBinding)bind(component, view, R.layout.setting_activity_about_us);
  }
}
