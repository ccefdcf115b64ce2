/*
 * Wires the three buttons of the K329 setting screen to the view model through numbered click
 * callbacks. The constructor maps the four views of the layout, clears their tags and creates one
 * callback per button with ids 1 to 3. It then marks the binding dirty so the first
 * executeBindings pass attaches the listeners. Every click funnels into _internalCallbackOnClick,
 * which reads the current view model at click time, so a later setViewModel needs no listener
 * rebinding. Dirty bits live in mDirtyFlags and are read and cleared under the instance lock.
 */
package com.symenex.printer.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@SuppressWarnings("unchecked")
public class ActivityK329SettingBindingImpl extends ActivityK329SettingBinding implements com.symenex.print.generated.callback.OnClickListener.Listener {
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
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public ActivityK329SettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // Four slots are mapped: the root LinearLayout at index 0 and the three buttons at 1 to 3;
        // there are no included layouts and no id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityK329SettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Zero local observable fields are tracked, which is why onFieldChange has nothing to
        // handle.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.setNetwork.setTag(null);
        this.retry.setTag(null);
        this.reset.setTag(null);
        // Stores this binding on the root view so lookups of the view's binding find this
        // instance.
        setRootTag(root);
        // listeners
        mCallback1 = new com.symenex.print.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.symenex.print.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.symenex.print.generated.callback.OnClickListener(this, 3);
        // Listeners are attached only inside executeBindings, so this initial invalidation is what
        // puts them on the buttons.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all pending bits with 0x2, the bit executeBindings tests before
                // attaching the click listeners.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means a binding pass still has work queued.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is accepted; any other id returns false so the caller can tell the
        // variable does not belong to this layout.
        if (com.symenex.printer.BR.viewModel == variableId) {
            setViewModel((com.symenex.gprinter.ui.viewmodel.K329PrinterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.symenex.gprinter.ui.viewmodel.K329PrinterViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // The listeners need no change here because they read mViewModel on each click; this
            // bit and the notification only record that the property changed.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.symenex.printer.BR.viewModel);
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
            // Copying and clearing under the lock means bits set by a setter while this pass runs
            // land in the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // True after the constructor's invalidateAll or any later invalidateAll call; setViewModel
        // alone leaves the listeners as they are.
        if ((dirtyFlags & 0x2L) != 0) {
            this.setNetwork.setOnClickListener(mCallback1);
            this.retry.setOnClickListener(mCallback2);
            this.reset.setOnClickListener(mCallback3);
        }
        // batch finished
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        com.symenex.gprinter.ui.viewmodel.K329PrinterViewModel viewModel = mViewModel;
        // A click before any view model is set does nothing.
        if ((viewModel) == (null)) {
            return;
        }
        // Example: tapping retry runs the callback created with id 2, which lands in case 2 and
        // calls onRetryClick with the clicked view.
        switch(sourceId) {
            case 1: {
                viewModel.showPasswordDialog(callbackArg_0);
                break;
            }
            case 2: {
                viewModel.onRetryClick(callbackArg_0);
                break;
            }
            case 3: {
                viewModel.onResetClick(callbackArg_0);
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
