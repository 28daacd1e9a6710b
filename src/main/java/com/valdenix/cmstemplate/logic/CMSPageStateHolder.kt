/*
 * Keeps a CMS page's state in a MutableStateFlow and exposes a derived UI StateFlow. Construction
 * calls loadPage, which fetches the whole page on the IO dispatcher and replaces templates and
 * extData. Pull-to-refresh and silenceRefreshAll go through the same path with a different
 * starting status. partSilenceRefresh refetches only the templates flagged for silent refresh, and
 * mergeTemplates puts the results back into their matching slots. The two jobs are shared state: a
 * full load cancels any silent refresh, and a cancelled silent refresh leaves the state untouched.
 */
package com.valdenix.cmstemplate.logic

import com.valdenix.cmstemplate.api.model.CMSBaseTemplateData
import com.valdenix.cmstemplate.api.model.FooterTemplateData
import com.valdenix.cmstemplate.data.CMSPageInfo
import com.valdenix.cmstemplate.data.CMSPageRepository
import com.valdenix.cmstemplate.data.CMSPageUiState
import com.valdenix.cmstemplate.logic.callback.SilenceRefreshCallback
import com.valdenix.ui.data.UiStatus
import com.callaria.superclass.network.retrofit.kotlin.Failure
import com.callaria.superclass.network.retrofit.kotlin.Success
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

open class CMSPageStateHolder(
    private val scope: CoroutineScope,
    private val pageInfo: CMSPageInfo,
    private val defaultJsonName: String
) {
    // 静默刷新 Callback
    private val silenceRefreshCallback: SilenceRefreshCallback = SilenceRefreshCallback() {
        // The repository receives this callback, so it can start a partial silent refresh from
        // there.
        partSilenceRefresh()
    }

    /**
     * Declared after the callback, so the callback already exists when the lazy repository is
     * first built.
     */
    private val pageRepository by lazy { CMSPageRepository(silenceRefreshCallback) }

    private var silenceRefreshJob: Job? = null
    private var loadJob: Job? = null

    protected val stateFlow: MutableStateFlow<CMSPageState> =
        MutableStateFlow(CMSPageState(UiStatus.FirstLoading))

    /**
     * Removes templates whose filter support is on and whose predicate returns true, then appends
     * one FooterTemplateData, so even an empty template list produces a single footer.
     * WhileSubscribed(3000) keeps the upstream alive for three seconds after the last collector
     * leaves.
     */
    open val cmsPageUiState: StateFlow<CMSPageUiState> = stateFlow.map {
        it.copy(
            templates = it.templates.filter { template ->
                !(template.showDataFilterSupport && template.showDataFilterPredicate())
            } + FooterTemplateData()
        )
    }.map { it.toUiState() }
        .stateIn(scope, SharingStarted.WhileSubscribed(3000), stateFlow.value.toUiState())

    /**
     * Placed after all property initializers because loadPage writes to stateFlow.
     */
    init {
        loadPage()
    }

    /**
     * 局部静默刷新
     */
    private fun mergeTemplates(diffTemplates: List<CMSBaseTemplateData>) {
        // With no changed templates, only the status moves to success and the list stays as it
        // was.
        if (diffTemplates.isEmpty()) {
            stateFlow.update { state ->
                if (silenceRefreshJob?.isCancelled == true) return@update state
                state.copy(
                    uiStatus = state.uiStatus.success
                )
            }
            return
        }

        // If two diffs share a key, the later one wins.
        val diffTemplatesMap = mutableMapOf<String, CMSBaseTemplateData>()

        diffTemplates.forEach {
            val key = buildTemplateKey(it)
            diffTemplatesMap[key] = it
        }

        stateFlow.update {
            if (silenceRefreshJob?.isCancelled == true) return@update it
            val oldTemplates = it.templates.toMutableList()

            // Only existing positions are replaced, so order and size never change. Old [1A, 2B]
            // with diff [2B'] becomes [1A, 2B']; a diff with no matching slot is dropped.
            oldTemplates.indices.forEach { i ->
                val key = buildTemplateKey(oldTemplates[i])
                val newData = diffTemplatesMap[key]

                if (newData != null) {
                    oldTemplates[i] = newData
                }
            }

            it.copy(
                uiStatus = it.uiStatus.success,
                templates = oldTemplates
            )
        }
    }

    private fun getRepository() = pageRepository

    /**
     * 模板的唯一键: idx + 模板 Code
     */
    private fun buildTemplateKey(templateData: CMSBaseTemplateData): String {
        // For example, idx 3 with moduleCode "X" gives "3X".
        return templateData.idx.toString() + templateData.moduleCode
    }

    /**
     * 加载页面
     */
    internal fun loadPage(uiStatus: UiStatus = UiStatus.FirstLoading) {
        // Cancels both jobs so that only the newest load can write results.
        silenceRefreshJob?.cancel()
        loadJob?.cancel()

        // Set before launching so the loading status is visible at once.
        stateFlow.update {
            it.copy(
                uiStatus = uiStatus.loading
            )
        }

        loadJob = scope.launch(Dispatchers.IO) {
            val result = getRepository().fetchCMSPage(pageInfo, defaultJsonName)

            when (result) {
                is Success -> {
                    stateFlow.update {
                        it.copy(
                            uiStatus = it.uiStatus.success,
                            templates = result.data.templates,
                            extData = result.data.extData
                        )
                    }
                }
                is Failure -> {
                    // On failure the previous templates are kept and only the status changes.
                    stateFlow.update {
                        it.copy(uiStatus = it.uiStatus.failed)
                    }
                }
            }
        }
    }

    internal fun partSilenceRefresh() {
        // Does nothing until a load has completed, which avoids refreshing while a load is in
        // flight.
        if (!stateFlow.value.uiStatus.isComplete) {
            return
        }

        val needRefreshTemplates = stateFlow.value.templates
            .filter {
                // Templates with idx -1 are never refreshed silently.
                it.silenceRefresh && it.idx != -1
            }

        if (needRefreshTemplates.isEmpty()) {
            return
        }

        silenceRefreshJob?.cancel()

        silenceRefreshJob = scope.launch(Dispatchers.IO) {
            stateFlow.update {
                it.copy(
                    uiStatus = UiStatus.SilenceRefresh
                )
            }

            val diffTemplates = getRepository().fetchTemplates(pageInfo, needRefreshTemplates, true)

            mergeTemplates(diffTemplates)
        }
    }

    internal fun pullToRefreshPage() {
        loadPage(uiStatus = UiStatus.PullToRefresh)
    }

    internal fun silenceRefreshAll() {
        loadPage(uiStatus = UiStatus.SilenceRefresh)
    }
}
