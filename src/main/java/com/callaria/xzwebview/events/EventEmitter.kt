/*
 * Implements the CWCocosNativeApi callbacks by forwarding selected ones to React Native as WebView
 * events. initialize looks up the React dispatcher for the wrapper view and stores an
 * EventDispatcher. Every forwarding method goes through that stored dispatcher, so nothing is sent
 * until initialize has succeeded. Each forwarded call builds one event object from its arguments
 * and calls send on it. Audio recording, caching and vibration calls are accepted and ignored, and
 * getPoint and getUserInfo answer with fixed values.
 */
package com.callaria.xzwebview.events

import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.UIManagerHelper
import com.callaria.xzwebview.base.CWCocosNativeApi
import com.callaria.xzwebview.events.type.AudioEvaluatingEvent
import com.callaria.xzwebview.events.type.AudioStopEvaluateEvent
import com.callaria.xzwebview.events.type.ConsoleErrorEvent
import com.callaria.xzwebview.events.type.CourseWareStartEvent
import com.callaria.xzwebview.events.type.CourseWareStopEvent
import com.callaria.xzwebview.events.type.ExitEvent
import com.callaria.xzwebview.events.type.RunActionEvent
import com.callaria.xzwebview.events.type.SceneScoreEvent
import com.callaria.xzwebview.events.type.SceneStartEvent
import com.callaria.xzwebview.events.type.SceneStopEvent
import com.callaria.xzwebview.view.RNCWebViewWrapper

class EventEmitter : CWCocosNativeApi {
    /**
     * Null until initialize finds a React event dispatcher; while it is null, every event method
     * returns without sending.
     */
    private var dispatcher: EventDispatcher? = null

    fun initialize(reactContext: ThemedReactContext, view: RNCWebViewWrapper) {
        val eventDispatcher = UIManagerHelper.getEventDispatcherForReactTag(reactContext, view.id)
        val surfaceId = UIManagerHelper.getSurfaceId(reactContext)
        // When no dispatcher is found for the view, the field keeps whatever it held before, so a
        // later failed initialize leaves an earlier dispatcher in place.
        if (eventDispatcher != null) {
            dispatcher = EventDispatcher(
                surfaceId,
                view.id,
                eventDispatcher
            )
        }
    }

    override fun runAction(type: Int, key: String, autoClose: Boolean, callback: () -> Unit) {
        // run makes the dispatcher this, so the event is built against it and dispatched through
        // it in one step.
        dispatcher?.run { RunActionEvent(this, type, key, autoClose).send() }
    }

    override fun startRecordAudio(needUpload: Int, index: Int, callback: () -> Unit) {
        // Do nothing
    }

    override fun stopRecordAudio() {
        // Do nothing
    }

    override fun startAudioEvaluating(
        evaluatorType: Int,
        timeout: Int,
        text: String,
        category: Int,
        index: Int,
        callback: () -> Unit
    ) {
        dispatcher?.run { AudioEvaluatingEvent(this, evaluatorType, timeout, text, category, index).send() }
    }

    override fun stopAudioEvaluate() {
        dispatcher?.run { AudioStopEvaluateEvent(this).send() }
    }

    override fun getPoint(): Int {
        return 0
    }

    override fun getUserInfo(): String? {
        return null
    }

    override fun onCourseWareStart(callback: () -> Unit) {
        dispatcher?.run { CourseWareStartEvent(this).send() }
    }

    override fun onCourseWareStop() {
        dispatcher?.run { CourseWareStopEvent(this).send() }
    }

    override fun onSceneStart(index: Int) {
        dispatcher?.run { SceneStartEvent(this, index).send() }
    }

    override fun onSceneStop(index: Int) {
        dispatcher?.run { SceneStopEvent(this, index).send() }
    }

    override fun onSceneScore(index: Int, score: Int, callback: () -> Unit) {
        dispatcher?.run { SceneScoreEvent(this, index, score).send() }
    }

    /**
     * message is nullable, and toString turns a null message into the text "null" rather than
     * failing.
     */
    override fun onConsoleError(exception: java.lang.Exception) {
        dispatcher?.run { ConsoleErrorEvent(this, exception.message.toString()).send() }
    }

    override fun exit() {
        dispatcher?.run { ExitEvent(this).send() }
    }

    override fun logEvent(eventKey: String, eventId: String, eventType: String, attributes: String?) {
        TODO("Not yet implemented")
    }

    override fun setCacheWithKey(key: String, value: String, isUserCache: Boolean) {
        // Do nothing
    }

    override fun getCacheWithKey(key: String, isUserCache: Boolean): String {
        TODO("Not yet implemented")
    }

    override fun playVibrate() {
        // Do nothing
    }
}
