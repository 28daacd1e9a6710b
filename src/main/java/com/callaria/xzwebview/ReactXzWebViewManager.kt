/*
 * Manages the XZWebView native component for React Native. It creates RNCWebViewWrapper views, and
 * the generated delegate routes JavaScript props and commands to the setters and command methods
 * here. Loading waits for both the sourceURL and cocosParams props, counted by a countdown that
 * starts at two. When both have arrived, it loads the URL as a local file and hands the params to
 * the web view. Commands forward to the wrapper's web view or to hooks on the wrapper, and are
 * logged through Tracker. The url, params and countdown live on the manager, so every view it
 * creates shares them.
 */
package com.callaria.xzwebview

import android.net.Uri
import android.util.Log
import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.touch.JSResponderHandler
import com.facebook.react.uimanager.ReactStylesDiffMap
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.StateWrapper
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewManagerDelegate
import com.facebook.react.uimanager.annotations.ReactProp
import com.facebook.react.viewmanagers.XZWebViewManagerDelegate
import com.facebook.react.viewmanagers.XZWebViewManagerInterface
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.xzwebview.events.EventTypes
import com.callaria.xzwebview.view.RNCWebViewWrapper
import java.io.File
import java.util.concurrent.atomic.AtomicInteger

class ReactXzWebViewManager(
    reactContext: ReactApplicationContext
) : SimpleViewManager<RNCWebViewWrapper>(),
    XZWebViewManagerInterface<RNCWebViewWrapper>,
    LifecycleEventListener {

    /**
     * The generated delegate maps each prop name and command from JavaScript onto the matching
     * override here; getDelegate hands it to React Native.
     */
    private var mDelegate: ViewManagerDelegate<RNCWebViewWrapper> = XZWebViewManagerDelegate(this)

    private val REACT_CLASS: String = "XZWebView"

    private val mReactContext: ReactApplicationContext = reactContext

    // sourceURL 和 cocosParams 两个参数都到了才能开始加载，计数减到 0 时加载。
    private val urlAndParamsBothHad = AtomicInteger(0b10)

    init {
        // Runs once per manager, and onDropViewInstance removes it when any view is dropped; the
        // three host callbacks below are empty.
        reactContext.addLifecycleEventListener(this)
    }

    override fun addEventEmitters(reactContext: ThemedReactContext, view: RNCWebViewWrapper) {
        // Lets the wrapper attach its own event emitting before the base class adds its emitters.
        view.addEventEmitter(reactContext, view)
        super.addEventEmitters(reactContext, view)
    }

    override fun createViewInstance(context: ThemedReactContext): RNCWebViewWrapper {
        return RNCWebViewWrapper(context)
    }

    override fun createView(reactTag: Int, reactContext: ThemedReactContext,
        props: ReactStylesDiffMap?,
        stateWrapper: StateWrapper?,
        jsResponderHandler: JSResponderHandler?): RNCWebViewWrapper {
        return super.createView(reactTag, reactContext, props, stateWrapper, jsResponderHandler)
    }


    override fun getDelegate(): ViewManagerDelegate<RNCWebViewWrapper>? {
        return mDelegate
    }

    override fun getName(): String {
        return REACT_CLASS
    }

    /**
     * 控制RNCWebView View的销毁
     */
    override fun onDropViewInstance(view: RNCWebViewWrapper) {
        cocosParams = ""
        // Puts the countdown back to two so the next view waits for both props again; url is not
        // cleared.
        urlAndParamsBothHad.set(2)

        // Removes the listener added in init; views created later do not register it again.
        mReactContext.removeLifecycleEventListener(this)

        view.removeWebView()

        Tracker.d("cocos onDropViewInstance").track()

        super.onDropViewInstance(view)
    }

    override fun getExportedCustomDirectEventTypeConstants(): Map<String, Any>? {
        return EventTypes.toMap()
    }

    @ReactProp(name = "sourceURL")
    override fun setSourceURL(view: RNCWebViewWrapper?, url: String?) {
        // A missing view or url returns before the countdown moves, so a null sourceURL never
        // counts as one of the two props.
        view ?: return
        url ?: return
        this.url = url
        Tracker.d("cocos setSourceURL: ${url}").track()
        // Uses <= 0, so every sourceURL change after both props have arrived reloads. Starting
        // from 2: sourceURL gives 1, cocosParams gives 0 and loads, and a new sourceURL gives -1
        // and loads again with the stored params.
        if (urlAndParamsBothHad.decrementAndGet() <= 0) {
            this.loadUrlWithParams(view, this.url, this.cocosParams)
        }
    }

    /**
     * Kept on the manager rather than on the view, so each setter can use the value the other
     * stored, whichever prop arrives first.
     */
    private var cocosParams: String? = null
    private var url: String? = null

    @ReactProp(name = "cocosParams")
    override fun setCocosParams(view: RNCWebViewWrapper?, params: String?) {
        // Unlike setSourceURL, a null view or params is still stored and still decrements the
        // countdown.
        cocosParams = params
        Tracker.d("cocos setCocosParams: ${params}").track()
        // Loads only when the countdown lands exactly on 0; a cocosParams change after the first
        // load is stored but does not reload.
        if (urlAndParamsBothHad.decrementAndGet() == 0) {
            this.loadUrlWithParams(view, this.url, this.cocosParams)
        }
    }

    override fun courseWareStartCallback(view: RNCWebViewWrapper?, callbackId: String?) {
        Log.e("cocos", "courseWareStartCallback called with : $view")
        view?.let {
            it.startCourseWareStartCallback?.invoke()
        }
    }

    override fun getUserInfoCallback(
        view: RNCWebViewWrapper?,
        callbackId: String?,
        userInfo: String?
    ) {
        // no op now
    }

    override fun loadUrl(view: RNCWebViewWrapper?, url: String?) {
        view ?: return
        url ?: return
        // Passes the string through as given, whereas loadUrlWithParams turns a file path into a
        // file URI.
        view.webView.loadUrl(url)
        Tracker.d("cocos loadUrl: $url").track()
    }

    override fun stop(view: RNCWebViewWrapper?) {
        view?.webView?.stop()

        Tracker.d("cocos stop call").track()
    }

    override fun runActionCallback(view: RNCWebViewWrapper?, callbackId: String?) {
        view?.let {
            it.runActionCallback?.invoke()
        }
        Tracker.d("cocos runActionCallback called with callbackId: $callbackId").track()
    }

    override fun startAudioEvaluatingCallback(view: RNCWebViewWrapper?, callbackId: String?) {
        view?.let {
            it.startAudioEvaluatingCallback?.invoke()
        }
        Tracker.d("cocos startAudioEvaluatingCallback called with callbackId: $callbackId")
            .track()
    }

    override fun getPointCallback(view: RNCWebViewWrapper?, callbackId: String?, point: String?) {
        // no op now
    }


    override fun recordAudioDidEnd(view: RNCWebViewWrapper?, data: String?) {
        // no op now
    }

    override fun startRecordAudioCallback(view: RNCWebViewWrapper?, callbackId: String?) {
        // no op now
    }

    override fun sceneScoreCallback(view: RNCWebViewWrapper?, callbackId: String?) {
        Tracker.d("cocos sceneScoreCallback called with callbackId: $callbackId").track()
        view?.let {
            it.sceneScoreCallback?.invoke()
        }
    }

    /**
     * 评测结束。callback就完事。
     */
    override fun audioEvaluatingDidEnd(view: RNCWebViewWrapper?, data: String?) {
        // A null data value is passed on as an empty string.
        view?.webView?.audioEvaluatingDidEnd(data ?: "")
        Tracker.d("cocos", "audioEvaluatingDidEnd: data: $data").track()
    }

    override fun resume(view: RNCWebViewWrapper?) {
        view?.webView?.resume()
        Tracker.d("cocos resume call").track()
    }

    override fun restart(view: RNCWebViewWrapper?) {
        view?.webView?.restart()
        Tracker.d("cocos restart call").track()
    }

    /**
     * Only logs; nothing is read from the view or sent back.
     */
    override fun isPaused(view: RNCWebViewWrapper?) {
        Tracker.d("cocos isPaused call").track()
    }


    override fun pause(view: RNCWebViewWrapper?) {
        view?.webView?.pause()
        Tracker.d("cocos pause call").track()
    }

    override fun setParameter(view: RNCWebViewWrapper?, data: String?) {
        view?.webView?.setParameter(data ?: "")
        Tracker.d("cocos setParameter: $data").track()
    }

    override fun onHostResume() {

    }

    override fun onHostPause() {

    }

    override fun onHostDestroy() {

    }

    private fun loadUrlWithParams(
        view: RNCWebViewWrapper?,
        url: String?,
        params: String?
    ) {
        if (view != null && url != null) {
            view.webView.loadUrl(Uri.fromFile(File(url)).toString())
            params?.let {
                view.webView.setParameter(params)
            }
            Tracker.d("cocos loadUrlWithParams: $url, params: $params").track()
            return
        }
        // The reset runs only when view or url was null, so both props must arrive again before
        // any later load.
        urlAndParamsBothHad.set(0b10)
    }

}
