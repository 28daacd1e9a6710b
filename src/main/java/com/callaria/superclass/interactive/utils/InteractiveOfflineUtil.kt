/*
 * Decides whether an interactive question must load online rather than from its offline package.
 * Any one of three conditions forces online: a debug build with the stored
 * "debug_interactive_offline" preference set to false, a true onlineResourceSwitch in iframeData,
 * or the failure watcher's limit being reached.
 */
package com.callaria.superclass.interactive.utils

import android.util.Log
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.base.storage.v2.Storage
import com.callaria.superclass.gtlog.LiveLog
import org.json.JSONObject

object InteractiveOfflineUtil {


    /**
     * 根据interactiveSystemInfo.iframeData 参数判断是否走线上
     */
    fun isForceOnline(iframeData: String): Boolean {
        // The preference defaults to true, so the debug override applies only once false has been
        // stored explicitly.
        if (Env.isDebug && !Storage.commonPrefs.getBoolean("debug_interactive_offline", true)) {
            LiveLog.record("Interactive", "Debug环境，强制关闭离线包功能")
            return true
        }
        // Malformed JSON or a missing key yields false, so only the failure limit can then force
        // online.
        val onlineResourceSwitch = try {
            val json = JSONObject(iframeData)
            json.optBoolean("onlineResourceSwitch", false)
        } catch (e: Exception) {
            LiveLog.record("Interactive","解析coursewareDynamicExtend参数异常：${Log.getStackTraceString(e)}")
            // 参数解析异常，降级处理
            false
        }
        val forceOnline = InteractiveLoadFailWatcher.shouldLoadOnline()
        LiveLog.record("Interactive", "是否走线上：读取coursewareDynamicExtend=$onlineResourceSwitch, 失败超限转线上=$forceOnline")
        return onlineResourceSwitch || forceOnline
    }
}
