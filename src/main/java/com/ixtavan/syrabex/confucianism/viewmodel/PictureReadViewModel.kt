/*
 * Backs the picture-book reading screen. It checks whether a downloaded web version is current,
 * starts file downloads as observable LiveData, and loads the local page into the activity. It
 * also sends the reading-finished, finish-count and learning-report requests through a CourseApi
 * built lazily from BackendService. The uid for those calls is read from UserConstants each time.
 */
package com.ixtavan.syrabex.confucianism.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.ixtavan.app_resource.dto.CourseBaseInfo
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.ei.common.http.BackendService
import com.ixtavan.syrabex.confucianism.bean.PictureModel
import com.ixtavan.syrabex.confucianism.ui.LoadReadWebViewJob
import com.ixtavan.syrabex.confucianism.ui.PictureReadActivity
import com.ixtavan.syrabex.course.api.CourseApi
import com.ixtavan.syrabex.course.data.vo.LearnReportResponse
import com.ixtavan.syrabex.course.data.vo.PictureReadFinishBean
import com.ixtavan.syrabex.course.manager.PictureManager
import com.ixtavan.network.http.respone.HttpResponse
import com.ixtavan.resource_download.utils.DownloadUtil
import com.ixtavan.user.UserConstants

import java.io.File

class PictureReadViewModel : ViewModel() {

    companion object {
        const val TAG = "PictureReadViewModel"
    }

    /**
     * The service is created on first use, then reused for later calls.
     */
    private val courseApi: CourseApi by lazy {
        BackendService.getInstance().createService(CourseApi::class.java)
    }

    /**
     * Reads the picture book's local index page (fileUrl) and shows it in the activity's web view,
     * relative paths resolving against baseUrl (LoadReadWebViewJob does the work).
     */
    suspend fun loadReadWebViewRequest(fileUrl: String, activity: PictureReadActivity, baseUrl: String) {
        // Suspends until the LoadReadWebViewJob run completes.
        LoadReadWebViewJob(activity, fileUrl, baseUrl).run()
    }

    //校验网页版是否存在 存在则 true 不存在则false
    fun verifyWebResource(model: PictureModel, path: String): Boolean {
        // Returns false when nothing exists at the path. Otherwise it returns true only if the
        // model's resourceUrl equals the URL stored under the key bookName_picBookId. For example,
        // book "abc" with id 7 looks up "abc_7".
        val file: File = File(path)
        //验证文件是否存在
        if (!file.exists()) {
            XLog.d(TAG, "verify path is not exist")
            return false
        }
        //校验url
        XLog.d(TAG, "model.resourceUrl:${model.resourceUrl}")

        val spUrl: String? = PictureManager.getPictureWebUrl(model.bookName + "_" + model.picBookId)
        XLog.d(TAG, "spUrl:$spUrl")
        // A missing stored URL (null) never matches a non-null resourceUrl.
        return if (model.resourceUrl == spUrl) {
            true
        } else false
    }

    /**
     * 下载绘本资源
     */
    fun downloadResource(
        courseBaseInfo: CourseBaseInfo,
        path: String
    ): LiveData<DownloadUtil.DownloadState> {
        // The download target is whatever URL the CourseBaseInfo carries, and the state is
        // reported through the returned LiveData.
        return DownloadUtil.downloadFile(courseBaseInfo.url, path)
    }

    /**
     * 下载绘本网页
     */
    fun downloadWebResource(
        courseBaseInfo: CourseBaseInfo,
        path: String
    ): LiveData<DownloadUtil.DownloadState> {
        // Same call as downloadResource, so the page and the resource differ only in the URL and
        // path the caller supplies.
        return DownloadUtil.downloadFile(courseBaseInfo.url, path)
    }

    suspend fun reportPictureReadFinished(
        sessionId: Int, sessionType: Int, cTableId: Int
    ): HttpResponse<Any> {
        // The current user's uid is inserted as the third argument, between sessionType and
        // cTableId.
        return courseApi.reportPictureReadFinished(
            sessionId,
            sessionType,
            UserConstants.getUserInfo().uid,
            cTableId
        )
    }

    suspend fun getPictureFinishCount(): HttpResponse<PictureReadFinishBean> {
        return courseApi.getPictureFinishCount(UserConstants.getUserInfo().uid)
    }

    suspend fun learnReport(courseId: Int, cTableId: Int): LearnReportResponse {
        // The uid goes last here, after courseId and cTableId.
        return courseApi.learnReport(
            courseId,
            cTableId,
            UserConstants.getUserInfo().uid
        )
    }

}
