/*
 * Decides whether an interactive coding page loads from a local offline package, and reports
 * pre-download events. getUrl matches the URL against directory names under the resource root and
 * checks the remote toggle's params for that type. It then confirms that index.html exists and
 * builds a file URI that carries the original query, the offline flags and the version stored by
 * InteractiveCodingPreference. A missing index clears that type's resources through
 * InteractiveCodingResChecker and falls back to the online URL. reportEvent sends a flat string
 * map under one event id and logs, rather than throws, any exception.
 */
package com.callaria.superclass.interactive.program

import android.net.Uri
import android.util.Log
import com.callaria.superclass.base.rock.RockToggleName
import com.callaria.superclass.base.rock.RockUtils
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.gtlog.LiveLog
import com.callaria.superclass.live.model.InteractiveCodingRes
import com.callaria.superclass.live.report.LiveHubbleReporter
import java.io.File
import java.util.HashMap

object InteractiveCodingHelper {

    private const val TAG = "InteractiveCodingHelper"

    const val CODING_PREDOWNLOAD_EVENT_START = "start"
    const val CODING_PREDOWNLOAD_EVENT_DOWNLOAD = "download"
    const val CODING_PREDOWNLOAD_EVENT_UNZIP = "unzip"
    const val CODING_PREDOWNLOAD_EVENT_VERIFY = "verify"
    private const val CODING_PREDOWNLOAD_EVENT_ID = "8656442113812480" // 编程互动题预下载埋点
    private const val CODING_TYPE_UNKOWN = "unkown"
    private const val CODING_URL_PARAM_OVERSION = "offlineVersion"
    private const val CODING_URL_PARAM_OFFLINE = "clientOffline=1"
    private const val CODING_INDEX_HTML = "courseware/index.html"

    /**
     * 获取编程互动识别类型
     */
    private fun getCodingType(url: String): String {
        val rootDir = File("${InteractiveCodingResChecker.RES_ROOT_DIR}")
        if (rootDir.exists()) {
            // Returns the first entry name, in list order, that appears anywhere in the URL as a
            // substring, so the directory name itself is the coding type.
            rootDir.list().forEach {
                if (url.contains(it)) {
                    return it
                }
            }
        }
        return CODING_TYPE_UNKOWN
    }

    /**
     * 编程互动 - 检测是否走离线包
     */
    fun getUrl(url: String): String {

        if (url.isEmpty()) {
            LiveLog.record(TAG, "url为空")
            return url
        }
        val codingType = getCodingType(url)
        // No matching directory means no local package, so the online URL is kept unchanged.
        if (CODING_TYPE_UNKOWN == codingType) {
            LiveLog.record(TAG, "无本地资源可映射： url=$url")
            return url
        }
        if (!isOfflineEnableForSpecType(codingType)) {
            // 不启用离线包直接返回
            LiveLog.record(TAG, "未开启编程互动题离线包：不替换url, codingType=$codingType")
            return url
        }
        // 检测index是否存在
        val indexHtml = File("${InteractiveCodingResChecker.RES_ROOT_DIR}/$codingType/$CODING_INDEX_HTML")
        // A type directory without courseware/index.html is treated as broken: it is cleared so
        // that it no longer matches, and the online URL is used.
        if (!indexHtml.exists()) {
            // index不存在，清理资源目录后走在线
            InteractiveCodingResChecker.clearCodingRes(codingType)
            LiveLog.record(TAG, "编程离线包-检测是否走离线包：匹配到资源，但是资源index.html找不到")
            return url
        }
        // 替换url为本地离线包
        val version = InteractiveCodingPreference.getCodingVersion(Env.getApplicationContext(), codingType)
        val finalUrl = "${Uri.fromFile(indexHtml)}?${url.substringAfter("?", "")}&$CODING_URL_PARAM_OFFLINE&$CODING_URL_PARAM_OVERSION=$version"
        LiveLog.record(TAG, "编程离线包-Url替换为本地：离线包版本号=$version，finalUrl=$finalUrl")
        return finalUrl
    }

    /**
     * 编程互动-是否启用
     */
    fun isOfflineEnable(): Boolean {
        // Only the toggle's allow flag counts here. The per-type params check is done in
        // isOfflineEnableForSpecType. A missing toggle reads as false.
        return RockUtils.getSyncToggle(RockToggleName.InteractiveCodingOfflineV2)?.isAllow ?: false
    }

    /**
     * 编程互动 - 离线包相关埋点
     */
    fun reportEvent(action: String, status: Int, resInfo: InteractiveCodingRes.ResInfo, extraInfo: String?) {

        // Errors while building or sending the map are logged here and not rethrown, so reporting
        // does not interrupt the caller.
        try {
            val paramMap = HashMap<String, String>()
            paramMap["action"] = action
            paramMap["status"] = "$status"
            paramMap["resType"] = resInfo.codingType
            paramMap["resVersion"] = resInfo.version
            paramMap["resUrl"] = resInfo.packageUrl
            paramMap["resMd5"] = resInfo.packageMd5
            // A null extraInfo is sent as an empty string, so every key is present in the report.
            paramMap["extraInfo"] = extraInfo ?: ""
            LiveHubbleReporter.onEvent(
                Env.getApplicationContext(),
                CODING_PREDOWNLOAD_EVENT_ID, paramMap
            )
        } catch (e: Exception) {
            Log.e(TAG, Log.getStackTraceString(e))
        }
    }

    /**
     * 后端是否允许使用离线包
     */
    private fun isOfflineEnableForSpecType(codingType: String): Boolean {

        // Requires both the allow flag and the type as a key of the toggle params; param values
        // are ignored. A missing toggle, null params or a disallowed toggle all give false. The
        // inner return exits the whole function from inside run.
        return RockUtils.getSyncToggle(RockToggleName.InteractiveCodingOfflineV2)?.run {
            if (isAllow) {
                return if (params != null) {
                    params.containsKey(codingType)
                } else {
                    false
                }
            }
            false
        } ?: false
    }
}
