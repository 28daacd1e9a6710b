/*
 * Process-wide holder for the installed action dispatcher and the RN container service path, both
 * replaceable at runtime.
 */
package com.baijiahulian.live.ui.logic

object LiveActionHolder {

    /**
     * 外部可以用来进行具体的页面跳转或者操作
     */
    var liveActionDispatcher: ILiveActionDispatcher? = null

    /**
     * RN容器服务路径
     */
    var liveInteractiveRnServicePath: String = "/live/get/rn/container/service"
}
