/*
 * Renders one label row: the root TextView shows the name of the item's LabelBoard and forwards
 * taps to the item click listener. setItem and setItemClickListener set separate dirty bits, and
 * executeBindings uses them to decide whether to update the text. The click handler is attached
 * only on the full-rebind bit and reads the current listener and item at tap time.
 */
package com.symenex.printer.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.symenex.printer.BR;

@SuppressWarnings("unchecked")
public class ListItemRandomLabelBindingImpl extends ListItemRandomLabelBinding {
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback1 = callbackArg -> {
        com.symenex.gprinter.core.listener.ItemClickListener itemClickListener = mItemClickListener;
        if (itemClickListener != null) {
            itemClickListener.onItemClick(callbackArg, mItem);
        }
    };

    public ListItemRandomLabelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // One slot is mapped: the TextView that is itself the row root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ListItemRandomLabelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (android.widget.TextView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 selects the click handler and, through the 0x5 mask, the text as well, so
                // the first pass sets up the whole row.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((com.symenex.data.entity.db.LabelBoardEntity) variable);
        }
        else if (BR.itemClickListener == variableId) {
            setItemClickListener((com.symenex.gprinter.core.listener.ItemClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.symenex.data.entity.db.LabelBoardEntity Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x1 lies inside the 0x5 text mask, so a new item refreshes the label name.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public void setItemClickListener(@Nullable com.symenex.gprinter.core.listener.ItemClickListener ItemClickListener) {
        this.mItemClickListener = ItemClickListener;
        synchronized(this) {
            // Bit 0x2 lies outside both masks in executeBindings, so no view changes here; the
            // click lambda picks up the new listener on the next tap.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.itemClickListener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.symenex.data.entity.db.LabelBoardEntity item = mItem;
        com.symenex.data.entity.LabelBoard itemLabel = null;
        java.lang.String itemLabelName = null;

        // Walks from the item to its label to the name, ending with a null name if either link is
        // null.
        if ((dirtyFlags & 0x5L) != 0) {
                if (item != null) {
                    itemLabel = item.getLabel();
                }
                if (itemLabel != null) {
                    itemLabelName = itemLabel.getName();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView0.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // A null name from the chain above is passed straight to the text adapter.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView0, itemLabelName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): itemClickListener
        flag 2 (0x4L): null
    flag mapping end*/
}
