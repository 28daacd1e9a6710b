/*
 * Shows either a static drawable or an asset GIF in one image view that fills this layout. Setting
 * mNormalRes shows the static image right away. startAnim loads the GIF named by mAnimRes, and
 * stopAnim switches back to the static image. The animating flag stops repeated startAnim calls
 * from reloading the GIF.
 */
package com.valdenix.study2.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import com.callaria.superclass.ui.utils.ImageRender

open class SpeechEvalGifImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Set by startAnim and cleared only by stopAnim.
     */
    private var animating: Boolean = false

    var enable: Boolean = true
        set(value) {
            field = value
            imageView.isEnabled = value
        }

    /**
     * Replaces the MATCH_PARENT size with a square of this many pixels. The layout params are
     * assigned back so the view is laid out again.
     */
    var hornSize: Int = 0
        set(value) {
            field = value
            val layoutParams = imageView.layoutParams
            layoutParams.height = value
            layoutParams.width = value
            imageView.layoutParams = layoutParams
        }

    var mAnimRes = ""
        set(value) {
            field = value
        }

    /**
     * -1 means no static image is set, and stopAnim then leaves the current image in place.
     */
    @DrawableRes
    var mNormalRes: Int = -1
        set(value) {
            field = value
            imageView.setImageResource(value)
        }

    /**
     * FIT_XY stretches the drawable to the view's bounds, ignoring its aspect ratio.
     */
    private val imageView = AppCompatImageView(context).apply {
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
            Gravity.CENTER
        )
        params.gravity = Gravity.CENTER
        layoutParams = params
        scaleType = ImageView.ScaleType.FIT_XY
    }

    init {
        addView(imageView)
    }

    fun startAnim() {
        // A blank mAnimRes means there is no GIF, so nothing starts. The name is resolved under
        // the app's assets folder.
        if (!animating && mAnimRes.isNotBlank()) {
            animating = true
            ImageRender.getInstance().displayGif(context, "file:///android_asset/$mAnimRes", imageView)

        }
    }

    /**
     * Clearing the flag lets the next startAnim load the GIF again.
     */
    fun stopAnim() {
        if (mNormalRes != -1) {
            imageView.setImageResource(mNormalRes)
        }
        animating = false
    }


}
