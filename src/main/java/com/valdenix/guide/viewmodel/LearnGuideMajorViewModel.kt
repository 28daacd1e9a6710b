/*
 * Holds the state for a three-level major picker and a major search, exposing each list as a
 * read-only StateFlow. All loading is delegated to a logic object that is chosen once from
 * questionCode. loadInitMajorData fills every level at once, and the update*Select methods then
 * narrow the levels below the clicked one. Level loads share levelJob, so starting one cancels any
 * load still running. Searches use their own searchJob.
 */
package com.valdenix.guide.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valdenix.guide.data.LearnGuideCode
import com.valdenix.guide.data.LearnGuideMajor
import com.valdenix.guide.data.LearnGuideMajorTab
import com.valdenix.guide.impl.LearnGuideMajorLogic
import com.valdenix.guide.impl.LearnGuideMajorLogicCollege
import com.valdenix.guide.impl.LearnGuideMajorLogicGraduate
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 选专业
 */
class LearnGuideMajorViewModel : ViewModel() {
    var questionCode: LearnGuideCode = LearnGuideCode.COLLEGE_MAJOR
    /**
     * Because of lazy, questionCode must be set before logic is first read; changing questionCode
     * later does not swap the implementation.
     */
    val logic: LearnGuideMajorLogic by lazy {
        if (questionCode == LearnGuideCode.COLLEGE_MAJOR) {
            LearnGuideMajorLogicCollege()
        } else {
            LearnGuideMajorLogicGraduate()
        }
    }
    /**
     * Shared by the initial load and the first- and second-level loads, so a slow earlier load
     * cannot overwrite lists from a newer selection.
     */
    var levelJob : Job? = null
    //选择的学历
    var selectRecruitDegree = "全部"
    //专业列表
    private val mMajorTabs = MutableStateFlow<List<LearnGuideMajorTab>?>(null)
    val majorTabs = mMajorTabs.asStateFlow()
    //一级学科
    private val mFirstLevelMajors = MutableStateFlow<List<LearnGuideMajor>>(emptyList())
    val firstLevelMajors = mFirstLevelMajors.asStateFlow()

    //二级学科
    private val mSecondLevelMajors = MutableStateFlow<List<LearnGuideMajor>>(emptyList())
    val secondLevelMajors = mSecondLevelMajors.asStateFlow()

    //三级学科
    private val mThirdLevelMajors = MutableStateFlow<List<LearnGuideMajor>>(emptyList())
    val thirdLevelMajors = mThirdLevelMajors.asStateFlow()

    /**
     * True when the third level has nothing to show, whether that level was never returned or came
     * back empty.
     */
    private val mShowThirdLevelEmpty = MutableStateFlow(false)
    val showThirdLevelEmpty = mShowThirdLevelEmpty.asStateFlow()
    var searchInput = ""
    //搜索的专业列表
    private val mSearchMajors = MutableStateFlow<List<LearnGuideMajor>>(emptyList())
    val searchMajors = mSearchMajors.asStateFlow()
    private var searchJob: Job? = null
    fun showSecondLevel(): Boolean {
        return logic.showSecondLevel()
    }

    /**
     * Cancels any running level load, then emits tabs and all three levels from one result.
     * fullPath gives the selected item per level, and allLevelList gives each level's options.
     */
    fun loadInitMajorData(select: LearnGuideMajor?) {
        levelJob?.cancel()
        levelJob = viewModelScope.launch {
            val (tabs, fullPath, allLevelList) = logic.loadInitMajorData(selectRecruitDegree,select)

            mMajorTabs.update {
                tabs
            }

            mFirstLevelMajors.update {
                buildLevelMajors(fullPath, allLevelList, 0)
            }

            mSecondLevelMajors.update {
                buildLevelMajors(fullPath, allLevelList, 1)
            }

            mShowThirdLevelEmpty.update {
                val list = allLevelList.getOrNull(2)
                list== null ||list.isEmpty()
            }
            mThirdLevelMajors.update {
                buildLevelMajors(fullPath, allLevelList, 2)
            }
        }
    }

    /**
     * Picks the selected entry for this level from fullPath and flags each option against it. A
     * missing level in either list gives a null selection or an empty result. For example, with
     * level 1 and fullPath [A, B], options in list 1 are compared with B.
     */
    private fun buildLevelMajors(
        fullPath: List<LearnGuideMajor?>,
        allLevelList: List<List<LearnGuideMajor>>,
        level: Int
    ): List<LearnGuideMajor> {
        val selected = fullPath.getOrNull(level)
        val levelMajors = allLevelList.getOrNull(level) ?: emptyList()
        val list = ArrayList<LearnGuideMajor>(levelMajors.size)
        levelMajors.forEach { major ->
            major.selected = logic.isMajorSelect(major, selected)
            list.add(major)
        }
        return list
    }

    fun searchMajorData(query: String) {
        // Repeating the query last shown is ignored. searchInput changes only when results arrive,
        // so a repeat while a search is still running starts it again.
        if (searchInput == query) {
            return
        }
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            val majorSelects = logic.searchMajorData(query)
            mSearchMajors.update {
                searchInput = query
                majorSelects
            }
        }
    }

    /**
     * 清空搜索数据
     */
    fun clearSearchData() {
        // Resetting searchInput lets the same query run again after clearing.
        searchInput = ""
        mSearchMajors.update {
            emptyList()
        }
        searchJob?.cancel()
    }

    /**
     * 更新一级选择
     */
    fun updateFirstSelect(select: LearnGuideMajor?) {
        // Copies with the new flag so the StateFlow emits a new list of new objects.
        val firstList = mFirstLevelMajors.value.map { major ->
            major.copy(selected = logic.isMajorSelect(major, select))
        }
        mFirstLevelMajors.update {
            firstList
        }
        // Lower levels are cleared at once so choices from the old parent do not stay on screen
        // while the new data loads.
        mSecondLevelMajors.value = emptyList()
        mThirdLevelMajors.value = emptyList()

        levelJob?.cancel()
        // When the logic hides the second level, the third level loads straight from the
        // first-level choice, with a null second-level parent.
        levelJob = if (!showSecondLevel()) {
            //加载三级学科列表数据
            viewModelScope.launch {
                val majorSelects = logic.loadThirdLevelData(selectRecruitDegree,select,null)
                mShowThirdLevelEmpty.update {
                    majorSelects.isEmpty()
                }
                mThirdLevelMajors.update {
                    majorSelects
                }
            }
        } else {
            //加载二级学科列表数据
            viewModelScope.launch {
                val majorSelects = logic.loadSecondLevelData(selectRecruitDegree,select)
                mSecondLevelMajors.update {
                    majorSelects
                }
            }
        }
    }

    /**
     * 处理二级学科数据
     */
    fun updateSecondSelect(select: LearnGuideMajor?) {
        val secondList = mSecondLevelMajors.value.map { major ->
            major.copy(selected = logic.isMajorSelect(major, select))
        }
        mSecondLevelMajors.update {
            secondList
        }
        mThirdLevelMajors.value = emptyList()

        levelJob?.cancel()
        levelJob = viewModelScope.launch {
            // The first-level parent is read back from the current state, because this method only
            // receives the second-level choice.
            val level1MaxSelected = mFirstLevelMajors.value.firstOrNull { it.selected }
            val majorSelects = logic.loadThirdLevelData(selectRecruitDegree,level1MaxSelected,select)
            mShowThirdLevelEmpty.update {
                majorSelects.isEmpty()
            }
            mThirdLevelMajors.update {
                majorSelects
            }
        }
    }

    /**
     * 处理三级学科数据
     */
    fun updateThirdSelect(select: LearnGuideMajor?) {
        // The third level is the last one, so selecting here only re-flags items and loads
        // nothing.
        val thirdList = mThirdLevelMajors.value.map { major ->
            major.copy(selected = logic.isMajorSelect(major, select))
        }
        mThirdLevelMajors.update {
            thirdList
        }
    }
}
