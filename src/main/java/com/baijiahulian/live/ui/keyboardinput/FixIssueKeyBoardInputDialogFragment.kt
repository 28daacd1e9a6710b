/*
 * Shows a bottom-anchored, full-width dialog with one text field for feedback or notes input, and
 * pops up the soft keyboard shortly after it opens. initCreate reads the input type and any
 * prefilled text from the arguments, picks the keyboard kind, fills the field and then wires the
 * listeners. The save button's look follows whether the field has text. Saving needs text that is
 * not only spaces or control characters; it passes the text and input type to the presenter and
 * then closes the dialog.
 */
package com.baijiahulian.live.ui.keyboardinput

import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import androidx.core.content.ContextCompat
import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.flow.util.ext.toastCenter
import com.baijiahulian.live.ui.flow.utils.ext.onSimpleTextChanged
import com.valravia.android.zenberix.common.discuss.FlowBaseDialogFragment
import com.valravia.android.zenberix_basesdk.util.KeyboardHelper
import com.zenberix.livecore.context.LPConstants

/**
 * 类描述：用于解除意见反馈/心得弹窗输入法
 */
class FixIssueKeyBoardInputDialogFragment : FlowBaseDialogFragment() ,KeyboardInputContract.View{

    companion object{
        /**
         * Argument key for a serializable LPConstants.InputType value; it picks the keyboard kind
         * and is passed back on save.
         */
        const val INPUT_TYPE= "input_type"
        /**
         * Argument key for text that is put into the field, with the cursor at its end.
         */
        const val INPUT_MSG = "input_msg"
    }


    private var keyboardInput: EditText? = null
    private var keyboardSaveDot: Button? = null
    private var density = 0f
    private var keyboardHelper: KeyboardHelper? = null
    private var inputType: LPConstants.InputType? = null
    private var inputMsg: String? = null
    private var mContentView: View? = null
    /**
     * Given through setPresenter; if it is null, saving only closes the dialog.
     */
    private var presenter:KeyboardInputContract.Presenter? = null
    /**
     * 根据是否有输入改变保存按钮的背景和文字颜色
     *
     * @param isInput 是否有输入内容
     */
    private fun changeOKState(isInput: Boolean) {
        // Colours are resolved through requireActivity(), so the method does nothing once the
        // fragment is detached.
        if (activity == null) return
        if (isInput) {
            keyboardSaveDot?.setBackgroundResource(R.drawable.shape_bg_corners_5dp_color_blue)
            keyboardSaveDot?.setTextColor(ContextCompat.getColor(requireActivity(), R.color.live_white))
        } else {
            keyboardSaveDot?.setBackgroundResource(R.drawable.shape_bg_corners_5dp_color_gray)
            keyboardSaveDot?.setTextColor(ContextCompat.getColor(requireActivity(), R.color.live_black))
        }
    }

    private fun initListeners() {
        keyboardSaveDot?.setOnClickListener { view ->
            if (keyboardInput?.text?.toString()?.length == 0) {
                keyboardInput?.context?.let { context->
                    context.toastCenter("请输入内容")
                }
            } else {
                // Comparing with true makes a null result count as invalid too.
                if (validateInput(keyboardInput?.text?.toString()) == true) {
                    // 保存输入内容
                    presenter?.saveInput(keyboardInput?.text?.toString() ?: "",inputType)
                    dismissAllowingStateLoss()
                } else {
                    keyboardSaveDot?.context?.let { context->
                        context.toastCenter(R.string.live_mark_class_custom_input_validate)
                    }
                }
            }
        }
        // Only runs on edits made after initCreate has set the prefilled text, because the
        // listener is added last.
        keyboardInput?.onSimpleTextChanged {
            val flag = !TextUtils.isEmpty(it)
            keyboardSaveDot?.isEnabled = flag
            changeOKState(flag)
            // The prompt shows only when the length is exactly 100, not for longer text.
            if (it.length == 100) {
                keyboardInput?.context?.let { context ->
                    context.toastCenter("您最多只能输入100个字")
                }
            }
        }
    }

    /**
     * 验证输入框的输入是否合法
     * @param s 要验证的字符串
     * @return true表示合法 ，false表示不合法
     */
    private fun validateInput(s: String?): Boolean? {
        // Returns true only if something is left after trimming characters with code 32 or lower
        // from both ends. For example, "  ab \n" trims to "ab" and gives true. "   " and "" both
        // trim to an empty string and give false.
        if (s == null) {
            return null
        }
        var begin = 0
        var end = s.length - 1
        var beginFlag = false
        // The first phase moves begin forward past blanks. Once a non-blank is found, the second
        // phase moves end back. If every character is blank, begin passes end and the loop stops.
        while (begin <= end) {
            // 是否为空格或回车
            val flag: Boolean = (if (beginFlag) s[end] else s[begin]).code <= 32
            if (!beginFlag) {
                if (!flag) { // 首字符非空格或回车
                    beginFlag = true
                } else {
                    begin++
                }
            } else {
                if (!flag) { // 尾字符非空格或回车 跳出
                    break
                }
                // 尾字符是空格或回车  尾下标前移
                end--
            }
        }
        // If begin is one past end, this gives an empty string rather than throwing.
        val result: String = s.subSequence(begin, end + 1).toString()
        return result.isNotEmpty()
    }

    override fun changeWindowParams(windowParams: WindowManager.LayoutParams) {
        // -2 is WRAP_CONTENT for the height and -1 is MATCH_PARENT for the width.
        windowParams.height = -2
        windowParams.width = -1
        windowParams.gravity = Gravity.END or Gravity.BOTTOM
        windowParams.windowAnimations = R.style.SendMessageDialogAnim
    }

    override fun getLayoutId(): Int {
        return R.layout.flow_keyboard_input_layout
    }

    override fun initCreate(view: View, savedInstanceState: Bundle?, args: Bundle?) {
        mContentView = view
        if (arguments!=null){
            inputType = (requireArguments().getSerializable(INPUT_TYPE) as LPConstants.InputType)
            inputMsg = (requireArguments().getString(INPUT_MSG))
        }

        keyboardInput = mContentView!!.findViewById(R.id.flow_keyboard_input_et)
        keyboardSaveDot = mContentView!!.findViewById(R.id.flow_keyboard_save_bt)
        keyboardHelper = KeyboardHelper(
            this,
            mContentView!!.findViewById(R.id.flow_keyboard_ll)
        )
        keyboardHelper!!.fixKeyBoard()
        //显示软输入法
        keyboardInput?.postDelayed({
            val imm =
                activity?.getSystemService(Context.INPUT_METHOD_SERVICE)
            if (imm is InputMethodManager) {
                keyboardInput?.requestFocus()
                keyboardInput?.requestFocusFromTouch()
                imm.showSoftInput(keyboardInput, InputMethodManager.SHOW_IMPLICIT)
            }

        }, 100)
        // Phone feedback gets a number pad and long feedback gets plain text. Any other type keeps
        // the layout's setting.
        when(inputType) {
            LPConstants.InputType.FeedBack_Phone ->  // 电话只能是数字
                keyboardInput?.inputType = InputType.TYPE_CLASS_NUMBER
            LPConstants.InputType.FeedBack_More ->  // 长意见
                keyboardInput?.inputType = InputType.TYPE_CLASS_TEXT
            else ->{}
        }
        inputMsg?.let {
            keyboardInput?.setText(it)
            keyboardInput?.setSelection(it.length)
        }
        activity?.let {
            density = it.resources.displayMetrics.density
        }

        initListeners()
    }


    override fun onDestroy() {
        super.onDestroy()
        presenter?.destroy()
        keyboardHelper?.clearMessage()
    }

    /**
     * Sets the button colours here because prefilled text was set before the text listener was
     * added. Only the colours change here, not isEnabled.
     */
    override fun onStart() {
        super.onStart()
        val flag: Boolean = !TextUtils.isEmpty(keyboardInput?.text?.toString())
        changeOKState(flag)
    }

    override fun setPresenter(presenter: KeyboardInputContract.Presenter?) {
        this.presenter = presenter
    }
}
