/*
 * Runs a camera page that takes photos one at a time with Camera2, sends each shot to a crop
 * screen, then compresses and uploads the result, posts the uploaded URLs on EventBus and
 * finishes. Control runs from the texture becoming available, through setupCamera (camera ids,
 * preview and JPEG sizes, ImageReader) and openCamera (permission request, then device open), to
 * startPreview once the device opens. A shutter tap stops the repeating preview and fires a still
 * capture into the ImageReader. The reader's listener writes the JPEG and hands it to
 * addPhotoInfo, which launches cropping. The crop result re-enters addPhotoInfo and starts
 * notifyH5. The device, session, reader and preview builder are shared nullable fields that
 * onPause clears and onResume rebuilds, so the camera methods check them for null first.
 */
package com.valdenix.course.aisearch.camera.ui

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.TotalCaptureResult
import android.media.ImageReader
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.util.Size
import android.util.SparseIntArray
import android.view.Surface
import android.view.TextureView
import androidx.activity.result.contract.ActivityResultContracts
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.course.R
import com.valdenix.course.aisearch.camera.bean.PhotoInfoBean
import com.valdenix.course.aisearch.camera.picker.engine.impl.GlideEngine
import com.valdenix.course.aisearch.camera.picker.internal.ui.AISearchCropImageActivity
import com.valdenix.course.aisearch.camera.picker.utils.ImageUtil
import com.valdenix.course.aisearch.camera.picker.utils.MatisseForAISearch
import com.valdenix.course.aisearch.camera.picker.utils.MimeType
import com.valdenix.course.aisearch.camera.util.Camera2Config
import com.valdenix.course.aisearch.camera.util.Camera2Util
import com.valdenix.course.aisearch.camera.util.ImageHelper
import com.valdenix.course.aisearch.statistic.eventAISearchTakePhotoPageShow
import com.valdenix.course.databinding.ActivityAiSearchContinuousShotsBinding
import com.callaria.superclass.base.permission.IPermissionRequestCallBack
import com.callaria.superclass.base.permission.PermissionCommon
import com.callaria.superclass.base.permission.PermissionsEntity
import com.callaria.superclass.base.permission.RuntimePermissionManager
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.base.utils.DeviceUtils
import com.callaria.superclass.base.utils.SingleClickUtils
import com.callaria.superclass.bean.UploadAliyunResult
import com.callaria.superclass.bean.UploadFileData
import com.callaria.superclass.common.pagetracker.trackPageDuration
import com.callaria.superclass.common.util.GTLoganUtil
import com.callaria.superclass.router.event.CameraClickTrackerEvent
import com.callaria.superclass.router.event.FunPunchDataEvent
import com.callaria.superclass.ui.base.activity.BaseActivity
import com.callaria.superclass.ui.dialog.DialogManager
import com.callaria.superclass.ui.toast.ToastManager
import com.callaria.superclass.utils.UploadCallback
import com.callaria.superclass.utils.UploadFileUtils
import com.callaria.superclass.utils.UploadType
import com.gyf.immersionbar.ImmersionBar
import com.theartofdev.edmodo.cropper.CropImageOptions
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Collections
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/ai/search/camera/AiSearchShotsActivity")
class AISearchContinuousShotsActivity : BaseActivity(), TextureView.SurfaceTextureListener {

    /**
     * Limit on photos this page collects: the shutter is refused once shotPhotoList reaches it,
     * and the album picker may select only the remaining slots.
     */
    @Autowired
    @JvmField
    var maxCount = 1

    /**
     * Read only for the text of the over-limit tip.
     */
    @Autowired
    @JvmField
    var totalMaxCount = 1

    /**
     * Passed to the album picker as its countable option.
     */
    @Autowired
    @JvmField
    var countAble = true

    /**
     * Source tag forwarded to the crop screen, the picker, statistics and each posted
     * FunPunchDataEvent.
     */
    @Autowired
    @JvmField
    var originalFrom: String = ""

    @Autowired
    @JvmField
    var subjectId: String = ""

    /**
     * Maps display rotation to the JPEG_ORIENTATION value for still captures; for example, a
     * portrait display (ROTATION_0) gives 90. The front camera always uses the ROTATION_180 entry,
     * 270.
     */
    private val orientation = SparseIntArray().apply {
        append(Surface.ROTATION_0, 90)
        append(Surface.ROTATION_90, 0)
        append(Surface.ROTATION_180, 270)
        append(Surface.ROTATION_270, 180)
    }

    private var isCapture = false
    private var mCameraDevice: CameraDevice? = null//相机对象
    private var isCameraFront = false

    /**
     * Set once the TextureView surface exists. onResume reopens the camera only after this, so the
     * first open is left to onSurfaceTextureAvailable.
     */
    private var textureAvailable = false

    /**
     * Last texture size, reused by resetCamera.
     */
    private var width = 0

    private var height = 0

    /**
     * setupCamera fills these from cameraIdList: index 0 is used as the back id, and index 1 as
     * the front id, which is empty when only one camera is listed.
     */
    private var mCameraId = ""//后置id
    private var mCameraIdFront = ""//前置id

    /**
     * Session whose outputs are the preview surface and the ImageReader surface; it is null
     * whenever the camera is closed.
     */
    private var mPreviewSession: CameraCaptureSession? = null//预览的Session
    /**
     * Built preview request that unLockFocus re-issues after a still capture.
     */
    private var mCaptureRequest: CaptureRequest? = null//CaptureRequest
    /**
     * Preview builder kept so switchLight can rebuild the repeating request with another flash
     * mode.
     */
    private var mPreviewBuilder: CaptureRequest.Builder? = null

    private var mImageReader: ImageReader? = null
    private lateinit var binding: ActivityAiSearchContinuousShotsBinding
    /**
     * Largest JPEG output size by area; the ImageReader is created at this size.
     */
    private var mCaptureSize: Size? = null//拍照大小
    private var mPreviewSize: Size? = null // 设置预览View的大小
    /**
     * Photos taken during this visit; onResume clears the list.
     */
    private val shotPhotoList: MutableList<PhotoInfoBean> = mutableListOf()
    /**
     * Photo currently out for cropping; the crop result overwrites its photoPath.
     */
    private var operatingPhoto = PhotoInfoBean("")
    /**
     * True from the permission request until it is granted, so an onResume arriving while the
     * request is pending does not reopen the camera a second time.
     */
    private var isRequestingPermission = false

    /**
     * Only RESULT_OK with data counts; on cancel nothing happens here. The cropped path comes from
     * the imagePath extra, or is empty when that extra is missing. The photo is then re-added with
     * isCamera false, which starts the upload.
     */
    private val toCropActivity =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                val data = result.data
                if (data != null) {
                    val imageUri = data.getStringExtra("imagePath")
                    operatingPhoto.photoPath = imageUri ?: ""
                    addPhotoInfo(operatingPhoto, false)

                }
            }
        }

    private val enterTime = System.currentTimeMillis()

    /**
     * On disconnect or error the device is closed and the field nulled, so capture and
     * startPreview return early. On open, the preview starts and the texture transform is applied.
     */
    private val mStateCallback = object : CameraDevice.StateCallback() {
        override fun onDisconnected(cameraDevice: CameraDevice) {
            cameraDevice.close()
            mCameraDevice = null
        }

        override fun onError(cameraDevice: CameraDevice, error: Int) {
            cameraDevice.close()
            mCameraDevice = null
        }

        override fun onOpened(camera: CameraDevice) {
            mCameraDevice = camera
            startPreview()
            configureTransform(binding.textureView.width, binding.textureView.height)
        }
    }

    /**
     * A camera shot (isCamera true) is sent to cropping and stored. The cropped result comes back
     * with isCamera false and triggers the upload of a snapshot of the whole list. The contains
     * check stops that second call from adding a photo that compares equal to a stored one. An
     * active flash is switched off on either call.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun addPhotoInfo(addPhoto: PhotoInfoBean, isCamera: Boolean = true) {
        if (isCamera) {
            goCropImage(addPhoto, "camera")
        }
        if (!shotPhotoList.contains(addPhoto)) {
            shotPhotoList.add(addPhoto)
        }
        if (binding.ivFlash.isActivated) {
            switchLight()
        }
        if (!isCamera) {
            notifyH5(shotPhotoList.toList())
        }
    }

    /**
     * 拍照
     */
    private fun capture() {
        // Locals pin the fields for smart casts. Without a device, reader or session, for example
        // after onPause, the tap does nothing.
        val cameraDevice = mCameraDevice
        val imageReader = mImageReader
        val previewSession = mPreviewSession
        if (previewSession == null || imageReader == null || cameraDevice == null) {
            return
        }
        if (!binding.textureView.isAvailable || mPreviewSize == null) {
            return
        }
        try {
            val mCaptureBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE)
            // 获取当前界面方向
            val rotation = windowManager.defaultDisplay.rotation
            mCaptureBuilder.addTarget(imageReader.surface)
            if (isCameraFront) { // 前置时
                mCaptureBuilder.set(CaptureRequest.JPEG_ORIENTATION, orientation.get(Surface.ROTATION_180))
            } else {//后置时
                mCaptureBuilder.set(CaptureRequest.JPEG_ORIENTATION, orientation.get(rotation))
            }
            // 自动对焦
            mCaptureBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_START)
            // 闪光灯
            mCaptureBuilder.set(CaptureRequest.FLASH_MODE, if (binding.ivFlash.isActivated) CameraMetadata.FLASH_MODE_TORCH else CameraMetadata.FLASH_MODE_OFF)
            // 停止预览
            previewSession.stopRepeating()
            // Preview repetition is stopped before the still request, and the completion callback
            // restarts it through unLockFocus. The JPEG bytes arrive through the ImageReader
            // listener, not through this callback.
            previewSession.capture(mCaptureBuilder.build(), object : CameraCaptureSession.CaptureCallback() {
                override fun onCaptureCompleted(session: CameraCaptureSession, request: CaptureRequest, result: TotalCaptureResult) {
                    unLockFocus()
                }
            }, null)

            isCapture = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 关闭预览Session
     */
    private fun closePreviewSession() {
        mPreviewSession?.close()
        mPreviewSession = null
    }

    /**
     * Compresses the given photos and uploads each one. Once every photo has reported success or
     * failure, active is called on the UI thread with the successful ones in input order. Each
     * photo first gets its list position as index, because uploads can finish in any order. For
     * example, with three photos where index 2 and then 0 succeed and 1 fails, the third report
     * brings currentCount to 3 and active receives [0, 2].
     */
    @Synchronized
    private fun compressPhoto(operatingPhotoList: List<PhotoInfoBean>, active: (selectList: List<PhotoInfoBean>) -> Unit) {
        DialogManager.getInstance(this).showDialog(true, "上传中...")
        operatingPhotoList.forEachIndexed { index, photoInfoBean ->
            photoInfoBean.index = index
        }

        val callback = object : UploadPhotoCallback {


            var currentCount = 0

            val successUploadList = mutableListOf<PhotoInfoBean>()

            fun checkComplete() {
                // Counts one report per photo. While the activity is finishing or destroyed, the
                // short-circuit skips the increment, so active is never called then.
                if (!isFinishing && !isDestroyed && ++currentCount == operatingPhotoList.size) {
                    DialogManager.getInstance(this@AISearchContinuousShotsActivity).dismissDialog()
                    if (successUploadList.size > 1) {
                        successUploadList.sortBy { it.index }
                    }
                    runOnUiThread {
                        active(successUploadList)
                    }
                }
            }

            override fun onFail(photoInfoBean: PhotoInfoBean, errorMsg: String) {
                checkComplete()
            }

            override fun onSuccess(photoInfoBean: PhotoInfoBean) {
                successUploadList.add(photoInfoBean)
                checkComplete()
            }
        }
        ImageHelper.PHOTO_SELECT_LIST.addAll(operatingPhotoList)
        ImageHelper.getImageHelper().setCompressValue(Camera2Config.IMAGE_SIZE_UPLOAD_LIMIT).setImageHelperCallBack(object : ImageHelper.OnGetImageHelperCallBack {
            // A failed or empty compression only hides the dialog; active is not called, so the
            // page stays open.
            override fun onGetImageHelperFail() {
                safeDismiss()
            }

            override fun onGetImageHelperSuccess(photoList: List<PhotoInfoBean>) {
                if (photoList.isNotEmpty()) {
                    photoList.forEachIndexed { index, photoInfoBean ->
                        if (!TextUtils.isEmpty(photoInfoBean.photoPath)) {
                            GTLoganUtil.w("AI搜索拍照压缩相册选取图片后的保存路径：${photoInfoBean.photoPath}")
                            // Compressed results are matched to inputs by position. Results beyond
                            // the input size are ignored; results with empty paths count as failures.
                            if (index < operatingPhotoList.size) {
                                operatingPhotoList[index].compressPath = photoInfoBean.photoPath
                                uploadFileToAliYun(operatingPhotoList[index], callback)
                            }
                        } else if (index < operatingPhotoList.size) {
                            // An empty compressed path is reported as a failure, so the completion
                            // count still advances.
                            callback.onFail(operatingPhotoList[index], "AI搜索拍照压缩图片失败，文件路径为空")
                        }
                    }
                } else {
                    safeDismiss()
                }
            }
        })
        ImageHelper.compressPhoto(this)
    }

    /**
     * A matrix is built only for display rotations 90 and 270; otherwise the identity matrix is
     * set. For example, a 1920x1080 view and a 1280x720 preview give scale max(1080/720,
     * 1920/1280) = 1.5. The rotation angle is 90*(rotation-2), which is -90 for ROTATION_90 and 90
     * for ROTATION_270.
     */
    private fun configureTransform(viewWidth: Int, viewHeight: Int) {
        val mPreviewSize = mPreviewSize ?: return
        val rotation = windowManager.defaultDisplay.rotation
        val matrix = Matrix()
        val viewRect = RectF(0f, 0f, viewWidth.toFloat(), viewHeight.toFloat())
        val bufferRect = RectF(0f, 0f, mPreviewSize.height.toFloat(), mPreviewSize.width.toFloat())
        val centerX = viewRect.centerX()
        val centerY = viewRect.centerY()
        if (Surface.ROTATION_90 == rotation || Surface.ROTATION_270 == rotation) {
            bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY())
            matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL)
            val scale = Math.max(viewHeight.toFloat() / mPreviewSize.height, viewWidth.toFloat() / mPreviewSize.width)
            matrix.postScale(scale, scale, centerX, centerY)
            matrix.postRotate((90 * (rotation - 2)).toFloat(), centerX, centerY)
        }
        binding.textureView.setTransform(matrix)
    }

    /**
     * Remembers the photo for the crop result, then launches the crop screen with its path, the
     * fromType and originalFrom, and an initial rotation that ImageUtil reads from the file. An
     * empty path launches nothing, but operatingPhoto is still replaced.
     */
    private fun goCropImage(photoInfoBean: PhotoInfoBean, fromType: String = "photos") {
        operatingPhoto = photoInfoBean
        if (!TextUtils.isEmpty(photoInfoBean.photoPath)) {
            val intent = Intent(this, AISearchCropImageActivity::class.java)
            intent.putExtra("imagePath", operatingPhoto.photoPath)
            intent.putExtra("fromType", fromType)
            intent.putExtra("originalFrom", originalFrom)
            val cropOptions = CropImageOptions()
            cropOptions.initialRotation = ImageUtil.getBitmapDegree(operatingPhoto.photoPath)
            intent.putExtra("cropOptions", cropOptions)
            toCropActivity.launch(intent)
        }
    }

    private fun initTextureView() {
        binding.textureView.surfaceTextureListener = this
    }

    private fun initView() {
        binding.ivClose.setOnClickListener {
            finish()
        }
        binding.ivTakePhoto.setOnClickListener {
            // A full list refuses the shot with a tip; otherwise capture runs only when
            // SingleClickUtils allows the click.
            if (shotPhotoList.size >= maxCount) {
                showTips("最多选择${totalMaxCount}张图哦～")
                return@setOnClickListener
            }
            if (SingleClickUtils.isAllowClick()) {
                this.capture()
                EventBus.getDefault().post(CameraClickTrackerEvent("camera"))
            }
        }
        binding.ivAlbum.setOnClickListener {
            if (SingleClickUtils.isAllowClick()) {
                // The picker is limited to the slots left, maxCount minus the photos already
                // taken.
                MatisseForAISearch.from(this)
                    .choose(MimeType.ofImage(), false)
                    .showSingleMediaType(true)
                    .title("")
                    .countable(countAble)
                    .maxSelectable(maxCount - shotPhotoList.size)
                    .showPreview(true)
                    .enableEdit(true)
                    .spanCount(3)
                    .thumbnailScale(0.8f)
                    .imageEngine(GlideEngine())
                    .originalEnable(false)
                    .autoHideToolbarOnSingleTap(true)
                    .originalFrom(originalFrom)
                    .forPicker()
                EventBus.getDefault().post(CameraClickTrackerEvent("album"))
            }
        }
        binding.ivFlash.setOnClickListener {
            switchLight()
        }
    }

    /**
     * Tracks the batch size, then uploads. Afterwards it shows a tip with the number missing and
     * deletes each original whose compressed copy has a different path. It posts the uploaded URLs
     * as one List of FunPunchDataEvent, then finishes, even when nothing was uploaded.
     */
    private fun notifyH5(selectedList: List<PhotoInfoBean>) {
        val detailTracker = Tracker.d("单次上传图片数")
        detailTracker.withString("camera_amount", "${selectedList.size}")
        detailTracker.track("10061662569719808")
        compressPhoto(selectedList) { uploadSuccessList ->
            if (selectedList.size != uploadSuccessList.size) {
                showTips("上传异常，缺失${selectedList.size - uploadSuccessList.size}张图")
            }
            // 删除已被压缩替代的原图
            selectedList.forEach { info ->
                if (!TextUtils.equals(info.photoPath, info.compressPath)) {
                    val file = File(info.photoPath)
                    if (file.exists()) {
                        file.delete()
                    }
                }
            }
            if (uploadSuccessList.isNotEmpty()) {
                EventBus.getDefault().post(
                    uploadSuccessList.map {
                        FunPunchDataEvent().apply {
                            this.type = 0
                            url = it.url
                            from = originalFrom
                        }
                    }
                )
            }
            finish()
        }
    }

    /**
     * Requests the media-read and camera permissions with request code 100; a refusal finishes the
     * page. On grant, the device opens only if the SD card and camera checks pass. mStateCallback
     * then runs with a null handler, that is, on the calling thread's looper.
     * isRequestingPermission is cleared only on grant.
     */
    private fun openCamera(cameraId: String) {
        isRequestingPermission = true
        val cameraService: CameraManager = this.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        mPermissionManager = RuntimePermissionManager.requestPermission(
            PermissionsEntity.PermissionBuild(
                PermissionCommon.getMediaReadPermissionsList(1) + arrayOf(Manifest.permission.CAMERA), 100
            ).necessary(true).title("相机、相册权限").addRequestCallBack(object : IPermissionRequestCallBack {
                override fun onPermissionGainedFailed(requestCode: Int) {
                    Tracker.w("获取相机、相册权限失败").trackToBizTable()
                    finish()
                }

                @SuppressLint("MissingPermission")
                override fun onPermissionGainedSuccess(requestCode: Int) {
                    isRequestingPermission = false
                    this@AISearchContinuousShotsActivity.apply {
                        if (!DeviceUtils.isExitsSdcard()) {
                            ToastManager.getInstance().showToast(
                                this, this.resources.getString(R.string.album_photo_picker_no_exist_sdcard)
                            )
                            return
                        }
                        if (!DeviceUtils.hasCamera()) {
                            ToastManager.getInstance().showToast(
                                this, this.resources.getString(R.string.album_photo_picker_no_camera)
                            )
                            return
                        }
                        try {
                            cameraService.openCamera(cameraId, mStateCallback, null)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }


                }
            }).build(),
            this
        )
    }

    /**
     * Dismisses the progress dialog only while the activity is neither finishing nor destroyed.
     */
    internal fun safeDismiss() {
        if (!isFinishing && !isDestroyed) {
            DialogManager.getInstance(this).dismissDialog()
        }
    }

    /**
     * Must run before openCamera, because it assigns mCameraId, the preview and capture sizes, and
     * the ImageReader that startPreview needs. Without a stream configuration map the sizes keep
     * their old values. Any exception, such as an empty camera id list, is only printed.
     */
    private fun setupCamera(width: Int, height: Int) {
        val cameraService = this.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        try {//获取可用摄像头列表
            mCameraId = cameraService.cameraIdList[0]
            mCameraIdFront = cameraService.cameraIdList.getOrElse(1) { "" }
            //获取相机的相关参数
            val characteristics = cameraService.getCameraCharacteristics(if (isCameraFront) mCameraIdFront else mCameraId)
            val map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
            if (map != null) {
                //根据TextureView的尺寸设置预览尺寸
                mPreviewSize = Camera2Util.getMinPreSize(map.getOutputSizes(SurfaceTexture::class.java), width, height, Camera2Config.PREVIEW_MAX_HEIGHT)
                //获取相机支持的最大拍照尺寸
                mCaptureSize = Collections.max(listOf(*map.getOutputSizes(ImageFormat.JPEG))) { lhs, rhs -> java.lang.Long.signum((lhs.width * lhs.height - rhs.height * rhs.width).toLong()) }
            }
            configureTransform(width, height)
            setupImageReader()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Creates a JPEG reader at the capture size that holds at most two images. Each available
     * image is copied from plane 0 into a byte array and written to a file named from the user id
     * and the current time. Only after a successful write is it passed to addPhotoInfo. With a
     * null handler the listener runs on the looper of the thread that called this method.
     */
    private fun setupImageReader() {
        mCaptureSize ?: return
//2代表ImageReader中最多可以获取两帧图像流
        mImageReader = ImageReader.newInstance(mCaptureSize!!.width, mCaptureSize!!.height, ImageFormat.JPEG, /*maxImages*/2)
        mImageReader!!.setOnImageAvailableListener({ reader ->
            val image = reader.acquireNextImage() ?: return@setOnImageAvailableListener

            val img = image.planes[0].buffer
            val data = ByteArray(img.remaining())
            img[data]
            // 保存图片到SD卡
            Camera2Util.createSaveDir(Camera2Config.PATH_SAVE_PIC)
            val photoInfoByPath = ImageHelper.getPhotoInfoByPath(
                Camera2Config.PATH_SAVE_PIC + "IMG_" + SignInUser.getInstance().userId + "_" + System.currentTimeMillis() + ".jpg"
            )
            val filePath = photoInfoByPath.photoPath
            try {
                val fos = FileOutputStream(filePath)
                try {
                    fos.write(data, 0, data.size)
                    addPhotoInfo(photoInfoByPath)
                } finally {
                    try {
                        fos.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
            // Closing the image frees one of the two reader slots for the next capture.
            image.close()
        }, null)
    }


    /**
     * The camera is not opened here; that waits for onSurfaceTextureAvailable.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        trackPageDuration("AI搜索-拍照页")
        EventBus.getDefault().register(this)
        ImmersionBar.with(this).fitsSystemWindows(false).statusBarDarkFont(true).statusBarColor(R.color.transparent).init()
        binding = ActivityAiSearchContinuousShotsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ARouter.getInstance().inject(this)
        initView()
        initTextureView()
        // The upload client is initialized only when no local token is stored.
        if (TextUtils.isEmpty(UploadFileUtils.getInstance().getLocalToken())) {
            UploadFileUtils.getInstance().initOSSClient()
        }
    }

    /**
     * Unregisters from EventBus and releases the permission manager and the upload utility. The
     * camera was already released in onPause.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        mPermissionManager?.recycle(this)
        UploadFileUtils.getInstance().destroy(this)
        super.onDestroy()
    }

    /**
     * Finishes the page whenever a List is posted on EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(events: List<FunPunchDataEvent>?) {
        finish()
    }

    /**
     * Closes and nulls the session, device and reader, so capture, startPreview and switchLight's
     * request update do nothing until resetCamera or a new texture reopens the camera.
     */
    fun onFinishCapture() {
        try {
            mPreviewSession?.close()
            mCameraDevice?.close()
            mImageReader?.close()
            mImageReader = null
            mCameraDevice = null
            mPreviewSession = null
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun onPause() {
        onFinishCapture()
        super.onPause()
    }

    /**
     * Each return to the page starts fresh: taken photos are forgotten, the flash is turned off
     * and the back camera is selected. The camera is reopened unless the texture is not ready yet
     * or a permission request is pending.
     */
    override fun onResume() {
        super.onResume()
        eventAISearchTakePhotoPageShow(originalFrom)

        shotPhotoList.clear()
        if (binding.ivFlash.isActivated) {
            switchLight()
        }
        isCameraFront = false
        if (textureAvailable && !isRequestingPermission) resetCamera()
    }

    /**
     * First camera open. The size is stored for resetCamera, and setupCamera must come before
     * openCamera because it assigns mCameraId.
     */
    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        textureAvailable = true
        this.width = width
        this.height = height
        Log.e("dev-onSurfaceTexture", "dfa")
        // 开启相机（打开指定摄像头）
        setupCamera(width, height)
        openCamera(mCameraId)
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        configureTransform(width, height)
    }

    /**
     * Returning true lets the TextureView release the SurfaceTexture itself.
     */
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean = true

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
    }

    //重新开启相机
    fun resetCamera() {
        // An empty mCameraId means setupCamera has not yet assigned the ids, so nothing happens.
        // Otherwise the sizes and reader are recomputed for the stored texture size, and the
        // camera id in mCameraId is reopened.
        if (TextUtils.isEmpty(mCameraId)) return
        mCameraDevice?.close()
        setupCamera(width, height)
        openCamera(mCameraId)
    }

    /**
     * 开启预览
     */
    fun startPreview() {
        // Any previous session is closed first. The texture buffer is sized to the preview before
        // its Surface is made. The new session lists both the preview surface and the reader
        // surface, because a session's outputs are fixed at creation and capture later targets the
        // reader. Once configured, the built request repeats and is kept in mCaptureRequest for
        // unLockFocus, and the builder is kept for switchLight.
        val mCameraDevice = mCameraDevice
        val mPreviewSize = mPreviewSize
        val mImageReader = mImageReader
        val mSurfaceTexture = binding.textureView.surfaceTexture
        if (mCameraDevice == null) return
        if (!binding.textureView.isAvailable || mPreviewSize == null || mSurfaceTexture == null || mImageReader == null) {
            return
        }
        try {
            closePreviewSession()
            mSurfaceTexture.setDefaultBufferSize(mPreviewSize.width, mPreviewSize.height)
            val previewBuilder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)
            val surface = Surface(mSurfaceTexture)
            previewBuilder.addTarget(surface)
            previewBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.CONTROL_AE_MODE_OFF)
            mCameraDevice.createCaptureSession(arrayListOf(surface, mImageReader.surface), object : CameraCaptureSession.StateCallback() {
                override fun onConfigured(session: CameraCaptureSession) {
                    try {
                        mPreviewSession = session
                        val mPreviewRequest = previewBuilder.build()
                        mPreviewSession?.setRepeatingRequest(mPreviewRequest, null, null)
                        mCaptureRequest = mPreviewRequest
                    } catch (vex: Exception) {
                        vex.printStackTrace()
                    }
                }

                override fun onConfigureFailed(session: CameraCaptureSession) {}
            }, null)
            mPreviewBuilder = previewBuilder
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    // 解除锁定
    private fun unLockFocus() {
        // Re-issues the stored preview request, which resumes the preview after a still capture.
        // The AF-cancel and flash-off values set on mPreviewBuilder reach the camera only the next
        // time the builder is built, as switchLight does.
        try {
            if (mPreviewBuilder != null) {
                // 重置自动对焦
                mPreviewBuilder?.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_CANCEL)
                mPreviewBuilder?.set(CaptureRequest.FLASH_MODE, CameraMetadata.FLASH_MODE_OFF)//关闭闪光灯
            }
            if (mCaptureRequest != null && mPreviewSession != null) {
                mPreviewSession!!.setRepeatingRequest(mCaptureRequest!!, null, null)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    /**
     * Toggles the button's activated state, which capture also reads for its flash mode. It then
     * repeats the preview with torch or off. Without a builder or session, only the state changes.
     */
    fun switchLight() {
        binding.ivFlash.isActivated = binding.ivFlash.isActivated.not()
        val mPreviewBuilder = mPreviewBuilder ?: return
        val mPreviewSession = mPreviewSession ?: return
        try {
            mPreviewBuilder.set(
                CaptureRequest.FLASH_MODE,
                if (binding.ivFlash.isActivated) CameraMetadata.FLASH_MODE_TORCH else CameraMetadata.FLASH_MODE_OFF
            )
            mPreviewSession.setRepeatingRequest(mPreviewBuilder.build(), null, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Posts the toast to the UI thread so callers on any thread can use it.
     */
    internal fun showTips(msg: String) {
        runOnUiThread {
            ToastManager.getInstance().showToast(this, msg)
        }
    }

    /**
     * Per-photo upload outcome that feeds compressPhoto's completion count.
     */
    interface UploadPhotoCallback {
        fun onSuccess(photoInfoBean: PhotoInfoBean)
        fun onFail(photoInfoBean: PhotoInfoBean, errorMsg: String)
    }

    /**
     * Uploads the compressed file. On success the uploaded URL is stored on the bean for the
     * posted event. A success without a non-empty uploaded URL is reported as a failure.
     */
    internal fun uploadFileToAliYun(photoInfoBean: PhotoInfoBean, callback: UploadPhotoCallback) {

        val file = UploadFileData().apply {
            filePath = photoInfoBean.compressPath
            fileType = 1
        }
        UploadFileUtils.getInstance()
            .asyncUploadFile(this, file, object : UploadCallback {


                override fun onProgress(currentSize: Long, totalSize: Long) {
                }

                override fun onFailed(uploadFile: UploadFileData?, errorCode: Int) {
                    callback.onFail(photoInfoBean, "AI搜索拍照上传文件失败，onFailed，文件类型：${"图片"}，文件路径：${photoInfoBean.compressPath}")
                }

                override fun onSuccess(uploadType: UploadType?, uploadFile: UploadFileData?, result: UploadAliyunResult?) {
                    if (uploadFile != null && !uploadFile.uploadedUrl.isNullOrEmpty()) {
                        photoInfoBean.url = uploadFile.uploadedUrl
                        callback.onSuccess(photoInfoBean)
                    } else {
                        callback.onFail(photoInfoBean, "AI搜索拍照上传文件失败，文件类型：${"图片"}，文件路径：${photoInfoBean.compressPath}")
                    }

                }

            })
    }

}
