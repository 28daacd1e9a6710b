/*
 * Turns a callback-style operation into a blocking call. asyncToSync runs the given function, then
 * waits on a private lock until resume stores a value and notifies, or until the timeout passes.
 */
package com.ixtavan.common_library.utils

/**
 * 异步转同步器
 */
class MyAsyncToSyncConverter<T> {

    private val lock = java.lang.Object()
    private var value: T? = null
    /**
     * Cleared by resume and never set back, so if resume runs inside function the wait is skipped,
     * and a reused instance never waits again.
     */
    private var needLocked = true

    fun asyncToSync(function: () -> Unit): T? = asyncToSync(function, NO_OVERTIME_LONG)

    fun asyncToSync(function: () -> Unit, overTime: Long): T? {
        try {
            function.invoke()
        } catch (e: Exception) {
            XLog.d(TAG, "function.invoke()${getKey()} -> error=${e.message}")
            return null
        }
        synchronized(lock) {
            try {
                if (needLocked) {
                    XLog.d(TAG, "syncToAsync${getKey()} -> lock.wait() start")
                    lock.wait(overTime)
                    XLog.d(TAG, "syncToAsync${getKey()} -> lock.wait() end")
                }
            } catch (e: Exception) {
                XLog.d(TAG, "syncToAsync${getKey()} -> lock.wait() error:${e.message}")
            }
        }
        // Null after a timeout or a throwing function, unless resume had already run.
        return value
    }

    fun resume(value: T?) {
        synchronized(lock) {
            this.value = value
            this.needLocked = false
            try {
                XLog.d(TAG, "syncToAsync${getKey()} -> lock.notify()")
                lock.notifyAll()
            } catch (e: Exception) {
                XLog.d(TAG, "resume${getKey()} -> notify error:${e.message}")
            }
        }
    }

    private fun getKey(): String {
        return " converter=${hashCode()}}"
    }

    companion object {
        private const val TAG = "MyAsyncToSyncConverter"
        /**
         * Int.MAX_VALUE milliseconds, about 24.8 days, serves as the wait when no timeout is
         * given.
         */
        private const val NO_OVERTIME_LONG = Int.MAX_VALUE.toLong()
    }
}
