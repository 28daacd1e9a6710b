/*
 * Keeps the current preview question list and user answer list as process-wide singleton state.
 * The setters copy the given elements into fresh mutable lists, while the getters return those
 * stored lists themselves, so every caller shares them and can change them.
 */
package com.callaria.superclass.homework.preview.utils

import com.callaria.superclass.common.question.bean.CommonSingleQuestionInfo
import com.callaria.superclass.common.question.bean.UserAnswerInfoBean

object PreviewQuestionBeanManager {

    var mUserAnswers: MutableList<UserAnswerInfoBean>? = null
    var mSingleQuestionInfos: MutableList<CommonSingleQuestionInfo>? = null

    fun getSingleQuestionInfos(): MutableList<CommonSingleQuestionInfo>? = mSingleQuestionInfos

    fun setSingleQuestionInfos(singleQuestionInfos: List<CommonSingleQuestionInfo>?) {
        // A null input leaves an empty list rather than null, so the field is null only until the
        // first call.
        mSingleQuestionInfos = mutableListOf()
        singleQuestionInfos?.forEach { it.let { mSingleQuestionInfos?.add(it) } }
    }

    fun getUserAnswers(): MutableList<UserAnswerInfoBean>? = mUserAnswers

    fun setUserAnswers(userAnswers: List<UserAnswerInfoBean>?) {
        // Each call replaces the previous list instead of adding to it.
        mUserAnswers = mutableListOf()
        userAnswers?.forEach { it.let { mUserAnswers?.add(it) } }
    }
}
