/*
 * Shows, tracks and submits lesson comments. loadCommentPreview, loadNewCommentDialog and
 * showCommonCommentDialog check their arguments or resolve an activity, then hand off to
 * CommentDialogManager.tryToShowDialog. fetchPreviewAndShowDialog instead builds an
 * AddCommentDialog itself from a fetched preview. Network calls go through APIFactory's
 * CommentApiService and report back through BaseObserver overrides. submitLectureComment posts a
 * request map and, on a non-null result, posts CommentSuccessEvent and opens a web success page.
 * process builds the SubmitCommentData payload.
 */
package com.callaria.superclass.common

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.coroutineScope

import com.alibaba.android.arouter.launcher.ARouter
import com.callaria.superclass.base.extensions.isActivityAvailable
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.common.comment.AddCommentDialog
import com.callaria.superclass.common.comment.api.CommentApiService
import com.callaria.superclass.common.comment.bean.CommentPreviewData
import com.callaria.superclass.common.comment.bean.SubmitCommentData
import com.callaria.superclass.common.comment.bean.SubmitLectureCommentSuccess
import com.callaria.superclass.common.comment.manager.CommentDialogManager
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.network.retrofit.observer.BaseObserver
import com.callaria.superclass.router.event.CommentSuccessEvent
import com.callaria.superclass.router.service.WebService
import com.callaria.superclass.ui.dialog.DialogManager
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper
import com.callaria.superclass.ui.toast.ToastManager

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

/**
 * Event IDs passed to Tracker.track by the exposure and commit tracking functions below.
 */
private const val COMMENT_SHOW_TRACK_ID = "11057460019816448"
private const val COMMENT_COMMIT_TRACK_ID = "10111440822429696"

/**
 * Fetches the comment preview for the class and lesson. If the context's activity is still
 * available when the preview arrives, builds and shows an AddCommentDialog from it.
 */
private fun fetchPreviewAndShowDialog(
    context: Context,
    clazzNumber: String?,
    lectureId: String?,
    pageSource: Int,
    displayDialog: ((AddCommentDialog) -> Unit)? = null,
) {
    val map: HashMap<String, String> = HashMap()
    // Null IDs are sent as empty strings, so the request always carries both keys.
    map["clazzNumber"] = clazzNumber ?: ""
    map["clazzLessonNumber"] = lectureId ?: ""
    APIFactory.getApiService(CommentApiService::class.java).getLectureCommentPreview(map)
        .compose(TransformHelper.observableIO2Main(context))
        .subscribe(object : BaseObserver<CommentPreviewData?>() {
            // If the base observer reports that it handled the failure, returns true with no
            // toast. Otherwise shows msg centered and returns false.
            override fun onFailure(e: Throwable, msg: String, code: Int): Boolean {
                if (super.onFailure(e, msg, code)) {
                    return true
                }
                ToastManager.getInstance().showToastCenter(context, msg)
                return false
            }

            override fun onSuccess(data: CommentPreviewData?) {
                super.onSuccess(data)
                // The response can arrive after the screen has closed, so no dialog is built
                // unless the activity is still available.
                if (!context.isActivityAvailable()) {
                    return
                }
                // A null payload shows a centered error toast instead of the dialog.
                data ?: run {
                    ToastManager.getInstance().showToastCenter(context, "数据错误")
                    return
                }
                val view =
                    AddCommentDialog(context, data, pageSource).apply {
                        // The hook runs before setClazzNumber and setLectureId. Any value it sets
                        // through those setters is therefore replaced by this function's
                        // arguments.
                        displayDialog?.invoke(this)
                        setClazzNumber(clazzNumber)
                        setLectureId(lectureId)
                    }
                view.show()
            }
        })
}

/**
 * Logs a commit-button click with the page source, lesson number and class number.
 */
fun addCommentDialogCommitButtonClick(pageSource: Int, clazzLessonNumber: String?, clazzNumber: String?) {
    Tracker.d("课节评价提交按钮点击")
        .withInt("page_source", pageSource)
        .withString("clazz_lesson_number", clazzLessonNumber)
        .withString("clazz_number", clazzNumber)
        .track(COMMENT_COMMIT_TRACK_ID)
}

/**
 * Logs a dialog exposure with the same fields, plus an always-empty comment_id and a fixed type
 * label.
 */
fun addCommentDialogShow(pageSource: Int, clazzLessonNumber: String?, clazzNumber: String?) {
    Tracker.d("课节评价弹窗曝光")
        .withInt("page_source", pageSource)
        .withString("clazz_lesson_number", clazzLessonNumber)
        .withString("clazz_number", clazzNumber)
        .withString("comment_id", "")
        .withString("type", "旧版")
        .track(COMMENT_SHOW_TRACK_ID)
}

fun loadCommentPreview(
    context: Context,
    clazzNumber: String?,
    lectureId: String?,
    pageSource: Int,
    displayDialog: ((AddCommentDialog) -> Unit)? = null,
) {
    // TextUtils.isEmpty is true for null or "", so a missing class number or lecture ID stops here
    // with a toast.
    if (TextUtils.isEmpty(clazzNumber) || TextUtils.isEmpty(lectureId)) {
        ToastManager.getInstance().showToastCenter(context, "参数错误")
        return
    }
    // The lecture ID is passed as CommentDialogManager's markNumber.
    CommentDialogManager.tryToShowDialog(
        context = context,
        markNumber = lectureId,
        clazzNumber = clazzNumber,
        pageSource = pageSource,
    )
}


/**
 * markNumber is required only when commentType is 1, the default. For example, commentType 2 with
 * a null markNumber still reaches tryToShowDialog, and clazzNumber is never checked.
 */
fun loadNewCommentDialog(
    context: Context,
    clazzNumber: String?,
    markNumber: String?,
    pageSource: Int,
    commentType: Int = 1,
    autoAction: Boolean,
) {
    if (TextUtils.isEmpty(markNumber) && commentType == 1) {
        ToastManager.getInstance().showToastCenter(context, "参数错误")
        return
    }

    CommentDialogManager.tryToShowDialog(
        context = context,
        markNumber = markNumber,
        clazzNumber = clazzNumber,
        pageSource = pageSource,
        commentType = commentType,
        autoAction = autoAction,
    )
}

/**
 * Builds the submit payload. It is never anonymous, and score is stored as marking. tagIds are
 * deduplicated keeping first-seen order, so [3, 1, 3] becomes [3, 1]; null stays null.
 */
fun process(
    teacherNumber: String?,
    content: String?,
    tagIds: List<Int>?,
    score: Int,
    subRoomMarking: Int,
    solvingProblemMarking: Int,
    replyMarking: Int,
): SubmitCommentData {
    return SubmitCommentData().apply {
        anonymous = false
        this.teacherNumber = teacherNumber
        marking = score
        this.content = content
        this.subRoomMarking = subRoomMarking
        this.solvingProblemMarking = solvingProblemMarking
        this.replyMarking = replyMarking
        this.tagIds = tagIds?.distinct()
    }
}

/**
 * Runs only if Env's current activity is a FragmentActivity, in that activity's lifecycle
 * coroutine scope. If the lifecycle is destroyed during the delay, the scope is cancelled and
 * nothing is shown.
 */
fun showCommonCommentDialog(
    context: Context,
    commentType: Int,
    pageSource: Int,
    delayTime: Long = 0,
) {
    (Env.getCurrentActivity() as? FragmentActivity)?.lifecycle?.coroutineScope?.launch {
        // A delayTime of 0 or less does not wait at all.
        delay(delayTime)
        // Resolved after the delay because the passed context may no longer be usable. It falls
        // back to whatever activity Env reports at that moment.
        val activity = if (context is FragmentActivity && context.isActivityAvailable()) {
            context
        } else {
            Env.getCurrentActivity()
        }

        CommentDialogManager.tryToShowDialog(
            context = activity,
            pageSource = pageSource,
            autoAction = false,
            commentType = commentType,
        )
    }
}

/**
 * The Rx subscription result is not kept, hence the CheckResult suppression.
 */
@SuppressLint("CheckResult")
fun submitLectureComment(context: Context, pageSource: Int,request: Map<String, Any>, listener: (isSuccess: Boolean) -> Unit) {
    // Both callbacks dismiss this loading dialog.
    DialogManager.getInstance(context).showDialog(true, "提交中...")
    APIFactory.getApiService(CommentApiService::class.java).submitLectureComment(request).compose(
        TransformHelper.observableIO2Main(context)
    ).subscribe(object : BaseObserver<SubmitLectureCommentSuccess?>() {
        // Dismisses the dialog, toasts msg and reports false to the listener before asking the
        // base observer. It then returns whatever the base observer returns.
        override fun onFailure(e: Throwable, msg: String, code: Int): Boolean {
            DialogManager.getInstance(context).dismissDialog()
            ToastManager.getInstance().showToastCenter(context, msg)
            listener.invoke(false)
            return if (super.onFailure(e, msg, code)) {
                true
            } else false
        }

        // The listener receives true even when data is null. Only non-null data posts
        // CommentSuccessEvent and opens the success page.
        override fun onSuccess(data: SubmitLectureCommentSuccess?) {
            super.onSuccess(data)
            DialogManager.getInstance(context).dismissDialog()
            listener.invoke(true)
            data?.let {
                EventBus.getDefault().post(CommentSuccessEvent())
                // The web service is looked up through ARouter at the /web/provider path.
                val service: WebService? =
                    ARouter.getInstance().build("/web/provider").navigation(context) as WebService
                // Appends coinNum and then pageSource directly. For example, coinNum 5 and
                // pageSource 2 give lectureCommonSuccess + "5&pageSource=2".
                val url: String =
                    WebURL.lectureCommonSuccess + it.coinNum + "&pageSource=" + pageSource
                // The success page opens with a fixed title and no right button.
                val params = WebService.ControlParams()
                params.title = "评价成功"
                params.showRightBtn = false
                service?.openWeb(context, url, params, null)
            }
        }
    })
}
