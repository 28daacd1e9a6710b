/*
 * Suspend entry point that hands the intention and exam-area request to GuideUtils.
 */
package com.valdenix.guide.utils

import com.valdenix.subject.bean.Subject

suspend fun runRequestAllIntentionAndExamAreaApi(listener: (List<Subject>) -> Unit) {
    GuideUtils.requestAllIntentionAndExamArea(listener)
}
