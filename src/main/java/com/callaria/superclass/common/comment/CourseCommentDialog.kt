/*
 * A bottom-anchored dialog that collects a course rating made of a score, optional tags and free
 * text, then submits it through CommentDialogManager. Callers use show(), which stores the
 * activity, UI state and success callback before showNow builds the view. onCreateView then sets
 * up the window and wires the listeners. The score and tag listeners change currentScore and
 * labelList and recompute whether confirm is enabled, while the text watcher tracks the typed text
 * and the coin flag. A layout listener, registered only while the comment field has focus, lifts
 * the confirm button above the keyboard.
 */
package com.callaria.superclass.common.comment

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.ScrollView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.screenHeight
import com.callaria.superclass.base.extensions.screenWidth
import com.callaria.superclass.base.extensions.updateMargin
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.utils.DisplayUtils
import com.callaria.superclass.comment.R
import com.callaria.superclass.comment.databinding.DialogCourseDialogLayoutBinding
import com.callaria.superclass.common.comment.bean.CommentScoreUiState
import com.callaria.superclass.common.comment.bean.CommentTagUiState
import com.callaria.superclass.common.comment.bean.CourseCommentDialogUiState
import com.callaria.superclass.common.comment.hubble.addCommentDialogClose
import com.callaria.superclass.common.comment.hubble.addCommentDialogScoreClick
import com.callaria.superclass.common.comment.hubble.addCommentDialogShow
import com.callaria.superclass.common.comment.hubble.addCommentDialogTagClick
import com.callaria.superclass.common.comment.hubble.addCommentDialogTextInputClick
import com.callaria.superclass.common.comment.hubble.buttonSubmitClick
import com.callaria.superclass.common.comment.hubble.clearCustomMap
import com.callaria.superclass.common.comment.hubble.setCustomMap
import com.callaria.superclass.common.comment.manager.CommentDialogManager
import com.callaria.superclass.common.comment.utils.convertToData
import com.callaria.superclass.common.comment.utils.replaceCommentText
import com.callaria.superclass.common.util.loadImageDrawable

class CourseCommentDialog : DialogFragment() {

    private var mContext: FragmentActivity? = null
    /**
     * Set when a touch on the comment field ends; the keyboard listener only reacts to an opening
     * keyboard while this is true, and resets it.
     */
    private var clickEdit = false
    /**
     * Wall-clock time in ms when showNow returned; the submitted answer duration is the current
     * time minus this.
     */
    private var answerTimes: Long = 0
    private var binding: DialogCourseDialogLayoutBinding? = null
    private var buttonIsEnabled = false
    /**
     * -1 means no score chosen yet, which keeps the confirm button disabled.
     */
    private var currentScore = -1
    /**
     * Names of selected tags; cleared whenever a different score is picked.
     */
    private val labelList = mutableListOf<String>()
    /**
     * True once the remaining character count reaches zero; sent with the submission and it also
     * suppresses the penalty.
     */
    private var textBoxAddCoinsFlag = false
    private var courseCommentUiState: CourseCommentDialogUiState = CourseCommentDialogUiState()
    private var commitSuccessAction: (() -> Unit)? = null
    private var courseCommentContent = ""
    /**
     * Navigation bar bottom inset, taken from the insets listener in setupWindow.
     */
    private var bottomOffset = 0
    private var isKeyboardOpen = false
    /**
     * A click on a disabled button is only logged and the dialog stays open. When enabled, the
     * dialog is dismissed even if mContext is null and nothing was submitted.
     */
    private fun buttonClick() {
        buttonSubmitClick(buttonIsEnabled)
        if (buttonIsEnabled) {
            mContext?.let { parent ->
                val penalty =
                    courseCommentUiState.coins == 0 && !textBoxAddCoinsFlag

                // Text is trimmed and capped at 500 characters, so 620 characters after trimming
                // are sent as the first 500.
                CommentDialogManager.submitCommentData(
                    parent,
                    courseCommentUiState.convertToData(
                        currentScore,
                        labelList,
                        courseCommentContent.trim().take(500),
                        textBoxAddCoinsFlag,
                        System.currentTimeMillis() - answerTimes
                    ),
                    penalty,
                    commitSuccessAction
                )
            }

            dismiss()
        }
    }

    private fun getStringLength(str: String): Int {
        return "[0-9a-zA-Z\\u4e00-\\u9fa5]".toRegex().findAll(str).count()
    }

    // Ignores clicks that arrive within [interval] ms of the last handled one.
    private fun View.setDebounceOnClickListener(interval: Long = 600L, onClick: (View) -> Unit) {
        setOnClickListener { view ->
            val fastClickKey = com.callaria.superclass.ktx.R.id.fastClickKey
            // A missing tag reads as 0, so the first click passes once the device has been up
            // longer than the interval.
            val lastClickTime = (view.getTag(fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > interval) {
                onClick(view)
                // The time is stored after onClick runs, so the interval is measured from the end
                // of the handled click.
                view.setTag(fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initEditView() {
        updateCoinChangeView(courseCommentUiState.maxTextSize)
        binding?.etComment?.apply {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // With maxTextSize 20 and 15 counted characters, the residual is 5; at 20 or
                    // more counted characters it is 0 or below, and the coin flag turns on.
                    if (s?.toString()?.isNotBlank() == true) {
                        // Skips recounting when the text is unchanged, for example after setText
                        // with the same value.
                        if (courseCommentContent != s.toString()) {
                            courseCommentContent = s.toString()
                            updateCoinChangeView(courseCommentUiState.maxTextSize - getStringLength(courseCommentContent))
                        }
                    } else {
                        updateCoinChangeView(courseCommentUiState.maxTextSize)
                        courseCommentContent = ""
                    }
                }
            })

            hint = courseCommentUiState.editHint
            // Returning false lets the EditText still handle the touch, so focus and cursor
            // placement keep working.
            setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    clickEdit = true
                    addCommentDialogTextInputClick()
                }
                false
            }
        }
    }

    /**
     * mContext is only set by show(); if the fragment is created any other way, such as recreation
     * by the fragment manager, it closes itself at once.
     */
    private fun initView() {
        if (mContext == null) {
            dismiss()
            return
        }
        binding?.apply {
            tvDialogTitle.text = courseCommentUiState.dialogTitle
            tvQuestionTitle.text = courseCommentUiState.questionTitle
            tvConfirm.text = courseCommentUiState.confirmText

            // questionDes is rendered as HTML markup.
            tvQuestionDes.text = Html.fromHtml(courseCommentUiState.questionDes)

            scoreRecyclerView.setScoreState(courseCommentUiState)
            scoreRecyclerView.setItemClickListener(scoreItemClickListener())

            mContext?.run {

                loadImageDrawable(this, courseCommentUiState.subTitleIcon) {
                    it?.run {
                        ivQuestionDesEnd.setImageDrawable(this)
                    }
                }
            }

            tagRecyclerView.setListener(tagItemClickListener())

            initEditView()

            // Back is handled on key-up and routed through dismiss() so the close event is logged;
            // returning true consumes it.
            dialog?.setOnKeyListener(DialogInterface.OnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    dismiss()
                    return@OnKeyListener true
                }
                return@OnKeyListener false
            })
            viewGrey.setDebounceOnClickListener {
                dismiss()
            }
            ivClose.setDebounceOnClickListener {
                dismiss()
            }
            tvConfirm.setDebounceOnClickListener {
                buttonClick()
            }

            tvDialogTitle.fakeBold(600)
            tvQuestionTitle.fakeBold(600)
            // Pushes the content down by 10% of the screen height.
            contentParent.updateMargin(top = (screenHeight * 0.1).toInt())
            updateConfirmWidth()
            updateEditView()
        }
    }

    private fun registerKeyboardHeightListener() {
        binding?.etComment?.rootView?.viewTreeObserver?.addOnGlobalLayoutListener(listener)
    }

    /**
     * One instance is kept so that the add and remove calls in the focus handling refer to the
     * same listener.
     */
    private val listener = object : ViewTreeObserver.OnGlobalLayoutListener {

        private val visibleFrame = Rect()

        private fun DialogCourseDialogLayoutBinding.scrollEditToBottom() {
            scrollEdit.fullScroll(ScrollView.FOCUS_DOWN)
        }

        private fun DialogCourseDialogLayoutBinding.scrollViewToBottom() {
            scrollView.fullScroll(ScrollView.FOCUS_DOWN)
            // After the full scroll, the view is positioned at the bottom of the spacer below the
            // edit field, and focus is kept on the field.
            scrollView.scrollTo(0, editViewEmpty.bottom)
            etComment.requestFocus()
        }

        override fun onGlobalLayout() {
            binding?.apply {
                etComment.rootView.apply {
                    // The keyboard counts as open when the area below the visible frame exceeds
                    // 15% of the root height. For example, with a root of 2400 and a visible
                    // bottom of 1500, 900 is more than 360.
                    getWindowVisibleDisplayFrame(visibleFrame)
                    val screenHeight = height
                    val remainHeight = screenHeight - visibleFrame.bottom
                    if (remainHeight > screenHeight * 0.15) {
                        if (!isKeyboardOpen && clickEdit) {
                            isKeyboardOpen = true
                            clickEdit = false
                            // The navigation inset is subtracted because contentParent already
                            // pads by it. With 900 below the frame and a 120 inset, the margin is
                            // 780.
                            tvConfirm.updateMargin(bottom = remainHeight - bottomOffset)
                            // Scrolling is posted so it runs after the layout pass that applies
                            // the new margin.
                            scrollEdit.post {
                                scrollEditToBottom()
                            }
                            scrollView.post {
                                scrollViewToBottom()
                            }
                        }
                    } else {
                        // Closing is handled only once a nonzero margin was applied, so a layout
                        // pass with the keyboard hidden does nothing by default.
                        if (isKeyboardOpen && ((tvConfirm.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0) != 0) {
                            isKeyboardOpen = false
                            clickEdit = false
                            tvConfirm.updateMargin(bottom = 0)
                        }
                    }
                }
            }
        }
    }

    /**
     * Tapping the same score again only logs the click. A new score resets the tags and labels and
     * recomputes the button.
     */
    private fun scoreItemClickListener(): (CommentScoreUiState, Int) -> Unit {
        return { data: CommentScoreUiState, _: Int ->
            binding?.apply {
                if (currentScore != data.score) {
                    currentScore = data.score
                    editGroup.visibility =
                        if (data.hasCommentEdit) View.VISIBLE else View.GONE
                    // Clearing the text triggers the watcher, which resets the counter and the
                    // stored comment.
                    if (!data.hasCommentEdit) etComment.setText("")
                    tagRecyclerView.setScoreState(data.tagList)
                    labelList.clear()
                    updateSubmitButton(data.tagList.isNotEmpty())
                }
                addCommentDialogScoreClick(currentScore)
            }
        }
    }

    /**
     * Widens the window to full width and anchors it to the bottom.
     */
    private fun setupWindow() {
        dialog?.window?.apply {
            val layoutParams = attributes
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.gravity = Gravity.BOTTOM
            attributes = layoutParams
            binding?.contentParent?.apply {
                // The decor no longer fits system windows, so the content is padded by the
                // navigation bar height plus 30dp, and that height is saved for the keyboard
                // listener.
                ViewCompat.setOnApplyWindowInsetsListener(this@apply) { _, insets ->
                    if (binding != null) {
                        val systemInsets =
                            insets.getInsets(WindowInsetsCompat.Type.navigationBars())
                        bottomOffset = systemInsets.bottom
                        setPadding(0, 0, 0, bottomOffset + getDp(30))
                    }
                    return@setOnApplyWindowInsetsListener insets
                }
            }
            WindowCompat.setDecorFitsSystemWindows(this, false)
        }
    }

    /**
     * labelList follows each tag's reported isSelected state. Passing true means confirm needs at
     * least one label besides a score.
     */
    private fun tagItemClickListener(): (CommentTagUiState, Int) -> Unit {
        return { data: CommentTagUiState, _: Int ->
            binding?.apply {
                if (data.isSelected) {
                    labelList.add(data.tagName)
                } else {
                    labelList.remove(data.tagName)
                }
                updateSubmitButton(true)
                addCommentDialogTagClick(data.tagName, data.isSelected)
            }
        }
    }

    private fun unregisterKeyboardHeightListener() {
        binding?.etComment?.rootView?.viewTreeObserver?.removeOnGlobalLayoutListener(listener)
    }

    /**
     * When coin text is hidden, the coin flag keeps its last value.
     */
    private fun updateCoinChangeView(residual: Int) {
        if (courseCommentUiState.hasCoinSwitch) {
            binding?.tvCoinChange?.visible()
        } else {
            binding?.tvCoinChange?.gone()
        }

        if (binding?.tvCoinChange?.visibility == View.VISIBLE) {
            val result: String
            if (residual <= 0) {
                textBoxAddCoinsFlag = true
                // When the limit is reached, only maxCoinSize is formatted in. Otherwise the
                // residual and maxCoinSize are, so residual 5 with 10 coins gives format(5, 10).
                result = courseCommentUiState.coinFinalText.replaceCommentText().format(
                    courseCommentUiState.maxCoinSize
                )
            } else {
                textBoxAddCoinsFlag = false
                result = courseCommentUiState.coinChangeText.replaceCommentText().format(
                    residual,
                    courseCommentUiState.maxCoinSize
                )
            }
            binding?.tvCoinChange?.text = Html.fromHtml(result)
        }
    }

    private fun updateConfirmWidth() {
        binding?.tvConfirm?.apply {
            val params = layoutParams
            // The confirm button takes 69.33% of the screen width.
            params.width = (screenWidth * 0.6933333f).toInt()
            layoutParams = params
        }
    }

    override fun getTheme(): Int {
        return R.style.CourseCommentDialog
    }

    /**
     * Reapplies the size-dependent layout. After layout, it re-anchors the scroll view's bottom to
     * the top of the confirm button.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateConfirmWidth()
        updateEditView()
        binding?.apply {
            tagRecyclerView.updateSpanCount()
            tvConfirm.post {
                val params = (scrollView.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                    bottomToTop = tvConfirm.id
                }
                scrollView.layoutParams = params
            }
        }
    }

    /**
     * The resize mode makes the window shrink under the keyboard, which is what the layout
     * listener measures.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding must exist first because setupWindow and initView both read it.
        binding = DialogCourseDialogLayoutBinding.inflate(inflater, container, false)
        setupWindow()
        initView()
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Listeners and callbacks check for a null binding after this.
        binding = null
    }

    private fun updateEditView() {
        binding?.apply {
            editViewEmpty.updateLayoutParams {
                // The spacer is 156dp on tablets and 45.48% of the screen width elsewhere.
                height = if (DisplayUtils.isTablet(context)) {
                    getDp(156)
                } else {
                    (screenWidth * 0.4548105f).toInt()
                }
            }
            // The keyboard listener is attached only while the field has focus and is removed when
            // focus leaves.
            etComment.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    registerKeyboardHeightListener()
                } else {
                    unregisterKeyboardHeightListener()
                }
            }
        }
    }

    /**
     * With tags, a score and at least one label are needed; without tags, a score alone is enough.
     */
    private fun updateSubmitButton(hasTag: Boolean) {
        buttonIsEnabled = if (hasTag) {
            currentScore != -1 && labelList.isNotEmpty()
        } else {
            currentScore != -1
        }

        binding?.apply {
            tvConfirm.background = if (buttonIsEnabled) {
                mContext?.let {
                    ContextCompat.getDrawable(
                        it,
                        R.drawable.bg_comment_dialog_confirm
                    )
                }
            } else {
                mContext?.let {
                    ContextCompat.getDrawable(
                        it,
                        R.drawable.bg_comment_dialog_confirm_normal
                    )
                }
            }
        }
    }

    /**
     * Logs the close and clears the analytics map before dismissing. If the normal dismiss throws,
     * for example after state was saved, it falls back to dismissing with state loss.
     */
    override fun dismiss() {
        addCommentDialogClose()
        clearCustomMap()
        try {
            super.dismiss()
        } catch (e: Exception) {
            dismissAllowingStateLoss()
        }
    }


    /**
     * State must be assigned before showNow, because showNow runs onCreateView synchronously and
     * initView reads it. Failures are only logged, and the dialog is then not shown.
     */
    fun show(
        mContext: FragmentActivity,
        courseCommentUiState: CourseCommentDialogUiState,
        commitSuccessAction: (() -> Unit)? = null
    ) {
        Log.d("courseCommentDialog", "showDialog")
        this.commitSuccessAction = commitSuccessAction
        try {
            this.mContext = mContext
            this.courseCommentUiState = courseCommentUiState
            setCustomMap(courseCommentUiState)
            addCommentDialogShow()
            showNow(mContext.supportFragmentManager, "CourseCommentDialog")
            // Timing starts only after the dialog is shown.
            answerTimes = System.currentTimeMillis()
        } catch (e: Exception) {
            MyLogger.e(e.toString())
        }
    }
}
