/*
 * Adapts QHitHandView for an AI live room: it turns off the countdown and its view, starts the
 * timer on its own schedule and reports completion with the elapsed time.
 */
package com.ixtavan.syrabex.course.question.view

import android.content.Context
import android.util.AttributeSet
import com.ixtavan.syrabex.course.question.interfaces.QuestionListener

// ai直播间 举手小游戏
class QAIHitHandView : QHitHandView {

  constructor(context: Context) : super(context)
  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

  override fun onAdd(qPosition: Int, sPosition: Int, delayTime: Long) {
    super.onAdd(qPosition, sPosition, delayTime)
    // The timer starts right after adding unless qPosition is 0 or less and sPosition is 0;
    // cloudExitAnimEnd also starts it.
    if (qPosition > 0 || sPosition != 0) {
      startTimer()
    }
  }

  override fun completeQuestionView(selectErrorNumber: Int) {
    // Elapsed time is whole seconds by integer division, so 12,500 ms gives 12; nothing happens
    // when qListener is null.
    qListener?.showMagicStoneLottie(selectErrorNumber, "", "", "", 0,  (endQuestionTime - startQuestionTime) / 1000L, false)
  }

  override fun cloudExitAnimEnd() {
    super.cloudExitAnimEnd()
    startTimer()
  }

  override fun needCountDown() = false
  override fun needShowCountDownView() = false
}
