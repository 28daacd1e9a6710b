/*
 * Hosts the inflated TextureView and connects its surface lifecycle to a video engine. init
 * installs a listener that wraps each new SurfaceTexture in a Surface and gives it to the engine,
 * and on destroy detaches the engine before releasing that Surface. Call init before the texture
 * becomes available, because a listener set afterwards does not get the missed available callback.
 */
package com.callaria.superclass.player.volc

import android.content.Context
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.videoplayer.databinding.TtVideoRednerViewBinding
import com.ss.ttvideoengine.TTVideoEngine

class TTVideoRenderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = TtVideoRednerViewBinding.inflate(
        LayoutInflater.from(context), this
    )

    val disPlayView: View
        get() = binding.textureView

    /**
     * A null engine still gets Surfaces created and released, but nothing is rendered into them.
     */
    fun init(ttVideoEngine: TTVideoEngine?) {
        binding.textureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            // Owned by this listener alone; it holds the Surface currently handed to the engine.
            private var renderSurface: Surface? = null

            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                // Releases any earlier Surface before wrapping the new texture, so a second
                // availability does not leak it.
                renderSurface?.release()
                renderSurface = Surface(surface).also { ttVideoEngine?.setSurface(it) }
                MyLogger.d("dbg", "onSurfaceTextureAvailable width: ${width} height: ${height}")
            }

            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
                MyLogger.d("dbg", "onSurfaceTextureSizeChanged width: ${width} height: ${height}")
            }

            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                // The engine is detached before the Surface is released so it never draws into a
                // released Surface; returning true lets the TextureView release its
                // SurfaceTexture.
                ttVideoEngine?.setSurface(null)
                renderSurface?.release()
                renderSurface = null
                return true
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {

            }
        }
    }
}
