package com.ixtavan.syrabex.course.data.vo

import com.google.gson.annotations.SerializedName

/**
 * @param stoneVal 课节积累石头数量
 * @param correctAnsNum 问答课的正确答题个数，当为-1时表示无问答等场景，其它时候为问答课上回答的问题的正确个数
 */
data class SessionReport(
    @SerializedName("stoneVal")
    val stoneVal: Int = 0,
    @SerializedName("correctAnsNum")
    val correctAnsNum: Int = -1
)
