package com.symenex.print.ui.table

import android.app.Application
import xyz.mxlei.mvvmx.base.BaseModel
import xyz.mxlei.mvvmx.base.BaseViewModel

/**
 * MyProductActivity only hosts MyProductFragment, which has its own view model.
 */
class MyProductViewModel(application: Application) : BaseViewModel<BaseModel>(application)
