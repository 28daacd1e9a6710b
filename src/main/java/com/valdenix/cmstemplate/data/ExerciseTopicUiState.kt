/*
 * Maps an ExerciseTopicItemData record into topic row state, copying its category id, parent id,
 * name, jump URL and descriptions, while the caller supplies edit mode, follow state, icon alpha
 * and callbacks.
 */
package com.valdenix.cmstemplate.data

import com.valdenix.cmstemplate.api.model.ExerciseTopicItemData

/**
 * With only isEdit given, the row is unfollowed, fully opaque and has no click handlers, and
 * itemType keeps its ExerciseTopicItem default.
 */
fun ExerciseTopicItemData.toUiState(isEdit: Boolean,
                                    isFollowed: Boolean = false,
                                    actionIconAlpha: Float = 1f,
                                    onActionClick: ((ExerciseTopicItemUiState) -> Unit)? = null,
                                    onItemClick: ((ExerciseTopicItemUiState) -> Unit)? = null): ExerciseTopicItemUiState
{
    return ExerciseTopicItemUiState(
        subjectId = tikuCategoryId,
        parentSubjectId = parentTikuCategoryId,
        title = tikuCategoryName,
        targetScheme = jumpUrl,
        isEdit = isEdit,
        isFollowed = isFollowed,
        extraDesc = extraDesc,
        subExtraDesc = subExtraDesc,
        subjectLevelInfo = subjectLevelInfo,
        actionIconAlpha = actionIconAlpha,
        onActionClick = onActionClick,
        onItemClick = onItemClick,
    )
}
