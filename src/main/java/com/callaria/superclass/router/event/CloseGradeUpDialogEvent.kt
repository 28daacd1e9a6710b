package com.callaria.superclass.router.event

import com.callaria.superclass.base.BaseEvent

/**
 * 关闭升班弹窗事件
 */
class CloseGradeUpDialogEvent : BaseEvent()
