package com.baijiahulian.live.ui.logic

/**
 * Receives the live room's IAssignConfig. The default implementation ignores it.
 */
interface LiveBusinessCallback {

    /**
     * 传递直播间配置
     */
    fun touchAssignConfig(assignConfig: IAssignConfig){}
}
