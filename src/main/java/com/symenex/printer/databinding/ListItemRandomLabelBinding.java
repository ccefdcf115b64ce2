/*
 * Declares the two variables of the list_item_random_label row layout: the LabelBoardEntity shown
 * in the row and the ItemClickListener told about taps. It exposes no views, and the subclass
 * implements both setters so that each one triggers a rebind of the row.
 */
package com.symenex.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.symenex.data.entity.db.LabelBoardEntity;
import com.symenex.gprinter.core.listener.ItemClickListener;
import com.symenex.printer.R;

public abstract class ListItemRandomLabelBinding extends ViewDataBinding {
  /**
   * Stays null until setItem is called.
   */
  @Bindable
  protected LabelBoardEntity mItem;

  /**
   * Read on each tap, so replacing it takes effect without reattaching the click handler.
   */
  @Bindable
  protected ItemClickListener mItemClickListener;

  protected ListItemRandomLabelBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable LabelBoardEntity item);

  public abstract void setItemClickListener(@Nullable ItemClickListener itemClickListener);

  @NonNull
  public static ListItemRandomLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflation goes through DataBindingUtil's default component rather than one supplied by the
    // caller.
    return ViewDataBinding.<ListItemRandomLabelBinding>inflateInternal(inflater, R.layout.list_item_random_label, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ListItemRandomLabelBinding bind(@NonNull View view) {
    return (ListItemRandomLabelBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.list_item_random_label);
  }
}
