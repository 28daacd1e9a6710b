/*
 * Decides from the path of a LiveFlavourHolder's iFrame URL whether a quiz is blacklisted and
 * whether it should open as H5. Both lists come from the params of the LiveQuizH5 sync toggle. A
 * path matches a list entry when it starts with that entry. getQuizKey builds an identifier from
 * the same URL's query parameters.
 */
package com.callaria.superclass.quiz.utils

import android.net.Uri
import com.callaria.superclass.base.extensions.toObject
import com.callaria.superclass.base.rock.RockToggleName
import com.callaria.superclass.base.rock.RockUtils
import com.callaria.superclass.gtlog.LiveLog
import com.callaria.superclass.live.model.LiveFlavourHolder
import com.callaria.superclass.quiz.model.QuizBlackList
import com.callaria.superclass.quiz.model.QuizWhiteList

object QuizUtil {

    /**
     * Whitelist prefixes used when the toggle gives no usable whitelist.
     */
    private val DEFAULT_PATHS = arrayListOf(
        "/live-exercise/student/exercise", "/live-exercise/student/paper",
        "/live-exercise-a/student/exercise", "/live-exercise-a/student/paper"
    )

    /**
     * Joins the quizId and quizItemId query values with a dash, so "?quizId=5" gives "5-null". Any
     * exception while parsing gives "".
     */
    fun getQuizKey(iFrameUrl: String?): String {
        try {
            val data = Uri.parse(iFrameUrl)
            return "${data.getQueryParameter("quizId")}-${data.getQueryParameter("quizItemId")}"
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * A missing or empty URL counts as blacklisted. A missing toggle, a missing param, no match,
     * or any exception gives false.
     */
    fun isInQuizBlack(holder: LiveFlavourHolder?): Boolean {
        try {
            if (holder?.iFrameUrl.isNullOrEmpty()) {
                return true
            }
            val path = holder?.iFrameUrl?.let { Uri.parse(it).path }
            val blackListStr =
                RockUtils.getSyncToggle(RockToggleName.LiveQuizH5)?.params?.get("blacklist")
            if (blackListStr != null) {
                var blacklist = blackListStr.toObject(QuizBlackList::class.java)?.blacklist
                blacklist?.run {
                    for (item in blacklist) {
                        // Prefix match, so the entry "/a" also matches "/ab/c".
                        if (path?.startsWith(item) == true) {
                            LiveLog.record("QuizBlackList", "是否在黑名单中")
                            return true
                        }
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * A missing or empty URL returns false, so the quiz goes native.
     */
    fun useH5(holder: LiveFlavourHolder?): Boolean {
        if (holder?.iFrameUrl.isNullOrEmpty()) {
            LiveLog.record("QuizWhiteList", "是否在白名单中： 信令url为空，走native")
            return false
        }
        val path = holder?.iFrameUrl?.let { Uri.parse(it).path }
        val whiteListStr =
            RockUtils.getSyncToggle(RockToggleName.LiveQuizH5)?.params?.get("whitelist")
        // DEFAULT_PATHS is replaced only by a parsed, non-empty whitelist. A whitelist that fails
        // to parse or is empty keeps the defaults.
        var whiteList: List<String> = DEFAULT_PATHS
        if (whiteListStr != null) {
            LiveLog.record("QuizWhiteList", "白名单 $whiteListStr")
            whiteListStr.toObject(QuizWhiteList::class.java)?.whitelist?.takeIf {
                it.isNotEmpty()
            }?.let {
                whiteList = it
            }
        }
        // For example, the path "/live-exercise/student/paper/9" matches the default
        // "/live-exercise/student/paper". A null path matches nothing.
        val result = whiteList.any { element ->
            path?.startsWith(element) == true
        }
        LiveLog.record("QuizWhiteList", "是否在白名单中：inWhiteList=$result")
        return result
    }
}
