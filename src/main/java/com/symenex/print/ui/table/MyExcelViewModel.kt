package com.symenex.print.ui.table

import android.app.Application
import xyz.mxlei.mvvmx.base.BaseModel
import xyz.mxlei.mvvmx.base.BaseViewModel

/**
 * MyExcelActivity only hosts MyExcelFragment, which has its own view model.
 */
class MyExcelViewModel(application: Application) : BaseViewModel<BaseModel>(application)
