/*
 * Sends a single UV log event when a replay is entered, carrying only the current time.
 */
package com.ixtavan.syrabex.course.ui

import com.ixtavan.report.LogRepo

import org.json.JSONObject

/**
 * 上报进入回放
 */
class EnterReviewReporter {

    suspend fun report() {
        val json = JSONObject()
        // Whole seconds since the epoch, sent as a string.
        val time = (System.currentTimeMillis() / 1000).toString()
        json.put("time", time)

        LogRepo.getInstance().reportUV(
            "reading_enter_review_class",
            "review-en",
            json.toString()
        )
    }

}
