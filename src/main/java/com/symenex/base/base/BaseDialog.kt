package com.symenex.base.base

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Window
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/**
 * Dialog showing the data-bound layout from initContentView. The binding exists from the first
 * use, so callers may fill it before the dialog is shown; initData runs when it is first shown.
 */
abstract class BaseDialog<V : ViewDataBinding>(context: Context) : Dialog(context) {

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
    }

    val binding: V by lazy {
        DataBindingUtil.inflate<V>(LayoutInflater.from(context), initContentView(), null, false)
    }

    abstract fun initContentView(): Int

    abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initData()
    }
}
