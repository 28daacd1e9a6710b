/*
 * Loads the course list for one album for the current user and wraps it for the card list.
 * requestData queries ExpansionRequestRepo with the user's uid, albumId and contentTypeId.
 * handleResponse then sets spanCnt on every returned card and stores both the card list and the
 * raw response in a CardDataWrapper. The fragment sets albumId, contentTypeId and spanCnt on this
 * view model, and onResume reloads the data through loadData.
 */
package com.ixtavan.syrabex.confucianism.ui.expansion.course

import com.ixtavan.app_resource.dto.CardDto
import com.ixtavan.common_library.card.CardDataWrapper
import com.ixtavan.common_library.card.CardViewModel
import com.ixtavan.syrabex.confucianism.ui.expansion.dto.response.ExpansionAlbumCourseResponseDto
import com.ixtavan.syrabex.confucianism.ui.expansion.request.ExpansionRequestRepo
import com.ixtavan.user.UserConstants

class ExpansionAlbumCourseFragmentViewModel : CardViewModel<ExpansionAlbumCourseResponseDto>() {

    var albumId: Int = 0

    var contentTypeId: Int = 0

    var spanCnt: Int = 1

    override suspend fun requestData(): CardDataWrapper<ExpansionAlbumCourseResponseDto> {
        val uid = UserConstants.getUserInfo().uid
        val expansionAlbumCourseResponseDto = ExpansionRequestRepo.expansionAlbumCourseRequest(uid, albumId, contentTypeId)
        val wrapper = CardDataWrapper<ExpansionAlbumCourseResponseDto>()
        // The wrapper is filled in place; the list that handleResponse returns is not used here.
        handleResponse(expansionAlbumCourseResponseDto, wrapper)
        return wrapper
    }

    private fun handleResponse(
        responseDto: ExpansionAlbumCourseResponseDto?,
        cardDataWrapper: CardDataWrapper<ExpansionAlbumCourseResponseDto>)
    : List<CardDto> {
        val list = mutableListOf<CardDto>()
        // A null response or a null list leaves the card list empty, while data still receives the
        // response, which may be null.
        responseDto?.list?.apply {
            forEach {
                it.spanCnt = spanCnt
                list.add(it)
            }
        }
        cardDataWrapper.cardList = list
        cardDataWrapper.data = responseDto
        return list
    }

    override fun onResume() {
        super.onResume()
        // Each call reloads the list through loadData after the base onResume runs.
        loadData()
    }

    companion object {
        const val TAG = "ExpansionAlbumCourseFragmentViewModel"
    }
}
