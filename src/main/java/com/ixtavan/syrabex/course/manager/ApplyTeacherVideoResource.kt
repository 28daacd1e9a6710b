/*
 * Chooses the teacher video source for live playback from a vid and URL pair. When both are empty,
 * it falls back to the stored teacherVideoSource, and it leaves the room if that has no URL
 * either. The candidate replaces the stored source, and raises the first-buffer flag, when nothing
 * is stored yet or when its vid or URL differs. If the URL matches the stored one, the player is
 * not reloaded and only switches to the teacher video on request; otherwise the new URL is loaded
 * into teacherExoPlayer on the main thread.
 */
package com.ixtavan.syrabex.course.manager

import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import com.aliyun.player.source.UrlSource
import com.aliyun.player.source.VidAuth
import com.ixtavan.common_library.utils.XLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal  suspend fun LivePlaybackPlayerManager.applyTeacherVideoResource(
    vid: String?,
    url: String?,
    needToChange: Boolean
) {
    var isSameVideoSource = false
    var teacherVideoSourceTemp = PlaySourceModel()
    val vodSourceTemp: VidAuth?
    val urlSourceTemp: UrlSource?
    if (vid.isNullOrEmpty() && url.isNullOrEmpty()) {
        // With both inputs empty, the stored source is reused if it has a URL; otherwise the room
        // is exited and the call stops.
        if (teacherVideoSource.urlSource?.uri.isNullOrEmpty()) {
            exitLiveRoom("视频连接异常，请退出教室重新进入~")
            XLog.d("LivePlaybackPlayerManager", "teacher url is null")
            return
        }else{
            teacherVideoSourceTemp = teacherVideoSource
            vodSourceTemp = null
            urlSourceTemp = teacherVideoSource.urlSource
        }
    } else {
        teacherVideoSourceTemp = getPlaySource(vid.orEmpty(), url.orEmpty())
        vodSourceTemp = teacherVideoSourceTemp.vodSource
        urlSourceTemp = teacherVideoSourceTemp.urlSource
    }
    XLog.d("LivePlaybackPlayerManager", "playVid ${vodSourceTemp?.vid} == ${teacherVideoSource.vodSource?.vid} playUrl :${urlSourceTemp?.uri} == ${teacherVideoSource.urlSource?.uri}")
    // Sameness rests on the URL alone, and a null candidate URL never counts as the same.
    if (urlSourceTemp?.uri?.equals(teacherVideoSource.urlSource?.uri) == true) {
        isSameVideoSource = true
    }
    if (teacherVideoSource.vodSource?.vid == null && teacherVideoSource.urlSource?.uri == null) {
        teacherVideoSource = teacherVideoSourceTemp
        isMainTeacherVideoFirstBurffer = true
        XLog.d("LivePlaybackPlayerManager", "change teacher source")
    } else if (vodSourceTemp?.vid == teacherVideoSource.vodSource?.vid) {
        if (urlSourceTemp?.uri != teacherVideoSource.urlSource?.uri) {
            teacherVideoSource = teacherVideoSourceTemp
            isMainTeacherVideoFirstBurffer = true
            XLog.d("LivePlaybackPlayerManager", "change teacher source")
        }
    } else {
        teacherVideoSource = teacherVideoSourceTemp
        isMainTeacherVideoFirstBurffer = true
        XLog.d("LivePlaybackPlayerManager", "change teacher source")
    }
    if (isSameVideoSource) {
        XLog.d("LivePlaybackPlayerManager", "当前已经设置过主讲视频，则直接继续播放 needToChange $needToChange")
        if (needToChange) {
            changeToTeacherVideo()
        }
    } else if (null != urlSourceTemp) {
        // A candidate without a URL loads nothing here; dataSourceFactory must already be set, or
        // the non-null assertion below throws.
        withContext(Dispatchers.Main){
            teacherExoPlayer?.setMediaSource(ProgressiveMediaSource.Factory(dataSourceFactory!!)
                .createMediaSource(MediaItem.fromUri(urlSourceTemp.uri)))
            teacherExoPlayer?.prepare()
        }
    }

}
