/*
 * Drives the front camera through Camera2 at a fixed size and frame rate copied from the client
 * recording config. It shows the preview on a TextureView and hands each YUV frame, converted by
 * VideoFrameConverter, to a frame listener. startCapture, stopCapture and release only flip atomic
 * flags, bump captureSeq and queue work on one command thread, so opening and closing never
 * overlap and stale commands drop out. Device, session and image callbacks run on a HandlerThread,
 * and every state listener call is posted to the main looper. initialize must run before
 * startCapture because it creates the CameraManager, the callback handler and the surface listener
 * that opening depends on.
 */
package com.ixtavan.syrabex.course.aistream.camera

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.ImageFormat
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.media.ImageReader
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.util.Range
import android.view.Surface
import android.view.TextureView

import com.ixtavan.common_library.app.ConfigConstants
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.confucianism.config.constant.EncoderConfig

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

/**
 * Camera2 API 视频采集器 - 纯采集功能（Facade Pattern）
 *
 * 特点：
 * 1. 完全解耦采集和编码逻辑
 * 2. 只负责视频采集和预览
 * 3. 通过 ImageReader 输出 YUV 数据
 * 4. 单命令线程模式：所有相机操作串行执行
 * 5. 语义命令队列：使用 seq 判断命令有效性，只执行最新操作
 *
 * 线程模型：
 * - commandExecutor：单命令线程，串行执行所有相机操作
 * - cameraHandler：后台回调线程，处理系统回调
 * - 主线程：UI 回调
 *
 * 状态管理：
 * - hardwareState：硬件状态（CLOSED/OPENED）
 *
 * Facade 模式：内部委托给专门的类处理不同职责
 */
class Camera2Capturer(private val context: Context) : ICustomCameraCapture {

    companion object {
        private const val TAG = "Camera2Capturer"
    }

    /**
     * These three values are copied once, when the capturer is constructed, so later changes to
     * the shared config do not reach them; they size the ImageReader and the preview buffer and
     * fix the AE frame-rate range.
     */
    private val captureConfig: EncoderConfig = ConfigConstants.configData.clientRecordingConfig
    private val captureWidth: Int = captureConfig.width
    private val captureHeight: Int = captureConfig.height
    /**
     * Used as both ends of the target FPS range, so a value of 30 requests Range(30, 30).
     */
    private val captureFps: Int = captureConfig.frameRate

    // 线程管理
    private var cameraThread: HandlerThread? = null
    /**
     * Set by initialize on the CameraCallbackThread looper; device, session, repeating-request and
     * image callbacks are all delivered there.
     */
    private var cameraHandler: Handler? = null
    /**
     * One worker thread runs executeCameraStart, executeCameraStop and executeRelease one at a
     * time in submit order, so a stop queued after a start sees that start's effects. After
     * release shuts it down, further submits throw RejectedExecutionException.
     */
    private val commandExecutor: ExecutorService = Executors.newSingleThreadExecutor { runnable ->
        Thread(runnable, "CameraCommandThread").apply {
            priority = Thread.NORM_PRIORITY
        }
    }

    // 相机管理
    private var cameraManager: CameraManager? = null
    /**
     * Volatile because it is written on the callback thread (onOpened, onDisconnected, onError)
     * and read and cleared on the command thread in closeCamera.
     */
    @Volatile
    private var cameraDevice: CameraDevice? = null
    @Volatile
    private var captureSession: CameraCaptureSession? = null
    @Volatile
    private var imageReader: ImageReader? = null
    @Volatile
    private var previewSurface: Surface? = null
    /**
     * One permit. openCamera takes it and leaves it held until the device callback returns it,
     * while closeCamera holds it for its whole teardown; both wait at most 5000 ms.
     */
    private val cameraOpenCloseLock = Semaphore(1)

    // mSavedSurfaceTexture - Pattern 层面持有 SurfaceTexture 复用
    @Volatile
    private var mSavedSurfaceTexture: SurfaceTexture? = null

    // 状态标志
    private val isCapturing = AtomicBoolean(false)
    /**
     * One-way flag: once release sets it, it is never cleared, so later startCapture calls and
     * surface callbacks are refused.
     */
    private val isReleased = AtomicBoolean(false)

    // 语义命令队列：seq 用于判断命令是否过期
    // captureSeq：每次 startCapture/stopCapture 调用时递增，用于判断命令是否过期
    private val captureSeq = AtomicLong(0)

    // 硬件状态机：反映当前相机硬件状态
    // CLOSED -> OPENED
    internal enum class CameraHardwareState {
        // CLOSED is restored by stop, release, every failure path and device loss, while OPENED is
        // set by openCamera right after it asks the system to open, before onOpened arrives.
        CLOSED,   // 硬件关闭
        OPENED    // 硬件已打开，预览中
    }

    // 硬件状态机（原子，用于状态检查和切换，初始为关闭）
    private val hardwareState = AtomicReference(CameraHardwareState.CLOSED)

    // 回调类型，需要在多个地方引用
    @Volatile
    private var stateListener: ICustomCameraCapture.OnCaptureStateListener? = null
    /**
     * Set from the caller's thread, read on the callback thread for every frame and cleared on the
     * main thread by release, hence volatile.
     */
    @Volatile
    private var frameListener: ICustomCameraCapture.OnFrameAvailableListener? = null

    // UI 组件
    private var previewTextureView: TextureView? = null

    // 相机参数
    private var currentCameraId: String? = null
    /**
     * Filled in openCamera from the chosen camera's characteristics, 0 when the key is absent, and
     * reported to the state listener from onOpened.
     */
    private var sensorOrientation: Int = 0

    // Facade: 内部委托给专门的类处理不同职责
    private val frameConverter = VideoFrameConverter()

    override fun initialize(previewView: TextureView) {
        XLog.d(TAG, "initialize")
        this.previewTextureView = previewView
        this.cameraManager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager

        // 创建相机后台线程（用于 Camera2 API 回调）
        cameraThread = HandlerThread("CameraCallbackThread").apply {
            start()
        }
        // The handler binds to the new thread's looper, which exists once start() has returned.
        cameraHandler = Handler(cameraThread!!.looper)

        // 设置 SurfaceTexture 监听
        setupPreviewTextureListener()
    }

    /**
     * This listener is the second way capture begins. If startCapture ran while the view had no
     * surface, executeCameraStart returned early, and onSurfaceTextureAvailable submits it again
     * once the texture exists.
     */
    private fun setupPreviewTextureListener() {
        previewTextureView?.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                XLog.d(TAG, "onSurfaceTextureAvailable: ${width}x${height}, isCapturing=${isCapturing.get()}, isReleased=${isReleased.get()}")

                if (isReleased.get()) {
                    // 已被 release，忽略
                    XLog.w(TAG, "Already released, ignoring onSurfaceTextureAvailable")
                    return
                }

                // A saved texture means the camera's preview surface was built on it. It is
                // rebound to the view and the newly created texture is released, so preview
                // continues without reopening. While capturing, a start is still submitted here,
                // and it is ignored if the camera is already open.
                if (mSavedSurfaceTexture != null) {
                    // 已有保存的 SurfaceTexture，需要调用 setSurfaceTexture 绑定新的 surface（即使是同一个对象）
                    XLog.d(TAG, "Reusing saved SurfaceTexture, calling setSurfaceTexture")
                    // The saved texture takes the view's new size here; createCaptureSession
                    // resets its buffer to the capture size whenever a session is built.
                    mSavedSurfaceTexture?.setDefaultBufferSize(width, height)
                    previewTextureView?.setSurfaceTexture(mSavedSurfaceTexture!!)
                    surface.release()
                } else {
                    // 第一次创建或被销毁后重新创建，保存 SurfaceTexture
                    XLog.d(TAG, "Saving SurfaceTexture for reuse")
                    mSavedSurfaceTexture = surface
                }

                // 如果正在采集，提交 executeCameraStart 命令
                if (isCapturing.get()) {
                    try {
                        // The current seq is read, not incremented, so this counts as the same
                        // start; had stopCapture run since, isCapturing would be false and nothing
                        // is sent. Example: startCapture makes seq 3 while the view is hidden, the
                        // start returns early, and when the surface appears this submits seq 3,
                        // which still matches.
                        val seq = captureSeq.get()
                        commandExecutor.execute { executeCameraStart(seq) }
                    } catch (e: RejectedExecutionException) {
                        // Only reachable after release has shut the executor down; the start is
                        // dropped.
                        XLog.e(TAG, "Failed to submit executeCameraStart: executor is shutdown")
                    }
                }
            }

            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
                XLog.d(TAG, "onSurfaceTextureSizeChanged: ${width}x${height}")
            }

            // Nothing stops the camera here; the session keeps drawing into the retained texture
            // while the view is gone, and the next available callback rebinds it.
            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                XLog.d(TAG, "onSurfaceTextureDestroyed, isCapturing=${isCapturing.get()}")
                // 不释放 surface，返回 false，由本类保留 SurfaceTexture 以便复用
                return false
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
                // 预览帧更新
            }
        }
    }

    /**
     * 执行相机启动（由 commandExecutor 单线程调用）
     *
     * 仅负责核心逻辑：检查状态、验证一致性、决策打开相机
     *
     * @param seq 命令序列号，用于判断命令是否过期
     */
    private fun executeCameraStart(seq: Long) {
        XLog.d(TAG, "executeCameraStart on thread: ${Thread.currentThread().name}, seq=$seq, currentSeq=${captureSeq.get()}, hardwareState=${hardwareState.get()}")

        // The checks run in this order: stale seq, released, already open, no view surface. Any of
        // them ends the command without touching the camera or isCapturing.
        try {
            // 检查命令是否过期（语义命令队列）
            if (seq != captureSeq.get()) {
                XLog.d(TAG, "executeCameraStart ignored (stale command), seq=$seq currentSeq=${captureSeq.get()}")
                return
            }

            // 检查是否已释放（状态检查）
            if (isReleased.get()) {
                XLog.d(TAG, "executeCameraStart ignored (already released)")
                return
            }

            // 检查硬件状态：如果已打开则无需重复打开
            if (hardwareState.get() == CameraHardwareState.OPENED) {
                XLog.d(TAG, "executeCameraStart ignored (camera already opened)")
                return
            }

            // 检查 TextureView 可用性
            val isTextureViewAvailable = previewTextureView?.isAvailable == true
            // Returning here leaves isCapturing true, which is what lets onSurfaceTextureAvailable
            // submit the start again later.
            if (!isTextureViewAvailable) {
                XLog.d(TAG, "TextureView not ready, waiting for onSurfaceTextureAvailable callback")
                return
            }

            // 所有前置条件满足，打开相机
            // 注意：软件状态（isCapturing=true）由 startCapture() 在调用时已设置
            // openCamera() 中会将硬件状态更新为 OPENED
            openCamera()

        } catch (e: Exception) {
            XLog.e(TAG, "executeCameraStart failed: ${e.message}")
            e.printStackTrace()
            // 启动失败，恢复软件状态和硬件状态
            // isCapturing 由 startCapture 设置（true），这里设置为 false
            // hardwareState 设置为 CLOSED，允许下次重新开始
            isCapturing.set(false)
            hardwareState.set(CameraHardwareState.CLOSED)
            // -101 is the code the state listener receives when the start command throws; like
            // every error it is posted to the main thread.
            notifyError(-101, "Start capture failed: ${e.message}")
        }
    }

    /**
     * 执行相机停止
     *
     * 仅负责核心逻辑：关闭相机硬件
     * hardwareState 在关闭完成、UI更新前就设置为 CLOSED
     */
    private fun executeCameraStop(seq: Long) {
        XLog.d(TAG, "executeCameraStop on thread: ${Thread.currentThread().name}, seq=$seq, currentSeq=${captureSeq.get()}, hardwareState=${hardwareState.get()}")

        val stopStartTime = System.currentTimeMillis()

        // A command loses to any newer one. Start (seq 4), stop (seq 5) and start (seq 6) queued
        // before the thread gets to them makes both the seq 4 start and the seq 5 stop return at
        // the seq check, and only the seq 6 start runs.
        try {
            // 检查命令是否过期（语义命令队列）
            if (seq != captureSeq.get()) {
                XLog.d(TAG, "executeCameraStop ignored (stale command), seq=$seq currentSeq=${captureSeq.get()}")
                return
            }

            // 检查硬件状态：如果已关闭则无需再关闭
            if (hardwareState.get() == CameraHardwareState.CLOSED) {
                // A stop that follows a start which returned early for lack of a surface lands
                // here, so no stopped notification is posted in that case.
                XLog.d(TAG, "executeCameraStop ignored (camera already closed)")
                return
            }

            // 关闭相机硬件
            closeCamera()

            // 关闭完成，更新硬件状态为 CLOSED
            hardwareState.set(CameraHardwareState.CLOSED)
            XLog.d(TAG, "executeCameraStop: hardwareState set to CLOSED")

            val stopElapsedTime = System.currentTimeMillis() - stopStartTime
            XLog.d(TAG, "executeCameraStop completed in ${stopElapsedTime}ms")

            // 硬件关闭完成，在主线程通知 UI 更新
            notifyCaptureStopped()

        } catch (e: Exception) {
            XLog.e(TAG, "executeCameraStop failed: ${e.message}")
            e.printStackTrace()
            // 停止失败，仍然设置为 CLOSED 状态
            hardwareState.set(CameraHardwareState.CLOSED)
            // -102 reports a failed stop to the state listener.
            notifyError(-102, "Stop capture failed: ${e.message}")
        }
    }

    /**
     * 执行释放（由 commandExecutor 单线程调用）
     *
     * 仅负责核心逻辑：实际关闭相机和释放资源
     * 软件状态（isCapturing=false）由 release() 在调用commandExecutor前已设置
     * 硬件状态在关闭完成后设置为 CLOSED
     */
    private fun executeRelease() {
        // It shares the single command thread, so it runs after any commands already queued.
        // Unlike executeCameraStop, it calls closeCamera whatever the hardware state is.
        XLog.d(TAG, "executeRelease on thread: ${Thread.currentThread().name}")
        try {
            // 关闭相机硬件（包括 session、camera device、imageReader、surface）
            closeCamera()

            // 释放完成，设置硬件状态为 CLOSED
            hardwareState.set(CameraHardwareState.CLOSED)

            // 释放帧转换器
            frameConverter.release()
            XLog.d(TAG, "frameConverter released")

        } catch (e: Exception) {
            XLog.e(TAG, "executeRelease error: ${e.message}")
            e.printStackTrace()
            // 即使异常，也设置为 CLOSED
            hardwareState.set(CameraHardwareState.CLOSED)
        }
    }

    /**
     * Returns at once; the camera opens later on the command thread. getAndSet makes the check and
     * the set one step, so of two racing calls only one bumps the seq and submits a start.
     */
    override fun startCapture() {
        XLog.d(TAG, "startCapture called from thread: ${Thread.currentThread().name}")

        if (isReleased.get()) {
            XLog.e(TAG, "Camera already released, cannot start")
            // -100 is reported when start is called after release.
            notifyError(-100, "Camera released")
            return
        }

        // 检查是否已经采集中（避免重复操作）
        if (isCapturing.getAndSet(true)) {
            XLog.w(TAG, "Already capturing, ignoring duplicate startCapture")
            return
        }

        // 生成命令序列号
        val seq = captureSeq.incrementAndGet()

        // 提交命令到单线程执行器（不等待结果）
        commandExecutor.execute { executeCameraStart(seq) }
    }

    /**
     * Clearing isCapturing first means a later onSurfaceTextureAvailable will not restart the
     * camera, and the new seq makes any start still waiting in the queue stale.
     */
    override fun stopCapture() {
        XLog.d(TAG, "stopCapture called from thread: ${Thread.currentThread().name}")

        // 检查是否在采集中（避免无效停止）
        if (!isCapturing.getAndSet(false)) {
            XLog.w(TAG, "Not capturing, ignoring stopCapture")
            return
        }

        // 生成命令序列号
        val seq = captureSeq.incrementAndGet()

        // 提交命令到单线程执行器（不等待结果）
        commandExecutor.execute { executeCameraStop(seq) }
    }

    /**
     * A missing CAMERA permission shows up as a SecurityException from openCamera and is reported
     * as "Camera permission denied".
     */
    @SuppressLint("MissingPermission")
    private fun openCamera() {
        XLog.d(TAG, "openCamera on thread: ${Thread.currentThread().name}")

        // Records whether the permit was taken, so the catch releases it only in that case. After
        // a successful openCamera call the permit stays held for the device callback to return.
        var acquiredLock = false
        try {
            // 步骤 1: 获取相机锁
            if (!cameraOpenCloseLock.tryAcquire(5000, TimeUnit.MILLISECONDS)) {
                throw TimeoutException("Time out waiting to lock camera opening.")
            }
            acquiredLock = true

            // 步骤 2: 查找摄像头
            currentCameraId = getFrontCameraId()
            if (currentCameraId == null) {
                throw IllegalStateException("Front camera not found")
            }

            // 步骤 3: 获取相机特征
            val characteristics = cameraManager?.getCameraCharacteristics(currentCameraId!!)
            sensorOrientation = characteristics?.get(CameraCharacteristics.SENSOR_ORIENTATION) ?: 0
            XLog.d(TAG, "sensorOrientation: $sensorOrientation")

            // 步骤 4: 设置 ImageReader
            setupImageReader()

            // 步骤 5: 打开相机
            cameraManager?.openCamera(currentCameraId!!, cameraStateCallback, cameraHandler)

            // 相机已打开：更新硬件状态
            // 注意：软件状态（isCapturing）已在 startCapture() 中设置
            hardwareState.set(CameraHardwareState.OPENED)
            XLog.d(TAG, "openCamera: hardwareState set to OPENED")

        } catch (e: Exception) {
            XLog.e(TAG, "openCamera error: ${e.javaClass.simpleName} - ${e.message}")
            e.printStackTrace()

            // The reason text is chosen by exception type, and any other type, such as
            // CameraAccessException, gives "Failed to open camera". Example: no front camera
            // throws IllegalStateException("Front camera not found"), and the posted message
            // becomes "Front camera not found: Front camera not found".
            val errorMessage = when (e) {
                is SecurityException -> "Camera permission denied"
                is TimeoutException -> "Camera lock timeout"
                is IllegalStateException -> e.message ?: "Camera not available"
                else -> "Failed to open camera"
            }

            // Every open failure uses -2; the cause appears only in the message text.
            notifyError(-2, "$errorMessage: ${e.message}")
            // 打开失败：确保相机锁被释放
            if (acquiredLock) {
                cameraOpenCloseLock.release()
            }
            // 重置硬件状态为 CLOSED（允许下次重新打开）
            hardwareState.set(CameraHardwareState.CLOSED)
            // 恢复软件状态（isCapturing 在 startCapture 已设置为 true，这里设置为 false）
            isCapturing.set(false)
        }
    }

    /**
     * Teardown order is session, device, reader, then preview surface, all under the lock, and
     * each reference is nulled so the next open starts fresh. Only stopRepeating failures are
     * swallowed. Any other error skips the remaining steps, still frees the permit in finally and
     * is rethrown for executeCameraStop or executeRelease to report.
     */
    private fun closeCamera() {
        XLog.d(TAG, "closeCamera start")
        val startTime = System.currentTimeMillis()

        try {
            // 同步获取相机锁，确保独占访问（带超时）
            if (!cameraOpenCloseLock.tryAcquire(5000, TimeUnit.MILLISECONDS)) {
                throw TimeoutException("Timeout acquiring camera lock")
            }

            try {
                // 步骤 1: 停止 session
                try {
                    // stopRepeating can throw when the session or device is already gone, for
                    // example after onDisconnected; that is logged and closing continues.
                    captureSession?.stopRepeating()
                } catch (e: Exception) {
                    XLog.w(TAG, "stopRepeating failed (session may be closed): ${e.message}")
                }

                // 步骤 2: 关闭 session
                captureSession?.close()
                captureSession = null
                XLog.d(TAG, "CaptureSession closed")

                // 步骤 3: 关闭 camera device
                cameraDevice?.close()
                cameraDevice = null
                XLog.d(TAG, "CameraDevice closed")

                // 步骤 4: 关闭 ImageReader
                imageReader?.close()
                imageReader = null
                XLog.d(TAG, "ImageReader closed")

                // 步骤 5: 释放 Surface
                previewSurface?.release()
                previewSurface = null
                XLog.d(TAG, "PreviewSurface released")
            } finally {
                // 释放信号量（无论上述步骤成功还是失败都要执行）
                cameraOpenCloseLock.release()
            }

            val elapsedTime = System.currentTimeMillis() - startTime
            XLog.d(TAG, "closeCamera completed in ${elapsedTime}ms")

        } catch (e: InterruptedException) {
            // An interrupt during tryAcquire restores the interrupt flag and rethrows, so the
            // caller does not go on as if the camera had been closed.
            XLog.e(TAG, "closeCamera interrupted: ${e.message}")
            e.printStackTrace()
            Thread.currentThread().interrupt()
            throw e
        } catch (e: Exception) {
            XLog.e(TAG, "closeCamera error: ${e.message}")
            e.printStackTrace()
            // Rethrown so the caller's catch sets CLOSED and reports the failure.
            throw e
        }
    }

    /**
     * Returns immediately. The command thread and callback thread are shut down on a separate
     * CameraReleaseThread, and the texture and listeners are cleared last, on the main thread.
     */
    override fun release() {
        XLog.d(TAG, "release called from thread: ${Thread.currentThread().name}")

        // 检查是否已释放（防止重复、状态检查）
        if (isReleased.getAndSet(true)) {
            XLog.w(TAG, "Already released")
            return
        }

        // 步骤1：立即设置软件状态为 NOT capturing
        // 这样可以让 UI 立即响应，不必等待后台清理完成
        isCapturing.set(false)

        // 步骤2：提交 executeRelease 到命令执行器（修改状态和清理硬件）
        commandExecutor.execute { executeRelease() }

        // 步骤3：在后台线程中等待 commandExecutor 完成并关闭，然后关闭 cameraThread 和释放资源
        // 这样 release() 可以立即返回
        Thread({
            // shutdown lets queued commands, including executeRelease, finish. If they take longer
            // than 5000 ms, shutdownNow interrupts the worker, which makes a waiting tryAcquire in
            // closeCamera throw InterruptedException.
            try {
                // 关闭 commandExecutor（等待已提交的 executeRelease 任务完成）
                commandExecutor.shutdown()
                if (!commandExecutor.awaitTermination(5000, TimeUnit.MILLISECONDS)) {
                    XLog.w(TAG, "CommandThread did not terminate in time, forcing shutdown")
                    commandExecutor.shutdownNow()
                }

                // 停止 cameraThread 并等待其终止
                cameraThread?.quitSafely()
                // quitSafely lets callbacks already queued on the callback thread run first; join
                // waits at most 2000 ms and returns even if the thread is still alive.
                cameraThread?.join(2000)

                // 释放引用
                cameraThread = null
                cameraHandler = null

                // 在主线程中释放 SurfaceTexture 和回调
                Handler(Looper.getMainLooper()).post {
                    // The texture is released on the main thread, the same thread that delivers
                    // the TextureView surface callbacks, so the two do not interleave.
                    try {
                        mSavedSurfaceTexture?.release()
                        mSavedSurfaceTexture = null
                    } catch (e: Exception) {
                        XLog.w(TAG, "SurfaceTexture release failed: ${e.message}")
                    }
                    frameListener = null
                    stateListener = null
                    previewTextureView = null

                    XLog.d(TAG, "release completed in background")
                }
            } catch (e: InterruptedException) {
                XLog.e(TAG, "release interrupted: ${e.message}")
                e.printStackTrace()
                // When this thread is interrupted, waiting stops, the executor is forced down, and
                // the callback-thread and texture cleanup are skipped.
                commandExecutor.shutdownNow()
                Thread.currentThread().interrupt()
            }
        }, "CameraReleaseThread").start()

        XLog.d(TAG, "release returns immediately, cleanup in background")
    }

    override fun isCapturing(): Boolean {
        return isCapturing.get()
    }

    /**
     * Both setters store into volatile fields so callbacks on other threads see the latest
     * listener; passing null removes it, and release clears both.
     */
    override fun setOnCaptureStateListener(listener: ICustomCameraCapture.OnCaptureStateListener?) {
        this.stateListener = listener
    }

    override fun setOnFrameAvailableListener(listener: ICustomCameraCapture.OnFrameAvailableListener?) {
        this.frameListener = listener
    }

    /**
     * Called from openCamera on the command thread before the device is opened, so the reader's
     * surface exists when createCaptureSession collects targets. With maxImages of 2, one image
     * can be processed while the next is written.
     */
    private fun setupImageReader() {
        // 先清理已存在的 ImageReader 以防堆积
        imageReader?.close()

        val reader = ImageReader.newInstance(
            captureWidth, captureHeight,
            ImageFormat.YUV_420_888,
            2
        )

        // ImageReader 回调
        reader.setOnImageAvailableListener(imageAvailableListener, cameraHandler)

        imageReader = reader
    }

    /**
     * Runs on the callback thread for each frame. acquireLatestImage returns the newest image and
     * closes older queued ones; it can return null, and then the callback does nothing.
     */
    private val imageAvailableListener = ImageReader.OnImageAvailableListener { reader ->
        val image = reader.acquireLatestImage() ?: return@OnImageAvailableListener
        try {
            // 使用 FrameConverter 转换图像
            val rotation = getFrameRotation()
            // The timestamp comes from System.nanoTime when the frame is handled, not from the
            // image, and the same value goes to both the converter and the listener.
            val timestampUs = System.nanoTime()
            val convertResult = frameConverter.convertImage(image, rotation, timestampUs)
            // A null conversion result skips the listener for that frame; the image is still
            // closed.
            if (convertResult != null) {
                // 通知 Pattern 层：发送转换后的帧数据
                frameListener?.onFrameAvailable(convertResult.videoFrame, timestampUs, convertResult.nv21Data, convertResult.width, convertResult.height)
                // 回调结束后释放帧
                convertResult.videoFrame.release()
            }
        } finally {
            // 总是关闭 image，即使 onFrameAvailable 中发生异常
            image.close()
        }
    }

    /**
     * 获取帧旋转角度，当前固定返回 0
     */
    private fun getFrameRotation(): Int {
        return 0
    }

    /**
     * Delivered on cameraHandler. Each of the three paths decides whether to return the permit
     * that openCamera left held.
     */
    private val cameraStateCallback = object : CameraDevice.StateCallback() {
        override fun onOpened(camera: CameraDevice) {
            XLog.d(TAG, "Camera onOpened, sensorOrientation=$sensorOrientation")
            // 相机已打开，释放相机锁
            cameraDevice = camera
            cameraOpenCloseLock.release()

            // 在主线程通知相机打开成功
            notifyCameraOpened(sensorOrientation, captureWidth, captureHeight)

            // 创建 capture session
            createCaptureSession()
        }

        override fun onDisconnected(camera: CameraDevice) {
            XLog.d(TAG, "Camera onDisconnected")
            // cameraDevice is set only in onOpened, so a device that is not yet stored means
            // onOpened never ran and the open's permit is still held. If onOpened already ran, the
            // permit was returned there and is not released again.
            if (cameraDevice !== camera) cameraOpenCloseLock.release()
            camera.close()
            cameraDevice = null
            // 断开连接：更新硬件状态为 CLOSED
            hardwareState.set(CameraHardwareState.CLOSED)
            // No stopped notification is posted on a disconnect; a later startCapture starts fresh
            // because isCapturing is now false.
            isCapturing.set(false)
        }

        override fun onError(camera: CameraDevice, error: Int) {
            XLog.e(TAG, "Camera onError: $error")
            if (cameraDevice !== camera) cameraOpenCloseLock.release()
            camera.close()
            cameraDevice = null
            // 相机错误：更新硬件状态为 CLOSED
            hardwareState.set(CameraHardwareState.CLOSED)
            isCapturing.set(false)
            // The system's error value is passed through as the listener's error code, unlike the
            // negative codes used for internal failures.
            notifyError(error, "Camera device error: $error")
        }
    }

    /**
     * Runs on the callback thread from onOpened. It prefers the saved texture over the view's
     * current one and returns without a session when neither exists.
     */
    private fun createCaptureSession() {
        // seq 用于逻辑检查，确保只有最新的 session 回调才被采纳
        val sessionSeq = captureSeq.get()
        XLog.d(TAG, "createCaptureSession, sessionSeq=$sessionSeq")
        var surfaceTexture = mSavedSurfaceTexture
        if (surfaceTexture == null) {
            surfaceTexture = previewTextureView?.surfaceTexture ?: return
        }

        // 如果已存在之前的 previewSurface，先释放它
        previewSurface?.release()

        // The buffer is set to the capture size, so the preview and the ImageReader get frames of
        // the same dimensions, e.g. 1280x720 for both.
        surfaceTexture.setDefaultBufferSize(captureWidth, captureHeight)
        // 创建新的 previewSurface
        previewSurface = Surface(surfaceTexture)

        // Surfaces are listed preview first, then reader; a surface can be a request target later
        // only if it is in this session.
        val surfaces = mutableListOf<Surface>()

        previewSurface?.let { surface ->
            // 使用 SurfaceTexture 创建的预览 Surface
            surfaces.add(surface)
        }

        imageReader?.surface?.let { surface ->
            surfaces.add(surface)
        }

        try {
            // An exception here is only logged; no state changes and no error is posted.
            cameraDevice?.createCaptureSession(surfaces, createSessionCallback(sessionSeq), cameraHandler)
        } catch (e: Exception) {
            XLog.e(TAG, "createCaptureSession error: ${e.message}")
        }
    }

    /**
     * 创建 Session 状态回调
     *
     * @param sessionSeq create session 时的 seq，用于 logic check，避免处理过期的 configure failed 回调
     */
    private fun createSessionCallback(sessionSeq: Long): CameraCaptureSession.StateCallback {
        // sessionSeq is compared only in onConfigureFailed; onConfigured stores the session
        // whatever the seq is.
        return object : CameraCaptureSession.StateCallback() {
            override fun onConfigured(session: CameraCaptureSession) {
                XLog.d(TAG, "CaptureSession onConfigured, sessionSeq=$sessionSeq, currentSeq=${captureSeq.get()}")
                // Stored before the request is built, because startPreviewRequest reads
                // captureSession.
                captureSession = session

                // 开始预览请求
                startPreviewRequest()

                // 通知：采集已开始
                notifyCaptureStarted()
            }

            /**
             * Example: a session created at seq 5 fails after stopCapture has moved the seq to 6.
             * The reset below is skipped, and the queued stop handles the device.
             */
            override fun onConfigureFailed(session: CameraCaptureSession) {
                XLog.e(TAG, "CaptureSession onConfigureFailed, sessionSeq=$sessionSeq, currentSeq=${captureSeq.get()}")

                // 检查 session seq，确保只处理当前 session 的 configure failed
                if (sessionSeq != captureSeq.get()) {
                    XLog.w(TAG, "Stale onConfigureFailed (sessionSeq=$sessionSeq, currentSeq=${captureSeq.get()}), ignoring state reset")
                    return
                }

                hardwareState.set(CameraHardwareState.CLOSED)
                // 配置失败：更新硬件状态为 CLOSED，清除软件状态
                isCapturing.set(false)
                // 彻底关闭相机资源
                try {
                    // Only the device is closed here; the reader and preview surface stay until
                    // the next closeCamera or setupImageReader.
                    cameraDevice?.close()
                    cameraDevice = null
                } catch (e: Exception) {
                    XLog.e(TAG, "Error closing camera after configure failed: ${e.message}")
                }
                notifyError(-3, "Capture session configuration failed")
            }
        }
    }

    /**
     * The three fields are read once into locals so a concurrent close that nulls them cannot
     * change them mid-build; if any is missing, no repeating request is made.
     */
    internal fun startPreviewRequest() {
        try {
            val device = cameraDevice
            val surface = previewSurface
            val session = captureSession

            if (device == null || surface == null || session == null) {
                XLog.e(TAG, "startPreviewRequest: missing required objects (device=$device, surface=$surface, session=$session)")
                return
            }

            // The request targets the preview surface and, when present, the reader surface, so
            // each frame reaches both the screen and imageAvailableListener.
            val requestBuilder = device.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)
            requestBuilder.addTarget(surface)

            // 如果有图像读取器，也添加为目标
            imageReader?.surface?.let { imageSurface ->
                requestBuilder.addTarget(imageSurface)
            }

            // 设置自动对焦和帧率范围
            requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO)
            requestBuilder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, Range(captureFps, captureFps))

            // No per-capture callback is given; the request repeats until stopRepeating in
            // closeCamera.
            session.setRepeatingRequest(requestBuilder.build(), null, cameraHandler)
        } catch (e: Exception) {
            XLog.e(TAG, "startPreviewRequest error: ${e.message}")
            e.printStackTrace()
        }
    }

    /**
     * Each notify method posts to the main looper and reads stateListener only when the post runs,
     * so a listener cleared by release in between receives nothing.
     */
    internal fun notifyCaptureStarted() {
        Handler(Looper.getMainLooper()).post {
            stateListener?.onCaptureStarted()
        }
    }

    private fun notifyCaptureStopped() {
        Handler(Looper.getMainLooper()).post {
            stateListener?.onCaptureStopped()
        }
    }

    private fun notifyCameraOpened(sensorOrientation: Int, width: Int, height: Int) {
        Handler(Looper.getMainLooper()).post {
            stateListener?.onCameraOpened(sensorOrientation, width, height)
        }
    }

    internal fun notifyError(errorCode: Int, message: String) {
        Handler(Looper.getMainLooper()).post {
            stateListener?.onCaptureError(errorCode, message)
        }
    }

    /**
     * Returns the first id in cameraIdList whose LENS_FACING is front, or null when there is none
     * or cameraManager has not been set; null makes openCamera fail with "Front camera not found".
     */
    private fun getFrontCameraId(): String? {
        val manager = cameraManager ?: return null
        manager.cameraIdList?.forEach { cameraId ->
            val characteristics = manager.getCameraCharacteristics(cameraId)
            val facingInt = characteristics.get(CameraCharacteristics.LENS_FACING)
            if (characteristics != null && facingInt != null && facingInt == CameraCharacteristics.LENS_FACING_FRONT) {
                return cameraId
            }
        }
        return null
    }
}
