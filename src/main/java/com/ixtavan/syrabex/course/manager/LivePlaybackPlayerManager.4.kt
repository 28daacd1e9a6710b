package com.ixtavan.syrabex.course.manager

import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import com.aliyun.player.AliPlayer
import com.aliyun.player.IPlayer
import com.aliyun.player.bean.InfoCode
import com.aliyun.player.source.UrlSource
import com.aliyun.player.source.VidAuth
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.question.interfaces.ILivePlayerActionListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * @description : 播放器控制器，包括：视频资源请求、切换主讲和转场视频资源；视频播放状态控制等。
 **/
class LivePlaybackPlayerManager : ILivePlayerActionListener {
    private val TAG = "LivePlaybackPlayerManager"

    internal lateinit var courseWarePlayer: AliPlayer
    internal var teacherExoPlayer: ExoPlayer? = null
    private var mAutoChangeCourseWareVideo = false
    private var teacherPlayStartTime: Long = 0
    private var coursewarePlayStartTime: Long = 0
    private var coursewarePlayStatus = 1
    private var isTeacherAndCourseWareAllReady = arrayOf(0, 0)
    private lateinit var transferPlayer: AliPlayer
    private var transferPlayerPrepared = false
    private var currentTransferPosition = 0L
    private var teacherExoPlayerListener: TeacherExoPlayer? = null
    private var courseWareVideoSource: PlaySourceModel = PlaySourceModel()
    private var transferVideoSource: PlaySourceModel = PlaySourceModel()
    private val seekHandler = SeekHandler()

    /**
     * 设置主讲老师的视频资源
     * @param vid :点播资源id
     * @param url :回放资源
     * @param needToChange :是否切换
     */
    private suspend fun setTeacherVideoResource(vid: String, url: String, needToChange: Boolean) {
        XLog.d(TAG, "setTeacherVideoResource $needToChange url:$url vid$vid")
        teacherPlayStartTime = System.currentTimeMillis()
        coursewarePlayStartTime = System.currentTimeMillis()
        withContext(Dispatchers.Main) {
            val teacherPlayer = teacherExoPlayer
            // One listener is created and reused; it is removed before adding so it is never
            // registered twice.
            if (teacherExoPlayerListener == null) {
                teacherExoPlayerListener = TeacherExoPlayer()
            }
            val playerListener = teacherExoPlayerListener
            if (playerListener != null) {
                val change = needToChange
                teacherPlayer?.removeListener(playerListener)
                playerListener.setNeedToChange(change)
                teacherPlayer?.addListener(playerListener)
            }
            // The source lookup runs on IO, while ExoPlayer calls go back to Main because the
            // player must be used from its own thread.
            withContext(Dispatchers.IO) {
                val teacherSource = getPlaySource(vid, url)
                val teacherUri = teacherSource.urlSource?.uri
                if (!teacherUri.isNullOrEmpty()) {
                    withContext(Dispatchers.Main) {
                        teacherExoPlayer?.setMediaItem(MediaItem.fromUri(teacherUri))
                        // With needToChange false the teacher video is only prepared, not started.
                        teacherExoPlayer?.playWhenReady = needToChange
                        teacherExoPlayer?.prepare()
                    }
                }
            }
            changePlayerRecord(0)
        }
    }

    suspend fun setCoursewareVideoResource(vid: String?, url: String?, autoChange: Boolean) {
        XLog.d(TAG, "setCoursewareVideoResource $autoChange")
        mAutoChangeCourseWareVideo = autoChange
        // Listeners are replaced on every call; they read mAutoChangeCourseWareVideo when they
        // fire, so the latest call's flag applies.
        courseWarePlayer.setOnStateChangedListener { newState ->
            coursewarePlayStatus = newState
            when (newState) {
                2 -> {
                    XLog.d(TAG, "courseWarePlayer prepared $isTeacherAndCourseWareAllReady")
                    isTeacherAndCourseWareAllReady[1] = 1
                    if (mAutoChangeCourseWareVideo) {
                        changeToTeacherVideo()
                    }
                }
                3 -> {
                    isTeacherAndCourseWareAllReady[1] = 1
                    XLog.d(TAG, "courseWarePlayer started")
                }
                7 -> {
                    seekHandler.removeMessages(0)
                }
                else -> {}
            }
        }
        // A finished seek also marks the courseware ready and, with autoChange, switches back as
        // after prepare.
        courseWarePlayer.setOnSeekCompleteListener {
            XLog.d(TAG, "courseWarePlayer OnSeekCompleteListener ${getMainCourseWareVideoPosition()}")
            isTeacherAndCourseWareAllReady[1] = 1
            if (mAutoChangeCourseWareVideo) {
                changeToTeacherVideo()
            }
        }
        // true means the current courseware source is kept and playback just continues
        var needSet = true
        var urlSource: UrlSource? = null
        var vodSource: VidAuth? = null
        var transferSource = PlaySourceModel()
        // With neither vid nor url, the stored courseware uri is kept; without one, the room is
        // exited and nothing is prepared.
        if (vid.isNullOrEmpty() && url.isNullOrEmpty()) {
            if (courseWareVideoSource.urlSource?.uri.isNullOrEmpty()) {
                exitLiveRoom("视频连接异常，请退出教室重新进入~")
                XLog.d(TAG, "teacher url is null")
                return
            } else {
                urlSource = courseWareVideoSource.urlSource
                needSet = true
            }
        } else {
            transferSource = getPlaySource(vid, url)
            vodSource = transferSource.vodSource
            urlSource = transferSource.urlSource
            // Counts as the same only when a current source exists and both vid and uri match; two
            // nulls compare equal.
            val isTheSame = if (courseWareVideoSource.vodSource?.vid != null || courseWareVideoSource.urlSource?.uri != null) {
                courseWareVideoSource.vodSource?.vid == vodSource?.vid && courseWareVideoSource.urlSource?.uri == urlSource?.uri
            } else {
                false
            }
            // Playback continues without preparing only when the matching source has a uri; a
            // match on vid alone prepares again.
            if (isTheSame) {
                if (urlSource?.uri != null && urlSource.uri == courseWareVideoSource.urlSource?.uri) {
                    needSet = true
                } else {
                    needSet = false
                }
            } else {
                XLog.d(TAG, "change courseware source")
                courseWareVideoSource = transferSource
                needSet = false
            }
        }
        if (needSet) {
            XLog.d(TAG, "当前已经设置过主讲课件视频，则直接继续播放 needToChange $mAutoChangeCourseWareVideo")
        } else {
            // A vid source takes precedence over a url source.
            if (vodSource != null) {
                courseWarePlayer.setDataSource(vodSource)
            } else if (urlSource != null) {
                courseWarePlayer.setDataSource(urlSource)
            }
            courseWarePlayer.prepare()
        }
    }

    suspend fun setTransferVideoResource(vid: String?, url: String?, autoChange: Boolean, justPlay: Boolean = false) {
        if (autoChange) {
            pauseTeacherVideo()
        }
        transferPlayer.setOnRenderingStartListener {
            XLog.d(TAG, "transferPlayer OnRenderingStart $autoChange")
        }
        transferPlayer.setOnInfoListener {
            if (it.code == InfoCode.CurrentPosition) {
                currentTransferPosition = it.extraValue
            }
            // Logs the download bitrate only on callbacks whose millisecond clock is a multiple of
            // 20, which thins out the log.
            if (System.currentTimeMillis() % 20 == 0L) {
                XLog.d(
                    "VIDEO_NET", "transferPlayer netSpeech "
                            + transferPlayer.getOption(IPlayer.Option.DownloadBitrate)
                )
            }
        }
        transferPlayer.setOnStateChangedListener { transferPlayStatus ->
            XLog.d(TAG, "transferPlayer state $transferPlayStatus autoChange $autoChange justPlay $justPlay")
            if (transferPlayStatus == 2) {
                transferPlayerPrepared = true
            }
        }
        val transferSource = getPlaySource(vid, url)
        val vodSource = transferSource.vodSource
        val urlSource = transferSource.urlSource
        // With autoChange false, prepare only buffers the transfer video and waits for a later
        // start.
        transferPlayer.setAutoPlay(autoChange)
        XLog.d(TAG, "transferPlayerPrepared : $transferPlayerPrepared  autoChange : $autoChange")
        XLog.d(TAG, "url $url ==> transferVideoSource.urlSource.uri ${transferVideoSource.urlSource?.uri}")
        // Reuse the already prepared transfer source only when playback should start now and the
        // requested url equals the stored uri; otherwise the source is set and prepared again.
        if (transferPlayerPrepared && autoChange && url == transferVideoSource.urlSource?.uri) {
            XLog.d(TAG, "已设置过转场视频，直接播放")
            transferPlayer.start()
            changePlayerRecord(3)
            return
        }
        // Cleared before the new source is set, so a stale true from the previous source cannot
        // trigger the reuse path above; the state listener sets it again when the state reaches 2.
        transferPlayerPrepared = false
        if (vodSource != null) {
            transferPlayer.setDataSource(vodSource)
        } else if (urlSource != null) {
            transferPlayer.setDataSource(urlSource)
        }
        // Stored here so the next call compares its url against this source.
        transferVideoSource = transferSource
        transferPlayer.prepare()
        changePlayerRecord(3)
    }
}
