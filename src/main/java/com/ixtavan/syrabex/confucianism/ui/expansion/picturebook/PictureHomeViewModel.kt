/*
 * Loads the picture-book album for the current user's uid and the area and course-table IDs that
 * the activity assigns. A non-null result is wrapped as success and a null one as no data.
 */
package com.ixtavan.syrabex.confucianism.ui.expansion.picturebook

import com.ixtavan.common_library.base.data.LoadDataWrapper
import com.ixtavan.common_library.base.data.LoadStatus
import com.ixtavan.common_library.base.viewmodel.BaseViewModel
import com.ixtavan.syrabex.confucianism.ui.expansion.dto.response.ExpansionAlbumResponseDto
import com.ixtavan.syrabex.confucianism.ui.expansion.request.ExpansionRequestRepo
import com.ixtavan.user.UserConstants

/**
 * PackageName : com.ixtavan.syrabex.confucianism.ui.expansion.picturebook
 */

class PictureHomeViewModel : BaseViewModel<ExpansionAlbumResponseDto>(){

    /**
     * Both IDs are read when the request is made, so they must be set before loading starts; each
     * stays 0 if never assigned.
     */
    var areaId : Int = 0
    var courseTableId : Int = 0

    companion object {
        const val TAG = "PictureHomeViewModel"
    }

    override suspend fun onLoadData(): LoadDataWrapper<ExpansionAlbumResponseDto> {
        val data = requestData()
        return if (data != null) {
            LoadDataWrapper(LoadStatus.STATUS_LOAD_SUCCESS, data)
        } else {
            LoadDataWrapper(LoadStatus.STATUS_LOAD_NO_DATA, data)
        }
    }

    private suspend fun requestData() = ExpansionRequestRepo.expansionAlbumRequest(UserConstants.userInfo.uid,areaId,courseTableId)

}
