/*
 * Loads the next page of moments for the care or circle page and pushes it to the view. The
 * request is picked by pageType, and its result replaces momentModule. The cards are then posted
 * as an event, using the pagingListSize offset from before this page, and the offset is advanced
 * afterwards. Any result other than Success goes to onRequestFailed. pagingEnabled is turned back
 * on in either case.
 */
package com.valdenix.course.viewmodel

import com.valdenix.course.ModuleCodeEnum
import com.valdenix.course.api.model.HomeModuleData
import com.valdenix.course.api.param.CareMoreRequestParam
import com.valdenix.course.api.param.CircleMomentMoreRequestParam
import com.valdenix.course.data.PageType
import com.valdenix.course.data.SubjectPageState
import com.valdenix.course.event.HomeViewChangeEvent
import com.callaria.superclass.network.retrofit.kotlin.Failure
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import org.greenrobot.eventbus.EventBus

internal suspend fun NewHomeViewModel.fetchCareList(pageType: Int, careFooterText: String) {

    // The care page pages by the number of the last loaded moment, and sends "-1" when the module
    // has no moments yet. Every other page type pages by the module's record cursor.
    val homeResult = if (pageType == PageType.CARE.value) {
        apiCall {
            getHomeApi().getMomentQuery(
                CareMoreRequestParam(
                    lastMomentNumber = "${momentModule.moduleData.moments.lastOrNull()?.momentDetail?.momentNumber ?: -1}"
                )
            )
        }
    } else {
        apiCall {
            getHomeApi().getCircleMomentQuery(
                CircleMomentMoreRequestParam(
                    record = momentModule.moduleData.record
                )
            )
        }
    }
    // This is set before the result is checked, so paging is re-enabled after a failed request as
    // well.
    pagingEnabled = true
    if (homeResult is Success) {
        momentModule = momentModule.copy(
            moduleCode = ModuleCodeEnum.MOMENT_FOLLOW.moduleCode,
            moduleData = HomeModuleData(
                hasMore = homeResult.data.hasMore,
                calibrate = true,
                momentItems = homeResult.data.moments,
                record = homeResult.data.record
            )
        )
        // The event is built before pagingListSize grows, so the new cards get the old offset. For
        // example, with 20 cards already shown, the new page is built from offset 20, and then the
        // count grows by the page's moment count.
        EventBus.getDefault().post(
            HomeViewChangeEvent(
                subjectId = pageTag,
                homeModuleDatas = getMomentCardsListFromMomentModule(
                    momentModule, pagingListSize, viewModeParams.momentEdit, viewModeParams.pageType?:-1
                ),
                moduleCode = momentModule.moduleCode,
                momentFooterText = careFooterText
            )
        )
        pagingListSize += momentModule.moduleData.moments.size
        mutablePageState.value = SubjectPageState.HasData
    } else {
        // Failures are reported under the recommend-list module code. The message is null when the
        // result is not a Failure.
        onRequestFailed(
            moduleCode = ModuleCodeEnum.SECTION_CODE_RECOMMEND_LIST.moduleCode,
            message = (homeResult as? Failure)?.exception?.message
        )
    }
}
