/*
 * Sends client log messages in the background. startLogReport launches a coroutine on the IO
 * dispatcher, realReport builds a JSON params string flagged with isClientlogRequest, and the
 * shared LogRepo singleton posts it. Callers return at once and never see the server response or
 * any failure.
 */
package com.ixtavan.report

import com.ixtavan.common_library.utils.XLog
import org.json.JSONObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class LogConfigManager {
    companion object {
        const val yd_small_class = "yd_small_class"

        const val TAG = "LogConfigManager"

        @JvmStatic
        val instance: LogConfigManager by lazy { LogConfigManager() }
    }

    fun startLogReport(tag: String, msg: String) {
        GlobalScope.launch(Dispatchers.IO + object : CoroutineExceptionHandler {
            override val key: CoroutineContext.Key<*>
                get() = CoroutineExceptionHandler

            // Reached only by throwables the try below lets through, since it swallows every
            // Exception; logging here keeps such an error from going to the thread's default
            // handler.
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                XLog.d(TAG, "LogConfigManager report error ${exception.stackTraceToString()}")
            }

        }) {
            try {
                XLog.d(TAG, "startLogReport is called")
                realReport(msg)
            } catch (e: Exception) {
                // report failures are ignored
            }
        }
    }

    fun startLogReport(tag: String, msg: String, params: HashMap<String, Any>) {
        GlobalScope.launch(Dispatchers.IO + object : CoroutineExceptionHandler {
            override val key: CoroutineContext.Key<*>
                get() = CoroutineExceptionHandler

            override fun handleException(context: CoroutineContext, exception: Throwable) {
                XLog.d(TAG, "LogConfigManager report error ${exception.stackTraceToString()}")
            }

        }) {
            try {
                XLog.d(TAG, "startLogReport is called")
                realReport(msg, params)
            } catch (e: Exception) {
                // report failures are ignored
            }
        }
    }

    private suspend fun realReport(msg: String, params: HashMap<String, Any>) {
        // Writes into the caller's own map, not a copy, and replaces any value already under this
        // key; for example {a=1} becomes {a=1, isClientlogRequest=true} and is sent as a JSON
        // object with both keys.
        params["isClientlogRequest"] = "true"
        val json = JSONObject(params)
        val string = json.toString()
        XLog.d(TAG, "msg : $msg json:$json")
        LogRepo.getInstance().logReport(msg, string)
    }


    /**
     * With no caller params, the params string sent is always {"isClientlogRequest":"true"}.
     */
    private suspend fun realReport(msg: String) {
        val map = hashMapOf<String, Any>()
        map["isClientlogRequest"] = "true"
        val json = JSONObject(map)
        val string = json.toString()
        XLog.d(TAG, "json:$json")
        LogRepo.getInstance().logReport(msg, string)
    }

}
