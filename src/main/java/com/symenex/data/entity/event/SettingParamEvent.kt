/*
 * Immutable event that wraps one SettingParam; equality compares that value.
 */
package com.symenex.data.entity.event

import com.symenex.data.entity.SettingParam

data class SettingParamEvent(val param: SettingParam)
