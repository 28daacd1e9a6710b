/*
 * Builds and rewrites URLs for interactive question web pages. getAppendParamsUrl appends a fixed
 * set of query parameters (entry type, client, version flags, device and app version, class
 * numbers, p_client and the encoded base host). replaceUrlHost swaps a listed host in the URL for
 * the app's base host, but only when a remote toggle allows it and its clazz_quiz parameter names
 * a host found in the URL. The two methods share only the constants and keep no state, so they can
 * be called in any order.
 */
package com.callaria.superclass.homework.preview.utils

import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.rock.RockToggleName
import com.callaria.superclass.base.rock.RockUtils
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.base.utils.DeviceUtils
import com.callaria.superclass.setting.AppConfig
import java.net.URLEncoder

class InteractQuestionUrlUtils {
    companion object {
        private const val LOG_TAG = "InteractQuestionUtil"
        private const val ENTRY_TYPE_PARAM = "entryType=previewHomeworkClazzQuiz"
        private const val CLIENT_PARAM = "client=android"
        private const val NEW_VERSION_PARAM = "isNewVersion=1"
        private const val DEVICE_VERSION_PARAM = "deviceVersion="
        private const val VERSION_PARAM = "version="
        private const val QUERY_START = "?"
        private const val PARAM_SEPARATOR = "&"
        private const val CLAZZ_NUMBER_PARAM = "clazzNumber="
        private const val SUB_CLAZZ_NUMBER_PARAM = "subClazzNumber="
        private const val P_CLIENT_PARAM = "p_client="
        private const val HOST_PARAM = "host="
        /**
         * 拼接H5所需的参数
         */
        fun getAppendParamsUrl(url: String?, clazzNumber: String = "", subClazzNumber: String = ""): String {
            // A null or empty url yields an empty string rather than a URL made only of query
            // parameters.
            if (url.isNullOrEmpty()) {
                return ""
            }
            val tempStr = StringBuilder(url)
            // If the url already contains '?', the new parameters join the existing query with
            // '&'; otherwise '?' starts one. For example 'a/b?x=1' becomes 'a/b?x=1&entryType=...'
            // and 'a/b' becomes 'a/b?entryType=...'.
            if (url.contains(QUERY_START)) {
                tempStr.append(PARAM_SEPARATOR)
            } else {
                tempStr.append(QUERY_START)
            }
            tempStr.append(ENTRY_TYPE_PARAM).append(PARAM_SEPARATOR)
            tempStr.append(CLIENT_PARAM).append(PARAM_SEPARATOR)
            tempStr.append(NEW_VERSION_PARAM).append(PARAM_SEPARATOR)
            tempStr.append(DEVICE_VERSION_PARAM).append(DeviceUtils.getSDKVersion()).append(PARAM_SEPARATOR)
            tempStr.append(VERSION_PARAM).append(Env.getVersion().toString()).append(PARAM_SEPARATOR)
            // The class numbers are appended as given, so the empty defaults produce
            // 'clazzNumber=&subClazzNumber='.
            tempStr.append(CLAZZ_NUMBER_PARAM).append(clazzNumber).append(PARAM_SEPARATOR)
            // No separator is appended here because the next two appends each begin with their own
            // '&'.
            tempStr.append(SUB_CLAZZ_NUMBER_PARAM).append(subClazzNumber)
            tempStr.append("$PARAM_SEPARATOR$P_CLIENT_PARAM" + IAppContext.get().getPClient())
            // Only the host value is URL-encoded (UTF-8); every other value is appended unencoded.
            tempStr.append("$PARAM_SEPARATOR$HOST_PARAM" + URLEncoder.encode(AppConfig.BASE_HOST, "UTF-8"))
            MyLogger.e("url", tempStr.toString())
            return tempStr.toString()
        }


        /**
         * 替换互动题Url host
         * 根据开关key：InteractiveHostReplace
         * true: 替换
         * false：保持不变
         * 区分是课堂测验还是课前预习的url
         */
        fun replaceUrlHost(url: String?): String {
            if (url.isNullOrEmpty()) return ""
            val toggle = RockUtils.getSyncToggle(RockToggleName.InteractiveHostReplace)
            // A missing toggle, or one that does not allow replacement, returns the url unchanged
            // and records a trace line.
            if (toggle == null || !toggle.isAllow()) {
                Tracker.d(LOG_TAG, "互动题替换Url host: 开关关闭").track()
                return url
            }
            // clazz_quiz is read as a comma-separated list of host fragments; an absent or empty
            // value stops the replacement.
            val clazzQuiz = toggle.getParams()?.get("clazz_quiz")
            if (clazzQuiz.isNullOrEmpty()) {
                Tracker.d(LOG_TAG, "互动题替换Url host: 开关-(课堂测验/课前预习)参数为空").track()
                return url
            }
            // Only the part before the first '?' is examined, so host text that appears only in
            // the query, such as an appended host= value, cannot trigger a replacement.
            val rawUrlHost = url.substringBefore(QUERY_START)
            if (!rawUrlHost.contains("interactive.eduapp.example")) {
                Tracker.d(LOG_TAG, "不是interactive host,不替换").track()
                return url
            }
            // Items are trimmed, so the list 'a, b' matches 'b'. The first listed item found in
            // the host part wins, and later items are not tried.
            for (item in clazzQuiz.split(",")) {
                if (rawUrlHost.contains(item.trim())) {
                    // The match was found before the '?', and that part comes first in the url, so
                    // replaceFirst replaces that occurrence and not a later one in the query.
                    val newUrl = url.replaceFirst(item.trim(), AppConfig.BASE_HOST)
                    Tracker.d(LOG_TAG, "互动题替换Url host: 识别并替换，oldUrl=$url, newUrl=$newUrl").track()
                    return newUrl
                }
            }

            // Reached when no listed item occurs in the host part.
            return url
        }
    }
}
