/*
 * Keeps at most one ReactRootView already started with the shared host, so a screen can show React
 * content without waiting for startup. Pooled views wrap the application context in a
 * MutableContextWrapper, and obtainReactView swaps in the caller's context when it hands one out.
 * Taking a view from the pool schedules a refill through an idle handler, which builds the new
 * view once the UI thread has nothing else queued.
 */
package com.callaria.superclass

import android.content.Context
import android.content.MutableContextWrapper
import android.os.Looper
import android.os.MessageQueue
import androidx.annotation.UiThread
import com.facebook.react.ReactRootView
import com.facebook.react.bridge.UiThreadUtil
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.components.GTReactRootView
import java.util.Stack

object ReactViewCachePool {
    private const val poolCapacity = 1
    private val cachePool = Stack<ReactRootView>()

    private val idleHandler: MessageQueue.IdleHandler by lazy {
        MessageQueue.IdleHandler {
            preLoad()
            // Returning false removes the handler after a single run, so each call to preLoadIdle
            // causes at most one refill.
            false
        }
    }

    @UiThread
    private fun createReactRootView(context: Context): GTReactRootView {
        ReactNativeManager.ensureInitialized(IAppContext.application)
        return GTReactRootView(context)
            .apply {
                Tracker.d("RN 预创建GTReactRootView").trackToBizTable()
                startReactApplication(
                    ReactNativeManager.mReactNativeHost.reactInstanceManager,
                    "MyReactNativeApp"
                )
            }
    }

    private fun fillPool() {
        if (cachePool.size < poolCapacity) {
            cachePool.push(
                createReactRootView(
                    MutableContextWrapper(IAppContext.application)
                )
            )
        }
    }

    private fun registerIdleHandler() {
        Looper.myQueue().addIdleHandler(idleHandler)
    }

    /**
     * 从缓存池获取 ReactRootView，池为空时直接创建
     */
    fun obtainReactView(realContext: Context): ReactRootView {
        // When the pool is empty, the caller gets a fresh view bound directly to its own context,
        // and no refill is scheduled.
        return if (cachePool.empty()) {
            createReactRootView(realContext)
        } else {
            cachePool.pop().apply {
                // replace real context
                (this.context as? MutableContextWrapper)?.apply {
                    baseContext = realContext
                }
                preLoadIdle()
            }
        }
    }

    @Synchronized
    fun preLoad() {
        UiThreadUtil.runOnUiThread {
            fillPool()
        }
    }

    fun preLoadIdle() {
        UiThreadUtil.runOnUiThread {
            registerIdleHandler()
        }
    }
}
