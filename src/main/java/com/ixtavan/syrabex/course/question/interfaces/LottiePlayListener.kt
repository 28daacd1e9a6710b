/*
 * Listener type that QuestionListener.selectRightPlayLottie takes together with a target Rect.
 */
package com.ixtavan.syrabex.course.question.interfaces

interface LottiePlayListener {

    /**
     * 选项题指向动画播放完成回调
     */
    fun onAnimationEnd()
}
