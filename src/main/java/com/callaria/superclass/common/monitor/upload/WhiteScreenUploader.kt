/*
 * Sends a white-screen screenshot to the server together with device and page details. saveBitmap
 * writes a Bitmap to a file as PNG. uploadFile2 posts a file as the multipart part "file" with the
 * map from buildParams. When the request succeeds or fails, it deletes the file's parent directory
 * and reports the result through the stored callback.
 */
package com.callaria.superclass.common.monitor.upload

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.base.utils.DeviceUtils
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.network.retrofit.observer.BaseObserver
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File
import java.io.FileOutputStream

/**
 * A null mUrl or mFrameType is sent as an empty string.
 */
class WhiteScreenUploader(val mUrl: String?, val mFrameType: String?) {

    companion object {
        private const val TAG = "WhiteScreenUploader"
        const val FRAME_TYPE_NOAH: String = "noah"
        const val FRAME_TYPE_CUSTOM: String = "custom"
        private const val SAVE_DIR_NAME: String = "whitescreen"
        private const val TEMP_DIR_NAME: String = "whitescreen_tmp"
        private const val UPLOAD_PATH = "client/version/blank/screen/upload?clientType=2&clientCategory=1"
    }

    /**
     * On success remoteUrl is the server's data.path. On failure it is the message, then
     * "[error]", then the exception message.
     */
    interface UploadCallback {
        fun onUpload(isSuccess: Boolean, remoteUrl: String)
    }

    /**
     * Read only when a response arrives, so the callback set most recently is the one notified.
     */
    private var callback: UploadCallback? = null


    fun upload(context: Context, capture: Bitmap) {
    }
    /**
     * The callback must be stored before delegating, because the response handlers read it from
     * the field.
     */
    fun upload(context: Context, capture: Bitmap, callback: UploadCallback) {
        this.callback = callback
        upload(context, capture)
    }

    /**
     * A fresh map is built on every call, so it reflects the current device values.
     */
    private fun buildParams(): Map<String, String> {
        val params: MutableMap<String, String> = HashMap()
        params["did"] = Env.getDeviceId()
        params["version"] = Env.getVersion()
        params["system_version"] = DeviceUtils.getOSversion()
        params["frame_type"] = mFrameType ?: ""
        params["url"] = mUrl ?: ""
        return params
    }

    /**
     * PNG is lossless, so the quality argument of 80 has no effect. Errors are only logged, which
     * can leave a partial file behind.
     */
    private fun saveBitmap(capture: Bitmap, file: File) {
        var fOut: FileOutputStream? = null
        try {
            fOut = FileOutputStream(file)
            capture.compress(Bitmap.CompressFormat.PNG, 80, fOut)
            fOut.flush()
            fOut.close()
            MyLogger.d(TAG, "saveImage done: ${file.name}")
        } catch (e: Exception) {
            // The stream may have opened before the failure, so it is closed here as well.
            try {
                fOut?.close()
            } catch (ex: Exception) {
                MyLogger.w(TAG, Log.getStackTraceString(ex))
            }
            MyLogger.d(TAG, Log.getStackTraceString(e))
        }
    }

    private fun uploadFile2(context: Context, file: File) {
        // Streams the file's raw bytes as the part body.
        val fileBody: RequestBody = RequestBody.create("application/octet-stream".toMediaTypeOrNull(), file)
        val partRequest = MultipartBody.Part.createFormData("file", file.name, fileBody)

        APIFactory.getApiService(WhiteScreenApiService::class.java)
            .uploadFile(partRequest, buildParams())
            .compose(TransformHelper.observableIO2Main(context))
            .subscribe(object : BaseObserver<UploadResult>() {
                override fun onFailure(e: Throwable, msg: String, code: Int): Boolean {
                    // Removes the whole parent directory, not just the file, so the file must sit
                    // in a directory used only for this upload.
                    file.parentFile?.deleteRecursively()
                    callback?.onUpload(false, "$msg[error]${e.message}")
                    MyLogger.w(TAG, "Upload Fail: code=$code, msg=$msg, exp=${Log.getStackTraceString(e)}")
                    // Returns the base observer's result so its default error handling still
                    // decides the outcome.
                    return super.onFailure(e, msg, code)
                }

                override fun onSuccess(data: UploadResult) {
                    file.parentFile?.deleteRecursively()
                    MyLogger.d(TAG, "Upload Success: $data")
                    callback?.onUpload(true, data.path)
                }
            }
            )
    }
}
