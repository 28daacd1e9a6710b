/*
 * Base for an animated option tile whose subclasses supply a layout and the selected and
 * unselected background drawables. The constructor inflates that layout, finds its background and
 * image views, and leaves the tile invisible. Callers bind an image (a URL or a drawable
 * resource), a tag and a click callback through init, then call show(). show() loads any URL into
 * the image with rounded corners and plays a pop-in scale and fade. A tap reports the tag and,
 * while the tile is unselected, plays a squash-and-bounce. select() and unselect() swap the
 * background with no animation, and hide() cancels the show and switch animations before shrinking
 * and fading out.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.view.animation.PathInterpolatorCompat

import com.aliyun.svideo.common.utils.ThreadUtils
import com.ixtavan.common_library.ext.setOnClickListenerWithoutEffectAndSound
import com.ixtavan.common_library.utils.CornerTransform
import com.ixtavan.common_library.utils.dimenPx
import com.ixtavan.syrabex.course.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

abstract class OpenEndedOptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    abstract fun getLayoutId(): Int
    abstract fun getSelectedBg(): Int
    abstract fun getUnselectedBg(): Int
    /**
     * Corner radius for an image loaded from a URL. Null makes show() fall back to the common
     * dp_12 dimension.
     */
    open fun getImgRadius(): Float? = null

    private val bg: View
    private val item: ImageView

    /**
     * Stays -1 until one of the init overloads runs. A click passes this value to the listener.
     */
    private var optionTag = -1

    private var listener: ((Int) -> Unit)? = null

    init {
        // Inflating with this view as root attaches the layout's children directly. The layout
        // must contain views with ids background and item, because bg and item are non-null.
        LayoutInflater.from(context).inflate(getLayoutId(), this)
        bg = findViewById(R.id.background)
        item = findViewById(R.id.item)
        // The listener is invoked on every tap with the tag. The bounce and background change only
        // happen when the tile is not already selected.
        setOnClickListenerWithoutEffectAndSound {
            switchToSelected()
            listener?.invoke(optionTag)
        }
        bg.setBackgroundResource(getUnselectedBg())
        clipChildren = false
        clipToPadding = false
        // Stays hidden until show() plays the entrance animation
        this.visibility = View.INVISIBLE
    }

    // Animates both scaleX and scaleY of the target from one value to another
    private fun getScaleAnim(
        target: View?,
        from: Float,
        to: Float,
        duration: Long,
        interpolator: Interpolator
    ): ValueAnimator = ObjectAnimator.ofFloat(from, to).apply {
        this.interpolator = interpolator
        this.duration = duration
        // Both axes get the same value, so the view scales uniformly about its pivot, which is the
        // centre unless changed.
        addUpdateListener {
            (it.animatedValue as? Float)?.let {
                target?.scaleX = it
                target?.scaleY = it
            }
        }
    }

    /**
     * Only stored here. The image is fetched in show().
     */
    private var imgUrl: String? = null

    /**
     * The image view is not touched until the next show() that gets past its guard.
     */
    public fun init(imgUrl: String, tag: Int, listener: (Int) -> Unit) {
        this.optionTag = tag
        this.imgUrl = imgUrl
        this.listener = listener
    }

    /**
     * Unlike the URL overload, this sets the image at once.
     */
    public fun init(resId: Int, tag: Int, listener: (Int) -> Unit) {
        this.optionTag = tag
        item.setImageResource(resId)
        this.listener = listener
    }

    /**
     * Shared by select, unselect and switchToSelected. Its early returns make repeated calls do
     * nothing.
     */
    private var selected = false

    public fun unselect() {
        if (!selected) return
        bg.setBackgroundResource(getUnselectedBg())
        selected = false
    }

    /**
     * Swaps the background immediately. After this, a tap reports the tag but no longer animates.
     */
    public fun select() {
        if (selected) return
        selected = true
        bg.setBackgroundResource(getSelectedBg())
    }

    private var swicthAnim: AnimatorSet? = null

    /**
     * The scale goes 1 → 0.85 → 1.05 → 0.95 → 1 over 100+150+150+100 = 500 ms. The background
     * swaps when the first step ends at 100 ms. selected is set before the animation starts, so a
     * second tap during the bounce does not restart it.
     */
    private fun switchToSelected() {
        if (selected) return
        selected = true
        val initToCheckInterpolator =
            PathInterpolatorCompat.create(0.445f, 0.05f, 0.55f, 0.95f)
        val scale1 = getScaleAnim(this, 1f, 0.85f, 100, initToCheckInterpolator)
        // The selected background appears once the view has shrunk
        scale1.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            // Android also calls onAnimationEnd after a cancel, so a hide() during the first step
            // still switches the background.
            override fun onAnimationEnd(animation: Animator) {
                ThreadUtils.runOnUiThreadImmediately {
                    bg.setBackgroundResource(getSelectedBg())
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }

        })
        val scale2 = getScaleAnim(this, 0.85f, 1.05f, 150, initToCheckInterpolator)
        val scale3 = getScaleAnim(this, 1.05f, 0.95f, 150, initToCheckInterpolator)
        val scale4 = getScaleAnim(this, 0.95f, 1f, 100, initToCheckInterpolator)
        swicthAnim = AnimatorSet().apply {
            playSequentially(*arrayOf(scale1, scale2, scale3, scale4))
        }
        swicthAnim?.start()
    }

    private var showAnim: AnimatorSet? = null

    private var hideAnim: AnimatorSet? = null

    public fun show() {
        // Returns when the tile is already on screen, unless a hide is running. Calling show()
        // mid-hide reverses it.
        if (this.isShown && hideAnim?.isRunning != true) return
        // The cancel fires the hide's end callback, which sets INVISIBLE, so it must come before
        // visibility is set to VISIBLE below.
        hideAnim?.cancel()
        imgUrl?.let {
            val option = RequestOptions()
                .transform(
                    CornerTransform(
                        item.context,
                        getImgRadius() ?: dimenPx(com.ixtavan.common_library.R.dimen.dp_12).toFloat()
                    ).apply {
                        setNeedCorner(true, true, true, true)
                    }
                )
            Glide.with(item.context)
                .load(it)
                .apply(option).into(item)
        }
        // Starting from zero scale and zero alpha keeps the tile from flashing at full size before
        // the animation's first frame.
        this.visibility = View.VISIBLE
        alpha = 0f
        scaleX = 0f
        scaleY = 0f
        val initToCheckInterpolator = PathInterpolatorCompat.create(0.445f, 0.05f, 0.55f, 0.95f)
        val scale1 = getScaleAnim(this, 0f, 1.05f, 200, initToCheckInterpolator)
        val scale2 = getScaleAnim(this, 1.05f, 0.975f, 200, initToCheckInterpolator)
        val scale3 = getScaleAnim(this, 0.975f, 1f, 150, initToCheckInterpolator)
        val alphaAnim = ObjectAnimator.ofFloat(0f, 1.0f).apply {
            interpolator = LinearInterpolator()
            duration = 200
            addUpdateListener {
                (it.animatedValue as? Float)?.let {
                    alpha = it
                }
            }
        }
        // Scale 0 → 1.05 runs together with a fade-in from 0 to 1 over 200 ms. Scale then eases to
        // 0.975 (200 ms) and settles at 1 (150 ms), 550 ms in total.
        showAnim = AnimatorSet().apply {
            playTogether(scale1, alphaAnim)
            play(scale2).after(scale1)
            play(scale3).after(scale2)
        }
        showAnim?.start()
    }

    public fun hide() {
        // isShown is false once the view or an ancestor is not visible or it is detached. Hiding
        // is then a no-op.
        if (!this.isShown) return
        showAnim?.cancel()
        swicthAnim?.cancel()
        val checkToOutInterpolator = PathInterpolatorCompat.create(0.445f, 0.05f, 0.55f, 0.95f)
        val scale1 = getScaleAnim(this, 1f, 1.05f, 100, checkToOutInterpolator)
        val scale2 = getScaleAnim(this, 1.05f, 0f, 200, checkToOutInterpolator)
        val alphaAnim = ObjectAnimator.ofFloat(1.0f, 0f).apply {
            interpolator = LinearInterpolator()
            duration = 200
            addUpdateListener {
                (it.animatedValue as? Float)?.let {
                    alpha = it
                }
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    this@OpenEndedOptionView.visibility = View.INVISIBLE
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }

            })
        }
        // Scale 1 → 1.05 (100 ms) and then 1.05 → 0 (200 ms) end at 300 ms. The fade runs 0–200
        // ms, so the tile turns INVISIBLE while the final shrink is still running.
        hideAnim = AnimatorSet().apply {
            playTogether(scale1, alphaAnim)
            play(scale2).after(scale1)
        }
        hideAnim?.start()
    }
}
