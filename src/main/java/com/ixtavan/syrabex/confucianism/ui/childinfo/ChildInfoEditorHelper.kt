/*
 * Uploads an optional avatar image to object storage, then saves the child's profile through the
 * backend and reports the outcome through callbacks. The work runs in an IO coroutine. The image
 * upload is awaited first, and the lazily started profile request is then either awaited or
 * cancelled. A response with code "0" and a user record is stored in UserConstants before success
 * runs on the main scope. Other responses run fail on the main scope, and thrown exceptions are
 * logged and passed to fail by the handler.
 */
package com.ixtavan.syrabex.confucianism.ui.childinfo

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.ei.common.http.BackendService
import com.ixtavan.network.http.respone.HttpResponse
import com.ixtavan.oss.OssManager
import com.ixtavan.user.UserConstants
import com.ixtavan.user.UserInfo
import java.io.File
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

object ChildInfoEditorHelper {

    const val TAG = "ChildInfoEditorHelper"

    fun uploadUserInfo(userInfo: UserInfo, headerImageFile: File?, success: () -> Unit, fail: () -> Unit) {

        val exceptionHandler = CoroutineExceptionHandler { coroutineContext, throwable ->
            XLog.w(TAG, "error : ${throwable.message}")
            fail.invoke()
        }

        CoroutineScope(Dispatchers.IO + exceptionHandler).launch {

            // For uid 42 and file a.png this gives "image/idiom/42/a.png". With no file it is
            // empty, which makes the request below keep userInfo.avatarUrl.
            val imagePath = headerImageFile?.let { "image/idiom/${userInfo.uid}/${it.name}" } ?: ""
            var response: HttpResponse<ResultUserInfoWrapper>? = null

            // Started only after the image upload succeeds, so the profile is never saved with an
            // avatar URL that points at a missing object.
            val userInfoRequest = async(start = CoroutineStart.LAZY) {
                // The result is written to the outer variable so that it can be read after the
                // await below. It stays null if the request is cancelled.
                response = BackendService.getInstance().createService(ChildInfoEditApi::class.java)
                    .editUserInfo(
                        userInfo.uid,
                        "",
                        userInfo.nickName,
                        userInfo.userLevel,
                        userInfo.gender,
                        userInfo.year,
                        userInfo.month,
                        userInfo.firstLogin,
                        "defaultchannel",
                        userInfo.grade,
                        if (imagePath.isNotEmpty()) {
                            "https://static-assets.example/$imagePath"
                        } else {
                            userInfo.avatarUrl
                        }
                    )
            }

            var imageUploadSuccess = false
            // A null file or an empty path skips the upload, leaving imageRequest null.
            val imageRequest = if (headerImageFile.fileIsAvailable()) {
                async {
                    // Any throwable from the upload is caught here and turned into false, so it
                    // never reaches the exception handler.
                    imageUploadSuccess = try {
                        headerImageFile?.let {
                            OssManager.instance.syncUploadToOss(imagePath, it.absolutePath)
                        }
                        true
                    } catch (throwable: Throwable) {
                        false
                    }
                }
            } else {
                null
            }

            // The upload finishes first; the profile request then runs, or is cancelled if the upload
            // failed, before the response and the upload flag are read.
            imageRequest?.await()
            // With no file to upload the condition is false, so the profile request always runs.
            if (headerImageFile.fileIsAvailable() && !imageUploadSuccess) userInfoRequest.cancel() else userInfoRequest.await()

            val currentActivityUserInfo = response?.data?.userInfo

            // The safe calls send a null response down this failure branch.
            if (response?.code != "0" || response?.data?.userInfo == null) {
                MainScope().launch {
                    fail()
                }

            } else {

                // A failed upload skips the profile request and never reaches here.
                currentActivityUserInfo?.let {
                    UserConstants.setUserInfo(it)
                }
                MainScope().launch {
                    success()
                }
            }

        }

    }

    /**
     * Only the path string is checked; whether the file exists is not.
     */
    private fun File?.fileIsAvailable() = this?.absolutePath?.isNotEmpty() == true
}
