/*
 * A base class for a bottom sheet that is drawn as an overlay inside the activity's base content
 * FrameLayout instead of in a separate window. A subclass supplies the sheet body through
 * onCreateView, which runs during this class's init. show adds the dimmed root to the content view
 * if needed and runs the open animation; dismiss runs the close animation, and that animation
 * removes the root when it ends. While either animation is running, show and dismiss do nothing,
 * so taps during a transition are ignored.
 */
package com.ixtavan.syrabex.confucianism.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.view.animation.PathInterpolatorCompat
import androidx.core.view.isVisible

import com.ixtavan.common_library.activity.BaseActivity
import com.ixtavan.common_library.utils.color
import com.ixtavan.syrabex.confucianism.R

abstract class BottomSheetDialog(context: Context) {
    /**
     * The context must be a BaseActivity; any other context throws ClassCastException when the
     * dialog is built.
     */
    private val mBaseContentView = (context as BaseActivity).getBaseContentView() as FrameLayout

    abstract fun onCreateView(context: Context): View

    /**
     * Inflated with no parent; it only joins the view tree when show adds it to mBaseContentView.
     */
    val root = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_sheet, null) as FrameLayout

    val innerContainer: FrameLayout = root.findViewById(R.id.container)

    /**
     * A tap anywhere on the dimmed root, outside whatever the sheet content consumes, dismisses
     * the dialog.
     */
    init {
        root.setBackgroundColor(com.ixtavan.common_library.R.color.theme_color_black_a60.color())
        root.setOnClickListener {
            dismiss()
        }
        // onCreateView is called here, during construction, before any subclass property
        // initializers have run.
        innerContainer.addView(
            onCreateView(context),
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        // The body stays invisible until the open animation fades it in.
        innerContainer.alpha = 0f
    }

    /**
     * The value falls from 1 to 0, so the body slides up from one measured height below its
     * resting spot to 0 while both views fade in.
     */
    private var openAnimation = ValueAnimator.ofFloat(1f, 0f).apply {
        interpolator = PathInterpolatorCompat.create(0.34f, 0.69f, 0.10f, 1.0f)
        duration = 300
        addUpdateListener {
            (it.animatedValue as? Float)?.let { value ->
                innerContainer.translationY = value * innerContainer.measuredHeight
                innerContainer.alpha = 1 - value
                root.alpha = 1 - value
            }
        }

        addListener(object : Animator.AnimatorListener {
            // Makes both views visible again after a previous close hid them, starting them fully
            // transparent.
            override fun onAnimationStart(animation: Animator) {
                root.isVisible = true
                innerContainer.isVisible = true
                root.alpha = 0f
                innerContainer.alpha = 0f
            }

            override fun onAnimationEnd(animation: Animator) {
                root.alpha = 1f
                innerContainer.alpha = 1f
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
    }

    /**
     * The mirror of the open animation: the value rises from 0 to 1, sliding the body down by its
     * full height while both views fade out.
     */
    private var closeAnimation = ValueAnimator.ofFloat(0f, 1f).apply {
        interpolator = PathInterpolatorCompat.create(0.34f, 0.69f, 0.10f, 1.0f)
        duration = 300
        addUpdateListener {
            (it.animatedValue as? Float)?.let { value ->
                innerContainer.translationY = value * innerContainer.measuredHeight
                innerContainer.alpha = 1 - value
                root.alpha = 1 - value
            }
        }

        addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                root.alpha = 1f
                innerContainer.alpha = 1f
            }

            override fun onAnimationEnd(animation: Animator) {
                root.isVisible = false
                innerContainer.isVisible = false
                root.alpha = 0f
                innerContainer.alpha = 0f
                // The check keeps removeView from running when the root was never added or has
                // already been detached.
                if (mBaseContentView.indexOfChild(root) != -1) {
                    mBaseContentView.removeView(root)
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
    }

    fun dismiss() {
        // A dismiss while either animation is running is ignored instead of being queued.
        if (!closeAnimation.isRunning && !openAnimation.isRunning) {
            closeAnimation.start()
        }
    }

    open fun show() {
        if (!closeAnimation.isRunning && !openAnimation.isRunning) {
            // The body is moved down by its measured height before the first frame; before any
            // layout pass that height is 0, so the slide has no distance.
            innerContainer.translationY = innerContainer.measuredHeight.toFloat()
            // The root is added only once, so repeated shows reuse the same overlay.
            if (mBaseContentView.indexOfChild(root) == -1) {
                mBaseContentView.addView(root, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            }
            openAnimation.start()
        }
    }
}
