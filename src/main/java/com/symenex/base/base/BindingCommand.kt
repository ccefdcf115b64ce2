package com.symenex.base.base

import android.view.View

/**
 * Click callback a layout hands one item with, e.g. the file of a list row.
 */
interface BindingCommand<T> {
    fun onClick(view: View, data: T?)
}
