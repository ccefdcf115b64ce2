package com.symenex.data.entity.event

/**
 * 画板中标签视图的选中状态事件，state为false表示当前没有选中的标签
 */
class LabelViewStateEvent(val state: Boolean)
