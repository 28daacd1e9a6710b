/*
 * Groups the integer codes for question modes, answer presence and question types. The first two
 * groups reuse the values 1 and 2, so each code is meaningful only within its own group.
 */
package com.callaria.superclass.common.question.constants

object QuestionConstants {

    const val DO_QUESTION_STATUS = 1
    const val LOOK_QUESTION_STATUS = 2

    const val HAS_ANSWER_STATUS = 1
    const val NO_ANSWER_STATUS = 2

    /**
     * The question type codes run from 1 to 12 with no gaps.
     */
    const val QUESTION_TYPE_SINGLE = 1
    const val QUESTION_TYPE_MULTIPLE = 2
    const val QUESTION_TYPE_INDEFINITE = 3
    const val QUESTION_TYPE_COMPLETION = 4
    const val QUESTION_TYPE_ANSWER = 5
    const val QUESTION_TYPE_AUDIO = 6
    const val QUESTION_TYPE_WRITING = 7
    const val QUESTION_TYPE_JUDGE = 8
    const val QUESTION_TYPE_CLOZE = 9
    const val QUESTION_TYPE_COMPOUND = 10
    const val QUESTION_TYPE_MULTIPLE_CHOICE_MULTIPLE = 11
    const val QUESTION_TYPE_VIDEO = 12
}
