/*
 * Loads the exercise-mode options for a subject, shows them in a CmsQuestionDialog and saves the
 * chosen mode with a tracking event. tryToDisplayQuestionDialog works as a toggle. If a dialog is
 * open it dismisses it. Otherwise it stores the tracking map and exercise type, then loads the
 * options in the owner's lifecycle scope. saveExerciseMode sends that stored pair with its event,
 * so before any display call it sends -1 and an empty map.
 */
package com.valdenix.cmstemplate.util

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import com.valdenix.cmstemplate.api.CMSApi
import com.valdenix.cmstemplate.api.QuestionDialogService
import com.valdenix.cmstemplate.api.model.QuestionType
import com.valdenix.cmstemplate.api.model.QuestionTypeInfo
import com.valdenix.cmstemplate.api.param.ExerciseModeParam
import com.valdenix.cmstemplate.statistic.trackExerciseSettingSave
import com.valdenix.cmstemplate.ui.dialog.CmsQuestionDialog
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import com.callaria.superclass.network.retrofit.observer.BaseObserver
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper
import com.callaria.superclass.ui.toast.ToastManager
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

object CMSQuestionDialogManager {
    /**
     * -1 means no display call has set a type yet, and saveExerciseMode sends this value as is.
     */
    private var exerciseType = -1
    private var trackCommonParam: Map<String, String> = emptyMap()
    private var dialogRef: WeakReference<CmsQuestionDialog>? = null

    /**
     * Every result that is not a Success becomes an empty list. The listener therefore cannot tell
     * a failed request from a subject with no question types, and the caller treats both as an
     * error.
     */
    private suspend fun getExerciseMode(subjectId: Long, listener: (List<QuestionTypeInfo>) -> Unit) {
        apiCall {
            CMSApi.exerciseService.getExerciseMode(subjectId)
        }.also {
            if (it is Success) {
                listener(it.data.questionTypeInfoList)
            } else {
                listener(emptyList())
            }
        }
    }

    fun saveExerciseMode(
        context: Context,
        modeCode: Int,
        questionCount: Int,
        subjectId: Long,
        listQuestionType: List<QuestionType>,
        savaStatusFinish: (() -> Unit)? = null
    ) {
        // The request runs on IO and reports on the main thread. The optional callback fires only
        // on success, and on failure the server message is shown as a toast.
        APIFactory.getApiService(QuestionDialogService::class.java).saveExerciseMode(
            ExerciseModeParam(modeCode, questionCount, subjectId, listQuestionType)
        ).compose(TransformHelper.observableIO2Main(context))
            .subscribe(object : BaseObserver<Any>() {

                override fun onSuccess(data: Any?) {
                    super.onSuccess(data)
                    savaStatusFinish?.invoke()
                }
                override fun onFailure(e: Throwable, msg: String, code: Int): Boolean {
                    ToastManager.getInstance().showToastCenter(context, msg)
                    return super.onFailure(e, msg, code)
                }
            })

        // Joins the question types with commas, adding a comma only once the text is non-blank:
        // types 1 and 3 give "1,3", and an empty list gives "".
        var questionType = ""
        if (listQuestionType.isNotEmpty()) {
            listQuestionType.forEach {
                questionType =
                    "${questionType}${if (questionType.isNotBlank()) "," else ""}${it.questionType}"
            }
        }
        // This runs as soon as the request is started, not when it completes, so the event is sent
        // whether or not the save succeeds.
        trackExerciseSettingSave(
            trackCommonParam,
            exerciseType,
            modeCode,
            questionCount,
            questionType
        )
    }

    fun tryToDisplayQuestionDialog(
        context: Context,
        lifecycleOwner: LifecycleOwner,
        trackCommonParam: Map<String, String>,
        subjectId: Long,
        exerciseType: Int,
        statusFinish: (() -> Unit)? = null
    ) {
        // A call while the dialog is showing closes it instead of opening a new one.
        val isDisplaying = dialogRef?.get()?.dialog?.isShowing ?: false
        if (isDisplaying) {
            dialogRef?.get()?.dismiss()
            dialogRef?.clear()
            return
        }
        // These are stored before the fetch so that a later saveExerciseMode tracks against this
        // call's values.
        this.trackCommonParam = trackCommonParam
        this.exerciseType = exerciseType
        // The coroutine belongs to the owner's lifecycle scope, so it is cancelled if the owner is
        // destroyed before the options arrive.
        lifecycleOwner.lifecycle.coroutineScope.launch {
            getExerciseMode(subjectId) {
                if (it.isEmpty()) {
                    ToastManager.getInstance().showToastCenter(context, "数据异常，请稍后重试")
                } else {
                    // The dialog is stored even when context is not a FragmentActivity, and in
                    // that case it is never shown.
                    dialogRef = WeakReference(CmsQuestionDialog(it, subjectId, statusFinish))
                    (context as? FragmentActivity)?.let {
                        dialogRef?.get()?.show(
                            it.supportFragmentManager,
                            trackCommonParam,
                            exerciseType
                        )
                    }
                }
            }
        }
    }
}
