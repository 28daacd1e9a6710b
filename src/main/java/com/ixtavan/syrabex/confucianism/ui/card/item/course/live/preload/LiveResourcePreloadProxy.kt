/*
 * Preloads a live course's data and media in the background and publishes its progress through a
 * volatile status string. bindData must be called before preload, because preload reads the
 * lateinit course info from inside the coroutine. Each preload call cancels the previous job and
 * starts a new IO coroutine. That coroutine loads the live room info and the course resources
 * concurrently, then preloads the feedback video for the question at the seek point, and then
 * preloads every later question in turn. The status moves from init to loading, then available,
 * then success; any failure sets error instead.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.course.live.preload

import com.ixtavan.app_resource.dto.CourseInfoDto
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.confucianism.download.FileDownloadListener
import com.ixtavan.syrabex.confucianism.download.FileDownloadStatus
import com.ixtavan.syrabex.confucianism.ui.home.fragment.study.child.request.CourseRequestRepo
import com.ixtavan.syrabex.confucianism.utils.CourseResourceLoadHelper
import com.ixtavan.syrabex.course.service.ILiveResourcePreloadProxy
import com.ixtavan.syrabex.course.ui.living.data.LiveCourseInfoDto
import com.ixtavan.syrabex.course.ui.living.manager.LiveCourseRecordManager
import com.ixtavan.syrabex.course.utils.AliPreloadUtil
import com.ixtavan.user.UserConstants
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

class LiveResourcePreloadProxy : ILiveResourcePreloadProxy {
    companion object {
        private const val TAG = "LiveResourcePreloadProxy"
        private const val PRELOAD_STATUS_INIT = "preload_status_init"
        private const val PRELOAD_STATUS_LOADING = "preload_status_loading"
        private const val PRELOAD_STATUS_AVAILABLE = "preload_status_available"
        private const val PRELOAD_STATUS_SUCCESS = "preload_status_success"
        private const val PRELOAD_STATUS_ERROR = "preload_status_error"
    }

    /**
     * Written from IO threads and read by callers on other threads, so it is volatile to make the
     * latest step visible. A value of available means the first feedback video is ready, though
     * later ones may still be loading.
     */
    @Volatile
    var mPreloadStatus: String = PRELOAD_STATUS_INIT
    private var mJob: Job? = null
    private lateinit var mCourseInfoDto: CourseInfoDto

    private var mLiveCourseInfoDto: LiveCourseInfoDto? = null
    private val mRecordManager = LiveCourseRecordManager()

    /**
     * Passed to the resource download so that each status and progress update is logged. addChild
     * only stores the given listener.
     */
    private val mFileDownloadListener = object : FileDownloadListener {
        var listener: FileDownloadListener? = null
        override fun onStatusListener(status: FileDownloadStatus, process: Int) {
            XLog.d(
                "LiveResourcePreloadProxy",
                "status=${status.name}  process=$process"
            )
        }

        override fun addChild(listener: FileDownloadListener) {
            this.listener = listener
        }
    }

    override fun bindData(courseInfoDto: CourseInfoDto) {
        mCourseInfoDto = courseInfoDto
    }

    override fun preload(seekTime: Long) {
        // Stops an earlier run so that two jobs never write the status at the same time. A job
        // stopped this way does not reach the handler, because the cancellation exception is not
        // reported to it.
        mJob?.cancel()
        val exceptionHandler =
            object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
                CoroutineExceptionHandler {
                // Receives any exception thrown in the launched job or its async children, such as
                // a failed request or an unbound course, and turns it into the error status.
                override fun handleException(context: CoroutineContext, exception: Throwable) {
                    preloadError("load liveTime error :${exception.message}")
                }
            }
        val scope = CoroutineScope(Dispatchers.IO + exceptionHandler)
        mJob = scope.launch {
            XLog.d(
                TAG,
                "preload start,courseId=${mCourseInfoDto.courseId},seekTime = $seekTime"
            )
            mPreloadStatus = PRELOAD_STATUS_LOADING
            // 同时执行几个不相干的加载
            val loadLiveInfo = async {
                mLiveCourseInfoDto =
                    CourseRequestRepo.courseSmallLivingInfoRequest(
                        UserConstants.userInfo.uid,
                        mCourseInfoDto.courseTableId,
                        mCourseInfoDto.courseId
                    )
                // A null response makes this task return false, and the room record is only
                // refreshed when the room info exists.
                val liveCourseInfoDto = mLiveCourseInfoDto ?: return@async false
                mRecordManager.refreshRecord(liveCourseInfoDto.roomId)
                return@async true
            }
            val initCourseResource = async {
                return@async CourseResourceLoadHelper.initCourseResource(
                    mCourseInfoDto,
                    mFileDownloadListener
                ) == FileDownloadStatus.DOWNLOAD_STATUS_DOWNLOAD_SUCCESS
            }
            val initLiveCourseQuestion = async {
                XLog.d(TAG, "initLiveCourseQuestion finished")
            }
            // The tasks are awaited in order, so a missing live info is reported before a resource
            // failure, even if the resource load finished first.
            if (!loadLiveInfo.await()) {
                preloadError("LiveCourseInfoDto == null")
                return@launch
            }
            if (!initCourseResource.await()) {
                preloadError("CourseResourceLoad load failed")
                return@launch
            }
            initLiveCourseQuestion.await()
            XLog.d(TAG, "first step success")
            val dataWrapper =
                LiveCoursePreloadDataWrapper(mCourseInfoDto, mLiveCourseInfoDto!!)
            XLog.d(TAG, "second step success")
            // A negative seekTime falls back to the last recorded interaction. For example, with
            // seekTime = -1 and a record at liveTime 5000, the lookup starts from 5000; with no
            // record, it starts from 0.
            val lastShowQuestion = if (seekTime >= 0) {
                dataWrapper.nextWhenSeekEnd(seekTime)
            } else {
                dataWrapper.nextWhenSeekEnd(mRecordManager.getLastInteractRecord()?.liveTime ?: 0L)
            }
            XLog.d(TAG, "third step success")
            awaitAll(
                async {
                    // If there is no question at or after the seek point, nothing is preloaded,
                    // but the status still moves on to available.
                    lastShowQuestion ?: return@async
                    LiveResourceFeedbackVideoPreloadTask(lastShowQuestion).preload(this@launch)
                }
            )
            mPreloadStatus = PRELOAD_STATUS_AVAILABLE
            XLog.d(TAG, "forth step success")
            awaitAll(async {
                // The loop calls findNextQuestion until it returns null, preloading each question
                // one after another within the launch scope.
                var nextQuestion = dataWrapper.findNextQuestion()
                while (nextQuestion != null) {
                    LiveResourceFeedbackVideoPreloadTask(nextQuestion).preload(this@launch)
                    nextQuestion = dataWrapper.findNextQuestion()
                }
            })
            mPreloadStatus = PRELOAD_STATUS_SUCCESS
            XLog.d(TAG, "fifth step success")
            // Runs only after every question's video preload has returned without error.
            AliPreloadUtil.record()
        }
    }

    /**
     * Only sets the status and logs the message; it does not cancel the job.
     */
    private fun preloadError(msg: String) {
        mPreloadStatus = PRELOAD_STATUS_ERROR
        XLog.d(TAG, "preloadError -> $msg")
    }

}
