/*
 * Serializable knowledge record; fields default to zero or empty, and only starCount is
 * reassignable.
 */
package com.valravia.lantelor.study.data.model

import java.io.Serializable

data class CWExamReportKnowledge(
    val index: Int = 0,
    val tagId: Long = 0,
    val imageUrl: String = "",
    val type: Int = 0,
    val content: String = "",
    var starCount: Int = 0
) : Serializable
