/*
 * Loads the college major tree once from the guide API and serves it as three flat levels for a
 * cascading picker. loadInitMajorData stores the tree in allMajors, finds the root-to-leaf path
 * for the preselected leaf, then builds each level list from that path. loadSecondLevelData and
 * loadThirdLevelData later read the same cached allMajors, so they return empty lists until a load
 * has succeeded. Each node they hand out is a copy with its children stripped, which keeps the
 * full tree only in allMajors.
 */
package com.valdenix.guide.impl

import com.valdenix.guide.api.GuideApiService
import com.valdenix.guide.data.InitMajorData
import com.valdenix.guide.data.LearnGuideCode
import com.valdenix.guide.data.LearnGuideMajor
import com.valdenix.guide.data.LearnGuideMajorQuery
import com.valdenix.guide.data.LearnGuideMajorQueryParam
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import com.callaria.superclass.network.utils.toMapByMoShi

class LearnGuideMajorLogicCollege : LearnGuideMajorLogic {

    override val guideApi: GuideApiService
        get() = APIFactory.getApiService(GuideApiService::class.java)

    override val questionCode: LearnGuideCode
        get() = LearnGuideCode.COLLEGE_MAJOR

    override fun showSecondLevel() = true

    /**
     * Cached tree from the last successful load, read by getFirstChainCopy and both level loaders.
     */
    var allMajors = listOf<LearnGuideMajor>()
    //默认选中的链路
    private fun getFirstChainCopy(): List<LearnGuideMajor> {
        val selectList = ArrayList<LearnGuideMajor>()
        // Follows the first child at each depth: for roots [A, B] where A has children [A1, A2],
        // this gives [A, A1, …] until a node has no children. It gives an empty list when
        // allMajors is empty.
        var curClickMajor = allMajors.firstOrNull()
        while (curClickMajor != null) {
            selectList.add(curClickMajor.copy(children = emptyList()))
            curClickMajor = curClickMajor.children.firstOrNull()
        }
        return selectList
    }

    // Breadth-first search for the path from a root to the selected leaf
    fun getFullTreePath(majors: List<LearnGuideMajor>, leafNode: LearnGuideMajor?): List<LearnGuideMajor> {
        if (majors.isEmpty()) {
            return emptyList()
        }
        if (leafNode == null) {
            return getFirstChainCopy()
        }
        // Each queue entry pairs a node with its path of childless copies, so a match can be
        // returned without rebuilding the path.
        val deque = ArrayDeque<Pair<LearnGuideMajor, List<LearnGuideMajor>>>()
        for (major in majors) {
            deque.add(major to listOf(major.copy(children = emptyList())))
        }
        while (deque.isNotEmpty()) {
            val (major, path) = deque.removeFirst()
            // The first node matched by isMajorSelect wins, so the shallowest match is returned.
            if (isMajorSelect(major, leafNode)) {
                return path
            }
            for (child in major.children) {
                deque.add(child to path + child.copy(children = emptyList()))
            }
        }
        // A leaf matched nowhere falls back to the default chain, which reads allMajors rather
        // than majors.
        return getFirstChainCopy()
    }

    override suspend fun loadInitMajorData(
        selectRecruitDegree: String,
        selectLeaf: LearnGuideMajor?
    ): InitMajorData {
        val res = apiCall {
            val majorData = LearnGuideMajorQuery(questionCode.value, LearnGuideMajorQueryParam())
            val map = majorData.toMapByMoShi()

            guideApi.getMajorOuterOptions(map)
        }
        val data = InitMajorData()
        if (res is Success) {
            // Must be assigned before getFullTreePath and the level loaders, since all of them
            // read allMajors. On a failed call, allMajors keeps its previous value and data keeps
            // its defaults.
            allMajors = res.data?.majors ?: emptyList()

            data.selectFullPath = getFullTreePath(allMajors, selectLeaf)

            val list0 = allMajors.map { it.copy(children = emptyList()) }
            val curSelectLevel0 = data.selectFullPath.getOrNull(0)
            val curSelectLevel1 = data.selectFullPath.getOrNull(1)
            // For a path [A, A1, A1a], list1 is A's children and list2 is A1's children. A shorter
            // path yields empty lists for the missing levels.
            val list1 = loadSecondLevelData("", curSelectLevel0)
            val list2 = loadThirdLevelData("", curSelectLevel0, curSelectLevel1)
            data.levelList = listOf(list0, list1, list2)
        }
        return data
    }

    override suspend fun loadSecondLevelData(
        selectRecruitDegree: String,
        first: LearnGuideMajor?
    ): List<LearnGuideMajor> {
        // If several roots match first, lastOrNull picks the last one. An unmatched first gives an
        // empty list.
        return allMajors.lastOrNull { isMajorSelect(it, first) }?.children?.map { it.copy(children = emptyList()) } ?: emptyList()
    }

    override suspend fun loadThirdLevelData(
        selectRecruitDegree: String,
        first: LearnGuideMajor?,
        second: LearnGuideMajor?
    ): List<LearnGuideMajor> {
        // Matches the root first and then the second-level node the same way. A miss at either
        // step yields an empty list.
        return allMajors.lastOrNull { isMajorSelect(it, first) }?.children?.lastOrNull { isMajorSelect(it, second) }?.children?.map { it.copy(children = emptyList()) } ?: emptyList()
    }
}
