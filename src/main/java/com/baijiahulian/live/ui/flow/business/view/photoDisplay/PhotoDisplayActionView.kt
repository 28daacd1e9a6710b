/*
 * A Lottie-animated entry button for the photo wall: a click first reports the tap, then calls
 * onTakePhotoAction if it is set. The animation is cancelled when the view leaves the window.
 */
package com.baijiahulian.live.ui.flow.business.view.photoDisplay

import android.content.Context
import android.util.AttributeSet
import com.airbnb.lottie.LottieAnimationView
import com.baijiahulian.live.ui.ext.loadLottieByClassType
import com.valravia.android.zenberix.common.support.tracker.Tracker4Flow
import com.valravia.android.zenberix_basesdk.util.safeClickListener

/**
 * 上墙功能，主动进入按钮UI
 */
class PhotoDisplayActionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LottieAnimationView(context, attrs, defStyleAttr) {

    /**
     * While null, clicks are still reported but do nothing else.
     */
    var onTakePhotoAction: (() -> Unit)? = null

    init {
        safeClickListener {
            toTakePhotoDisplay()
        }
        loadLottieByClassType("flow_photo_display_action", false, true)
    }

    private fun toTakePhotoDisplay() {
        Tracker4Flow.reportCameraWallClick()
        onTakePhotoAction?.invoke()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelAnimation()
    }

}
