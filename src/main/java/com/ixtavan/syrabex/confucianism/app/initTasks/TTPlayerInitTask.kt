/*
 * Initializes the video-on-demand player SDK on a background thread. It passes the app ID, a
 * display string, the channel from InitManager.app and fixed values, then logs the elapsed time.
 */
package com.ixtavan.syrabex.confucianism.app.initTasks

import android.util.Log
import com.ixtavan.common_library.app.AppConfig
import com.ixtavan.common_library.task.dag.NodeTask
import com.ixtavan.syrabex.confucianism.app.InitManager
import com.framework.syrabex.ttplayer.TTPlayerApi

class TTPlayerInitTask: NodeTask() {
    override val runOnMain: Boolean = false

    override suspend fun run() {
        val startTime = System.currentTimeMillis()
        TTPlayerApi.initVodSDK(AppConfig.getApplication(),
            "YOUR_TT_APP_ID",
            "\u6bdb\u8c46\u7231\u5b66",
            InitManager.app.getChannelId(),
            "14000",
            "assets:///tt_player_licence.lic"
        )
        Log.i("LAUNCH_PERF", "[Splash > TTPlayerInitTask] ${System.currentTimeMillis() - startTime}ms")
    }
}
