/*
 * A home-page module view that inflates its widget layout into itself when constructed. On each
 * bind it turns the module's data into a has-data or no-data UI state and renders it. Control
 * flows from bind through buildUiState to render, which hands off to renderHasData or
 * renderNoData. Both renderers make the widget visible and show the top hint once per state
 * object, using the state's hasHintShowed flag.
 */
package com.valdenix.study2.newhomepage.view.todayrecommend

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.valdenix.study2.homepage.common.UiStatus
import com.valdenix.study2.homepage.todayrecommend.TodayRecommendUiState
import com.valdenix.study2.homepage.todayrecommend.model.TodayRecommendData
import com.valdenix.study2.newhomepage.bean.StudyCenterBaseModuleInfo
import com.valdenix.study2.newhomepage.bean.TodayRecommendModuleInfo
import com.valdenix.study2.newhomepage.view.StudyCenterModuleViewProxy
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.study.databinding.LayoutTodayRecommendWidgetBinding

/**
 * 今日推荐模块视图
 */
class TodayRecommendModuleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), StudyCenterModuleViewProxy {

    var binding: LayoutTodayRecommendWidgetBinding

    init {
        // With attachToRoot set to true, the inflated children are added directly to this
        // ConstraintLayout, so the view needs no extra wrapper.
        binding = LayoutTodayRecommendWidgetBinding.inflate(
            LayoutInflater.from(context), this, true
        )
    }

    /**
     * Both branches report UiStatus.SUCCESS. For example, hasTaskList true with an empty taskList
     * falls to NoDataUiState. That state takes the empty title and icon instead of the list, and
     * it carries no isFake.
     */
    private fun buildUiState(model: TodayRecommendData): TodayRecommendUiState =
        when {
            model.hasTaskList && model.taskList.isNotEmpty() -> {
                TodayRecommendUiState.HasDataUiState(
                    uiStatus = UiStatus.SUCCESS,
                    title = model.title,
                    allFinished = model.allFinished,
                    hasMore = model.hasMore,
                    hasMoreTitle = model.hasMoreTitle,
                    todayRecommendsList = model.taskList,
                    hasHint = model.hasTopTipsTitle,
                    hintTitle = model.topTipsTitle,
                    hintIcon = model.topTipsIcon,
                    isFake = model.isFake
                )
            }

            else -> {
                TodayRecommendUiState.NoDataUiState(
                    uiStatus = UiStatus.SUCCESS,
                    title = model.title,
                    allFinished = model.allFinished,
                    emptyTitle = model.taskListEmptyTitle,
                    emptyIcon = model.taskListEmptyIcon,
                    hasMore = model.hasMore,
                    hasHint = model.hasTopTipsTitle,
                    hintTitle = model.topTipsTitle,
                    hintIcon = model.topTipsIcon,
                    hasMoreTitle = model.hasMoreTitle
                )
            }
        }

    private fun renderHasData(uiState: TodayRecommendUiState.HasDataUiState) {
        binding.apply {
            todayRecommend.visible()
            todayRecommend.updateHasDataUiState(uiState)
            // hasHintShowed is stored on the state object, so it only stops a repeat show when
            // that same object is rendered again. buildUiState makes a new object on every bind.
            if (uiState.hasHint) {
                if (!uiState.hasHintShowed) {
                    todayRecommendHint.show(uiState.hintTitle, uiState.hintIcon)
                    uiState.hasHintShowed = true
                }
            } else {
                // The hint is hidden only when hasHint is false. A state that was already shown
                // leaves the hint as it is.
                todayRecommendHint.hide()
            }
        }
    }

    private fun renderNoData(uiState: TodayRecommendUiState.NoDataUiState) {
        binding.apply {
            todayRecommend.visible()
            todayRecommend.updateNoDataUiState(uiState)
            if (uiState.hasHint) {
                if (!uiState.hasHintShowed) {
                    todayRecommendHint.show(uiState.hintTitle, uiState.hintIcon)
                    uiState.hasHintShowed = true
                }
            } else {
                todayRecommendHint.hide()
            }
        }
    }

    /**
     * Any state type other than these two is ignored, and the view keeps its previous content.
     */
    private fun render(uiState: TodayRecommendUiState) {
        when (uiState) {
            is TodayRecommendUiState.HasDataUiState -> {
                renderHasData(uiState)
            }

            is TodayRecommendUiState.NoDataUiState -> {
                renderNoData(uiState)
            }

            else -> {}
        }
    }

    override fun bind(moduleInfo: StudyCenterBaseModuleInfo) {
        // Module info of any other type is silently skipped, leaving the current rendering
        // unchanged.
        if (moduleInfo !is TodayRecommendModuleInfo) return
        render(buildUiState(moduleInfo.moduleData))
    }
}
