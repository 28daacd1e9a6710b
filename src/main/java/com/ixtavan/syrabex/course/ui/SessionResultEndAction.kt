/*
 * Runs when the session result page ends. The question state decides between two paths: close the
 * activity, or handle phase data for the current phase position and hide the result layout.
 */
package com.ixtavan.syrabex.course.ui

import android.view.View
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.vm.QuestionState
import com.growingio.android.sdk.autoburry.VdsAgent

/**
 * 环节结果页结束事件的回调，可退出，可继续
 */
internal class SessionResultEndAction constructor(private val questionState: QuestionState, private val activity: PhaseActivity) : () -> Unit {
  override fun invoke() {
    XLog.d("PhaseActivity", "sessionResultLayout end ${questionState.onlyFinish}")
    when {
      questionState.onlyFinish -> {
        // finish is posted so it runs on the UI thread, whichever thread calls this.
        activity.runOnUiThread {
          activity.finish()
        }
      }
      else -> {
        // Unlike the finish branch, this path touches views directly, so it must run on the UI
        // thread.
        activity.handlePhaseDataAndReady(activity.phaseViewModel.phasePosition)
        val phaseResultLayout = activity.phaseBinding.phaseResultLayout
        phaseResultLayout.visibility = View.GONE
        VdsAgent.onSetViewVisibility(phaseResultLayout, View.GONE)
      }
    }
  }
}
