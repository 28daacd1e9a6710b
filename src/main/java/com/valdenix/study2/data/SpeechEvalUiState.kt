/*
 * Holds the immutable state of one speech-evaluation question: its ids, text, reference and user
 * audio URLs, last score and stars, pronunciation advice and recording status.
 */
package com.valdenix.study2.data

data class SpeechEvalUiState(
    val bookId: String = "",
    val chapterId: String = "",
    val questionId: String = "",

    val content: CharSequence = "",
    val originalAudioUrl: String = "",
    val userAudioUrl: String = "",

    val lastScore: Int = 0,
    val lastStarNum: Int = 0,
    val lang: Int = 0,

    val speechAdvice: List<PronunciationAdviceUIState> = emptyList(),
    val speechAdviceWrapper: List<PronunciationAdviceUIState> = emptyList(),

    val maxTime: Int = 0,
    val status: SpeechStatus = SpeechStatus.NO_RECORD,
    val audioType: Int = 0,

    val questionType: Int = 0,
    val targetUser: Int = 0,
    val commonStat: Map<String, String> = emptyMap(),
    val viewType: Int = 0
) {
    /**
     * Read from questionId on each access, so two states for the same question share this id even
     * when their other fields differ; by default it is empty.
     */
    val uniqueId: String
        get() = questionId
}
