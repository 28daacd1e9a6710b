/*
 * Loads the album works for the current user and turns them into card data for the fragment. A
 * nonzero area or course-table id requests that album; when both are zero, it requests the
 * recently updated list. Before the items become cards, each gets its column count, list position
 * and display flags. These come from the same id rules the fragment uses for its grid. The
 * response itself is kept in the wrapper as data.
 */
package com.ixtavan.syrabex.confucianism.ui.expansion.album

import com.ixtavan.app_resource.dto.CardDto
import com.ixtavan.common_library.card.CardDataWrapper
import com.ixtavan.common_library.card.CardViewModel
import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.dto.ExpansionItemCardDto
import com.ixtavan.syrabex.confucianism.ui.expansion.dto.response.ExpansionAlbumResponseDto
import com.ixtavan.syrabex.confucianism.ui.expansion.request.ExpansionRequestRepo
import com.ixtavan.user.UserConstants

class ExpansionAlbumFragmentViewModel : CardViewModel<ExpansionAlbumResponseDto>() {

    var areaId = 0
    var courseTableId = 0

    override suspend fun requestData(): CardDataWrapper<ExpansionAlbumResponseDto> {
        // 作品列表
        val responseDto = if (areaId != 0 || courseTableId != 0) {
            ExpansionRequestRepo.expansionAlbumRequest(UserConstants.getUserInfo().uid, areaId, courseTableId)
        } else { // 均为0表示最近更新
            ExpansionRequestRepo.expansionRecentlyRequest(UserConstants.getUserInfo().uid)
        }
        // handleResponse fills the wrapper in place, and its returned list is not used here.
        return CardDataWrapper<ExpansionAlbumResponseDto>().apply {
            handleResponse(responseDto, this)
        }
    }

    private fun handleResponse(responseDto: ExpansionAlbumResponseDto?,
                               cardDataWrapper: CardDataWrapper<ExpansionAlbumResponseDto>): List<CardDto> {
        val cardList = ArrayList<CardDto>()
        // A null response or a null list yields an empty card list, while data is still set to the
        // possibly null response.
        responseDto?.list?.apply {
            handleCardData(this)
            cardList.addAll(this)
        }

        cardList.apply {
            cardDataWrapper.data = responseDto
            cardDataWrapper.cardList = this
        }
        return cardList
    }

    private fun handleCardData(itemDataList: List<ExpansionItemCardDto>) {
        // 设置列数及首位标签
        itemDataList.forEachIndexed { index, expansionItemDto ->
            expansionItemDto.setLineSize(
                ExpansionAlbumActivity.getLineSize(areaId, courseTableId), index, 2)
                .apply {
                    // 有专区或课表时显示作品数量
                    this.showAlbumNum = ExpansionAlbumActivity.showAlbumNum(areaId, courseTableId)
                    // For example, areaId 3 gives showAlbumNum true and showTypeMark false, while
                    // the recently updated list, with both ids zero, shows the type mark and hides
                    // the count.
                    this.showTypeMark = !this.showAlbumNum // 类型标记与作品数量显示相反
                }
            expansionItemDto.isFirst = false
        }

    }

    companion object {
        const val TAG: String = "ExpansionAlbumFragmentViewModel"
    }

}
