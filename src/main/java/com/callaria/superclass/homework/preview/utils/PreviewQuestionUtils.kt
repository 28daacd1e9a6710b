/*
 * Fills preview questions with the user's answer and the parsed right answer, then turns them into
 * answer-sheet cards and a submission payload. transferLookQuestionsListData writes userAnswer and
 * rightAnswer into the question beans themselves, matching answers by question number through
 * findUserAnswer. The other two public methods read those two fields back. A question with a
 * non-empty subQuestionList is handled per sub-question, any other as a single question, and null
 * entries are skipped at every level. Status 2 means no answer and 1 means answered, while
 * correctness is an exact match of a non-null userAnswer with rightAnswer.
 */
package com.callaria.superclass.homework.preview.utils

import com.callaria.superclass.common.question.bean.CommonSingleQuestionInfo
import com.callaria.superclass.common.question.bean.PreviewQuestionsBean
import com.callaria.superclass.common.question.bean.UserAnswerInfoBean
import com.callaria.superclass.common.question.utils.QuestionParseUtil
import com.callaria.superclass.homework.preview.bean.PreviewQuestionAnswerCardData
import com.callaria.superclass.homework.preview.bean.PreviewQuestionAnswerCardItemData
import com.callaria.superclass.homework.preview.bean.PreviewQuestionItemSubmitData
import com.callaria.superclass.homework.preview.bean.PreviewQuestionPublishData

/**
 * @description: 共用的工具类
 */
object PreviewQuestionUtils {

    /**
     * 查找用户答案
     */
    private fun findUserAnswer(
        questionNumber: String?,
        answerList: List<UserAnswerInfoBean?>?
    ): String? {
        // A null number or null list gives "" rather than null, the same result as when nothing
        // matches.
        if (questionNumber == null) return ""
        if (answerList == null) return ""
        var answer: String? = ""
        // The loop never breaks, so when several entries share a question number the last one
        // wins; e.g. entries ("3","A") then ("3","B") give "B".
        for (bean in answerList) {
            if (bean != null && questionNumber == bean.questionNumber) {
                answer = bean.userAnswerInfo
            }
        }
        // Can still be null when the matching entry's userAnswerInfo is null.
        return answer
    }

    /**
     * 构建答题卡数据
     */
    private fun buildAnswerCardData(item: CommonSingleQuestionInfo): PreviewQuestionAnswerCardData {
        // A question without sub-questions still gets a one-item list, with subQuestionNumber
        // null.
        if (item.subQuestionList.isNullOrEmpty()) {
            val list = ArrayList<PreviewQuestionAnswerCardItemData>()
            // 2 marks a null or empty answer and 1 any non-empty one; the match against
            // rightAnswer goes in isAnswerRight.
            val answerCorrectState = if (item.userAnswer.isNullOrEmpty()) {
                2
            } else {
                1
            }
            list.add(
                PreviewQuestionAnswerCardItemData(
                    questionNumber = item.questionNumber,
                    questionType = item.questionType,
                    subQuestionNumber = null,
                    answerStatus = answerCorrectState,
                    isAnswerRight = item.userAnswer != null && item.userAnswer == item.rightAnswer
                )
            )
            return PreviewQuestionAnswerCardData(
                questionType = item.questionType,
                questionNumber = item.questionNumber,
                subQuestionList = list
            )
        } else {
            val list = ArrayList<PreviewQuestionAnswerCardItemData>()
            // A group gives one item per non-null sub-question, each keeping the parent's
            // questionNumber; e.g. group 5 with subs numbered 1 and 2 gives two items, both under
            // question 5.
            item.subQuestionList?.forEach {
                if (it == null) return@forEach
                list.add(
                    PreviewQuestionAnswerCardItemData(
                        questionNumber = item.questionNumber,
                        questionType = it.questionType,
                        subQuestionNumber = it.questionNumber,
                        answerStatus = if (it.userAnswer.isNullOrEmpty()) {
                            2
                        } else {
                            1
                        },
                        isAnswerRight = it.userAnswer != null && it.userAnswer == it.rightAnswer
                    )
                )
            }
            return PreviewQuestionAnswerCardData(
                questionType = item.questionType,
                questionNumber = item.questionNumber,
                subQuestionList = list
            )
        }
    }

    /**
     * 生成答题数据
     * @param data List<CommonSingleQuestionInfo>?
     * @return PreviewQuestionPublishData
     */
    fun generateSubmitItemData(data: List<CommonSingleQuestionInfo?>?): PreviewQuestionPublishData {
        // Stays empty when data is null, and the payload is still built around the empty list.
        val list = ArrayList<PreviewQuestionItemSubmitData>()
        if (data != null) {
            for (i in data.indices) {
                val item = data[i] ?: continue
                //题组
                if (item.subQuestionList.isNullOrEmpty().not()) {
                    //子问
                    for (j in item.subQuestionList.orEmpty().indices) {
                        // Each group is flattened into one submit entry per non-null sub-question,
                        // tagged with the parent's number and the sub-question's own number.
                        val subItem = item.subQuestionList?.get(j) ?: continue
                        val isCorrect =
                            subItem.userAnswer != null && subItem.userAnswer == subItem.rightAnswer
                        // A null answer is sent as "" with status 2; e.g. userAnswer "B" with
                        // rightAnswer "B" gives answerInfo "B", isCorrect true and status 1.
                        list.add(
                            PreviewQuestionItemSubmitData(
                                answerInfo = subItem.userAnswer ?: "",
                                isCorrect = isCorrect,
                                questionNumber = item.questionNumber,
                                subQuestionNumber = subItem.questionNumber,
                                answerStatus = if (subItem.userAnswer.isNullOrEmpty()) 2 else 1
                            )
                        )
                    }

                } else {
                    //普通问题
                    val isCorrect = item.userAnswer != null && item.userAnswer == item.rightAnswer
                    // A plain question gives one entry with subQuestionNumber null.
                    list.add(
                        PreviewQuestionItemSubmitData(
                            answerInfo = item.userAnswer ?: "",
                            isCorrect = isCorrect,
                            questionNumber = item.questionNumber,
                            subQuestionNumber = null,
                            answerStatus = if (item.userAnswer.isNullOrEmpty()) 2 else 1,
                        )
                    )
                }
            }
        }
        // Only the first argument, the answer list, is filled; the other five are null.
        return PreviewQuestionPublishData(
            list,
            null,
            null,
            null,
            null,
            null
        )
    }

    /**
     * 答题卡数据转换
     * @param data PreviewQuestionsBean
     * @return List<PreviewQuestionAnswerCardData>
     */
    fun transferAnswerCardData(data: PreviewQuestionsBean): List<PreviewQuestionAnswerCardData> {
        val list = ArrayList<PreviewQuestionAnswerCardData>()
        // No questions gives an empty list, not null.
        if (data.questions.isNullOrEmpty()) {
            return list
        }
        // One card per non-null question, in the order of data.questions.
        data.questions?.forEach {
            if (it == null) return@forEach
            list.add(buildAnswerCardData(it))
        }
        return list
    }

    /**
     * 将查看试题的数据进一步处理成单题数据
     * @param data 原始数据
     * @return 问题详情数据
     */
    fun transferLookQuestionsListData(data: PreviewQuestionsBean): PreviewQuestionsBean? {
        // Unlike transferAnswerCardData, a missing or empty question list returns null here.
        if (data.questions.isNullOrEmpty()) {
            return null
        }
        val lookQuestionList = ArrayList<CommonSingleQuestionInfo>()
        val questions = data.questions
        if (questions != null) {
            for (i in questions.indices) {
                // Null questions are dropped, so the returned list can be shorter than
                // data.questions and its indices may not line up with it.
                val item = questions[i] ?: continue
                //处理问题
                //题组
                if (item.subQuestionList.isNullOrEmpty().not()) {
                    //子问
                    for (j in item.subQuestionList.orEmpty().indices) {
                        val subItem = item.subQuestionList?.get(j) ?: continue
                        // A sub-question is looked up by its own questionNumber in the shared
                        // userAnswers list, not by the parent's number.
                        subItem.userAnswer = findUserAnswer(
                            subItem.questionNumber,
                            data.userAnswers
                        )
                        subItem.rightAnswer =
                            QuestionParseUtil.pareRightAnswer(subItem.answer)
                        item.subQuestionList?.set(j, subItem)
                    }
                } else {
                    //普通问题
                    //用户答案
                    item.userAnswer = findUserAnswer(item.questionNumber, data.userAnswers)
                    //正确答案
                    item.rightAnswer = QuestionParseUtil.pareRightAnswer(item.answer)
                }
                // This is the same object held in data.questions, so the input bean's questions
                // also end up carrying the filled answers.
                lookQuestionList.add(item)
            }
        }
        // userAnswers is passed through unchanged.
        return PreviewQuestionsBean(questions = lookQuestionList, userAnswers = data.userAnswers)
    }

}
