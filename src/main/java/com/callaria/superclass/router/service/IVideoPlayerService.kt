/*
 * ARouter provider for the video player module that lists the pages where the floating ball is
 * hidden.
 */
package com.callaria.superclass.router.service

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 视频播放模块功能
 */
interface IVideoPlayerService : IProvider {
    /**
     * Empty default body, so implementations need not override ARouter's init.
     */
    override fun init(context: Context?) {}

    /**
     * 不展示悬浮球的页面
     */
    fun videoPlayerFloatBlackList(): List<String>
}
