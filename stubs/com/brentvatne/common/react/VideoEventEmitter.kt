// Stand-in for VideoEventEmitter of the npm package react-native-video (its Android sources need
// React Native core, which isn't served): sends the video view's events to its JS component. Until
// addEventEmitters finds the view's event dispatcher, events are dropped.
package com.brentvatne.common.react

import android.view.View
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.UIManagerHelper
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.EventDispatcher

class VideoEventEmitter {
    private var dispatcher: EventDispatcher? = null
    private var surfaceId = -1
    private var viewId = View.NO_ID

    var onVideoLoadStart: () -> Unit = { send(EventTypes.EVENT_LOAD_START) }
    /**
     * Sends only duration and currentTime, as raw ints; the library converts milliseconds to
     * seconds and adds the natural size and track lists.
     */
    var onVideoLoad: (duration: Int, currentPosition: Int) -> Unit = { duration, currentPosition ->
        send(EventTypes.EVENT_LOAD) {
            putInt("duration", duration)
            putInt("currentTime", currentPosition)
        }
    }
    /**
     * These fields sit at the top level of the event; the library nests them under an error key
     * along with a stack trace.
     */
    var onVideoError: (errorString: String, exception: Exception, errorCode: String) -> Unit =
        { errorString, exception, errorCode ->
            send(EventTypes.EVENT_ERROR) {
                putString("errorString", errorString)
                putString("errorException", exception.toString())
                putString("errorCode", errorCode)
            }
        }
    var onVideoProgress: (currentPosition: Int, bufferedDuration: Int, duration: Int) -> Unit =
        { currentPosition, bufferedDuration, duration ->
            send(EventTypes.EVENT_PROGRESS) {
                putInt("currentTime", currentPosition)
                putInt("playableDuration", bufferedDuration)
                putInt("seekableDuration", duration)
            }
        }
    var onVideoSeekComplete: (currentPosition: Int) -> Unit = { currentPosition ->
        send(EventTypes.EVENT_SEEK_COMPLETE) { putInt("currentTime", currentPosition) }
    }
    var onVideoEnd: () -> Unit = { send(EventTypes.EVENT_END) }
    var onVideoBuffer: (isBuffering: Boolean) -> Unit = { isBuffering ->
        send(EventTypes.EVENT_BUFFER) { putBoolean("isBuffering", isBuffering) }
    }
    var onVideoFirstFrame: () -> Unit = { send(EventTypes.EVENT_FIRST_FRAME) }
    var onReadyForDisplay: () -> Unit = { send(EventTypes.EVENT_READY) }
    var onVideoPlaybackStateChanged: (isPlaying: Boolean) -> Unit = { isPlaying ->
        send(EventTypes.EVENT_PLAYBACK_STATE_CHANGED) { putBoolean("isPlaying", isPlaying) }
    }

    fun addEventEmitters(reactContext: ThemedReactContext, view: View) {
        dispatcher = UIManagerHelper.getEventDispatcherForReactTag(reactContext, view.id)
        surfaceId = UIManagerHelper.getSurfaceId(reactContext)
        viewId = view.id
    }

    private fun send(type: EventTypes, fill: WritableMap.() -> Unit = {}) {
        val target = dispatcher ?: return
        val data = Arguments.createMap().apply(fill)
        target.dispatchEvent(object : Event<Event<*>>(surfaceId, viewId) {
            override fun getEventName(): String = type.eventName
            override fun getEventData(): WritableMap = data
        })
    }
}
