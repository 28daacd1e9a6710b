/*
 * Serializable holder of a dialog's status, its course item rows, a type, a title and a hasMore
 * flag.
 */
package com.valdenix.study2.homepage.courselist2

import com.valdenix.study2.homepage.common.UiStatus
import java.io.Serializable

data class DialogUiState(
    val uiStatus: UiStatus,
    val clazzItems: MutableList<ClazzItemUiState> = ArrayList(),
    val type: Int = 0,
    val title: String = "",
    val hasMore: Boolean = false,
):Serializable
