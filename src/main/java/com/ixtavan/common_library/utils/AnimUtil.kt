/*
 * Builds and starts animations on Android views: button jumps, shakes, slides in and out of the
 * screen edges, fades, scale pulses and toast swaps, all from one object that holds no state
 * beyond a constant. Most public methods come as chains of overloads where the shorter one passes
 * null or a default interpolator to the fullest one. The fullest one creates fresh animators,
 * attaches a listener and starts them straight away. Where a listener is attached, its end
 * callback first detaches itself and then reports to the optional IAnimListener through
 * onAnimStart and onAnimEnd. Some flows chain into each other: side exits finish with
 * resetLeaveFromLeft, showScaleBigView hands off to showScaleSmallView, and replaceToast schedules
 * two hideToast calls on the main looper.
 */
package com.ixtavan.common_library.utils

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnticipateInterpolator
import android.view.animation.BounceInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import android.view.animation.OvershootInterpolator
import android.view.animation.RotateAnimation
import android.view.animation.TranslateAnimation

import androidx.core.view.animation.PathInterpolatorCompat

import com.ixtavan.common_library.R
import com.blankj.utilcode.util.ScreenUtils
import com.growingio.android.sdk.autoburry.VdsAgent

/**
 * Holds no state besides DURING_TIME; every call builds new animator objects, so nothing here
 * tracks or cancels an animation already running on a view.
 */
object AnimUtil {

    /**
     * Default length in milliseconds, used by the middle and last scale phases of startJumpAnim,
     * by showScaleView and by showAlphaAnimView; other methods use their own literal lengths such
     * as 350, 300, 200 or 150.
     */
    const val DURING_TIME: Long = 350

    // 入场按钮动画
    fun startJumpAnim(view1: View, view2: View, view3: View?) {
        // clearAnimation stops only a view Animation (the TranslateAnimation/RotateAnimation kind
        // used by the shake methods); it does not cancel ObjectAnimators left running by an
        // earlier call of this method.
        view1.clearAnimation()
        view2.clearAnimation()
        // 按钮1
        val view1AnimTransY1 = ObjectAnimator.ofFloat(view1, "translationY", 0f, 5f).apply {
            duration = 175
            interpolator = DecelerateInterpolator()
        }
        // startDelay 175 equals phase one's duration, so this picks up at 5f exactly where phase
        // one stopped; changing either number leaves a gap or an overlap in translationY.
        val view1AnimTransY2 = ObjectAnimator.ofFloat(view1, "translationY", 5f, -30f).apply {
            duration = DURING_TIME
            interpolator = AccelerateDecelerateInterpolator()
            startDelay = 175
        }
        // 525 is the literal 175 + 350; if DURING_TIME changes, this and the other 525 delays no
        // longer line up with the end of phase two.
        val view1AnimTransY3 = ObjectAnimator.ofFloat(view1, "translationY", -30f, 0f).apply {
            duration = 700L
            interpolator = BounceInterpolator()
            startDelay = 525
        }
        // Scale animators set no interpolator, so they use the ObjectAnimator default easing;
        // scaleY dips to 0.97 while scaleX grows to 1.01, and phase two reverses that into a tall,
        // narrow shape (1.05 by 0.98).
        val view1AnimScaleY1 = ObjectAnimator.ofFloat(view1, "scaleY", 1f, 0.97f).apply {
            duration = 175
        }
        val view1AnimScaleY2 = ObjectAnimator.ofFloat(view1, "scaleY", 0.97f, 1.05f).apply {
            duration = DURING_TIME
            startDelay = 175
        }
        val view1AnimScaleY3 = ObjectAnimator.ofFloat(view1, "scaleY", 1.05f, 1f).apply {
            duration = DURING_TIME
            startDelay = 525
        }
        val view1AnimScaleX1 = ObjectAnimator.ofFloat(view1, "scaleX", 1f, 1.01f).apply {
            duration = 175
        }
        val view1AnimScaleX2 = ObjectAnimator.ofFloat(view1, "scaleX", 1.01f, 0.98f).apply {
            duration = DURING_TIME
            startDelay = 175
        }
        val view1AnimScaleX3 = ObjectAnimator.ofFloat(view1, "scaleX", 0.98f, 1f).apply {
            duration = DURING_TIME
            startDelay = 525
        }
        // 按钮2
        val view2AnimTransY1 = ObjectAnimator.ofFloat(view2, "translationY", 0f, 5f).apply {
            duration = 175
            interpolator = DecelerateInterpolator()
        }
        val view2AnimTransY2 = ObjectAnimator.ofFloat(view2, "translationY", 5f, -30f).apply {
            duration = DURING_TIME
            interpolator = AccelerateDecelerateInterpolator()
            startDelay = 175
        }
        val view2AnimTransY3 = ObjectAnimator.ofFloat(view2, "translationY", -30f, 0f).apply {
            duration = 700L
            interpolator = BounceInterpolator()
            startDelay = 525
        }
        val view2AnimScaleY1 = ObjectAnimator.ofFloat(view2, "scaleY", 1f, 0.97f).apply {
            duration = 175
        }
        val view2AnimScaleY2 = ObjectAnimator.ofFloat(view2, "scaleY", 0.97f, 1.05f).apply {
            duration = DURING_TIME
            startDelay = 175
        }
        val view2AnimScaleY3 = ObjectAnimator.ofFloat(view2, "scaleY", 1.05f, 1f).apply {
            duration = DURING_TIME
            startDelay = 525
        }
        val view2AnimScaleX1 = ObjectAnimator.ofFloat(view2, "scaleX", 1f, 1.01f).apply {
            duration = 175
        }
        val view2AnimScaleX2 = ObjectAnimator.ofFloat(view2, "scaleX", 1.01f, 0.98f).apply {
            duration = DURING_TIME
            startDelay = 175
        }
        val view2AnimScaleX3 = ObjectAnimator.ofFloat(view2, "scaleX", 0.98f, 1f).apply {
            duration = DURING_TIME
            startDelay = 525
        }
        // All animators go into one AnimatorSet through playTogether, so only the per-animator
        // startDelay values create the sequencing; the set holds 27 animators when view3 is
        // present and 18 otherwise.
        var set = AnimatorSet()
        // view3 is optional; when null it is neither cleared nor animated.
        if (view3 != null) {
            view3.clearAnimation()
            val view3AnimTransY1 = ObjectAnimator.ofFloat(view3, "translationY", 0f, 5f).apply {
                duration = 175
                interpolator = DecelerateInterpolator()
            }
            val view3AnimTransY2 = ObjectAnimator.ofFloat(view3, "translationY", 5f, -30f).apply {
                duration = DURING_TIME
                interpolator = AccelerateDecelerateInterpolator()
                startDelay = 175
            }
            val view3AnimTransY3 = ObjectAnimator.ofFloat(view3, "translationY", -30f, 0f).apply {
                duration = 700L
                interpolator = BounceInterpolator()
                startDelay = 525
            }
            val view3AnimScaleY1 = ObjectAnimator.ofFloat(view3, "scaleY", 1f, 0.97f).apply {
                duration = 175
            }
            val view3AnimScaleY2 = ObjectAnimator.ofFloat(view3, "scaleY", 0.97f, 1.05f).apply {
                duration = DURING_TIME
                startDelay = 175
            }
            val view3AnimScaleY3 = ObjectAnimator.ofFloat(view3, "scaleY", 1.05f, 1f).apply {
                duration = DURING_TIME
                startDelay = 525
            }
            val view3AnimScaleX1 = ObjectAnimator.ofFloat(view3, "scaleX", 1f, 1.01f).apply {
                duration = 175
            }
            val view3AnimScaleX2 = ObjectAnimator.ofFloat(view3, "scaleX", 1.01f, 0.98f).apply {
                duration = DURING_TIME
                startDelay = 175
            }
            val view3AnimScaleX3 = ObjectAnimator.ofFloat(view3, "scaleX", 0.98f, 1f).apply {
                duration = DURING_TIME
                startDelay = 525
            }
            set.playTogether(
                view3AnimTransY1, view3AnimTransY2, view3AnimTransY3,
                view3AnimScaleY1, view3AnimScaleY2, view3AnimScaleY3,
                view3AnimScaleX1, view3AnimScaleX2, view3AnimScaleX3,
                view1AnimTransY1, view1AnimTransY2, view1AnimTransY3,
                view1AnimScaleY1, view1AnimScaleY2, view1AnimScaleY3,
                view1AnimScaleX1, view1AnimScaleX2, view1AnimScaleX3,
                view2AnimTransY1, view2AnimTransY2, view2AnimTransY3,
                view2AnimScaleY1, view2AnimScaleY2, view2AnimScaleY3,
                view2AnimScaleX1, view2AnimScaleX2, view2AnimScaleX3
            )
        } else {
            set.playTogether(
                view1AnimTransY1, view1AnimTransY2, view1AnimTransY3,
                view1AnimScaleY1, view1AnimScaleY2, view1AnimScaleY3,
                view1AnimScaleX1, view1AnimScaleX2, view1AnimScaleX3,
                view2AnimTransY1, view2AnimTransY2, view2AnimTransY3,
                view2AnimScaleY1, view2AnimScaleY2, view2AnimScaleY3,
                view2AnimScaleX1, view2AnimScaleX2, view2AnimScaleX3
            )
        }
        // No reference to the set is kept, so callers cannot cancel it; calling again before 1225
        // ms starts a second set on the same properties.
        set.start();
    }

    // 缩放 0.2 -> 1
    fun scale50To100(view: View) {
        // Both axes run from 0.2 to 1 over 350 ms; the first frame sets scale to 0.2 whatever the
        // view's current scale.
        val scaleXAnim = ObjectAnimator.ofFloat(view, "scaleX", 0.2f, 1f)
        val scaleYAnim = ObjectAnimator.ofFloat(view, "scaleY", 0.2f, 1f)
        val set = AnimatorSet()
        set.playTogether(scaleXAnim, scaleYAnim)
        set.duration = 350
        set.start()
    }

    /**
     * 抖动动画(左右抖动)
     */
    fun startLeftAndRightShake(view: View, distance: Float = dp2px(2f).toFloat(), duration: Long = 30) {
        // A call without a listener resolves to this overload, which forwards null so no callbacks
        // fire; distance defaults to dp2px(2f) and each pass to 30 ms.
        startLeftAndRightShake(view, distance, duration, null)
    }

    /**
     * 抖动动画(左右抖动)5次（一左一右2次，共4次算一次）
     */
    fun startLeftAndRightShake(
        view: View,
        distance: Float = dp2px(2f).toFloat(),
        duration: Long = 30,
        listener: IAnimListener?
    ) {
        // 左右偏移distance
        val translateAnimation =
            TranslateAnimation(0f, distance, 0f, 0f).apply {
                // OvershootInterpolator carries each pass slightly beyond distance before
                // settling, so the peak offset is a little larger than distance.
                interpolator = OvershootInterpolator()
                this.duration = duration
                // 重复5次
                repeatCount = 5
                // repeatCount 5 means six passes in all, and REVERSE makes them alternate
                // 0→distance and distance→0; with the 30 ms default the shake lasts 180 ms and the
                // sixth pass ends back at offset 0.
                repeatMode = Animation.REVERSE
                setAnimationListener(object: Animation.AnimationListener{
                    override fun onAnimationStart(animation: Animation?) {
                        if (listener != null) {
                            listener.onAnimStart()
                        }
                    }

                    // Clears the listener on the Animation before reporting the end, so this
                    // TranslateAnimation would not report again if restarted.
                    override fun onAnimationEnd(animation: Animation?) {
                        animation?.setAnimationListener(null)
                        if (listener != null) {
                            listener.onAnimEnd()
                        }
                    }

                    override fun onAnimationRepeat(animation: Animation?) {
                    }

                })
            }
        // startAnimation replaces any view Animation already set on the view, so a second shake
        // call restarts the motion instead of stacking on top of it.
        view.startAnimation(translateAnimation)
    }

    /**
     * 使用ViewAnim进行view的晃动
     * @param shakeDegrees 晃动的角度
     * @param duration 完成晃动过程的时间间隔，更小的值导致更快的晃动
     */
    fun startShakeByViewAnim(view: View?, shakeDegrees: Float, duration: Long) {
        startShakeByViewAnim(view, shakeDegrees, duration, null)
    }

    /**
     * 使用ViewAnim进行view的晃动
     * @param shakeDegrees 晃动的角度
     * @param duration 完成晃动过程的时间间隔，更小的值导致更快的晃动
     */
    fun startShakeByViewAnim(view: View?, shakeDegrees: Float, duration: Long, listener: IAnimListener?) {
        // A null view returns at once, and no listener callback is made.
        if (view == null) {
            return
        }
        // The pivot is at half the view's own width and height, so it rocks around its center
        // between +shakeDegrees and -shakeDegrees.
        val rotateAnim = RotateAnimation(
            shakeDegrees, -shakeDegrees,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        )
        rotateAnim.duration = duration
        rotateAnim.repeatMode = Animation.REVERSE
        // Three repeats with REVERSE give four passes (+d→-d, -d→+d, +d→-d, -d→+d), so the shake
        // takes 4 × duration, e.g. 100 ms gives 400 ms. A view Animation does not keep its last
        // frame by default, so the view is drawn upright again when it ends.
        rotateAnim.repeatCount = 3
        rotateAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {}
            // Drops the listener through the captured rotateAnim rather than the callback
            // argument, then reports the end.
            override fun onAnimationEnd(animation: Animation?) {
                rotateAnim.setAnimationListener(null)
                listener?.onAnimEnd()
            }

            override fun onAnimationStart(animation: Animation?) {
                listener?.onAnimStart()
            }
        })
        view.startAnimation(rotateAnim)
    }

    /**
     * 从屏幕上方落下动画
     */
    fun enterFromTop(view: View) {
        // Forwards null, so only the animation runs.
        enterFromTop(view, null)
    }

    /**
     * 从屏幕上方落下动画
     */
    fun enterFromTop(view: View, listener: IAnimListener?) {
        val alphaAnim = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
        // Starts half a screen height above the layout position. The integer division truncates
        // before the conversion, e.g. a 1920 px screen gives -960f.
        val translateAnim = ObjectAnimator.ofFloat(view, "translationY", -(ScreenUtils.getScreenHeight() / 2).toFloat(),0f)
        // Alpha and translation share 350 ms and one cubic-bezier curve (0.3,1.3,0.3,1); the 1.3
        // control value pushes progress past 1 before it settles, so the view drops slightly below
        // its layout position before coming to rest.
        val animatorSet = AnimatorSet().apply {
            play(translateAnim).with(alphaAnim)
            duration = 350
            interpolator = PathInterpolatorCompat.create(0.3f,1.3f,0.3f,1f)
        }
        animatorSet.addListener(object: Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            // Android calls onAnimationEnd after onAnimationCancel too, so here and in the other
            // methods onAnimEnd is reported for a cancelled animator even though the cancel
            // handlers are empty.
            override fun onAnimationEnd(animation: Animator) {
                animatorSet.removeListener(this)
                listener?.onAnimEnd()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            // Visibility and alpha 0 are applied when the set reports its start, so the fade
            // always begins from a transparent view even if it was left at another alpha.
            override fun onAnimationStart(animation: Animator) {
                if (view.visibility != View.VISIBLE) {
                    view.visibility = View.VISIBLE
                    // Every visibility change in this object is followed by this VdsAgent call
                    // with the same value; keep the pair together when editing.
                    VdsAgent.onSetViewVisibility(view, View.VISIBLE)
                }
                view.alpha = 0f
                listener?.onAnimStart()
            }
        })
        animatorSet.start()
    }

    /**
     * 向屏幕上方退出动画
     */
    fun leaveFromTop(view: View) {
        leaveFromTop(view, null)
    }

    /**
     * 向屏幕上方退出动画
     */
    fun leaveFromTop(view: View, listener: IAnimListener?) {
        val alphaAnim = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f)
        // getGlobalVisibleRect fills rect with the view's visible area in global coordinates, so
        // rect.bottom is the distance from the top of that space to the view's visible bottom
        // edge.
        val rect = Rect()
        view.getGlobalVisibleRect(rect)
        // Moving up by rect.bottom puts the visible bottom edge at the top of the screen, e.g.
        // bottom 400 gives translationY 0→-400.
        val translateAnim = ObjectAnimator.ofFloat(view, "translationY", 0f,-rect.bottom.toFloat())
        val animatorSet = AnimatorSet().apply {
            play(translateAnim).with(alphaAnim)
            // 200 ms, shorter than the 350 ms entries, with an ease-out curve (0,0,0.58,1).
            duration = 200
            interpolator = PathInterpolatorCompat.create(0f,0f,0.58f,1f)
        }
        animatorSet.addListener(object : Animator.AnimatorListener{
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // After the exit the view is put back at translationY 0 and alpha 1, but its
                // visibility is left as it was. It therefore reappears in place unless the
                // listener hides it in onAnimEnd, which runs after the reset.
                animatorSet.removeListener(this)
                // 动画结束恢复初始状态
                view.alpha = 1f
                view.translationY = 0f
                listener?.onAnimEnd()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
                listener?.onAnimStart()
            }
        })
        animatorSet.start()
    }

    /**
     * 从屏幕下方进入动画
     */
    fun enterFromBottom(view: View) {
        enterFromBottom(view, null)
    }

    /**
     * 从屏幕下方进入动画
     */
    fun enterFromBottom(view: View, listener: IAnimListener?) {
        // Unlike enterFromTop, visibility is set before the animators are built and alpha is not
        // forced to 0 in advance; the alpha animator's first frame sets it.
        if (view.visibility != View.VISIBLE) {
            view.visibility = View.VISIBLE
            VdsAgent.onSetViewVisibility(view, View.VISIBLE)
        }
        val alphaAnim = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
        // Starts half a screen height below the layout position, e.g. +960f on a 1920 px screen,
        // and rises to 0.
        val translateAnim = ObjectAnimator.ofFloat(view, "translationY", (ScreenUtils.getScreenHeight() / 2).toFloat(), 0f)

        val animatorSet = AnimatorSet().apply {
            play(translateAnim).with(alphaAnim)
            duration = 350
            interpolator = PathInterpolatorCompat.create(0.3f,1.3f,0.3f,1f)
        }
        animatorSet.addListener(object : Animator.AnimatorListener{
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                animatorSet.removeListener(this)
                listener?.onAnimEnd()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
                listener?.onAnimStart()
            }
        })
        animatorSet.start()

    }

    /**
     * 从屏幕下方退出
     */
    fun leaveFromBottom(view: View) {
        leaveFromBottom(view, null)
    }

    /**
     * 从屏幕下方退出
     */
    fun leaveFromBottom(view: View, listener: IAnimListener?) {
        val alphaAnim = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f)
        val rect = Rect()
        view.getGlobalVisibleRect(rect)
        // The distance is screen height minus the visible top, so the view's top edge ends at the
        // bottom of the screen, e.g. 1920 − 1500 = 420 px.
        val translateAnim = ObjectAnimator.ofFloat(view, "translationY", 0f, ScreenUtils.getScreenHeight().toFloat() - rect.top)
        val animatorSet = AnimatorSet().apply {
            play(translateAnim).with(alphaAnim)
            duration = 350
            // AnticipateInterpolator first moves the view slightly upward before it slides down.
            // Nothing is restored on end, so the view is left below the screen at alpha 0.
            interpolator = AnticipateInterpolator()
        }
        animatorSet.addListener(object : Animator.AnimatorListener{
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                animatorSet.removeListener(this)
                listener?.onAnimEnd()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
                listener?.onAnimStart()
            }
        })
        animatorSet.start()
    }

    /**
     * 左侧退出
     */
    fun leaveFromLeft(view: View) {
        leaveFromLeft(view, null)
    }

    /**
     * 左侧退出
     */
    fun leaveFromLeft(view: View, listener: IAnimListener?) {
        val alphaAnim = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f)
        // Target is one full screen width to the left, e.g. 0→-1080f on a 1080 px screen;
        // AnticipateInterpolator first nudges the view right. Alpha is not animated by this set.
        val translateAnim = ObjectAnimator.ofFloat(view, "translationX", 0f, -ScreenUtils.getScreenWidth().toFloat())
        var animatorSet = AnimatorSet().apply {
            play(translateAnim)
            duration = 350
            interpolator = AnticipateInterpolator()
        }
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                animatorSet.removeListener(this)
                // resetLeaveFromLeft runs before onAnimEnd and returns translationX to 0, so by
                // the time the listener runs the view is back at its layout position; hiding it is
                // left to the listener.
                AnimUtil.resetLeaveFromLeft(view)
                listener?.onAnimEnd()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
                listener?.onAnimStart()
            }
        })
        animatorSet.start()
    }

    /**
     * 左侧退出
     */
    fun leaveFromLeftWithInterpolator(view: View, interpolator: Interpolator, listener: IAnimListener?) {
        val alphaAnim = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f)
        val translateAnim = ObjectAnimator.ofFloat(view, "translationX", 0f, -ScreenUtils.getScreenWidth().toFloat())
        var animatorSet = AnimatorSet().apply {
            // The same slide as leaveFromLeft, but alpha fades 1→0 alongside and the caller
            // supplies the curve.
            play(translateAnim).with(alphaAnim)
            duration = 350
            this.interpolator = interpolator
        }
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                animatorSet.removeListener(this)
                // The reset restores only translationX, so alpha stays at 0 after this exit.
                AnimUtil.resetLeaveFromLeft(view)
                listener?.onAnimEnd()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
                listener?.onAnimStart()
            }
        })
        animatorSet.start()
    }

    /**
     * 重置动画
     */
    fun resetLeaveFromLeft(view: View) {
        resetLeaveFromLeft(view, null)
    }

    /**
     * 重置动画
     */
    fun resetLeaveFromLeft(view: View, listener: IAnimListener?) {
        val alphaAnim = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
        // A zero-duration set whose end value is translationX 0, so any view moved sideways is
        // returned to its layout position whichever way it left; alpha is not changed.
        val translateAnim = ObjectAnimator.ofFloat(view, "translationX", -ScreenUtils.getScreenWidth().toFloat(), 0f)
        var animatorSet = AnimatorSet().apply {
            play(translateAnim)
            duration = 0
            interpolator = AnticipateInterpolator()
            addListener(object: Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    // Because the listener is added inside apply, removeListener and start here
                    // refer to this AnimatorSet.
                    removeListener(this)
                    listener?.onAnimEnd()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                    listener?.onAnimStart()
                }
            })
            start()
        }
    }

    /**
     * 右侧退出
     */
    fun leaveFromRight(view: View) {
        leaveFromRight(view, null)
    }

    /**
     * 右侧退出
     */
    fun leaveFromRight(view: View, listener: IAnimListener?) {
        // The curve defaults to AnticipateInterpolator, matching leaveFromLeft.
        leaveFromRight(view, AnticipateInterpolator(), listener)
    }

    /**
     * 右侧退出
     */
    fun leaveFromRight(view: View, interpolator: Interpolator, listener: IAnimListener?) {
        val alphaAnim = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f)
        val translateAnim = ObjectAnimator.ofFloat(view, "translationX", 0f, ScreenUtils.getScreenWidth().toFloat())
        var animatorSet = AnimatorSet().apply {
            // Slides right by one screen width; alpha is not animated by this set.
            play(translateAnim)
            duration = 350
            this.interpolator = interpolator
        }
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                animatorSet.removeListener(this)
                // The shared reset ends at translationX 0 regardless of direction, so it also
                // brings back a view that left to the right, before onAnimEnd runs.
                AnimUtil.resetLeaveFromLeft(view)
                listener?.onAnimEnd()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
                listener?.onAnimStart()
            }
        })
        animatorSet.start()
    }

    /**
     * 屏幕右进
     */
    fun enterFromRight(view: View) {
        enterFromRight(view, null)
    }

    /**
     * 屏幕右进
     */
    fun enterFromRight(view: View, listener: IAnimListener?) {
        // The curve defaults to OvershootInterpolator, so the view slides slightly past its layout
        // position to the left before settling.
        enterFromRight(view, OvershootInterpolator(), listener)
    }

    /**
     * 屏幕右进
     */
    fun enterFromRight(view: View, interpolator: Interpolator, listener: IAnimListener?) {
        // Visibility is set before the animators start; alpha then runs 0→1 while translationX
        // runs screenWidth→0 over 350 ms.
        if (view.visibility != View.VISIBLE) {
            view.visibility = View.VISIBLE
            VdsAgent.onSetViewVisibility(view, View.VISIBLE)
        }
        val alphaAnim = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
        val translateAnim = ObjectAnimator.ofFloat(view, "translationX", ScreenUtils.getScreenWidth().toFloat(), 0f)
        val animatorSet = AnimatorSet().apply {
            play(translateAnim).with(alphaAnim)
            duration = 350
            this.interpolator = interpolator
            // The listener is attached before start() inside the same apply, so the synchronous
            // onAnimationStart reaches onAnimStart.
            addListener(object: Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    removeListener(this)
                    listener?.onAnimEnd()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                    listener?.onAnimStart()
                }
            })
            start()
        }
    }

    /**
     * 屏幕右进
     */
    fun enterFromRightWithInterpolator(view: View, interpolator: Interpolator, listener: IAnimListener?) {
        // Same steps and values as the three-argument enterFromRight.
        if (view.visibility != View.VISIBLE) {
            view.visibility = View.VISIBLE
            VdsAgent.onSetViewVisibility(view, View.VISIBLE)
        }
        val alphaAnim = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
        val translateAnim = ObjectAnimator.ofFloat(view, "translationX", ScreenUtils.getScreenWidth().toFloat(), 0f)
        var animatorSet = AnimatorSet().apply {
            play(translateAnim).with(alphaAnim)
            duration = 350
            this.interpolator = interpolator
            addListener(object: Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    removeListener(this)
                    listener?.onAnimEnd()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                    listener?.onAnimStart()
                }
            })
            start()
        }
    }

    /**
     * 透明度动画 0 -》 1
     */
    fun showAlphaAnimView(view: View) {
        showAlphaAnimView(view, null)
    }

    /**
     * 透明度动画 0 -》 1
     */
    fun showAlphaAnimView(view: View, listener: IAnimListener?) {
        // The view is made visible first and the animator's first frame sets alpha to 0, so even a
        // view already shown at full opacity fades in from transparent over DURING_TIME (350 ms).
        if (view.visibility != View.VISIBLE) {
            view.visibility = View.VISIBLE
            VdsAgent.onSetViewVisibility(view, View.VISIBLE)
        }
        val objectAnimator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
        objectAnimator.duration = DURING_TIME
        objectAnimator.addListener(object : Animator.AnimatorListener{
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                objectAnimator.removeListener(this)
                listener?.onAnimEnd()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
                listener?.onAnimStart()
            }
        })
        objectAnimator.start()
    }

    /**
     * 透明度动画 1 -》 0
     */
    fun hideAlphaAnimView(view: View, listener: IAnimListener?) {
        // The view is made visible before fading, so a hidden view is shown and then faded 1→0
        // over 300 ms. Visibility is not changed at the end, so it stays VISIBLE at alpha 0 unless
        // the listener changes it.
        if (view.visibility != View.VISIBLE) {
            view.visibility = View.VISIBLE
            VdsAgent.onSetViewVisibility(view, View.VISIBLE)
        }
        val objectAnimator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f)
        objectAnimator.duration = 300
        objectAnimator.addListener(object: Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                objectAnimator.removeListener(this)
                listener?.onAnimEnd()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
                listener?.onAnimStart()
            }
        })
        objectAnimator.start()
    }

    fun showScaleView(view: View) {
        // With DURING_TIME the pulse is a 350 ms grow plus a 350 ms shrink, 700 ms in total.
        showScaleView(view, DURING_TIME)
    }

    fun showScaleView(view: View, duration: Long) {
        // Passes no listener, so the chained shrink runs without callbacks.
        showScaleBigView(view, duration, null)
    }

    /**
     * 先扩大1.1倍，在缩回
     */
    fun showScaleBigView(view: View, duration: Long, listener: IAnimListener?) {
        // The grow step runs 1→1.1 on both axes over duration and fires no listener callbacks of
        // its own. Its end hands the same view, duration and listener to showScaleSmallView.
        // onAnimStart therefore comes one duration after this call, and onAnimEnd after 2 ×
        // duration.
        val objectAnimatorSet = AnimatorSet()
        val scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.1f)
        val scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.1f)
        objectAnimatorSet.setDuration(duration)
        objectAnimatorSet.interpolator = DecelerateInterpolator()
        objectAnimatorSet.play(scaleXAnimator).with(scaleYAnimator)
        objectAnimatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                objectAnimatorSet.removeListener(this)
                // Chaining from the end callback is what sequences the two steps; the two
                // AnimatorSets share no reference.
                AnimUtil.showScaleSmallView(view, duration, listener)
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationStart(animation: Animator) {}

        })
        objectAnimatorSet.start()
    }

    /**
     * 从1.1倍缩回原大小
     */
    fun showScaleSmallView(view: View, duration: Long) {
        showScaleSmallView(view, duration, null)
    }

    /**
     * 从1.1倍缩回原大小
     */
    fun showScaleSmallView(view: View, duration: Long, listener: IAnimListener?) {
        val objectAnimatorSet = AnimatorSet()
        // Starts from 1.1 whatever the current scale, so a direct call snaps the view to 1.1 on
        // the first frame before shrinking to 1.
        val scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", 1.1f, 1f)
        val scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", 1.1f, 1f)
        objectAnimatorSet.setDuration(duration)
        objectAnimatorSet.interpolator = DecelerateInterpolator()
        objectAnimatorSet.play(scaleXAnimator).with(scaleYAnimator)
        objectAnimatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                objectAnimatorSet.removeListener(this)
                listener?.onAnimEnd()
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationStart(animation: Animator) {
                listener?.onAnimStart()
            }

        })
        objectAnimatorSet.start()
    }

    /**
     * 缩放view
     */
    fun scaleView(view: View, scaleFrom: Float, scaleTo: Float, listener: IAnimListener? = null) {
        // Both axes use the same from and to values for 300 ms; AccelerateInterpolator makes the
        // change speed up toward the end.
        val scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", scaleFrom, scaleTo)
        val scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", scaleFrom, scaleTo)
        val objectAnimatorSet = AnimatorSet().apply {
            duration = 300
            interpolator = AccelerateInterpolator()
            play(scaleXAnimator).with(scaleYAnimator)
        }
        objectAnimatorSet.addListener(object: Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                objectAnimatorSet.removeListener(this)
                listener?.onAnimEnd()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
                listener?.onAnimStart()
            }
        })
        objectAnimatorSet.start()
    }

    /**
     * 显示toast
     * anim 左侧 -> 中间
     */
    fun showToast(toast: View) {
        // The toast is made VISIBLE before its animation is attached, then slides in from one of
        // its own widths to the left (RELATIVE_TO_SELF -1→0) over 150 ms with an ease-in-out
        // curve.
        toast.visibility = View.VISIBLE
        VdsAgent.onSetViewVisibility(toast, View.VISIBLE)
        val translateAnim = TranslateAnimation(
            Animation.RELATIVE_TO_SELF,
            -1.0f,
            Animation.RELATIVE_TO_SELF,
            0.0f,
            Animation.RELATIVE_TO_SELF,
            0.0f,
            Animation.RELATIVE_TO_SELF,
            0.0f
        ).apply {
            duration = 150L
            interpolator = PathInterpolatorCompat.create(0.42f, 0f, 0.58f, 1.0f)
            // Assigning toast.animation and then calling start() makes the view run it from its
            // next drawn frame; the end offset is 0, so nothing needs to be kept afterwards.
            toast.animation = this
            start()
        }
    }

    /**
     * 隐藏toast
     */
    fun hideToast(toast: View) {
        // Visibility becomes GONE before the fade is attached, so the layout change happens at
        // once.
        toast.visibility = View.GONE
        VdsAgent.onSetViewVisibility(toast, View.GONE)
        val alphaAnim = AlphaAnimation(1f, 0f).apply {
            duration = 150L
            interpolator = PathInterpolatorCompat.create(0.42f, 0f, 0.58f, 1.0f)
            toast.animation = this
            start()
        }
    }

    /**
     * 显示下一个toast
     * 隐藏之前toast
     * from 向上移动toast高度 + 4dp
     */
    fun replaceToast(from: View, to: View) {
        // One ease-in-out curve object is shared by both TranslateAnimations.
        val interpolator = PathInterpolatorCompat.create(0.42f, 0f, 0.58f, 1.0f)
        // Lift distance is from's current height plus the value dimenPx returns for R.dimen.dp_4,
        // e.g. 120 + 12 = 132 px, giving an end offset of -132. A view not yet laid out has height
        // 0 and moves only by the dp_4 value.
        val toastHeight = from.height + dimenPx(R.dimen.dp_4)
        val translateAnim1 = TranslateAnimation(
            Animation.ABSOLUTE,
            0f,
            Animation.ABSOLUTE,
            0f,
            Animation.ABSOLUTE,
            0f,
            Animation.ABSOLUTE,
            -toastHeight.toFloat()
        ).apply {
            duration = 150L
            // fillAfter keeps from drawn at the raised offset after its 150 ms end; only its
            // drawing moves, not its layout position.
            fillAfter = true
            this.interpolator = interpolator
            from.animation = this
        }
        // The new toast slides in from one of its own widths to the left, like in showToast.
        val translateAnim = TranslateAnimation(
            Animation.RELATIVE_TO_SELF,
            -1.0f,
            Animation.RELATIVE_TO_SELF,
            0.0f,
            Animation.RELATIVE_TO_SELF,
            0.0f,
            Animation.RELATIVE_TO_SELF,
            0.0f
        ).apply {
            duration = 150L
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation?) {
                }

                // Both hides are scheduled from to's end on a Handler bound to the main looper.
                // from is hidden 1000 ms later and to 150 ms after that, about 1150 ms and 1300 ms
                // after the slide-in starts.
                override fun onAnimationEnd(animation: Animation?) {
                    Handler(Looper.getMainLooper()).apply {
                        postDelayed({ AnimUtil.hideToast(from) }, 1000L)
                        postDelayed({ AnimUtil.hideToast(to) }, 1000L + 150L)
                    }
                }

                override fun onAnimationStart(animation: Animation?) {
                }
            })
            this.interpolator = interpolator
            to.animation = this
        }
        // Both animations were only attached inside apply; these start() calls mark each to begin
        // on its view's next frame, so the lift and the slide-in run together.
        translateAnim1.start()
        translateAnim.start()
        // to is made VISIBLE after its animation is attached and started, so its first drawn frame
        // already uses the -1 width offset.
        to.visibility = View.VISIBLE
        VdsAgent.onSetViewVisibility(to, View.VISIBLE)
    }
}
