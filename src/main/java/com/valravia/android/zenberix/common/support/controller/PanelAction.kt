package com.valravia.android.zenberix.common.support.controller

/**
 * showAction 表示展开动作，为false表示收起动作
 * initStatus 标记是否初始
 */
class PanelAction(val bottomBarHeight: Float,val showAction:Boolean,val initStatus:Boolean = false) {
}
