/*
 * Maps each emission of the repository's lesson text into render state for the speak/recite
 * evaluation screen, running upstream work on the IO dispatcher. Title, author and each paragraph
 * become single-item content blocks that share the lesson's centering choice. A null emission
 * yields a default result state.
 */
package com.valdenix.study2.domain

import com.valdenix.study2.api.model.LessonTextDetail
import com.valdenix.study2.data.SRContentItemUiState
import com.valdenix.study2.data.SRContentUiState
import com.valdenix.study2.data.SREvalResultState
import com.valdenix.study2.repository.eval.SpeakReciteRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class NormalSpeakContentUseCase(
    private val srRepository: SpeakReciteRepository
) {

    /**
     * The content pieces of each paragraph are joined with no separator into one item with second
     * argument 0, so piece boundaries are lost.
     */
    private fun makeSpeakRenderData(lessonTextDetail: LessonTextDetail): List<SRContentUiState> {
        return lessonTextDetail.paragraphList.map { paragraph ->
            val showText =
                paragraph.contentList.joinToString("") { content -> content.text }
            // A centered lesson is never indented and an uncentered one always is.
            SRContentUiState(
                listOf(SRContentItemUiState(showText, 0)),
                isCenter = lessonTextDetail.isCenter,
                isIndent = !lessonTextDetail.isCenter
            )
        }
    }

    /**
     * A null data state maps to SREvalResultState() with its defaults instead of being filtered
     * out, so collectors still receive an emission.
     */
    operator fun invoke() = srRepository.textFlow.map { lessonDetailDataState ->
        lessonDetailDataState?.let { lessonTextDetailDataState ->
            val lessonDetail = lessonTextDetailDataState.lessonTextDetail
            // Title and author use the same isCenter/isIndent pairing as the paragraphs, so the
            // whole text is laid out one way.
            val title = SRContentUiState(
                listOf(SRContentItemUiState(lessonDetail.title)),
                isCenter = lessonDetail.isCenter,
                isIndent = !lessonDetail.isCenter

            )
            val author = SRContentUiState(
                listOf(SRContentItemUiState(lessonDetail.author)),
                isIndent = !lessonDetail.isCenter,
                isCenter = lessonDetail.isCenter
            )
            val lessonText = makeSpeakRenderData(lessonDetail)

            // Last score and maximum record time come from the data state wrapper, not from the
            // lesson detail.
            SREvalResultState(
                lastScore = lessonTextDetailDataState.lastScore,
                maxRecordTime = lessonTextDetailDataState.recordDuration,
                titleUiState = title,
                authorUiState = author,
                contentUiState = lessonText
            )
        } ?: SREvalResultState()
    }.flowOn(Dispatchers.IO)
}
