/*
 * Provides the abstract base for a video player view that holds a ComponentContainer of overlay
 * components and an OrientationEventHelper for rotation and full screen. Construction wires both
 * together and keeps the screen on. When the host is a ComponentActivity, construction also
 * registers the view as a lifecycle observer, so pause, resume and destroy drive orientation
 * tracking and destroyPlayer. Player events and toasts reach the components as event codes with
 * pooled bundles through notifyComponentEvent. Subclasses supply the actual playback, including
 * destroyPlayer.
 */
package com.callaria.superclass.player

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.callaria.superclass.component.ComponentContainer
import com.callaria.superclass.component.ComponentKey
import com.callaria.superclass.config.VideoPerfConfig
import com.callaria.superclass.event.PlayerBundlePool
import com.callaria.superclass.helper.OrientationEventHelper
import com.callaria.superclass.listeners.OnPlayerFirstFrameListener
import com.callaria.superclass.listeners.PlayEventListener
import com.callaria.superclass.listeners.PlayerStatusGetter

abstract class BaseVideoPlayer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): FrameLayout(context, attrs, defStyleAttr), PlayerStatusGetter, DefaultLifecycleObserver {

    var perfConfig: VideoPerfConfig? = null

    var curUrl: String = ""
    /**
     * Read-only view of curUrl; resetUrl sets it back to an empty string.
     */
    val currentUrl:String
        get() = curUrl

    var needAutoPlay = false
    var componentContainer:ComponentContainer

    var orientationEventHelper: OrientationEventHelper

    var videoSizeChangedListener: ((w: Int, h: Int) -> Unit)? = null

    var onPlayerFrameListener: OnPlayerFirstFrameListener? = null

    lateinit var activity: Activity
    init {
        componentContainer = ComponentContainer(context)
        if (!isInEditMode) {
            // Outside the layout editor the context must be an Activity, or this cast throws
            // ClassCastException.
            activity = context as Activity
            orientationEventHelper = OrientationEventHelper(activity,this).apply {
                add2PlayerContainer(componentContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            }
            keepScreenOn = true
            // Only a ComponentActivity delivers onPause, onResume and onDestroy here. For any
            // other activity, orientation tracking is switched off once and is not turned back on
            // by lifecycle callbacks.
            if (context is ComponentActivity) {
                context.lifecycle.addObserver(this)
            } else {
                orientationEventHelper.disable()
            }
        } else {
            orientationEventHelper = OrientationEventHelper(activity,this)
        }

    }

    /**
     * Does nothing until bindPerfConfig supplies a config. The action gets that config as its
     * argument.
     */
    fun trackPref(action: (VideoPerfConfig) -> Unit) {
        perfConfig?.let(action)
    }

    fun bindPerfConfig(perfConfig: VideoPerfConfig?) {
        this.perfConfig = perfConfig
    }

    override fun addEventListener(listener: PlayEventListener) {
        componentContainer.addEventListener(listener)
    }

    fun addOnFirstFrameListener(listener: OnPlayerFirstFrameListener){
        // Single slot: a new listener replaces the previous one, and onDestroy clears it.
        this.onPlayerFrameListener = listener
    }

    override fun startFullScreen() {
        orientationEventHelper.startFullScreen()
    }

    override fun stopFullScreen() {
        orientationEventHelper.stopFullScreen()
    }


    override fun notifyComponentEvent(eventCode: Int, bundle: Bundle) {
        componentContainer.dispatchEvent(eventCode, bundle)
    }

    override fun switchOriLock(isLock: Boolean) {
        orientationEventHelper.isLock = isLock
    }

    override fun hasNextVideo(hasNext: Boolean) {
        // Sends code 10001 with a pooled Bundle carrying hasNext, dispatched to the components
        // through the container.
        notifyComponentEvent(10001, PlayerBundlePool.obtain(hasNext))
    }

    override fun showInnerToast(msg: String) {
        notifyComponentEvent(1012, PlayerBundlePool.obtain(msg))
    }

    open fun onBackPressed(): Boolean {
        // Consumes the back press only when column screen is enabled and playerMode is 0, after
        // leaving full screen. Otherwise it returns false so the host handles the press.
        return if (videoPlayerConfig.enableColumnScreen && playerMode == 0) {
            stopFullScreen()
            true
        } else {
            false
        }
    }

    fun reattachComponentView(key: ComponentKey){
        componentContainer.reattachComponentView(key)
    }

    fun extractComponentView(key: ComponentKey):View?{
        return componentContainer.extractComponentView(key)
    }

    fun getComponentChildView(key: ComponentKey, viewId: Int): View?{
        return componentContainer.getComponentChildView(key, viewId)
    }


    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // The listener is cleared before destroyPlayer so the destroyed view no longer holds it.
        onPlayerFrameListener = null
        destroyPlayer()
    }

    var bindUrlTime :Long = 0
    var useCacheUrl = false
    var alreadyPauseByPage = false
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        orientationEventHelper.disable()
        // Records that the page paused the player; onResume re-enables orientation tracking but
        // leaves this flag set.
        alreadyPauseByPage = true
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        orientationEventHelper.enable()
    }

    fun resetUrl(){
        curUrl = ""
    }
}
