package com.baijiahulian.live.ui.logic

import com.baijiahulian.live.ui.logic.model.FlagModel

/**
 * Supplies live-room configuration: a required FlagModel, plus a monitor permission and a
 * prop-list JSON that default to false and null.
 */
interface IAssignConfig {

    fun touchFlagModel(): FlagModel

    /**
     * 获取监课权限
     */
    fun isMonitorAuth(): Boolean {
        return false
    }

    /**
     * 获取道具列表json
     */
    fun touchPropListJson(): String? {
        return null
    }

}
