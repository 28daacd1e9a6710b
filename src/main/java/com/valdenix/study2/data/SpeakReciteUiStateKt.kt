/*
 * Flattens a SpeakReciteData lesson into one plain string, and fixes the class name that Java
 * callers see.
 */
@file:JvmName("SpeakReciteUiStateKt")

package com.valdenix.study2.data

import com.valdenix.study2.api.model.SpeakReciteData

internal fun SpeakReciteData.toNatureContentText(): String {
    // No separator is used at either level, so paragraph breaks are lost: paragraphs ["ab","c"]
    // and ["d"] give "abcd".
    return this.lessonTextDetail.paragraphList.joinToString(separator = "") {
        it.contentList.joinToString(separator = "") { partText ->
            partText.text
        }
    }
}
