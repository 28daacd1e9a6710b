/*
 * Drives the show and hide transitions of a learning guide's answer panel, fading its views with
 * BarrageAnimationManger. Subclasses call showScrollContainer to fade in the question info and
 * answer container, hideScrollContainerAnimation or hideAddressView to fade them out, and
 * showFinishAnimation to close the panel and report back through a callback. Each fade is posted
 * to the view it animates, so it starts after that view's pending layout work. Views change
 * visibility or lose their content only in an end listener, so they stay on screen for the whole
 * fade.
 */
package com.valdenix.guide.ui.view.learnGuideNew

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.LinearLayoutCompat
import com.valdenix.guide.R
import com.valdenix.guide.databinding.ViewSelectTabNewLayoutBinding
import com.valdenix.guide.logic.callback.AnimationListenerImpl
import com.valdenix.guide.utils.BarrageAnimationManger
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.invisible
import com.callaria.superclass.base.extensions.isVisible
import com.callaria.superclass.base.extensions.visible
import kotlin.collections.emptyList

/**
 * JvmOverloads generates the one-, two- and three-argument constructors that Android uses when
 * inflating from code or XML.
 */
open class LearnGuideBaseAnswerPanel @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

    /**
     * The layout is attached with this panel as its parent, so its views become this panel's
     * children during construction.
     */
    protected val binding = ViewSelectTabNewLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The duration in milliseconds for the fades here; playFinishAnimation and showFinishAnimation
     * pass a literal 500 that currently matches it.
     */
    protected val animationDuration = 500L

    /**
     * The list holds ten images, so valid indices run from 0 to 9.
     */
    protected val indexDrawableList = listOf(
        R.mipmap.learn_guide_new_question_1,
        R.mipmap.learn_guide_new_question_2,
        R.mipmap.learn_guide_new_question_3,
        R.mipmap.learn_guide_new_question_4,
        R.mipmap.learn_guide_new_question_5,
        R.mipmap.learn_guide_new_question_6,
        R.mipmap.learn_guide_new_question_7,
        R.mipmap.learn_guide_new_question_8,
        R.mipmap.learn_guide_new_question_9,
        R.mipmap.learn_guide_new_question_10
    )


    /**
     * 播放→隐藏地址视图动画
     */
    private fun playHideAddressViewAnimation(){
        BarrageAnimationManger(context)
            .addOriginView(binding.addressView)
            .addAlpha(1f,0f)
            .playTogether(animationDuration,object :
                AnimationListenerImpl() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // The view is hidden only after its alpha reaches 0, so the full fade is seen
                    // first.
                    binding.addressView.gone()
                }
            })
    }
    /**
     * 隐藏地址视图（仅在可见时）
     */
    protected fun hideAddressView(){
        // Skips the fade when the address view is not visible, so a repeated call does not replay
        // it.
        if(binding.addressView.isVisible()){
            binding.addressView.post {
                playHideAddressViewAnimation()
            }
        }

    }
    /**
     * 淡出问答题布局
     */
    private fun fadeOutQuestionInfo(){
        binding.rlQuestionInfo.post {
            playFadeOutQuestionInfo()
        }
    }

    /**
     * No end listener is attached, so rlQuestionInfo keeps its visibility and is left at alpha 0.
     */
    private fun playFadeOutQuestionInfo() {
        BarrageAnimationManger(context)
            .addOriginView(binding.rlQuestionInfo)
            .addAlpha(1f,0f)
            .playTogether(animationDuration)
    }

    /**
     * 隐藏问答题布局动画
     */
    private fun playHideQuestionInfoAnimation() {
        BarrageAnimationManger(context)
            .addOriginView(binding.rlQuestionInfo)
            .addAlpha(1f,0f)
            .playTogether(animationDuration,object :
                AnimationListenerImpl() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    binding.rlQuestionInfo.invisible()
                }
            })
    }

    /**
     * 隐藏答案容器动画
     */

    private fun playHideScrollContainerAnimation() {
        BarrageAnimationManger(context)
            .addOriginView(binding.scrollContainer)
            .addAlpha(1f,0f)
            .playTogether(animationDuration,object :
                AnimationListenerImpl() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // Both tab lists are emptied only once the container has fully faded, so items
                    // never disappear mid-fade.
                    binding.tabListViewTop.setList(emptyList())
                    binding.tabListViewBottom.setList(emptyList())
                    binding.scrollContainer.invisible()

                }
            })
    }
    /**
     * 隐藏整个答案容器
     */
    protected fun hideScrollContainerAnimation(){
        // The two fades are posted separately and run side by side, and each one hides its own
        // view when it ends.
        binding.rlQuestionInfo.post {
            playHideQuestionInfoAnimation()
        }
        binding.scrollContainer.post {
            playHideScrollContainerAnimation()
        }
    }

    /**
     * 播放→结束布局动画
     */
    private fun playFinishAnimation(finish:(()->Unit)?){
        BarrageAnimationManger(context)
            .addOriginView(binding.llBottom)
            .addAlpha(1f,0f)
            .playTogether(500,object :
                AnimationListenerImpl() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    binding.llBottom.gone()
                    // The callback runs only after the bottom layout has faded out and been
                    // hidden; a null callback is skipped.
                    finish?.invoke()

                }
            })

    }

    /**
     * 显示问答题容器
     */
    private fun showQuestionInfo(){
        binding.rlQuestionInfo.visible()
        // Alpha is set to 0 right after the view is made visible, so it does not flash at full
        // opacity before the posted fade-in starts.
        binding.rlQuestionInfo.alpha = 0f
        binding.rlQuestionInfo.post {
            playShowQuestionInfoAnimation()
        }
    }

    private fun playShowQuestionInfoAnimation() {
        BarrageAnimationManger(context)
            .addOriginView(binding.rlQuestionInfo)
            .addAlpha(0f,1f)
            .playTogether(animationDuration)
    }

    /**
     * 播放答案容器显示动画
     */
    private fun playShowScrollContainerAnimation(){
        BarrageAnimationManger(context)
            .addOriginView(binding.scrollContainer)
            .addAlpha(0f,1f)
            .playTogether(animationDuration)
    }

    /**
     * 显示答案容器
     */
    protected fun showScrollContainer(){
        // The question info fades in alongside the answer container, both over animationDuration.
        showQuestionInfo()
        binding.scrollContainer.visible()
        binding.scrollContainer.alpha = 0f
        binding.scrollContainer.post {
            playShowScrollContainerAnimation()
        }
    }



    /**
     * 完成之后的动画
     */

    fun showFinishAnimation(finish:(()->Unit)?){
        // Only the bottom layout's fade carries the finish callback.
        binding.llBottom.post {
            playFinishAnimation(finish)
        }
        fadeOutQuestionInfo()
        // The container fade starts right away rather than being posted, so it can begin before
        // the posted bottom fade.
        BarrageAnimationManger(context)
            .addOriginView(binding.scrollContainer)
            .addAlpha(1f,0f)
            .playTogether(500,object :
                AnimationListenerImpl() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    binding.scrollContainer.gone()
                }
            })
    }
}
