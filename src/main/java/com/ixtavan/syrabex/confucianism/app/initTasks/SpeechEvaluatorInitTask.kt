/*
 * Sets up the speech evaluation SDK on a background thread. It writes the SDK's file log to
 * speech-eval.log, sets both test-environment flags to false and forwards the library's own log
 * calls into the app's XLog. It then logs how long the setup took.
 */
package com.ixtavan.syrabex.confucianism.app.initTasks

import android.util.Log
import com.ixtavan.common_library.app.AppConfig
import com.ixtavan.common_library.task.dag.NodeTask
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.lib.speech.SpeechAPI
import com.ixtavan.lib.utils.FileLogger
import com.ixtavan.lib.utils.Logger
import java.io.File

class SpeechEvaluatorInitTask : NodeTask() {
    override val runOnMain: Boolean = false

    override suspend fun run() {
        val startTime = System.currentTimeMillis()
        SpeechAPI.init(AppConfig.getApplication(), "YOUR_SPEECH_APP_ID")
        // getExternalCacheDir() can return null, for example when shared storage is unavailable,
        // so the internal cache dir is used as the fallback location for the log file.
        SpeechAPI.setLogger(
            FileLogger(
                File(
                    AppConfig.getApplication().getExternalCacheDir() ?: AppConfig.getApplication().getCacheDir(),
                    "speech-eval.log"
                )
            )
        )
        SpeechAPI.setTestEnv(false, false)
        // Forward the speech library's logs to the app logger
        com.ixtavan.lib.utils.XLog.setLogger(object : Logger {
            override fun v(tag: String?, msg: String?) {
                XLog.v(tag ?: "Speech", msg ?: "")
            }

            override fun d(tag: String?, msg: String?) {
                XLog.d(tag ?: "Speech", msg ?: "")
            }

            override fun i(tag: String?, msg: String?) {
                XLog.i(tag ?: "Speech", msg ?: "")
            }

            override fun w(tag: String?, msg: String?) {
                XLog.w(tag ?: "Speech", msg ?: "")
            }

            override fun e(tag: String?, msg: String?) {
                XLog.e(tag ?: "Speech", msg ?: "")
            }
        })
        Log.i("LAUNCH_PERF", "[Splash > SpeechEvaluatorInitTask] ${System.currentTimeMillis() - startTime}ms")
    }
}
