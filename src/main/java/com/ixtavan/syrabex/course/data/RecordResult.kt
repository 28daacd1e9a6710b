/*
 * Pairs a question id with a path and a PoemScore, for Gson to read or write.
 */
package com.ixtavan.syrabex.course.data

import com.google.gson.annotations.SerializedName

data class RecordResult(

    @SerializedName("")
    val questionId: Int = 0,
    @SerializedName("")
    val path: String = "",
    @SerializedName("")
    val score: PoemScore = PoemScore()
)
