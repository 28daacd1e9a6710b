/*
 * Holds one quiz entry and derives display text and answered state from its numeric codes by
 * matching them against the QuizType and QuizResultStatus enum entries.
 */
package com.baijiahulian.live.ui.logic.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QuizListItem(
        @Json(name = "push_id")             var pushId: String = "",
        @Json(name = "question_type")       var questionType: Int = -1,
        @Json(name = "result_status")       var resultStatus: Int = -1,
        @Json(name = "question_picture_url")var questionPictureUrl: String = "") {
    fun isAnswered(): Boolean{
        return (resultStatus == QuizResultStatus.ANSWER_RIGHT.status || resultStatus == QuizResultStatus.ANSWER_ERROR.status )
    }

    fun quizTypeDesc(): String{
        // Returns the desc of the first entry whose type matches; an unmatched code or a null desc
        // both give an empty string.
        for(it in QuizType.values()){
            if(it.type == questionType){
                return it.desc?:""
            }
        }
        return ""
    }
    fun touchAnswerDesc(): String{
        for(it in QuizResultStatus.values()){
            if(it.status == resultStatus){
                return it.desc?:""
            }
        }
        return ""
    }
}
