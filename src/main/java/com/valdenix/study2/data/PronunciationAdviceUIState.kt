package com.valdenix.study2.data

import com.valdenix.study2.api.model.PronunciationAdviceConfigData

/**
 * 发音建议
 * **/
data class PronunciationAdviceUIState(
    val uniqueId: String = "",
    val questionId: String = "",
    val word: String = "",
    val phoneticSymbol: String = "",
    val pronunciation: String = "",
    val myPronunciation: String = "",
    val viewType: Int = 0,
    val isShowMySpeak: Boolean = false,
    val title: String = "",
    val isOpen: Boolean = true,
    val baseInfo: PronunciationAdviceConfigData = PronunciationAdviceConfigData(),
    val commonStat: Map<String, String> = emptyMap(),
)
