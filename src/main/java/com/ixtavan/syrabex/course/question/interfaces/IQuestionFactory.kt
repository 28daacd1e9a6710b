/*
 * Registry that maps integer question types to BaseQuestionView classes, and optionally to
 * BaseRegulation classes. It builds view and regulation instances on request. A view can be looked
 * up by a Context with a type, by a Context with a nullable question id and a type, or by a
 * Context with a whole Question. All lookups return non-null instances.
 */
package com.ixtavan.syrabex.course.question.interfaces

import android.content.Context
import com.ixtavan.syrabex.course.data.Question
import com.ixtavan.syrabex.course.manager.BaseRegulation
import com.ixtavan.syrabex.course.question.view.BaseQuestionView

interface IQuestionFactory {

    fun register(questionType: Int, view: Class<out BaseQuestionView>)

    /**
     * The regulation class is nullable, so a type can be registered through this overload without
     * one.
     */
    fun register(
        questionType: Int,
        view: Class<out BaseQuestionView>,
        regulation: Class<out BaseRegulation>?
    )

    fun getQuestionTypeCount(): Int

    fun getBaseQuestionView(
        context: Context,
        questionId: Int?,
        questionType: Int
    ): BaseQuestionView

    fun getBaseQuestionView(context: Context, questionType: Int): BaseQuestionView

    fun getBaseQuestionView(context: Context, question: Question): BaseQuestionView

    fun getBaseQuestionRegulation(questionId: Int?, questionType: Int): BaseRegulation
}
