/*
 * Keeps small flags in shared preferences: a global liked flag, and the last three lesson ids for
 * which the end-of-class tip was shown, stored as one "&"-joined string.
 */
package com.baijiahulian.live.ui.logic

import android.content.Context
import com.valravia.android.zenberix_basesdk.util.SharedPreferencesUtil

private const val SP_KEY_LIKE_TIP = "SP_KEY_LIKE_TIP"
private const val SP_KEY_END_CLAZZ_TIP_LESSON = "SP_KEY_END_LESSON"

fun getLocalLikeStatus(context: Context?): Boolean {
    if (context == null) {
        return false
    }
    return SharedPreferencesUtil.getInstance().getBoolean(context, SP_KEY_LIKE_TIP, false)
}

fun setLocalLikedStatus(context: Context) {
    SharedPreferencesUtil.getInstance().putData(context, SP_KEY_LIKE_TIP, true)
}

/**
 * Returns true at most once per lesson id and records that id; a blank id or any exception gives
 * false.
 */
fun isEndClazzTipShow(context: Context, lessonId: String): Boolean {
    if (lessonId.isBlank()) {
        return false
    }
    return try {
        val lessonIdList = SharedPreferencesUtil.getInstance().getString(context, SP_KEY_END_CLAZZ_TIP_LESSON, "")
        // 已记录的lessonId包含当前的lessonId,则不显示
        if (lessonIdList.split("&").contains(lessonId)) {
            return false
        }
        // 保留最新的三条数据
        var idString = lessonId
        // Example: stored "a&b&c" with new id "d" drops "a" and saves "b&c&d"; with nothing
        // stored, only "d" is saved.
        if (lessonIdList.isNotEmpty()) {
            val lessonIds = lessonIdList.split("&").toMutableList()
            if (lessonIds.size >= 3) {
                // 删除最旧的
                lessonIds.removeAt(0)
            }
            lessonIds.add(lessonId)
            // If the stored string already held more than three ids, the list stays above three
            // after adding, so only the current id is saved.
            if (lessonIds.size <= 3) {
                idString = lessonIds.joinToString("&")
            }
        }
        SharedPreferencesUtil.getInstance().putData(context, SP_KEY_END_CLAZZ_TIP_LESSON, idString)
        true
    } catch (exception: Exception) {
        false
    }
}
