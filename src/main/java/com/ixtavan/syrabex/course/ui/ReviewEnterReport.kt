/*
 * Sends the enter-review event carrying only the current time in whole seconds, as a string. It
 * needs no activity receiver.
 */
package com.ixtavan.syrabex.course.ui

import com.ixtavan.report.LogRepo
import org.json.JSONObject

/**
 * 进入页面时打点
 */
internal suspend fun reportReviewEnter() {
    // 进入回看页面
    val json = JSONObject().apply {
        put("time", "${System.currentTimeMillis() / 1000}")
    }
    LogRepo.getInstance().reportUV("reading_enter_review_class", "review-en", json.toString())
}
