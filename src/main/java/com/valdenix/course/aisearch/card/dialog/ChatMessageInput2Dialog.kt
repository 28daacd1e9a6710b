/*
 * Shows a bottom-sheet chat input with a text field, send, audio and camera buttons, an optional
 * attached-image preview and an expand button that opens a larger editor. Callers set the
 * listener, fragment manager, preview image and preview text before showing, and initView reads
 * those once to fill the view. Button presses, preview deletion and the larger editor's events are
 * passed on to ActionListener. On dismiss, the current text, or an empty string after
 * customDismiss(true), goes to onDismiss, and the stored preview values are cleared, so each
 * showing must set them again.
 */
package com.valdenix.course.aisearch.card.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import com.valdenix.course.aisearch.card.view.ChatImagePreviewView
import com.valdenix.course.databinding.ViewChatTextInputLayoutBinding
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.invisible
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.gtui.widget.dialog.bottomsheet.BaseBottomSheetFragment
import com.callaria.superclass.ktx.R
import com.callaria.superclass.ui.utils.ColorDrawableUtils

class ChatMessageInput2Dialog :
    BaseBottomSheetFragment<ViewChatTextInputLayoutBinding>() {
    companion object {
        const val TAG = "ChatMessageInput2Dialog"
        const val MAX_LINE = 3
    }

    private var actionListener: ActionListener? = null
    /**
     * Set by customDismiss and read once in onDismiss to decide whether the typed text is dropped,
     * then cleared so later dismissals keep the text by default.
     */
    private var needReset = false
    /**
     * Both preview values are read only in initView, so setting them after the view is built has
     * no effect until the next showing.
     */
    private var previewImageUrl: String = ""
    private var previewContent: String = ""
    /**
     * Needed to show the larger editor; while it is null, the expand button does nothing except
     * record its click time.
     */
    private var fragmentManager: FragmentManager? = null
    /**
     * Created on first use and reused for every expand click; its listener is replaced on each
     * click.
     */
    private val inputZoomInDialog: ChatMessageInputZoomInDialog by lazy {
        val dialog = ChatMessageInputZoomInDialog()
        dialog.setDragEnable(false)

        return@lazy dialog
    }

    init {
        setAutoHeight(true)
        setForbiddenMask(true)
        setDragEnable(false)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewChatTextInputLayoutBinding =
        ViewChatTextInputLayoutBinding.inflate(inflater, container, false)

    /**
     * Passing reset=true makes onDismiss report an empty string instead of the typed text.
     */
    fun customDismiss(reset: Boolean = false) {
        needReset = reset
        dismiss()
    }

    /**
     * Shows send when the text has any non-whitespace character, otherwise audio; invisible rather
     * than gone keeps each icon's space so the row does not shift.
     */
    private fun updateChatSendOrAudioIcon() {
        binding?.let { binding ->
            if (binding.chatEdit.text.toString().isNotBlank()) {
                binding.ivChatAudio.invisible()
                binding.ivChatSend.visible()
            } else {
                binding.ivChatSend.invisible()
                binding.ivChatAudio.visible()
            }
        }
    }

    fun getPreviewImage(): String {
        // Empty when the view is not created or the preview holds no image.
        return binding?.chatImagePreview?.getImageUrl() ?: ""
    }

    fun hidePreviewImage() {
        binding?.let {
            it.chatImagePreview.gone()
            it.ivChatCamera.visible()
        }
    }

    override fun initView() {
        binding?.let { binding ->
            dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            binding.chatEdit.isFocusableInTouchMode = true
            binding.chatEdit.isFocusable = true
            binding.chatEdit.requestFocus()
            binding.inputClContainer.background = ColorDrawableUtils.ShapeDrawableBuilder()
                .setSolidColor(Color.parseColor("#FFFFFF"))
                .setCorner(12.dp)
                .build()

            binding.ivChatSend.setOnClickListener {
                // Each button uses the same throttle: the last accepted click time is stored in
                // the view's tag, with 0 on the first click, and later clicks within 600ms are
                // dropped. For example, after a click at 700ms, a tap at 1000ms is ignored and one
                // at 1400ms goes through.
                val lastTime = (it.getTag(R.id.fastClickKey) ?: 0L) as Long
                if (SystemClock.elapsedRealtime() - lastTime > 600L) {
                    // Sends the text with the current preview image, then tells the listener to
                    // delete the preview; the text field itself is left as it is.
                    actionListener?.onChatSendClick(binding.chatEdit.text.toString(), getPreviewImage())
                    actionListener?.onChatImagePreviewDelete()
                    it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }

            binding.ivChatAudio.setOnClickListener {
                val lastTime = (it.getTag(R.id.fastClickKey) ?: 0L) as Long
                if (SystemClock.elapsedRealtime() - lastTime > 600L) {
                    actionListener?.onChatAudioClick()
                    it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }

            binding.ivChatCamera.setOnClickListener {
                val lastTime = (it.getTag(R.id.fastClickKey) ?: 0L) as Long
                if (SystemClock.elapsedRealtime() - lastTime > 600L) {
                    actionListener?.onChatCameraClick()
                    it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }

            // A URL from setPreviewImage puts the preview in place of the camera button.
            if (previewImageUrl.isNotBlank()) {
                binding.chatImagePreview.bindData(previewImageUrl)
                binding.chatImagePreview.visible()
                binding.ivChatCamera.gone()
            }

            // Restores the text from setPreviewContent; this runs before the watcher below is
            // added, so it raises no watcher callbacks.
            binding.chatEdit.setText(previewContent)

            binding.chatImagePreview.setActionListener(object : ChatImagePreviewView.ActionListener {
                override fun onDelete() {
                    // The listener is told first, then the preview is hidden and the camera button
                    // comes back.
                    actionListener?.onChatImagePreviewDelete()
                    hidePreviewImage()
                }

                override fun onPreview(imageUrl: String) {
                    actionListener?.onChatImagePreview()
                }
            })

            binding.chatZoomIn.setOnClickListener {
                val lastTime = (it.getTag(R.id.fastClickKey) ?: 0L) as Long
                if (SystemClock.elapsedRealtime() - lastTime > 600L) {
                    fragmentManager?.let { manager ->
                        inputZoomInDialog.setInitContent(binding.chatEdit.text.toString())
                        inputZoomInDialog.setActionListener(object : ChatMessageInputZoomInDialog.ActionListener {
                            override fun onChatCameraClick() {
                                actionListener?.onChatCameraClick()
                            }

                            // A send from the larger editor uses the image still attached in this
                            // sheet.
                            override fun onChatSendClick(content: String) {
                                actionListener?.onChatSendClick(content, getPreviewImage())
                                actionListener?.onChatImagePreviewDelete()
                            }

                            override fun onDismiss(content: String) {
                                // Copies the larger editor's text back and puts the cursor at its
                                // end.
                                binding.chatEdit.setText(content)
                                binding.chatEdit.setSelection(binding.chatEdit.text?.length ?: 0)
                            }
                        })

                        inputZoomInDialog.show(manager, "ChatMessageInputZoomInDialog")
                    }
                    it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
            // Stays hidden until the text grows past MAX_LINE lines.
            binding.chatZoomIn.gone()

            binding.chatEdit.addTextChangedListener(object : TextWatcher{
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(
                    text: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    val lineCount = binding.chatEdit.lineCount
                    val charsCount = text?.length?:0

                    // Four or more lines show the expand button; three or fewer hide it.
                    if (lineCount > ChatMessageInput2Dialog.MAX_LINE){
                        binding.chatZoomIn.visible()
                    }else{
                        binding.chatZoomIn.gone()
                    }

                    MyLogger.d("ChatTextInputView", "linesCount: $lineCount charsCount: $charsCount")
                }

                override fun afterTextChanged(s: Editable?) {
                    // The cursor is moved to the end only when text is written back from the
                    // zoom-in dialog, so editing in the middle keeps its position.
                    updateChatSendOrAudioIcon()
                }
            })

        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Keeps the typed text unless customDismiss(true) asked for a reset.
        val content = if (!needReset) binding?.chatEdit?.text.toString() else ""
        // Cleared so the next showing starts empty unless the setters are called again.
        previewImageUrl = ""
        previewContent = ""
        actionListener?.onDismiss(content)
        // Reset so a plain dismiss() later keeps the text again.
        needReset = false
    }

    fun setActionListener(actionListener: ActionListener?) {
        this.actionListener = actionListener
    }

    fun setFragmentManger(fragmentManager: FragmentManager?) {
        this.fragmentManager = fragmentManager
    }

    fun setPreviewImage(url: String) {
        previewImageUrl = url
    }

    fun setPreviewContent(content: String) {
        previewContent = content
    }

    /**
     * Host callbacks; onChatImagePreviewDelete also follows every send, from this sheet or from
     * the larger editor.
     */
    interface ActionListener {
        fun onChatSendClick(content: String, imageUrl: String)
        fun onChatAudioClick()
        fun onChatCameraClick()
        fun onDismiss(content: String)
        fun onChatImagePreview()
        fun onChatImagePreviewDelete()
    }
}
