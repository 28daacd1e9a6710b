/*
 * Fetches NPS data through NpsApiManager and acts on the returned comment type. It shows an NPS
 * pop dialog or a comment preview, or only tracks a message. The live variant waits for the next
 * activity resume and uses that activity as the context, through a lifecycle callback registered
 * lazily. The shown NPS dialog is held weakly so it can be dismissed later, and any current one is
 * closed before a new one is built.
 */
package com.valdenix.nps

import android.content.Context
import com.valdenix.nps.data.NpsCommentType
import com.valdenix.nps.data.NpsData
import com.valdenix.nps.data.NpsRequestType
import com.valdenix.nps.dialog.NpsPopV2Dialog
import com.valdenix.nps.extensions.executeContextLogic
import com.valdenix.nps.listener.CommentDialogShowCallback
import com.valdenix.nps.utils.NpsApiManager
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.base.storage.v2.Storage
import com.callaria.superclass.common.loadCommentPreview
import java.lang.ref.WeakReference

/**
 * NPS 主类。
 */
object NpsManager {

    /**
     * This is a weak reference, so get() returns null once the dialog has been collected, and
     * closeNpsDialog then does nothing.
     */
    private var dialogRef: WeakReference<NpsPopV2Dialog>? = null

    /**
     * The callback is created and registered with the application only on the first live request,
     * so it is registered at most once.
     */
    private val activityLifeCallbackLazy = lazy {
        ActivityLifeCallback().also {
            IAppContext.getApplication().registerActivityLifecycleCallbacks(it)
        }
    }

    const val NPS_QUESTIONAIRE_STATUS_KEY = "nps"

    /**
     * 主动关闭NpsPopV2Dialog。
     */
    fun closeNpsDialog() {
        dialogRef?.get()?.dismiss()
    }

    /**
     * 请求展示Nps Dialog。
     */
    fun requestShowNpsDialog(
        context: Context,
        clazzNumber: String?,
        lessonNumber: String?,
        requestType: NpsRequestType,
        commentType: Int,
        page: String,
        commentDialogShowCallback: CommentDialogShowCallback? = null
    ) {
        NpsApiManager.requestDialogData(
            context,
            clazzNumber,
            lessonNumber,
            requestType.type,
            page = page
        ) {
            // A null result shows nothing. An unknown comment type only records a tracker message.
            if (it != null) {
                if (it.commentType == NpsCommentType.NPS.type) {
                    displayNpsDialog(context, it, requestType.type)
                } else if (it.commentType == NpsCommentType.Comment.type) {
                    displayCommentDialog(context, clazzNumber, lessonNumber, commentType)
                    // The callback runs only in the comment branch, after the preview load has
                    // been started.
                    commentDialogShowCallback?.show()
                } else {
                    Tracker.d("commentType is disable").track()
                }
            }
        }
    }

    /**
     * 请求直播完课展示NPS Dialog。
     */
    fun requestShowNpsDialogForLive(
        clazzNumber: String?,
        lessonNumber: String?,
        requestType: NpsRequestType,
        commentType: Int,
        commentDialogShowCallback: CommentDialogShowCallback? = null
    ) {
        // Nothing is requested now. The request runs when the next activity resumes, with a fixed
        // page label.
        activityLifeCallbackLazy.value.setResumeListener {
            requestShowNpsDialog(
                it,
                clazzNumber,
                lessonNumber,
                requestType,
                commentType,
                "课节列表页",
                commentDialogShowCallback
            )
        }
    }

    /**
     * 请求展示Nps dialog。
     */
    fun requestShowNpsDialog(context: Context, npsId: String?, npsRequestType: Int) {
        NpsApiManager.requestDialogData(
            context,
            npsRequestType = npsRequestType,
            npsId = npsId,
        ) {
            // This overload has no comment branch. A Comment type is ignored without tracking, and
            // only other non-NPS types are tracked.
            it ?: return@requestDialogData
            if (it.commentType == NpsCommentType.NPS.type) {
                displayNpsDialog(context, it, npsRequestType)
            } else if (it.commentType != NpsCommentType.Comment.type) {
                Tracker.d("commentType is disable").track()
            }
        }
    }

    private fun displayNpsDialog(context: Context, npsData: NpsData, requestType: Int) {
        // Dismisses any dialog still showing, so two NPS dialogs never stack.
        closeNpsDialog()
        context.executeContextLogic {
            showNpsPopDialog(it, npsData, requestType)
        }
    }

    private fun displayCommentDialog(
        context: Context,
        clazzNumber: String?,
        lessonNumber: String?,
        commentType: Int
    ) {
        context.executeContextLogic {
            loadCommentPreview(
                it,
                clazzNumber,
                lessonNumber,
                commentType,
                null
            )
        }
    }

    private fun showNpsPopDialog(context: Context, npsData: NpsData, requestType: Int) {
        // Clears the stored questionnaire status under the "nps" key before each new dialog is
        // shown.
        Storage.getCommonPrefs().remove(NPS_QUESTIONAIRE_STATUS_KEY)
        val dialog = NpsPopV2Dialog(context, npsData, requestType)
        dialog.show()
        // The reference is stored after show() and replaces the reference to any earlier dialog.
        dialogRef = WeakReference(dialog)
    }
}
