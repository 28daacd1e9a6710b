/*
 * Shows the back camera's live preview on this TextureView through Camera2 and captures still JPEG
 * frames, which reach saveImageCallback as rotated Bitmaps. Opening starts from
 * openCameraAvailable or onPageResume: once the surface texture exists, setupCamera picks the
 * camera and its preview and capture sizes, openCamera opens the device, stateCallback.onOpened
 * calls createCameraPreview to build a session holding the preview surface and an ImageReader
 * surface, and updatePreview starts the repeating preview. takePicture stops the preview and sends
 * one still capture to the reader, and captureCallback rebuilds the preview afterwards. Device
 * errors can schedule delayed reopen attempts through CheckHandler, and closeCamera releases the
 * session, device and reader.
 */
package com.baijiahulian.live.ui.flow.business.view.photoDisplay

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.TotalCaptureResult
import android.media.Image
import android.media.ImageReader
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Size
import android.util.SparseIntArray
import android.view.Surface
import android.view.TextureView

import androidx.core.content.PermissionChecker
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity

import com.baijiahulian.live.ui.flow.util.ext.toastCenter
import com.baijiahulian.live.ui.logic.LiveInjectControl
import com.baijiahulian.live.ui.logic.OrientationDetector
import com.baijiahulian.live.ui.logic.trackFlow
import com.valravia.android.zenberix_basesdk.util.BitmapUtil

import java.lang.ref.WeakReference
import kotlin.math.abs

private const val MSG_WHAT_DELAY = 107461

class CameraPickView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : TextureView(context, attrs, defStyleAttr) {

    /**
     * Counts onError callbacks; once it exceeds LiveInjectControl.reTryOpenCameraTime, no further
     * reopen is scheduled. Nothing in this class resets it, so the limit covers the view's whole
     * lifetime.
     */
    private var reTryCameraWhenError = 0
    /**
     * Created on the first error that needs a retry. It holds the view only weakly, and its
     * pending messages are dropped in onDetachedFromWindow.
     */
    private var checkHandler: CheckHandler? = null
    private var cameraDevice: CameraDevice? = null //成员变量，即当前程序所使用的摄像头
    private var captureRequestBuilder: CaptureRequest.Builder? = null //捕获图像的请求构造器
    /**
     * Preview buffer size chosen in setupCamera; it sizes the SurfaceTexture buffer and drives the
     * scaling in configureTransform.
     */
    private var imageDimension: Size? = null     //图像分辨率
    /**
     * JPEG size from chooseOptimalSize; the ImageReader is built at this size, or at 1x1 while it
     * is null.
     */
    private var captureSize: Size? = null     //图像捕捉大小

    //图像捕捉器，用于捕捉照相时的图像
    private var imageReader: ImageReader? = null

    private var cameraCaptureSession: CameraCaptureSession? = null
    /**
     * Id of the back camera found by setupCamera; resetCamera does nothing while it is empty.
     */
    private var curCameraId = ""

    //ImageReader的回调。 回调时，将捕获的图像转为Bitmap并交给saveImageCallback
    private val imageAvailableListener = ImageReader.OnImageAvailableListener { reader -> //系统的一个可以捕捉当前的几个帧画面的回调
        var image: Image? = null
        try {
            //从ImageReader的队列里面获取帧图片
            image = reader.acquireLatestImage()
            //将帧图片转化为Bitmap
            val buffer = image!!.planes[0].buffer
            val bytes = ByteArray(buffer.remaining())
            buffer.get(bytes)
            // With the simple-bitmap switch on and the view measured, the bytes are decoded
            // through BitmapUtil.bitmapZoomFromByte with the view's width and height instead of at
            // full capture size.
            val bitmap = if (LiveInjectControl.openCameraBitmapSimple && width > 0 && height > 0) {
                BitmapUtil.bitmapZoomFromByte(
                    bytes, width, height
                )
            } else {
                BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            }

            // The turn is looked up by the display rotation from orientationDetector.
            // SparseIntArray.get returns 0 for a missing key, so this always passes a number and a
            // new bitmap is always created.
            saveImageCallback?.invoke(rotateBitmap(bitmap, picOrientation[orientationDetector.getCurrentRotation()]))
        } catch (e: Exception) {
            trackFlow("拍照失败:" + e.message)
        } finally {
            // Closing in finally frees the reader's only image slot (maxImages is 1), which the
            // next capture needs.
            image?.close()
        }
    }


    /**
     * Degrees each captured picture is turned by, keyed by display rotation; for example,
     * ROTATION_0 turns the picture 90 degrees.
     */
    private val picOrientation = SparseIntArray().apply {
        append(Surface.ROTATION_0, 90)
        append(Surface.ROTATION_90, 0)
        append(Surface.ROTATION_180, 270)
        append(Surface.ROTATION_270, 180)
    }

    /**
     * Installed only when the texture was not ready in openCameraAvailable; the camera then opens
     * as soon as the surface exists.
     */
    private val textureListener = object : SurfaceTextureListener {
        override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
            openCamera()
            configureTransform() //若预览尺寸发生变化，则必须声明方法 configureTransform()
        }

        override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
            configureTransform() //若预览尺寸发生变化，则必须声明方法 configureTransform()
        }


        // Returning false leaves releasing the SurfaceTexture to the caller instead of the
        // TextureView.
        override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean = false

        override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
        }
    }
    /**
     * onOpened stores the device and builds the preview session; a disconnect or an error closes
     * the device and clears cameraDevice.
     */
    private val stateCallback = object : CameraDevice.StateCallback() {
        override fun onOpened(camera: CameraDevice) {
            cameraDevice = camera
            createCameraPreview()
            trackFlow("Camera onOpened")
        }

        override fun onDisconnected(camera: CameraDevice) {
            camera.close()
            cameraDevice = null
            trackFlow("Camera onDisconnected")
        }

        override fun onError(camera: CameraDevice, error: Int) {
            try {
                camera.close()
            } catch (e: Exception) {
                trackFlow("camera close exception")
            }
            cameraDevice = null
            trackFlow("Camera onError:$error reTry:$reTryCameraWhenError:${LiveInjectControl.reTryOpenCameraDuration}")
            // A retry happens only when a positive delay is configured. For example, with
            // reTryOpenCameraTime 3 the fourth error returns without scheduling. CheckHandler
            // later calls reTryOpenCamera on the main thread if the view still exists.
            if (LiveInjectControl.reTryOpenCameraDuration > 0) {
                reTryCameraWhenError++
                if (reTryCameraWhenError > LiveInjectControl.reTryOpenCameraTime) {
                    return
                }
                if (checkHandler == null) {
                    checkHandler = CheckHandler(WeakReference(this@CameraPickView))
                }
                checkHandler?.sendEmptyMessageDelayed(
                    CHECK_CAMERA_STATE_WHAT, LiveInjectControl.reTryOpenCameraDuration
                )

            }
        }
    }

    private val orientationDetector = OrientationDetector()

    /**
     * orientationDetector is declared above this block, so it already exists when the listener is
     * registered. The context must be a FragmentActivity, or the cast throws.
     */
    init {
        //注册
        val activity: FragmentActivity = context as FragmentActivity
        orientationDetector.addDisplayListener(activity) {
            //设备方向变化时重新计算预览的变换
            configureTransform()
        }
    }

    /**
     * takePicture stopped the repeating preview, so each completed still capture rebuilds the
     * preview session.
     */
    private val captureCallback = object : CameraCaptureSession.CaptureCallback() {
        override fun onCaptureCompleted(
            session: CameraCaptureSession, request: CaptureRequest, result: TotalCaptureResult
        ) {
            super.onCaptureCompleted(session, request, result)
            //拍照完成

            createCameraPreview()
        }
    }


    /**
     * Set by the owner; while it is null, captured frames are decoded and then dropped.
     */
    var saveImageCallback: ((bitmap: Bitmap) -> Unit)? = null

    //选择sizeMap中大于并且最接近width和height的size
    private fun chooseOptimalSize(sizes: Array<Size>): Size? {
        // Null here leaves captureSize null, so the ImageReader falls back to 1x1.
        if (sizes.isEmpty() || height == 0) return null

        val w = width
        val h = height
        val ratio = if (h == 0) 1.6666666f else w.toFloat() / h
        val bigEnough = ArrayList<Size>()
        for (option in sizes) {
            // A size qualifies when it covers the view in both dimensions and its aspect differs
            // from w / h by at most the view's own ratio. Note that w / h is computed in floating
            // point, e.g. 1080 / 1920 = 0.5625.
            if (option.width >= w && option.height >= h && abs(
                    option.width.toDouble() / option.height.coerceAtLeast(1) - w.toDouble() / h
                ) <= ratio
            ) {
                bigEnough.add(option)
            }
        }
        if (bigEnough.isNotEmpty()) {
            // Among the qualifying sizes, the one with the smallest pixel area wins. For a
            // 1080x1920 view, both 1080x1920 and 1440x2560 qualify, and 1080x1920 is picked. When
            // none qualifies, the first listed size is used.
            return bigEnough.minByOrNull { it.width * it.height } ?: sizes[0]
        }
        return sizes[0]
    }

    /**
     * Maps the preview buffer onto the view for the current display rotation. bufferRect is
     * imageDimension with width and height swapped, centred on the view. At 90 and 270 the view
     * rectangle is first mapped onto that buffer, then scaled up so the preview fills the view,
     * then rotated. At 180 it is only rotated, and at 0 the identity matrix is set.
     */
    @SuppressLint("NewApi")
    private fun configureTransform() {
        val windowManager = (context as Activity).windowManager
        val rotation = windowManager.defaultDisplay.rotation
        val matrix = Matrix()
        val viewRect = RectF(0f, 0f, width.toFloat(), height.toFloat())
        val bufferRect: RectF =
            RectF(0f, 0f, imageDimension?.height?.toFloat() ?: 0.0f, imageDimension?.width?.toFloat() ?: 0.0f)
        val centerX = viewRect.centerX()
        val centerY = viewRect.centerY()
        trackFlow("configureTransform rotation = $rotation")
        when (rotation) {
            Surface.ROTATION_90, Surface.ROTATION_270 -> {
                bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY())
                matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL)
                // Every divisor is at least 1, so an unknown imageDimension cannot divide by zero.
                // For example, a 1080x1920 view with a 1920x1080 buffer gives max(1920/1080,
                // 1080/1920), about 1.78.
                val scale = (height.toFloat() / (imageDimension?.height?.toFloat() ?: 0.0f).coerceAtLeast(1.0f)).coerceAtLeast((width.toFloat() / (imageDimension?.width?.toFloat() ?: 0.0f).coerceAtLeast(1.0f)))
                matrix.postScale(
                    scale, scale, centerX, centerY
                )
                // ROTATION_90 and ROTATION_270 are 1 and 3, so this turns by -90 and +90 degrees.
                matrix.postRotate((90 * (rotation - 2)).toFloat(), centerX, centerY)
            }

            Surface.ROTATION_180 -> {
                matrix.postRotate(180f, centerX, centerY)
            }
        }
        setTransform(matrix)
    }


    /**
     * Runs when the device opens and after every still capture. The session outputs both the
     * preview surface and the reader surface, but the repeating request targets only the preview,
     * so frames reach the reader only through takePicture's capture.
     */
    @SuppressLint("NewApi")
    private fun createCameraPreview() {
        try {
            val surfaceTexture = surfaceTexture
            surfaceTexture?.setDefaultBufferSize(
                imageDimension?.width ?: 0, imageDimension?.height ?: 0
            )
            val surface = Surface(surfaceTexture) //这是输出目标
            // The existing reader is reused only if it already matches captureSize. Otherwise a
            // new JPEG reader holding one image is created and the old reader is closed before it
            // is replaced.
            val readerSurface = (imageReader?.takeIf {
                it.width == (captureSize?.width ?: 1) && it.height == (captureSize?.height ?: 1)
            } ?: ImageReader.newInstance(
                captureSize?.width ?: 1, captureSize?.height ?: 1, ImageFormat.JPEG, 1
            ).apply {
                imageReader?.close()
                imageReader = this
            }).surface
            imageReader?.setOnImageAvailableListener(imageAvailableListener, null)

            captureRequestBuilder = cameraDevice?.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)?.apply {
                addTarget(surface)
            }


            cameraDevice?.createCaptureSession(
                listOf(surface, readerSurface), object : CameraCaptureSession.StateCallback() {
                    override fun onConfigured(session: CameraCaptureSession) {
                        if (cameraDevice == null) {
                            trackFlow("cameraDevice is change")
                        } else if (cameraDevice?.id != session.device.id) {
                            trackFlow("cameraDevice is change")
                        }
                        cameraCaptureSession = session
                        updatePreview()
                    }

                    override fun onConfigureFailed(session: CameraCaptureSession) {
                        session.close()
                    }
                }, null
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    //  按设备方向旋转拍到的图片
    private fun rotateBitmap(bitmap: Bitmap, rotation: Int?): Bitmap {
        // Only a null rotation returns the input; any number, even 0, yields a new filtered
        // bitmap.
        if (rotation == null) return bitmap
        val matrix = Matrix().apply {
            postRotate(rotation.toFloat())
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    private fun hasCameraPermission(): Boolean {
        return PermissionChecker.checkSelfPermission(
            context,
            Manifest.permission.CAMERA
        ) == PermissionChecker.PERMISSION_GRANTED
    }

    /**
     * Sets sensitivity to 800 and exposure time to 1_000_000_000 / 30 = 33,333,333 ns, using
     * integer division.
     */
    @SuppressLint("NewApi")
    private fun setManualExposure(captureBuilder: CaptureRequest.Builder?) {
        captureBuilder?.apply {
            // 固定感光度为 ISO 800
            set(CaptureRequest.SENSOR_SENSITIVITY, 800)

            // 固定曝光时间为 1/30 秒（时间单位：纳秒）
            val shutterSpeed = 1000_000_000L / 30 // 转换为纳秒
            set(CaptureRequest.SENSOR_EXPOSURE_TIME, shutterSpeed)
        }
    }

    /**
     * Takes the first back-facing camera in cameraIdList and stops looking. Its preview size is
     * the first SurfaceTexture size whose width is within 10% of the view width (a 1080 px view
     * accepts 973 to 1187), or else the first listed size. While the view is unmeasured, an
     * earlier imageDimension is kept. Without a back camera, curCameraId and the sizes keep their
     * previous values.
     */
    private fun setupCamera() {
        val cameraManager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        try {
            for (cameraId in cameraManager.cameraIdList) {
                val cCharacteristics = cameraManager.getCameraCharacteristics(cameraId)
                val cameraFacing = cCharacteristics.get(CameraCharacteristics.LENS_FACING)
                if (cameraFacing == CameraCharacteristics.LENS_FACING_BACK) {
                    curCameraId = cameraId
                    //获取StreamConfigurationMap，它是管理摄像头支持的所有输出格式和尺寸
                    val streamConfigurationsMap =
                        cCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
                    if (streamConfigurationsMap != null) {
                        // 输出图片的大小
                        if (width > 0) {
                            imageDimension =
                                streamConfigurationsMap.getOutputSizes(SurfaceTexture::class.java)
                                    ?.firstOrNull { abs(width - it.width).toDouble() / width < 0.1 }

                        }
                        // 如果获取不到和预览尺寸一样的就用第一个
                        if (imageDimension == null) {
                            val sizes = streamConfigurationsMap.getOutputSizes(SurfaceTexture::class.java)
                            if (sizes.isNotEmpty()) {
                                imageDimension = sizes[0]
                            } else {
                                context.toastCenter("打开摄像头错误")
                            }
                        }
                        // 捕捉的图片的大小  用chooseOptimalSize选出的尺寸
                        captureSize = chooseOptimalSize(streamConfigurationsMap.getOutputSizes(ImageFormat.JPEG))

                    }
                    break
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    /**
     * Starts the repeating preview with automatic control. If this throws, the camera is reset
     * once; the flag stays set afterwards, so later failures are only logged.
     */
    @SuppressLint("NewApi")
    private fun updatePreview() {
        if (cameraDevice == null) {
            return
        }
        captureRequestBuilder?.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO)
        try {
            cameraCaptureSession?.setRepeatingRequest(captureRequestBuilder!!.build(), null, null)
        } catch (e: Exception) {
            if (!reOpenWhenException) {
                reOpenWhenException = true
                cameraCaptureSession = null
                resetCamera()
            }
            trackFlow("start resetCamera when exception $reOpenWhenException")
        }
    }

    /**
     * Releases the session, device and reader and nulls each one, so takePicture returns early
     * until a new open, and createCameraPreview will build a new reader.
     */
    fun closeCamera() {
        cameraCaptureSession?.close()
        cameraCaptureSession = null
        cameraDevice?.close()
        cameraDevice = null
        imageReader?.close()
        imageReader = null
        trackFlow("CameraPickView-closeCamera")
    }

    /**
     * Drops pending retry messages so no reopen runs after detach; this method does not close the
     * camera.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        checkHandler?.removeCallbacksAndMessages(null)
    }

    fun onPageResume() {
        reTryOpenCamera()
    }

    /**
     * Returns silently without the CAMERA permission. setupCamera runs first so the id and sizes
     * are current when the device opens.
     */
    @SuppressLint("MissingPermission")
    fun openCamera() {
        if (!hasCameraPermission()) return
        val manager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        try {
            setupCamera()
            manager.openCamera(curCameraId, stateCallback, null)
            trackFlow("CameraPickView-openCamera")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * If the texture already exists the camera opens at once; otherwise textureListener opens it
     * when the texture becomes available.
     */
    fun openCameraAvailable() {
        if (isAvailable) {
            openCamera()
            configureTransform()
        } else {
            surfaceTextureListener = textureListener
        }
    }

    /**
     * Skipped while the view is detached, which covers retry messages or resumes that arrive after
     * the view was removed.
     */
    fun reTryOpenCamera() {
        if (!ViewCompat.isAttachedToWindow(this)) return
        openCameraAvailable()
    }
    /**
     * Set by the first exception in updatePreview, so only one automatic reset happens.
     */
    private var reOpenWhenException :Boolean = false
    /**
     * Closes the current device and reopens the camera through setupCamera and openCamera.
     * cameraDevice still points at the closed device until onOpened replaces it.
     */
    @SuppressLint("NewApi")
    fun resetCamera() {
        if (TextUtils.isEmpty(curCameraId)) {
            return
        }
        cameraDevice?.close()
        setupCamera()
        openCamera()
    }

    /**
     * Needs an open device and an existing imageReader. The still request targets only the reader,
     * with continuous-picture focus, auto exposure, a focus trigger and the values from
     * setManualExposure. Its frame arrives in imageAvailableListener, and captureCallback then
     * restarts the preview.
     */
    @SuppressLint("NewApi")
    fun takePicture() {
        if (null == cameraDevice) {
            return
        }
        try {
            // imageReader作为captureBuilder的目标Surface
            val captureBuilder = cameraDevice?.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE)
            captureBuilder?.addTarget(imageReader!!.surface)
            captureBuilder?.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE)
            //自动曝光
            captureBuilder?.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON)

            // 触发AF
            captureBuilder?.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START)
            //停止所有重复请求
            cameraCaptureSession?.apply {
                // The repeating preview is halted before the still capture. captureCallback
                // restarts it through createCameraPreview, which reuses the ImageReader and builds
                // a new session.
                stopRepeating()
                abortCaptures()
            }
            setManualExposure(captureBuilder)
            //最终操作是拍照
            cameraCaptureSession?.apply {
                capture(captureBuilder!!.build(), captureCallback, null)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs on the main looper, so retries reopen the camera on the main thread; a message is
     * ignored once the view has been collected.
     */
    private class CheckHandler(
        val weakView: WeakReference<CameraPickView>
    ) : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == CHECK_CAMERA_STATE_WHAT) {
                weakView.get()?.reTryOpenCamera()
            }
        }
    }

    companion object {
        private const val CHECK_CAMERA_STATE_WHAT = 107461
    }
}
