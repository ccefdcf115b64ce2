package com.symenex.base.base

import android.app.Application
import xyz.mxlei.mvvmx.base.BaseModel
import xyz.mxlei.mvvmx.base.BaseViewModel

/**
 * View model for screens that need no state of their own.
 */
open class CommonViewModel(application: Application) : BaseViewModel<BaseModel>(application)
