/*
 * Builds comma-joined book, subject and grade parameters from correction results and passes them
 * to tracking calls for showing results, switching photos and auto-recording errors. The
 * photo-level calls merge every subject entry, while the subject-level builder reads one entry and
 * adds its question id. trackShow also tallies answer results across all entries.
 */
package com.valdenix.study2.utils

import com.valdenix.study2.data.CorrectAnalysisUIState
import com.valdenix.study2.data.RenderType
import com.valdenix.study2.data.SubjectAnalysisUIState
import com.valdenix.study2.statistic.trackStudyCorrectResultAutoRecordErrorsClick
import com.valdenix.study2.statistic.trackStudyCorrectResultShow
import com.valdenix.study2.statistic.trackStudyCorrectResultSwitchPhotoClick

fun CorrectAnalysisUIState.makePhotoCommonParams(): MutableMap<String, String> {
    // Linked sets drop repeats but keep first-seen order, so books [a,b] and [b] become a,b.
    val bookIdSet = LinkedHashSet<String>()
    val subjectSet = LinkedHashSet<String>()
    val gradeIdSet = LinkedHashSet<String>()
    subjectAnalysisList.forEach {
        bookIdSet.addAll(it.bookIdList)
        subjectSet.add(it.subjectId.toString())
        gradeIdSet.addAll(it.gradeIdList)
    }
    return mutableMapOf(
        "book_id" to bookIdSet.joinToString(","),
        "subject" to subjectSet.joinToString(","),
        "grade" to gradeIdSet.joinToString(",")
    )
}

/**
 * Uses the same book, subject and grade keys as makePhotoCommonParams, but for one entry, joined
 * without removing repeats, plus biz_question_id.
 */
fun SubjectAnalysisUIState.makeSubjectCommonParams(): MutableMap<String, String> {
    return mutableMapOf(
        "book_id" to bookIdList.joinToString(","),
        "subject" to "$subjectId",
        "grade" to gradeIdList.joinToString (","),
        "biz_question_id" to questionId,
    )
}

fun CorrectAnalysisUIState.trackAutoRecordErrorsClick() {
    trackStudyCorrectResultAutoRecordErrorsClick(makePhotoCommonParams())
}

fun CorrectAnalysisUIState.trackShow(cameraTab: String) {
    // Lists keep repeats, unlike the photo parameters, so books [a,b] and [b] join to a,b,b.
    val bookIdSet = ArrayList<String>()
    val subjectSet = ArrayList<String>()
    var right = 0
    var wrong = 0
    var noAnswer = 0
    var unableCorrect = 0
    this.subjectAnalysisList.forEach {
        bookIdSet.addAll(it.bookIdList)
        subjectSet.add(it.subjectId.toString())
        it.renderCorrectUIState.answerList.forEach { answer ->
            when (answer.result) {
                RenderType.RIGHT -> right++
                RenderType.WRONG -> wrong++
                RenderType.NO_ANSWER -> noAnswer++
                RenderType.UNABLE_CORRECT -> unableCorrect++
                else -> {}
            }
        }
    }
    // questionAmount is the number of subject entries, while the four counts cover every answer in
    // them, so the two can differ.
    trackStudyCorrectResultShow(
        cameraType = cameraTab,
        bookId = bookIdSet.joinToString(","),
        subject = subjectSet.joinToString(","),
        questionAmount = subjectAnalysisList.size,
        correctQuestionAmount = right,
        wrongQuestionAmount = wrong,
        unansweredQuestion = unableCorrect,
        noResponseQuestionAmount = noAnswer,
    )
}

fun CorrectAnalysisUIState.trackSwitchPhotoClick() {
    val bookIdSet = ArrayList<String>()
    val subjectSet = ArrayList<String>()
    this.subjectAnalysisList.forEach {
        bookIdSet.addAll(it.bookIdList)
        subjectSet.add(it.subjectId.toString())
    }
    trackStudyCorrectResultSwitchPhotoClick(
        bookId = bookIdSet.joinToString(","),
        subject = subjectSet.joinToString(","),
    )
}
