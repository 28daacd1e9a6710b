/*
 * Shows a bottom sheet that borrows a chat list view and a control view from another screen, then
 * gives them back when its view is destroyed. Callers must pass the views through setChatListView
 * and setControlView before initView runs, because those calls record each view's current parent
 * and layout params. initView detaches both views and adds them to the sheet's containers, setting
 * a moved flag for each. onDestroyView, or an earlier restoreView call, re-adds each moved view to
 * its recorded parent with its recorded params and clears its flag.
 */
package com.valdenix.course.aisearch.tutor

import android.app.Dialog
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.valdenix.course.R
import com.valdenix.course.aisearch.tutor.view.TutorModeChatView
import com.valdenix.course.aisearch.tutor.view.TutorModeControlView
import com.valdenix.course.databinding.FragmentDialogTutorChatBinding
import com.callaria.superclass.base.extensions.screenHeight
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.gtui.widget.dialog.bottomsheet.BaseBottomSheetFragment
import com.callaria.superclass.ktx.R as KtxR

class TutorChatDialogFragment : BaseBottomSheetFragment<FragmentDialogTutorChatBinding>() {
    companion object {
        const val TAG = "TutorChatDialogFragment"
    }

    /**
     * The borrowed views, their recorded parents and params, and one flag per view that is true
     * only while that view sits in this sheet; a restore does nothing for a view whose flag is
     * false.
     */
    private var chatListView: TutorModeChatView? = null
    private var originalChatListViewParent: ViewGroup? = null
    private var originalChatListViewLayoutParams: ViewGroup.LayoutParams? = null
    private var chatListMovedToDialog = false
    private var controlView: TutorModeControlView? = null
    private var originalControlViewParent: ViewGroup? = null
    private var originalControlViewLayoutParams: ViewGroup.LayoutParams? = null
    private var controlViewMovedToDialog = false

    init {
        setDragEnable(false)
    }

    /**
     * Must run before initView: the parent and params saved here are what restoreChatListView
     * uses, and after the move the view's parent would be the sheet's own container.
     */
    fun setChatListView(view: TutorModeChatView) {
        this.chatListView = view
        this.originalChatListViewParent = view.parent as? ViewGroup
        this.originalChatListViewLayoutParams = view.layoutParams
    }

    fun setControlView(view: TutorModeControlView) {
        this.controlView = view
        this.originalControlViewParent = view.parent as? ViewGroup
        this.originalControlViewLayoutParams = view.layoutParams
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentDialogTutorChatBinding =
        FragmentDialogTutorChatBinding.inflate(inflater, container, false)

    override fun initView() {
        // The peek height is 85% of the screen height, so a 2000 px screen gives 1700 px.
        setPeekHeight((screenHeight * 0.85f).toInt())

        binding?.ivClose?.setOnClickListener { view ->
            // Ignore repeated clicks within 600 ms
            val fastClickKey = KtxR.id.fastClickKey
            // The tag holds the elapsed time of the last accepted click; with no tag it reads as
            // 0, so the first click passes. A click 400 ms after an accepted one gives 400 ≤ 600
            // and is dropped.
            val lastClickTime = (view.getTag(fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                dismiss()
                view.setTag(fastClickKey, SystemClock.elapsedRealtime())
            }
        }

        useChatListView()
        useControlView()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.setWindowAnimations(R.style.TutorChatDialogAnimation)
        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Views are restored before clearAllObject nulls the binding and the recorded parents,
        // because restoring needs both.
        restoreView()
        clearAllObject()
    }

    private fun clearAllObject() {
        chatListView = null
        originalChatListViewParent = null
        originalChatListViewLayoutParams = null
        controlView = null
        originalControlViewParent = null
        originalControlViewLayoutParams = null
        binding = null
    }

    fun restoreView() {
        restoreChatListView()
        restoreControlView()
    }

    private fun useChatListView() {
        try {
            // The flag is set even when no view was given, but restoreChatListView returns early
            // when chatListView is null, so nothing is re-added in that case.
            chatListMovedToDialog = true
            chatListView?.let { view ->
                originalChatListViewParent?.removeView(view)
                // If the view's params are not ConstraintLayout.LayoutParams, this cast throws and
                // the catch below prints the error.
                ConstraintLayout.LayoutParams(view.layoutParams as ConstraintLayout.LayoutParams).let {
                    it.height = ConstraintLayout.LayoutParams.MATCH_PARENT
                    view.layoutParams = it
                }
            }

            // The params passed here decide the view's size inside the sheet: it fills the chat
            // list container in both directions.
            binding?.chatList?.addView(
                this.chatListView,
                ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_PARENT
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun useControlView() {
        try {
            controlViewMovedToDialog = true
            // While in the sheet, the control view is forced visible with mic and camera hidden;
            // restoreControlView shows mic and camera again.
            controlView?.run {
                // 展示导讲按钮
                visible()
                // 隐藏控制视图中录音和拍题
                showMicAndCamera(false)
                // 移除控制视图
                originalControlViewParent?.removeView(this)
            }

            binding?.chatStateView?.addView(
                this.controlView,
                ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun restoreControlView() {
        controlView?.let { view ->
            if (!controlViewMovedToDialog) return
            try {
                binding?.chatStateView?.removeView(view)

                controlView?.showMicAndCamera(true)
                // addView without an index appends the view as the last child of its old parent.
                // With no saved params, the view is removed from the sheet but not put back.
                originalControlViewLayoutParams?.let { params ->
                    originalControlViewParent?.addView(controlView, params)
                }
                // Clearing the flag makes a second restore a no-op, for example restoreView
                // followed by onDestroyView.
                controlViewMovedToDialog = false
            } catch (e: Exception) {
                // A failure is reported through Tracker, and the flag stays set.
                Tracker.e(e).track()
                e.printStackTrace()
            }
        }
    }

    private fun restoreChatListView() {
        chatListView?.let { view ->
            if (!chatListMovedToDialog) return
            try {
                binding?.chatList?.removeView(view)
                originalChatListViewLayoutParams?.let { params ->
                    originalChatListViewParent?.addView(chatListView, params)
                }
                chatListMovedToDialog = false
            } catch (e: Exception) {
                Tracker.e(e).track()
                e.printStackTrace()
            }
        }
    }
}
