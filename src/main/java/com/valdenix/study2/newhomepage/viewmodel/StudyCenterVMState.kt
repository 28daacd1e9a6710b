/*
 * Holds the page state, modules and categories of the view model and turns them into the UI state
 * the screen renders; only HasData trims the module list.
 */
package com.valdenix.study2.newhomepage.viewmodel

import com.valdenix.study2.newhomepage.bean.StudyCenterBaseModuleInfo
import com.valdenix.study2.newhomepage.bean.StudyCenterPageCategoryData
import com.valdenix.study2.newhomepage.uistate.StudyCenterPageState
import com.valdenix.study2.newhomepage.uistate.StudyCenterUiState

/**
 * modules and pageCategories are var, so they can be replaced on an existing instance without
 * copying it.
 */
internal data class StudyCenterVMState(
    val pageState: StudyCenterPageState = StudyCenterPageState.UnLogin,
    var modules: List<StudyCenterBaseModuleInfo> = listOf(),
    var pageCategories: List<StudyCenterPageCategoryData> = listOf(),
) {
    fun toUiState(): StudyCenterUiState {
        return when (this.pageState) {
            // These states pass every module and category through unchanged and leave hasMore at
            // the UI state's default.
            StudyCenterPageState.Refreshing, StudyCenterPageState.Loading,
            StudyCenterPageState.SweepLoading, StudyCenterPageState.NoData,
            StudyCenterPageState.Offline, StudyCenterPageState.ShowLoading,
            StudyCenterPageState.UnLogin -> StudyCenterUiState(
                uiStatus = this.pageState,
                moduleList = this.modules,
                categoryList = this.pageCategories
            )

            StudyCenterPageState.HasData -> {
                // 分页处理：只显示到第一个还有更多数据的模块为止。
                val newsList = mutableListOf<StudyCenterBaseModuleInfo>()
                var hasMoreNews = false
                for (module in this.modules) {
                    newsList.add(module)
                    // The module that has more is still added before the loop stops: A,
                    // B(hasMore), C gives [A, B] and true. With no such module, every module is
                    // kept and the result is false. An empty list gives an empty list and false.
                    if (module.hasMore) {
                        hasMoreNews = true
                        break
                    }
                }

                StudyCenterUiState(
                    uiStatus = this.pageState,
                    moduleList = newsList,
                    categoryList = this.pageCategories,
                    hasMore = hasMoreNews
                )
            }
        }
    }
}
