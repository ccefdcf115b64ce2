// Stand-in for the unserved androidx.databinding runtime: only the members this app and bindingcollectionadapter call.
package androidx.databinding;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.viewbinding.ViewBinding;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Base of every generated binding: finds the layout's views, watches the observables the
 * expressions read and re-runs {@link #executeBindings()} on the main looper when one changes.
 */
public abstract class ViewDataBinding extends BaseObservable implements ViewBinding {

    /** Key of the view tag that links a layout root to its binding (any id outside android's). */
    private static final int BINDING_TAG_KEY = 0x7e0d0b01;

    private final Handler mUIThreadHandler = new Handler(Looper.getMainLooper());
    private final View mRoot;
    private final FieldListener[] mLocalFieldListeners;
    private final ArrayList<OnRebindCallback> mRebindCallbacks = new ArrayList<>();
    private LifecycleOwner mLifecycleOwner;
    private boolean mPendingRebind;
    private boolean mIsExecutingPendingBindings;
    private boolean mRegistering;

    private final Runnable mRebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                mPendingRebind = false;
            }
            // This runs even when the root view is detached from its window. On API 19 and up, the
            // library instead waits for the root to be reattached before it executes.
            executePendingBindings();
        }
    };

    /** Marker type for layouts with included bindings; none of this app's layouts have any. */
    public static class IncludedLayouts {
    }

    /**
     * This stub drops bindingComponent and does not check the calling thread. The library keeps
     * the component and throws IllegalStateException when the thread has no Looper.
     */
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mRoot = root;
        mLocalFieldListeners = new FieldListener[localFieldCount];
    }

    @Override
    public View getRoot() {
        return mRoot;
    }

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    public abstract boolean setVariable(int variableId, Object value);

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    protected abstract void executeBindings();

    protected static int getBuildSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    /** A boxed value read by an expression, with null as 0. */
    public static int safeUnbox(Integer boxed) {
        return boxed == null ? 0 : boxed;
    }

    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent,
                (DataBindingComponent) bindingComponent);
    }

    protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
        return DataBindingUtil.bind((DataBindingComponent) bindingComponent, view, layoutId);
    }

    static ViewDataBinding getBinding(View view) {
        Object binding = view == null ? null : view.getTag(BINDING_TAG_KEY);
        return binding instanceof ViewDataBinding ? (ViewDataBinding) binding : null;
    }

    protected void setRootTag(View view) {
        view.setTag(BINDING_TAG_KEY, this);
    }

    /**
     * Fills slot 0 with the root, slot N with each view tagged "binding_N", and the slot that
     * viewsWithIds gives for each view id. Subtrees that are already bound, or that are the root of
     * another layout, belong to other bindings and are skipped.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root,
            int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        // This stub ignores includes and bindingComponent, so included layouts get no child
        // bindings. The library binds each included layout and puts that binding in its slot.
        collectViews(root, true, bindings, viewsWithIds);
        return bindings;
    }

    private static void collectViews(View view, boolean isRoot, Object[] bindings, SparseIntArray viewsWithIds) {
        Object tag = view.getTag();
        String tagText = tag instanceof String ? (String) tag : null;
        boolean layoutRoot = tagText != null && tagText.startsWith("layout") && tagText.endsWith("_0");
        if (!isRoot && (layoutRoot || getBinding(view) != null)) {
            return;
        }
        int index = -1;
        if (isRoot) {
            index = 0;
        } else if (tagText != null && tagText.startsWith("binding_")) {
            index = Integer.parseInt(tagText.substring("binding_".length()));
        } else if (viewsWithIds != null && view.getId() != View.NO_ID) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && index < bindings.length && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectViews(group.getChildAt(i), false, bindings, viewsWithIds);
            }
        }
    }

    /** Schedules {@link #executePendingBindings()} on the main looper, once per batch of changes. */
    protected void requestRebind() {
        synchronized (this) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        // This stub always posts to the main looper's Handler, even while the lifecycle owner is
        // below STARTED. The library does not schedule until the owner has started, and it uses a
        // Choreographer frame on the thread that made the binding.
        mUIThreadHandler.post(mRebindRunnable);
    }

    /** Runs the pending expressions now, unless an {@link OnRebindCallback} cancels them. */
    public void executePendingBindings() {
        if (mIsExecutingPendingBindings) {
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        mIsExecutingPendingBindings = true;
        try {
            OnRebindCallback[] callbacks = mRebindCallbacks.toArray(new OnRebindCallback[0]);
            boolean canceled = false;
            for (OnRebindCallback callback : callbacks) {
                if (!callback.onPreBind(this)) {
                    canceled = true;
                }
            }
            if (canceled) {
                for (OnRebindCallback callback : callbacks) {
                    callback.onCanceled(this);
                }
            } else {
                // No onBound call follows, unlike the library, which tells each OnRebindCallback
                // onBound after executeBindings.
                executeBindings();
            }
        } finally {
            mIsExecutingPendingBindings = false;
        }
    }

    public void addOnRebindCallback(OnRebindCallback listener) {
        mRebindCallbacks.add(listener);
    }

    public LifecycleOwner getLifecycleOwner() {
        return mLifecycleOwner;
    }

    /** LiveData read by the layout is observed with this owner; null stops observing it. */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        if (mLifecycleOwner == lifecycleOwner) {
            return;
        }
        // This stub adds no observer to the owner's lifecycle. The library watches the owner and
        // runs pending bindings when it reaches STARTED.
        mLifecycleOwner = lifecycleOwner;
        for (FieldListener listener : mLocalFieldListeners) {
            if (listener != null) {
                listener.setLifecycleOwner(lifecycleOwner);
            }
        }
    }

    protected boolean updateRegistration(int localFieldId, Observable observable) {
        return register(localFieldId, observable, observable == null ? null : new PropertyListener(this, localFieldId, observable));
    }

    protected boolean updateRegistration(int localFieldId, ObservableList observable) {
        return register(localFieldId, observable, observable == null ? null : new ListListener(this, localFieldId, observable));
    }

    protected boolean updateLiveDataRegistration(int localFieldId, LiveData<?> observable) {
        return register(localFieldId, observable, observable == null ? null : new LiveDataListener(this, localFieldId, observable));
    }

    private boolean register(int localFieldId, Object target, FieldListener listener) {
        FieldListener current = mLocalFieldListeners[localFieldId];
        if (current == null ? target == null : current.target() == target) {
            return false;
        }
        if (current != null) {
            current.detach();
        }
        mLocalFieldListeners[localFieldId] = listener;
        if (listener != null) {
            mRegistering = true;
            try {
                listener.attach(mLifecycleOwner);
            } finally {
                mRegistering = false;
            }
        }
        return true;
    }

    private void handleFieldChange(int localFieldId, Object object, int fieldId) {
        if (mRegistering) {
            return;
        }
        if (onFieldChange(localFieldId, object, fieldId)) {
            requestRebind();
        }
    }

    /** One watched observable; holds its binding weakly so a live view model does not keep it. */
    private interface FieldListener {
        Object target();

        void attach(LifecycleOwner owner);

        void detach();

        void setLifecycleOwner(LifecycleOwner owner);
    }

    private static final class PropertyListener extends Observable.OnPropertyChangedCallback implements FieldListener {
        private final WeakReference<ViewDataBinding> binding;
        private final int localFieldId;
        private final Observable target;

        PropertyListener(ViewDataBinding binding, int localFieldId, Observable target) {
            this.binding = new WeakReference<>(binding);
            this.localFieldId = localFieldId;
            this.target = target;
        }

        @Override
        public Object target() {
            return target;
        }

        @Override
        public void attach(LifecycleOwner owner) {
            target.addOnPropertyChangedCallback(this);
        }

        @Override
        public void detach() {
            target.removeOnPropertyChangedCallback(this);
        }

        @Override
        public void setLifecycleOwner(LifecycleOwner owner) {
        }

        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            ViewDataBinding b = binding.get();
            if (b == null) {
                detach();
            } else {
                b.handleFieldChange(localFieldId, sender, propertyId);
            }
        }
    }

    private static final class ListListener extends ObservableList.OnListChangedCallback<ObservableList> implements FieldListener {
        private final WeakReference<ViewDataBinding> binding;
        private final int localFieldId;
        private final ObservableList target;

        ListListener(ViewDataBinding binding, int localFieldId, ObservableList target) {
            this.binding = new WeakReference<>(binding);
            this.localFieldId = localFieldId;
            this.target = target;
        }

        @Override
        public Object target() {
            return target;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void attach(LifecycleOwner owner) {
            target.addOnListChangedCallback(this);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void detach() {
            target.removeOnListChangedCallback(this);
        }

        @Override
        public void setLifecycleOwner(LifecycleOwner owner) {
        }

        private void changed() {
            ViewDataBinding b = binding.get();
            if (b == null) {
                detach();
            } else {
                b.handleFieldChange(localFieldId, target, 0);
            }
        }

        @Override
        public void onChanged(ObservableList sender) {
            changed();
        }

        @Override
        public void onItemRangeChanged(ObservableList sender, int positionStart, int itemCount) {
            changed();
        }

        @Override
        public void onItemRangeInserted(ObservableList sender, int positionStart, int itemCount) {
            changed();
        }

        @Override
        public void onItemRangeMoved(ObservableList sender, int fromPosition, int toPosition, int itemCount) {
            changed();
        }

        @Override
        public void onItemRangeRemoved(ObservableList sender, int positionStart, int itemCount) {
            changed();
        }
    }

    private static final class LiveDataListener implements Observer<Object>, FieldListener {
        private final WeakReference<ViewDataBinding> binding;
        private final int localFieldId;
        private final LiveData<Object> target;

        @SuppressWarnings("unchecked")
        LiveDataListener(ViewDataBinding binding, int localFieldId, LiveData<?> target) {
            this.binding = new WeakReference<>(binding);
            this.localFieldId = localFieldId;
            this.target = (LiveData<Object>) target;
        }

        @Override
        public Object target() {
            return target;
        }

        @Override
        public void attach(LifecycleOwner owner) {
            if (owner != null) {
                target.observe(owner, this);
            }
        }

        @Override
        public void detach() {
            target.removeObserver(this);
        }

        @Override
        public void setLifecycleOwner(LifecycleOwner owner) {
            detach();
            attach(owner);
        }

        @Override
        public void onChanged(Object value) {
            ViewDataBinding b = binding.get();
            if (b == null) {
                detach();
            } else {
                b.handleFieldChange(localFieldId, target, 0);
            }
        }
    }
}
