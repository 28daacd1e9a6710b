/*
 * Shows a bottom sheet, four fifths of the screen tall, that holds an enlarged chat input and
 * reports back through ActionListener. The input starts with the text given to setInitContent. The
 * setters and needShowCamera only store flags that initView reads, so they take effect only if
 * called before initView runs. Sending trimmed, non-blank text calls onChatSendClick, sets
 * resetContent and dismisses, so onDismiss then passes an empty string; closing any other way
 * passes the current text. Send, zoom-out and camera clicks each ignore repeats within 600 ms of
 * the last accepted click on the same view.
 */
package com.valdenix.course.aisearch.card.dialog

import android.content.DialogInterface
import android.graphics.Rect
import android.os.SystemClock
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.WindowCompat
import com.valdenix.course.databinding.ViewChatTextInputZoomInLayoutBinding
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.getScreenHeight
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.gtui.widget.dialog.bottomsheet.BaseBottomSheetFragment
import com.callaria.superclass.ktx.R
import com.callaria.superclass.ui.toast.ToastManager

/**
 * Bottom sheet with an enlarged text input for chat messages
 */
class ChatMessageInputZoomInDialog : BaseBottomSheetFragment<ViewChatTextInputZoomInLayoutBinding>() {

    /**
     * Text that initView places into the input; it stays empty unless setInitContent was called
     * first.
     */
    private var initContent = ""
    private var actionListener: ActionListener? = null

    /**
     * Set just before the first setText, so afterTextChanged moves the cursor to the end once and
     * then clears it; later edits leave the cursor where it is.
     */
    private var needSelectEnd = false
    /**
     * True only after a successful send, so onDismiss reports empty content instead of the text
     * that was just sent.
     */
    private var resetContent = false
    /**
     * The camera icon is visible only when both this flag and supportImage are true.
     */
    private var showCameraIcon = true

    private var supportImage = true

    init {
        setDragEnable(false)
    }

    override fun initView() {
        setPeekHeight(getScreenHeight() * 4 / 5)
        val binding = binding ?: return
        dialog?.window?.apply {
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
            WindowCompat.setDecorFitsSystemWindows(this, false)
        }
        // Takes the keyboard height to be the part of the screen below the visible frame and pads
        // the root above it. For example, with a 2000 px screen and a visible bottom of 1200, the
        // 800 px gap exceeds 15% of the screen (300 px), so the bottom padding becomes 800 plus 28
        // dp; any gap of 300 px or less resets the padding to zero.
        binding.root.viewTreeObserver?.addOnGlobalLayoutListener {
            val rootRect = Rect()
            binding.root.getWindowVisibleDisplayFrame(rootRect)
            val screenHeight = getScreenHeight()
            val keyboardHeight = screenHeight - rootRect.bottom
            if (keyboardHeight.toDouble() > screenHeight * 0.15) {
                binding.root.setPadding(0, 0, 0, keyboardHeight + getDp(28))
            } else {
                binding.root.setPadding(0, 0, 0, 0)
            }
        }
        binding.chatEdit.isFocusableInTouchMode = true
        binding.chatEdit.isFocusable = true
        binding.chatEdit.requestFocus()

        // The tvTextCount label uses the same 300 limit as this filter, and the filter also
        // shortens longer initContent when setText runs below.
        binding.chatEdit.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(300)) // 设置最大输入字符数
        binding.tvTextCount.text = "0/300"

        binding.chatEdit.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                binding.tvTextCount.text = "${s?.length ?: 0}/300"
                if (needSelectEnd) {
                    s?.run { binding.chatEdit.setSelection(length) }
                    needSelectEnd = false
                }
            }
        })
        // The flag must be set before setText so the watcher added above sees it on this first
        // change; resetContent is cleared so each fresh view starts without a pending reset.
        needSelectEnd = true
        binding.chatEdit.setText(initContent)
        resetContent = false

        binding.chatSend.setOnClickListener {
            // The tag holds the time of the last accepted click and defaults to 0, so a first
            // click passes; the tag is updated only after the click has been handled.
            if ((SystemClock.elapsedRealtime() - (it.getTag(R.id.fastClickKey) ?: 0L) as Long) > 600L) {
                MyLogger.d(TAG, "chatSend click")
                val content = this@ChatMessageInputZoomInDialog.binding?.chatEdit?.text.toString().trim()
                if (content.isNotBlank()) {
                    actionListener?.onChatSendClick(content)
                    // Set before dismiss so the onDismiss that follows hands the listener an empty
                    // string rather than the sent message.
                    resetContent = true
                    dismiss()
                } else {
                    ToastManager.getInstance().showToastCenter(context, "请输入问题后发送")
                }
                it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
        binding.chatZoomOut.setOnClickListener {
            if ((SystemClock.elapsedRealtime() - (it.getTag(R.id.fastClickKey) ?: 0L) as Long) > 600L) {
                MyLogger.d(TAG, "chatZoomOut click")
                dismiss()
                it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }

        binding.ivChatCamera.visibility = if (showCameraIcon && supportImage) View.VISIBLE else View.GONE
        binding.ivChatCamera.setOnClickListener { v ->
            if ((SystemClock.elapsedRealtime() - (v.getTag(R.id.fastClickKey) ?: 0L) as Long) > 600L) {
                MyLogger.d(TAG, "chatCamera click")
                actionListener?.onChatCameraClick()
                v.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }

    fun needShowCamera(show: Boolean) {
        showCameraIcon = show
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val content = if (resetContent) {
            ""
        } else {
            binding?.chatEdit?.text.toString()
        }
        // Cleared after it is read, so a later dismissal reports the input text again.
        resetContent = false
        actionListener?.onDismiss(content)
    }

    /**
     * Returns this so the setters can be chained before the sheet is shown.
     */
    fun setActionListener(listener: ActionListener): ChatMessageInputZoomInDialog {
        this.actionListener = listener
        return this
    }

    fun setInitContent(content: String): ChatMessageInputZoomInDialog {
        this.initContent = content
        return this
    }

    fun setSupportImage(supportImage: Boolean) {
        this.supportImage = supportImage
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewChatTextInputZoomInLayoutBinding {
        return ViewChatTextInputZoomInLayoutBinding.inflate(inflater, container, false)
    }

    interface ActionListener {
        /**
         * The message sending button was clicked
         *
         * @param content The text in the input box is the input content
         */
        fun onChatSendClick(content: String)

        /**
         * Camera icon
         */
        fun onChatCameraClick()

        /**
         * Text editing dialog closed
         *
         * @param content The contents of the text input field
         */
        fun onDismiss(content: String)
    }

    companion object {
        const val TAG = "ChatMessageInputZoomInDialog"
    }
}
