/*
 * Shows the camera preview in a TextureView that it creates and places into a FrameLayout
 * container, then applies a matrix so the captured frame is turned and cropped to fill the view.
 * The matrix is built only in applyLandscapeTransform, which runs on bind, on a size change of the
 * view, on each long press of the container, and whenever a caller invokes it after
 * setCaptureParams. The long-press offset is read from the key-value store under "orientation" at
 * construction and written back in release. createPreviewView must run before bindToContainer, or
 * binding only installs the long-press handler.
 */
package com.ixtavan.syrabex.course.aistream.camera

import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.WindowManager
import android.widget.FrameLayout
import com.ixtavan.common_library.app.ConfigConstants
import com.ixtavan.common_library.mmkv.MMKVManager
import com.ixtavan.common_library.utils.XLog
import com.blankj.utilcode.util.ThreadUtils

/**
 * 本地预览渲染器（分层渲染层）
 *
 * 职责：
 * - 创建和管理 TextureView 预览视图
 * - 根据采集参数计算横屏裁剪变换
 * - 自适应容器尺寸变化
 * - 管理方向调整（长按调整 offset）
 *
 */
class LocalPreviewRenderer(private val context: Context) {

    companion object {
        private const val TAG = "LocalPreviewRenderer"
    }

    /** 预览 TextureView */
    private var previewTextureView: TextureView? = null

    /** 预览容器引用 */
    private var previewContainer: FrameLayout? = null

    /** 采集分辨率 */
    private var captureWidth: Int = ConfigConstants.configData.clientRecordingConfig.width
    /**
     * These defaults come from the recording config until setCaptureParams replaces them.
     */
    private var captureHeight: Int = ConfigConstants.configData.clientRecordingConfig.height

    /** 相机传感器方向 */
    private var sensorOrientation: Int = 0

    /** 长按调整的 offset（0, 90, 180, 270 循环） */
    private var curOffset: Int = MMKVManager.mainMMKV.decodeInt("orientation",0)

    /** 上次计算的容器尺寸 */
    private var lastTransformWidth: Int = 0
    private var lastTransformHeight: Int = 0
    /** 容器尺寸变化监听器 */
    private val layoutChangeListener = View.OnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
        val newWidth = right - left
        val newHeight = bottom - top
        val oldWidth = oldRight - oldLeft
        val oldHeight = oldBottom - oldTop

        // Layout passes that keep the same size are ignored, and so is a collapse to zero width or
        // height, since applyLandscapeTransform would only repost itself then.
        if (newWidth != oldWidth || newHeight != oldHeight) {
            XLog.d(TAG, "onLayoutChange: ${oldWidth}x${oldHeight} -> ${newWidth}x${newHeight}")
            if (newWidth > 0 && newHeight > 0) {
                applyLandscapeTransform()
            }
        }
    }

    /**
     * 创建预览视图
     */
    fun createPreviewView(): TextureView {
        val textureView = TextureView(context)
        previewTextureView = textureView

        textureView.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )

        // 添加布局变化监听器
        textureView.addOnLayoutChangeListener(layoutChangeListener)

        return textureView
    }

    /**
     * 绑定到容器（支持视图重利用）
     */
    fun bindToContainer(
        container: FrameLayout,
        viewOutlineProvider: ViewOutlineProvider
    ) {
        XLog.d(TAG, "bindToContainer")

        previewContainer = container

        // 设置长按监听器
        container.setOnLongClickListener {
            adjustOrientationClockwise()
            true
        }

        previewTextureView?.let { textureView ->
            textureView.outlineProvider = viewOutlineProvider
            textureView.clipToOutline = true

            // A view can have only one parent, so it is detached from any previous parent before
            // being added. Reusing it in the same container skips both steps.
            if (textureView.parent != container) {
                (textureView.parent as? ViewGroup)?.removeView(textureView)
                container.addView(textureView)
            }

            applyLandscapeTransform()
        }
    }

    /**
     * 设置采集分辨率和传感器方向
     */
    fun setCaptureParams(width: Int, height: Int, sensorOrientation: Int) {
        // This only stores the values. The preview changes at the next applyLandscapeTransform,
        // whether a caller triggers it or a resize or long press does.
        this.captureWidth = width
        this.captureHeight = height
        this.sensorOrientation = sensorOrientation
        XLog.d(TAG, "setCaptureParams: ${width}x${height}, sensorOrientation=$sensorOrientation")
    }

    /**
     * 横屏裁剪：计算变换矩阵，处理相机传感器方向和长按调整的 offset
     *
     * 1. 根据传感器方向、屏幕方向和 offset 计算旋转角度
     * 2. 旋转 90/270 度时，将视图映射到采集区域后等比放大铺满容器，再旋转
     * 3. 旋转 180 度时直接旋转
     * 4. 用户长按可额外顺时针旋转90度
     */
    fun applyLandscapeTransform() {
        previewTextureView?.let { textureView ->
            val viewWidth = textureView.width.takeIf { it > 0 } ?: run {
                textureView.post { applyLandscapeTransform() }
                return
            }
            val viewHeight = textureView.height.takeIf { it > 0 } ?: run {
                textureView.post { applyLandscapeTransform() }
                return
            }

            val displayRotation = getDisplayRotation()
            // Adding 360 keeps the sum non-negative before the modulo. Example: sensor 90, display
            // at ROTATION_90 and offset 0 give (90 - 90 + 90 + 360 + 0) % 360 = 90; one long press
            // then makes it 180.
            val rotation = (sensorOrientation - displayRotation + 90 + 360 + curOffset) % 360

            val matrix = Matrix()
            val viewRect = RectF(0f, 0f, viewWidth.toFloat(), viewHeight.toFloat())
            // Width and height are swapped because the 90/270 branch shows the frame turned on its
            // side.
            val captureRect = RectF(0f, 0f, captureHeight.toFloat(), captureWidth.toFloat())

            val centerX = viewRect.centerX()
            val centerY = viewRect.centerY()

            XLog.d(TAG, "applyLandscapeTransform: view=${viewWidth}x${viewHeight}, capture=${captureWidth}x${captureHeight}, sensorOrientation=$sensorOrientation, displayRotation=$displayRotation" + "rotation=$rotation")
            // Any other rotation, including 0, leaves the identity matrix.
            when (rotation) {
                90, 270 -> {
                    captureRect.offset(centerX - captureRect.centerX(), centerY - captureRect.centerY())
                    // Example: view 1920x1080, capture 1280x720. The view rect is first squeezed
                    // onto a 720x1280 rect centred at (960, 540). The scale is max(1080/720,
                    // 1920/1280) = 1.5, which gives 1080x1920, and the quarter turn makes it
                    // 1920x1080, exactly the view. When the two ratios differ, the larger factor
                    // overfills one side, and that side is cropped.
                    matrix.setRectToRect(viewRect, captureRect, Matrix.ScaleToFit.FILL)
                    val scale = maxOf(
                        viewHeight.toFloat() / captureHeight,
                        viewWidth.toFloat() / captureWidth
                    )
                    matrix.postScale(scale, scale, centerX, centerY)
                    matrix.postRotate(rotation.toFloat(), centerX, centerY)
                }
                180 -> {
                    matrix.postRotate(180f, centerX, centerY)
                }
            }

            // setTransform runs on the UI thread even when this method is called from another
            // thread.
            ThreadUtils.runOnUiThread {
                textureView.setTransform(matrix)
            }
        }
    }

    /**
     * 顺时针旋转90度（长按触发）
     */
    private fun adjustOrientationClockwise() {
        curOffset = (curOffset + 90) % 360
        applyLandscapeTransform()
    }

    /**
     * 获取显示旋转角度
     */
    private fun getDisplayRotation(): Int {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // The display's Surface rotation constant is mapped to degrees, and any unrecognised value
        // counts as 0.
        return when (windowManager.defaultDisplay.rotation) {
            Surface.ROTATION_90 -> 90
            Surface.ROTATION_180 -> 180
            Surface.ROTATION_270 -> 270
            else -> 0
        }
    }

    /**
     * 释放资源
     */
    fun release() {
        previewTextureView?.let { textureView ->
            textureView.removeOnLayoutChangeListener(layoutChangeListener)
            (textureView.parent as? ViewGroup)?.removeView(textureView)
        }
        // Saving here is what lets the next renderer's constructor restore the long-press
        // orientation.
        MMKVManager.mainMMKV.encode("orientation",curOffset)
        previewTextureView = null
        previewContainer = null
        lastTransformWidth = 0
        lastTransformHeight = 0
    }

    /**
     * 获取预览 TextureView
     */
    fun getPreviewTextureView(): TextureView? = previewTextureView
}
