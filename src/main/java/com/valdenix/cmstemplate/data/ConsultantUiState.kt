/*
 * Converts counselor API models into UI state. A tag keeps its id and name plus a selection flag
 * supplied by the caller. A counselor card turns its nested level and tag objects into plain icon
 * and name strings.
 */
package com.valdenix.cmstemplate.data

import com.valdenix.cmstemplate.api.model.CounselorData
import com.valdenix.cmstemplate.api.model.CounselorTag
import com.valdenix.ui.data.CounselorCardUiState
import com.valdenix.ui.data.CounselorTagUiState

fun CounselorTag.toUiState(isSelected: Boolean = false): CounselorTagUiState {
    return CounselorTagUiState(
        tagId, tagName, isSelected
    )
}

fun CounselorData.toUiState(): CounselorCardUiState {
    return CounselorCardUiState(
        counselorNumber,
        nickname,
        counselorLevel.levelIcon,
        levelList.map { it.levelIcon }.take(2),
        description,
        counselorTags.map { it.tagName },
        arrangeTimeDesc,
        floorPrice,
        avatar,
        jumpScheme,
    )
}
