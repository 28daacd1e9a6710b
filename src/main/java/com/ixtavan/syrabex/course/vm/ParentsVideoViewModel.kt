/*
 * Drives video playback and reporting for a parent-course screen, and init must run first. init
 * stores the course info and looks up a cached course model by course name. Only when such a model
 * is cached does it send a start-of-class event and an attendance report, then return true.
 * prepareVideo then scans that model's sessions and posts either a VidAuth or a UrlSource to
 * videoRes. The playback position is kept in MMKV under a per-user, per-course key. Enter/exit
 * attendance and completion reports run on GlobalScope, so they are not cancelled with the
 * ViewModel.
 */
package com.ixtavan.syrabex.course.vm

import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.aliyun.player.alivcplayerexpand.constants.GlobalPlayerConfig
import com.aliyun.player.source.Definition
import com.aliyun.player.source.UrlSource
import com.aliyun.player.source.VidAuth
import com.ixtavan.app_resource.dto.CourseInfoDto
import com.ixtavan.app_resource.dto.event.StudyChildFragmentViewModelEvent
import com.ixtavan.common_library.mmkv.MMKVManager
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.api.AuthBean
import com.ixtavan.syrabex.course.data.CourseInfoUtil
import com.ixtavan.syrabex.course.data.CourseModelV3
import com.ixtavan.syrabex.course.manager.CourseManagerV3
import com.ixtavan.syrabex.course.repo.CourseDataRepo
import com.ixtavan.report.VolcReportConstants
import com.ixtavan.network.http.exception.ExceptionUtil
import com.ixtavan.user.UserConstants
import java.lang.ref.WeakReference
import kotlin.text.isNullOrBlank
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * 家长课视频播放模块ViewModel
 */
class ParentsVideoViewModel : ViewModel() {

    companion object {
        private const val TAG = "ParentsVideoViewModel"
        private const val LAST_PLAY_TIME_PARENT = "parent_last_play_time_"

        /**
         * Holds the ViewModel only through a weak reference, so a pending delayed message does not
         * keep it alive; each message's what value is passed on as the attendance type.
         */
        class ReportHandler(act: WeakReference<ParentsVideoViewModel>) : Handler(Looper.getMainLooper()) {
            private val activity = act
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                val what = msg.what
                // If the ViewModel has already been collected, the message is silently dropped.
                activity.get()?.reportAttendance(what)
            }
        }
    }

    /**
     * 课程信息
     */
    private var courseInfo: CourseInfoDto? = null

    /**
     * 课程模型
     */
    private var courseModel: CourseModelV3? = null

    /**
     * reportAttendance re-posts a failed report here with a one-second delay, so a failing report
     * keeps retrying until one attempt succeeds; it stays null until init runs.
     */
    var reportAttendHandler: ReportHandler? = null //用于延迟执行考勤上报任务


    /**
     * VideoRes，包含播放视频的URL/VidAuth
     */
    private val _videoRes = MutableLiveData<VideoRes>()
    val videoRes: LiveData<VideoRes>
        get() = _videoRes


    /**
     * 标识是否已上报课程完成
     */
    private var isCompleted = false

    /**
     * 课程初始化
     * @param courseInfoDto 课程信息
     */
    fun init(courseInfoDto: CourseInfoDto): Boolean {
        courseInfo = courseInfoDto
        // A course already at progress 100 starts as completed, so reportComplete will not report
        // it a second time.
        isCompleted = courseInfoDto.learnProgress == 100
        reportAttendHandler = ReportHandler(WeakReference(this))
        val courseName = CourseInfoUtil.getCourseBaseInfo(courseInfoDto).name
        val courseFromCache = CourseManagerV3.getCourseFromCache(courseName) //尝试从缓存获取
        // Without a cached model, courseModel stays null, init returns false and prepareVideo
        // later does nothing.
        if (courseFromCache?.courseModel != null) {
            courseModel = courseFromCache.courseModel
            VolcReportConstants.onEvent("yd_course_attend_class")
                .addParam("course", courseInfoDto.courseName + "_" + courseInfoDto.courseTypeName)
                .report()
            // A failure here is only logged; this attendance report is not retried.
            GlobalScope.launch(Dispatchers.IO) {
                try {
                    CourseDataRepo.instance
                        .attendanceReport(UserConstants.userInfo.uid,courseInfoDto.courseId,courseInfoDto.courseTableId)
                } catch (e: Throwable) {
                    XLog.d(TAG, "attendanceReport error: ${e.message}")
                }
            }
            return true
        }
        XLog.d(TAG, "$courseName: resource unprepared!!")
        return false
    }

    /**
     * For example, user id 7 and course id 42 give "parent_last_play_time_7_42"; with no course
     * model the course part becomes the text "null".
     */
    private fun getPositionKey(): String {
        return StringBuilder(LAST_PLAY_TIME_PARENT)
            .append(UserConstants.userInfo.userId).append("_")
            .append(courseModel?.courseId)
            .toString()
    }

    fun getPlayRecordPosition(): Long {
        // Returns 0 when no position has been stored under this key, so playback starts from the
        // beginning.
        val position = MMKVManager.getCourseMMKV().decodeLong(getPositionKey(), 0L)
        XLog.d(TAG, "getPlayRecordPosition: $position")
        return position
    }

    fun setPlayRecordPosition(position: Long) {
        XLog.d(TAG, "setPlayRecordPosition: $position")
        MMKVManager.getCourseMMKV().encode(getPositionKey(), position)
    }


    fun prepareVideo() {
        if (courseModel == null) return

        var videoUrl = ""
        var aliVideoId = ""

        // Later sessions overwrite earlier ones, so the last non-blank URL and the last non-blank
        // VOD id across all phases win, and they may come from different sessions.
        for (phase in courseModel!!.phases) {
            for (session in phase.sessionList) {
                session.sessionBody.sessionVideoUrl?.takeIf { it.isNotBlank() }
                    ?.let { videoUrl = it }
                session.sessionBody.sessionVideoVodId?.takeIf { it.isNotBlank() }
                    ?.let { aliVideoId = it }
            }

        }
        // If both values are empty, playByVideoUrl posts nothing and no source reaches observers.
        if (aliVideoId.isEmpty()) {
            //如果视频id是空的，就直接播放普通视频地址
            playByVideoUrl(videoUrl)
        } else {
            //拉阿里播放token，如果能拿到token就播放hls视频，如果拿不到token就播放自己的video
            val handler = CoroutineExceptionHandler { _, throwable ->
                XLog.d(TAG, "getAuthFromNet ${throwable.stackTraceToString()}")
                // Any exception thrown while fetching the play auth lands here and falls back to
                // the plain URL.
                playByVideoUrl(videoUrl)
            }
            viewModelScope.launch(Dispatchers.IO+handler) {
                //拉取播放凭证
                val response =
                    ExceptionUtil.catchBusinessException<AuthBean>(
                        CourseDataRepo.instance.getVodAuth(aliVideoId)
                    )
                XLog.d(TAG, "auth:${response.data?.auth}")
                // A null auth and an empty auth both fall back to the plain URL; only a non-empty
                // auth yields a VidAuth source.
                if (response.data?.auth != null) {
                    if (response.data?.auth?.isNotEmpty() == true) {
                        _videoRes.postValue(VideoRes(getVidAuth(aliVideoId, response.data?.auth), null))
                    } else {
                        playByVideoUrl(videoUrl)
                    }
                } else {
                    playByVideoUrl(videoUrl)
                }
            }

        }
    }

    /**
     * Uses postValue because it is called both from the caller's thread and from the IO coroutine.
     */
    private fun playByVideoUrl(videoUrl: String?) {
        XLog.d(TAG, "playByVideoUrl $videoUrl")
        val urlSource = UrlSource()
        // A null or blank URL posts nothing, so videoRes keeps its previous value.
        if (!videoUrl.isNullOrBlank()) {
            urlSource.uri = videoUrl
            _videoRes.postValue(VideoRes(null, urlSource))
        } else {
            XLog.d(TAG, "videoUrl is empty")
        }
    }

    /**
     * 根据Vid 和 VAuth 构造播放源数据
     * @param vid vid
     * @param playAuth playAuth
     */
    private fun getVidAuth(vid: String?, playAuth: String?): VidAuth {
        val vidAuth = VidAuth()
        vidAuth.vid = vid
        vidAuth.region = "cn-beijing"
        vidAuth.playAuth = playAuth

        // The definition list is set to the single automatic entry only when auto switching is on
        // in the global player config; otherwise it is left unset.
        if (GlobalPlayerConfig.PlayConfig.mAutoSwitchOpen) {
            val definitionList = ArrayList<Definition>()
            //自动切换清晰度
            definitionList.add(Definition.DEFINITION_AUTO)
            vidAuth.definition = definitionList
        }
        return vidAuth
    }


    /**
     * Missing course ids are sent as 0 and the time as Unix seconds; attendType is sent unchanged
     * and reused as the retry message's what.
     */
    fun reportAttendance(attendType: Int) {
        GlobalScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
            XLog.d(
                TAG,
                "onResume reportAttendEnterOrOut error ${throwable.stackTraceToString()}"
            )
            // Retries the same attendance type one second later through the handler; nothing
            // happens if init never created it.
            reportAttendHandler?.sendEmptyMessageDelayed(attendType, 1000L)
        }) {
            CourseDataRepo.instance.reportAttendEnterOrOut(
                UserConstants.userInfo.uid,
                courseInfo?.courseTableId ?: 0,
                courseModel?.courseId ?: 0,attendType,System.currentTimeMillis() / 1000
            )
        }
    }

    /**
     * 上报课程完成
     */
    fun reportComplete() {
        val courseInfoDto = courseInfo ?: return
        // The flag is set before reporting, so later calls return early even if the report below
        // fails.
        if (isCompleted) return
        isCompleted = true

        //本地更新课程完成进度
        EventBus.getDefault().post(StudyChildFragmentViewModelEvent().apply {
            eventType = 6
            this.courseInfoDto = courseInfoDto
        })

        //上报 完课学习录播
        GlobalScope.launch(Dispatchers.IO) {
            try {
                // A failure is only logged; because isCompleted is already true, this completion
                // is not reported again.
                CourseDataRepo.instance.learnReport(courseInfoDto.courseId, courseInfoDto.courseTableId)
            } catch (e: Throwable) {
                XLog.d(TAG, "complete report error: ${e.message}")
            }
        }
    }
}
