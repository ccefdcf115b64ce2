/*
 * Binds the layout print_activity_new_board to an action bar, three EditText fields and an ok
 * button, along with a CommonViewModel slot. inflate creates the view tree from the layout and
 * binds it, and bind wraps a tree that already exists. Overloads without a component pass
 * DataBindingUtil's default component on. The view fields are final and set once, and mViewmodel
 * is written by the subclass's setViewmodel.
 */
package com.symenex.print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.symenex.base.base.CommonViewModel;
import com.symenex.base.ui.ActionBarView;
import com.symenex.print.R;

public abstract class PrintActivityNewBoardBinding extends ViewDataBinding {
  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final EditText edit1;

  @NonNull
  public final EditText edit2;

  @NonNull
  public final EditText edit3;

  @NonNull
  public final Button ok;

  @Bindable
  protected CommonViewModel mViewmodel;

  protected PrintActivityNewBoardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ActionBarView actionBar, EditText edit1, EditText edit2, EditText edit3, Button ok) {
    // The subclass passes 0 as _localFieldCount because it watches no observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.edit1 = edit1;
    this.edit2 = edit2;
    this.edit3 = edit3;
    this.ok = ok;
  }

  public abstract void setViewmodel(@Nullable CommonViewModel viewmodel);

  @Nullable
  public CommonViewModel getViewmodel() {
    return mViewmodel;
  }

  /**
   * attachToRoot true adds the inflated tree to root; false takes only layout parameters from
   * root.
   */
  @NonNull
  public static PrintActivityNewBoardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrintActivityNewBoardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PrintActivityNewBoardBinding>inflateInternal(inflater, R.layout.print_activity_new_board, root, attachToRoot, component);
  }

  @NonNull
  public static PrintActivityNewBoardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrintActivityNewBoardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null root with false yields a detached tree.
    return ViewDataBinding.<PrintActivityNewBoardBinding>inflateInternal(inflater, R.layout.print_activity_new_board, null, false, component);
  }

  public static PrintActivityNewBoardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PrintActivityNewBoardBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view inflated from this layout id; the cast relies on that id mapping to this
    // binding type.
    return (PrintActivityNewBoardBinding)bind(component, view, R.layout.print_activity_new_board);
  }
}
