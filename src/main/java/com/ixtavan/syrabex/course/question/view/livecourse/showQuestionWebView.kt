/*
 * Reveals the question web view once it is ready. It hides both loading views and turns on touch
 * monitoring.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import android.view.View
import com.ixtavan.common_library.utils.XLog

internal fun QLiveH5InteractGameMainQuestionView.showQuestionWebView() {
  startTouchMonitor = true
  questionWebView.visibility = View.VISIBLE
  XLog.d("QLiveH5InteractGameMainQuestionView", "hide loading view")
  loadingLayout.visibility = View.GONE
  loading.visibility = View.GONE
}
