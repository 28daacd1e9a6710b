/*
 * Keeps an activity in landscape and remembers which landscape side was last used. attach stores
 * the activity and registers this object both as a lifecycle observer and as a DisplayManager
 * listener on the main looper. While the activity is resumed, each display change that shows a 90
 * or 270 degree rotation is saved in lastLandscapeRotation. On pause, the current or remembered
 * side is locked as a fixed orientation; on resume, sensor landscape is restored so either side
 * works again. The display listener is unregistered on destroy.
 */
package com.valravia.android.zenberix_basesdk.logic

import android.app.Activity
import android.content.Context
import android.content.Context.WINDOW_SERVICE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
import android.hardware.display.DisplayManager
import android.os.Handler
import android.os.Looper
import android.view.Surface
import android.view.WindowManager

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.valravia.android.zenberix.common.support.rock.LiveInjectRockManager

class LandscapeOrientationDetector: LifecycleObserver {

    private var displayListener: DisplayManager.DisplayListener? = null
    private var activity: Activity? = null
    // 上一个记录下的 - 横屏方向
    var lastLandscapeRotation = 0

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun onPause() {
        // Skipped while finishing, so a closing activity is not given a new fixed orientation.
        if (null != activity && !activity!!.isFinishing) {
            designRotation()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onResume() {
        activity?.requestedOrientation = SCREEN_ORIENTATION_SENSOR_LANDSCAPE
    }

    fun attach(activity: FragmentActivity?) {
        this.activity = activity

        // When forced, the activity starts fixed at landscape; the first resume then switches it
        // to sensor landscape.
        if (LiveInjectRockManager.forceLandscape) {
            activity?.requestedOrientation = SCREEN_ORIENTATION_LANDSCAPE
        }
        activity?.lifecycle?.addObserver(this)
        displayListener = object : DisplayManager.DisplayListener {
            override fun onDisplayAdded(displayId: Int) {

            }

            override fun onDisplayChanged(displayId: Int) {
                val lifecycle = activity?.lifecycle
                // Rotations are recorded only while resumed, so changes seen while paused or
                // stopped cannot overwrite the side saved before the pause.
                val curState = if (activity == null || lifecycle == null) null else lifecycle.currentState
                if (curState === Lifecycle.State.RESUMED) {
                    val rotation = getCurrentRotation()
                    // Portrait rotations are never stored, so lastLandscapeRotation always holds 0
                    // (its initial value), 90 or 270.
                    if (isRotationLandscape(rotation)) {
                        lastLandscapeRotation = rotation
                    }
                }
            }

            override fun onDisplayRemoved(displayId: Int) {
            }
        }

        val manager = this.activity?.getSystemService(Context.DISPLAY_SERVICE)
        if (manager is DisplayManager) {
            // The main-looper Handler makes display callbacks run on the main thread.
            manager.registerDisplayListener(displayListener, Handler(Looper.getMainLooper()))
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestroy() {
        // Uses the activity kept from attach; the activity field itself is not cleared here.
        val manager = activity?.getSystemService(Context.DISPLAY_SERVICE)
        if (manager is DisplayManager) {
            displayListener?.let {
                manager.unregisterDisplayListener(it)
            }
        }
    }

    /**
     * 动态调整屏幕方向
     */
    private fun designRotation() {
        var rotation = getCurrentRotation()
        // Example: at ROTATION_0 with lastLandscapeRotation 270, the result is reverse landscape.
        // If no landscape rotation was ever seen, the value is 0 and the else branch keeps sensor
        // landscape.
        if (!isRotationLandscape(rotation)) {
            rotation = lastLandscapeRotation
        }
        when (rotation) {
            Surface.ROTATION_90 -> {
                activity?.requestedOrientation = SCREEN_ORIENTATION_LANDSCAPE
            }
            Surface.ROTATION_270 -> {
                activity?.requestedOrientation = SCREEN_ORIENTATION_REVERSE_LANDSCAPE
            }
            else -> {
                activity?.requestedOrientation = SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            }
        }
    }


    /**
     * 是否为横屏
     */
    fun isRotationLandscape(rotation: Int): Boolean {
        return rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270
    }

    fun getCurrentRotation(): Int {
        val service = activity?.getSystemService(WINDOW_SERVICE)
        // Returns -1 when there is no activity or no WindowManager, which isRotationLandscape
        // treats as not landscape.
        return if (service is WindowManager) {
            service.defaultDisplay.rotation
        } else {
            -1
        }
    }



}
