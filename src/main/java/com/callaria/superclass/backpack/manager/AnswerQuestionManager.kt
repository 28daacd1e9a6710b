/*
 * Sends a delayed report to FragmentDropViewModel when a student answers a question from one of
 * four sources. onAnswerQuestion filters by source, builds the request body and posts the report
 * to a main-thread handler five seconds later. destroy clears the context and drops every pending
 * post.
 */
package com.callaria.superclass.backpack.manager

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.callaria.superclass.backpack.api.model.EventScene
import com.callaria.superclass.backpack.api.model.QuestionSource
import com.callaria.superclass.backpack.api.model.RequestParamsBusinessEventBody
import com.google.gson.JsonElement

/**
 * @description
 * 答题场景（AnswerTheQuestion）管理，当学生参与答题时触发，例如系统答题卡答题、考试、班级测评、互动题，
 * 触发条件：包含答题且满足特定题型
 */
class AnswerQuestionManager(
        private val viewModel: FragmentDropViewModel,
        private var context: Context?
) : IEventScene {

  var handler: Handler = Handler(Looper.getMainLooper())

  override fun getEventScene(): Int {
    return EventScene.AnswerTheQuestion.code
  }

  override fun destroy() {
    super.destroy()
    context = null
    handler.removeCallbacksAndMessages(null)
  }

  /**
   * @description 答题场景管理器逻辑
   * @trigger 答题完成后，5秒后触发上报以及弹卡
   * @param questionSource 题目来源，见 QuestionSource
   * @param isRight 是否回答正确
   */
  fun onAnswerQuestion(questionSource: Int, isRight: Boolean, answerResultData: JsonElement?) {
    Log.d(TAG, "$TAG.onAnswerQuestion: questionSource=${questionSource}, isRight=${isRight}, answerResultData=${answerResultData}")
    // Any other questionSource value produces no report.
    when (questionSource) {
      QuestionSource.AnswerSheet.code, // 答题卡答题
      QuestionSource.Exam.code, // 考试答题
      QuestionSource.ClassQuiz.code, // 班级测评
      QuestionSource.Interaction.code -> {// 互动题
        // A null context, as after destroy, schedules nothing. The lambda captures this context,
        // so clearing the field later does not change a report that is already posted.
        context?.let {
          val body = RequestParamsBusinessEventBody(
            questionSource = questionSource,
            isRight = isRight
          )
          handler.postDelayed({
            // The answer data is converted to a string when the delayed task runs, not when it is
            // posted.
            val interactionData = answerResultData?.toString()
            viewModel.reportAndCheckFragmentDrop(it, getEventScene(), body, interactionData)
          }, 5000)
        }
      }
    }
  }

  companion object {
    private const val TAG = "AnswerQuestionManager"
  }
}
