/*
 * Turns speech evaluation data into list rows. toUIState maps each question to a row, colouring
 * its sentence through toSpanContent and building advice rows through toAdviceUIStates and
 * toSpeechAdviceWrapper, then appends a footer. makeStatData builds a stat map from book, grades
 * and subject.
 */
@file:JvmName("SpeechEvaluationUiStateKt")

package com.valdenix.study2.data

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan

import androidx.core.content.ContextCompat

import com.valdenix.study2.R
import com.valdenix.study2.api.model.PronunciationAdviceData
import com.valdenix.study2.api.model.ScoreConfigData
import com.valdenix.study2.api.model.SpeechEvalData
import com.valdenix.study2.api.model.WordScoreData
import com.callaria.superclass.base.IAppContext

/**
 * Row kinds: HEADER for the advice header from toSpeechAdviceWrapper, FOOTER for the row toUIState
 * appends, NORMAL for each advice item.
 */
const val HEADER_VIEW_TYPE = 2
const val FOOTER_VIEW_TYPE = 1
const val NORMAL_VIEW_TYPE = 0

fun ScoreConfigData.toSpanContent(content: CharSequence, wordScoreList: List<WordScoreData>): CharSequence {
    if (wordScoreList.isEmpty()) {
        return content
    }
    var data = content
    val spanContent = SpannableStringBuilder()
    for (i in wordScoreList) {
        val word = i.word
        val indexOf = data.indexOf(word)
        // Words after a missing one stay uncoloured, even if present in the text.
        if (indexOf < 0) {
            // Word not found: append the remaining text and stop
            spanContent.append(data)
            return SpannedString(spanContent)
        }
        val substring = data.subSequence(0, indexOf)
        spanContent.append(substring)
        // Cut past this match so the next search starts after it.
        data = data.subSequence(indexOf + word.length, data.length)
        if (i.score >= goodPronunciationScoreMin) {
            val start = spanContent.length
            spanContent.append(word)
            spanContent.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(IAppContext.getApplication(), R.color.color24C789)),
                start, spanContent.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        } else {
            // Scores above badPronunciationScoreMax but under the good minimum get no span.
            if (i.score <= badPronunciationScoreMax) {
                val start = spanContent.length
                spanContent.append(word)
                spanContent.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(IAppContext.getApplication(), R.color.colorFF5750)),
                    start, spanContent.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            } else {
                spanContent.append(word)
            }
        }
    }
    spanContent.append(data)
    return SpannedString(spanContent)
}

/**
 * Grade ids are joined with commas, e.g. ids 3 and 4 give "3,4".
 */
fun SpeechEvalData.makeStatData(): Map<String, String> {
    return mapOf(
        "book_id" to bookId,
        "grade" to gradeList.joinToString(",") { gradeIte -> gradeIte.gradeId },
        "subject" to subjectInfo.subjectId
    )
}

/**
 * Advice starts collapsed, so speechAdviceWrapper holds only the header; status is RECORDED when
 * the question was already evaluated.
 */
fun SpeechEvalData.toUIState(commonStat: Map<String, String>): List<SpeechEvalUiState> {
    val uiStateList = questionInfoList.map { it ->
        val uiStateList = it.pronunciationAdviceList.toAdviceUIStates(
            it.questionId,
            it.userAudioUrl,
            this.scoreConfig.notShowUserPronunciationScoreMax,
            commonStat
        )
        SpeechEvalUiState(
            bookId = bookId,
            chapterId = this.chapterId,
            questionId = it.questionId,
            content = this.scoreConfig.toSpanContent(it.sentence, it.wordScoreList),
            originalAudioUrl = it.originalAudioUrl,
            userAudioUrl = it.userAudioUrl,
            lastScore = it.lastScore,
            lastStarNum = it.lastStarNum,
            lang = it.evaluationLanguage,
            speechAdvice = uiStateList,
            speechAdviceWrapper = toSpeechAdviceWrapper(speechAdvice = uiStateList, isOpen = false),
            maxTime = this.scoreConfig.recordDurationLimit,
            status = if (it.hasEvaluated)
                SpeechStatus.RECORDED
            else
                SpeechStatus.NO_RECORD,
            audioType = it.audioType,
            questionType = it.questionType,
            targetUser = it.targetUser,
            commonStat = commonStat,
        )
    }
    // An empty result stays empty, with no lone footer.
    return if (uiStateList.isEmpty()) {
        uiStateList
    } else {
        uiStateList + SpeechEvalUiState(viewType = FOOTER_VIEW_TYPE)
    }
}

/**
 * One normal-type row per advice entry, keyed by questionId then index, e.g. "q7" and 2 give
 * "q72".
 */
fun List<PronunciationAdviceData>.toAdviceUIStates(
    questionId: String,
    myVoiceUrl: String,
    notShowUserPronunciationScoreMax: Int,
    commonStat: Map<String, String>,
) = mapIndexed { index, it ->
    val uniqueKey = questionId + index
    // An equal score hides the user's recording.
    val isShowMySpeak = it.baseInfo.pronunciationScore > notShowUserPronunciationScoreMax
    PronunciationAdviceUIState(
        uniqueKey,
        questionId,
        it.word,
        it.phoneticSymbol,
        it.pronunciation,
        myVoiceUrl,
        NORMAL_VIEW_TYPE,
        isShowMySpeak,
        baseInfo = it.baseInfo,
        commonStat = commonStat,
    )
}

/**
 * Returns header plus items when open, header alone when closed; three open items give four rows.
 * The title carries the count and the first item's commonStat.
 */
fun toSpeechAdviceWrapper(
    speechAdvice: List<PronunciationAdviceUIState>,
    isOpen: Boolean = true
): List<PronunciationAdviceUIState> {
    // This also keeps first() below from failing on an empty list.
    if (speechAdvice.isEmpty()) {
        return emptyList()
    }
    val footerUIState = listOf(
        PronunciationAdviceUIState(
            viewType = HEADER_VIEW_TYPE,
            title = "发音建议（${speechAdvice.size}）",
            isOpen = isOpen,
            commonStat = speechAdvice.first().commonStat
        )
    )
    return if (isOpen)
        footerUIState + speechAdvice
    else
        footerUIState
}
