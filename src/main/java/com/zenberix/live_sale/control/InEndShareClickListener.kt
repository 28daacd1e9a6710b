/*
 * After the fast-click check, builds a share link and tag from the room and ad ids and asks the
 * room to show float window 5, whose callback starts the share service.
 */
package com.zenberix.live_sale.control

import android.os.SystemClock
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.callaria.superclass.ktx.R
import com.callaria.superclass.router.service.IntentService

internal class InEndShareClickListener(
    private val fastClickIntervalMillis: Long,
    private val controlView: LiveSaleControlView
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (SystemClock.elapsedRealtime() - (v.getTag(R.id.fastClickKey) ?: 0L) as Long > fastClickIntervalMillis) {
            val intentService = ARouter.getInstance().build("/scheme/intent_service")
                .navigation(controlView.context) as IntentService
            // Either id can be null when room or its data is missing, and it then appears as the
            // text null in the link and the tag.
            val liveId = controlView.room?.extraParams?.inEndLiveAdData?.id
            val roomId = controlView.room?.roomConfigInfo?.roomId
            val homepage =
                "https://share.example/inEndShareLive?utm_source=keFu&videoUrl=https%3A%2F%2Fvideo.example%2F1615078945_jr2u1gqh.mp4&roomId=${roomId}&liveId=${liveId}"
            val from = "valdenix_app_live_${liveId}"
            // If room is null, nothing is shown, but the click time is still recorded below.
            controlView.room?.showFloatWindow(
                5,
                FloatWindowShowListener(intentService, controlView, from, homepage)
            )
            v.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
        }
    }
}
