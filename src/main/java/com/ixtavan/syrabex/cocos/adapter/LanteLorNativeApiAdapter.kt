/*
 * Implements the Cocos native API by routing course lifecycle events (start, stop, scene score,
 * exit) to an optional LanteLorNativeCallback and speech-evaluation requests to an optional
 * ILanteLorCocosSpeechListener, while the other calls are only logged. Both targets are nullable
 * and assigned from outside through safe calls, so events that arrive before either is set are
 * dropped without error. Both onStart and onCourseWareStart reach the same callback method,
 * onStart.
 */
package com.ixtavan.syrabex.cocos.adapter

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.confucianism.config.constant.user.UserInfo
import com.valravia.lantelor.study.ui.cocos.CWCocosNativeApi

open class LanteLorNativeApiAdapter: CWCocosNativeApi {
    companion object {
        const val TAG = "LanteLorNativeApiAdapter"
    }

    /**
     * Public and settable by any holder; while it is null, startAudioEvaluating and
     * stopAudioEvaluate only log.
     */
    var iLanteLorCocosSpeechListener: ILanteLorCocosSpeechListener? = null
    /**
     * Only assigned through setLanteLorNativeCallBack, so there is one receiver at a time and
     * setting a new one redirects every later lifecycle event.
     */
    private var lanteLorNativeCallback: LanteLorNativeCallback? = null


    override fun onStart() {
        lanteLorNativeCallback?.onStart()
    }

    fun setLanteLorNativeCallBack(callback: LanteLorNativeCallback) {
        lanteLorNativeCallback = callback
    }

    override fun onCourseWareStart(callback: () -> Unit) {
        XLog.d(TAG,"onCourseWareStart")
        lanteLorNativeCallback?.onStart()
    }

    override fun onCourseWareStop() {
        XLog.d(TAG,"onCourseWareStop")
        lanteLorNativeCallback?.onStop()
    }

    override fun onSceneStart(index: Int) {
        XLog.d(TAG,"onSceneStart")
    }

    override fun onSceneStop(index: Int) {
        XLog.d(TAG,"onSceneStop")
    }

    override fun onSceneScore(index: Int, score: Int, callback: () -> Unit) {
        XLog.d(TAG,"onSceneScore")
        // The Cocos-side completion callback is handed over unchanged, so whether and when it runs
        // is decided by the native callback, not here.
        lanteLorNativeCallback?.onSceneScore(index, score, callback)
    }

    override fun onConsoleError(exception: Exception) {
        XLog.d(TAG,"onConsoleError:" + exception.message)
    }

    override fun exit() {
        XLog.d(TAG,"exit")
        lanteLorNativeCallback?.exit()
    }

    override fun playVibrate() {
        XLog.d(TAG,"playVibrate")
    }

    override fun getUserInfo(): UserInfo {
        XLog.d(TAG,"getUserInfo")
        return UserInfo()
    }

    override fun getPoint(): Int {
        XLog.d(TAG,"getPoint")
        return 0
    }

    override fun runAction(type: Int, key: String, autoClose: Boolean, callback: () -> Unit) {
        XLog.d(TAG,"runAction")
    }

    override fun startRecordAudio(needUpload: Int, index: Int, callback: () -> Unit) {
        XLog.d(TAG,"startRecordAudio")
    }

    override fun stopRecordAudio() {
        XLog.d(TAG,"stopRecordAudio")
    }

    override fun startAudioEvaluating(
        evaluatorType: Int,
        timeout: Int,
        text: String,
        category: Int,
        index: Int,
        callback: () -> Unit
    ) {
        XLog.d(TAG,"startAudioEvaluating evaluatorType:" + evaluatorType + " timeout:" + timeout + " text:" + text + " category:" + category + " index:" + index)
        // All evaluation arguments and the completion callback pass through as received; with no
        // listener the request is dropped and this method never runs the callback.
        iLanteLorCocosSpeechListener?.startAudioEvaluating(evaluatorType, timeout, text, category, index, callback)
    }

    override fun stopAudioEvaluate() {
        XLog.d(TAG,"stopAudioEvaluate")
        // Stops whatever evaluation the listener started, and does nothing if no listener is set.
        iLanteLorCocosSpeechListener?.stopAudioEvaluate()
    }

    override fun setCacheWithKey(key: String, value: String, isUserCache: Boolean) {
        XLog.d(TAG,"setCacheWithKey")
    }

    override fun getCacheWithKey(key: String, isUserCache: Boolean): String {
        XLog.d(TAG,"getCacheWithKey " + key + " " + isUserCache)
        return ""
    }

    override fun logEvent(eventKey: String, eventId: String, eventType: String, attributes: String?) {
        XLog.d(TAG,"logEvent : " + eventKey + " " + eventId + " " + eventType + " " + attributes)
    }

}
