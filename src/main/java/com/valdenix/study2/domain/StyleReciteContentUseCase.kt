/*
 * Turns a lesson text, its hint positions and a speech evaluation into styled display state for a
 * recitation screen. invoke combines the three repository flows and, on each emission,
 * buildLessonStates gives every paragraph character a style code. markWordStyles then overwrites
 * codes at evaluated words in place, and combineStyleContent groups equal neighbouring codes into
 * text segments. The style lists are rebuilt on every emission, so nothing carries over between
 * emissions.
 */
package com.valdenix.study2.domain

import com.ixtavan.lib.speech.response.EvaluatorResult
import com.valdenix.study2.api.model.LessonTextDetail
import com.valdenix.study2.api.model.Paragraph
import com.valdenix.study2.data.SRContentItemUiState
import com.valdenix.study2.data.SRContentUiState
import com.valdenix.study2.data.SREvalResultState
import com.valdenix.study2.repository.eval.SpeakReciteEvalRepository
import com.valdenix.study2.repository.eval.SpeakReciteHintRepository
import com.valdenix.study2.repository.eval.SpeakReciteRepository
import com.callaria.superclass.base.logger.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn

class StyleReciteContentUseCase(
    private val srRepository: SpeakReciteRepository,
    private val srEvalRepository: SpeakReciteEvalRepository,
    private val srHintRepository: SpeakReciteHintRepository,
) {

    /**
     * Restyles the first character of each evaluated word: 2 when matchOptions is 3, 4 when the
     * pronunciation score is below errorWordScore, otherwise 5. Paragraph tracking only moves
     * forward, so words are expected in ascending offset order.
     */
    private fun markWordStyles(
        eval: EvaluatorResult?,
        globalStyleList: MutableList<MutableList<Int>>,
        errorWordScore: Int,
    ) {
        if (eval == null) return
        MyLogger.d("dev $eval")

        var localIndex = 0
        var paragraphIndex = 0
        // A null eval or null wordInfos leaves every style as built.
        val wordInfos = eval.wordInfos ?: return


        for (wordInfo in wordInfos) {

            // Word offsets count across all paragraphs joined end to end, and localIndex is the
            // length of the paragraphs already passed.
            var wordCharIndex = wordInfo.baseInfo.charRange.begin - localIndex
            var subStyleList = globalStyleList.getOrNull(paragraphIndex) ?: return

            // Advance to the paragraph that contains this word's character offset
            while (wordCharIndex >= subStyleList.size) {
                // Example: with paragraphs of 5 and 8 characters, a word at offset 7 makes
                // localIndex 5, paragraphIndex 1 and the local offset 2. An offset past the last
                // paragraph returns, so no later word is marked.
                localIndex += globalStyleList.getOrNull(paragraphIndex)?.size ?: 0
                paragraphIndex += 1
                subStyleList = globalStyleList.getOrNull(paragraphIndex) ?: return
                wordCharIndex = wordInfo.baseInfo.charRange.begin - localIndex
            }


            val style = subStyleList[wordCharIndex]
            // Plain text (0) and hinted characters (1) keep their style; all other codes can be
            // overwritten.
            if (style != 0 &&
                style != 1
            ) {
                if (wordInfo.matchOptions == 3) {         //未识别
                    subStyleList[wordCharIndex] = 2
                } else if (wordInfo.baseInfo.pronunciationScore < errorWordScore) {
                    subStyleList[wordCharIndex] = 4
                } else {
                    subStyleList[wordCharIndex] = 5
                }
            }
        }
    }

    /**
     * Splits each paragraph's text into runs of equal style and reports whether any run still has
     * style 3. A style-3 run is a recitable character that is neither hinted nor marked by an
     * evaluated word. Each style list must match its paragraph's text length, which
     * buildLessonStates ensures.
     */
    private fun combineStyleContent(
        globalStyleList: List<List<Int>>,
        paragraphList: List<Paragraph>,
        isCenter: Boolean,
    ): Pair<List<SRContentUiState>, Boolean> {
        var hasResult = false
        val contentList = paragraphList.map { paragraph ->
            paragraph.contentList.joinToString("") { content -> content.text }
        }
        val singleList = contentList.mapIndexed { subIndex, text ->
            val subStyleList = globalStyleList[subIndex]
            val styleList = mutableListOf<SRContentItemUiState>()

            var lastIndex = 0
            var nextIndex = 1
            while (lastIndex < text.length) {

                // Past the end getOrNull gives null, which never equals an Int, so the scan stops
                // there. Example: styles [0,0,3,3,1] over "abcde" give "ab" (0), "cd" (3) and "e"
                // (1).
                while (subStyleList[lastIndex] == subStyleList.getOrNull(nextIndex)) {
                    nextIndex++
                }

                styleList.add(
                    SRContentItemUiState(
                        content = text.substring(lastIndex, nextIndex),
                        style = subStyleList[lastIndex]
                    )
                )

                if (!hasResult && subStyleList[lastIndex] == 3) {
                    hasResult = true
                }
                lastIndex = nextIndex
                nextIndex++
            }

            SRContentUiState(
                contentStyleList = styleList,
                isShowUnderLine = true,
                isCenter = isCenter,
                isIndent = !isCenter,
            )
        }
        return Pair(singleList, hasResult)
    }

    /**
     * Builds one style list per paragraph, indexed by character position across all of that
     * paragraph's contents.
     */
    private fun buildLessonStates(
        lessonTextDetail: LessonTextDetail,
        hint: List<List<Int>>,
        eval: EvaluatorResult?,
    ): Pair<List<SRContentUiState>, Boolean> {
        val globalStyleList = lessonTextDetail.paragraphList.mapIndexed { index, it ->
            var count = 0
            it.contentList.forEach {
                count += it.text.length
            }
            val subList = MutableList(count) { 0 }

            var charIndex = -1
            it.contentList.forEach { content ->
                val subHint = hint.getOrNull(index)
                content.text.forEach { _ ->
                    charIndex++
                    val type = content.typeList.getOrNull(0) ?: 0
                    if (type == 0) {
                        subList[charIndex] = 0
                    } else if (subHint?.contains(charIndex) == true) {
                        subList[charIndex] = 1
                    } else {
                        subList[charIndex] = 3
                    }
                }
            }
            subList
        }.toMutableList()

        // Mutates globalStyleList in place, so it must run between building base styles and
        // grouping.
        markWordStyles(
            eval = eval,
            globalStyleList = globalStyleList,
            errorWordScore = lessonTextDetail.errorWordScore
        )

        return combineStyleContent(
            globalStyleList = globalStyleList,
            paragraphList = lessonTextDetail.paragraphList,
            isCenter = lessonTextDetail.isCenter,
        )
    }

    /**
     * Emits whenever any flow emits, once all three have emitted; flowOn runs this work on the IO
     * dispatcher.
     */
    fun invoke(): Flow<SREvalResultState> {
        return combine(
            srRepository.textFlow,
            srEvalRepository.evalFlow,
            srHintRepository.hintListFlow,
        ) { srData, eval, hint ->

            if (srData == null) {
                return@combine SREvalResultState()
            }

            val lessonTextDetail = srData.lessonTextDetail
            val (contentStates, hasMissing) = buildLessonStates(
                lessonTextDetail = lessonTextDetail,
                hint = hint,
                eval = eval
            )
            val lastScore = srData.lastScore
            val lastRecordDuration = srData.recordDuration

            // Title and author are single unstyled segments and, unlike paragraphs, leave
            // isShowUnderLine unset.
            val title = SRContentUiState(
                contentStyleList = listOf(
                    SRContentItemUiState(
                        content = lessonTextDetail.title,
                    )
                ),
                isCenter = lessonTextDetail.isCenter,
                isIndent = lessonTextDetail.isCenter.not(),
            )
            val subTitle = SRContentUiState(
                contentStyleList = listOf(
                    SRContentItemUiState(
                        content = lessonTextDetail.author,
                    )
                ),
                isCenter = lessonTextDetail.isCenter,
                isIndent = lessonTextDetail.isCenter.not(),
            )

            // hintAble is true only while some style-3 character remains.
            SREvalResultState(
                lastScore = lastScore,
                maxRecordTime = lastRecordDuration,
                hintAble = hasMissing,
                titleUiState = title,
                authorUiState = subTitle,
                contentUiState = contentStates,
            )
        }.flowOn(
            context = Dispatchers.IO,
        )
    }
}
