/*
 * Gives typed access to the feedback screen's views (the two text inputs, the submit button and
 * the thank-you text) and keeps the FeedbackViewModel the layout binds against. inflate creates a
 * fresh setting_activity_feed layout, and bind attaches to one that already exists; the overloads
 * lacking a component argument fill in DataBindingUtil's default. The subclass's setViewmodel
 * stores into mViewmodel and requests a refresh.
 */
package com.symenex.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.symenex.base.ui.ActionBarView;
import com.symenex.setting.FeedbackViewModel;
import com.symenex.setting.R;

public abstract class SettingActivityFeedBinding extends ViewDataBinding {
  @NonNull
  public final ActionBarView actionBar;

  /**
   * Both EditText fields are two-way: the subclass copies typed text back into the view model.
   */
  @NonNull
  public final EditText feedback;

  @NonNull
  public final EditText phone;

  @NonNull
  public final Button submit;

  @NonNull
  public final TextView thank;

  /**
   * Null until setViewmodel runs; getViewmodel hands it back unchanged.
   */
  @Bindable
  protected FeedbackViewModel mViewmodel;

  /**
   * _localFieldCount sizes the set of observable slots; the subclass passes 3, one each for
   * feedback, phone and thankVisible.
   */
  protected SettingActivityFeedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ActionBarView actionBar, EditText feedback, EditText phone, Button submit, TextView thank) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.feedback = feedback;
    this.phone = phone;
    this.submit = submit;
    this.thank = thank;
  }

  public abstract void setViewmodel(@Nullable FeedbackViewModel viewmodel);

  @Nullable
  public FeedbackViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static SettingActivityFeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passing attachToRoot true adds the inflated tree to root; with false, root only supplies
   * layout parameters.
   */
  @NonNull
  @Deprecated
  public static SettingActivityFeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SettingActivityFeedBinding>inflateInternal(inflater, R.layout.setting_activity_feed, root, attachToRoot, component);
  }

  @NonNull
  public static SettingActivityFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingActivityFeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<SettingActivityFeedBinding>inflateInternal(inflater, R.layout.setting_activity_feed, null, false, component);
  }

  /**
   * Expects a view inflated from setting_activity_feed; the cast relies on that layout id
   * resolving to this class.
   */
  public static SettingActivityFeedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SettingActivityFeedBinding bind(@NonNull View view, @Nullable Object component) {
    return (SettingActivityFeedBinding)bind(component, view, R.layout.setting_activity_feed);
  }
}
