/*
 * Defines the typed binding for the setting_fragment_mine layout: eight public final view fields
 * handed in through the constructor, one bindable MineViewModel variable, and static factories.
 * Every inflate overload ends in ViewDataBinding.inflateInternal with this layout id, while the
 * bind overloads wrap a view that is already inflated. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). A subclass supplies setViewmodel and must store the model
 * in mViewmodel for getViewmodel to return it.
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

import com.symenex.base.ui.DrawableTextView;
import com.symenex.setting.R;
import com.symenex.setting.fragment.MineViewModel;
import com.symenex.setting.widget.CircleImageView;
import com.symenex.setting.widget.SettingItem;
import com.symenex.setting.widget.SettingSwitchItem;

public abstract class SettingFragmentMineBinding extends ViewDataBinding {
  @NonNull
  public final SettingItem about;

  @NonNull
  public final View bg;

  @NonNull
  public final DrawableTextView layoutTutorial;

  @NonNull
  public final SettingItem nightMode;

  @NonNull
  public final SettingSwitchItem swGestureScale;

  @NonNull
  public final SettingItem update;

  @NonNull
  public final TextView userNickname;

  @NonNull
  public final CircleImageView userProfile;

  /**
   * Stays null until a subclass's setViewmodel assigns it; getViewmodel only reads it back.
   */
  @Bindable
  protected MineViewModel mViewmodel;

  /**
   * The views arrive already resolved from the inflated hierarchy and are fixed for the binding's
   * life; _localFieldCount tells the base class how many observables the subclass may watch.
   */
  protected SettingFragmentMineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SettingItem about, View bg, DrawableTextView layoutTutorial, SettingItem nightMode,
      SettingSwitchItem swGestureScale, SettingItem update, TextView userNickname,
      CircleImageView userProfile) {
    super(_bindingComponent, _root, _localFieldCount);
    this.about = about;
    this.bg = bg;
    this.layoutTutorial = layoutTutorial;
    this.nightMode = nightMode;
    this.swGestureScale = swGestureScale;
    this.update = update;
    this.userNickname = userNickname;
    this.userProfile = userProfile;
  }

  public abstract void setViewmodel(@Nullable MineViewModel viewmodel);

  @Nullable
  public MineViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static SettingFragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form called with the default component, so both paths inflate the
    // same layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingFragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SettingFragmentMineBinding>inflateInternal(inflater, R.layout.setting_fragment_mine, root, attachToRoot, component);
  }

  @NonNull
  public static SettingFragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingFragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must place the returned root view
    // itself.
    return ViewDataBinding.<SettingFragmentMineBinding>inflateInternal(inflater, R.layout.setting_fragment_mine, null, false, component);
  }

  public static SettingFragmentMineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SettingFragmentMineBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding is built for view, so view should be the root of an
    // inflated setting_fragment_mine.
    return (SettingFragmentMineBinding)bind(component, view, R.layout.setting_fragment_mine);
  }
}
