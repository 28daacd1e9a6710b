/*
 * Converts writing-correction API models into UI state. One function builds tracking parameters
 * from the correction data, and another builds per-page render lists from sentence reviews.
 * toReviewUIState makes one render entry per sentence review. It calls makePositionList to merge
 * that review's word boxes into one four-point box per text line.
 */
package com.valdenix.study2.data

import com.valdenix.study2.api.model.SentenceReview
import com.valdenix.study2.api.model.SentenceReviewPage
import com.valdenix.study2.api.model.WriteCorrectData
import com.valdenix.study2.ui.uistate.WriteRenderCorrectUIState
import com.valdenix.study2.ui.uistate.WriteSubjectAnswerUIState

/**
 * List values are comma-joined, so book ids 3 and 7 become "3,7".
 */
fun WriteCorrectData.makeCommonTrackParams(): Map<String, String> =
    mapOf(
        "book_id" to bookIdList.joinToString(separator = ","),
        "subject" to subjectId.toString(),
        "grade" to gradeIdList.joinToString(separator = ","),
        "biz_question_id" to questionId
    )

/**
 * Each box takes corners 0 and 3 from a line's first word and corners 1 and 2 from the line's last
 * word.
 */
fun SentenceReview.makePositionList(): List<List<CorrectPositionUIState>> {
    // With zero or one word nothing is merged. The result is then empty, or holds that single
    // word's own points whatever their count.
    if (this.words.size <= 1) {
        return this.words.map {
            it.positionList.map { position ->
                position.toPositionUIState()
            }
        }
    }
    val positionUIStateList = arrayListOf<List<CorrectPositionUIState>>()
    // Words with fewer than four points are skipped everywhere below. If no word has four, the
    // result is empty.
    var oldIndex = this.words.indexOfFirst { it.positionList.size >= 4 }
    if (oldIndex < 0) {
        return positionUIStateList
    }
    var lastIndex = oldIndex
    // Starting at 1 is harmless. Earlier words were skipped anyway, and when index equals oldIndex
    // the x values are equal, so no line is closed.
    for (index in 1 until this.words.size) {
        if (this.words[index].positionList.size < 4) {
            continue
        }
        val rightXLocation = this.words[index].let {
            it.positionList[0].locationX
        }
        val leftXLocation = this.words[lastIndex].let {
            it.positionList[0].locationX
        }
        // A word starting left of its predecessor begins a new line
        if (rightXLocation < leftXLocation) {
            // Closes the line running from oldIndex to lastIndex. For example, corner-0 x values
            // 10, 50, 90, 12 break at the fourth word: words 0 to 2 form one box and word 3 starts
            // the next.
            positionUIStateList.add(arrayOf(
                this.words[oldIndex].positionList[0].toPositionUIState(),
                this.words[lastIndex].positionList[1].toPositionUIState(),
                this.words[lastIndex].positionList[2].toPositionUIState(),
                this.words[oldIndex].positionList[3].toPositionUIState()
            ).asList())
            // oldIndex marks the new line's first word, while lastIndex follows every accepted
            // word.
            oldIndex = index
        }
        lastIndex = index
    }
    // The last line is still open after the loop, so it is added here. This gives one more box
    // than there were breaks.
    val finalPosition = lastIndex
    val finalTopLeft = this.words[oldIndex].positionList[0].toPositionUIState()
    val finalBottomLeft = this.words[finalPosition].positionList[1].toPositionUIState()
    val finalBottonRight = this.words[finalPosition].positionList[2].toPositionUIState()
    val finalTopRight = this.words[oldIndex].positionList[3].toPositionUIState()
    positionUIStateList.add(
        arrayOf(finalTopLeft, finalBottomLeft, finalBottonRight, finalTopRight).asList()
    )
    return positionUIStateList
}

/**
 * Returns one list per page, in page order, with one render entry per sentence review.
 */
fun List<SentenceReviewPage>.toReviewUIState() : List<List<WriteRenderCorrectUIState>> {
    val result = arrayListOf<List<WriteRenderCorrectUIState>>()
    // This counter runs across all pages, so numSign numbers reviews continuously: two reviews on
    // page one get 0 and 1, and the first review on page two gets 2.
    var oldIndex = 0
    for (index in this.indices) {
        val sentenceReviewPage = this[index]
        val writeRenderCorrectUIStateList = arrayListOf<WriteRenderCorrectUIState>()
        for (j in sentenceReviewPage.sentenceReviewList.indices) {
            val sentenceReview = sentenceReviewPage.sentenceReviewList[j]
            // A "good" review renders as WAVE, "bad" as CROSS_LINE and anything else as UNKNOWN.
            // Each entry holds a single answer carrying the merged line boxes.
            val writeRenderCorrectUIState = WriteRenderCorrectUIState(
                type = when (sentenceReview.type) {
                    "good" -> RenderType.WAVE
                    "bad" -> RenderType.CROSS_LINE
                    else -> RenderType.UNKNOWN
                },
                answerList = listOf(
                    WriteSubjectAnswerUIState(
                        positionList = sentenceReview.makePositionList(),
                        numSign = oldIndex++
                    )
                )
            )
            writeRenderCorrectUIStateList.add(writeRenderCorrectUIState)
        }
        result.add(writeRenderCorrectUIStateList)
    }
    return result
}
