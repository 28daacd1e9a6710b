/*
 * Reacts to the outcome of saving a snapshot bitmap on the live room view. On success it shows a
 * flash overlay, clears the screen, may play a sound, shows a success toast and reports a click.
 * On failure it shows an error toast.
 */
package com.baijiahulian.live.ui.newlive

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.Bitmap
import android.view.View
import android.widget.FrameLayout
import com.baijiahulian.live.ui.R
import com.valravia.android.zenberix.common.discuss.listener.ImageOperateCallback
import com.valravia.android.zenberix.common.menu.util.isSnapShotVoiceOpen

class SnapshotImageCallback internal constructor(
    private val liveRoomView: LiveRoomView,
    private val bitmap: Bitmap
) : ImageOperateCallback {
    override fun operateEnd() {
        // The bitmap is recycled right after the finish flag is set, so nothing may read or draw
        // it after operateEnd.
        liveRoomView.isSnapShotFinish = true
        //释放bitmap
        bitmap.recycle()
    }

    override fun operateFail() {
        val tipText = liveRoomView.resources.getString(R.string.live_snap_shot_save_pic_failed)
        liveRoomView.showToastView(tipText)
    }

    override fun operateSuccess(filePath: String?) {
        //截屏成功
        val liveViewSnapShot =
            liveRoomView.findViewById<FrameLayout>(R.id.live_view_snap_shot)
        liveViewSnapShot.visibility = View.VISIBLE
        liveRoomView.clearScreen()
        // The sound plays only when the snapshot-voice setting is on for this context.
        if (isSnapShotVoiceOpen(liveRoomView.context)) {
            liveRoomView.upDownBellView.playClassBell("snap_shot.mp3")
        }
        // The two fades are chained: 320 ms up to full opacity, then, from its end callback, 400
        // ms back to 0, after which the overlay becomes GONE, about 720 ms in all.
        liveViewSnapShot.animate()
            .alpha(1f).setDuration(320)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    liveViewSnapShot.animate()
                        .alpha(0f).setDuration(400)
                        .setListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                liveViewSnapShot.visibility = View.GONE
                            }
                        })
                }
            })
        val tipText = liveRoomView.resources.getString(R.string.live_snap_shot_save_pic_suss)
        liveRoomView.showToastView(tipText)

        // The click is reported only when liveRoom and its hubbleManager are both non-null.
        liveRoomView.liveRoom?.hubbleManager?.onClickReport("4211171136333824")
    }
}
