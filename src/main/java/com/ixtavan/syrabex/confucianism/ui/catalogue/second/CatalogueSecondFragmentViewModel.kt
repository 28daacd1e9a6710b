/*
 * Loads the second-level catalogue and turns it into the card list for CatalogueSecondFragment.
 * requestData fetches the page from CourseRequestRepo and passes it, with a new wrapper, to
 * handleResponse. handleResponse stores the page as the wrapper's data. It then fills cardList
 * with the courses split into an in-progress group and an ended group, each preceded by a title
 * card. A null page gives a wrapper with no data set and an empty cardList.
 */
package com.ixtavan.syrabex.confucianism.ui.catalogue.second

import com.ixtavan.app_resource.dto.CardDto
import com.ixtavan.common_library.card.CardDataWrapper
import com.ixtavan.common_library.card.CardViewModel
import com.ixtavan.syrabex.confucianism.ui.catalogue.second.dto.CatalogueSecondCourseTableCardDto
import com.ixtavan.syrabex.confucianism.ui.catalogue.second.dto.CatalogueSecondPageDto
import com.ixtavan.syrabex.confucianism.ui.catalogue.second.dto.CatalogueSecondTitleCardDto
import com.ixtavan.syrabex.confucianism.ui.home.fragment.study.child.request.CourseRequestRepo

class CatalogueSecondFragmentViewModel: CardViewModel<CatalogueSecondPageDto>() {
    companion object{
        const val TAG = "CatalogueSecondFragmentViewModel"
    }
    override suspend fun requestData(): CardDataWrapper<CatalogueSecondPageDto> {
        val secondCatalogue = CourseRequestRepo.getSecondCatalogue()
        return CardDataWrapper<CatalogueSecondPageDto>().also {
            handleResponse(secondCatalogue,it)
        }
    }

    /**
     * Synchronized on this view model instance, so concurrent calls run one at a time. Each call
     * still fills only the wrapper it is given.
     */
    @Synchronized
    private fun handleResponse(
        coursePageInfo: CatalogueSecondPageDto?,
        cardDataWrapper: CardDataWrapper<CatalogueSecondPageDto>
    ): List<CardDto> {
        val firstCardsList = arrayListOf<CardDto>()
        coursePageInfo?.let {
            cardDataWrapper.apply {
                this.data = it
            }
            // 构造课程列表
            val unCompleteList = arrayListOf<CatalogueSecondCourseTableCardDto>()
            val completeList = arrayListOf<CatalogueSecondCourseTableCardDto>()
            // Every element of list is expected to be a CatalogueSecondCourseTableCardDto, because
            // the cast is a hard cast. A learnState of 1 goes to the in-progress group, and any
            // other value goes to the ended group. Within each group the source order is kept.
            it.list.forEach { course ->
                val courseCard = course as CatalogueSecondCourseTableCardDto
                if(courseCard.learnState == 1) unCompleteList.add(courseCard) else completeList.add(courseCard)

            }
            // A group that is empty gets no title. For example, three courses that all have
            // learnState 2 give [title 已结束, c1, c2, c3]. Mixed states put every learnState 1
            // course first, under 进行中.
            if(unCompleteList.isNotEmpty()) {
                firstCardsList.add(CatalogueSecondTitleCardDto().apply { this.name = "进行中" })
                firstCardsList.addAll(unCompleteList)
            }
            if(completeList.isNotEmpty()) {
                firstCardsList.add(CatalogueSecondTitleCardDto().apply { this.name = "已结束" })
                firstCardsList.addAll(completeList)
            }
        }
        cardDataWrapper.apply {
            // cardList is assigned even when the page is null, so the wrapper never carries a list
            // left over from an earlier response.
            this.cardList = firstCardsList
        }
        return firstCardsList
    }
}
