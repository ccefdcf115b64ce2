package com.symenex.data.entity.event

/**
 * 标签模板本地数据变更事件
 */
class LabelBoardLocalChangedEvent
