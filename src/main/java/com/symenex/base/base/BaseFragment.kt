package com.symenex.base.base

import androidx.databinding.ViewDataBinding
import xyz.mxlei.mvvmx.base.BaseViewModel

/**
 * The app's MVVM fragment base.
 */
abstract class BaseFragment<V : ViewDataBinding, VM : BaseViewModel<*>> :
    xyz.mxlei.mvvmx.base.BaseFragment<V, VM>()
