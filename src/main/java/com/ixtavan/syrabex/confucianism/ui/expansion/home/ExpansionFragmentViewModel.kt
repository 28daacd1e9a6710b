/*
 * Builds the card list for the expansion home screen: requestData fetches an ExpansionResponseDto
 * for the current user's uid, and handleResponse turns it into an ordered list of CardDto. That
 * list is stored on the CardDataWrapper alongside the raw response. The order is banners, then the
 * recent section (a title plus one collection card), then each non-empty recommend area as a title
 * followed by its cards. handleCardData and the recent and topic branches choose row sizes from
 * RouterPath.IS_PAD. onResume reloads, so the list is rebuilt on every resume.
 */
package com.ixtavan.syrabex.confucianism.ui.expansion.home

import com.ixtavan.app_resource.dto.CardDto
import com.ixtavan.arouter.RouterPath
import com.ixtavan.common_library.card.CardDataWrapper
import com.ixtavan.common_library.card.CardViewModel
import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.dto.ExpansionCollectionCardDto
import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.dto.ExpansionItemCardDto
import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.title.ExpansionTitleCardDto
import com.ixtavan.syrabex.confucianism.ui.expansion.dto.response.ExpansionResponseDto
import com.ixtavan.syrabex.confucianism.ui.expansion.request.ExpansionRequestRepo
import com.ixtavan.user.UserConstants

class ExpansionFragmentViewModel:CardViewModel<ExpansionResponseDto>() {

    companion object {
        const val TAG = "ExpansionFragmentViewModel"
    }

    /**
     * If the repo returns null, the wrapper comes back with an empty cardList, and this method
     * leaves its data unset.
     */
    override suspend fun requestData(): CardDataWrapper<ExpansionResponseDto> {
        val uid: String = UserConstants.getUserInfo().uid
        val dto: ExpansionResponseDto? = ExpansionRequestRepo.expansionRequest(uid)
        val cardDataWrapper: CardDataWrapper<ExpansionResponseDto> = CardDataWrapper()
        handleResponse(dto, cardDataWrapper)
        return cardDataWrapper
    }

    /**
     * Fills cardDataWrapper in place, setting data and cardList, and also returns the list.
     */
    private fun handleResponse(
        data: ExpansionResponseDto?,
        cardDataWrapper: CardDataWrapper<ExpansionResponseDto>
    ) : List<CardDto> {
        val cardList = mutableListOf<CardDto>()
        if (null != data) {
            cardDataWrapper.data = data
            // All banners go into a single collection card with code 10018 rather than being added
            // one by one.
            if (data.banners.isNotEmpty()) {
                val bannerData =
                    ExpansionCollectionCardDto()
                bannerData.cardCode = 10018
                bannerData.contentList.addAll(data.banners)
                cardList.add(bannerData)
            }
            if (data.recentContent.isNotEmpty()) {
                val titleData = ExpansionTitleCardDto()
                titleData.areaName = "最近在看"
                titleData.contentTypeId = -11
                // The threshold is 4 on both phone and pad, so for example 5 recent items set
                // hasMore to true.
                if (data.recentContent.size > 4) {
                    titleData.hasMore = true
                }
                cardList.add(titleData)
                val recentData = ExpansionCollectionCardDto()
                recentData.cardCode = 10019
                recentData.contentList.addAll(data.recentContent)
                // Pad rows use 6 slots and phone rows 4. Each item is sized with its own index,
                // and the type mark is hidden for recent items.
                val perSize = if (RouterPath.IS_PAD == 1) 6f else 4f
                recentData.contentList.forEachIndexed { index, cardDto ->
                    cardDto.setLineSize(perSize, index, 1).showTypeMark = false
                }
                // Append a "more" entry when the recent list overflows one row
                if (RouterPath.IS_PAD == 1) {
                    // This check runs after sizing, so the appended 10023 item never gets a
                    // setLineSize call. For example, 5 items on phone become 6 entries, while 5
                    // items on pad stay at 5.
                    if (recentData.contentList.size > 6) {
                        recentData.contentList.add(ExpansionItemCardDto().apply {
                            this.mCardCode = 10023
                        })
                    }
                } else {
                    if (recentData.contentList.size > 4) {
                        recentData.contentList.add(ExpansionItemCardDto().apply {
                            this.mCardCode = 10023
                        })
                    }
                }
                cardList.add( recentData)
            }
            // handleCardData mutates the response's own item lists in place, and those same lists
            // are then added to cardList.
            data.recommendAreaList.forEachIndexed { index, expansionCollectionCardDto ->
                if (expansionCollectionCardDto.contentList.isNotEmpty()) {
                    val titleData = ExpansionTitleCardDto()
                    titleData.cloneData(expansionCollectionCardDto)
                    cardList.add( titleData)
                    // Types 12, 13, 32, 33 and 34, and type 0 without display type 2, are
                    // flattened so that each item becomes its own card after the title. Any other
                    // type adds only the title, because the title was appended before this switch.
                    when (expansionCollectionCardDto.contentTypeId) {
                        12 -> {
                            handleCardData(expansionCollectionCardDto.contentList)
                            cardList.addAll(
                                expansionCollectionCardDto.contentList
                            )
                        }
                        13 -> {
                            handleCardData(expansionCollectionCardDto.contentList)
                            cardList.addAll(expansionCollectionCardDto.contentList)
                        }

                        32 -> {
                            handleCardData(expansionCollectionCardDto.contentList)
                            cardList.addAll(expansionCollectionCardDto.contentList)
                        }
                        45 -> {
                            // Type 45 stays grouped in one 10041 collection card, and every item
                            // in it is stamped with contentTypeId 45.
                            val compilationCardData =
                                ExpansionCollectionCardDto()
                            compilationCardData.cardCode = 10041
                            compilationCardData.contentList.addAll(expansionCollectionCardDto.contentList)
                            compilationCardData.contentList.forEachIndexed { index, cardDto ->
                                cardDto.contentTypeId = 45
                            }
                            cardList.add(compilationCardData)
                        }
                        0 -> {
                            // Display type 2 becomes one 10020 collection card with 5 slots per
                            // row on pad and 3 on phone.
                            if (expansionCollectionCardDto.displayTypeId == 2) {
                                val topicCardData =
                                    ExpansionCollectionCardDto()
                                topicCardData.cardCode = 10020
                                topicCardData.contentList.addAll(expansionCollectionCardDto.contentList)
                                val perSize = if (RouterPath.IS_PAD == 1) 5f else 3f
                                topicCardData.contentList.forEachIndexed { index, cardDto ->
                                    cardDto.setLineSize(perSize, index, 1)
                                }
                                // Index 0 always exists because empty areas were skipped above.
                                // Only the first item is retagged 10022.
                                topicCardData.contentList[0].mCardCode =
                                    10022

                                cardList.add( topicCardData)
                            } else {
                                handleCardData(expansionCollectionCardDto.contentList)
                                cardList.addAll(expansionCollectionCardDto.contentList)
                            }
                        }
                        33 -> {
                            handleCardData(expansionCollectionCardDto.contentList)
                            cardList.addAll(expansionCollectionCardDto.contentList)
                        }
                        34 -> {
                            handleCardData(expansionCollectionCardDto.contentList)
                            cardList.addAll(expansionCollectionCardDto.contentList)
                        }
                        else -> {
                        }
                    }
                }
            }
        }
        // This assignment runs even when data is null, so a failed fetch replaces any earlier list
        // with an empty one.
        cardDataWrapper.cardList = cardList
        return cardList
    }

    /**
     * Picks the row size from the item count. On phone, 2 or 4 items give 2 per row and any other
     * count gives 3, so 5 items get 3f. On pad, 3 or 6 items give 3 and other counts give 5, so 4
     * items get 5f. The same size is passed to every item along with its index.
     */
    private fun handleCardData(itemDataList: List<ExpansionItemCardDto>) {
        val perSize = if (RouterPath.IS_PAD == 1) {
            if (itemDataList.size == 3 || itemDataList.size == 6) {
                3f
            } else {
                5f
            }
        } else {
            if (itemDataList.size == 2 || itemDataList.size == 4) {
                2f
            } else {
                3f
            }
        }
        itemDataList.forEachIndexed { index, cardDto ->
            cardDto.setLineSize(perSize, index, 1)
        }
    }

    /**
     * Reloads on every resume, not just the first one, so returning to the screen refetches the
     * data and rebuilds the cards.
     */
    override fun onResume() {
        super.onResume()
        loadData()
    }

    override fun onFirstResume() {
        super.onFirstResume()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
