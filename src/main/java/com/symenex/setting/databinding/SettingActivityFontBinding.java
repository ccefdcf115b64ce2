/*
 * Gives typed access to the font screen's action bar and its ListView and carries the
 * FontViewModel the layout declares. inflate builds a new setting_activity_font view tree, and
 * bind wraps an existing one; overloads without a component use DataBindingUtil's default. The
 * subclass decides what setViewmodel does with the view model.
 */
package com.symenex.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.symenex.base.ui.ActionBarView;
import com.symenex.setting.FontViewModel;
import com.symenex.setting.R;

public abstract class SettingActivityFontBinding extends ViewDataBinding {
  @NonNull
  public final ActionBarView actionBar;

  /**
   * Only exposed here; the subclass's executeBindings writes nothing to it, so its adapter is set
   * by the code using the binding.
   */
  @NonNull
  public final ListView lvFont;

  /**
   * Read back by getViewmodel; may be null if no view model was set.
   */
  @Bindable
  protected FontViewModel mViewmodel;

  /**
   * The subclass passes 0 for _localFieldCount, since this layout watches no observable fields.
   */
  protected SettingActivityFontBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ActionBarView actionBar, ListView lvFont) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.lvFont = lvFont;
  }

  public abstract void setViewmodel(@Nullable FontViewModel viewmodel);

  @Nullable
  public FontViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static SettingActivityFontBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingActivityFontBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SettingActivityFontBinding>inflateInternal(inflater, R.layout.setting_activity_font, root, attachToRoot, component);
  }

  /**
   * Creates the tree with no parent and without attaching it.
   */
  @NonNull
  public static SettingActivityFontBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingActivityFontBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<SettingActivityFontBinding>inflateInternal(inflater, R.layout.setting_activity_font, null, false, component);
  }

  /**
   * Wraps an already inflated setting_activity_font root; the cast relies on the layout id
   * resolving to this class.
   */
  public static SettingActivityFontBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SettingActivityFontBinding bind(@NonNull View view, @Nullable Object component) {
    return (SettingActivityFontBinding)bind(component, view, R.layout.setting_activity_font);
  }
}
