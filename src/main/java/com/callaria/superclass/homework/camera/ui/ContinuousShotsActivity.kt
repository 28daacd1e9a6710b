/*
 * Runs a camera screen where the user takes several photos in a row or picks album images, then
 * compresses and uploads them and posts their URLs on EventBus before closing. Camera2 setup
 * follows a fixed chain: the TextureView surface becoming available triggers setupCamera, which
 * picks sizes and builds the ImageReader. It then calls openCamera, which requests permissions
 * before opening the device, and the device's onOpened starts the preview session. Each shutter
 * tap runs a one-off still capture into the ImageReader, whose listener writes the JPEG and
 * appends it to shotPhotoList; that list backs the thumbnail strip and the finish button count.
 * The finish button sends the list through compressPhoto and uploadFileToAliYun, onPause releases
 * the camera objects, and onResume rebuilds them through resetCamera.
 */
package com.callaria.superclass.homework.camera.ui

import android.Manifest
import android.annotation.SuppressLint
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
import android.media.Image
import android.media.ImageReader
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.util.Size
import android.util.SparseIntArray
import android.view.Surface
import android.view.TextureView
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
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
import com.callaria.superclass.common.util.CommonDataUtils
import com.callaria.superclass.common.util.GTLoganUtil
import com.callaria.superclass.gtpicker.engine.impl.GlideEngine
import com.callaria.superclass.gtpicker.internal.ui.CropImageActivity
import com.callaria.superclass.util.ImageUtils
import com.callaria.superclass.gtpicker.utils.Matisse
import com.callaria.superclass.gtpicker.utils.MimeType
import com.callaria.superclass.homework.Constants
import com.callaria.superclass.homework.R
import com.callaria.superclass.homework.camera.adapter.ContinuousShotsAdapter
import com.valdenix.course.aisearch.camera.bean.PhotoInfoBean
import com.callaria.superclass.homework.camera.callback.PhotoClickCallback
import com.valdenix.course.aisearch.camera.util.Camera2Config
import com.valdenix.course.aisearch.camera.util.Camera2Util
import com.valdenix.course.aisearch.camera.util.ImageHelper
import com.callaria.superclass.homework.common.log.GTHomeworkLog
import com.callaria.superclass.homework.databinding.ActivityContinuousShotsBinding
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
import kotlin.math.max
import org.greenrobot.eventbus.EventBus

@Route(path = "/camera/ContinuousShotsActivity")
class ContinuousShotsActivity : BaseActivity(), TextureView.SurfaceTextureListener {
    /**
     * Cap on photos held in shotPhotoList: the shutter refuses once the list reaches it, and the
     * album picker may add only the remainder.
     */
    @Autowired
    @JvmField
    var maxCount = 1

    /**
     * Only appears in the limit tip text; the actual limit check uses maxCount.
     */
    @Autowired
    @JvmField
    var totalMaxCount = 1

    /**
     * Passed to the album picker's countable option.
     */
    @Autowired
    @JvmField
    var countAble = true

    /**
     * When true, each camera shot opens the crop screen at once, and a returned crop starts the
     * upload through notifyH5 without waiting for the finish button.
     */
    @Autowired
    @JvmField
    var autoGoCrop = false

    /**
     * Copied into the from field of every FunPunchDataEvent posted by notifyH5.
     */
    @Autowired
    @JvmField
    var originalFrom = ""

    /**
     * Attached as subject_id to the tracking events sent from this screen.
     */
    @Autowired
    @JvmField
    var subjectId = ""

    private lateinit var binding: ActivityContinuousShotsBinding
    /**
     * Request code for the album picker; onActivityResult only handles results that carry this
     * code.
     */
    private val open_album_request_code: Int = 0xc7


    // 用来预览的CameraCaptureSession对象
    private var mPreviewSession: CameraCaptureSession? = null

    // 请求预览
    private var mPreviewBuilder: CaptureRequest.Builder? = null

    // 预览的输出尺寸
    private var mPreviewSize: Size? = null

    // 当前使用的相机ID，默认是后置镜头id
    private var mCameraId: String = ""
    /**
     * Second entry of the camera id list, or empty when the device reports only one camera;
     * setupCamera uses it instead of mCameraId when isCameraFront is true.
     */
    private var mCameraIdFront: String = ""

    // 图片的输出尺寸
    private var mCaptureSize: Size? = null

    // 当前预览使用的CaptureRequest
    private var mCaptureRequest: CaptureRequest? = null

    // 保存图片的ImageReader
    private var mImageReader: ImageReader? = null

    // 安卓设备默认的旋转角度是90度
    private val orientation = SparseIntArray().apply {
        append(Surface.ROTATION_0, 90)
        append(Surface.ROTATION_90, 0)
        append(Surface.ROTATION_180, 270)
        append(Surface.ROTATION_270, 180)
    }

    /**
     * Set once the TextureView surface exists; onResume only rebuilds the camera after this,
     * because before it the surface callback does the first open.
     */
    private var textureAvailable = false

    private var mCameraDevice: CameraDevice? = null

    /**
     * Photos taken or cropped on this screen, in display order; the adapter shows this same list,
     * so every change is followed by a notify call.
     */
    internal val shotPhotoList = mutableListOf<PhotoInfoBean>()

    private var continuousShotsAdapter: ContinuousShotsAdapter? = null

    /**
     * True from the start of openCamera until permission is granted, which keeps onResume from
     * calling resetCamera while a permission request is pending.
     */
    private var isRequestingPermission = false

    /**
     * Selects the second camera id in setupCamera and a fixed JPEG orientation in capture();
     * onResume sets it back to false.
     */
    private var isCameraFront = false

    /**
     * Photo handed to the crop screen; the crop result writes its new path into this same object,
     * so a photo already in shotPhotoList is updated in place.
     */
    private var operatingPhoto = PhotoInfoBean("")

    /**
     * On RESULT_OK the returned imagePath replaces the photo's path, and the photo goes through
     * addPhotoInfo as a non-camera photo, which starts the upload when autoGoCrop is on. A
     * cancelled crop leaves the photo unchanged.
     */
    private val toCropActivity: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) {
            it.data?.let { data ->
                operatingPhoto.photoPath = data.getStringExtra("imagePath") ?: ""
                GTHomeworkLog.log("onActivityResult: image crop, imagePath=" + operatingPhoto.photoPath)
                addPhotoInfo(operatingPhoto, false)
            }
        }
    }

    private var isCapture = false

    /**
     * Start time for the duration tracking sent in onDestroy.
     */
    private val enterTime = System.currentTimeMillis()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.black).init()
        binding = ActivityContinuousShotsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Injection runs before initView, so the click handlers it installs read the routed
        // values.
        ARouter.getInstance().inject(this)
        initView()
        initTextureView()
        // Initializes the upload client only when UploadFileUtils holds no local token yet.
        if (TextUtils.isEmpty(UploadFileUtils.getInstance().localToken)) {
            UploadFileUtils.getInstance().initOSSClient()
        }
    }

    private fun initTextureView() {
        binding.textureView.surfaceTextureListener = this
    }

    private fun initView() {
        // Tapping a thumbnail opens it in the crop screen; deleting removes it from the list only
        // and leaves its file on disk.
        continuousShotsAdapter = ContinuousShotsAdapter(shotPhotoList, object : PhotoClickCallback {
            override fun onPhotoClick(photoInfor: PhotoInfoBean) {
                Tracker.d("点击图片缩略图行为").apply {
                    withString("subject_id", subjectId)
                    track("10061659750492160")
                }
                goCropImage(photoInfor, "camera")
            }

            @SuppressLint("NotifyDataSetChanged")
            override fun onDelete(photoInfor: PhotoInfoBean) {
                shotPhotoList.remove(photoInfor)
                continuousShotsAdapter?.notifyDataSetChanged()
                // With the last photo gone, the strip is hidden and the album button returns, the
                // reverse of what addPhotoInfo does.
                if (shotPhotoList.size == 0) {
                    binding.gpPhotoList.visibility = View.INVISIBLE
                    binding.ivAlbum.visibility = View.VISIBLE
                }
                binding.btnFinish.text = String.format(getString(R.string.homework_continuous_shot_finish), shotPhotoList.size)
            }

        })
        val itemDecoration = DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL)
        AppCompatResources.getDrawable(this, R.drawable.photo_decoration_transparent)?.let { itemDecoration.setDrawable(it) }
        binding.rvImage.adapter = continuousShotsAdapter
        binding.rvImage.addItemDecoration(itemDecoration)
        binding.rvImage.layoutManager = LinearLayoutManager(binding.rvImage.context, LinearLayoutManager.HORIZONTAL, false)
        binding.ivClose.setOnClickListener {
            finish()
        }
        binding.ivTakePhoto.setOnClickListener {
            // The limit check comes before the click throttle, so a full list shows the tip on
            // every tap.
            if (shotPhotoList.size >= maxCount) {
                showTips("最多选择${totalMaxCount}张图哦～")
                return@setOnClickListener
            }
            if (SingleClickUtils.isAllowClick()) {
                capture()
                EventBus.getDefault().post(CameraClickTrackerEvent("camera"))
            }
        }
        binding.ivAlbum.setOnClickListener {
            if (SingleClickUtils.isAllowClick()) {
                Tracker.d("点击相册行为").apply {
                    withString("subject_id", subjectId)
                    track("10061632206891008")
                }
                Matisse.from(this)
                    .choose(MimeType.ofImage(), false)
                    .apply {
                        showSingleMediaType(true)
                        title("")
                        countable(countAble)
                        // Album picks are limited to the free slots, e.g. maxCount 9 with 3 shots
                        // allows 6.
                        maxSelectable(maxCount - shotPhotoList.size)
                        showPreview(true)
                        enableEdit(true)
                        spanCount(3)
                        thumbnailScale(0.8f)
                        imageEngine(GlideEngine())
                        originalEnable(false)
                        autoHideToolbarOnSingleTap(true)
                        forResult(open_album_request_code)
                    }

                EventBus.getDefault().post(CameraClickTrackerEvent("album"))
            }
        }
        binding.ivFlash.setOnClickListener {
            switchLight()
        }
        binding.btnFinish.setOnClickListener {
            //连点限制
            if (CommonDataUtils.isNotFastClick(1000)) {
                notifyH5(shotPhotoList)
            }
        }
    }

    /**
     * Uploads the given photos and reports them. compressPhoto hands back only the uploaded ones,
     * and the gap is shown as a tip: 5 sent and 3 returned shows 2 missing. Then pre-compression
     * files of shotPhotoList entries whose compressPath differs from photoPath are deleted. One
     * FunPunchDataEvent list is posted if anything uploaded, and the activity finishes in every
     * case.
     */
    private fun notifyH5(selectedList: List<PhotoInfoBean>) {
        Tracker.d("单次上传图片数").apply {
            withString("camera_amount", selectedList.size.toString())
            track("10061662569719808")
        }
        compressPhoto(selectedList) {
            if (selectedList.size != it.size) {
                showTips("上传异常，缺失${selectedList.size - it.size}张图")
            }
            //删除压缩前的原图文件
            shotPhotoList.forEach { photoInfoBean ->
                if (!TextUtils.equals(photoInfoBean.photoPath, photoInfoBean.compressPath)) {
                    File(photoInfoBean.photoPath).let {
                        if (it.exists()) {
                            it.delete()
                        }
                    }
                }
            }

            if (it.isNotEmpty()) {
                EventBus.getDefault().post(it.map {
                    FunPunchDataEvent().apply {
                        type = 0
                        url = it.url
                        from = originalFrom
                    }
                })
            }
            finish()
        }
    }

    /**
     * Requests media-read and camera permissions together; only on success does it check storage
     * and camera presence and open camera c with mStateCallback. A denial closes the screen.
     */
    private fun openCamera(c: String) {
        isRequestingPermission = true
        val cameraManager = this.getSystemService(CAMERA_SERVICE) as CameraManager
        // 1：相册权限
        val permissions: Array<String> = PermissionCommon.getMediaReadPermissionsList(1) +
                Manifest.permission.CAMERA
        val permissionsEntity = PermissionsEntity.PermissionBuild(permissions, 100)
            .necessary(true)
            .title("相机、相册权限")
            .addRequestCallBack(object : IPermissionRequestCallBack {
                override fun onPermissionGainedFailed(requestCode: Int) {
                    Tracker.w("获取相机、相册权限失败").trackToBizTable()
                    GTHomeworkLog.log("用户拒绝授权")
                    // 权限被拒绝，直接退出相机相关页面
                    finish()
                }

                @SuppressLint("MissingPermission")
                override fun onPermissionGainedSuccess(requestCode: Int) {
                    isRequestingPermission = false
                    if (!DeviceUtils.isExitsSdcard()) {
                        GTHomeworkLog.log("SD卡不存在，不能拍照")
                        ToastManager.getInstance().showToast(
                            this@ContinuousShotsActivity,
                            this@ContinuousShotsActivity.resources.getString(R.string.album_photo_picker_no_exist_sdcard)
                        )
                        return
                    }
                    if (!DeviceUtils.hasCamera()) {
                        GTHomeworkLog.log("相机不存在，不能拍照")
                        ToastManager.getInstance().showToast(
                            this@ContinuousShotsActivity,
                            this@ContinuousShotsActivity.resources.getString(R.string.album_photo_picker_no_camera)
                        )
                        return
                    }

                    try {
                        // A null handler makes the state callbacks arrive on this thread's looper.
                        cameraManager.openCamera(c, mStateCallback, null)
                    } catch (e: Exception) {
                        GTHomeworkLog.log("打开相机异常：" + e.message)
                        e.printStackTrace()
                    }
                }
            }).build()
        mPermissionManager = RuntimePermissionManager.requestPermission(permissionsEntity, this)
    }

    /**
     * onOpened stores the device and starts the preview, then fits it to the view. On disconnect
     * or error the device is closed and cleared, so capture() and startPreview() return early
     * until resetCamera opens it again.
     */
    private val mStateCallback = object : CameraDevice.StateCallback() {
        override fun onOpened(camera: CameraDevice) {
            mCameraDevice = camera
            startPreview()
            configureTransform(binding.textureView.width, binding.textureView.height)
        }

        override fun onDisconnected(cameraDevice: CameraDevice) {
            GTHomeworkLog.log("mStateCallback onDisconnected")
            cameraDevice.close()
            mCameraDevice = null
        }

        override fun onError(cameraDevice: CameraDevice, error: Int) {
            GTHomeworkLog.log("mStateCallback onError")
            cameraDevice.close()
            mCameraDevice = null
        }
    }

    /**
     * View size from onSurfaceTextureAvailable, kept so resetCamera can rerun setupCamera with it.
     */
    private var width: Int = 0
    private var height: Int = 0

    /**
     * 让TextureView的预览画面充满View
     */
    private fun configureTransform(viewWidth: Int, viewHeight: Int) {
        // Only landscape rotations change the matrix; in portrait an identity matrix is set. The
        // buffer rectangle swaps the preview width and height and is centred on the view, which is
        // mapped onto it. It is then scaled by the larger ratio so the image covers the view. For
        // ROTATION_90 (1) the turn is 90 × (1 − 2) = −90 degrees; for ROTATION_270 (3) it is +90.
        mPreviewSize?.let {
            val rotation = windowManager.defaultDisplay.rotation
            GTHomeworkLog.log("configureTransform():rotation is $rotation")
            val matrix = Matrix()
            val viewRect = RectF(0f, 0f, viewWidth.toFloat(), viewHeight.toFloat())
            val bufferRect = RectF(0f, 0f, it.height.toFloat(), it.width.toFloat())
            val centerX = viewRect.centerX()
            val centerY = viewRect.centerY()
            if (Surface.ROTATION_90 == rotation || Surface.ROTATION_270 == rotation) {
                // 计算预览尺寸与view尺寸之间的缩放比例
                bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY())
                matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL)
                // Example: a 1280×720 preview in a 1920×1080 view gives max(1080/720, 1920/1280) =
                // 1.5.
                val scale = max(
                    viewHeight.toFloat() / it.height,
                    viewWidth.toFloat() / it.width
                )
                // 使其充满View
                matrix.postScale(scale, scale, centerX, centerY)
                // 基于屏幕旋转角度旋转
                matrix.postRotate(90f * (rotation - 2), centerX, centerY)
            }
            binding.textureView.setTransform(matrix)
        }
    }

    /**
     * This is the first point where the camera can open, since the preview needs this surface. It
     * stores the size, picks sizes and the reader, then asks for permissions.
     */
    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        textureAvailable = true
        this.width = width
        this.height = height
        Log.e("dev-onSurfaceTexture", "dfa")

        setupCamera(width, height)
        openCamera(mCameraId)
    }


    /**
     * Returning true lets TextureView release the SurfaceTexture itself.
     */
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        return true
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        // Refits the preview to the new view size using the last chosen mPreviewSize.
        configureTransform(width, height)
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
    }


    /**
     * 设置相机参数
     * @param width view的宽
     * @param height view的高
     */
    private fun setupCamera(width: Int, height: Int) {
        // Takes the first camera id as the main camera and the second, if any, as the front one.
        // The preview size comes from Camera2Util.getMinPreSize with the view size and
        // Camera2Config.PREVIEW_MAX_HEIGHT. The capture size is the JPEG size with the largest
        // area, e.g. 4000×3000 (12,000,000 pixels) beats 1920×1080. Any exception, including an
        // empty id list, is logged and skips setupImageReader.
        val manager = getSystemService(CAMERA_SERVICE) as CameraManager
        try {
            mCameraId = manager.cameraIdList[0]
            mCameraIdFront = manager.cameraIdList.getOrElse(1) { "" }
            val characteristics = manager.getCameraCharacteristics(if (!isCameraFront) mCameraId else mCameraIdFront)
            val map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
            if (map != null) {
                mPreviewSize = Camera2Util.getMinPreSize(map.getOutputSizes(SurfaceTexture::class.java), width, height, Camera2Config.PREVIEW_MAX_HEIGHT)
                val outputSizes = map.getOutputSizes(ImageFormat.JPEG)
                mCaptureSize = Collections.max(outputSizes.toList()
                ) { lhs, rhs ->
                    java.lang.Long.signum(
                        (lhs.width * lhs.height - rhs.height * rhs.width).toLong()
                    )
                }
            }

            configureTransform(width, height)
            // The reader depends on mCaptureSize, so it is created only after the sizes are set.
            setupImageReader()
        } catch (e: Exception) {
            GTHomeworkLog.log("setupCamera() exception:" + e.message)
            e.printStackTrace()
        }
    }

    /**
     * 闪光灯切换
     */
    fun switchLight() {
        // The icon state flips first and is the source of truth for the flash mode. The new mode
        // reaches the camera only when a preview builder and session exist, by replacing the
        // repeating preview request with torch on or off.
        binding.ivFlash.isActivated = !binding.ivFlash.isActivated
        val previewRequestBuilder = mPreviewBuilder
        val captureSession = mPreviewSession
        if (previewRequestBuilder != null && captureSession != null) {
            try {
                previewRequestBuilder.let {
                    it.set(CaptureRequest.FLASH_MODE, if (binding.ivFlash.isActivated) CaptureRequest.FLASH_MODE_TORCH else CaptureRequest.FLASH_MODE_OFF)
                    captureSession.setRepeatingRequest(it.build(), null, null)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun setupImageReader() {
        // Without a capture size no reader is made, and startPreview and capture() then return
        // early.
        val largest = mCaptureSize ?: return
        // Reader at full capture size in JPEG, holding at most 2 images. Each shot is written to a
        // file named with the user id and current time, and is appended through addPhotoInfo only
        // if the write succeeds.
        mImageReader = ImageReader.newInstance(largest.width, largest.height, ImageFormat.JPEG, 2).apply {
            // The null handler passed below runs this listener on the looper of the thread that
            // set it, the main thread here, which lets addPhotoInfo touch views.
            setOnImageAvailableListener({
                var image: Image? = null
                var fos: FileOutputStream? = null
                // acquireNextImage can return null when no image is queued, and then the callback
                // simply returns.
                image = it.acquireNextImage() ?: return@setOnImageAvailableListener
                // JPEG data sits in the single plane, and its remaining bytes are the whole
                // encoded file.
                val buffer = image.planes[0].buffer
                val data = ByteArray(buffer.remaining())
                buffer.get(data)
                Camera2Util.createSaveDir(Camera2Config.PATH_SAVE_PIC)
                val photoInfoBean = ImageHelper.getPhotoInfoByPath("${Camera2Config.PATH_SAVE_PIC}${"IMG_${SignInUser.getInstance().userId}_${System.currentTimeMillis()}.jpg"}")
                try {
                    fos = FileOutputStream(photoInfoBean.photoPath).apply {
                        write(data, 0, data.size)
                    }
                    addPhotoInfo(photoInfoBean)
                } catch (e: IOException) {
                    GTHomeworkLog.log("setupImageReader() exception:" + e.message)
                    e.printStackTrace()
                } finally {
                    try {
                        fos?.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
                // Closing returns the buffer to the reader, which holds at most 2 images at once.
                image.close()
            }, null)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun addPhotoInfo(addPhoto: PhotoInfoBean, fromCamera: Boolean = true) {
        // Camera shots under autoGoCrop go to the crop screen first but are still added now; the
        // crop result later updates the same object. Adding is skipped when the list already
        // contains the photo by the bean's equality, which is how a returning crop avoids a
        // duplicate.
        if (autoGoCrop && fromCamera) {
            goCropImage(addPhoto, "camera")
        }
        val isExists = shotPhotoList.contains(addPhoto)
        if (!isExists) {
            shotPhotoList.add(addPhoto)
        }
        continuousShotsAdapter?.notifyDataSetChanged()
        binding.btnFinish.text = String.format(getString(R.string.homework_continuous_shot_finish), shotPhotoList.size)
        binding.gpPhotoList.visibility = View.VISIBLE
        binding.ivAlbum.visibility = View.GONE
        // A new photo turns the torch off: switchLight flips the icon back and sends
        // FLASH_MODE_OFF.
        if (binding.ivFlash.isActivated) switchLight()

        if (!isExists) {
            //下标从0开始
            binding.rvImage.smoothScrollToPosition(shotPhotoList.size - 1)
        }

        // Under autoGoCrop, a crop result starts the upload of the whole list immediately.
        if (autoGoCrop && !fromCamera) {
            notifyH5(shotPhotoList)
        }
    }


    /**
     * 拍照
     */
    private fun capture() {
        // Needs the open device, the reader and the session from startPreview, plus an available
        // view; otherwise the tap does nothing.
        val cameraDevice = mCameraDevice
        val imageReader = mImageReader
        val previewSession = mPreviewSession
        if (previewSession == null || imageReader == null || cameraDevice == null) return
        if (!binding.textureView.isAvailable || mPreviewSize == null) return
        try {
            // The still-capture request targets only the reader surface, so the frame goes to the
            // JPEG listener and not to the screen.
            val builder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE)
            val rotation = windowManager.defaultDisplay.rotation
            builder.apply {
                addTarget(imageReader.surface)
                // The front camera always uses the ROTATION_180 entry (270); the back camera uses
                // the entry for the current display rotation.
                if (isCameraFront) set(CaptureRequest.JPEG_ORIENTATION, orientation[Surface.ROTATION_180])
                else set(CaptureRequest.JPEG_ORIENTATION, orientation[rotation])
                set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START)
                set(CaptureRequest.FLASH_MODE, if (binding.ivFlash.isActivated) CaptureRequest.FLASH_MODE_TORCH else CaptureRequest.FLASH_MODE_OFF)
            }
            previewSession.apply {
                // The repeating preview stops before the single capture; onCaptureCompleted
                // restarts it through unLockFocus.
                stopRepeating()
                capture(builder.build(), object : CameraCaptureSession.CaptureCallback() {
                    override fun onCaptureCompleted(session: CameraCaptureSession, request: CaptureRequest, result: TotalCaptureResult) {
                        unLockFocus()
                    }
                }, null)
            }
            isCapture = true
        } catch (e: Exception) {
            GTHomeworkLog.log("capture() Exception:" + e.message)
            e.printStackTrace()
        }
    }

    /**
     * Cancels the autofocus trigger and turns the flash off in the cached preview builder. It then
     * resumes the preview by reissuing mCaptureRequest, the request built when the session was
     * configured.
     */
    private fun unLockFocus() {
        try {
            mPreviewBuilder?.let {
                it.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_CANCEL)
                it.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF)
            }
            mCaptureRequest?.let {
                mPreviewSession?.setRepeatingRequest(it, null, null)
            }
        } catch (e: Exception) {
            GTHomeworkLog.log("unLockFocus() Exception:" + e.message)
            e.printStackTrace()
        }
    }

    /**
     * 开启预览
     */
    fun startPreview() {
        // Needs the device, preview size and reader ready and the view surface available; any
        // earlier session is closed before a new one is made.
        if (mCameraDevice == null || mPreviewSize == null || mImageReader == null) return
        val texture = binding.textureView.surfaceTexture
        if (!binding.textureView.isAvailable || texture == null) return
        try {
            closePreviewSession()
            // The buffer size matches the chosen preview size, so configureTransform's math lines
            // up with the frames.
            texture.setDefaultBufferSize(mPreviewSize!!.width, mPreviewSize!!.height)
            val builder = mCameraDevice?.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW) ?: return
            val previewSurface = Surface(texture)
            builder.addTarget(previewSurface)
            builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF)
            // The session is created with both the preview and reader surfaces, because capture()
            // can only target surfaces configured here.
            mCameraDevice?.createCaptureSession(listOf(previewSurface, mImageReader!!.surface), object : CameraCaptureSession.StateCallback() {
                override fun onConfigured(session: CameraCaptureSession) {
                    try {
                        // Once configured, the preview runs as a repeating request, kept in
                        // mCaptureRequest so unLockFocus can restart it after a shot.
                        mPreviewSession = session
                        val request = builder.build()
                        mPreviewSession?.setRepeatingRequest(request, null, null)
                        mCaptureRequest = request
                    } catch (e: Exception) {
                        GTHomeworkLog.log("startPreview() 创建捕获请求进行预览出错：" + e.message)
                        e.printStackTrace()
                    }
                }

                // On failure no session is stored, so capture() and switchLight do nothing.
                override fun onConfigureFailed(session: CameraCaptureSession) {
                    GTHomeworkLog.log("startPreview() onConfigureFailed")
                }
            }, null)
            // 将Builder缓存起来，可以用于切换闪光灯时使用
            mPreviewBuilder = builder
        } catch (e: Exception) {
            e.printStackTrace()
            GTHomeworkLog.log("startPreview() Exception:" + e.message)
        }
    }

    private fun closePreviewSession() {
        mPreviewSession?.close()
        mPreviewSession = null
    }

    fun resetCamera() {
        // Reopens the camera after onPause released it. It needs mCameraId, which setupCamera
        // first sets when the surface appears, and it reuses the stored view size. The permission
        // check in openCamera runs again each time.
        if (TextUtils.isEmpty(mCameraId)) {
            GTHomeworkLog.log("resetCamera() mCameraId为空")
            return
        }
        if (null != mCameraDevice) {
            mCameraDevice?.close()
        }
        setupCamera(width, height)
        openCamera(mCameraId)
    }

    override fun onResume() {
        super.onResume()
        // A lit torch is toggled off in the icon before the camera is rebuilt, matching the
        // flash-off request startPreview builds.
        if (binding.ivFlash.isActivated) switchLight()
        isCameraFront = false
        if (textureAvailable && !isRequestingPermission) {
            resetCamera()
        }
    }

    override fun onPause() {
        // Camera objects are released on every pause and rebuilt by onResume through resetCamera.
        onFinishCapture()
        super.onPause()
    }

    fun onFinishCapture() {
        // Closes the session, the device, then the reader, and clears the references so the null
        // checks in capture() and startPreview() stop work until a reopen.
        try {
            mPreviewSession?.close()
            mCameraDevice?.close()
            mImageReader?.close()
            mImageReader = null
            mCameraDevice = null
            mPreviewSession = null
        } catch (e: Exception) {
            GTHomeworkLog.log("onFinishCapture() Exceptoin:" + e.message)
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        // Releases the permission manager, reports in milliseconds how long the screen was open,
        // and tears down the upload helper before the base teardown.
        mPermissionManager?.recycle(this)
        Tracker.d("拍照用时记录").apply {
            withString("subject_id", subjectId)
            withString("camera_time", (System.currentTimeMillis() - enterTime).toString())
            track("10061634350442496")
        }
        UploadFileUtils.getInstance().destroy(this)
        super.onDestroy()
    }

    /**
     * 压缩并上传
     */
    @Synchronized
    private fun compressPhoto(operatingPhotoList: List<PhotoInfoBean>, active: (List<PhotoInfoBean>) -> Unit) {
        // Shows the upload dialog and compresses all photos through ImageHelper, then uploads each
        // compressed file. The callback counts every upload outcome. When the count equals the
        // input size, the dialog closes and active receives the successful photos, sorted into
        // input order, on the UI thread. If compression fails or returns nothing, the dialog is
        // only dismissed.
        DialogManager.getInstance(this).showDialog(true, "上传中...")
        // The index lets the success list, filled in completion order, be sorted back to input
        // order, e.g. completions 2, 0, 1 become 0, 1, 2.
        operatingPhotoList.forEachIndexed { index, photoInfoBean ->
            photoInfoBean.index = index
        }
        val callback = object : UploadPhotoCallback {
            var currentCount = 0
            val successUploadList = mutableListOf<PhotoInfoBean>()
            override fun onSuccess(photoInfoBean: PhotoInfoBean) {
                successUploadList.add(photoInfoBean)
                checkComplete()
            }

            override fun onFail(photoInfoBean: PhotoInfoBean, errorMsg: String) {
                GTHomeworkLog.log(errorMsg)
                checkComplete()
            }

            fun checkComplete() {
                // Once the activity is finishing or destroyed, outcomes are no longer counted.
                if (!isFinishing && !isDestroyed) {
                    ++currentCount
                    if (currentCount == operatingPhotoList.size) {
                        DialogManager.getInstance(this@ContinuousShotsActivity).dismissDialog()
                        if (successUploadList.size > 1) {
                            successUploadList.sortBy { it.index }
                        }
                        runOnUiThread {
                            active(successUploadList)
                        }
                    }
                }
            }
        }
        // ImageHelper reads its input from this shared static list, so it is filled before
        // compression starts.
        ImageHelper.PHOTO_SELECT_LIST.addAll(operatingPhotoList)
        ImageHelper.getImageHelper().setCompressValue(Constants.IMAGE_SIZE_UPLOAD_LIMIT).setImageHelperCallBack(object : ImageHelper.OnGetImageHelperCallBack {
            override fun onGetImageHelperSuccess(photoList: List<PhotoInfoBean>) {
                if (photoList.isNotEmpty()) {
                    // Compressed results are matched to inputs by position; a result past the
                    // input size is only logged.
                    photoList.forEachIndexed { index, photoInfoBean ->
                        if (!TextUtils.isEmpty(photoInfoBean.photoPath)) {
                            GTLoganUtil.w("趣味打卡压缩相册选取图片后的保存路径：" + photoInfoBean.photoPath)
                            if (index < operatingPhotoList.size) {
                                operatingPhotoList[index].compressPath = photoInfoBean.photoPath
                                uploadFileToAliYun(operatingPhotoList[index], callback)
                            } else {
                                GTHomeworkLog.log("operatingPhotoList indexOut")
                            }
                        }
                    }
                } else {
                    GTHomeworkLog.log("compressPhoto() 压缩后的photoList为空")
                    safeDismiss()
                }
            }

            override fun onGetImageHelperFail() {
                GTHomeworkLog.log("compressPhoto() 图片压缩失败")
                safeDismiss()
            }
        })
        ImageHelper.compressPhoto(this)
    }

    /**
     * Opens the crop screen only for a non-empty path, passing the path, the source tag and a
     * starting rotation from ImageUtils.readPicDegree; the result returns through toCropActivity.
     */
    private fun goCropImage(photoInfoBean: PhotoInfoBean, from: String = "photos") {
        operatingPhoto = photoInfoBean
        GTHomeworkLog.log("goCropImage picSavePath:" + operatingPhoto.photoPath)
        if (!TextUtils.isEmpty(operatingPhoto.photoPath)) {
            val intent = Intent(this@ContinuousShotsActivity, CropImageActivity::class.java)
            intent.putExtra("imagePath", operatingPhoto.photoPath)
            intent.putExtra("fromType", from)
            val options = CropImageOptions()
            options.initialRotation = ImageUtils.readPicDegree(operatingPhoto.photoPath)
            intent.putExtra("cropOptions", options)
            toCropActivity.launch(intent)
        }
    }

    /**
     * Per-photo upload outcome fed to compressPhoto's counter; uploadFileToAliYun maps each upload
     * result to one of these two.
     */
    interface UploadPhotoCallback {
        fun onSuccess(photoInfoBean: PhotoInfoBean)
        fun onFail(photoInfoBean: PhotoInfoBean, errorMsg: String)
    }

    /**
     * Uploads the compressed file. A success without an uploaded URL counts as a failure, and a
     * real success stores the URL on the bean for the posted event.
     */
    internal fun uploadFileToAliYun(photoInfoBean: PhotoInfoBean, callback: UploadPhotoCallback) {
        val uploadFile = UploadFileData().apply {
            filePath = photoInfoBean.compressPath
            fileType = 1 // 图片
        }
        UploadFileUtils.getInstance().asyncUploadFile(this, uploadFile, object : UploadCallback {
            override fun onProgress(currentSize: Long, totalSize: Long) {}
            override fun onFailed(uploadFile: UploadFileData?, errorCode: Int) {
                callback.onFail(photoInfoBean, "课后练习上传文件失败，onFailed，文件类型：图片，文件路径：${photoInfoBean.compressPath}")
            }

            override fun onSuccess(uploadType: UploadType?, uploadFile: UploadFileData?, result: UploadAliyunResult?) {

                if (uploadFile != null && !uploadFile.uploadedUrl.isNullOrEmpty()) {
                    GTHomeworkLog.log("课后练习上传文件成功：图片，文件url：" + uploadFile.uploadedUrl)
                    photoInfoBean.url = uploadFile.uploadedUrl
                    callback.onSuccess(photoInfoBean)
                } else {
                    callback.onFail(photoInfoBean, "课后练习上传文件失败，文件类型：图片，文件路径：${photoInfoBean.compressPath}")
                }
            }
        })
    }

    /**
     * Dismisses the dialog only while the activity is alive.
     */
    internal fun safeDismiss() {
        if (!isFinishing && !isDestroyed) {
            DialogManager.getInstance(this).dismissDialog()
        }
    }

    internal fun showTips(msg: String) {
        // Runs the toast on the UI thread, so it can be called from any thread.
        runOnUiThread { ToastManager.getInstance().showToast(this, msg) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Album results with paths skip the thumbnail strip and are uploaded at once through
        // notifyH5; a cancel with no data or an empty selection leaves the screen as it was.
        if (requestCode == open_album_request_code && data != null) {
            val result = data.getStringArrayListExtra("extra_result_selection_path")
            val photoDatas: MutableList<PhotoInfoBean> = mutableListOf()
            if (!result.isNullOrEmpty()) {
                for (item in result) {
                    photoDatas.add(ImageHelper.getPhotoInfoByPath(item))
                }
                notifyH5(photoDatas)
            }
        }

    }


}
