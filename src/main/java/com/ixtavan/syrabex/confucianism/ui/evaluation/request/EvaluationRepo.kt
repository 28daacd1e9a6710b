/*
 * Wraps EvaluationApi in a singleton that turns raw responses into the forms the evaluation
 * screens use. getEvaluationDataWrapper splits the fetched questions by uiType into one matching
 * question and a list of further questions. uploadEvaluationQuestions later reads that same
 * wrapper back to build the JSON upload body, once matchSelectedAnswer and resultMap have been
 * filled.
 */
package com.ixtavan.syrabex.confucianism.ui.evaluation.request

import com.ixtavan.syrabex.confucianism.ui.evaluation.EvaluationDataWrapper
import com.ixtavan.syrabex.confucianism.ui.evaluation.dto.AnswerDto
import com.ixtavan.syrabex.confucianism.ui.evaluation.dto.EvaluationUploadQuestionDto
import com.ixtavan.syrabex.confucianism.ui.evaluation.dto.EvaluationUploadQuestionRequestBody
import com.ixtavan.syrabex.confucianism.ui.evaluation.dto.HomePopDto
import com.ixtavan.syrabex.confucianism.ui.evaluation.dto.UserJoinAndMarkInfo
import com.ixtavan.ei.common.http.BackendService
import com.ixtavan.network.http.exception.ExceptionUtil
import com.ixtavan.network.http.respone.HttpResponse
import com.ixtavan.user.UserConstants

object EvaluationRepo {

    /**
     * The service is created on first use, so BackendService must be ready before any repo call,
     * and the same instance is reused afterwards.
     */
    private val api: EvaluationApi by lazy {
        BackendService.getInstance().createService(EvaluationApi::class.java)
    }

    suspend fun getJoinInfo(uid: String): UserJoinAndMarkInfo {
        val rsp = ExceptionUtil.catchBusinessException(api.getJoinInfo(uid))
        if (rsp.code != "0" || rsp.data == null) {
            // Codes U0001 and E0004 raise a fixed "invalid user" message. Any other code besides
            // "0", or a null data, raises a message that holds the code and data.
            if (rsp.code == "U0001" || rsp.code == "E0004") {
                throw RuntimeException("invalid user")
            } else {
                throw RuntimeException("no valid joinInfo: response code: ${rsp.code} data: ${rsp.data}")
            }
        }
        return rsp.data!!
    }

    suspend fun getHomePop(uid: String): HomePopDto? {
        val rsp = ExceptionUtil.catchBusinessException(api.getHomePop(uid))
        return rsp.data
    }

    suspend fun getEvaluationDataWrapper(uid: String): EvaluationDataWrapper {
        // Unlike the other reads, this response skips catchBusinessException, and a null data or
        // questionList simply yields an empty wrapper.
        val rsp = api.getEvaluationQuestions(uid)
        val data = rsp.data
        val dataWrapper = EvaluationDataWrapper()
        data?.questionList?.forEach {
            if (it != null) {
                // uiType 1 overwrites matchQuestion, so if there are several only the last is
                // kept. Types 2 and 3 are appended in order, and every other type is dropped.
                when (it.uiType) {
                    1 -> {
                        it.answers.forEach { answer ->
                            answer?.cardDto = 10006
                        }
                        dataWrapper.matchQuestion = it
                    }
                    2 -> {
                        it.answers.forEach { answer ->
                            answer?.cardDto = 10007
                        }
                        dataWrapper.questionList.add(it)
                    }
                    3 -> {
                        it.answers.forEach { answer ->
                            answer?.cardDto = 10008
                        }
                        dataWrapper.questionList.add(it)
                    }
                }
            }
        }
        return dataWrapper
    }

    suspend fun uploadEvaluationQuestions(dataWrapper: EvaluationDataWrapper): HttpResponse<Any> {

        val uploadDataWrapper = EvaluationUploadQuestionRequestBody()

        uploadDataWrapper.uid = UserConstants.userInfo.uid
        uploadDataWrapper.versionName = "1.23.10"
        uploadDataWrapper.learnStage = dataWrapper.matchSelectedAnswer?.answerId ?: 0
        uploadDataWrapper.learnStateName = dataWrapper.matchSelectedAnswer?.text ?: ""

        uploadDataWrapper.qaContent = mutableListOf()

        //first round test

        val qaContent = uploadDataWrapper.qaContent!!

        // The first qaContent entry always describes the matching question, using the selected
        // answer's id and text, and it holds that answer even when it is null.
        qaContent.add(EvaluationUploadQuestionDto().apply {
            this.id = uploadDataWrapper.learnStage
            this.question = uploadDataWrapper.learnStateName
            this.answer = mutableListOf()
            this.answer.add(dataWrapper.matchSelectedAnswer)
        })

        //second round test
        dataWrapper.questionList.forEach {

            val questionItem = EvaluationUploadQuestionDto().apply {
                this.id = it.questionId
                this.question = it.stemText
                this.answer = mutableListOf()
            }

            // resultMap is keyed by question id, and an unanswered question is still uploaded with
            // an empty answer list. For example, two questions with one answered give three
            // entries: the match entry plus both questions.
            val answerMap: Map<Int, AnswerDto>? = dataWrapper.resultMap[questionItem.id]
            answerMap?.values?.forEach{
                questionItem.answer.add(it)
            }

            qaContent.add(questionItem)
        }

        // The response is returned unchecked, so the caller must inspect its code.
        return api.uploadEvaluationQuestions(uploadDataWrapper)
    }

}
