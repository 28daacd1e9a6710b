package com.baijiahulian.live.ui.flow.business.view

import android.content.Context
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.util.AttributeSet
import android.view.TextureView

/**
 * Front-camera preview on a TextureView, used by the pre-entry guide. doOpenCamera opens the
 * camera and shows its preview once the surface is ready; closeCamera releases it. A page pause
 * releases the camera and a page resume reopens it if it was open. Written from
 * GuideBeforeEnterLayout.
 */
@Suppress("DEPRECATION")
class CameraPreviewView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextureView(context, attrs, defStyleAttr), TextureView.SurfaceTextureListener {

    private var camera: Camera? = null
    private var wantOpen = false

    init {
        surfaceTextureListener = this
    }

    fun doOpenCamera() {
        wantOpen = true
        openIfReady()
    }

    fun closeCamera() {
        wantOpen = false
        release()
    }

    /** True while the camera is open and previewing here. */
    fun isCameraOn(): Boolean = camera != null

    fun onPagePause() {
        release()
    }

    fun onPageResume() {
        if (wantOpen) openIfReady()
    }

    private fun openIfReady() {
        val texture = surfaceTexture ?: return
        if (camera != null) return
        var opened: Camera? = null
        camera = try {
            Camera.open(frontCameraId()).apply {
                opened = this
                setDisplayOrientation(90)
                setPreviewTexture(texture)
                startPreview()
            }
        } catch (e: Exception) {
            try {
                opened?.release()
            } catch (ignored: Exception) {
            }
            null
        }
    }

    private fun frontCameraId(): Int {
        val info = Camera.CameraInfo()
        for (i in 0 until Camera.getNumberOfCameras()) {
            Camera.getCameraInfo(i, info)
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) return i
        }
        return 0
    }

    private fun release() {
        camera?.let {
            try {
                it.stopPreview()
                it.release()
            } catch (e: Exception) {
                // already released
            }
        }
        camera = null
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        if (wantOpen) openIfReady()
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        release()
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
}
