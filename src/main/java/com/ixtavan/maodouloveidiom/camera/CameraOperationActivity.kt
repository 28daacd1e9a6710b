/*
 * Runs a capture screen that takes a photo, crops it to a centered square, saves it as a PNG,
 * uploads it to object storage and asks a backend for a recognition status. onCreate first checks
 * and requests camera and storage permissions, then initView configures the camera view and
 * initListener wires the capture callback and the buttons. A taken picture flows from
 * onPictureTaken, which saves a file, into uploadImage. On upload success the image URL is posted
 * and a status is read once; the screen finishes on status "1" and otherwise shows
 * showFailedDialog. The permission flags are shared by the request, the result callback and the
 * save step, which picks album or private storage from hasStoragePermission.
 */
package com.ixtavan.maodouloveidiom.camera

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.ixtavan.common_library.activity.BaseActivity
import com.ixtavan.common_library.ext.setOnClickListenerWithoutEffect
import com.ixtavan.common_library.mmkv.MMKVManager
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.widget.dialog.CommonDialog
import com.ixtavan.common_library.widget.dialog.Listener
import com.ixtavan.common_library.widget.dialog.UIType
import com.ixtavan.common_library.widget.toast.CommonToast
import com.ixtavan.maodouloveidiom.camera.databinding.CameraOperationActivityBinding
import com.ixtavan.maodouloveidiom.camera.network.CameraOperationImpl
import com.ixtavan.oss.OssManager
import com.ixtavan.user.UserConstants
import com.ixtavan.user.UserInfo
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.otaliastudios.cameraview.CameraException
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraLogger
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.controls.Engine
import com.otaliastudios.cameraview.controls.Facing
import java.io.File
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CameraOperationActivity : BaseActivity() {

    companion object {
        const val TAG = "CameraOperationActivity"
        /**
         * Intent extra key whose string value onCreate stores in cocosEventName.
         */
        const val COCOS_EVENT_NAME = "cocos_event_name"
    }

    lateinit var cameraBinding: CameraOperationActivityBinding

    /**
     * Set true once a check or the permission result reports CAMERA granted; nothing in this class
     * sets it back to false.
     */
    private var hasCameraPermission = false

    //是否有读写权限
    private var hasStoragePermission = false

    /**
     * Guards the fallback in onCameraError so the engine is switched to CAMERA1 at most once;
     * later errors are only logged.
     */
    private var isCamera1 = false


    /**
     * Facing that the switch button flips between; it starts at FRONT and is updated before the
     * view is given the new facing.
     */
    private var currentFace = Facing.FRONT

    private var cocosEventName = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        cameraBinding = CameraOperationActivityBinding.inflate(layoutInflater)
        setContentView(cameraBinding.root)
        // Runs before the listeners are attached, so the flags already reflect any existing
        // grants; missing grants are resolved later in onRequestPermissionsResult.
        requestCameraOperationPermission()
        // Falls back to an empty string when the extra is absent.
        cocosEventName = intent.getStringExtra(COCOS_EVENT_NAME) ?: ""
        initView()
        initListener()
        lifecycleScope.launchWhenResumed { }
    }


    private fun initView() {
        // Ties the camera view to the activity lifecycle; openCamera is only called explicitly
        // from the engine fallback in onCameraError.
        cameraBinding.cameraOperationView.setLifecycleOwner(this)
        // Routes the camera library's internal log output through XLog under TAG, including the
        // stack trace when one is attached.
        CameraLogger.registerLogger(object : CameraLogger.Logger {
            override fun log(level: Int, tag: String, message: String, throwable: Throwable?) {
                XLog.d(TAG, "LEVEL $level message : $message  throwable : ${throwable?.stackTraceToString()}")
            }

        })
        // Caps snapshots at 250dp on each side, the same bound onPictureTaken uses when decoding.
        cameraBinding.cameraOperationView.setSnapshotMaxHeight(SizeUtils.dp2px(250f))
        cameraBinding.cameraOperationView.setSnapshotMaxWidth(SizeUtils.dp2px(250f))
    }

    private fun initListener() {
        cameraBinding.cameraOperationView.addCameraListener(object : CameraListener() {
            override fun onCameraError(exception: CameraException) {
                super.onCameraError(exception)
                XLog.d(TAG, "camera error : ${exception.reason}")
                try {
                    // If the switch or reopen throws, the catch only logs, and isCamera1 is
                    // already true, so no second attempt follows.
                    if (!isCamera1) {
                        isCamera1 = true
                        XLog.d(TAG, "change camera 1")
                        cameraBinding.cameraOperationView.setEngine(Engine.CAMERA1)
                        openCamera()
                    }
                }catch (e :Exception){
                    XLog.d(TAG, "CAMERA 1 ERROR ${e.stackTraceToString()}")
                }
            }

            override fun onPictureTaken(result: PictureResult) {
                super.onPictureTaken(result)
                // Shows the checking overlay for the whole save and upload; each failure path
                // hides it again through showFailedDialog, while success finishes the activity.
                cameraBinding.checking.visibility = View.VISIBLE
                val uploadImageSize = SizeUtils.dp2px(250f)
                // Decodes with at most uploadImageSize pixels on each side; the callback receives
                // null when decoding fails.
                result.toBitmap(uploadImageSize, uploadImageSize) { bitmap ->
                    XLog.d(TAG, "${bitmap?.width}")
                    if (bitmap == null) {
                        showFailedDialog()
                        return@toBitmap
                    }
                    // Crops the larger dimension to a centered square. Example: a 250x200 bitmap
                    // is wider, so x starts at (250-200)/2 = 25 and a 200x200 square is taken; a
                    // 180x250 bitmap starts at y = 35 and yields 180x180. A square bitmap takes
                    // the else branch with offset 0.
                    val clipBitmap: Bitmap =
                        when {
                            bitmap.width > bitmap.height -> {
                                ImageUtils.clip(
                                    bitmap, (bitmap.width - bitmap.height) / 2, 0, bitmap.height, bitmap.height
                                )

                            }
                            else -> {
                                ImageUtils.clip(
                                    bitmap, 0, (bitmap.height - bitmap.width) / 2, bitmap.width, bitmap.width
                                )
                            }
                        }

                    // With storage permission the PNG goes to the device album; otherwise it is
                    // written to app-private filesDir as <millis>_userFace.png.
                    val file =
                        if (hasStoragePermission) {
                            ImageUtils.save2Album(clipBitmap, Bitmap.CompressFormat.PNG)
                        } else {
                            val fileName =  filesDir.absolutePath + File.separator + System.currentTimeMillis() + "_userFace" + ".png"

                            if (ImageUtils.save(clipBitmap, fileName, Bitmap.CompressFormat.PNG)) {
                                File(fileName)
                            } else {
                                null
                            }
                        }

                    // Both save paths signal failure with null, which shows the retake dialog
                    // instead of uploading.
                    if (file == null) {
                        showFailedDialog()
                        return@toBitmap
                    }

                    uploadImage(file)
                }
            }
        })

        // Permission is rechecked on every tap; a missing grant re-triggers the request instead of
        // capturing.
        cameraBinding.takePictureBtn.setOnClickListenerWithoutEffect {
            if (checkCameraPermission()) {
                cameraBinding.cameraOperationView.takePicture()
            } else {
                requestCameraOperationPermission()
            }
        }
        // Same permission gate as the capture button, then toggles between front and back cameras.
        cameraBinding.takePictureChange.setOnClickListenerWithoutEffect {
            if (checkCameraPermission()) {
                if (currentFace == Facing.FRONT) {
                    currentFace = Facing.BACK
                    cameraBinding.cameraOperationView.setFacing(Facing.BACK)
                } else {
                    currentFace = Facing.FRONT
                    cameraBinding.cameraOperationView.setFacing(Facing.FRONT)
                }
            } else {
                requestCameraOperationPermission()
            }
        }

        // Asks for confirmation; only the negative button finishes the activity, and the positive
        // one has no listener.
        cameraBinding.closeBtn.setOnClickListenerWithoutEffect {
            CommonDialog.Builder(this@CameraOperationActivity)
                .setTitle("提示").setMessage("确定要退出拍照吗？")
                .setNegativeButton("退出拍照", object : Listener {
                    override fun onClick() {
                        finish()
                    }
                }).setPositiveButton(
                    "继续拍照", null
                ).show()
        }
    }

    /**
     * Skips open on an already opened view; called after the engine switch in onCameraError.
     */
    private fun openCamera() {
        if (!cameraBinding.cameraOperationView.isOpened) {
            cameraBinding.cameraOperationView.open()
            XLog.d(TAG,"open camera")
        } else {
            XLog.d(TAG,"camera is opened")
        }
    }


    private fun uploadImage(imageFile: File) {
        // Runs the upload setup on IO; an exception thrown in this coroutine is logged and
        // reported with a long network-error toast.
        lifecycleScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
            XLog.d(TAG, "uploadImage exception : ${throwable.stackTraceToString()}")
            ToastUtils.showLong("网络异常，请检查网络哦~")
        }) {

            // The AvatarBean only carries the local file path that is passed to uploadToOss.
            val avatarBean = AvatarBean().apply { url = imageFile.absolutePath }

            val userInfo: UserInfo? =
                MMKVManager.userMMKV.decodeParcelable("mmkv_userinfo", UserInfo::class.java)

            val imageName = imageFile.name
            val ossPath = "image/idiom/${userInfo?.uid}/$imageName"
            OssManager.instance
                .uploadToOss(ossPath, avatarBean.url, object :
                    OSSCompletedCallback<PutObjectRequest?, PutObjectResult?> {
                    override fun onSuccess(
                        request: PutObjectRequest?,
                        result: PutObjectResult?
                    ) {
                        XLog.d(TAG, "上传阿里云 -> onSuccess path:$ossPath")
                        // Continues on IO in a new coroutine tied to the activity lifecycle; an
                        // exception from the two API calls is logged and turned into the failure
                        // dialog on the main thread.
                        lifecycleScope.launch(
                            Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
                                XLog.d(TAG, "error -> message = ${throwable.message}")
                                MainScope().launch {
                                    showFailedDialog()
                                }
                            }) {
                            // Registers the uploaded image's public URL, built from the same
                            // ossPath, for the current user.
                            CameraOperationImpl.instance.cameraOperationApi.imagePost(
                                UserConstants.userInfo.uid, "https://images.example/" + ossPath
                            )

                            // Waits 500 ms once before reading the status; the status is read a
                            // single time, with no retry.
                            delay(500)

                            val gxLoop =
                                CameraOperationImpl.instance.cameraOperationApi.gxLoop(
                                    UserConstants.userInfo.uid
                                )
                            // A null data or status maps to an empty string and falls into the
                            // failure branch. Only "1" counts as success; "2" and every other
                            // value show the retake dialog.
                            when (gxLoop.data?.status ?: "") {
                                "1" -> {
                                    // Switches to Main because the toast and finish touch the UI;
                                    // the 500 ms delay gives the toast time to appear before the
                                    // screen closes.
                                    withContext(Dispatchers.Main) {
                                        CommonToast.Builder(this@CameraOperationActivity)
                                            .setMessage("识别成功")
                                            .create()
                                            .show()
                                        delay(500)
                                        finish()
                                    }
                                }

                                "2" -> {
                                    showFailedDialog()
                                }

                                else -> {
                                    showFailedDialog()
                                }
                            }
                        }
                    }

                    override fun onFailure(
                        request: PutObjectRequest?,
                        clientException: ClientException?,
                        serviceException: ServiceException?
                    ) {

                        XLog.d(TAG, "上传失败")
                        // Either kind of upload failure just shows the retake dialog on the main
                        // thread.
                        lifecycleScope.launch(
                            Dispatchers.Main + CoroutineExceptionHandler { _, throwable ->
                                XLog.d(TAG, "error -> message = ${throwable.message}")
                            }) {
                            showFailedDialog()
                        }
                    }
                })
        }
    }

    /**
     * Can be called from IO callbacks because it launches on MainScope, which runs on the main
     * dispatcher; it hides the overlay before showing the dialog.
     */
    private fun showFailedDialog() {
        MainScope().launch {
            cameraBinding.checking.visibility = View.GONE
            CommonDialog.Builder(this@CameraOperationActivity).setType(UIType.DEFAULT)
                .setTitle("提示").setMessage("没有检测到宝宝的脸哦～")
                .setNegativeButton("不拍了", object : Listener {
                    override fun onClick() {
                        finish()
                    }
                }).setPositiveButton("重拍", object : Listener {
                    override fun onClick() {
                        // Retake only hides the overlay and leaves the activity open for another
                        // capture.
                        cameraBinding.checking.visibility = View.GONE
                    }
                }).create().show()
        }
    }


    /**
     * 检查相机权限
     * @return 是否有权限
     */
    private fun checkCameraPermission(): Boolean =
        ContextCompat.checkSelfPermission(
            this, Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED


    /**
     * 检查读写权限
     * @return 是否有权限
     */
    private fun checkWriteExternalStoragePermission(): Boolean {
        // From API 33 on, the media-images permission is checked in place of the write permission,
        // matching what requestCameraOperationPermission asks for.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(
                this, Manifest.permission.READ_MEDIA_IMAGES
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            ContextCompat.checkSelfPermission(
                this, Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * 请求相机和内存读写的权限
     */
    private fun requestCameraOperationPermission() {
        // The flags are only raised here, never cleared, so a grant seen once persists for the
        // life of the activity.
        if (checkCameraPermission()) {
            hasCameraPermission = true
        }

        if (checkWriteExternalStoragePermission()) {
            hasStoragePermission = true
        }
        XLog.d(
            TAG,
            "requestCameraOperationPermission hasStoragePermission $hasStoragePermission  hasCameraPermission $hasCameraPermission"
        )
        // Returns without prompting when both are held; otherwise only the missing permissions are
        // requested.
        if (hasStoragePermission && hasCameraPermission) return
        val requestPermissions = arrayListOf<String>()
        if (!hasCameraPermission) {
            requestPermissions.add(Manifest.permission.CAMERA)
        }
        if (!hasStoragePermission) {
            requestPermissions.add(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    Manifest.permission.READ_MEDIA_IMAGES
                } else {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                }
            )
        }
        // 1011 is the request code that onRequestPermissionsResult matches.
        requestPermissions(
            requestPermissions.toTypedArray(), 1011
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        XLog.d(TAG, "onRequestPermissionsResult $permissions $grantResults")
        if (requestCode == 1011) {
            // permissions and grantResults are parallel arrays, so the index pairs each name with
            // its result; an empty result leaves the flags unchanged.
            permissions.forEachIndexed { index, permission ->
                when (permission) {
                    Manifest.permission.CAMERA -> {
                        if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                            hasCameraPermission = true
                        }
                    }

                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES -> {
                        if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                            hasStoragePermission = true
                        }
                    }
                }
            }
            XLog.d(
                TAG,
                "hasStoragePermission $hasStoragePermission  hasCameraPermission $hasCameraPermission"
            )
            // Camera denial closes the screen with a hint to grant it in settings; storage denial
            // is tolerated because onPictureTaken then saves to private storage.
            if (!hasCameraPermission) {
                ToastUtils.showLong("请到系统设置中，给与毛豆爱学\"相机\"权限，才能拍照哦~")
                finish()
            }
        }
    }

    override fun needStatusImmersive(): Boolean {
        return false
    }


}
