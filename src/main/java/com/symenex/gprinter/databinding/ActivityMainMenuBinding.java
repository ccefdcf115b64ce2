/*
 * Declares the binding for the activity_main_menu layout. Its three views with ids are exposed as
 * final fields, and the view model is kept in mViewModel for the subclass to bind. Every inflate
 * overload ends in inflateInternal with R.layout.activity_main_menu, and bind resolves an already
 * inflated view through the same layout id. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.symenex.gprinter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.symenex.base.ui.ActionBarView;
import com.symenex.gprinter.MainMenuViewModel;
import com.symenex.gprinter.R;

public abstract class ActivityMainMenuBinding extends ViewDataBinding {
  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final BottomNavigationView navigation;

  @NonNull
  public final ViewPager2 viewpager;

  @Bindable
  protected MainMenuViewModel mViewModel;

  /**
   * ActivityMainMenuBindingImpl passes 0 for _localFieldCount, along with the three views taken
   * from its bindings array.
   */
  protected ActivityMainMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ActionBarView actionBar, BottomNavigationView navigation, ViewPager2 viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.navigation = navigation;
    this.viewpager = viewpager;
  }

  public abstract void setViewModel(@Nullable MainMenuViewModel viewModel);

  @Nullable
  public MainMenuViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityMainMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot works as in LayoutInflater: when true the layout is added to root, otherwise
    // root only supplies layout params.
    return ViewDataBinding.<ActivityMainMenuBinding>inflateInternal(inflater, R.layout.activity_main_menu, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMainMenuBinding>inflateInternal(inflater, R.layout.activity_main_menu, null, false, component);
  }

  public static ActivityMainMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainMenuBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast only succeeds for a view tagged as activity_main_menu; any other tag makes the
    // mapper's check throw first.
    return (ActivityMainMenuBinding)bind(component, view, R.layout.activity_main_menu);
  }
}
