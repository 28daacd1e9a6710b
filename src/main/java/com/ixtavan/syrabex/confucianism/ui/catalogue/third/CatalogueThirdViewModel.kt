/*
 * Loads the group data for one course table. onLoadData asks the course repository for the table
 * set in cTableId, keeps the result in mData, and wraps it with a success or error status
 * depending on whether it is null.
 */
package com.ixtavan.syrabex.confucianism.ui.catalogue.third

import com.ixtavan.common_library.base.data.LoadDataWrapper
import com.ixtavan.common_library.base.data.LoadStatus
import com.ixtavan.common_library.base.viewmodel.BaseViewModel
import com.ixtavan.syrabex.confucianism.ui.catalogue.third.dto.CatalogueThirdGroupDto
import com.ixtavan.syrabex.confucianism.ui.home.fragment.study.child.request.CourseRequestRepo

class CatalogueThirdViewModel : BaseViewModel<CatalogueThirdGroupDto>() {

    /**
     * The owning activity must set this before a load starts. Otherwise the request uses the
     * default 0.
     */
    var cTableId: Int = 0

    private var mData: CatalogueThirdGroupDto? = null

    override suspend fun onLoadData(): LoadDataWrapper<CatalogueThirdGroupDto> {
        mData = requestData()
        // A null result is reported as an error. The null data is still passed in the wrapper.
        return if (mData != null) {
            LoadDataWrapper(LoadStatus.STATUS_LOAD_SUCCESS, mData)
        } else {
            LoadDataWrapper(LoadStatus.STATUS_LOAD_ERROR, mData)
        }
    }

    private suspend fun requestData(): CatalogueThirdGroupDto? {
        return CourseRequestRepo.getCatalogueThirdPageTabDto(cTableId)
    }
}
