/*
 * Decides what the top-right banner slot of the course section list shows. A study report template
 * wins when the server marks it visible. Otherwise an operations ad with a non-empty icon is
 * shown, and if there is neither, the slot is hidden. refreshAdOrStudyData swaps in two fresh
 * CompletableDeferreds, then starts the ad load through a listener callback and the study-data
 * request in a coroutine. A second coroutine waits on both deferreds before writing one state into
 * sectionBannerState. Because the deferreds are shared fields, each refresh must replace them
 * before the fetches start.
 */
package com.callaria.superclass.coursesectionlist.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.common.banner.api.ValdeNixBannerDataModel
import com.callaria.superclass.common.banner.bean.ValdeNixBanner
import com.callaria.superclass.common.banner.utils.BannerUtilsV2
import com.callaria.superclass.coursesectionlist.api.StudyApi
import com.callaria.superclass.coursesectionlist.data.AdUiState
import com.callaria.superclass.coursesectionlist.data.CourseSectionBannerUiState
import com.callaria.superclass.coursesectionlist.data.HideBannerUiState
import com.callaria.superclass.coursesectionlist.data.NoReportUiState
import com.callaria.superclass.coursesectionlist.data.StudyReportUiState
import com.callaria.superclass.coursesectionlist.model.NoReportData
import com.callaria.superclass.coursesectionlist.model.ReportTemplateData
import com.callaria.superclass.coursesectionlist.model.StudyReportData
import com.callaria.superclass.coursesectionlist.model.UnknownReport
import com.callaria.superclass.network.retrofit.kotlin.Failure
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall

import io.reactivex.disposables.Disposable

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class CourseSectionListViewModel : ViewModel() {

    /**
     * Starts hidden, so the UI shows nothing until both sources have answered.
     */
    private val _sectionBannerState = MutableStateFlow<CourseSectionBannerUiState>(HideBannerUiState)
    val sectionBannerState = _sectionBannerState.asStateFlow()

    /**
     * Held so that a later refresh or onCleared can dispose an ad load that is still running.
     */
    private var adObservable: Disposable? = null
    private var adCompletableDefer: CompletableDeferred<ValdeNixBanner?> = CompletableDeferred()
    private var reportTemplateCompletableDefer: CompletableDeferred<ReportTemplateData> = CompletableDeferred()

    override fun onCleared() {
        adObservable?.dispose()
    }

    /**
     * 右上角配位
     * 这里使用 Deferred 优先级的逻辑，学习报告模板优先级最高，其次是运营广告，都没有时隐藏
     */
    private suspend fun combineAdAndStudyData() {
        // Awaits the ad first and then the report, so the state is updated only after both are
        // completed; if the ad listener never calls back, no state is written.
        val banner = adCompletableDefer.await()
        val reportTemplateData = reportTemplateCompletableDefer.await()
        _sectionBannerState.update {
            // Example: a visible StudyReportData is shown over any ad, while an invisible report,
            // or the UnknownReport from a failed request, falls back to the ad.
            if (reportTemplateData.visible) {
                when (reportTemplateData) {
                    is NoReportData -> NoReportUiState(questionnaireData = reportTemplateData.questionnaireData)
                    is StudyReportData -> StudyReportUiState(reportDetailData = reportTemplateData.reportDetailData)
                    UnknownReport -> banner.toUiState()
                }
            } else {
                banner.toUiState()
            }
        }
    }

    /**
     * A null banner, or one whose material icon is null or empty, maps to HideBannerUiState, so an
     * ad without an image never takes the slot.
     */
    private fun ValdeNixBanner?.toUiState(): CourseSectionBannerUiState {
        return if (this == null) {
            HideBannerUiState
        } else {
            val icon = this.material?.icon
            if (icon.isNullOrEmpty()) HideBannerUiState
            else AdUiState(this)
        }
    }

    private fun fetchAd() {
        adObservable?.dispose()
        // Captures the current deferred so that a callback from this load completes its own
        // deferred, not one created by a later refresh.
        val deferred = adCompletableDefer
        adObservable = ValdeNixBannerDataModel.loadBannerData(Env.getApplication(),
                BannerUtilsV2.getBannerPosition("STUDY_COURSE_SECTION_PREDICTION"),
                object : ValdeNixBannerDataModel.LoadBannerAbsListener() {
                    override fun onFirstIconUrlFail() {
                        super.onFirstIconUrlFail()
                        deferred.complete(null)
                    }

                    override fun onFirstIconUrlSuccess(url: String?, banner: ValdeNixBanner) {
                        super.onFirstIconUrlSuccess(url, banner)
                        deferred.complete(banner)
                    }
                })
    }

    @OptIn(ExperimentalStdlibApi::class)
    private suspend fun fetchStudyData(clazzNumber: String) {
        val result = apiCall {
            StudyApi
                    .courseSectionListService
                    .fetchLearnData(mapOf("clazzNumber" to clazzNumber))
        }
        // A failed request completes with UnknownReport instead of leaving the deferred pending,
        // so combineAdAndStudyData can still fall back to the ad.
        when (result) {
            is Success -> reportTemplateCompletableDefer.complete(result.data)
            is Failure -> reportTemplateCompletableDefer.complete(UnknownReport)
        }
    }

    fun refreshAdOrStudyData(clazzNumber: String) {
        // New deferreds are needed because a completed CompletableDeferred ignores further
        // complete calls and would keep returning the previous result.
        adCompletableDefer = CompletableDeferred()
        reportTemplateCompletableDefer = CompletableDeferred()
        fetchAd()
        // The fetch and the combine run as sibling coroutines in viewModelScope, so the combine
        // waits on the deferreds rather than on fetchStudyData returning, and both are cancelled
        // when the ViewModel is cleared.
        viewModelScope.launch {
            launch {
                fetchStudyData(clazzNumber = clazzNumber)
            }
            launch {
                combineAdAndStudyData()
            }
        }
    }
}
