/*
 * Wraps a CWCocosWebView in a FrameLayout and registers itself as the view's native API, so calls
 * made by the web content arrive here. Most calls are forwarded to an EventEmitter, which is set
 * up through addEventEmitter, and each call is logged with Tracker. Cache reads and writes go
 * straight to common prefs under a "cocos_" prefix. Four calls keep their callbacks in public
 * fields. removeWebView tears the web view down, after which it is destroyed.
 */
package com.callaria.xzwebview.view

import android.content.Context
import android.os.Vibrator
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import com.facebook.react.bridge.Promise
import com.facebook.react.uimanager.ThemedReactContext
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.base.storage.v2.Storage
import com.callaria.xzwebview.base.CWCocosNativeApi
import com.callaria.xzwebview.events.EventEmitter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RNCWebViewWrapper : FrameLayout, CWCocosNativeApi {

  val webView: CWCocosWebView
  private val eventEmitter: EventEmitter = EventEmitter()

  /**
   * Each field holds the last callback passed by its matching call. It is replaced on every new
   * call and never cleared here.
   */
  var sceneScoreCallback: (() -> Unit)? = null
  var runActionCallback: (() -> Unit)? = null
  var startAudioEvaluatingCallback: (() -> Unit)? = null
  var startCourseWareStartCallback: (() -> Unit)? = null

  /**
   * Creates a fresh CWCocosWebView from the same context. The second constructor lets a caller
   * supply one instead.
   */
  constructor(context: Context) : this(context, CWCocosWebView(context))

  constructor(context: Context, webView: CWCocosWebView) : super(context) {
    this.webView = webView
    // Makes this wrapper the target of every native call the bridge receives.
    webView.setNativeApi(this)
    // Color 0 is fully transparent, so whatever sits behind the wrapper shows through.
    this.webView.setBackgroundColor(0)
    addView(this.webView)
  }

  fun addEventEmitter(reactContext: ThemedReactContext, view: RNCWebViewWrapper) {
    Log.e("cocos", "addEventEmitter called with eventEmitter: $eventEmitter")
    eventEmitter.initialize(reactContext, view)
  }

  override fun exit() {
    eventEmitter.exit()
    Tracker.d("cocos exit called").track()
  }

  override fun getCacheWithKey(key: String, isUserCache: Boolean): String {
    Tracker.d("cocos getCacheWithKey called key: $key, isUserCache: $isUserCache")
        .track()
    // isUserCache is only logged, so user and shared entries share one key space. A key never
    // stored yields the empty default.
    val value =
        Storage.getCommonPrefs().getString("cocos_${key}", "")
    return value
  }

  override fun getPoint(): Int {
    Tracker.d("cocos getPoint called").trackToBizTable()
    return eventEmitter.getPoint()
  }

  override fun getUserInfo(): String? {
    Tracker.d("cocos getUserInfo called").track()
    return eventEmitter.getUserInfo()
  }

  fun isPaused(promise: Promise) {
    // Without a context, the promise is rejected with NO_CONTEXT and the web view is not queried.
    if (context == null || context.applicationContext == null) {
      promise.reject("NO_CONTEXT", "Context is null")
      return
    }
    // isPaused suspends, so it runs in a new main-thread coroutine. The value passed to resolve
    // may be null.
    CoroutineScope(Dispatchers.Main).launch {
      val paused = webView.isPaused()
      promise.resolve(paused)
    }
  }

  override fun logEvent(eventKey: String, eventId: String, eventType: String, attributes: String?) {
    Tracker.d(
              "cocos logEvent",
              "eventKey: $eventKey" +
                  ", eventId: $eventId" +
                  ", eventType: $eventType" +
                  ", attributes: $attributes")
          .track()
  }

  override fun onConsoleError(exception: Exception) {
    eventEmitter.onConsoleError(exception)
    Tracker.d("cocos onConsoleError called exception: ${exception.message}").track()
  }

  override fun onCourseWareStart(callback: () -> Unit) {
    // The callback is both stored here and handed to the emitter, and a later call replaces the
    // stored one.
    startCourseWareStartCallback = callback
    eventEmitter.onCourseWareStart(callback)
    Tracker.d("cocos onCourseWareStart called").track()
  }

  override fun onCourseWareStop() {
    eventEmitter.onCourseWareStop()
    Tracker.d("cocos onCourseWareStop called").track()
  }

  override fun onSceneScore(index: Int, score: Int, callback: () -> Unit) {
    sceneScoreCallback = callback
    eventEmitter.onSceneScore(index, score, callback)
    Tracker.d("cocos onSceneScore called index: $index, score: $score").track()
  }

  override fun onSceneStart(index: Int) {
    eventEmitter.onSceneStart(index)
    Tracker.d("cocos onSceneStart called index: $index").track()
  }

  override fun onSceneStop(index: Int) {
    eventEmitter.onSceneStop(index)
    Tracker.d("cocos onSceneStop called").track()
  }

  override fun playVibrate() {
    val vibrator = context?.applicationContext?.getSystemService("vibrator") as Vibrator
    // API 26 and above take a VibrationEffect. 400 ms at amplitude 255, the top of the 1–255
    // range, matches the duration-only call used on older versions.
    if (android.os.Build.VERSION.SDK_INT >= 26) {
      vibrator.vibrate(
              android.os.VibrationEffect.createOneShot(
                      400, // 震动时长，单位毫秒
                      255
                  )
          )
    } else {
      vibrator.vibrate(400) // 兼容旧版本
    }
    Tracker.d("cocos playVibrate called").track()
  }

  fun removeWebView() {
    // Loads a blank page and stops loading before detaching the view, then clears its state.
    // destroy comes last because the view cannot be used after it, although the webView field
    // still refers to it.
    webView.loadUrl("about:blank")
    webView.stopLoading()
    removeView(webView)
    webView.clearFormData()
    webView.clearMatches()
    webView.clearSslPreferences()
    webView.clearDisappearingChildren()
    webView.clearHistory()
    webView.clearAnimation()
    webView.removeAllViews()
    webView.freeMemory()
    webView.destroy()
  }

  override fun runAction(type: Int, key: String, autoClose: Boolean, callback: () -> Unit) {
    runActionCallback = callback
    eventEmitter.runAction(type, key, autoClose, callback)
    Tracker.d(
              "cocos runAction called type: $type, key: $key, autoClose: $autoClose",
          )
          .track()
  }

  override fun setCacheWithKey(key: String, value: String, isUserCache: Boolean) {
    // Uses the same cocos_ prefix as getCacheWithKey, so a value set here is read back there.
    // isUserCache again plays no part in the key.
    Storage.getCommonPrefs().putString("cocos_${key}", value)
    Tracker.d(
              "cocos",
              "setCacheWithKey called " +
                  "key: $key, " +
                  "value: $value, " +
                  "isUserCache: $isUserCache",
          )
          .track()
  }

  override fun startAudioEvaluating(
      evaluatorType: Int,
      timeout: Int,
      text: String,
      category: Int,
      index: Int,
      callback: () -> Unit
  ) {
    startAudioEvaluatingCallback = callback
    eventEmitter.startAudioEvaluating(evaluatorType, timeout, text, category, index, callback)
    Tracker.d(
              "cocos startAudioEvaluating called evaluatorType: $evaluatorType, timeout: $timeout, text: $text, category: $category, index: $index",
          )
          .track()
  }

  override fun startRecordAudio(needUpload: Int, index: Int, callback: () -> Unit) {
    // Unlike the other calls that take a callback, this one invokes it at once instead of storing
    // it.
    eventEmitter.startRecordAudio(needUpload, index, callback)
    callback.invoke()
    Tracker.d("cocos startRecordAudio called needUpload: $needUpload, index: $index").track()
  }

  override fun stopAudioEvaluate() {
    eventEmitter.stopAudioEvaluate()
    Tracker.d("cocos stopAudioEvaluate called").track()
  }

  override fun stopRecordAudio() {
    eventEmitter.stopRecordAudio()
    Tracker.d("cocos stopRecordAudio called").track()
  }

  companion object {

    @JvmStatic
    fun getReactTagFromWebView(webView: android.webkit.WebView): Int =
        (webView.parent as? View)?.id ?: -1
  }
}
