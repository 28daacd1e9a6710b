/*
 * Preloads a static-resource cache page into an off-screen Noah web container, and waits until the
 * main thread is idle before loading it. preCacheRes checks the activity and the configured URL,
 * sets cacheResEnable, and then posts scheduleLoad to the main thread. scheduleLoad registers a
 * one-shot idle handler whose onIdle calls loadCachePage, which creates the manager on first use
 * (preferences plus a page plugin) and loads the URL. The shared manager and idleHandler fields
 * are cleared by release, which the plugin also calls when the page asks to close. Teardown
 * therefore always runs on the main thread after the page finishes.
 */
package com.callaria.superclass.hybrid.prefetch

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.MessageQueue
import com.callaria.noah.NoahManager
import com.callaria.noah.core.NoahPreferences
import com.callaria.noah.plugin.CallbackContext
import com.callaria.noah.plugin.NoahArgs
import com.callaria.noah.plugin.NoahPlugin
import com.callaria.noah.plugins.page.NoahPagePlugin
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.base.utils.WebUtils
import com.callaria.superclass.setting.AppConfig
import com.callaria.superclass.util.AddParamToH5Util

/**
 * 静态资源预缓存
 */
object NoahResPreCacher {

    const val TAG = "NoahResPreCacher"

    /**
     * Fallback page used when the configured cache URL is empty: debug builds use the
     * test-prefixed host over http, other builds use https.
     */
    private val preCacheUrl: String =
        if (Env.isDebug) "http://test-${AppConfig.BASE_M_PREFIX}${AppConfig.BASE_HOST}/precache" else "https://${AppConfig.BASE_M_PREFIX}${AppConfig.BASE_HOST}/precache"

    /**
     * Set to true once preCacheRes receives a non-null config URL; release does not reset it, and
     * only this object can write it.
     */
    var cacheResEnable = false
        get
        private set

    /**
     * Scheduling and teardown are posted here so that Looper.myQueue() inside them is the main
     * thread's queue.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Created by the first loadCachePage and set back to null by destroyManager, so a later load
     * builds a new one.
     */
    private var manager: NoahManager? = null
    /**
     * Kept so that destroyManager can remove the idle handler if it has not run yet.
     */
    private var idleHandler: MessageQueue.IdleHandler? = null

    /**
     * Noah配置插件
     * @return List<NoahPlugin>
     */
    private fun configPlugins(): MutableList<NoahPlugin> {
        val plugins: MutableList<NoahPlugin> = ArrayList()
        // Every callback is a no-op except closeWindow and closeWebView, which both tear the cache
        // page down through release.
        val pagePlugin = object : NoahPagePlugin() {
            override fun closeAudioFloatWindow(args: NoahArgs?, callback: CallbackContext?) {
            }

            override fun loadUrl(args: NoahArgs?, callback: CallbackContext?) {

            }

            override fun openAudioFloatWindow(args: NoahArgs?, callback: CallbackContext?) {

            }

            override fun showToast(args: NoahArgs?, callback: CallbackContext?) {

            }

            override fun copyText(args: NoahArgs?, callback: CallbackContext?) {

            }

            override fun notifyPage(args: NoahArgs?, callback: CallbackContext?) {

            }

            override fun requestData(args: NoahArgs?, callback: CallbackContext?) {

            }

            override fun closeWindow(args: NoahArgs?, callback: CallbackContext?) {
                MyLogger.d(TAG, "静态资源预缓存：页面自动关闭-closeWindow")
                release()
            }

            override fun showTopAndBottomMaskView(
                args: NoahArgs?,
                callback: CallbackContext?
            ) {

            }

            override fun hideTopAndBottomMaskView(
                args: NoahArgs?,
                callback: CallbackContext?
            ) {

            }

            override fun customerService(args: NoahArgs?, callback: CallbackContext?) {

            }

            override fun closeWebView(args: NoahArgs?, callback: CallbackContext?) {
                MyLogger.d(TAG, "静态资源预缓存：页面自动关闭-closeWebView")
                release()
            }

            override fun getServiceName(): String {
                return "gtpage"
            }
        }
        plugins.add(pagePlugin)
        return plugins
    }

    /**
     * 创建NoahPreferences配置
     * @param url String
     * @return NoahPreferences
     */
    private fun createPreferences(url: String): NoahPreferences {
        // The debug flag follows the build, url is the first page to load, and the user-agent
        // appendix from WebUtils is added.
        val preferences = NoahPreferences()
        preferences.set("debug", Env.isDebug)
        preferences.set("url", url)
        preferences.set(
            "AppendUserAgent",
            WebUtils.getUserAgentAppendix(true)
        )
        return preferences
    }

    /**
     * 初始化NoahManager
     * @param activity Activity
     * @param url String
     */
    private fun initManager(activity: Activity, url: String) {
        MyLogger.d(TAG, "静态资源预缓存：初始化NoahManager")

        val preferences = createPreferences(url)
        val plugins = configPlugins()

        // init receives null as its first argument, then the plugin list and the preferences built
        // above.
        manager = NoahManager.getDefault(activity)
        manager?.init(null, plugins, preferences)
    }

    /**
     * 主线程空闲时加载预缓存页面
     * @param activity Activity
     * @param cacheUrl String
     */
    private fun scheduleLoad(activity: Activity, cacheUrl: String) {
        // The lambda returns onIdle's result, which is always false, so the queue drops this
        // handler after its first run.
        idleHandler = MessageQueue.IdleHandler {
            onIdle(activity, cacheUrl)
        }
        // Runs on the main thread because preCacheRes reaches this method only through
        // mainHandler.
        Looper.myQueue().addIdleHandler(idleHandler!!)
    }

    /**
     * 主线程空闲执行
     * @param activity Activity
     * @param cacheUrl String
     * @return Boolean false=只执行一次  true=一直执行
     */
    private fun onIdle(activity: Activity, cacheUrl: String): Boolean {
        // The activity may finish between posting and idling; in that case nothing loads, and
        // returning false still removes the handler.
        if (!activity.isFinishing && !activity.isDestroyed) {
            loadCachePage(activity, cacheUrl)
        }

        return false
    }

    /**
     * 加载预缓存页面
     * @param activity Activity
     * @param cacheUrl String
     */
    private fun loadCachePage(activity: Activity, cacheUrl: String) {
        // An empty configured URL falls back to preCacheUrl, and the common H5 parameters are then
        // appended to whichever link is chosen.
        val cacheLink = if (cacheUrl.isEmpty()) preCacheUrl else cacheUrl
        val url = AddParamToH5Util.generateCommonParam(
            cacheLink,
            IAppContext.application
        )
        // The preferences capture only the first URL; while the manager exists, later calls reuse
        // it and only loadUrl the new link.
        if (manager == null) {
            initManager(activity, url)
        }
        manager?.loadUrl(url)
        MyLogger.d(TAG, "静态资源预缓存：加载预缓存页面，$url")
    }

    /**
     * 销毁Manager
     */
    private fun destroyManager() {
        // Removing a still-pending idle handler stops a load from re-creating the manager after
        // teardown, and nulling manager lets the next load start fresh.
        manager?.handleDestroy()
        idleHandler?.let {
            Looper.myQueue().removeIdleHandler(it)
        }
        idleHandler = null
        manager = null
        MyLogger.d(TAG, "静态资源预缓存：销毁Noah Webview")
    }

    /**
     * 预缓存
     * 提供外部调用
     * @param activity Activity
     */
    fun preCacheRes(activity: Activity) {
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        // A null URL means the feature is off; an empty string still proceeds and later falls back
        // to preCacheUrl.
        val cacheUrl = NoahPrefetchHelper.getResConfigUrl()
        if (null == cacheUrl) {
            MyLogger.d(TAG, "静态资源预缓存：开关关闭")
            return
        }
        cacheResEnable = true
        // Posting moves scheduling onto the main thread whatever thread the caller is on.
        mainHandler.post { scheduleLoad(activity, cacheUrl) }
    }

    /**
     * 释放
     */
    fun release() {
        // Called from outside and from the plugin's close callbacks; destruction always happens on
        // the main thread.
        mainHandler.post { destroyManager() }
    }
}
