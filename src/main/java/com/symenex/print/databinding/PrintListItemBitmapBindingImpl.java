/*
 * Implements the bitmap list-item binding over a ConstraintLayout root and one ImageView, both
 * located by tag because no id map is defined. setItem stores the string, sets dirty bit 0x1,
 * notifies BR.item and requests a rebind, while invalidateAll sets bit 0x2 instead.
 * executeBindings takes and clears the flags under the instance lock. When either bit is set, it
 * hands the item to BindingImageView.setAdapter for the image.
 */
package com.symenex.print.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.symenex.print.BR;

import xyz.mxlei.mvvmx.binding.BindingImageView;

public class PrintListItemBitmapBindingImpl extends PrintListItemBitmapBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  @NonNull
  private final ImageView mboundView1;

  private long mDirtyFlags = -1L;

  public PrintListItemBitmapBindingImpl(@Nullable final DataBindingComponent bindingComponent,
      @NonNull final View root) {
    // Two slots: 0 for the root and 1 for the image view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private PrintListItemBitmapBindingImpl(final DataBindingComponent bindingComponent,
      final View root, final Object[] bindings) {
    super(bindingComponent, root, 0);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (ImageView) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 stands for a full rebind; it replaces any pending 0x1 because the full pass covers the
      // item too.
      this.mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (this.mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(final int variableId, @Nullable final Object variable) {
    boolean variableSet = true;
    if (BR.item == variableId) {
      setItem((String) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable final String Item) {
    this.mItem = Item;
    synchronized(this) {
      this.mDirtyFlags |= 0x1L;
    }
    // Observers are notified right away, while the view itself is updated only when the requested
    // rebind runs executeBindings.
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(final int localFieldId, final Object object,
      final int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.mDirtyFlags;
      // Clearing the flags inside the lock means a setter called during this pass sets a fresh bit
      // for the next pass.
      this.mDirtyFlags = 0;
    }
    String item = this.mItem;

    // 0x3 covers both the item bit and the invalidate bit. After construction the flags are 0x2,
    // and 0x2 & 0x3 = 0x2, so the image is bound even while the item is still null.
    if ((dirtyFlags & 0x3L) != 0) {
      BindingImageView.setAdapter(this.mboundView1, item, (Drawable) null);
    }
  }
}
