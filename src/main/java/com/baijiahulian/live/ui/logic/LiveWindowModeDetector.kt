/*
 * Tracks whether the live room window is in split-screen or small-window mode and reports that
 * state to the room through requestUpdateOnlineScreenStatus. Callers record multi-window changes
 * with recordMultiWindowMode or sendLiveMultiWindowMode, while sendInPictureInPicture measures the
 * small-window state itself. Both paths feed notifyLiveWindowMode, which picks one status and
 * gives split screen precedence. The last small-window state and a first-report flag are kept, so
 * repeated configuration callbacks do not resend an unchanged status.
 */
package com.baijiahulian.live.ui.logic

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.zenberix.livecore.context.LPConstants
import com.zenberix.livecore.context.LiveRoom

class LiveWindowModeDetector {
    private var isFirstReportWindowMode = true

    // 多窗口模式(当前是否在多窗口模式，true:多窗口，false：正常模式)
    var isInMultiWindowMode = false

    // 小窗模式(当前是否在画中画模式，即小窗模式)
    var inPictureInPictureMode = false

    /**
     * On Android 11 and above, the window counts as small when the maximum window width equals the
     * default display's metrics height and that height is nonzero; earlier versions and any
     * exception give false.
     */
    private fun tellPictureInPictureMode(
        context: Context,
        isInMultiWindowMode: Boolean,
        newConfig: Configuration? = null
    ): Boolean {
        if (!isInMultiWindowMode) {
            LiveInjectControl.supportSendSmallWindow
        }
        // 小窗模式状态检测 sdk 30以上
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                val windowManager = ContextCompat.getSystemService(context, WindowManager::class.java)
                val display = windowManager?.defaultDisplay
                val windowBounds = windowManager?.maximumWindowMetrics?.bounds
                val metrics = DisplayMetrics()
                display?.getMetrics(metrics)
                val isSmallWindow = (windowBounds?.width() == metrics.heightPixels && metrics.heightPixels != 0)
                trackFlow("小窗模式: $isSmallWindow")
                isSmallWindow

            } catch (e: Exception) {
                false
            }
        } else {
            false
        }
    }

    /**
     * When the LiveInjectControl detector switch is off, nothing is sent to the room and only a
     * tracking message is written.
     */
    private fun notifyLiveWindowMode(liveRoom: LiveRoom?, multiWindowMode: Boolean = false, pictureInPictureMode: Boolean = false) {
        if (!LiveInjectControl.supportWindowModeDetector) {
            trackFlow("该设备不支持分屏上报")
            return
        }
        if (multiWindowMode) {
            // 优先通知多窗口模式
            liveRoom?.requestUpdateOnlineScreenStatus(LPConstants.OnlineScreenStatus.SPLIT_SCREEN)
        } else if (pictureInPictureMode) {
            // 小窗口模式
            liveRoom?.requestUpdateOnlineScreenStatus(LPConstants.OnlineScreenStatus.SMALL_WINDOW)
        } else {
            // 全屏模式
            liveRoom?.requestUpdateOnlineScreenStatus(LPConstants.OnlineScreenStatus.FULL_SCREEN)
        }
        trackFlow("multiWindowMode=$multiWindowMode;pictureInPictureMode=${pictureInPictureMode}")
    }

    fun sendInPictureInPicture(context: Context, liveRoom: LiveRoom?, newConfig: Configuration? = null) {
        val isPictureInPictureMode = tellPictureInPictureMode(context, isInMultiWindowMode, newConfig)
        // The first call always reports, so the room gets an initial status even when the window
        // is not small; later calls report only when the small-window state changes.
        if (isFirstReportWindowMode || inPictureInPictureMode != isPictureInPictureMode) {
            notifyLiveWindowMode(liveRoom, isInMultiWindowMode, isPictureInPictureMode)
        }
        inPictureInPictureMode = isPictureInPictureMode
        isFirstReportWindowMode = false
    }

    fun recordMultiWindowMode(multiWindowMode: Boolean) {
        // With onlyWindowModeChangeReport set, the multi-window flag is pinned to false, so
        // sendInPictureInPicture reports no split screen until sendLiveMultiWindowMode sets the
        // flag directly.
        if (LiveInjectControl.onlyWindowModeChangeReport) {
            // 如果只上报模式变化，
            isInMultiWindowMode = false
        } else {
            isInMultiWindowMode = multiWindowMode
        }
    }

    fun sendLiveMultiWindowMode(
        liveRoom: LiveRoom?, multiWindowMode: Boolean
    ) {
        isInMultiWindowMode = multiWindowMode
        notifyLiveWindowMode(liveRoom, multiWindowMode, inPictureInPictureMode)
    }
}

/** Whether the activity is shown in multi-window mode now (false without an activity or before Android 7). */
fun touchMultiWindowMode(activity: android.app.Activity?): Boolean =
    activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity.isInMultiWindowMode
