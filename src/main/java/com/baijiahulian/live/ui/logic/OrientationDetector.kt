/*
 * Watches display changes and calls back when the screen rotation is landscape. addDisplayListener
 * stores the activity weakly, subscribes this object to the activity lifecycle and registers a
 * display listener on the main looper; the lifecycle destroy event unregisters that listener.
 * getCurrentRotation reads the default display's rotation through the same stored activity, so it
 * returns -1 before addDisplayListener is called or after the activity is collected.
 */
package com.baijiahulian.live.ui.logic

import android.app.Activity
import android.content.Context
import android.hardware.display.DisplayManager
import android.os.Handler
import android.os.Looper
import android.view.Surface
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import java.lang.ref.WeakReference

class OrientationDetector : LifecycleObserver {
    private var displayListener: DisplayManager.DisplayListener? = null
    private var activityRdf: WeakReference<Activity>? = null

    /**
     * Only 90 and 270 degrees count as landscape; 0, 180 and the -1 fallback do not.
     */
    private fun isRotationLandscape(rotation: Int): Boolean {
        return rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestroy() {
        (activityRdf?.get()?.getSystemService(Context.DISPLAY_SERVICE) as? DisplayManager)?.let { displayManager ->
            displayListener?.let { listener ->
                displayManager.unregisterDisplayListener(listener)
            }
        }
    }

    fun addDisplayListener(
        fragmentActivity: FragmentActivity?,
        orientationLandscapeChange: ((rotation: Int) -> Unit)?
    ) {
        activityRdf = WeakReference(fragmentActivity)
        fragmentActivity?.lifecycle?.addObserver(this)
        displayListener = object : DisplayManager.DisplayListener {
            override fun onDisplayAdded(displayId: Int) {}
            override fun onDisplayRemoved(displayId: Int) {}
            // Each display change reads the rotation again, so the callback can fire repeatedly
            // while the screen stays at 90 or 270 degrees; portrait rotations are ignored.
            override fun onDisplayChanged(displayId: Int) {
                val rotation = getCurrentRotation()
                if (isRotationLandscape(rotation)) {
                    orientationLandscapeChange?.invoke(rotation)
                }
            }
        }
        (activityRdf?.get()
            ?.getSystemService(Context.DISPLAY_SERVICE) as? DisplayManager)?.registerDisplayListener(displayListener!!, Handler(Looper.getMainLooper()))
    }

    fun getCurrentRotation(): Int {
        return (activityRdf?.get()
            ?.getSystemService(Context.WINDOW_SERVICE) as? WindowManager)?.defaultDisplay?.rotation
            ?: -1
    }
}
