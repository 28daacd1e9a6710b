/*
 * Holds the region choices for a graduate-area picker. loadData fetches every area into one
 * StateFlow, and the add, remove, init and reset methods edit a separate selected-areas StateFlow.
 * Each edit copies the current list, changes the copy and assigns it, so collectors receive a new
 * list object. Ordinary areas are capped at MAX_SELECT_COUNT, and the "不限地区" entry can only be
 * selected on its own.
 */
package com.valdenix.guide.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valdenix.guide.api.GuideApiService
import com.valdenix.guide.data.LearnGuideCode
import com.valdenix.guide.data.LearnGuideGraduateArea
import com.valdenix.guide.data.LearnGuideMajorQuery
import com.valdenix.guide.data.LearnGuideMajorQueryParam
import com.valdenix.guide.data.LearnGuideOuterQuestionData
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import com.callaria.superclass.network.utils.toMapByMoShi
import com.callaria.superclass.ui.toast.ToastManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class LearnGuideGraduateAreaViewModel : ViewModel() {

    private val guideApi by lazy {
        APIFactory.getApiService(GuideApiService::class.java)
    }

    private val mutableSelectAreas = MutableStateFlow<List<LearnGuideGraduateArea>>(emptyList())
    private val selectAreasFlow: StateFlow<List<LearnGuideGraduateArea>> = mutableSelectAreas.asStateFlow()
    private val mutableAllAreas = MutableStateFlow<List<LearnGuideGraduateArea>>(emptyList())
    private val allAreasFlow: StateFlow<List<LearnGuideGraduateArea>> = mutableAllAreas.asStateFlow()
    private val MAX_SELECT_COUNT = 3

    fun getSelectAreas(): StateFlow<List<LearnGuideGraduateArea>> = selectAreasFlow

    fun getAllAreas(): StateFlow<List<LearnGuideGraduateArea>> = allAreasFlow


    /**
     * Example: selecting A while the selection is [不限地区] gives [A]. With [A, B, C] selected,
     * selecting D shows a toast and leaves the selection unchanged. Selecting 不限地区 always replaces
     * the whole list.
     */
    fun addSelect(area: LearnGuideGraduateArea) {
        val list = mutableSelectAreas.value.toMutableList()
        // 检查是否已经存在相同areaCode的项目
        if (list.any { it.areaCode == area.areaCode }) return
        
        // This is matched by areaValue text, not by areaCode.
        if (area.areaValue == "不限地区") {
            list.clear()
            list.add(area)
            mutableSelectAreas.value = list
        } else {
            list.removeAll { it.areaValue == "不限地区" }
            // The count is taken after the 不限地区 entry is removed, so that entry never counts
            // toward the cap.
            if (list.size >= MAX_SELECT_COUNT) {
                ToastManager.getInstance().showToast(IAppContext.application, "最多选择${MAX_SELECT_COUNT}个地区")
                return
            }
            list.add(area)
            mutableSelectAreas.value = list
        }
    }

    /**
     * The list is assigned as given, with no duplicate, cap or 不限地区 checks.
     */
    fun initSelectAreas(areas: List<LearnGuideGraduateArea>) {
        mutableSelectAreas.value = areas
    }

    fun loadData() {
        viewModelScope.launch {
            // Only a Success result is handled. Any other result leaves allAreas at its previous
            // value.
            val response = apiCall() {
                val query =
                    LearnGuideMajorQuery(
                        LearnGuideCode.POSTGRADUATE_AREA.value,
                        LearnGuideMajorQueryParam()
                    )
                guideApi.getMajorOuterOptions(query.toMapByMoShi())
            }
            if (response is Success) {
                // Null data or a null areas list becomes an empty list.
                mutableAllAreas.value =
                    (response.data as LearnGuideOuterQuestionData?)?.areas ?: emptyList()
            }
        }
    }

    fun removeSelect(area: LearnGuideGraduateArea) {
        val list = mutableSelectAreas.value.toMutableList()
        // Removes every entry with the same areaCode. If nothing matches, the new list equals the
        // old one, and StateFlow does not emit an equal value.
        list.removeAll { it.areaCode == area.areaCode }
        mutableSelectAreas.value = list
    }

    fun resetSelected() {
        mutableSelectAreas.value = emptyList()
    }
}
