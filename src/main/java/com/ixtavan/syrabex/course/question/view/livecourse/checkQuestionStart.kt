/*
 * Checks whether video playback has reached a question's startTime and, if so, stops the timer and
 * starts the question.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.common_library.utils.XLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun QLiveH5InteractGameMainQuestionView.checkQuestionStart(
  startTime: Long,
  timerTask: StartTimerTask
) {
  // The position is refreshed on the main thread before it is compared.
  withContext(Dispatchers.Main) {
    updateCurrentPosition()
  }
  // The bounds are exclusive. For a startTime of 5000, positions 4901 through 5099 match. The
  // timer is cancelled first so that it stops polling.
  if (currentPosition > startTime - 100 && currentPosition < startTime + 100) {
    timerTask.cancel()
    XLog.d("QLiveH5InteractGameMainQuestionView", "isStart ${isFirstStart.get()}")
    startQuestion()
  }
}
