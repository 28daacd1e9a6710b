/*
 * Loads a material's chapter catalog and publishes it as read-only catalog state. The first load
 * starts on creation, and each later call to fetchMaterialCatalog reloads. Each load cancels the
 * previous request and resets the state to FirstLoading with no chapters. It then asks the
 * material service for the catalog, passing materialId as the folder number. On success, chapters
 * are mapped to UI items, and the one matching the preselected chapter is flagged. API error 3000
 * yields an empty successful catalog, and any other failure yields FirstLoadingFailed.
 */
package com.valdenix.cmstemplate.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valdenix.cmstemplate.api.CMSApi
import com.valdenix.cmstemplate.api.model.MaterialChapterData
import com.valdenix.cmstemplate.api.param.MaterialCatalogParam
import com.valdenix.cmstemplate.data.MaterialCatalogUiState
import com.valdenix.cmstemplate.data.toUiState
import com.valdenix.ui.data.UiStatusLite
import com.callaria.superclass.network.retrofit.exception.ApiException
import com.callaria.superclass.network.retrofit.kotlin.Failure
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class MaterialCatalogViewModel(
    private val materialId: String,
    /**
     * 进入页面时候已选中课程ID
     */
    private val selectedChapterId: String,
) : ViewModel() {

    /**
     * Holds the running request so a new fetch can cancel it, keeping a slower older response from
     * overwriting newer state.
     */
    private var fetchJob: Job? = null

    private val mutableCatalogState = MutableStateFlow(MaterialCatalogUiState(UiStatusLite.FirstLoading, emptyList()))
    val materialCatalogState: StateFlow<MaterialCatalogUiState> = mutableCatalogState.asStateFlow()

    /**
     * This init sits after the state fields, so they are already initialized when the first fetch
     * writes to them.
     */
    init {
        fetchMaterialCatalog()
    }

    private fun markLoadFailed() {
        // Clears any chapters as well, so a failed reload never shows stale items.
        mutableCatalogState.update { MaterialCatalogUiState(UiStatusLite.FirstLoadingFailed, emptyList()) }
    }

    private fun applyChapters(chapters: List<MaterialChapterData>, total: Int) {
        mutableCatalogState.update { state ->
            state.copy(
                uiStatus = UiStatusLite.FirstLoadingSuccess,
                chapters = chapters.map {
                    // The chapter id is compared as a string, so chapterId 12 is selected when
                    // selectedChapterId is "12". Every item also receives the pager total.
                    it.toUiState(selectedChapterId == it.chapterId.toString(), total)
                }
            )
        }
    }

    fun fetchMaterialCatalog() {
        fetchJob?.cancel()
        mutableCatalogState.update { MaterialCatalogUiState(UiStatusLite.FirstLoading, emptyList()) }
        fetchJob = viewModelScope.launch {
            val result = apiCall {
                CMSApi.materialService.fetchCatalog(MaterialCatalogParam(folderNumber = materialId))
            }
            when (result) {
                is Success -> {
                    applyChapters(result.data.list, result.data.pager.total)
                }
                is Failure -> {
                    val exception = result.exception
                    // Error code 3000 is shown as an empty catalog instead of a failure
                    if (exception is ApiException && exception.code == 3000) {
                        applyChapters(emptyList(), 0)
                    } else {
                        markLoadFailed()
                    }
                }
            }
        }
    }
}
