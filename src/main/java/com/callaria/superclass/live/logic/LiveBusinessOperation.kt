/*
 * Captures courseware screenshots in a live room or playback screen, and asks the live room to
 * update a student's status. roomScreenshot picks the live or playback path from isLive. Each path
 * checks the activity type, reads that activity's view model, snapshots the player and, in
 * chat-cover layout, crops from the top-left corner to the ppt rect's size. Failures go to the
 * optional onFail with a ScreenshotFailType; without that callback they are silent.
 */
package com.callaria.superclass.live.logic

import android.content.Context
import android.graphics.Bitmap

import androidx.lifecycle.ViewModelProviders

import com.baijiahulian.live.ui.flow.FlowLiveRoomActivity
import com.baijiahulian.live.ui.flow.business.LiveRoomViewModel
import com.baijiahulian.live.ui.teamwork.util.isCurVod
import com.valravia.android.zenberix_basesdk.util.BitmapUtil
import com.zenberix.livecore.LiveSDK
import com.zenberix.livecore.context.LPConstants
import com.zenberix.livecore.logic.StudentStatusUpdateStatus
import com.zenberix.livecore.wrapper.impl.LPPlayerView
import com.zenberix.pbvm.ZenbeRixPlayBackEngine
import com.zenberix.playback.flow.FlowPlaybackActivity
import com.zenberix.playback.flow.viewmodel.PBFlowViewModel

/**
 * 课件截屏
 * @param context 直播间Activity
 * @param onSuccess 截图成功
 * @param onFail 可空，不接收这个回调表示忽略失败
 */
private fun liveScreenshot(
    context: Context,
    onSuccess: (bitmap: Bitmap) -> Unit,
    onFail: ((ScreenshotFailType) -> Unit)? = null,
) {
    val curActivity = context as? FlowLiveRoomActivity
    if (curActivity == null) {
        onFail?.invoke(ScreenshotFailType.SCREENSHOT_FAIL)
        return
    }

    // ViewModelProviders returns the activity-scoped instance, so this reads the same state the
    // room itself uses.
    val viewModel = ViewModelProviders.of(curActivity)
        .get(LiveRoomViewModel::class.java)

    if (viewModel.layoutStrategy.isLiveFlexibleGroup()) {
        onFail?.invoke(ScreenshotFailType.FLEXIBLE_NOT_SUPPORT)
        return
    }

    // Before class starts, a screenshot is allowed only for on-demand video that is currently
    // playing. Any other case reports TEACHER_IS_OUT.
    if (!viewModel.isClassStarted()) {
        if (!isCurVod(viewModel.liveRoom) || LiveSDK.videoPlayStatus != LPConstants.LiveVideoPlayStatus.PLAYING) {
            onFail?.invoke(ScreenshotFailType.TEACHER_IS_OUT)
            return
        }
    }

    val videoContainer = curActivity.touchVideoDisplayContainer()

    // Also true when the container is null, since null is not an LPPlayerView. This check makes
    // the cast below hold.
    if (videoContainer?.getChildAt(0) !is LPPlayerView) {
        onFail?.invoke(ScreenshotFailType.VIEW_INCORRECT)
        return
    }

    val playerView = videoContainer.getChildAt(0) as LPPlayerView
    // The bitmap arrives in a callback, so onSuccess or onFail may run after liveScreenshot has
    // returned.
    playerView.takeSnapshot {
        if (it == null) {
            onFail?.invoke(ScreenshotFailType.SCREENSHOT_FAIL)
            return@takeSnapshot
        }

        val result = when {
            // Cropping applies only to chat-cover layout with on-demand video. Every other case
            // returns the full snapshot.
            !viewModel.layoutStrategy.isChatCover() || !isCurVod(viewModel.liveRoom) -> it
            else -> {
                // For example, a 2000x720 ppt rect on a 1920x1080 bitmap crops 1920x720 from
                // (0,0). An empty rect gives zero, which keeps the whole bitmap.
                val w = viewModel.pptRect.width().coerceAtMost(it.width)
                val h = viewModel.pptRect.height().coerceAtMost(it.height)

                if (w <= 0 || h <= 0) {
                    it
                } else {
                    BitmapUtil.cropBitmap(it, 0, 0, w, h)
                }
            }
        }

        onSuccess(result)
    }
}

/**
 * 回放截屏
 * @param context PlaybackActivity
 * @param onSuccess 截图成功
 * @param onFail 可空，不接收这个回调表示忽略失败
 */
private fun playbackScreenshot(
    context: Context,
    onSuccess: (bitmap: Bitmap) -> Unit,
    onFail: ((ScreenshotFailType) -> Unit)? = null,
) {
    val curActivity = context as? FlowPlaybackActivity
    if (curActivity == null) {
        onFail?.invoke(ScreenshotFailType.SCREENSHOT_FAIL)
        return
    }

    // Unlike the live path, the snapshot here is taken synchronously, so both callbacks run before
    // this function returns.
    val player = ZenbeRixPlayBackEngine.getInstance().player ?: run {
        onFail?.invoke(ScreenshotFailType.VIEW_INCORRECT)
        return
    }

    val originBitmap = player.takeSnapshot() ?: run {
        onFail?.invoke(ScreenshotFailType.SCREENSHOT_FAIL)
        return
    }

    val viewModel = ViewModelProviders.of(curActivity)
        .get(PBFlowViewModel::class.java)

    val pptRect = viewModel.pptRect

    // A missing ppt rect or a layout other than chat cover returns the full snapshot.
    if (pptRect == null || !viewModel.layoutCategory.isChatCover()) {
        onSuccess(originBitmap)
        return
    }

    val w = pptRect.width().coerceAtMost(originBitmap.width)
    val h = pptRect.height().coerceAtMost(originBitmap.height)

    val result = if (w <= 0 || h <= 0) {
        originBitmap
    } else {
        BitmapUtil.cropBitmap(originBitmap, 0, 0, w, h)
    }

    onSuccess(result)
}

/**
 * 请求服务端更新用户状态
 * @param context 直播间Activity
 * @param isLive 直播返回true，回放返回false
 * @param updateStatus 需要更新的状态
 * @see StudentStatusUpdateStatus
 */
fun requestStudentStatusUpdate(
    context: Context,
    isLive: Boolean,
    updateStatus: StudentStatusUpdateStatus,
) {
    // For playback, nothing is sent and nothing reports the skip. A non-live activity or a null
    // liveRoom likewise ends quietly.
    if (!isLive) return

    val curActivity = context as? FlowLiveRoomActivity ?: return

    val liveRoom = ViewModelProviders.of(curActivity)
        .get(LiveRoomViewModel::class.java).liveRoom

    liveRoom?.requestStudentStatusUpdate(updateStatus)
}

/**
 * 课件截屏
 * @param context Activity
 * @param isLive 直播返回true，回放返回false
 * @param onSuccess 截图成功
 * @param onFail 可空，不接收这个回调表示忽略失败
 */
fun roomScreenshot(
    context: Context,
    isLive: Boolean,
    onSuccess: (bitmap: Bitmap) -> Unit,
    onFail: ((ScreenshotFailType) -> Unit)? = null,
) {
    if (isLive) {
        liveScreenshot(context, onSuccess, onFail)
    } else {
        playbackScreenshot(context, onSuccess, onFail)
    }
}
