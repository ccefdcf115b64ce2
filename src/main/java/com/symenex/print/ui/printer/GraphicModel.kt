package com.symenex.print.ui.printer

import android.app.Application
import com.symenex.base.base.CommonViewModel

/**
 * View model of GraphicActivity, which keeps its state in the views.
 */
class GraphicModel(application: Application) : CommonViewModel(application)
