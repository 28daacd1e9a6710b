/*
 * Main-thread helpers: runInMainThread runs the block at once when the receiver is the main
 * looper's thread, and otherwise posts it to that looper.
 */
package com.valravia.xzkit.extensions.kotlinstdlib

import android.os.Handler
import android.os.Looper

/**
 * 当前线程是否为主线程
 */
val Thread.isMainThread: Boolean
    get() = this == Looper.getMainLooper().thread

/**
 * 判断是否在主线程执行，若不是主线程才会重新抛到主线程执行，若是在主线程直接同步执行
 */
fun Thread.runInMainThread(block:  () -> Unit) {
    if (isMainThread) {
        block()
    } else {
        Handler(Looper.getMainLooper()).post {
            block()
        }
    }
}
