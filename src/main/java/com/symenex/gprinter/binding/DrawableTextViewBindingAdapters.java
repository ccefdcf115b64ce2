/*
 * Passes four drawable ids to DrawableTextView.setCompoundDrawables, in left, top, right, bottom order.
 */
package com.symenex.gprinter.binding;

import com.symenex.base.ui.DrawableTextView;

public class DrawableTextViewBindingAdapters {
    public static void setDrawables(DrawableTextView textView,
                                                  int left, int top, int right, int bottom) {
        textView.setCompoundDrawables(left, top, right, bottom);
    }
}
