/*
 * Defines the typed binding for the setting_fragment_printer layout: fifteen public final view
 * fields set once by the constructor, two bindable variables, and static factories. The variables
 * are a PrinterViewModel and a PrinterFragment, each with an abstract setter a subclass implements
 * and a getter that reads the protected field back. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout id, and the bind overloads wrap a view that is
 * already inflated. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.symenex.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.symenex.setting.R;
import com.symenex.setting.fragment.PrinterFragment;
import com.symenex.setting.fragment.PrinterViewModel;
import com.symenex.setting.widget.SettingAddReduceItem;
import com.symenex.setting.widget.SettingItem;
import com.symenex.setting.widget.SettingSwitchItem;
import com.symenex.setting.widget.SimpleTextView;

public abstract class SettingFragmentPrinterBinding extends ViewDataBinding {
  @NonNull
  public final View bg;

  @NonNull
  public final LinearLayout layoutConnect;

  @NonNull
  public final SettingItem mode;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final SettingAddReduceItem siBline;

  @NonNull
  public final SettingAddReduceItem siGap;

  @NonNull
  public final SettingItem siMode;

  @NonNull
  public final SettingAddReduceItem siMultiColumn;

  @NonNull
  public final SettingAddReduceItem siMultiColumnSpace;

  @NonNull
  public final SettingItem siResolution;

  @NonNull
  public final SettingSwitchItem swCompress;

  @NonNull
  public final TextView tvConnectDevice;

  @NonNull
  public final TextView tvConnectMethod;

  @NonNull
  public final TextView tvConnectStatus;

  @NonNull
  public final SimpleTextView tvConnectTime;

  /**
   * Null until a subclass's setViewmodel stores a model here; getViewmodel just returns it.
   */
  @Bindable
  protected PrinterViewModel mViewmodel;

  /**
   * Second bindable variable, typed as PrinterFragment; like mViewmodel it is filled only by the
   * subclass's setter.
   */
  @Bindable
  protected PrinterFragment mUc;

  /**
   * Only stores the views, which are fixed for the binding's life; _localFieldCount goes to the
   * base class as the number of observables the subclass may watch.
   */
  protected SettingFragmentPrinterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View bg, LinearLayout layoutConnect, SettingItem mode,
      ScrollView scrollView, SettingAddReduceItem siBline, SettingAddReduceItem siGap,
      SettingItem siMode, SettingAddReduceItem siMultiColumn,
      SettingAddReduceItem siMultiColumnSpace, SettingItem siResolution,
      SettingSwitchItem swCompress, TextView tvConnectDevice, TextView tvConnectMethod,
      TextView tvConnectStatus, SimpleTextView tvConnectTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bg = bg;
    this.layoutConnect = layoutConnect;
    this.mode = mode;
    this.scrollView = scrollView;
    this.siBline = siBline;
    this.siGap = siGap;
    this.siMode = siMode;
    this.siMultiColumn = siMultiColumn;
    this.siMultiColumnSpace = siMultiColumnSpace;
    this.siResolution = siResolution;
    this.swCompress = swCompress;
    this.tvConnectDevice = tvConnectDevice;
    this.tvConnectMethod = tvConnectMethod;
    this.tvConnectStatus = tvConnectStatus;
    this.tvConnectTime = tvConnectTime;
  }

  public abstract void setViewmodel(@Nullable PrinterViewModel viewmodel);

  @Nullable
  public PrinterViewModel getViewmodel() {
    return mViewmodel;
  }

  /**
   * getUc returns only what the implementation of this setter stores in mUc.
   */
  public abstract void setUc(@Nullable PrinterFragment uc);

  @Nullable
  public PrinterFragment getUc() {
    return mUc;
  }

  @NonNull
  public static SettingFragmentPrinterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so the result matches the deprecated four-argument form called
    // with that component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingFragmentPrinterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SettingFragmentPrinterBinding>inflateInternal(inflater, R.layout.setting_fragment_printer, root, attachToRoot, component);
  }

  @NonNull
  public static SettingFragmentPrinterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingFragmentPrinterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment; the caller must add the returned root to its own
    // hierarchy.
    return ViewDataBinding.<SettingFragmentPrinterBinding>inflateInternal(inflater, R.layout.setting_fragment_printer, null, false, component);
  }

  public static SettingFragmentPrinterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SettingFragmentPrinterBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks the binding built for view, so view should be the root of an inflated
    // setting_fragment_printer.
    return (SettingFragmentPrinterBinding)bind(component, view, R.layout.setting_fragment_printer);
  }
}
