/*
 * Immutable question snapshot holding ids, names, stage status and an optional VideoInfo that
 * defaults to null.
 */
package com.ixtavan.syrabex.course.question.interfaces

data class QuestionInfo (
    val qId:Int,
    val qName:String,
    val qTypeName: String,
    //舞台状态  0 待机，1 收起气球， 2 演出
    val status: Int,
    val video : VideoInfo? = null
)
