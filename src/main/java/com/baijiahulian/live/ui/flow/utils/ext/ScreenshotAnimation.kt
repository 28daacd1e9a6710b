/*
 * Shows a captured bitmap in the ImageView and plays a two-stage shrink. First the view scales to
 * 35% over 200 ms. Then it scales to 20%, fades out and slides left and down over 400 ms. At the
 * end the view is hidden and every animated property is reset, so the next call starts again from
 * full size.
 */
package com.baijiahulian.live.ui.flow.utils.ext

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView

/**
 * 截屏执行缩放动画
 */
fun ImageView.runScreenshotAnimation(bitmap: Bitmap) {
    this.visibility = View.VISIBLE
    setImageBitmap(bitmap)
    this.animate()
        .scaleX(0.35f)
        .scaleY(0.35f)
        .setDuration(200)
        .withEndAction {
            // Integer division happens before the scale, so left 0 and right 1000 give a centre of
            // 500 and dstX 325; the view then moves 325 px to the left.
            val dstX = (this@runScreenshotAnimation.left + this@runScreenshotAnimation.right) / 2 * 0.65f
            val dstY = (this@runScreenshotAnimation.top + this@runScreenshotAnimation.bottom) / 2 * 0.65f
            this@runScreenshotAnimation.animate()
                .scaleX(0.2f)
                .scaleY(0.2f)
                .alpha(0.0f)
                .translationX(-dstX)
                .translationY(dstY)
                .setDuration(400)
                .withEndAction {
                    // Restores the properties animated above, because the next run animates from
                    // whatever values are left on the view.
                    this.visibility = View.GONE
                    this.scaleX = 1.0f
                    this.scaleY = 1.0f
                    this.alpha = 1.0f
                    this.translationX = 0.0f
                    this.translationY = 0.0f
                }
                .start()
        }
        .start()
}
