/*
 * Registers this video player service with ARouter under "/videoplayer/player"; its only custom
 * behaviour is the list of activities excluded from the floating window, while init defers to the
 * interface default.
 */
package com.callaria.superclass.impl

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route
import com.callaria.superclass.player.CommonVideoPlayerActivity
import com.callaria.superclass.router.service.IVideoPlayerService

@Route(path = "/videoplayer/player")
class IVideoPlayerServiceImpl : IVideoPlayerService {

    override fun init(context: Context?) {
        super.init(context)
    }

    /**
     * 不需要开启浮窗功能的页面类名集合
     */
    override fun videoPlayerFloatBlackList(): List<String> {
        // Returns the fully qualified class name, not the simple name.
        return listOf(CommonVideoPlayerActivity::class.java.name)
    }

}
