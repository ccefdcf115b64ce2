/*
 * Passes four drawable ids to DrawableTextView.setDrawables, in left, right, top, bottom order.
 */
package com.symenex.gprinter.binding;

import com.symenex.gprinter.ui.widget.DrawableTextView;

public class DrawableTextViewBindingAdapters {
    public static void setDrawables(DrawableTextView textView,
                                                  int left, int top, int right, int bottom) {
        textView.setDrawables(left, right, top, bottom);
    }
}
