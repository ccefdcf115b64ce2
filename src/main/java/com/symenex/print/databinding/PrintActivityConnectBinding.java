/*
 * Typed binding for the print_activity_connect layout. It holds the three views that have ids and
 * the ConnectViewModel variable. Its static inflate and bind methods create an instance for that
 * layout resource, either by inflating it or by attaching to a view that already exists.
 * Subclasses implement setViewmodel, which stores mViewmodel and schedules a rebind.
 */
package com.symenex.print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.symenex.base.ui.ActionBarView;
import com.symenex.print.R;
import com.symenex.print.ui.connect.ConnectViewModel;

public abstract class PrintActivityConnectBinding extends ViewDataBinding {
  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final Button addWifiDevice;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Stays null until setViewmodel is called, and getViewmodel returns it as is.
   */
  @Bindable
  protected ConnectViewModel mViewmodel;

  /**
   * The views arrive already found in the layout. _localFieldCount is the number of observables
   * the subclass watches.
   */
  protected PrintActivityConnectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ActionBarView actionBar, Button addWifiDevice, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.addWifiDevice = addWifiDevice;
    this.recyclerView = recyclerView;
  }

  public abstract void setViewmodel(@Nullable ConnectViewModel viewmodel);

  @Nullable
  public ConnectViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static PrintActivityConnectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default DataBindingComponent. With a null root and attachToRoot false, the view
    // tree comes back detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrintActivityConnectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflating through ViewDataBinding creates the binding together with the view tree, using the
    // given component.
    return ViewDataBinding.<PrintActivityConnectBinding>inflateInternal(inflater, R.layout.print_activity_connect, root, attachToRoot, component);
  }

  @NonNull
  public static PrintActivityConnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrintActivityConnectBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PrintActivityConnectBinding>inflateInternal(inflater, R.layout.print_activity_connect, null, false, component);
  }

  public static PrintActivityConnectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PrintActivityConnectBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view's hierarchy being the print_activity_connect layout.
    return (PrintActivityConnectBinding)bind(component, view, R.layout.print_activity_connect);
  }
}
