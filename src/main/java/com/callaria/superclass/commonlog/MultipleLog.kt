/*
 * Fixed logging shortcuts that each build one LogInfo, choose its channels and parameters, and
 * report it, except error, which sends an exception through CrashReportHubbleUtil.
 */
package com.callaria.superclass.commonlog

import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.base.utils.CrashReportHubbleUtil

object MultipleLog {

    @JvmStatic
    fun enterRoom(params: HashMap<String,String>?) {
        LogInfo().setHubbleInfo("5039710864697344")
                .setParams(params)
                .report()
    }

    @JvmStatic
    fun error(data: String?) {
        // Frame [1] of a stack captured here is the caller of error, so that caller's file, line
        // and method go into the shared StackTraceInfo.
        var info = StackTraceInfo.also {
            it.updatePostion(Throwable().stackTrace)
        }
        CrashReportHubbleUtil.reportExceptionToHubbleAndLogan(
            Env.getApplicationContext(), Throwable("$data${info.getPostion()}"),"live_catch_exception"
        )
    }

    @JvmStatic
    fun iframeLinkReport(data: String?) {
        LogInfo().setLoganInfo("SDK", "直播SDK上报")
                .put("data", data)
                .report()
    }

    @JvmStatic
    @JvmOverloads
    fun interactiveSignalingReceived(openRecordNumber: String?, isPreload: Boolean, isCocos: Boolean, params: HashMap<String,String> = HashMap()) {
        // The puts follow setParams, so they overwrite same-named keys in the map passed in.
        LogInfo().setHubbleInfo("6216377471559680")
                .setLoganInfo("Interactive", "互动题 收到开始加载信令 开始加载互动题")
                .setParams(params)
                .put("isPreload", isPreload.toString())
                .put("isCocos", isCocos.toString())
                .put("courseware_open_record_number", openRecordNumber)
                .report()
    }

    @JvmStatic
    @JvmOverloads
    fun record(data: String?, loganTag: String? = "LiveLog", params: HashMap<String,String>? = HashMap()) {
        // No Hubble and an empty description, so Logan gets e.g. "---{data=x}" under tag LiveLog.
        LogInfo().setLoganInfo(loganTag, "")
                .setParams(params)
                .put("data", data)
                .report()
    }
}
