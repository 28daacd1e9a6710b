/*
 * Uploads selected local images to OSS, then submits their remote URLs as a course homework
 * report. initPics must come first. commit then opens a progress dialog and starts one upload per
 * path that has no stored URL. Each upload callback records a URL, or an empty failure marker, in
 * the shared uploadMap and calls checkPicUpload. That method waits until every path has an entry,
 * then reports failures or sends the URL list through CourseDataRepo, and the caller learns the
 * outcome through UploadImageListener's success or failed.
 */
package com.ixtavan.syrabex.confucianism.ui.activebooks.upload

import android.content.Context
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.ixtavan.app_resource.dto.CourseInfoDto
import com.ixtavan.common_library.service.ServiceManager
import com.ixtavan.common_library.service.iservice.ITimerCheckAndSyncManager
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.repo.CourseDataRepo
import com.ixtavan.oss.OssManager
import com.ixtavan.user.UserConstants
import com.google.gson.Gson
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ActiveBooksPicUploadManager(private val mContext: Context) {

    /**
     * Local file paths in the order their URLs are reported. This is also the key set that decides
     * when a run is complete.
     */
    private var selectedList: ArrayList<String> = arrayListOf()
    private val mTimer: ITimerCheckAndSyncManager =
        ServiceManager.getInstance().getService(
            ITimerCheckAndSyncManager::class.java,
            "service_timer_check_and_sync_manager"
        )
    private var mCourseInfo: CourseInfoDto = CourseInfoDto()
    private var listener: UploadImageListener? = null
    private var uploadView: ActiveBooksUploadView? = null

    fun initPics(
        courseInfo: CourseInfoDto,
        selectedList: ArrayList<String>,
        listener: UploadImageListener
    ) {
        this.mCourseInfo = courseInfo
        this.selectedList = selectedList
        this.listener = listener
    }

    fun commit() {
        uploadView = ActiveBooksUploadView(mContext)
        uploadView?.show()
        // Drops failure markers for the selected paths so those files are uploaded again. Paths
        // that already hold a URL from any earlier commit are skipped below.
        selectedList.forEach { if (uploadMap[it] == "") uploadMap.remove(it) }
        // Stays true only if no upload is started. In that case no callback will arrive, so the
        // check is run directly at the end.
        var isAllUpload = true
        selectedList.forEach {
            if (uploadMap.containsKey(it)) {
                val url = uploadMap[it]
                if (!url.isNullOrEmpty()) {
                    return@forEach
                }
            }
            val fileName = getFileNameFromPath(it)
            val currentTime = mTimer.getCurrentTime()
            getFileTypeFromPath(it)
            val url =
                "confucianism/homework/pic/${'/'}${mCourseInfo.courseId}/" +
                        "${UserConstants.getUserInfo().userId}/" +
                        "${currentTime}_${fileName}"
            XLog.d(
                TAG,
                "commit -> url = $url"
            )
            XLog.d(
                TAG,
                "commit -> path = $it"
            )
            isAllUpload = false
            OssManager.instance.uploadToOss(url, it, object :
                OSSCompletedCallback<PutObjectRequest?, PutObjectResult?> {
                override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
                    XLog.d(
                        TAG,
                        "uploadToOss onSuccess ${request?.uploadUri}"
                    )
                    // The stored URL is built from the same object key, so it points at the
                    // uploaded file.
                    val remoteUrl = "https://static-files.example/${url}"
                    uploadMap[it] = remoteUrl
                    checkPicUpload()
                }

                override fun onFailure(
                    request: PutObjectRequest?,
                    clientException: ClientException?,
                    serviceException: ServiceException?
                ) {
                    XLog.d(
                        TAG,
                        "onFailure ${request?.uploadUri}  ${clientException?.stackTraceToString()} "
                    )
                    // An empty string marks this path as failed but still counts as a result, so
                    // the check can finish. The next commit retries the path.
                    uploadMap[it] = ""
                    checkPicUpload()
                }
            })
        }
        if (isAllUpload) {
            checkPicUpload()
        }
    }

    /**
     * Serializes checks on this instance so callbacks read and act on the map one at a time.
     */
    @Synchronized
    private fun checkPicUpload() {
        var uploadNum = 0
        var failedNum = 0
        selectedList.forEach {
            // Because forEach is inline, this return leaves checkPicUpload itself: while any path
            // lacks a result, nothing is updated.
            if (!uploadMap.containsKey(it)) {
                return
            }
            val url = uploadMap[it]
            if (url.isNullOrEmpty()) {
                failedNum++
            } else {
                uploadNum++
            }
        }
        // Example: three paths, all uploaded, give 3 / 4 = 0.75, and the bar only reaches 1 after
        // the report succeeds. An empty selection gives 0 and reports an empty list.
        val progress = uploadNum.toFloat() / (selectedList.size + 1)
        uploadView?.mProgressBar?.percentage = progress
        // Every path has a result by here, so failedNum is final. Any failure ends the run without
        // sending a report.
        if (failedNum > 0) {
            uploadView?.dismiss()
            listener?.failed(failedNum)
        } else if (uploadNum == selectedList.size) {
            // The report call runs in a new IO scope, and the handler logs any exception it
            // throws.
            CoroutineScope(Dispatchers.IO + CoroutineExceptionHandler { _, e ->
                XLog.d(
                    TAG,
                    "error -> ${e.message}"
                )
            }).launch {
                val urlList = mutableListOf<String>()
                selectedList.forEach {
                    val url = uploadMap[it]
                    // Every entry is non-empty here, so the list matches selectedList order,
                    // duplicates included.
                    urlList.add(url ?: "")
                }
                val uploadSuccess = CourseDataRepo.instance.uploadHomeworkReport(
                    UserConstants.getUserInfo().uid,
                    mCourseInfo.courseId,
                    mCourseInfo.courseTableId,
                    Gson().toJson(urlList)
                )
                if (uploadSuccess) {
                    uploadView?.mProgressBar?.percentage = 1f
                    uploadView?.dismiss()
                    listener?.success()
                } else {
                    uploadView?.dismiss()
                    listener?.failed(failedNum)
                }
            }
        }
    }

    private fun getFileNameFromPath(filePath: String): String {
        // Returns the last path segment, e.g. "dir/b.jpg" gives "b.jpg".
        val file = File(filePath)
        return file.name
    }

    private fun getFileTypeFromPath(filePath: String): String {
        val file = File(filePath)
        return file.extension
    }

    companion object {
        private const val TAG = "ActiveBooksPicUploadManager"
        /**
         * Shared by every instance for the life of the process. It maps a local path to its remote
         * URL, or to an empty string after a failed upload.
         */
        var uploadMap: MutableMap<String, String> = ConcurrentHashMap()
    }


}
