/*
 * Builds an AppLog InitConfig from the app ID and the channel from InitManager.app, then starts
 * the analytics SDK on a background thread. Once it has started, the SDK is tagged with the stored
 * user's id.
 */
package com.ixtavan.syrabex.confucianism.app.initTasks

import android.util.Log
import com.ixtavan.common_library.app.AppConfig
import com.ixtavan.common_library.task.dag.NodeTask
import com.ixtavan.syrabex.confucianism.app.InitManager
import com.ixtavan.user.UserConstants
import com.bytedance.applog.AppLog
import com.bytedance.applog.InitConfig
import com.bytedance.applog.UriConfig
import com.bytedance.applog.encryptor.EncryptorUtil

class VolcengineInitTask: NodeTask() {
    override val runOnMain: Boolean = false

    override suspend fun run() {
        val startTime = System.currentTimeMillis()
        val config = InitConfig(
            "YOUR_VOLCENGINE_APP_ID",
            InitManager.app.getChannelId()
        )
        // Report payloads are encrypted by handing each source and iv straight to
        // EncryptorUtil.encrypt.
        config.setEncryptor { source, iv -> EncryptorUtil.encrypt(source, iv) }
        config.setUriConfig(UriConfig.createByDomain("https://gator.volces.com", null))
        config.setH5BridgeEnable(true)
        config.setH5BridgeAllowAll(true)
        // With auto start on, collection begins inside AppLog.init and needs no separate start
        // call.
        config.setAutoStart(true)
        AppLog.init(AppConfig.getApplication(), config)
        // Must come after AppLog.init. When no user info is stored, the safe call passes null as
        // the unique ID.
        AppLog.setUserUniqueID(UserConstants.getUserInfo()?.userId)
        Log.i("LAUNCH_PERF", "[Splash > VolcengineInitTask] ${System.currentTimeMillis() - startTime}ms")
    }
}
