/*
 * Loads the study group's course tabs, keeps only those marked shown, and returns them as a load
 * result with a flag saying whether the tab list needs rebuilding. Loads run without a loading
 * state on every resume, and once at the start of the next day through a main-looper handler
 * scheduled on first resume. The next-day delay uses the sync service's clock when that service is
 * found. prevStudyGroupDto keeps the last result so each load can compare tab counts.
 * forceRefresh, set on destroy, makes the next comparing load flag an update anyway.
 */
package com.ixtavan.syrabex.confucianism.ui.home.fragment.study

import android.os.Handler
import android.os.Looper
import com.aliyun.svideo.common.utils.DateTimeUtils
import com.ixtavan.common_library.base.data.LoadDataWrapper
import com.ixtavan.common_library.base.data.LoadStatus
import com.ixtavan.common_library.base.viewmodel.BaseViewModel
import com.ixtavan.common_library.service.ServiceManager
import com.ixtavan.common_library.service.iservice.ITimerCheckAndSyncManager
import com.ixtavan.syrabex.confucianism.ui.home.fragment.study.child.request.CourseRequestRepo
import com.ixtavan.syrabex.confucianism.ui.home.fragment.study.dto.group.StudyGroupDto
import com.ixtavan.syrabex.confucianism.ui.home.fragment.study.dto.group.StudyGroupTabDto
import com.ixtavan.syrabex.confucianism.ui.home.fragment.study.dto.group.StudyGroupUpdateDto
import java.util.ArrayList

class StudyGroupViewModel : BaseViewModel<StudyGroupUpdateDto>() {

    companion object {
        const val TAG = "StudyGroupViewModel"
    }

    var areaId = 0
    var courseTableId = 0

    /**
     * Read only when a previous non-empty result exists; it then forces needUpdateTab true once
     * and is cleared.
     */
    private var forceRefresh = false

    /**
     * Only its tab count is read, to compare against the next response.
     */
    private var prevStudyGroupDto: StudyGroupDto? = null

    override fun onFirstResume() {
        super.onFirstResume()
        // Schedules the daily reload once; later resumes reload directly through onResume.
        nextDayRefresh(true)
    }

    // Schedules (or cancels) a reload at the start of the next day
    private fun nextDayRefresh(start: Boolean) {
        if (start) {
            val service = ServiceManager.getInstance().getService(
                ITimerCheckAndSyncManager::class.java,
                "service_timer_check_and_sync_manager"
            ) as ITimerCheckAndSyncManager?
            val time = service?.getCurrentTime() ?: System.currentTimeMillis()
            val refreshTime = DateTimeUtils.getTimeLongToTomorrow(time)

            // Removing first leaves at most one pending refresh if this runs again.
            handler.removeCallbacks(refreshRunnable)
            handler.postDelayed(refreshRunnable, refreshTime)

        } else {
            handler.removeCallbacks(refreshRunnable)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        nextDayRefresh(false)
        // Ensures the next load reports a tab update even if the tab count is unchanged.
        forceRefresh = true
    }

    override suspend fun onLoadData(): LoadDataWrapper<StudyGroupUpdateDto> {
        val resultDto = requestData()
        var needSendEvent = true
        // Comparison applies only after an earlier non-empty result, so the first load always
        // sends true. Example: previous 3 tabs, new 3 gives false, new 4 gives true, new 0 gives
        // DO_NOTHING.
        if ((prevStudyGroupDto?.courseHomeTabs?.size ?: 0) > 0) {
            if (resultDto?.courseHomeTabs?.size == prevStudyGroupDto?.courseHomeTabs?.size) {
                needSendEvent = false
            }
            if (forceRefresh) {
                forceRefresh = false
                needSendEvent = true
            }
            if ((resultDto?.courseHomeTabs?.size ?: 0) <= 0) {
                // Returning before the assignment below keeps the previous non-empty result, so an
                // empty or failed response after a good one leaves the shown tabs alone.
                return LoadDataWrapper(LoadStatus.STATUS_LOAD_DO_NOTHING, null)
            }
        }

        // Stored even when null or empty; a null or empty previous list makes the next load skip
        // the comparison.
        prevStudyGroupDto = resultDto
        return when {
            // Reached only when there was no earlier non-empty result, since otherwise a null
            // response returned DO_NOTHING above.
            resultDto == null -> {
                LoadDataWrapper(
                    status = LoadStatus.STATUS_LOAD_ERROR, data = null
                )
            }
            resultDto.courseHomeTabs.isEmpty() -> {
                LoadDataWrapper(
                    status = LoadStatus.STATUS_LOAD_NO_DATA, data = StudyGroupUpdateDto(resultDto.courseHomeTabs, resultDto.courseUnlockNotify, needUpdateTab = needSendEvent)
                )
            }
            else -> {
                LoadDataWrapper(
                    status = LoadStatus.STATUS_LOAD_SUCCESS, data = StudyGroupUpdateDto(resultDto.courseHomeTabs, resultDto.courseUnlockNotify, needUpdateTab = needSendEvent)
                )
            }
        }
    }

    /**
     * Returns null when the repository does; otherwise the dto's tab list is replaced in place by
     * the tabs whose isShow is true.
     */
    private suspend fun requestData(): StudyGroupDto? {
        val groupDto = CourseRequestRepo.getStudyGroupTabs()
        val newList = ArrayList<StudyGroupTabDto>()
        groupDto?.courseHomeTabs?.forEach {
            if (it.isShow) {
                newList.add(it)
            }
        }
        groupDto?.courseHomeTabs = newList
        return groupDto
    }

    private val handler = Handler(Looper.getMainLooper())

    /**
     * Runs on the main looper, reloading the same way onResume does.
     */
    private val refreshRunnable = Runnable { loadDataWithoutLoading() }

    override fun onResume() {
        super.onResume()
        // Every resume reloads, and onLoadData's count comparison decides whether the tabs are
        // rebuilt.
        loadDataWithoutLoading()
    }

    override fun onStop() {
        super.onStop()
    }
}
