/*
 * Base for Aliyun-backed live players that are also view-lifecycle aware. Once the parent
 * initPlayer sets up mAliPlayer, it applies the shared LivePlayerHelper config with aspect-fill
 * scaling. onResume and onPause keep isResumed current for subclasses. It also exposes looping,
 * texture binding and a corner radius chosen by device type.
 */
package com.ixtavan.syrabex.course.player

import android.content.Context

import com.aliyun.player.IPlayer
import com.aliyun.player.alivcplayerexpand.widget.BaseAliyunPlayer
import com.aliyun.player.alivcplayerexpand.widget.TextureRenderView
import com.ixtavan.arouter.RouterPath
import com.ixtavan.common_library.R
import com.ixtavan.common_library.card.IViewLifecycle
import com.ixtavan.common_library.utils.dimenPx
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.manager.LivePlayerHelper

abstract class BaseLiveAliPlayer : BaseAliyunPlayer(), IViewLifecycle {

    protected var isResumed = false

    override fun onCreate() {
        super.onCreate()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * The parent must run first, because mAliPlayer is only set there. If it stays null, the
     * config is skipped.
     */
    override fun initPlayer(context: Context?) {
        super.initPlayer(context)
        mAliPlayer?.let {
            LivePlayerHelper.setPlayerConfig(it, IPlayer.ScaleMode.SCALE_ASPECT_FILL)
        }
    }

    fun bindTextureView(textureRenderView: TextureRenderView) {
        setTextureView(textureRenderView)
    }

    fun setPlayLooper(looper: Boolean) {
        XLog.d(TAG, "setPlayLooper -> looper=$looper")
        mAliPlayer?.setLoop(looper)
    }

    /**
     * Returns dp_6 in pixels when RouterPath.IS_PAD is 1, otherwise dp_12.
     */
    open fun getCornerPx(): Int {
        return if (RouterPath.IS_PAD == 1) {
            R.dimen.dp_6.dimenPx()
        } else {
            R.dimen.dp_12.dimenPx()
        }
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
    }

    override fun onPause() {
        // Explicitly calls IViewLifecycle's onPause, whereas onResume uses the unqualified super.
        super<IViewLifecycle>.onPause()
        isResumed = false
    }
}
