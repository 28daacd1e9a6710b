/*
 * Shows a full-width text input dialog pinned to the bottom, configured through fragment arguments
 * that newInstance writes and initCreate reads back. initCreate finds the views, attaches a
 * KeyboardHelper and fills the EditText. It also registers a text listener that keeps the save
 * area, the counter and the colours in step with the text. Saving, by the save area or the IME
 * send action, passes the raw text to onEditSave and dismisses the dialog. Any dismissal then
 * passes the trimmed text to onDismissListener.
 */
package com.valravia.android.zenberix_basesdk.widget

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.baijiahulian.live.ui.flow.utils.ext.onSimpleTextChanged
import com.valravia.android.zenberix.common.discuss.FlowBaseDialogFragment
import com.valravia.android.zenberix.common.support.rock.LiveInjectRockManager
import com.valravia.android.zenberix_basesdk.R
import com.valravia.android.zenberix_basesdk.util.EditTextMaxLimitFilter
import com.valravia.android.zenberix_basesdk.util.KeyboardHelper
import com.valravia.android.zenberix_basesdk.util.safeClickListener

class EditDialogFragment : FlowBaseDialogFragment() {


    companion object {
        private const val INIT_TEXT = "init_text"
        private const val HINT_TEXT = "hint_text"
        private const val MAX_COUNT = "max_count"
        private const val INPUT_TYPE = "input_type"

        /**
         * Zero or empty defaults mean "not set": initCreate skips a blank hint, applies the input
         * type only when it is positive and adds a length filter only for a positive maxCount.
         */
        fun newInstance(
            maxCount: Int = 0,
            hintText: String = "",
            initText: String = "",
            inputType: Int = 0
        ): EditDialogFragment {
            val bundle = Bundle()
            bundle.putString(INIT_TEXT, initText)
            bundle.putString(HINT_TEXT, hintText)
            bundle.putInt(MAX_COUNT, maxCount)
            bundle.putInt(INPUT_TYPE, inputType)
            val fragment = EditDialogFragment()
            fragment.arguments = bundle
            return fragment
        }

    }

    override fun getLayoutId(): Int = R.layout.layout_dialog_fragment_edit

    private var inputContainerCL: View? = null
    private var editET: AppCompatEditText? = null
    private var maxCountTV: AppCompatTextView? = null
    private var maxCount: Int = 0
    private var saveFL: FrameLayout? = null
    private var saveTV: AppCompatTextView? = null
    private var keyboardHelper: KeyboardHelper? = null

    /**
     * Receives the untrimmed text, read at the moment of saving.
     */
    var onEditSave: ((String) -> Unit)? = null

    /**
     * Called from onDismiss with the trimmed text, so it fires after a save and also when the
     * dialog closes without one.
     */
    var onDismissListener: ((String) -> Unit)? = null

    /**
     * Full width, content height and anchored to the bottom-end corner, with the send-message
     * animation style.
     */
    override fun changeWindowParams(windowParams: WindowManager.LayoutParams) {
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT
        windowParams.gravity = Gravity.END or Gravity.BOTTOM
        windowParams.windowAnimations = R.style.SendMessageDialogAnim
    }

    override fun initCreate(root: View, savedInstanceState: Bundle?, arguments: Bundle?) {
        setContentBackgroundColor(ContextCompat.getColor(requireContext(), R.color.transparent))
        initView(root)
        // initView must run first, or inputContainerCL would still be null here.
        keyboardHelper = KeyboardHelper(this, inputContainerCL).apply {
            forceFixKeyBoard = LiveInjectRockManager.isForceFixKeyBoard()
        }.also { it.fixKeyBoard() }
        editET?.let { editText ->
            val initText: String? = arguments?.getString(INIT_TEXT)
            val hintText: String? = arguments?.getString(HINT_TEXT)
            if (hintText?.isNotBlank() == true) {
                editText.hint = hintText
            }
            //maxCount
            maxCount = arguments?.getInt(MAX_COUNT) ?: 0
            val inputType = arguments?.getInt(INPUT_TYPE) ?: 0
            if (inputType > 0) {
                editText.inputType = inputType
            }
            //text

            if (!TextUtils.isEmpty(initText)) {
                editText.setText(initText)
                setETSafeSelection(initText!!.length)
            }
            // Runs once before the listener is registered, so the save area and counter start in
            // the right state; an empty start disables saving.
            setTextChangeStyle(initText ?: "")
            if (maxCount > 0) {
                // This replaces any existing filters, and it is installed after setText, so the
                // initial text goes in before the filter exists.
                editText.filters = arrayOf<InputFilter>(
                    EditTextMaxLimitFilter(requireContext(), maxCount)
                        .setHintText("最多输入${maxCount}个字符")
                )
            }
            editText.onSimpleTextChanged { str ->
                setTextChangeStyle(str)
            }
            // The 100 ms delay gives the dialog window time to attach before focus is requested
            // and the keyboard is shown.
            editText.postDelayed({
                showSoftInput()
            }, 100)
            editText.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    saveEdit()
                    return@setOnEditorActionListener true
                }
                return@setOnEditorActionListener false
            }
        }
    }

    private fun initView(root: View) {
        inputContainerCL = root.findViewById(R.id.input_container_cl)
        editET = root.findViewById(R.id.edit_et)
        maxCountTV = root.findViewById(R.id.max_count_tv)
        saveFL = root.findViewById(R.id.save_fl)
        saveFL?.safeClickListener {
            saveEdit()
        }
        saveTV = root.findViewById(R.id.save_tv)
    }

    /**
     * A missing EditText yields an empty string; dismissAllowingStateLoss still works after the
     * state has been saved.
     */
    private fun saveEdit() {
        onEditSave?.invoke(editET?.text?.toString() ?: "")
        dismissAllowingStateLoss()
    }

    /**
     * Puts the cursor at the end, but no further than a positive maxCount that is shorter than the
     * text: maxCount 10 with 15 characters gives 10, while maxCount 0 or 20 gives 15.
     */
    private fun setETSafeSelection(length: Int) {
        if (maxCount in 1 until length) {
            editET?.setSelection(maxCount)
        } else {
            editET?.setSelection(length)
        }
    }

    /**
     * Empty text gives the dimmed background, a grey label, a faded counter and a disabled save
     * area; non-empty text gives the light background and white colours. The counter reads
     * length/maxCount only for a positive maxCount, e.g. "3/20".
     */
    private fun setTextChangeStyle(str: String) {
        if (context == null) return
        if (!com.valravia.android.zenberix_basesdk.util.checkPageSafe(context)) return
        saveTV?.run {
            if (str.isNotEmpty()) {
                setBackgroundResource(R.drawable.shape_flow_barrage_bt_send_light)
                setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
            } else {
                setBackgroundResource(R.drawable.shape_flow_barrage_bt_send)
                setTextColor(ContextCompat.getColor(requireContext(), R.color.color_B2B7C1))
            }
        }
        maxCountTV?.run {
            if (maxCount > 0) {
                text = "${str.length}/${maxCount}"
            }
            if (str.isNotEmpty()) {
                setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
            } else {
                setTextColor(ContextCompat.getColor(requireContext(), R.color.flow_white_30))
            }
        }
        saveFL?.isEnabled = str.isNotEmpty()
    }

    /**
     * This runs from a delayed post, so it first checks checkPageSafe and does nothing when that
     * check fails.
     */
    private fun showSoftInput() {
        if (!com.valravia.android.zenberix_basesdk.util.checkPageSafe(context)) return
        (activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.run {
            editET?.let { editText ->
                editText.requestFocus()
                showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        keyboardHelper?.clearMessage()
    }

    /**
     * The listener fires only if the EditText was found.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        editET?.let { etText ->
            onDismissListener?.invoke(etText.text.toString().trim())
        }
        keyboardHelper?.clearMessage()
    }

}
