package com.symenex.gprinter.core.listener;

import android.view.View;

/**
 * Click on a view showing one item of type T.
 */
public interface ItemClickListener<T> {
    void onItemClick(View view, T item);
}
