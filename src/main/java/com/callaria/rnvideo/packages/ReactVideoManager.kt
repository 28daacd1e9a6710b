/*
 * Exposes RNVideoView to JavaScript as the native view named by REACT_CLASS. React Native creates
 * each view through createViewInstance and sends each prop to the matching @ReactProp setter,
 * which logs the value and forwards it to the view. The view is released through
 * onDropViewInstance, which calls clearResource. The src prop is a map that setSrc turns into a
 * VideoData, using defaults for missing or null entries. Direct-event names come from EventTypes,
 * and each view's own eventEmitter is attached in addEventEmitters.
 */
package com.callaria.rnvideo.packages

import android.util.Log
import com.brentvatne.common.react.EventTypes
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.touch.JSResponderHandler
import com.facebook.react.uimanager.ReactStylesDiffMap
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.StateWrapper
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import com.callaria.rnvideo.data.VideoData
import com.callaria.rnvideo.view.RNVideoView

class ReactVideoManager(reactContext: ReactApplicationContext) : SimpleViewManager<RNVideoView>() {

    companion object {

        const val PROP_SRC_ID = "id"
        const val PROP_SRC_URI = "uri"
        const val PROP_SRC_START_POSITION = "startPosition"
        const val PROP_SRC_START_AUTOPLAY = "autoPlay"
        const val PROP_SRC = "src"
        const val PROP_SCALE_MODE = "scaleMode"
        const val PROP_RATE = "rate"
        const val PROP_VOLUME = "volume"
        const val PROP_REPEAT = "repeat"
        const val PROP_WATER_MARK_TEXT = "waterMarkText" // 水印
        const val PROP_PLAY_IN_BACKGROUND = "playInBackground"
    }

    private val REACT_CLASS = "GTVideo"

    /**
     * Registers the event names from EventTypes so that JS handlers for direct events receive what
     * the view emits.
     */
    override fun getExportedCustomDirectEventTypeConstants(): Map<String, Any?> = EventTypes.toMap()


    override fun getName(): String {
        return REACT_CLASS
    }

    /**
     * When JS removes a prop, React Native calls the setter with the annotation's default value,
     * not with the Kotlin parameter default.
     */
    @ReactProp(name = PROP_PLAY_IN_BACKGROUND, defaultBoolean = false)
    fun setPlayInBackground(video: RNVideoView, playInBackground: Boolean = false) {
        Log.d("jdoe", "setPlayInBackground $playInBackground")
        video.setPlayInBackground(playInBackground)
    }

    @ReactProp(name = PROP_RATE, defaultFloat = 1.0f)
    fun setRate(video: RNVideoView, rate: Float) {
        Log.d("jdoe", "setRate $rate")
        video.setRate(rate)
    }

    @ReactProp(name = PROP_REPEAT, defaultBoolean = false)
    fun setRepeat(video: RNVideoView, repeat: Boolean = false) {
        Log.d("jdoe", "setRepeat $repeat")
        video.setRepeat(repeat)
    }

    @ReactProp(name = PROP_SCALE_MODE, defaultInt = 0)
    fun setScaleMode(video: RNVideoView, scaleMode: Int = 0) {
        Log.d("jdoe", "setScaleMode $scaleMode")
        video.setScaleMode(scaleMode)
    }

    @ReactProp(name = PROP_SRC)
    fun setSrc(video: RNVideoView, src: ReadableMap?) {
        // A null src returns early, so the view keeps whatever source it had before.
        val data = src?.toHashMap() ?: return
        Log.d("jdoe", "setSrc $data")
        video.setSrc(
            VideoData(
                data.videoGetOrDefault(PROP_SRC_ID, ""),
                data.videoGetOrDefault(PROP_SRC_URI, ""),
                data.videoGetOrDefault<Number>(PROP_SRC_START_POSITION, 0).toInt(),
                data.videoGetOrDefault(PROP_SRC_START_AUTOPLAY, false),
                data.videoGetOrDefault(PROP_WATER_MARK_TEXT, "")
            )
        )
    }

    @ReactProp(name = PROP_VOLUME, defaultFloat = 1.0f)
    fun setVolume(video: RNVideoView, volume: Float) {
        Log.d("jdoe", "setVolume $volume")
        video.setVolume(volume)
    }

    @Suppress("UNCHECKED_CAST")
    internal fun <V> HashMap<String, Any>.videoGetOrDefault(key: Any, defaultValue: V): V {
        return if (this.containsKey(key)) {
            this[key] as? V ?: defaultValue
        } else {
            defaultValue
        }
    }
    /**
     * Attaches the view's own emitter before the base class does its registration.
     */
    override fun addEventEmitters(reactContext: ThemedReactContext, view: RNVideoView) {
        Log.d("jdoe", "addEventEmitters")
        view.eventEmitter.addEventEmitters(reactContext, view)
        super.addEventEmitters(reactContext, view)
    }

    override fun createView(reactTag: Int, reactContext: ThemedReactContext, props: ReactStylesDiffMap?, stateWrapper: StateWrapper?, jsResponderHandler: JSResponderHandler?): RNVideoView {
        return super.createView(reactTag, reactContext, props, stateWrapper, jsResponderHandler)
    }

    /**
     * Called once for each new native view, with the themed context that the view is built on.
     */
    override fun createViewInstance(context: ThemedReactContext): RNVideoView {
        return RNVideoView(context)
    }


    /**
     * The base cleanup runs first, and then the view's clearResource is called once React Native
     * discards it.
     */
    override fun onDropViewInstance(view: RNVideoView) {
        super.onDropViewInstance(view)
        Log.d("jdoe", "onDropViewInstance")
        view.clearResource()
    }

}
