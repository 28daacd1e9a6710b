/*
 * Loads comment-dialog data from the server, turns it into UI state and shows one course comment
 * dialog, then submits the user's comment and either shows a toast or opens a returned link.
 * tryToShowDialog finds a FragmentActivity, starts a coroutine in its lifecycle scope, calls
 * requestCommentDialogData, and on success passes the converted state to showCommentDialog. Both
 * request paths show a failure's exception message as a toast only when it is not blank. The
 * object keeps one shared weak reference to the current dialog. showCommentDialog replaces that
 * reference each time, and dismissDialog clears it.
 */
package com.callaria.superclass.common.comment.manager

import android.content.Context
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.coroutineScope
import com.callaria.superclass.base.extensions.isActivityAvailable
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.common.comment.CourseCommentDialog
import com.callaria.superclass.common.comment.api.CommentDialogApiService
import com.callaria.superclass.common.comment.bean.CommentSefParam
import com.callaria.superclass.common.comment.bean.CommentSubmitData
import com.callaria.superclass.common.comment.bean.CourseCommentDialogUiState
import com.callaria.superclass.common.comment.utils.convertToUiState
import com.callaria.superclass.common.util.getSchemaByH5
import com.callaria.superclass.common.util.replaceUriParameter
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.network.retrofit.kotlin.Failure
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import com.callaria.superclass.router.Router
import com.callaria.superclass.ui.toast.ToastManager
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch

object CommentDialogManager {
    /**
     * Created on first use, so APIFactory is only touched by the first request or
     * getRemoteDataSource call.
     */
    private val remoteDataSource: CommentDialogApiService by lazy {
        APIFactory.getApiService(CommentDialogApiService::class.java)
    }
    
    /**
     * Weak, so this singleton does not keep a dialog alive after it is gone; it holds at most the
     * most recently created dialog.
     */
    private var dialogRef: WeakReference<CourseCommentDialog>? = null

    /** 提交评论弹窗
     * @param markNumber 单课编号
     * @param clazzNumber 班级编号
     * @param pageSource 页面来源
     * @param isSectionComment 是否是单课评论 默认为true
     * @param commentType 评论类型
     * @param sefHubbleMap Sef打点的数据
     * @param autoAction 是否自动触发提交动作
     * @param commitSuccessAction 提交成功的回调
     */
    fun tryToShowDialog(
        context: Context,
        markNumber: String? = null,
        clazzNumber: String? = null,
        pageSource: Int,
        isSectionComment: Boolean = true,
        commentType: Int = 1,
        sefHubbleMap: Map<String, String> = mutableMapOf(),
        autoAction: Boolean = false,
        customParams: CommentSefParam? = null,
        commitSuccessAction: (() -> Unit)? = null
    ) {
        // Falls back to Env's current activity when the context is not a FragmentActivity, for
        // example an application context.
        val activity = (context as? FragmentActivity) ?: Env.getCurrentActivity()
        // Returns without a request when no usable FragmentActivity is found.
        if (activity !is FragmentActivity || activity.isActivityAvailable().not()) return

        // Tied to the activity lifecycle, so the request is cancelled if the activity is
        // destroyed.
        activity.lifecycle.coroutineScope.launch {
            val param = mutableMapOf<String, Any?>()
            param["commentType"] = commentType
            param["markNumber"] = markNumber
            param["autoAction"] = autoAction
            // customParams is added only when non-null, while markNumber and the other keys are
            // put even when null.
            customParams?.let { param["customParams"] = it }
            val result = apiCall(false) {
                remoteDataSource.requestCommentDialogData(param)
            }
            when (result) {
                is Success -> {
                    result.data?.let {
                        // For a non-section comment the first argument is an empty string, while
                        // markNumber is still passed as the fourth argument.
                        val state = it.convertToUiState(
                            if (isSectionComment) markNumber.orEmpty() else "",
                            clazzNumber.orEmpty(),
                            pageSource,
                            markNumber.orEmpty(),
                            commentType,
                            sefHubbleMap,
                            customParams,
                        )

                        showCommentDialog(
                            state,
                            activity,
                            commitSuccessAction,
                        )
                    } ?: Log.e("CommentDialogManager", "state is null")
                }

                is Failure -> {
                    val errorMsg = result.exception.message
                    // A null or blank message produces no toast.
                    if (errorMsg.isNullOrBlank()) return@launch

                    ToastManager.getInstance().showToastCenter(
                        activity,
                        result.exception.message,
                    )
                }
            }
        }
    }

    /** 隐藏评论弹窗
     */
    fun dismissDialog() {
        // Dismisses only if the weak reference still points to a dialog.
        dialogRef?.get()?.dialog?.dismiss()
        // After clearing, get returns null, so a second call does nothing.
        dialogRef?.clear()
    }

    internal fun showCommentDialog(
        state: CourseCommentDialogUiState,
        activity: FragmentActivity,
        commitSuccessAction: (() -> Unit)? = null
    ) {
        // Only a dialog that is currently showing is dismissed. The reference is replaced below in
        // every case.
        val existing = dialogRef?.get()?.dialog?.isShowing == true
        if (existing) dismissDialog()
        val courseDialog = CourseCommentDialog().apply {
            // The reference is set before show, so dismissDialog can reach the new dialog at once.
            dialogRef = WeakReference(this)
        }

        courseDialog.show(
            activity,
            state,
            commitSuccessAction,
        )
    }

    /**
     * Returns the same lazily created service instance used by the requests here.
     */
    internal fun getRemoteDataSource() = remoteDataSource

    fun submitCommentData(
        activity: FragmentActivity,
        submitData: CommentSubmitData,
        displayToast: Boolean,
        commitSuccessAction: (() -> Unit)?
    ) {
        activity.lifecycle.coroutineScope.launch {
            when (val result = apiCall(false) { remoteDataSource.submitCommentDialog(submitData) }) {
                is Success -> {
                    // Runs before the toast or navigation, in both branches.
                    commitSuccessAction?.invoke()
                    if (displayToast) {
                        ToastManager.getInstance().showToastCenter(activity, "提交成功")
                    } else {
                        // When displayToast is false, navigation needs a non-blank url in the
                        // response; otherwise nothing more happens.
                        val url = result.data?.url
                        if (url.isNullOrBlank()) return@launch

                        // The values come from submitData, so pageSource 3 and commentType 1 are
                        // passed as "3" and "1". Because of the safe calls, a null from any step
                        // makes parseGoSchemeUrl null.
                        val parseGoSchemeUrl = url.replaceUriParameter(
                            "pageSource",
                            submitData.pageSource.toString(),
                        )?.replaceUriParameter(
                            "commentType",
                            submitData.commentType.toString(),
                        )?.getSchemaByH5()

                        Router.navigation(activity, parseGoSchemeUrl)
                    }
                }

                is Failure -> {
                    val errorMsg = result.exception.message
                    // A null or blank message produces no toast, as in tryToShowDialog.
                    if (errorMsg.isNullOrBlank()) return@launch

                    ToastManager.getInstance().showToastCenter(
                        activity,
                        result.exception.message,
                    )
                }
            }
        }
    }
}
