/*
 * Tracks whether the app as a whole is in the foreground by watching every activity's resume and
 * pause through the Application's lifecycle callbacks. A pause schedules a check on the main
 * thread 500 ms later, and a resume within that window cancels it, so moving between activities
 * does not count as leaving. When the delayed check finds no resume has happened, the state flips
 * to background and background listeners are notified. The next resume flips it back and notifies
 * foreground listeners. The single instance is created lazily, and listeners are held through weak
 * references.
 */
package com.callaria.gtlog

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import java.lang.ref.WeakReference

/**
 * 监听app生命周期的辅助类
 */
internal class ProcessLifecycle private constructor(context: Context) :
    Application.ActivityLifecycleCallbacks {
    private val mHandler: Handler
    /**
     * This is set on pause and cleared on resume; the delayed check only acts if it is still true.
     */
    private var mPaused: Boolean
    /**
     * Holds the pending background check so that a later pause or resume can cancel it.
     */
    private var mCheck: Runnable? = null
    /**
     * Starts true, so the first resume after creation does not fire foreground listeners.
     */
    private var mIsInForeground = true
    /**
     * Entries whose referent has been collected are skipped during dispatch but stay in the list.
     */
    private val mAppEnterBackgroundListeners: MutableList<WeakReference<AppEnterBackgroundListener>>
    private val mAppEnterForegroundListeners: MutableList<WeakReference<AppEnterForegroundListener>>


    private fun onAppEnterBackground() {
        Log.d(TAG, "onAppEnterBackground")
        // Locks the same list that addAppEnterBackgroundListener locks, so adding and dispatching
        // do not overlap.
        synchronized(mAppEnterBackgroundListeners) {
            for (listener in mAppEnterBackgroundListeners) {
                val realListener = listener.get()
                realListener?.onEnterBackground()
            }
        }
    }

    private fun onAppEnterForeground() {
        Log.d(TAG, "onAppEnterForeground")
        synchronized(mAppEnterForegroundListeners) {
            for (listener in mAppEnterForegroundListeners) {
                val realListener = listener.get()
                realListener?.onEnterForeground()
            }
        }
    }

    /**
     * 初始化[.registerActivityLifecycleCallbacks]
     */
    private fun registerActivityLifecycleCallbacks(context: Context) {
        var app = context.applicationContext
        // Registration happens only when the application context is an Application; otherwise no
        // callbacks arrive and the state stays at its initial foreground value.
        if (app is Application) {
            app.registerActivityLifecycleCallbacks(this)
        }
    }

    /**
     * 添加app进入后台监听器
     *
     * @param listener
     */
    fun addAppEnterBackgroundListener(listener: AppEnterBackgroundListener) {
        synchronized(mAppEnterBackgroundListeners) {
            mAppEnterBackgroundListeners.add(WeakReference(listener))
        }
    }

    /**
     * 添加app从后台返回前台的监听器
     *
     * @param listener
     */
    fun addAppEnterForegroundListener(listener: AppEnterForegroundListener) {
        synchronized(mAppEnterForegroundListeners) {
            mAppEnterForegroundListeners.add(WeakReference(listener))
        }
    }

    /**
     * see [Application.ActivityLifecycleCallbacks]
     */
    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {
        try {
            mPaused = false
            // Foreground listeners fire only on a background-to-foreground transition, not on
            // every resume.
            val wasBackground = !mIsInForeground
            mIsInForeground = true
            mCheck?.let { mHandler.removeCallbacks(it) }
            if (wasBackground) {
                onAppEnterForeground()
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun onActivityPaused(activity: Activity) {
        try {
            mPaused = true
            // Cancelling the earlier check first means only the latest pause's timer can mark the
            // app as backgrounded.
            mCheck?.let { mHandler.removeCallbacks(it) }
            mHandler.postDelayed(object : Runnable {
                override fun run() {
                    // Both conditions are needed: mPaused rules out a resume since the pause, and
                    // mIsInForeground prevents a second background notification.
                    if (mIsInForeground && mPaused) {
                        mIsInForeground = false
                        onAppEnterBackground()
                    }
                }
            }.also { mCheck = it }, CHECK_DELAY.toLong())
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle?) {}
    override fun onActivityDestroyed(activity: Activity) {}

    interface AppEnterBackgroundListener {
        fun onEnterBackground()
    }

    interface AppEnterForegroundListener {
        fun onEnterForeground()
    }

    companion object {
        private const val TAG = "ProcessLifecycle"
        private const val CHECK_DELAY = 500

        @Volatile
        var instance: ProcessLifecycle? = null
        /**
         * Uses double-checked locking on the volatile field. The context is used only on the first
         * call and ignored afterwards.
         */
        fun getInstance(context: Context): ProcessLifecycle {
            if (instance == null) {
                synchronized(ProcessLifecycle::class) {
                    if (instance == null) {
                        instance = ProcessLifecycle(context)
                    }
                }
            }
            return instance!!
        }
    }

    /**
     * 构造方法
     *
     * @param context 用于获取Application以注册生命周期回调
     */
    init {
        // The handler uses the main looper, so the delayed check and the background listeners run
        // on the main thread.
        mHandler = Handler(Looper.getMainLooper())
        mPaused = true
        registerActivityLifecycleCallbacks(context)
        mAppEnterBackgroundListeners = ArrayList()
        mAppEnterForegroundListeners = ArrayList()
    }
}
