package com.symenex.print.ui.table.preview

import android.app.Application
import xyz.mxlei.mvvmx.base.BaseModel
import xyz.mxlei.mvvmx.base.BaseViewModel

/**
 * ExcelViewActivity shows the file in a TbsReaderView and keeps no state here.
 */
class ExcelViewViewModel(application: Application) : BaseViewModel<BaseModel>(application)
