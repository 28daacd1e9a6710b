/*
 * Loads a course table's preparation state and opens the follow-up screens that use it. init must
 * run first to set the bean, then requestPrepareInfo fetches the data on IO. That request fills
 * the private fields and posts a PrepareStatus for observers. goAddTeacher and goReservation read
 * the stored fields, so calling them before a load finishes passes the defaults.
 */
package com.ixtavan.syrabex.confucianism.viewmodel

import android.app.Activity

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.alibaba.android.arouter.launcher.ARouter
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.confucianism.bean.AddTeacherBean
import com.ixtavan.syrabex.confucianism.bean.ParentsPrepareBean
import com.ixtavan.syrabex.confucianism.bean.PrepareInfo
import com.ixtavan.syrabex.confucianism.repo.PrepareRepo
import com.ixtavan.syrabex.course.webview.CommonWebViewActivityJumpHelper
import com.ixtavan.network.http.respone.TeacherInfo
import com.ixtavan.user.UserConstants

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ParentsPrepareViewModel : ViewModel() {

    /**
     * lateinit, so calling requestPrepareInfo or goAddTeacher before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var parentsPrepareBean: ParentsPrepareBean

    /**
     * These stay at their defaults until a request returns a non-null PrepareInfo.
     */
    private var teacherInfo: TeacherInfo? = null
    private var campRecordId = 0
    private var campName = ""
    private var reservationUrl = ""
    private var isSys = false

    private var requestJob: Job? = null

    private val _prepareStatus = MutableLiveData<PrepareStatus>()
    val prepareStatus: LiveData<PrepareStatus>
        get() = _prepareStatus

    fun init(parentsPrepareBean: ParentsPrepareBean) {
        this.parentsPrepareBean = parentsPrepareBean
    }

    fun requestPrepareInfo() {
        // Cancelling the previous job keeps an older response from overwriting fields after a
        // newer request starts.
        requestJob?.cancel()
        val handler = CoroutineExceptionHandler { _, e ->
            XLog.d(TAG, "request preInfo error: ${e.stackTraceToString()}")
        }
        // The handler only logs failures, so an error leaves the fields and status unchanged.
        requestJob = viewModelScope.launch(Dispatchers.IO + handler) {
            val prepareInfo: PrepareInfo? = PrepareRepo.getInstance()
                .getPrepareInfo(UserConstants.getUserInfo().uid, parentsPrepareBean.courseTableId)
            // A null result posts nothing, and observers keep their last status.
            prepareInfo?.let {
                campRecordId = it.campRecordId
                teacherInfo = it.teacherInfo
                reservationUrl = it.reservationUrl
                campName = it.courseTableName
                isSys = it.isSys()
                // postValue is used because this block runs on the IO dispatcher, not the main
                // thread.
                _prepareStatus.postValue(PrepareStatus(it.isAddTeacher, it.isBookCourse, it.showBookCourse))
            }
        }
    }

    fun goAddTeacher(teacherAdded: Boolean) {
        // The bundle mixes the bean's camp start time with fields from the last successful
        // request.
        ARouter.getInstance().build("/ui/AddTeacherActivity")
            .withParcelable(
                "add_teacher", AddTeacherBean(
                    teacherInfo, parentsPrepareBean.campStartTime, campName, isSys,
                    teacherAdded, campRecordId
                )
            ).navigation()
    }

    fun goReservation(activity: Activity) {
        // An empty URL is passed if no request has completed yet.
        CommonWebViewActivityJumpHelper.jumpReservation(activity, reservationUrl)
    }

    companion object {
        const val TAG = "ParentsPrepareViewModel"
    }
}
