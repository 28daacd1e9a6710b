/*
 * Handles a tap on a live small-class course card: it checks for a local index page and for camera
 * and microphone permission, fetches fresh live info, and then either shows a toast or downloads
 * the course resources behind a progress dialog before opening the live room or playback page
 * through ARouter. bindData must run before loadAndJump because it supplies the lateinit course
 * and live fields, the room version and the card view. loadAndJump disables the card and does its
 * work in an IO coroutine. Once the card is disabled, each exit re-enables it, either directly or
 * through the coroutine's exception handler. startLoad owns the dialog, fetches playback records
 * alongside the download, and throws when the download fails.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.course.live

import android.Manifest
import android.content.Context
import android.view.View
import android.widget.Toast

import com.alibaba.android.arouter.launcher.ARouter
import com.ixtavan.app_resource.dto.CourseInfoDto
import com.ixtavan.app_resource.dto.event.StudyChildFragmentViewModelEvent
import com.ixtavan.common_library.event.SessionEvent
import com.ixtavan.common_library.service.ServiceManager
import com.ixtavan.common_library.service.iservice.ITimerCheckAndSyncManager
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.confucianism.download.FileDownloadListener
import com.ixtavan.syrabex.confucianism.download.FileDownloadStatus
import com.ixtavan.syrabex.confucianism.ui.card.item.course.util.CourseResourceLoadDialog
import com.ixtavan.syrabex.confucianism.ui.home.fragment.study.child.request.CourseRequestRepo
import com.ixtavan.syrabex.confucianism.utils.CourseResourceLoadHelper
import com.ixtavan.syrabex.confucianism.utils.IndexHtmlChecker
import com.ixtavan.syrabex.course.data.CourseInfoUtil
import com.ixtavan.syrabex.course.data.vo.SessionLiveInfo
import com.ixtavan.syrabex.course.manager.CourseManagerV3
import com.ixtavan.syrabex.course.ui.living.data.LiveCourseInfoDto
import com.ixtavan.syrabex.course.ui.living.data.playback.LiveCoursePlaybackRecordDto
import com.ixtavan.syrabex.course.ui.living.listener.LiveCoursePermissionCallBack
import com.ixtavan.syrabex.course.ui.living.view.LiveCoursePermissionRequestV2
import com.ixtavan.network.http.respone.ConfigConstants
import com.ixtavan.user.UserConstants
import com.blankj.utilcode.util.PermissionUtils

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus

/**
 * One proxy serves one card. Its fields carry the state of the last tap into startLoad and the
 * jump methods, so they are read and replaced each time loadAndJump runs.
 */
class LiveCourseResourceLoadAndJumpProxy(var mContext: Context) {
    val TAG = "CourseLiveResourceLoadAndJumpProxy"
    lateinit var mCourseInfoDto: CourseInfoDto

    private var mLiveCourseInfoDto: LiveCourseInfoDto? = null
    private lateinit var mLiveInfo: SessionLiveInfo
    /**
     * Value 2 routes to the V3 room, blocks entry before the start window and blocks playback.
     * Value 3 routes to the V4 room. Any other value uses the default room.
     */
    private var mLiveRoomVersion: Int = 0 // 小班课房间版本
    private val config = ConfigConstants.getConfigData()

    private var mCardView: View? = null
    private var mLoadDialog: CourseResourceLoadDialog? = null

    /**
     * This service is fetched once at construction. Its getCurrentTime is the clock behind the
     * five-minute entry window and the fake start time set in the isTS branch.
     */
    private var mITimerCheckAndSyncManager: ITimerCheckAndSyncManager = ServiceManager.getInstance().getService(ITimerCheckAndSyncManager::class.java, "service_timer_check_and_sync_manager")
    private val mFileDownloadListener = object : FileDownloadListener {

        var listener: FileDownloadListener? = null
        override fun onStatusListener(status: FileDownloadStatus, process: Int) {
            XLog.d(TAG, "status=" + status.name + "  process=" + process)
            // Success is skipped here because startLoad sets the bar to 100 itself once the
            // download returns. Every other callback posts its progress to the dialog on the main
            // thread.
            if (status != FileDownloadStatus.DOWNLOAD_STATUS_DOWNLOAD_SUCCESS) {
                MainScope().launch {
                    mLoadDialog?.setProgress(process)
                }
            }
        }
        override fun addChild(listener: FileDownloadListener) {
            this.listener = listener
        }
    }
    /**
     * Starts empty. It is only replaced when startLoad fetches records for states 4 to 6, and it
     * is then handed to the playback page.
     */
    private var mLiveCoursePlaybackRecordDto = LiveCoursePlaybackRecordDto()
    private val mPermissionRequest = LiveCoursePermissionRequestV2()
    private val mPermissionCallBack: PermissionUtils.FullCallback = LiveCoursePermissionCallBack(mContext)

    fun bindData(
        courseInfoDto: CourseInfoDto,
        liveInfo: SessionLiveInfo,
        liveRoomVersion: Int,
        liveCourseCardView: View
    ) {
        // The course and live info are lateinit. Calling loadAndJump before this method makes the
        // coroutine throw on first access, and the exception handler turns that into the failure
        // toast.
        mCourseInfoDto = courseInfoDto
        mLiveInfo = liveInfo
        mCardView = liveCourseCardView
        mLiveRoomVersion = liveRoomVersion
    }

    fun loadAndJump() {
        // If the index page is missing, the method returns silently. The card has not been
        // disabled yet, so it stays clickable.
        if (!IndexHtmlChecker.indexHtmlExist(mContext)) return

        val permission = mPermissionRequest.requestPermissionForQuestion(
            mContext,
            mPermissionCallBack,
            arrayOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA),
            "上课需要使用摄像头和麦克风进行互动，请您开启权限，以便正常上课。"
        )
        // A false result ends the tap before the card is disabled or any request is made.
        if (!permission) {
            return
        }

        mCardView?.isEnabled = false
        // Anything thrown inside the launched block ends up here, including the request and
        // startLoad's download-failure exception. The handler shows the failure toast, dismisses
        // the dialog and re-enables the card, so no jump happens after a failed load.
        CoroutineScope(Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
            XLog.d(TAG, "loadAndJump -> error = ${throwable.message}")
            showLoadFailed()
            MainScope().launch { enableClick() }
        }).launch {
            mLiveCourseInfoDto = CourseRequestRepo.courseSmallLivingInfoRequest(
                UserConstants.getUserInfo().uid,
                mCourseInfoDto.courseTableId,
                mCourseInfoDto.courseId
            )
            // A null response is treated like a failure: a toast is shown and the card is
            // re-enabled without looking at any state.
            if (mLiveCourseInfoDto == null) {
                showLoadFailed()
                enableClick()
                return@launch
            }

            // 走查账号逻辑，阻断后续逻辑
            if (config.isTS) {
                XLog.d(TAG, "loadAndJump -> 走查账号")
                // This puts the start time 5000 ms ahead of the synced clock and removes the
                // expiry. The branch then loads and enters the live room whatever the state, and
                // it never posts the session event below.
                mLiveCourseInfoDto?.liveStartTime = mITimerCheckAndSyncManager.getCurrentTime() + 5 * 1000
                mLiveInfo.liveExpireTime = Long.MAX_VALUE
                startLoad(this, false)
                jumpSmallLivingActivity()
                enableClick()
                return@launch
            }

            when {
                // This runs before the state dispatch, whichever state arrives, and compares the
                // server's state with the state the card was bound with.
                mLiveCourseInfoDto?.liveSmallClassState != mLiveInfo.liveSmallClassState -> {
                    // 直播状态与卡片状态不一致时发送会话事件
                    EventBus.getDefault().post(SessionEvent().apply { type = SessionEvent.TYPE_SESSION_STEP_OK })
                }
            }

            when (mLiveCourseInfoDto?.liveSmallClassState) {
                1 -> {
                    withContext(Dispatchers.Main) {
                        Toast.makeText(mContext, "课程暂未开放", Toast.LENGTH_SHORT).show()
                    }
                }
                2 -> {
                    // A missing start time falls back to -1, so both null and non-positive values
                    // take the early return.
                    val liveStartTime = mLiveCourseInfoDto?.liveStartTime ?: -1L
                    if (liveStartTime <= 0) { // 开课时间无效，在此return
                        enableClick()
                        return@launch
                    }

                    when {
                        // 2 V3版小班课房间，或距开课超过5分钟
                        mLiveRoomVersion == 2 || liveStartTime >= mITimerCheckAndSyncManager.getCurrentTime() + 5 * 60 * 1000 -> {
                            withContext(Dispatchers.Main) {
                                Toast.makeText(mContext, "还未到上课时间", Toast.LENGTH_SHORT).show()
                            }
                        }
                        else -> { // 在上课前5分钟，可进入
                            startLoad(this, false)
                            jumpSmallLivingActivity()
                        }
                    }
                }
                // State 3 enters the live room with no time or version check.
                3 -> {
                    startLoad(this, false)
                    jumpSmallLivingActivity()
                }
                4 -> {
                    // Every branch shows the same ended toast, so state 4 never loads or
                    // navigates.
                    when {
                        mLiveRoomVersion == 2 -> {
                            withContext(Dispatchers.Main) {
                                Toast.makeText(mContext, "直播已结束", Toast.LENGTH_SHORT).show()
                            }
                        }
                        mLiveInfo.isSys == 1 -> {
                            withContext(Dispatchers.Main) {
                                Toast.makeText(mContext, "直播已结束", Toast.LENGTH_SHORT).show()
                            }
                        }
                        else -> {
                            withContext(Dispatchers.Main) {
                                Toast.makeText(mContext, "直播已结束", Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                }
                // State 5 opens playback only when the room version is not 2 and isSys is 1.
                // Otherwise a not-available toast is shown.
                5 -> {
                    when {
                        mLiveRoomVersion == 2 -> {
                            withContext(Dispatchers.Main) {
                                Toast.makeText(mContext, "回放暂不可观看", Toast.LENGTH_SHORT).show()
                            }
                        }
                        mLiveInfo.isSys == 1 -> { // 进入回放
                            startLoad(this, true)
                            jumpLiveCoursePlayBackActivity()
                        }
                        else -> {
                            withContext(Dispatchers.Main) {
                                Toast.makeText(mContext, "回放暂不可观看", Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                }
                // State 6 is handled exactly like state 5.
                6 -> {
                    when {
                        mLiveRoomVersion == 2 -> {
                            withContext(Dispatchers.Main) {
                                Toast.makeText(mContext, "回放暂不可观看", Toast.LENGTH_SHORT).show()
                            }
                        }
                        mLiveInfo.isSys == 1 -> { // 进入回放
                            startLoad(this, true)
                            jumpLiveCoursePlayBackActivity()
                        }
                        else -> {
                            withContext(Dispatchers.Main) {
                                Toast.makeText(mContext, "回放暂不可观看", Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                }
                // Both branches show the same cannot-enter toast.
                7 -> {
                    when {
                        mLiveRoomVersion == 2 -> {
                            withContext(Dispatchers.Main) {
                                Toast.makeText(mContext, "课程暂不可进入", Toast.LENGTH_SHORT).show()
                            }
                        }
                        else -> {
                            withContext(Dispatchers.Main) {
                                Toast.makeText(mContext, "课程暂不可进入", Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                }
                else -> {
                    withContext(Dispatchers.Main) {
                        Toast.makeText(mContext, "课程状态异常", Toast.LENGTH_SHORT).show()
                    }
                }
            }

            // Every branch that did not return early ends here, including the toast-only ones.
            enableClick()
        }
    }

    /**
     * The card is a view, so its enabled flag is switched on the main thread.
     */
    private suspend fun enableClick() {
        withContext(Dispatchers.Main) {
            mCardView?.isEnabled = true
        }
    }

    private suspend fun startLoad(coroutineScope: CoroutineScope, isPlayBack: Boolean) {
        // The same dialog instance is reused across taps and is only created on the first load.
        mLoadDialog = if (mLoadDialog == null) {
            CourseResourceLoadDialog(mContext)
        } else {
            mLoadDialog
        }
        mLoadDialog?.show()

        // 请求回放记录数据
        val requestPlayBackDeferred = coroutineScope.async {
            if (mLiveCourseInfoDto?.liveSmallClassState != 4
                && mLiveCourseInfoDto?.liveSmallClassState != 5
                && mLiveCourseInfoDto?.liveSmallClassState != 6) {
                return@async
            }
            // A failed record fetch is only logged, so playback still opens with whatever record
            // the field already held.
            try {
                mLiveCoursePlaybackRecordDto = mLiveCoursePlaybackRecordDto.initData(
                    CourseRequestRepo.getLiveCoursePlaybackRecords(
                        UserConstants.getUserInfo().uid, mLiveCourseInfoDto!!.roomId))
            } catch (e: Exception) {
                XLog.d(TAG, "playbackRecordTask -> error = ${e.message}")
            }
        }

        // Download progress flows through mFileDownloadListener into the dialog while this call
        // runs. The returned status decides whether loading continues.
        val fileDownloadStatus = CourseResourceLoadHelper.initCourseResource(mCourseInfoDto, mFileDownloadListener)
        XLog.d(TAG, "live course resource : name : ${mCourseInfoDto.courseName} url :${mCourseInfoDto.resourceUrl}")
        XLog.d(TAG, "loadAndJump fileDownloadStatus=$fileDownloadStatus")

        // 文件下载结束，进度条设置到 100%
        withContext(Dispatchers.Main) {
            // The bar is set to 100 even when the download failed. The failure check comes only
            // after this.
            mLoadDialog?.setProgress(100)
        }
        // The status is compared by enum name. Any status other than success throws, so the
        // exception handler shows the failure toast, dismisses the dialog and re-enables the card.
        if (fileDownloadStatus.name != "DOWNLOAD_STATUS_DOWNLOAD_SUCCESS") {
            throw IllegalStateException("course resource load failed: ${fileDownloadStatus.name}")
        }

        // 下载成功后，开始预下载老师视频
        val sessionBody = CourseInfoUtil.getCourseBaseInfo(mCourseInfoDto).name
            .let { courseName ->
                CourseManagerV3.getCourseFromCache(courseName)
                    ?.courseModel
                    ?.phases
                    ?.firstOrNull()
                    ?.sessionList
                    ?.firstOrNull()
                    ?.sessionBody
            }
        val deferredAll = listOf(
            coroutineScope.async {
                XLog.d(TAG, "courseWarePreloadTask -> sessionBody = $sessionBody")
            }
        )

        // Both tasks are awaited before the dialog closes, so the caller's jump sees the updated
        // playback record.
        deferredAll.awaitAll()
        // For states other than 4, 5 and 6 the task has already returned, so this does not wait.
        requestPlayBackDeferred.await()

        XLog.d(TAG, "to preload teacher video finished")
        withContext(Dispatchers.Main) {
            mLoadDialog?.dismiss()
        }
    }

    /**
     * This can be called from the IO thread because it launches on the main scope. It does not
     * re-enable the card, so callers do that.
     */
    private fun showLoadFailed() {
        MainScope().launch {
            Toast.makeText(mContext, "加载失败", Toast.LENGTH_SHORT).show()
            mLoadDialog?.dismiss()
        }
    }

    /**
     * 进入上课房间页
     */
    private fun jumpSmallLivingActivity() {
        // Example: version 3 gives the V4 route, while 0 or any unknown value gives the default
        // route.
        val routePath = when (mLiveRoomVersion) {
            2 -> "/course/LiveCourseActivityV3"
            3 -> "/course/LiveCourseActivityV4"
            else -> "/course/LiveCourseActivity"
        }

        // The fresh live info and the course are passed under fixed keys that the target page
        // reads.
        val postcard = ARouter.getInstance().build(routePath)
        postcard.withSerializable("course_small_living_info", mLiveCourseInfoDto)
            .withParcelable("course_info", mCourseInfoDto)
        // Only the V3 room gets the expiry time. In the isTS path that value is Long.MAX_VALUE.
        if (mLiveRoomVersion == 2) {
            postcard.withLong("course_small_living_expire_time", mLiveInfo.liveExpireTime)
        }
        postcard.navigation(mContext)
        // The refresh event with type 4 is posted after navigation, and only for courses flagged
        // isLive.
        if(mCourseInfoDto.isLive) {
            XLog.d("StudyPageRefresh", "NotifiedRefreshFromLive: notified. cause: enter Live")
            EventBus.getDefault().post(StudyChildFragmentViewModelEvent().apply {
                eventType = 4
                courseInfoDto = mCourseInfoDto
            })
        }
    }

    /**
     * 进入回放页
     */
    private fun jumpLiveCoursePlayBackActivity() {
        // The playback page also receives the record that startLoad fetched, or the earlier one if
        // that fetch failed.
        ARouter.getInstance().build("/course/LiveCoursePlaybackActivity")
            .withSerializable("course_small_living_info", mLiveCourseInfoDto)
            .withParcelable("course_info", mCourseInfoDto)
            .withParcelable("course_live_playback_record", mLiveCoursePlaybackRecordDto)
            .navigation(mContext)
        // This mirrors the live jump: a type 4 refresh event for isLive courses, posted after
        // navigation.
        if(mCourseInfoDto.isLive) {
            XLog.d("StudyPageRefresh", "NotifiedRefreshFromLive: notified. cause: enter Live Playback")
            EventBus.getDefault().post(StudyChildFragmentViewModelEvent().apply {
                eventType = 4
                courseInfoDto = mCourseInfoDto
            })
        }
    }

}
