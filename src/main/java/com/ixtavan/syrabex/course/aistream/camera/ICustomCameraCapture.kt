package com.ixtavan.syrabex.course.aistream.camera

import android.view.TextureView
import io.agora.base.VideoFrame

/**
 * 自定义相机采集接口
 */
interface ICustomCameraCapture {

    /**
     * 相机捕获状态监听器
     */
    interface OnCaptureStateListener {
        fun onCaptureStarted()
        fun onCaptureStopped()
        /**
         * The interface fixes no range or meaning for errorCode; each implementation defines its
         * own codes.
         */
        fun onCaptureError(errorCode: Int, errorMessage: String)
        /**
         * Empty default body, so implementers may ignore it. The same three values feed
         * LocalPreviewRenderer.setCaptureParams, whose argument order is width, height,
         * sensorOrientation.
         */
        fun onCameraOpened(sensorOrientation: Int, captureWidth: Int, captureHeight: Int) {}
    }

    /**
     * 视频帧回调监听器
     */
    interface OnFrameAvailableListener {
        /**
         * 视频帧回调（带 NV21 原始数据）
         * @param frame Agora VideoFrame 对象
         * @param timestampNs 时间戳（纳秒）
         * @param nv21Data NV21 格式图像数据
         * @param width 图像宽度
         * @param height 图像高度
         */
        fun onFrameAvailable(
            frame: VideoFrame,
            timestampNs: Long,
            nv21Data: ByteArray,
            width: Int,
            height: Int
        )
    }

    /**
     * 初始化采集器
     * @param previewView 预览视图
     */
    fun initialize(previewView: TextureView)

    /**
     * 开始采集
     */
    fun startCapture()

    /**
     * 停止采集
     */
    fun stopCapture()

    /**
     * 是否正在采集
     */
    fun isCapturing(): Boolean

    /**
     * 设置采集状态监听器
     */
    fun setOnCaptureStateListener(listener: OnCaptureStateListener?)

    /**
     * 设置视频帧回调监听器
     */
    fun setOnFrameAvailableListener(listener: OnFrameAvailableListener?)

    /**
     * 释放资源
     */
    fun release()
}
