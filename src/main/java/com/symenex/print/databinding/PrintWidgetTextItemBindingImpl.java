/*
 * Fills a device row from a Device. The text view shows the name, or the address when the name is
 * empty, with a connection-type icon on its left. The image view shows one of five signal-strength
 * icons and is visible only for Bluetooth devices. setItem stores the device, sets dirty bit 0x1
 * and requests a rebind, and invalidateAll sets bit 0x2. executeBindings takes a snapshot of the
 * flags and clears them under the lock, then ORs higher bits into its local copy to record which
 * side of each type or RSSI test was taken; later steps read those bits to choose the icons.
 */
package com.symenex.print.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.prideza.sdk.ConnectType;
import com.symenex.print.BR;
import com.symenex.print.R;
import com.symenex.print.ui.connect.Device;

public class PrintWidgetTextItemBindingImpl extends PrintWidgetTextItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public PrintWidgetTextItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PrintWidgetTextItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (com.symenex.base.ui.DrawableTextView) bindings[1]
            );
        this.image.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.text.setTag(null);
        setRootTag(root);
        // Queues a first pass so the row is filled even if setItem is never called; with a null
        // item the text is null and the image is invisible.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // Any other id returns false, so the caller knows the variable was not handled.
        if (BR.item == variableId) {
            setItem((com.symenex.print.ui.connect.Device) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.symenex.print.ui.connect.Device Item) {
        this.mItem = Item;
        synchronized(this) {
            // OR-ing keeps bits that are already pending, such as 0x2 from invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Because the flags are cleared inside the lock, a setItem during this pass sets a
            // fresh bit and requests another rebind instead of being lost.
            mDirtyFlags = 0;
        }
        Device item = mItem;
        ConnectType itemConnectType = null;
        String itemName = null;
        String itemAddress = null;
        int itemRssi = 0;
        boolean isBluetooth = false;
        boolean isTcp = false;
        boolean isUdp = false;
        boolean rssiAbove50 = false;
        boolean rssiAbove60 = false;
        boolean rssiAbove70 = false;
        boolean nameEmpty = false;
        int imageVisibility = 0;

        // Each dirty bit marks which branch of the nested conditions has to be evaluated below.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null item leaves the type null, the RSSI at 0 and the name null: the image is
            // invisible, the signal test picks signal5, and the text becomes null because no
            // address is fetched.
            if (item != null) {
                itemConnectType = item.getConnectType();
                itemRssi = item.getRssi();
                itemName = item.getName();
            }
            isBluetooth = itemConnectType == ConnectType.BLUETOOTH;
            rssiAbove50 = itemRssi > -50;
            if (isBluetooth) {
                // Only 0x400 (not Bluetooth) is read later; it runs the TCP, UDP and serial tests.
                // 0x800, 0x8000 and 0x4000 are not read again.
                dirtyFlags |= 0x800L | 0x8000L;
            } else {
                dirtyFlags |= 0x400L | 0x4000L;
            }
            // 0x10 means the RSSI is at or below -50 and sends the pass on to the -60 test; for
            // example, -45 sets 0x20 and ends with signal5.
            dirtyFlags |= rssiAbove50 ? 0x20L : 0x10L;
            int nameLength = itemName != null ? itemName.length() : 0;
            imageVisibility = isBluetooth ? View.VISIBLE : View.INVISIBLE;
            nameEmpty = nameLength == 0;
            // 0x200000 marks a null or empty name, so the address is fetched below and shown in
            // its place.
            dirtyFlags |= nameEmpty ? 0x200000L : 0x100000L;
        }

        if ((dirtyFlags & 0x200410L) != 0) {
            if ((dirtyFlags & 0x400L) != 0) {
                if (item != null) {
                    itemConnectType = item.getConnectType();
                }
                isTcp = itemConnectType == ConnectType.TCP;
                // 0x100 (not TCP) leads to the UDP test; 0x200 is not read again.
                dirtyFlags |= isTcp ? 0x200L : 0x100L;
            }
            if ((dirtyFlags & 0x200000L) != 0 && item != null) {
                itemAddress = item.getAddress();
            }
            if ((dirtyFlags & 0x10L) != 0) {
                if (item != null) {
                    itemRssi = item.getRssi();
                }
                rssiAbove60 = itemRssi > -60;
                dirtyFlags |= rssiAbove60 ? 0x20000L : 0x10000L;
            }
        }
        String displayText = (dirtyFlags & 0x3L) != 0 ? (nameEmpty ? itemAddress : itemName) : null;

        if ((dirtyFlags & 0x10100L) != 0) {
            if ((dirtyFlags & 0x100L) != 0) {
                if (item != null) {
                    itemConnectType = item.getConnectType();
                }
                isUdp = itemConnectType == ConnectType.UDP;
                // 0x40000 means neither TCP nor UDP, so the icon comes from the serial or USB
                // choice below.
                dirtyFlags |= isUdp ? 0x80000L : 0x40000L;
            }
            if ((dirtyFlags & 0x10000L) != 0) {
                if (item != null) {
                    itemRssi = item.getRssi();
                }
                rssiAbove70 = itemRssi > -70;
                // 0x1000 (at or below -70) leads to the -80 test: above -80 gives signal2,
                // otherwise signal1.
                dirtyFlags |= rssiAbove70 ? 0x2000L : 0x1000L;
            }
        }

        Drawable typeDrawable = null;
        if ((dirtyFlags & 0x40000L) != 0) {
            boolean isSerial = itemConnectType == ConnectType.SERIAL_PORT;
            dirtyFlags |= isSerial ? 0x80L : 0x40L;
            typeDrawable = AppCompatResources.getDrawable(text.getContext(),
                    isSerial ? R.drawable.print_ic_serial : R.drawable.print_ic_usb);
        }

        Drawable levelDrawable = null;
        if ((dirtyFlags & 0x1000L) != 0) {
            boolean rssiAbove80 = itemRssi > -80;
            dirtyFlags |= rssiAbove80 ? 0x8L : 0x4L;
            levelDrawable = AppCompatResources.getDrawable(image.getContext(),
                    rssiAbove80 ? R.drawable.print_signal2 : R.drawable.print_signal1);
        }
        // These blocks settle the level from weakest to strongest: each one sets its drawable when
        // its own test passed, and clears the drawable when its branch was never reached. For -65,
        // 0x10 and 0x10000 are set, so -65 > -70 picks signal3 here, and the -60 block keeps it
        // because rssiAbove60 is false.
        if ((dirtyFlags & 0x10000L) != 0) {
            if (rssiAbove70) {
                levelDrawable = AppCompatResources.getDrawable(image.getContext(), R.drawable.print_signal3);
            }
        } else {
            levelDrawable = null;
        }
        // Type icons are settled the same way: for UDP the Wi-Fi icon replaces serial/USB, while a
        // TCP device lacks 0x100, so it gets null here and the next block sets Wi-Fi.
        if ((dirtyFlags & 0x100L) != 0) {
            if (isUdp) {
                typeDrawable = AppCompatResources.getDrawable(text.getContext(), R.drawable.print_ic_wifi);
            }
        } else {
            typeDrawable = null;
        }
        if ((dirtyFlags & 0x400L) != 0) {
            if (isTcp) {
                typeDrawable = AppCompatResources.getDrawable(text.getContext(), R.drawable.print_ic_wifi);
            }
        } else {
            typeDrawable = null;
        }
        if ((dirtyFlags & 0x10L) != 0) {
            if (rssiAbove60) {
                levelDrawable = AppCompatResources.getDrawable(image.getContext(), R.drawable.print_signal4);
            }
        } else {
            levelDrawable = null;
        }

        // Bluetooth devices and signals above -50 get their icons directly; all others use the
        // settled typeDrawable and levelDrawable.
        if ((dirtyFlags & 0x3L) != 0) {
            Drawable signalDrawable = rssiAbove50
                    ? AppCompatResources.getDrawable(image.getContext(), R.drawable.print_signal5)
                    : levelDrawable;
            Drawable connectDrawable = isBluetooth
                    ? AppCompatResources.getDrawable(text.getContext(), R.drawable.print_ic_bluetooth)
                    : typeDrawable;
            ImageViewBindingAdapter.setImageDrawable(image, signalDrawable);
            image.setVisibility(imageVisibility);
            TextViewBindingAdapter.setDrawableLeft(text, connectDrawable);
            TextViewBindingAdapter.setText(text, displayText);
        }
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces this with 0x2 before
     * the first pass.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
