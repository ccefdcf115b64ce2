/*
 * Declares the binding type for the file list-item layout. It holds a File item and two
 * BindingCommand handlers, one for a click on the whole item and one for preview. Each is readable
 * through a getter and set through an abstract setter. It also keeps final references to the icon,
 * container, name, open and size views, which the constructor receives. The static inflate and
 * bind factories all resolve to ViewDataBinding.inflateInternal or bind with this layout's id, and
 * the overloads without a component use DataBindingUtil.getDefaultComponent().
 */
package com.symenex.print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.symenex.base.base.BindingCommand;
import com.symenex.print.R;

import java.io.File;

public abstract class PrintListItemFileBinding extends ViewDataBinding {
  /**
   * May be null; in that case the implementation gives the name null text and the size reads
   * 0.00kb.
   */
  @Bindable
  protected File mItem;

  /**
   * Runs when the container view is clicked and receives the clicked view and the current item.
   */
  @Bindable
  protected BindingCommand mItemClickListener;

  /**
   * Runs when the open view is clicked and receives the same two arguments.
   */
  @Bindable
  protected BindingCommand mItemPreviewClickListener;

  @NonNull
  @Deprecated
  public static PrintListItemFileBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final Object component) {
    return ViewDataBinding.<PrintListItemFileBinding>inflateInternal(inflater, R.layout.print_list_item_file, root, attachToRoot, component);
  }

  @NonNull
  public static PrintListItemFileBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot) {
    // The view is added to root only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrintListItemFileBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final Object component) {
    return ViewDataBinding.<PrintListItemFileBinding>inflateInternal(inflater, R.layout.print_list_item_file, null, false, component);
  }

  @NonNull
  public static PrintListItemFileBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PrintListItemFileBinding bind(@NonNull final View view,
      @Nullable final Object component) {
    return (PrintListItemFileBinding)bind(component, view, R.layout.print_list_item_file);
  }

  public static PrintListItemFileBinding bind(@NonNull final View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Nullable
  public File getItem() {
    return mItem;
  }

  public abstract void setItem(@Nullable final File item);

  @Nullable
  public BindingCommand getItemClickListener() {
    return mItemClickListener;
  }

  public abstract void setItemClickListener(@Nullable final BindingCommand itemClickListener);

  @Nullable
  public BindingCommand getItemPreviewClickListener() {
    return mItemPreviewClickListener;
  }

  public abstract void setItemPreviewClickListener(
      @Nullable final BindingCommand itemPreviewClickListener);

  /**
   * Found by id rather than by tag, and not bound to any variable.
   */
  @NonNull
  public final ImageView icon;

  /**
   * Root container; a click on it runs the item click command.
   */
  @NonNull
  public final ConstraintLayout layout_2;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView open;

  @NonNull
  public final TextView size;

  /**
   * The views arrive already resolved from the bindings array and are stored unchanged; the
   * implementation passes 0 for _localFieldCount.
   */
  protected PrintListItemFileBinding(@Nullable final Object _bindingComponent, @NonNull final View _root,
      final int _localFieldCount, @NonNull final ImageView icon, @NonNull final ConstraintLayout layout2,
      @NonNull final TextView name, @NonNull final TextView open, @NonNull final TextView size) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.layout_2 = layout2;
    this.name = name;
    this.open = open;
    this.size = size;
  }
}
