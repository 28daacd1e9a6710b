/*
 * Turns the repository's exercise catalog tree into UI entries and publishes them as one state
 * flow. The init block starts two coroutines. One loads the latest catalog for the configured
 * exercise type, converts it with transformNewCatalogDataToUiState from depth D1, and submits it
 * to the ExpandableController. The other republishes every list the controller emits as
 * HasCatalogUiState. toggle changes the controller's expansion, and the resulting list reaches
 * exerciseCatalogState through that same collector.
 */
package com.valdenix.cmstemplate.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.valdenix.cmstemplate.api.model.ChapterCatalogData
import com.valdenix.cmstemplate.api.model.ExerciseCatalogData
import com.valdenix.cmstemplate.api.model.ExerciseConfigData
import com.valdenix.cmstemplate.data.CatalogDepth
import com.valdenix.cmstemplate.data.ExerciseCatalogRepository
import com.valdenix.cmstemplate.data.ExerciseCatalogUiState
import com.valdenix.cmstemplate.data.ExerciseUiState
import com.valdenix.cmstemplate.logic.ExpandableController

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update

/**
 * The repository is nullable; when it is null, no catalog is ever requested or submitted.
 */
class ExerciseCatalogViewModel constructor(
    private val catalogConfig: ExerciseConfigData,
    private val exerciseCatalogRepo: ExerciseCatalogRepository?,
) : ViewModel() {
    /**
     * Starts empty and holds the list the screen shows, so catalog updates and toggles both pass
     * through it.
     */
    private val expandController = ExpandableController<ExerciseCatalogUiState>(listOf())

    /**
     * Stays in the initial state until the controller's list flow emits.
     */
    private val uiStateFlow = MutableStateFlow<ExerciseUiState>(ExerciseUiState.ExerciseInitialUiState)
    val exerciseCatalogState: StateFlow<ExerciseUiState> = uiStateFlow.asStateFlow()

    init {
        viewModelScope.launch {
            launch {
                // Each emission replaces the whole state, whatever it held before.
                expandController.expandableList.collectLatest { catalogList ->
                    uiStateFlow.update {
                        ExerciseUiState.HasCatalogUiState(catalogList)
                    }
                }
            }

            launch {
                // A null repository or null flow skips loading. A null catalog emission is
                // ignored, so the previously submitted list stays.
                exerciseCatalogRepo?.getLatestCatalogTreeByType(catalogConfig.exerciseType)
                    ?.collectLatest { catalog ->
                        catalog?.let {
                            updateCatalog(it)
                        }
                    }
            }
        }
    }

    /**
     * Builds entries depth-first. Each entry's subCatalog comes from a recursive call on its
     * children one depth lower, with baseUrl prepended to every url.
     */
    private suspend fun transformCatalogDataToUiState(
        currentCatalogDepth: CatalogDepth,
        baseUrl: String,
        catalogs: List<ChapterCatalogData>
    ): List<ExerciseCatalogUiState> {
        // The empty-list return also stops the recursion at leaf chapters.
        if (catalogs.isEmpty()) return listOf()
        // The recursive calls run inside this block, so the whole tree is converted on the Default
        // dispatcher.
        return withContext(Dispatchers.Default) {
            val resultList = ArrayList<ExerciseCatalogUiState>(catalogs.size)  // 预分配容量
            catalogs.forEach { catalog ->
                // 1. 提前计算复用的值
                val promotionResult = if (catalog.promotionQuestionCount > 0) {
                    // Ratio of correct answers to the promotion target, e.g. 3 correct of 4 gives
                    // 0.75. A target of zero gives 1f rather than dividing by zero.
                    catalog.correctQuestionCount.toFloat() / catalog.promotionQuestionCount
                } else 1f

                // A level of 2 becomes "Lv2"; zero or negative levels give an empty string.
                val promotionLevel =
                    if (catalog.currentExerciseLevel > 0) "Lv${catalog.currentExerciseLevel}"
                    else ""

                val uiState = ExerciseCatalogUiState(
                    catalogName = catalog.chapterName,
                    continueFlag = catalog.proceedMarkDesc,
                    exerciseProgress = "${catalog.answerCount} / ${catalog.questionCount}",
                    exerciseLevel = promotionLevel,
                    promotionProgress = promotionResult,
                    promotionDesc = catalog.promotionTips,
                    catalogDepth = currentCatalogDepth,
                    url = baseUrl + catalog.url,
                    catalogId = catalog.chapterId.toString(),
                    subCatalog = transformCatalogDataToUiState(
                        currentCatalogDepth.getNextDepth(),
                        baseUrl,
                        catalog.childChapterCatalogList
                    ),
                    isFinished = catalog.isFinished,
                    finishedToastStr = catalog.finishedMarkDesc,
                    // 正确率文本，未作答时为 0%
                    correctPercent = if (catalog.answerCount > 0) {
                        // For example, 7 correct of 9 answered gives 0.777…, shown as "77%"
                        // because toInt truncates.
                        val rate = catalog.correctQuestionCount.toFloat() / catalog.answerCount
                        if (rate.isNaN() || rate.isInfinite()) {
                            "0%"
                        } else {
                            "${(rate * 100).toInt()}%"
                        }
                    } else "0%",
                    targetCorrectPercent = 0,
                    knowledgePoint = 0
                )
                resultList.add(uiState)
            }
            resultList
        }

    }

    /**
     * Converts the shape that updateCatalog receives. Fields this data lacks are filled with empty
     * strings, 0, 0f or false. A null jumpUrl becomes an empty string, with no base URL added.
     */
    private suspend fun transformNewCatalogDataToUiState(
        currentCatalogDepth: CatalogDepth,
        catalogs: List<ExerciseCatalogData>
    ): List<ExerciseCatalogUiState> {
        if (catalogs.isEmpty()) return listOf()
        return withContext(Dispatchers.Default) {
            val resultList = ArrayList<ExerciseCatalogUiState>(catalogs.size)  // 预分配容量
            catalogs.forEach { catalog ->
                // 1. 提前计算复用的值
                val proceedDesc = if (catalog.proceedMark) "继续练习" else ""

                val uiState = ExerciseCatalogUiState(
                    catalogName = catalog.chapterName, // 章节名称
                    continueFlag = proceedDesc, // 继续练习
                    exerciseProgress = "${catalog.actualAnswerCount} / ${catalog.targetQuestionCount}", // 答题进度
                    exerciseLevel = "", // 晋级所需等级
                    promotionProgress = 0f, // 晋级所需进度
                    promotionDesc = "", // 晋级描述
                    catalogDepth = currentCatalogDepth, // 目录深度
                    url = catalog.jumpUrl ?: "", // 跳转地址
                    catalogId = catalog.chapterId, // 章节ID
                    subCatalog = transformNewCatalogDataToUiState(
                        currentCatalogDepth.getNextDepth(),
                        catalog.childChapterList
                    ),
                    isFinished = false,
                    finishedToastStr = "",
                    correctPercent= "${catalog.actualAnswerRightRate}%",
                    targetCorrectPercent = catalog.targetRightRate,
                    knowledgePoint = catalog.knowledgePointsCount
                )
                resultList.add(uiState)
            }
            resultList
        }

    }

    private suspend fun updateCatalog(catalogs: List<ExerciseCatalogData>) {
        // Top-level chapters start at D1; each nested level is assigned by getNextDepth during the
        // recursion.
        val state = transformNewCatalogDataToUiState(CatalogDepth.D1, catalogs)
        expandController.submitList(state)
    }

    fun toggle(item: Int) {
        // The item index goes straight to the controller.
        expandController.toggleExpand(item)
    }
}
