/*
 * Loads the catalogue list one month at a time from CourseRequestRepo and turns each page into
 * week cards. monthLevel is the paging cursor: requestData resets it from groupDto, and
 * handleResponse moves it to the page's nextIndexId so the next requestLoadMoreData asks for the
 * following month. listType, courseTableId and groupDto must be set before either request runs.
 */
package com.ixtavan.syrabex.confucianism.ui.catalogue.third.fragment

import com.ixtavan.app_resource.dto.CardDto
import com.ixtavan.common_library.card.CardDataWrapper
import com.ixtavan.common_library.card.CardViewModel
import com.ixtavan.syrabex.confucianism.ui.catalogue.third.dto.CatalogueThirdChildPageDto
import com.ixtavan.syrabex.confucianism.ui.catalogue.third.dto.CatalogueThirdGroupDto
import com.ixtavan.syrabex.confucianism.ui.home.fragment.study.child.request.CourseRequestRepo

/**
 * @describe: 全目录三级列表Fragment ViewModel
 */
class CatalogueThirdChildFragmentViewModel(
) : CardViewModel<CatalogueThirdChildPageDto>() {
    var monthLevel = 1 //第几个月
    var listType = 1 //0已完成，1已购买，2未完成 全部 3常做练习
    var courseTableId = 0 //当前科目表id
    lateinit var groupDto: CatalogueThirdGroupDto

    override suspend fun requestData(): CardDataWrapper<CatalogueThirdChildPageDto> {
        if (listType == 2) {
            this.monthLevel = groupDto.firstNotFinishMonth
            // For the unfinished list with a notFinishCount of 0, an empty card list is returned
            // and no request is made.
            if (groupDto.notFinishCount == 0) {
                val cardDataWrapper = CardDataWrapper<CatalogueThirdChildPageDto>()
                cardDataWrapper.cardList = ArrayList()
                return cardDataWrapper
            }
        } else {
            this.monthLevel = groupDto.firstMonth
        }
        var catalogueThirdChildPageDto: CatalogueThirdChildPageDto? =
            CourseRequestRepo.getCatalogueThirdChildPageDto(courseTableId, this@CatalogueThirdChildFragmentViewModel.monthLevel, listType)

        val cardDataWrapper = CardDataWrapper<CatalogueThirdChildPageDto>()
        handleResponse(catalogueThirdChildPageDto, cardDataWrapper)
        return cardDataWrapper
    }

    /**
     * Uses the cursor left by the previous handleResponse instead of working it out again.
     */
    override suspend fun requestLoadMoreData(): CardDataWrapper<CatalogueThirdChildPageDto> {
        var catalogueThirdChildPageDto: CatalogueThirdChildPageDto? =
            CourseRequestRepo.getCatalogueThirdChildPageDto(courseTableId, this@CatalogueThirdChildFragmentViewModel.monthLevel, listType)

        val cardDataWrapper = CardDataWrapper<CatalogueThirdChildPageDto>()
        handleResponse(catalogueThirdChildPageDto, cardDataWrapper)
        return cardDataWrapper
    }

    @Synchronized
    private fun handleResponse(
        pageInfoDto: CatalogueThirdChildPageDto?,
        cardDataWrapper: CardDataWrapper<CatalogueThirdChildPageDto>
    ): List<CardDto> {
        val arrayList = ArrayList<CardDto>()
        if (pageInfoDto != null) {
            cardDataWrapper.data = pageInfoDto
            for (item in pageInfoDto.weekListInfo ?: emptyList()) {
                // Weeks without courses are left out of the cards entirely.
                if (item.courseInfoList.isNotEmpty()) {
                    item.courseInfoList.forEachIndexed { index,courseInfo->
                        courseInfo.dtoFrom = 1
                        courseInfo.subjectId = pageInfoDto.subjectId
                        courseInfo.courseTableId = courseTableId
                        // 标记每周最后一节课
                        if (index == item.courseInfoList.size - 1) {
                            // In a week of three courses only the item at index 2 is flagged;
                            // earlier items keep whatever isEnd they arrived with.
                            courseInfo.isEnd = true
                        }
                    }
                    item.monthName = pageInfoDto.monthName
                    arrayList.add(item)
                }
            }
        }
        // A null page resets the cursor to month 1; otherwise a nextIndexId of 4, for example,
        // makes the next load-more request ask for month 4.
        monthLevel = pageInfoDto?.nextIndexId ?: 1
        // Paging ends when the page reports no next month or when no page came back at all.
        cardDataWrapper.isEnd = pageInfoDto?.hasNext?.not() ?: true
        cardDataWrapper.cardList = arrayList
        return arrayList
    }

}
