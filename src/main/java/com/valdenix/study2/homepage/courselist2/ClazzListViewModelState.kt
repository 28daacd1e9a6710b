/*
 * Turns the course list screen's raw state into a ClazzListUiState. toUiState is the entry point.
 * For unsigned, loading or failed status with no modules and no ad, it returns NoData; otherwise
 * it calls buildUiState. buildUiState returns HasAd or NoData when there are no modules, and
 * otherwise flattens every module, in order, into one list of section titles, card rows, toggle
 * rows and section cards. Flattening stops early after a style 0 module with hasMore, or after an
 * expanded style 1 module that is over its closeSize and has hasMore. An anchor index is kept only
 * for the module at position 0.
 */
package com.valdenix.study2.homepage.courselist2

import com.valdenix.coursedata.api.model.CourseListData
import com.valdenix.study2.homepage.common.RequestType
import com.valdenix.study2.homepage.common.UiStatus
import com.valdenix.study2.homepage.courselist2.model.ClazzCardItem
import com.valdenix.study2.homepage.statistic.track

/**
 * By default anchoring is off, both anchor indices are -1, showLoading is true, and there is a
 * single subject filter.
 */
data class ClazzListViewModelState(
    val uiStatus: UiStatus,
    val requestType: RequestType = RequestType.NORMAL,

    val showLoading: Boolean = true, //loading是否显示，无数据的情况下控制
    val moduleDataList: List<ClazzListModuleData> = listOf(),
    val courseAd: CourseListData? = null,
    val title: String = "",
    val bottomDesc: String = "", // 课程列表更多课程提示语

    val needAnchor: Boolean = false,
    val moduleAnchorIndex: Int = -1,
    val moduleCardAnchorIndex: Int = -1,

    val filterUiList: List<FilterUiState> = listOf(
        FilterUiState(
            type = FilterUiState.TYPE_SUBJECT,
            defaultTitle = "科目"
        )
    )
) {
    // -------------------------------
    // 构建UI model
    // -------------------------------
    /**
     * 无数据(课程、补课包状态、默认课程)[NoData]
     * 存在课程、补课包、默认课程[HasCourses]
     */
    private fun buildUiState(): ClazzListUiState {
        // An empty module list never reaches the loop. The ad wins when it has any courses, which
        // is also why the !! below cannot hit null.
        if (moduleDataList.isEmpty()) {
            return if (courseAd?.courseList.orEmpty().isNotEmpty()) {
                // 默认课程，优先级高于无数据提示
                ClazzListUiState.HasAd(uiStatus, requestType, title, filterUiList, courseAd!!)
            } else {
                // 若无课程数据,直接展示空页面
                ClazzListUiState.NoData(uiStatus, requestType, title, filterUiList, showLoading)
            }
        }
        // Collects rows in display order; anchorIndex stays -1 and hasMoreCourse stays false
        // unless a module below sets them.
        val clazzItemList = mutableListOf<ClazzItemUiState>()
        var anchorIndex = -1
        var hasMoreCourse = false

        for (moduleData in moduleDataList){
            when(moduleData.style){
                0 ->{
                    hasMoreCourse = moduleData.hasMore
                    clazzItemList.addAll(createCards(moduleData))
                    // Anchoring applies only to a style 0 module at position 0, whose cards start
                    // at flat index 0, so the card index equals the list position. For example,
                    // moduleCardAnchorIndex 2 with 5 cards gives anchorIndex 2, while -1 also
                    // passes and leaves it -1.
                    if(needAnchor &&
                        moduleAnchorIndex == 0 &&
                        moduleDataList.indexOf(moduleData) == 0 &&
                        moduleCardAnchorIndex <  moduleData.cardList.size
                    ){
                        anchorIndex = moduleCardAnchorIndex
                    }
                    // Once a style 0 module reports more data, all later modules are dropped.
                    if (hasMoreCourse)  // 遇到了hasMore退出
                        break
                }
                1 ->{
                    clazzItemList.add(
                        ClazzItemUiState(
                            moduleData.type,
                            moduleData.style,
                            moduleData.title,
                            itemType = ClazzItemUiState.TYPE_SECTION_TITLE
                        )
                    )
                    // With closeSize 3 and 5 cards, a collapsed section shows 3 cards plus an
                    // expand row, and an expanded one shows all 5 plus a fold row. A section of 3
                    // or fewer cards shows them all with no toggle.
                    if (moduleData.cardList.size <= moduleData.closeSize){
                        clazzItemList.addAll(createCards(moduleData))
                    }else{
                        // Here the card count exceeds closeSize, so cardList[i] stays in range.
                        if (!moduleData.isExpanded){
                            // 不展开，展示折叠区域
                            for (i in 0 until moduleData.closeSize){
                                clazzItemList.add(createCardItem(moduleData.cardList[i], i, moduleData))
                            }
                            clazzItemList.add(// 全部折叠
                                ClazzItemUiState(
                                    moduleData.type,
                                    moduleData.style,
                                    moduleData.title,
                                    itemType = ClazzItemUiState.TYPE_SECTION_BOTTOM_TOGGLE_EXPAND//全部折叠,点击箭头状态
                                )
                            )
                        }else{
                            clazzItemList.addAll(createCards(moduleData))
                            // An expanded section that still has more data gets no fold row and
                            // ends the loop, just as style 0 does.
                            if (!moduleData.hasMore){
                                clazzItemList.add(
                                    ClazzItemUiState(
                                        moduleData.type,
                                        moduleData.style,
                                        moduleData.title,
                                        itemType = ClazzItemUiState.TYPE_SECTION_BOTTOM_TOGGLE_FOLD//全部展开
                                    )
                                )
                            }else{
                                //展开更多hasMore 遇到了要退出
                                hasMoreCourse = true
                                break
                            }
                        }
                    }

                }
                // Style 2 adds only a section card row and none of its cards; any other style
                // value adds nothing.
                2 ->{
                    clazzItemList.add(
                        ClazzItemUiState(
                            moduleData.type,
                            moduleData.style,
                            moduleData.title,
                            itemType = ClazzItemUiState.TYPE_SECTION_CARD
                        )
                    )
                }
            }
        }

        return ClazzListUiState.HasCourses(
            uiStatus,
            requestType,
            title,
            filterUiList,
            clazzItemList,
            anchorIndex,
            hasMoreCourse
        )
    }

    private fun createCards(moduleData: ClazzListModuleData): List<ClazzItemUiState> {
        return moduleData.cardList.mapIndexed { sectionIndex, clazzCardItem ->
            createCardItem(clazzCardItem, sectionIndex, moduleData)
        }
    }

    /**
     * Every card row carries its module's type, style and title. index is the 1-based position
     * within the module, so the first card gets 1.
     */
    private fun createCardItem(
        clazzItemData: ClazzCardItem,
        sectionIndex: Int,
        moduleData: ClazzListModuleData,
    ): ClazzItemUiState {
        return ClazzItemUiState(
            moduleData.type,
            moduleData.style,
            moduleData.title,
            itemType = ClazzItemUiState.TYPE_CLAZZ_CARD,
            cardData = clazzItemData,
            index = sectionIndex + 1
        )
    }

    /**
     * UiState适配
     */
    fun toUiState(): ClazzListUiState {
        // Logs the whole state through toString on every conversion.
        track("学习中心首页数据变化：$this")
        return when (uiStatus) {
            // "未登陆"和"加载中"或"失败", 如果moduleDataList中没有数据，可以显示"无数据"UI状态
            UiStatus.UNSIGNED,
            UiStatus.LOADING,
            UiStatus.FAILED -> {
                // This checks the ad object, not its course list. An ad with an empty list goes to
                // buildUiState, which returns NoData with the stored showLoading and requestType.
                if (moduleDataList.isEmpty() && courseAd == null) {
                    // compat 无网时展示无网界面
                    val showLoading =
                        if (showLoading || uiStatus == UiStatus.LOADING) true else false
                    ClazzListUiState.NoData(
                        uiStatus,
                        RequestType.NORMAL,
                        title,
                        filterUiList,
                        showLoading
                    )
                } else {
                    buildUiState()
                }
            }
            // 成功
            UiStatus.SUCCESS -> {
                buildUiState()
            }
        }
    }
}
