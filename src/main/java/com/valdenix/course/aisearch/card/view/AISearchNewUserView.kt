/*
 * Plays a one-off intro animation for new users of the AI search page. Calling start shows the
 * view, stores a completion callback and starts the Lottie animation. When the Lottie finishes
 * both of its passes, its listener resets it and posts animateIntro. animateIntro measures screen
 * positions and then, in one 300 ms set, moves and shrinks the ip group, moves the hello image and
 * fades out the tip. The stored callback runs when that set ends. The tip text is read from stored
 * config once, at construction.
 */
package com.valdenix.course.aisearch.card.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.valdenix.course.aisearch.utils.AISearchStorageHelper
import com.valdenix.course.databinding.ViewAiSearchNewUserLayoutBinding
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.logger.MyLogger

class AISearchNewUserView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Passing this as the parent attaches the inflated layout directly to this view, so
     * binding.root is this view.
     */
    val binding = ViewAiSearchNewUserLayoutBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Set by start; while it is null, the end of the intro set does nothing further.
     */
    var onAnimationEnd: (() -> Unit)? = null

    private val playCount = 2  //ip播放两遍后执行下一步

    init {
        // The repeat count is the number of extra plays after the first, so 2 - 1 = 1 gives two
        // plays in total, and onAnimationEnd fires once, after the second.
        binding.ivIpLottie.setRepeatCount(playCount - 1)
        binding.ivIpLottie.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                // Rewinds the Lottie to its first frame before the move-and-shrink animation
                // starts.
                binding.ivIpLottie.setProgress(0F)
                play()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

        })
        binding.tvTip.text = AISearchStorageHelper.getConfig().aiSearchHomePageTip
    }

    private fun play() {
        // Posting defers the measurement to a later pass of the message loop, so
        // getLocationOnScreen reads positions after any pending layout.
        binding.root.post {
            animateIntro(this.binding, this)
        }
    }

    /**
     * The second parameter is the view whose onAnimationEnd callback is invoked at the end; play
     * passes this view.
     */
    private fun animateIntro(binding: ViewAiSearchNewUserLayoutBinding, baby: AISearchNewUserView) {
        //移动到大右下角并缩放
        // 获取 root 的绝对坐标
        val locationRoot = IntArray(2)
        binding.root.getLocationOnScreen(locationRoot)
        val parentX = locationRoot[0]
        val parentY = locationRoot[1]
        MyLogger.d("AISearchNewUserView", "parentX :${parentX}, parentY : $parentY")

        // 获取 flIpGroup 的绝对坐标
        val locationIp = IntArray(2)
        binding.flIpGroup.getLocationOnScreen(locationIp)
        val ivIpX = locationIp[0]
        val ivIpY = locationIp[1]
        MyLogger.d("AISearchNewUserView", "ivIpX :${ivIpX}, ivIpY : $ivIpY")

        // 获取 ivHello 的绝对坐标
        val locationHello = IntArray(2)
        binding.ivHello.getLocationOnScreen(locationHello)
        val ivHelloX = locationHello[0]
        val ivHelloY = locationHello[1]
        MyLogger.d("AISearchNewUserView", "ivHelloX :${ivHelloX}, ivHelloIpY : $ivHelloY")

        // 计算移动距离的左上角坐标
        //flIpGroud 右下角向 ivhello 右下角顶齐
        val translationX = parentX - ivIpX - getDp(40) - getDp(9)
        val translationY = parentY - ivIpY - getDp(34)

        val moveX =
            ObjectAnimator.ofFloat(binding.flIpGroup, View.TRANSLATION_X, translationX.toFloat())
        val moveY =
            ObjectAnimator.ofFloat(binding.flIpGroup, View.TRANSLATION_Y, translationY.toFloat())

        // 缩放动作
        val scaleX = ObjectAnimator.ofFloat(binding.flIpGroup, View.SCALE_X, 0.6913043F)
        val scaleY = ObjectAnimator.ofFloat(binding.flIpGroup, View.SCALE_Y, 0.6913043F)

        // 创建 AnimatorSet 来同步执行动画
        val ipAnimatorSet = AnimatorSet().apply {
            playTogether(moveX, moveY, scaleX, scaleY)
        }

        // 移动到小 ip 右上角
        val transHelloX = (parentX - ivHelloX + getDp(155) - getDp(16)).toFloat()
        val transHelloY = (parentY - ivHelloY + getDp(46)).toFloat()

        val moveHelloX = ObjectAnimator.ofFloat(binding.ivHello, View.TRANSLATION_X, transHelloX)
        val moveHelloY = ObjectAnimator.ofFloat(binding.ivHello, View.TRANSLATION_Y, transHelloY)

        val helloAnimatorSet = AnimatorSet().apply {
            playTogether(moveHelloX, moveHelloY)
        }

        //文案透明

        val fadeOutAnim = ObjectAnimator.ofFloat(binding.tvTip, View.ALPHA, 0f)

        val finalAnimatorSet = AnimatorSet().apply {
            playTogether(ipAnimatorSet, helloAnimatorSet, fadeOutAnim)
            // A duration set on an AnimatorSet is applied to every child animator, including the
            // nested sets, so all parts run for 300 ms together.
            duration = 300 // 设置整体动画时长
        }

        finalAnimatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // An Animator also calls onAnimationEnd after it is cancelled, so the callback
                // runs whether the set completes or is cancelled.
                baby.onAnimationEnd?.invoke()
            }

            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
            }
        })

        finalAnimatorSet.start()
    }

    /**
     * Each call replaces any earlier callback and restarts the Lottie from the start of its
     * two-pass cycle.
     */
    fun start(onAnimationEnd: () -> Unit) {
        this.visible()
        this.onAnimationEnd = onAnimationEnd
        binding.ivIpLottie.playAnimation()
    }
}
