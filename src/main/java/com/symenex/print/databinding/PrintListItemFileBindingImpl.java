/*
 * Implements the file list-item binding and acts as the listener for two generated click
 * callbacks. Each setter stores its value, ORs in its dirty bit (item 0x1, item click 0x2, preview
 * click 0x4), notifies the property and requests a rebind, while invalidateAll sets 0x8.
 * executeBindings snapshots and clears the flags under the instance lock and writes the name and
 * size text when the item or invalidate bit is set. It attaches the click listeners only when the
 * invalidate bit is set. Clicks come back through _internalCallbackOnClick, which reads the
 * commands and item at click time.
 */
package com.symenex.print.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.symenex.base.base.BindingCommand;
import com.symenex.print.BR;
import com.symenex.print.R;
import com.symenex.print.generated.callback.OnClickListener;

import java.io.File;

public class PrintListItemFileBindingImpl extends PrintListItemFileBinding implements OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only the icon is found by id, in slot 4; slots 0 to 3 are filled from view tags.
    sViewsWithIds.put(R.id.icon, 4);
  }

  private final View.OnClickListener mCallback1;

  private final View.OnClickListener mCallback2;

  private long mDirtyFlags = -1L;

  public PrintListItemFileBindingImpl(@Nullable final DataBindingComponent bindingComponent,
      @NonNull final View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private PrintListItemFileBindingImpl(final DataBindingComponent bindingComponent,
      final View root, final Object[] bindings) {
    // Slot mapping: 0 is the container, 1 the name, 3 open and 2 size. The open and size slots
    // appear in swapped order to match the superclass parameters.
    super(bindingComponent, root, 0, (ImageView) bindings[4], (ConstraintLayout) bindings[0], (TextView) bindings[1], (TextView) bindings[3], (TextView) bindings[2]);
    this.layout_2.setTag(null);
    this.name.setTag(null);
    this.open.setTag(null);
    this.size.setTag(null);
    setRootTag(root);
    // listeners
    mCallback2 = new OnClickListener(this, 2);
    mCallback1 = new OnClickListener(this, 1);
    // Sets 0x8, so the first pass both fills the text and attaches the listeners.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigned rather than ORed; 0x8 alone is enough because every section of executeBindings
      // tests it.
      this.mDirtyFlags = 0x8L;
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
    // Returns true for the three known ids only. A value of the wrong type throws
    // ClassCastException at the cast.
    boolean variableSet = true;
    if (BR.item == variableId) {
      setItem((File) variable);
    } else if (BR.itemClickListener == variableId) {
      setItemClickListener((BindingCommand) variable);
    } else if (BR.itemPreviewClickListener == variableId) {
      setItemPreviewClickListener((BindingCommand) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable final File Item) {
    this.mItem = Item;
    synchronized(this) {
      this.mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  public void setItemClickListener(@Nullable final BindingCommand ItemClickListener) {
    this.mItemClickListener = ItemClickListener;
    synchronized(this) {
      // No section of executeBindings tests bit 0x2, because the command is looked up when the
      // click happens.
      this.mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.itemClickListener);
    super.requestRebind();
  }

  @Override
  public void setItemPreviewClickListener(
      @Nullable final BindingCommand ItemPreviewClickListener) {
    this.mItemPreviewClickListener = ItemPreviewClickListener;
    synchronized(this) {
      this.mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.itemPreviewClickListener);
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
      this.mDirtyFlags = 0;
    }
    File item = this.mItem;
    BindingCommand itemClickListener = this.mItemClickListener;
    BindingCommand itemPreviewClickListener = this.mItemPreviewClickListener;
    java.lang.String itemName = null;
    java.lang.String sizeText = null;
    long itemLength = 0;
    float sizeKb = 0.0f;

    // 0x9 is the item bit plus the invalidate bit, so changes that touch only a listener (0x2 or
    // 0x4) skip this text work.
    if ((dirtyFlags & 0x9L) != 0) {
      // A null item leaves the name null and the length at 0.
      if (item != null) {
        // read item.name
        itemName = item.getName();
        // read item.length()
        itemLength = item.length();
      }
      // read item.length() / 1024f
      sizeKb = ((float) (itemLength)) / (1024f);
      // Divides the bytes by 1024 and keeps two decimals: 1536 bytes gives 1.5, formatted as
      // 1.50kb, and a null item gives 0.00kb. The default locale decides the decimal separator.
      sizeText = java.lang.String.format("%.2fkb",sizeKb);
    }
    if ((dirtyFlags & 0x8L) != 0) {
      // The listeners are attached once per invalidate and need no refresh, because they look up
      // the commands when clicked.
      this.layout_2.setOnClickListener(mCallback1);
      this.open.setOnClickListener(mCallback2);
    }
    if ((dirtyFlags & 0x9L) != 0) {
      TextViewBindingAdapter.setText(this.name, itemName);
      TextViewBindingAdapter.setText(this.size, sizeText);
    }
  }

  // Listener Stub Implementations
  // callback impls
  @Override
  public final void _internalCallbackOnClick(final int sourceId, final View callbackArg) {
    // sourceId comes from the OnClickListener created with 1 or 2 in the constructor; any other
    // value does nothing.
    switch (sourceId) {
      case 1: {
        // localize variables for thread safety
        // itemClickListener != null
        boolean itemClickListenerJavaLangObjectNull = false;
        // item

        File item = mItem;
        // itemClickListener
        BindingCommand itemClickListener = mItemClickListener;
        // itemClickListener != null
        itemClickListenerJavaLangObjectNull = (itemClickListener)!= (null);

        // A null command makes the click do nothing; the item passed along may itself be null.
        if (itemClickListenerJavaLangObjectNull) {
          itemClickListener.onClick(callbackArg, item);
        }
        break;
      }
      case 2: {
        // localize variables for thread safety
        // item
        File item = mItem;
        // itemPreviewClickListener
        BindingCommand itemPreviewClickListener = mItemPreviewClickListener;
        // itemPreviewClickListener != null
        boolean itemPreviewClickListenerJavaLangObjectNull = false;

        // itemPreviewClickListener != null
        itemPreviewClickListenerJavaLangObjectNull = (itemPreviewClickListener)!= (null);

        // Same null check for the preview command, which is invoked with the open view and the
        // current item.
        if (itemPreviewClickListenerJavaLangObjectNull) {
          itemPreviewClickListener.onClick(callbackArg, item);
        }
        break;
      }
    }
  }
}
