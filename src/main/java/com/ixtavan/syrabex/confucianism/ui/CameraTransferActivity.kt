/*
 * Lets the user pick or shoot a photo, copies it into the app's external cache, and hands it back
 * either to a web caller or to a cocos caller, depending on how the activity was launched.
 * onCreate reads the event name and caller type from the intent and starts the picker.
 * onActivityResult receives the picker's outcome. The picked file is copied to the lazily named
 * cache file, and its path is wrapped in an AvatarBean as JSON. A web caller gets that JSON back
 * as the activity result. For a cocos caller, the copy is uploaded to OSS instead. Error and
 * cancel outcomes simply close the activity.
 */
package com.ixtavan.syrabex.confucianism.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.ixtavan.common_library.activity.BaseActivity
import com.ixtavan.common_library.mmkv.MMKVManager
import com.ixtavan.common_library.utils.FileUtils
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.maodouloveidiom.camera.AvatarBean
import com.ixtavan.oss.OssManager
import com.ixtavan.user.UserInfo
import com.github.dhaval2404.imagepicker.ImagePicker
import com.github.dhaval2404.imagepicker.constant.ImageProvider
import com.google.gson.Gson
import java.io.File
import java.net.URI
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CameraTransferActivity : BaseActivity() {
    /**
     * FROM_TYPE is the intent extra key; its value picks which of the two hand-back paths runs
     * after a successful pick.
     */
    companion object {
        const val FROM_TYPE = "from_type";
        const val FROM_TYPE_COCOS = 1;
        const val FROM_TYPE_H5 = 2;
        private const val TAG = "CameraTransferActivity";
    }

    /**
     * The file name is fixed at first access, which is inside the copy coroutine; a clock value of
     * 1234 gives 1234.jpg. That same name is reused for the JSON url and the OSS object path.
     */
    private val photoFile: File by lazy {
        File(
            externalCacheDir,
            System.currentTimeMillis().toString() + ".jpg"
        )
    }

    private var cocosEventName = "";//事件分类
    /**
     * Stays at 1 (cocos) when the launching intent carries no FROM_TYPE extra.
     */
    private var fromType = FROM_TYPE_COCOS;//cocos 1，h5 2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        cocosEventName = intent.getStringExtra("cocos_event_name") ?: "";
        fromType = intent.getIntExtra(FROM_TYPE, FROM_TYPE_COCOS);
        XLog.d(TAG, "cocosEventName:$cocosEventName fromType:$fromType");
        // Plain picks open the camera only; the "changeAvatar" event also allows the gallery.
        var provider = ImageProvider.CAMERA;
        if (cocosEventName == "changeAvatar") {//换头像 默认是 相机或者相册
            provider = ImageProvider.BOTH;
        }
        // The picker starts only on a fresh creation, so a recreated activity waiting for the
        // picker's result does not open a second picker.
        if (savedInstanceState == null) {
            ImagePicker.with(this)
                .compress(1024)            //Final image size will be less than 1 MB(Optional)
                .provider(provider)
                .maxResultSize(300, 300)    //Final image resolution will be at most 300 x 300
                .start()
        }
    }

    /**
     * Dispatch is on resultCode alone; requestCode is only logged, so any returning activity
     * result is treated as the picker's.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        XLog.d(TAG, "requestCode:$requestCode resultCode:$resultCode");
        when (resultCode) {
            Activity.RESULT_OK -> {
                val uri: Uri?

                if (data != null && data.data != null) {
                    uri = data.data
                } else {
                    XLog.d(TAG, "返回照片信息异常");
                    finish();
                    return;
                }
                val filePath = uri!!

                // Exceptions in the copy coroutine are logged rather than rethrown. For example,
                // File(URI) throws IllegalArgumentException when the URI is not an absolute file:
                // URI.
                val handler = CoroutineExceptionHandler { _, exception ->
                    XLog.d(
                        TAG,
                        "error -> message = ${exception.message}"
                    )
                }
                lifecycleScope.launch(handler) {
                    // A false return stops the flow and closes the activity before any JSON is
                    // built.
                    val copy: Boolean = FileUtils.copyFile(File(URI(filePath.toString())), photoFile.absolutePath)
                    if (!copy) {
                        XLog.d(TAG, "copy file failed")
                        finish()
                        return@launch
                    }
                    // The JSON carries the absolute path of the cache copy, not the picker's
                    // original URI.
                    val json: String = Gson().toJson(AvatarBean().apply {
                        url = photoFile.absolutePath
                    })
                    XLog.d(TAG, "copy file success ${copy}  $json")
                    if (fromType == FROM_TYPE_H5) {
                        val intent = Intent();
                        // The web caller reads the JSON from the "changeAvatar" extra of the
                        // RESULT_OK intent.
                        intent.putExtra("changeAvatar", json);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    } else if (fromType == FROM_TYPE_COCOS) {
                        // The upload is started from the IO dispatcher, with its own handler that
                        // logs any thrown exception.
                        lifecycleScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, exception ->
                            XLog.d(
                                TAG,
                                "error -> message = ${exception.message}"
                            )
                        }) {
                            // 上传阿里云
                            val avatarBean = Gson().fromJson<AvatarBean>(json, AvatarBean::class.java)
                            // If no user info is stored under this key, the path template yields
                            // "null" as the uid segment. For uid 42 and file 1234.jpg, the object
                            // path becomes image/idiom/42/1234.jpg.
                            val userInfo = MMKVManager.getUserMMKV().decodeParcelable("mmkv_userinfo", UserInfo::class.java)
                            val path: String = "image/idiom/" + userInfo?.uid + '/' + photoFile.name
                            // Whether the upload succeeds or fails, the callback closes the
                            // activity. This path sets no result intent.
                            OssManager.instance.uploadToOss(
                                path, avatarBean.url,
                                object : OSSCompletedCallback<PutObjectRequest?, PutObjectResult?> {
                                    override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
                                        XLog.d(TAG, "上传阿里云onSuccess path:$path")
                                        // finish is posted to the main dispatcher so it runs on
                                        // the UI thread whatever thread delivers the OSS callback.
                                        lifecycleScope.launch(Dispatchers.Main + CoroutineExceptionHandler { _, exception ->
                                            XLog.d(
                                                TAG,
                                                "error -> message = ${exception.message}"
                                            )
                                        }) {
                                            finish()
                                        }
                                    }

                                    override fun onFailure(
                                        request: PutObjectRequest?,
                                        clientExcepion: ClientException?,
                                        serviceException: ServiceException?
                                    ) {
                                        XLog.d(TAG, "上传失败")
                                        // Failure is handled the same way as success, apart from
                                        // the log line: the activity is closed from the main
                                        // dispatcher.
                                        lifecycleScope.launch(Dispatchers.Main + CoroutineExceptionHandler { _, exception ->
                                            XLog.d(
                                                TAG,
                                                "error -> message = ${exception.message}"
                                            )
                                        }) {
                                            finish();
                                        }
                                    }
                                })
                        }

                    }
                }
            }
            // ImagePicker reports its own failures with this result code, and both caller types
            // just close the activity.
            ImagePicker.RESULT_ERROR -> {
                if (fromType == FROM_TYPE_COCOS) {
                    lifecycleScope.launch(Dispatchers.Main + CoroutineExceptionHandler { _, exception ->
                        XLog.d(
                            TAG,
                            "error -> message = ${exception.message}"
                        )
                    }) {
                        finish()
                    }
                } else {
                    finish();
                }
            }
            // Cancellation shows a toast first. The cocos branch defers finish through a
            // main-dispatcher coroutine, while the other branch finishes directly.
            Activity.RESULT_CANCELED -> {
                com.ixtavan.common_library.utils.showToastOnTop("已取消");
                if (fromType == FROM_TYPE_COCOS) {
                    lifecycleScope.launch(Dispatchers.Main + CoroutineExceptionHandler { _, exception ->
                        XLog.d(
                            TAG,
                            "error -> message = ${exception.message}"
                        )
                    }) {
                        finish()
                    }
                } else {
                    finish();
                }
            }
        }
    }

}
