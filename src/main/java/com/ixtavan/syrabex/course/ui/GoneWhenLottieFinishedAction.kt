/*
 * Runs with a question view once that view's animation ends. It clears the root background and
 * hides the view, but only if the view is still the activity's current question.
 */
package com.ixtavan.syrabex.course.ui

import android.graphics.Color
import android.view.View
import com.ixtavan.syrabex.course.question.view.BaseQuestionView
import com.growingio.android.sdk.autoburry.VdsAgent

/**
 * 当前问题动画播放完后，隐藏问题view
 */
class GoneWhenLottieFinishedAction constructor(private val activity: PhaseActivity) :
  (BaseQuestionView) -> Unit {
  override fun invoke(view: BaseQuestionView) {
    // A finished animation from an earlier question is ignored, so it cannot hide the question now
    // on screen.
    if (view == activity.currentQuestionView) {
      activity.setRootViewBgWithColor(Color.TRANSPARENT)
      activity.currentQuestionView?.let {
        it.visibility = View.GONE
        VdsAgent.onSetViewVisibility(it, View.GONE)
      }
    }
  }
}
