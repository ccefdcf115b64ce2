// Stand-in for the unserved bindingcollectionadapter-viewpager2 library: only the members this app calls.
package me.tatarka.bindingcollectionadapter2;

import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.viewpager2.widget.ViewPager2;

import java.util.List;
import java.util.WeakHashMap;

import me.tatarka.bindingcollectionadapter2.collections.AsyncDiffObservableList;

/** Shows a list on a ViewPager2 through a {@link BindingRecyclerViewAdapter}, one page per item. */
public class BindingViewPager2Adapters {
    private static final WeakHashMap<ViewPager2, AsyncDiffObservableList<?>> sDiffLists = new WeakHashMap<>();

    /** Reuses the pager's adapter when it has one; a null item binding removes the adapter. */
    @SuppressWarnings("unchecked")
    public static <T> void setAdapter(ViewPager2 viewPager, ItemBinding<? super T> itemBinding, List<T> items,
            BindingRecyclerViewAdapter<T> adapter, BindingRecyclerViewAdapter.ItemIds<? super T> itemIds,
            BindingRecyclerViewAdapter.ViewHolderFactory viewHolderFactory, AsyncDifferConfig<T> diffConfig) {
        if (itemBinding == null) {
            viewPager.setAdapter(null);
            return;
        }
        BindingRecyclerViewAdapter<T> oldAdapter = (BindingRecyclerViewAdapter<T>) viewPager.getAdapter();
        if (adapter == null) {
            adapter = oldAdapter != null ? oldAdapter : new BindingRecyclerViewAdapter<T>();
        }
        adapter.setItemBinding(itemBinding);
        if (diffConfig != null && items != null) {
            AsyncDiffObservableList<T> diffList = (AsyncDiffObservableList<T>) sDiffLists.get(viewPager);
            if (diffList == null) {
                diffList = new AsyncDiffObservableList<>(diffConfig);
                sDiffLists.put(viewPager, diffList);
                adapter.setItems(diffList);
            }
            diffList.update(items);
        } else {
            adapter.setItems(items);
        }
        adapter.setItemIds(itemIds);
        adapter.setViewHolderFactory(viewHolderFactory);
        if (oldAdapter != adapter) {
            viewPager.setAdapter(adapter);
        }
    }
}
