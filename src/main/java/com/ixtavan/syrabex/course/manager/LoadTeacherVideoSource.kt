/*
 * Chooses the teacher video source for live playback and loads it into the teacher ExoPlayer. When
 * both vid and url are empty, it keeps the current teacher source, or leaves the room if that
 * source has no url. A different source replaces teacherVideoSource and sets
 * isMainTeacherVideoFirstBurffer. The ExoPlayer is reloaded only when the url differs from the one
 * already set; the same url just continues, switching to the teacher video when needToChange is
 * true.
 */
package com.ixtavan.syrabex.course.manager

import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import com.aliyun.player.source.UrlSource
import com.aliyun.player.source.VidAuth
import com.ixtavan.common_library.utils.XLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun LivePlaybackPlayerManager.loadTeacherVideoSource(
    vid: String?,
    url: String?,
    needToChange: Boolean
) {
    // A null string and an empty string both count as absent.
    val isUrlFlag = url?.isNotEmpty() ?: false
    val isVidFlag = vid?.isNotEmpty() ?: false
    val playSource: PlaySourceModel
    val vodSource: VidAuth?
    val urlSource: UrlSource?
    if (!isVidFlag && !isUrlFlag) {//如果老师url和vid都为null
        if (teacherVideoSource.urlSource?.uri.isNullOrEmpty()) {
            exitLiveRoom("视频连接异常，请退出教室重新进入~")
            XLog.d("LivePlaybackPlayerManager", "teacher url is null")
            return
        }
        // 沿用当前的老师视频地址
        playSource = teacherVideoSource
        vodSource = null
        urlSource = teacherVideoSource.urlSource
    } else {
        playSource = getPlaySource(vid.orEmpty(), url.orEmpty())
        vodSource = playSource.vodSource
        urlSource = playSource.urlSource
    }
    XLog.d(
        "LivePlaybackPlayerManager",
        "playVid ${vodSource?.vid} == ${teacherVideoSource.vodSource?.vid} playUrl :${urlSource?.uri} == ${teacherVideoSource.urlSource?.uri}"
    )
    // A null new url never counts as the same url, so a source without a url skips both branches
    // below and loads nothing.
    val isUrlSourceUrl =
        if (urlSource?.uri != null) urlSource.uri == teacherVideoSource.urlSource?.uri else false//判断是否与当前已设置的url相同
    if (teacherVideoSource.vodSource?.vid == null && teacherVideoSource.urlSource?.uri == null) {
        this.teacherVideoSource = playSource//直接替换
        this.isMainTeacherVideoFirstBurffer = true
        XLog.d("LivePlaybackPlayerManager", "change teacher source")
    } else if (vodSource?.vid == (teacherVideoSource.vodSource?.vid)) {//要比较url地址
        if (urlSource?.uri != teacherVideoSource.urlSource?.uri) {
            this.teacherVideoSource = playSource
            this.isMainTeacherVideoFirstBurffer = true
            XLog.d("LivePlaybackPlayerManager", "change teacher source")
        }
    } else {
        this.teacherVideoSource = playSource
        this.isMainTeacherVideoFirstBurffer = true
        XLog.d("LivePlaybackPlayerManager", "change teacher source")
    }
    if (isUrlSourceUrl) {//如果播放一样的url直接继续播放
        XLog.d("LivePlaybackPlayerManager", "当前已经设置过主讲视频，则直接继续播放 needToChange $needToChange")
        if (needToChange) {
            changeToTeacherVideo()
        }
    } else if (urlSource != null) {
        // The player calls run on the main thread, and dataSourceFactory must already be set or
        // this throws.
        withContext(Dispatchers.Main) {
            teacherExoPlayer?.setMediaSource(
                ProgressiveMediaSource.Factory(dataSourceFactory!!)
                    .createMediaSource(MediaItem.fromUri(urlSource.uri))
            )
            teacherExoPlayer?.prepare()
        }
    }

}
