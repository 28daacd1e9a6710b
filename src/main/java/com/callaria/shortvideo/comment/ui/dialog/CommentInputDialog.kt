/*
 * A bottom dialog for typing a comment, built on BaseBottomDialog with a lazily inflated view
 * binding that is reused each time the dialog is shown. Callers set the hint, preview text,
 * outside-touch dismissal and listener through chained setters before show(). onCreateDialog then
 * sets up the window and runs initView, which reads those values at that moment. Every text change
 * posts updateInputLayout, which resizes the field, redraws the rounded background and shows or
 * hides the send button. Sending passes the text to the listener and blocks further sends until
 * setSendEnable(true), and dismissal hides the keyboard and reports the text, or an empty string,
 * to onDismiss.
 */
package com.callaria.shortvideo.comment.ui.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import com.callaria.shortvideo.databinding.ViewCommentInputDialogLayoutBinding
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.common.util.KeyboardUtils
import com.callaria.superclass.gtui.widget.picker.BaseBottomDialog
import com.callaria.superclass.ktx.R
import com.callaria.superclass.ui.utils.ColorDrawableUtils

class CommentInputDialog(private val mFragmentManger: FragmentManager) : BaseBottomDialog(true) {

    companion object {
        const val TAG = "CommentInputDialog"
        const val MAX_NUMBER_OF_WORDS = 140
        const val MAX_LINE = 3
    }

    /**
     * Inflated on first access through requireContext, so it must not be read before the fragment
     * is attached; the same root view is reused across shows.
     */
    private val binding: ViewCommentInputDialogLayoutBinding by lazy {
        ViewCommentInputDialogLayoutBinding.inflate(LayoutInflater.from(requireContext()))
    }

    private var mHint: String = ""
    private var mPreviewTxtContent: String = ""
    /**
     * Read only in onCreateDialog as the cancel-on-touch-outside flag, so it must be set before
     * show().
     */
    private var autoDismiss = false
    /**
     * Set by customDismiss, read once in onDismiss, then cleared.
     */
    private var needReset = false
    private var actionListener: ActionListener? = null

    /**
     * 为 true 时，下一次文本变化后把光标移到末尾
     */
    internal var needSelectEnd = false

    /**
     * One-shot gate: a send clears it and only setSendEnable turns it back on, so the host must
     * re-enable it after handling a send.
     */
    private var sendEnable = true

    /**
     * Does nothing when the dialog window has no focused view.
     */
    private fun hideKeyboard() {
        dialog?.currentFocus?.let { view ->
            KeyboardUtils.hideKeyboard(view.context, view)
        }
    }

    private val inputContent: String
        get() = binding.tvChatText.text.toString()

    private fun initView() {
        adjustRoundCorner()

        binding.ivChatSend.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The last accepted click time is kept in the view tag, and clicks within 600 ms
                // are dropped without updating it. For example, after a click accepted at 10000
                // ms, a click at 10500 is ignored and a click at 10601 passes.
                val lastClickTime: Long =
                    view.getTag(R.id.fastClickKey) as Long? ?: 0L
                if (SystemClock.elapsedRealtime() - lastClickTime > 600) {
                    if (sendEnable) {
                        sendEnable = false
                        // Passes the raw text, whitespace included; the button is only visible
                        // when the text is not blank.
                        actionListener?.onSendClick(
                            binding.tvChatText.text.toString()
                        )
                    }
                    view.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime());
                }
            }
        })
        binding.chatZoomIn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val lastClickTime: Long =
                    view.getTag(R.id.fastClickKey) as Long? ?: 0L
                if (SystemClock.elapsedRealtime() - lastClickTime > 600) {
                    view.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime());
                }
            }
        })
        binding.chatZoomIn.gone()
        // The length filter also applies to setText, so preview content longer than 140 characters
        // is cut to 140.
        binding.tvChatText.filters = arrayOf(InputFilter.LengthFilter(MAX_NUMBER_OF_WORDS))
        // A blank custom hint falls back to the string resource.
        binding.tvChatText.hint = if (mHint.isNullOrBlank()) getContext()?.getString(
            com.callaria.shortvideo.R.string.input_hint
        ) else mHint
        binding.ivChatSend.gone()
        binding.tvChatText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun afterTextChanged(editable: Editable?) {
                // Posting defers the update until after layout, so lineCount reflects the new text
                // rather than the previous layout.
                binding.tvChatText.post { updateInputLayout(binding, editable, this@CommentInputDialog) }
            }
        })
        // Setting the preview text fires the watcher, so size and send button match any prefilled
        // content.
        binding.tvChatText.setText(mPreviewTxtContent)
        requestFocusOnEditText()
    }



    //update Input by text content
    //更新输入框的高度以及大小控制，等一系列操作
    private fun updateInputLayout(
        binding: ViewCommentInputDialogLayoutBinding,
        editable: Editable?,
        dialog: CommentInputDialog
    ) {
        // Read before maxLines changes, so it reflects the current layout.
        val lineCount: Int = binding.tvChatText.lineCount

        // 针对编辑框的内容做限制, 空白只允许1行, 输入适当扩张
        if ((editable?.length ?: 0) == 0) {
            // Empty text is capped at one line, and any text at three lines; longer input scrolls
            // inside the field.
            binding.tvChatText.maxLines = 1
        } else {
            binding.tvChatText.maxLines = MAX_LINE
        }

        // Multi-line text wraps its content, while a single line is fixed at 24dp.
        if (lineCount > 1) {
            binding.tvChatText.apply {
                this.layoutParams = this.layoutParams.apply {
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
            }
        } else {
            binding.tvChatText.apply {
                this.layoutParams = this.layoutParams.apply {
                    height = getDp(24)
                }
            }
        }

        dialog.adjustRoundCorner()
        editable?.let {

            // Consumed once here, for example moving the cursor to 12 for 12 characters of text.
            if (dialog.needSelectEnd) {
                binding.tvChatText.setSelection(it.length)
                dialog.needSelectEnd = false
            }

            // Whitespace-only text such as three spaces keeps the send button hidden.
            if (!it.isBlank()) {
                binding.ivChatSend.visible()
            } else {
                binding.ivChatSend.gone()
            }
        }
    }

    private fun requestFocusOnEditText() {
        binding.tvChatText.isFocusableInTouchMode = true
        binding.tvChatText.isFocusable = true
        binding.tvChatText.requestFocus()
    }

    /**
     * 可根据行数改变背景圆角
     */
    public fun adjustRoundCorner() {
        try {
            val defaultRadius = getDp(51)
            // 12dp corners once the text wraps past one line, otherwise a 51dp pill shape.
            val radius =
                if (binding.tvChatText.lineCount > 1) getDp(12) else defaultRadius
            binding.root.setBackgroundResource(com.callaria.shortvideo.R.color.white)
            binding.inputContainer.background = ColorDrawableUtils.ShapeDrawableBuilder()
                    .setSolidColor(Color.parseColor("#F6F7FD"))
                    .setCorner(radius)
                    .build()
        } catch (e: Exception) {
            // A failure while building the drawable is printed and the background is left as it
            // was.
            e.printStackTrace()
        }
    }

    /**
     * With reset true, onDismiss reports an empty string instead of the typed text.
     */
    public fun customDismiss(reset: Boolean = false) {

        needReset = reset
        dismiss()
    }

    override fun dismiss() {
        hideKeyboard()
        super.dismiss()
    }

    /**
     * Detaches the reused root from any earlier parent, since a view can only have one parent.
     */
    override fun getContentView(): View {
        (binding.root.parent as ViewGroup?)?.removeView(binding.root)
        return binding.root
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        mContentView.setBackgroundColor(Color.TRANSPARENT)
        dialog.setCanceledOnTouchOutside(autoDismiss)
        dialog.window?.apply {
            // Opens the keyboard with the dialog, together with the focus requested in initView.
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
            this.attributes = this.attributes.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
            }
        }
        // Back is handled on ACTION_UP through dismiss() so the keyboard is hidden; all other key
        // events fall through.
        dialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                dismiss()
                true
            } else {
                false
            }
        }
        // Runs after the window is configured, taking the hint and preview text as they are now.
        initView()
        return dialog
    }

    override fun onDestroyView() {
        hideKeyboard()
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Cleared so the next show starts with the default hint and empty text unless the setters
        // are called again.
        mPreviewTxtContent = ""
        mHint = ""
        // Read after super.onDismiss, while the binding still holds the typed text.
        val content: String = if (needReset) "" else inputContent
        actionListener?.onDismiss(content)
        needReset = false
    }

    fun setActionListener(listener: ActionListener): CommentInputDialog {
        this.actionListener = listener
        return this
    }

    fun setAutoDismiss(autoDismiss: Boolean): CommentInputDialog {
        this.autoDismiss = autoDismiss
        return this
    }

    fun setHint(hint: String): CommentInputDialog {
        this.mHint = hint
        return this
    }

    fun setPreviewTxtContent(content: String): CommentInputDialog {
        this.mPreviewTxtContent = content
        return this
    }

    fun setSendEnable(enable: Boolean) {
        this.sendEnable = enable
    }

    fun show() {
        try {
            // Skips showing when the fragment is already added; exceptions from the fragment
            // transaction are printed, not thrown.
            if (!isAdded) {
                show(mFragmentManger, TAG)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * onSendClick fires for each accepted send, and onDismiss fires once per dismissal.
     */
    interface ActionListener {

        fun onSendClick(content: String)
        fun onDismiss(content: String)
    }
}
