/*
 * Immutable event that wraps one SettingParam; equality compares that value.
 */
package com.symenex.gprinter.entity.event

import com.symenex.gprinter.entity.SettingParam

data class SettingParamEvent(val param: SettingParam)
