package com.valdenix.study2.data

import androidx.annotation.DrawableRes
import com.valdenix.ui.data.StringUiState

/**
 * @description: 弹窗UI呈现
 */
data class EvalFinishPopUIState (
    val questionId: String = "",
    val stringUiState: StringUiState,
    @DrawableRes val imgRes: Int,
)
