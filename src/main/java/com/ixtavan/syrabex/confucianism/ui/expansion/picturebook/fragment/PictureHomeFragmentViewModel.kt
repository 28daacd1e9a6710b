/*
 * Loads one album's course cards for the current user and turns the response into the card list
 * the card base class expects. The load starts on the first resume.
 */
package com.ixtavan.syrabex.confucianism.ui.expansion.picturebook.fragment

import com.ixtavan.app_resource.dto.CardDto
import com.ixtavan.common_library.card.CardDataWrapper
import com.ixtavan.common_library.card.CardViewModel
import com.ixtavan.syrabex.confucianism.ui.expansion.dto.response.ExpansionAlbumCourseResponseDto
import com.ixtavan.syrabex.confucianism.ui.expansion.request.ExpansionRequestRepo
import com.ixtavan.user.UserConstants

/**
 * PackageName : com.ixtavan.syrabex.confucianism.ui.expansion.picturebook.fragment
 */
class PictureHomeFragmentViewModel : CardViewModel<ExpansionAlbumCourseResponseDto>() {

    var albumId: Int = 0
    var contentTypeId: Int = 0

    companion object {
        const val TAG = "PictureHomeFragmentViewModel"
    }

    override suspend fun requestData(): CardDataWrapper<ExpansionAlbumCourseResponseDto> {

        val responseDto =
            ExpansionRequestRepo.expansionAlbumCourseRequest(UserConstants.userInfo.uid, albumId, contentTypeId)

        val cardDataWrapper = CardDataWrapper<ExpansionAlbumCourseResponseDto>()
        handleResponse(responseDto, cardDataWrapper)
        return cardDataWrapper
    }


    /**
     * Always sets cardList, using an empty list when the response or its list is null, so the
     * caller never gets a wrapper without a list. The returned list is the same one stored in
     * cardList.
     */
    private fun handleResponse(
        responseDto: ExpansionAlbumCourseResponseDto?,
        cardDataWrapper: CardDataWrapper<ExpansionAlbumCourseResponseDto>
    ): List<CardDto> {

        val cardDtoList = mutableListOf<CardDto>()

        if (responseDto != null) {
            responseDto.list?.let { list ->
                cardDtoList.addAll(list)
            }
            cardDataWrapper.cardList = cardDtoList
            return cardDtoList
        } else {
            cardDataWrapper.cardList = cardDtoList
            return cardDtoList
        }
    }

    override fun onFirstResume() {
        super.onFirstResume()

        // loadData runs after the base class's own first-resume handling and uses the albumId and
        // contentTypeId set by the fragment.
        loadData()
    }

}
