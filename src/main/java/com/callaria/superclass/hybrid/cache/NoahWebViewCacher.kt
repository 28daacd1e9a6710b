/*
 * Keeps a one-slot pool of pre-built CacheWebViews so a fragment can take a ready view instead of
 * constructing one. Each obtainWebView call first queues an idle-time refill on the calling
 * thread's looper. It then pops a pooled view and swaps its MutableContextWrapper base to the
 * caller's context, or builds a fresh view when the pool is empty. Pooled views are created on the
 * application context, and release clears the pool.
 */
package com.callaria.superclass.hybrid.cache

import android.content.Context
import android.content.MutableContextWrapper
import android.os.Looper
import android.os.MessageQueue
import com.callaria.noah.x5engine.X5WebView
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.logger.MyLogger
import java.util.Stack

/**
 * 每进入一个需要内嵌 WebView 的 Fragment, 都要经过 new WebView() 这一步骤,
 * 为了优化每次初始化 WebView 的加载耗时, 我们采用内存级别缓存 WebView 的方案
 */
object NoahWebViewCacher {
    /**
     * Caps how many views preLoadUrl will stack. With 1, a second refill does nothing until the
     * pooled view is taken.
     */
    private const val maxPoolSize = 1

    // 实现WebView的缓存内存
    private val cachePool: Stack<CacheWebView> = Stack()

    private fun createWebView(context: Context): CacheWebView {
        return CacheWebView(context)
    }

    /**
     * 等待主线程空闲时在UI线程执行的操作 用于preLoadUrl调用 达到预创建得目的
     */
    private fun preLoadOnIdle(): Boolean {
        MyLogger.d(TAG, "webview预创建：IdleHandler触发")
        preLoadUrl()
        // 该返回值为true时，该IdleHandler不清除，可以重复使用。
        // 而我们这里只是为了让webview只加载一次。所以，总是返回false.
        return false
    }

    // 获取WebView，有缓存时优先使用缓存
    fun obtainWebView(context: Context): X5WebView? {
        // Scheduling the refill first means the view taken below is replaced once the looper goes
        // idle.
        preLoadUrlIdle()
        // 没有缓存时，直接new WebView
        if (cachePool.empty()) {
            return createWebView(context)
        }
        // The cast below relies on pooled views having been built on a MutableContextWrapper,
        // which preLoadUrl does.
        val webView = cachePool.pop()
        MyLogger.d(TAG, "obtainWebView: cachePool size=" + cachePool.size + ", hasCache=" + (webView != null))
        // 替换Context。实现重用WebView
        webView?.let {
            (webView.context as MutableContextWrapper).baseContext = context
            MyLogger.d(TAG, "obtainWebView")
        }
        return webView
    }

    private const val TAG = "NoahWebViewCacher"

    /**
     * 预加载
     * 这里是保证preload的线程安全.
     */
    @Synchronized
    fun preLoadUrl() {
        // 缓存堆栈已满 不再加载webview
        if (cachePool.size >= maxPoolSize) {
            return
        }
        // 使用MutableContextWrapper 之后可以动态设置 context
        cachePool.push(createWebView(MutableContextWrapper(IAppContext.getApplication())))
        MyLogger.d(TAG, "preloadUrl：预创建完成")
    }

    private lateinit var idleHandler: MessageQueue.IdleHandler

    /**
     * 预加载第一次webview
     */
    fun preLoadUrlIdle() {
        // 等待主线程空闲时再执行preLoadUrl
        idleHandler = MessageQueue.IdleHandler {
            preLoadOnIdle()
        }
        // The field keeps only the latest handler, which release removes. Handlers added by
        // earlier calls run once and drop themselves by returning false.
        Looper.myQueue().addIdleHandler(idleHandler)
    }

    /**
     * Should run on the looper thread that registered the handler, because Looper.myQueue reads
     * the current thread's queue.
     */
    fun release() {
        cachePool.clear()
        if (::idleHandler.isInitialized) {
            Looper.myQueue().removeIdleHandler(idleHandler)
        }
        MyLogger.d(TAG, "release: 释放webview缓存")
    }
}
