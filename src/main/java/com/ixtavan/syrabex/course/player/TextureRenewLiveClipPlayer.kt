/*
 * Extends LiveClipPlayer so that each reset releases the old SurfaceTexture and puts a fresh
 * TextureView into the bound container before the parent reset runs; prepare only logs and
 * delegates.
 */
package com.ixtavan.syrabex.course.player

import android.content.Context
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout
import com.ixtavan.common_library.utils.XLog

/**
 * TextureView 重设 Surface 的 Player
 */
class TextureRenewLiveClipPlayer(context: Context, clipType: String) : LiveClipPlayer(context, clipType) {

    companion object {
        private const val TAG = "TextureRenewLiveClipPlayer"
    }

    /**
     * 重新创建 TextureView 以获取新的 SurfaceTexture
     */
    private fun recreateTextureView() {
        XLog.d(TAG, "recreateTextureView -> start")
        
        // With no bound container there is nothing to swap, so the method returns and the old view
        // stays.
        val container = mPlayerViewContainer ?: run {
            XLog.w(TAG, "Container not bound yet, skip TextureView recreation")
            return
        }
        
        // 移除旧的 TextureView
        container.removeView(mPlayerView)
        container.visibility = View.VISIBLE
        
        // 创建新的 TextureView
        mPlayerView = TextureView(container.context).apply {
            isOpaque = false
        }
        // -1 is MATCH_PARENT for width and height, so the new view fills the container.
        container.addView(mPlayerView, FrameLayout.LayoutParams(-1, -1))
        
        XLog.d(TAG, "recreateTextureView -> completed successfully")
    }

    override fun resetPlayer() {
        // 重新创建 TextureView 以释放旧的 SurfaceTexture
        XLog.d(TAG, "resetPlayer -> recreating TextureView to get fresh SurfaceTexture")
        
        // 手动释放旧的 SurfaceTexture（如果存在）
        mSurfaceTexture?.release()
        // Cleared after release so the field no longer holds the released texture.
        mSurfaceTexture = null
        
        recreateTextureView()
        // The view swap happens before the parent reset runs.
        super.resetPlayer()
    }

    override fun prepare() {
        XLog.d(TAG, "prepare -> calling parent prepare")
        super.prepare()
    }
}
