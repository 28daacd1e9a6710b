/*
 * Makes BaseTTPlayer usable as an IVirtualStudentPlayer. Binding a URL sets the video source and
 * starts preparing it. Binding a view hands the container to the base player.
 */
package com.ixtavan.syrabex.course.manager

import android.content.Context
import android.widget.FrameLayout
import com.ixtavan.app_resource.player.data.MDPlayerConfig
import com.ixtavan.syrabex.course.manager.iinterface.IVirtualStudentPlayer
import com.framework.syrabex.ttplayer.BaseTTPlayer

/**
 * 直播课陪跑同学 TTPlayer封装
 */
class LiveCourseVirtualUserTTPlayer(context: Context, tag: String) : BaseTTPlayer(context, tag),
    IVirtualStudentPlayer {
    companion object {
        private const val TAG = "LiveCourseVirtualUserTTPlayer"
    }

    override fun bindData(url: String) {
        setVideoResource("", "", url, false)
        // Prepare follows the source at once, so each bind starts loading right away.
        prepare()
    }

    override fun bindViewHolder(playerContainer: FrameLayout, context: Context) {
        super.bindPlayerContainer(playerContainer)
    }

    override fun getConfig(): MDPlayerConfig {
        return MDPlayerConfig().apply {
            // 5 * 1000 gives a buffer duration of 5000.
            bufferDuration = 5 * 1000L
        }
    }
}
