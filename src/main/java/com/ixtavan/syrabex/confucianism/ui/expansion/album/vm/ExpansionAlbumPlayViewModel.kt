/*
 * Loads an album's episode list and works out one playable video source, publishing both through
 * LiveData. getAuthFromNet runs on the IO dispatcher. It prefers a VidAuth built from the video id
 * plus a play auth fetched from the network. It falls back to the plain URL when the id is empty,
 * the auth is empty or any exception is thrown. Each VideoRes the code posts has exactly one of
 * its two sources set.
 */
package com.ixtavan.syrabex.confucianism.ui.expansion.album.vm

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.aliyun.player.alivcplayerexpand.constants.GlobalPlayerConfig
import com.aliyun.player.source.Definition
import com.aliyun.player.source.UrlSource
import com.aliyun.player.source.VidAuth
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.confucianism.ui.expansion.dto.response.ExpansionAlbumCourseResponseDto
import com.ixtavan.syrabex.confucianism.ui.expansion.dto.response.ExpansionCourseDto
import com.ixtavan.syrabex.confucianism.ui.expansion.request.ExpansionRequestRepo
import com.ixtavan.syrabex.course.repo.CourseDataRepo
import com.ixtavan.network.http.exception.ExceptionUtil
import com.ixtavan.user.UserConstants
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 *功能描述：扩展专辑播放ViewModel
 */
class ExpansionAlbumPlayViewModel : ViewModel() {

    data class VideoRes(
        @SerializedName("vidAuth") val vidAuth: VidAuth? = VidAuth(),
        @SerializedName("urlSource") val urlSource: UrlSource? = UrlSource()
    ) : Serializable

    /**
     * Set with postValue, because values are produced on the IO dispatcher rather than the main
     * thread.
     */
    var videoRes = MutableLiveData<VideoRes>()

    var albumList = MutableLiveData<List<ExpansionCourseDto>>()//专辑列表集数据

    /**
     * 获取扩展专辑集数据列表
     */
    suspend fun getAlbumListInfo(albumId: Int, contentTypeId: Int) {
        // The cast is to a nullable type, so a null response gives an empty list instead of a
        // crash.
        val data = ExpansionRequestRepo.expansionAlbumCourseRequest(
            UserConstants.userInfo.uid, albumId, contentTypeId
        ) as ExpansionAlbumCourseResponseDto?
        val list = data?.list ?: arrayListOf()
        // An empty list is still posted, so observers are notified even when there is no data.
        albumList.postValue(list)
    }

    /**
     *从阿里云获取auth
     */
    fun getAuthFromNet(aliVideoId: String?, url: String?) {
        // Any failure from the auth request or from catchBusinessException ends up here and falls
        // back to the URL; if that URL is also empty, nothing is posted.
        val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
            XLog.d(TAG, "getAuthFromNet ${throwable.stackTraceToString()}")
            //发生异常播放原地址
            playByVideoUrl(url)
        }
        viewModelScope.launch(Dispatchers.IO + coroutineExceptionHandler) {
            // 如果aliVideoId为空视频地址也为空则提示。
            if (aliVideoId.isNullOrEmpty() && url.isNullOrEmpty()) {
                ToastUtils.showLong("视频异常为空，请尝试退出页面重新进入~")
                return@launch
            }
            // For example, an empty id with a non-empty url skips the network call and plays the
            // url directly.
            if (aliVideoId.isNullOrEmpty()) {
                playByVideoUrl(url)
            } else {
                val response =
                    ExceptionUtil.catchBusinessException(CourseDataRepo.instance.getVodAuth(aliVideoId))

                // Only whether an auth exists is logged; its value is masked.
                XLog.d(TAG, "auth:${if (response.data?.auth == null) null else "***"}")
                //如果返回为空，则播放原始地址
                if (response.data?.auth == null || response.data?.auth?.isEmpty() == true) {
                    //走阿里云没取到auth播放原地址
                    playByVideoUrl(url)
                } else {
                    response.data?.auth?.let {
                        videoRes.postValue(VideoRes(getVidAuth(aliVideoId, it), null))
                    }
                }
            }
        }
    }

    /**
     * 直接播放url
     */
    private fun playByVideoUrl(videoUrl: String?) {
        XLog.d(TAG, "playByVideoUrl $videoUrl")
        val urlSource = UrlSource()
        // Both null and "" count as empty here, so observers receive nothing and only a log line
        // is written.
        if (!TextUtils.isEmpty(videoUrl)) {
            urlSource.uri = videoUrl
            videoRes.postValue(VideoRes(null, urlSource))
        } else {
            XLog.d(TAG, "videoUrl is empty")
        }
    }

    private fun getVidAuth(vid: String, playAuth: String): VidAuth {
        val vidSts = VidAuth()
        vidSts.vid = vid
        // The region is fixed for every VidAuth built here.
        vidSts.region = "cn-beijing"
        vidSts.playAuth = playAuth
        // When auto switching is on, the automatic definition is requested; otherwise the
        // definition is left at its default.
        if (GlobalPlayerConfig.PlayConfig.mAutoSwitchOpen)
            vidSts.definition = mutableListOf(Definition.DEFINITION_AUTO)
        return vidSts
    }

    companion object {
        const val TAG = "ExpansionAlbumPlayViewModel"
    }
}
