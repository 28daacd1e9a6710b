/*
 * Shows a question bubble with an answer beneath it and animates those parts in and out. The
 * layout is inflated once, callers then set the question and answer text and run one of three
 * animations. Each animation is built on a fresh BarrageAnimationManger and runs its steps
 * together for 300 ms, reporting to the caller's listener. Both entry animations call resetParams
 * first, so a bubble faded or moved by an earlier exit animation starts visible and opaque again.
 */
package com.valdenix.guide.ui.view

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.valdenix.guide.R
import com.valdenix.guide.utils.BarrageAnimationManger
import com.callaria.superclass.base.extensions.updateMargin
import com.callaria.superclass.base.utils.DisplayUtils

class BubbleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var questionView: TextView
    private var answerView: TextView
    private var container: RelativeLayout

    init {
        LayoutInflater.from(context).inflate(R.layout.view_bubble_layout, this)
        questionView = findViewById(R.id.tv_queston)
        answerView = findViewById(R.id.tv_answer)
        container = findViewById(R.id.ll_container)
    }

    fun resetParams() {
        // Clears the container margin that updateMargin targets, undoing any offset left from
        // earlier layout changes.
        container.updateMargin(null, 0)
        container.visibility = View.VISIBLE
        container.alpha = 1f
        this.visibility = visibility
        questionView.visibility = View.VISIBLE
        answerView.visibility = View.VISIBLE
    }

    //设置答案
    fun setAnswer(content: String?) {
        answerView.text = content
    }

    //设置问题标题
    fun setQuestion(content: String?) {
        questionView.text = content
    }

    //答案开始变幻
    fun startAnswerAnimationToTop(lister: Animator.AnimatorListener) {
        resetParams()
        // The answer starts fully transparent so it does not show at its final spot before the
        // fade-in begins.
        answerView.alpha = 0f
        // Target Y sits 12 dp below the question's bottom edge. For example, a question with top
        // 10 px and height 40 px on a 3x screen (12 dp = 36 px) gives 10 + 40 + 36 = 86 px.
        val toY = questionView.measuredHeight + DisplayUtils.dip2px(12f) + questionView.top
        BarrageAnimationManger(context).addChildView(answerView, container, false)
            .allowApplyCustomizeY(toY)
            .addAlpha(0f, 1f)
            .addTranslateToTop(DisplayUtils.dip2px(20f))
            .playTogether(300, lister)
    }

    //气泡下移隐藏
    fun startBubbleViewAnimationToBottom(lister: Animator.AnimatorListener) {
        // The container is both the animated child and the parent here, so the whole bubble fades
        // out and slides down 20 dp.
        BarrageAnimationManger(context).addChildView(container, container, false)
            .addAlpha(1f, 0f)
            .addTranslateToBottom(DisplayUtils.dip2px(20f))
            .playTogether(300, lister)
    }

    //问题上移
    fun startQuestionAnimationToTop(lister: Animator.AnimatorListener) {
        resetParams()
        // The answer is hidden so only the question fades in; startAnswerAnimationToTop later
        // makes it visible again.
        answerView.visibility = View.INVISIBLE
        questionView.alpha = 0f
        BarrageAnimationManger(context).addChildView(questionView, container, false)
            .addAlpha(0f, 1f)
            .addTranslateToTop(DisplayUtils.dip2px(20f))
            .playTogether(300, lister)
    }

}
