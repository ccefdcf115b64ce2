// Stand-in for the unserved xyz.mxlei mvvmx library: only the members this app calls.
package xyz.mxlei.mvvmx.base;

import androidx.databinding.ViewDataBinding;

/**
 * A BaseFragment whose initData, initViewObservable and registerRxBus wait until it is first
 * resumed, i.e. first shown as the current page of a pager.
 */
public abstract class BaseLazyFragment<V extends ViewDataBinding, VM extends BaseViewModel<?>> extends BaseFragment<V, VM> {
    private boolean loaded;

    @Override
    boolean lazyInit() {
        loaded = false;
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!loaded) {
            loaded = true;
            initAll();
        }
    }
}
