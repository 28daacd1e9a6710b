/*
 * Loads the course list for one page tab and publishes it through a StateFlow, backed by a cache
 * held in the companion object and shared by every holder. fetchCourse cancels any earlier load
 * and runs on the IO dispatcher. On a cache hit it emits the stored list right away. Otherwise it
 * shows a loading dialog, requests the CMS page and picks out the course module template. It then
 * caches that module's card list and emits it with the current time.
 */
package com.valdenix.cmstemplate.logic

import android.content.Context
import com.valdenix.cmstemplate.api.CMSApi
import com.valdenix.cmstemplate.api.model.CMSPageData
import com.valdenix.cmstemplate.api.model.CMSTemplateCode
import com.valdenix.cmstemplate.api.model.SubjectV2CourseModuleTemplateData
import com.valdenix.cmstemplate.api.param.CMSPageParam
import com.valdenix.cmstemplate.data.CMSPageInfo
import com.valdenix.coursedata.api.model.Course
import com.valdenix.subject.SubjectInterestedManager
import com.callaria.superclass.gtui.widget.toast.GTUIToastManager
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import java.util.concurrent.ConcurrentHashMap

class CourseStateHolder(private val scope: CoroutineScope, private val pageInfo: CMSPageInfo) {
    /**
     * Latest load launched by fetchCourse; it is cancelled before each new load starts, so a newer
     * call supersedes one still running.
     */
    private var fetchJob: Job? = null
    private val mutableState = MutableStateFlow(CoursePageState())
    val coursePageState: StateFlow<CoursePageState> = mutableState.asStateFlow()

    fun fetchCourse(
        context: Context,
        idx: Int,
        labelType: Int,
        labelId: String,
        displayNumber: Long?,
        clazzTypes: List<Int>?
    ) {
        val job = fetchJob
        if (job != null) { job.cancel() }
        fetchJob = scope.launch(Dispatchers.IO) {
            // A cache hit skips the network and emits the stored list, but still dismisses the
            // loading dialog.
            val pageParamReq = getCache(idx, labelId)
            if(pageParamReq != null) {
                // Dialog calls switch to Main because this coroutine runs on IO.
                withContext(Dispatchers.Main) {
                    GTUIToastManager.dismissLoadingDialog()
                }
                mutableState.update {
                    CoursePageState(pageParamReq, System.currentTimeMillis())
                }
                return@launch
            }
            withContext(Dispatchers.Main) {
                GTUIToastManager.showLoadingDialog(context, "加载中...")
            }
            // Request combines this holder's pageInfo with the user's interested subjects from
            // SubjectInterestedManager and the label filters passed in.
            val pageParam = CMSPageParam(
                pageType = pageInfo.pageType,
                subjectIds = pageInfo.subjects.map { it.subjectId },
                interestedSubjectIdList = SubjectInterestedManager.getUserSubjectList().map { it.subjectId },
                examAreaId = pageInfo.examAreaId,
                labelType = labelType,
                labelId = labelId,
                displayNumber = displayNumber,
                clazzTypes = clazzTypes
            )
            val pageRes =
                apiCall {
                    CMSApi.pageService.fetchCMSPage(pageParam)
                }
            if (pageRes is Success<CMSPageData>) {
                withContext(Dispatchers.Main) {
                    GTUIToastManager.dismissLoadingDialog()
                }
                val templateListData = pageRes.data.templates
                val courseBean =
                    templateListData.firstOrNull { it.moduleCode == CMSTemplateCode.SUBJECT_V2_COURSE_MODULE.code } as? SubjectV2CourseModuleTemplateData
                if (courseBean != null) {
                    // Requires moduleData and its clazzCardList to be non-null once the module is
                    // found.
                    putCache(idx, labelId, courseBean.moduleData?.clazzCardList!!)
                }
                //刷新课程
                mutableState.update {
                    // A missing course module publishes an empty list rather than keeping the old
                    // one.
                    CoursePageState(
                        courseBean?.moduleData?.clazzCardList ?: emptyList(),
                        System.currentTimeMillis()
                    )
                }
            } else {
                // On failure the dialog closes and the state stays unchanged.
                withContext(Dispatchers.Main) {
                    GTUIToastManager.dismissLoadingDialog()
                }
            }
        }
    }

    companion object {
        /**
         * Concurrent map because IO coroutines from different holders read and write it; idx 2
         * with labelId "abc" gives the key "2-abc".
         */
        private val cacheMap: MutableMap<String, List<Course>> = ConcurrentHashMap()
        fun getCache(idx: Int, labelId: String): List<Course>? {
            val labelIdKey = idx.toString() + "-" + labelId
            return cacheMap[labelIdKey]
        }

        fun putCache(
            idx: Int,
            labelId: String,
            cache: List<Course>
        ) {
            val labelIdKey = idx.toString() + "-" + labelId
            cacheMap[labelIdKey] = cache
        }

        /**
         * Empties the cache for all holders, so the next fetch of any tab goes to the network.
         */
        fun clearCache() {
            cacheMap.clear()
        }
    }
}
