/*
 * Models one node of an exercise catalog tree for display, plugging into an expandable-item base
 * with catalogId as its key and subCatalog as its children.
 */
package com.valdenix.cmstemplate.data

data class ExerciseCatalogUiState(
    val catalogName: String,
    val continueFlag: String,
    val exerciseProgress: String,
    val exerciseLevel: String,
    val promotionProgress: Float,
    val promotionDesc: String,
    val catalogDepth: CatalogDepth,
    val url: String,
    val catalogId: String,
    val subCatalog: List<ExerciseCatalogUiState>,
    val isFinished: Boolean,
    val finishedToastStr: String,
    val correctPercent: String,
    val targetCorrectPercent: Int?,
    val knowledgePoint: Int,
): ExpandableItem<ExerciseCatalogUiState>() {
    override val uniqueId: String
        get() = catalogId
    /**
     * A node at UN_SUPPORT depth reports no children even if subCatalog has entries; each read
     * builds a new list copy.
     */
    override val subItems: List<ExerciseCatalogUiState>
        get() = if (catalogDepth != CatalogDepth.UN_SUPPORT) {
            subCatalog.toMutableList()
        } else {
            mutableListOf()
        }
}
