package com.valdenix.study2.data

/**
 * @param exampleModel true 示例模式、false 非示例模式
 */
data class CorrectStatusUIState(
    val status: Int = CorrectStatus.INIT,
    val isShowHasQuestion: Boolean = false,
    val exampleModel: Boolean = false,
    val hasFailDetailDesc: Boolean = false,
    val failCheckExampleUrl: String = "",
    val loadingUIState: CorrectLoadingUIState = CorrectLoadingUIState()
)
