package com.symenex.print.ui.printer

import android.app.Application
import com.symenex.base.base.CommonViewModel

/**
 * View model of TemplateActivity; its two tabs hold their own view models.
 */
class TemplateViewModel(application: Application) : CommonViewModel(application)
