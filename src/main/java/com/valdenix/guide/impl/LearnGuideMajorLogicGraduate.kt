/*
 * Loads major-selection data for the graduate question code from the guide API. Each request sends
 * the question code, the selected recruit degree with any "全部" text removed, and a major category.
 * The first level holds categories, the second is always empty, and the third holds the returned
 * majors. loadInitMajorData builds the tabs, the three levels and a default selection path.
 * loadThirdLevelData later refreshes only the third level when a category is picked.
 */
package com.valdenix.guide.impl

import com.valdenix.guide.api.GuideApiService
import com.valdenix.guide.data.InitMajorData
import com.valdenix.guide.data.LearnGuideCode
import com.valdenix.guide.data.LearnGuideMajor
import com.valdenix.guide.data.LearnGuideMajorQuery
import com.valdenix.guide.data.LearnGuideMajorQueryParam
import com.valdenix.guide.data.LearnGuideMajorTab
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import com.callaria.superclass.network.utils.toMapByMoShi

class LearnGuideMajorLogicGraduate : LearnGuideMajorLogic {
    override val questionCode: LearnGuideCode
        get() = LearnGuideCode.GRADUATE_MAJOR

    /**
     * The getter asks APIFactory for the service again on every access. It caches nothing in this
     * class.
     */
    override val guideApi: GuideApiService
        get() = APIFactory.getApiService(GuideApiService::class.java)

    /**
     * This stays false because both loadInitMajorData and loadSecondLevelData leave the second
     * level empty.
     */
    override fun showSecondLevel(): Boolean {
        return false
    }

    override suspend fun loadInitMajorData(selectRecruitDegree: String, selectLeaf: LearnGuideMajor?): InitMajorData {
        val majorListResultDef = apiCall {
            // Removing "全部" turns the all tab into an empty degree filter. The category comes from
            // the first entry of the previous leaf's majorCategory, or "" when there is no leaf.
            val param = LearnGuideMajorQuery(questionCode.value, LearnGuideMajorQueryParam(
                selectRecruitDegree.replace("全部", ""),
                majorCategoryQuery = selectLeaf?.majorCategory?.firstOrNull() ?: "")
            )
            return@apiCall guideApi.getMajorOuterOptions(param.toMapByMoShi())
        }
        val initData = InitMajorData()
        // On a non-Success result, the freshly constructed InitMajorData is returned without tabs,
        // levels or a selection being set here.
        if (majorListResultDef is Success) {
            // 年级科目层级，固定：tab，二级学科，特殊专业。
            initData.majorTabs = (majorListResultDef.data?.allRecruitDegrees ?: emptyList()).let { list ->
                return@let if (list.isNotEmpty() && !list.contains("全部")) {
                    // "全部" is added at index 0 only when degrees exist and it is missing. For
                    // example, ["A","B"] becomes ["全部","A","B"], while an empty list stays empty.
                    val mutList = list.toMutableList()
                    mutList.add(0, "全部")
                    return@let mutList
                } else {
                    return@let list
                }
            }.map {
                LearnGuideMajorTab(title = it)
            }
            val majorCategoryList = majorListResultDef.data?.allMajorCategory ?: emptyList()
            val firstMajorLevel = majorCategoryList.map { LearnGuideMajor(majorName = it) }
            // 此处二级学科没有二级数据
            val secondMajorLevel = emptyList<LearnGuideMajor>()
            val thirdMajorLevel = majorListResultDef.data?.majors ?: emptyList()
            initData.levelList = listOf(firstMajorLevel, secondMajorLevel, thirdMajorLevel)
            val selectFirstMajor = firstMajorLevel.firstOrNull {
                // The previous leaf's first category is wrapped as a LearnGuideMajor so that
                // isMajorSelect can compare it with the category entries. If nothing matches, the
                // first category is chosen.
                val leaf = LearnGuideMajor(majorName = selectLeaf?.majorCategory?.firstOrNull() ?: "")
                isMajorSelect(it, leaf)
            } ?: firstMajorLevel.firstOrNull()
            // This is always null because the second level is empty, so selectFullPath has null in
            // its middle slot.
            val selectSecondMajor = secondMajorLevel.firstOrNull()
            val selectThirdMajor = thirdMajorLevel.firstOrNull {
                isMajorSelect(it, selectLeaf)
            } ?: thirdMajorLevel.firstOrNull()
            // The path always has three slots, and a slot is null when its level is empty.
            initData.selectFullPath = listOf(selectFirstMajor, selectSecondMajor, selectThirdMajor)
        }
        return initData
    }

    override suspend fun loadSecondLevelData(
        selectRecruitDegree: String,
        first: LearnGuideMajor?,
    ): List<LearnGuideMajor> {
        // 硕士科目层级，固定：tab，二级学科，特殊专业。没有二级学科数据
        return emptyList()
    }

    /**
     * Only first is used to build the query. The second argument does not affect the request.
     */
    override suspend fun loadThirdLevelData(selectRecruitDegree: String, first: LearnGuideMajor?, second: LearnGuideMajor?): List<LearnGuideMajor> {
        val majorDataResultDef = apiCall {
            val param = LearnGuideMajorQuery(questionCode.value, LearnGuideMajorQueryParam(
                selectRecruitDegree.replace("全部", ""),
                majorCategoryQuery = first?.majorName ?: "")
            )
            return@apiCall guideApi.getMajorOuterOptions(param.toMapByMoShi())
        }
        if (majorDataResultDef is Success) {
            // A failed call or a null payload both yield an empty list, so callers cannot tell the
            // two apart.
            return majorDataResultDef.data?.majors ?: emptyList()
        }
        return emptyList()
    }
}
