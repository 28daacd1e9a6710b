/*
 * Gson-mapped record of four timing values and a question id, each defaulting to 0 when unset.
 */
package com.ixtavan.syrabex.course.data

import com.google.gson.annotations.SerializedName

data class InsertModel(
    @SerializedName("insertTime")
    var insertTime: Long = 0,
    @SerializedName("realInsertTime")
    var realInsertTime: Long = 0,
    @SerializedName("realInsertEndTime")
    var realInsertEndTime: Long = 0,
    @SerializedName("duringTime")
    var duringTime: Long = 0,
    @SerializedName("questionId")
    var questionId: Int = 0,
) {
    /**
     * The string form lists only the four timing values and leaves out questionId.
     */
    override fun toString(): String {
        return "InsertModel(insertTime=$insertTime, realInsertTime=$realInsertTime, realInsertEndTime=$realInsertEndTime, duringTime=$duringTime)"
    }
}
