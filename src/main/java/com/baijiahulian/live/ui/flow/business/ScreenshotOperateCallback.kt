/*
 * Reacts to the result of saving a screenshot. On success it animates the preview with the bitmap
 * held in the shared reference and plays the snapshot sound if that setting is on. A missing
 * permission is only tracked.
 */
package com.baijiahulian.live.ui.flow.business

import android.graphics.Bitmap
import com.baijiahulian.live.ui.flow.utils.ext.runScreenshotAnimation
import com.baijiahulian.live.ui.study.util.MediaPlayerHelper
import com.valravia.android.zenberix.common.discuss.listener.ImageOperateCallback
import com.valravia.android.zenberix.common.menu.util.isSnapShotVoiceOpen
import com.valravia.android.zenberix.common.support.tracker.Tracker4Flow
import kotlin.jvm.internal.Ref

// 保存截屏的动画表现回调
class ScreenshotOperateCallback(
    private val fragment: FlowFragment,
    private val realBitmap: Ref.ObjectRef<Bitmap>
) :
    ImageOperateCallback {
    override fun operateSuccess(filePath: String?) {
        // 截图
        fragment.screenshotPreview.post {
            fragment.screenshotPreview.runScreenshotAnimation(realBitmap.element)
        }
        if (isSnapShotVoiceOpen(fragment.context)) {
            fragment.context?.let { MediaPlayerHelper.play(it, "snap_shot.mp3") }
        }
    }

    override fun operateFailNoPermission() {
        Tracker4Flow.clickSnapshot(false)
    }
}
