/*
 * Bottom input dialog for writing and sending a text message, with an optional emoji panel that
 * takes turns with the soft keyboard. The factory methods pack the options into the arguments
 * Bundle. initCreate reads them with fallbacks, sets up the EditText's length filter, text
 * watcher, key listener and KeyboardHelper, then shows the keyboard after 100 ms. A send from the
 * button or the IME send action goes through sendMessage, which passes the trimmed text to the
 * FlowMessageListener and dismisses the dialog. The same listener supplies the fragment that
 * showEmoji adds to or removes from the child fragment manager, and onDismiss reports any text
 * left in the field to the dismiss callback.
 */
package com.valravia.android.zenberix.common.discuss

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.baijiahulian.live.ui.flow.util.ext.toastCenter
import com.baijiahulian.live.ui.flow.utils.ext.getDp
import com.baijiahulian.live.ui.flow.utils.ext.onSimpleTextChanged
import com.valravia.android.zenberix.common.discuss.listener.FlowMessageListener
import com.valravia.android.zenberix.common.discuss.utils.SendControlManager
import com.valravia.android.zenberix.common.support.rock.LiveInjectRockManager
import com.valravia.android.zenberix.common.support.tracker.Tracker4Flow
import com.valravia.android.zenberix_basesdk.R
import com.valravia.android.zenberix_basesdk.logic.KeyboardAction
import com.valravia.android.zenberix_basesdk.util.EditTextMaxLimitFilter
import com.valravia.android.zenberix_basesdk.util.KeyboardHelper
import com.valravia.android.zenberix_basesdk.viewmodel.BaseUIViewModel

/**
 * des: 底部输入框  中间逻辑载体
 **/
class FlowMessageSendFragment : FlowBaseDialogFragment() {

    /**
     * Fetched lazily from the hosting activity on the first key-down while
     * LiveInjectRockManager.liveSendKeyCode is set, then reused.
     */
    private var baseUIViewModel: BaseUIViewModel? = null

    private lateinit var mContentView: View
    private lateinit var mEmojiIV: AppCompatImageView
    private lateinit var mEditET: AppCompatEditText
    private lateinit var mSendFL: View
    private lateinit var mSendTV: TextView
    private lateinit var mContainerEmojiFl: FrameLayout
    private lateinit var mInputContainerCl: View

    /**
     * showEmoji treats a non-null value as "panel open": it removes this fragment and nulls the
     * field to go back to the keyboard.
     */
    private var mEmojiFragment: Fragment? = null
    private var mMessageListener: FlowMessageListener? = null
    /**
     * Set through setOnDismissListener and called from onDismiss with the trimmed text still in
     * the field.
     */
    private var mTextChangedListener: ((String) -> Unit)? = null
    /**
     * Read from the arguments in initCreate; when false, the emoji icon is INVISIBLE (it still
     * takes space) and showEmoji returns at once.
     */
    private var mNeedEmoji = false
    private var mKeyboardHelper: KeyboardHelper? = null

    companion object {

        private const val NEED_EMOJI = "need_emoji"
        private const val MAX_NUMBER = "max_number"
        private const val MAX_HINT = "max_hint"
        private const val INIT_TEXT = "init_text"
        private const val ET_HINT = "et_hint"

        /**
         * Passed through getDp and added to the keyboard helper's target height when the emoji
         * panel opens.
         */
        private const val DEFAULT_EMOJI_HEIGHT = 240

        fun newInstance(
            needEmoji: Boolean, etHint: String?, maxNumber: Int, maxHint: String?, initText: String? = "",
            messageListener: FlowMessageListener?
        ): FlowMessageSendFragment {
            // The options travel in the arguments Bundle, while the listener is kept only in a
            // field through setMessageSendListener.
            val args = Bundle()
            args.putBoolean(NEED_EMOJI, needEmoji)
            args.putInt(MAX_NUMBER, maxNumber)
            args.putString(MAX_HINT, maxHint)
            args.putString(ET_HINT, etHint)
            args.putString(INIT_TEXT, initText ?: "")
            val fragment = FlowMessageSendFragment()
            fragment.arguments = args
            fragment.setMessageSendListener(messageListener)
            return fragment
        }

        fun newInstance(
            etHint: String?,
            initText: String?,
            messageListener: FlowMessageListener?
        ): FlowMessageSendFragment {
            // Defaults are emoji on, a limit of 500 and an empty max hint. initCreate swaps that
            // hint for R.string.et_max_length_hint because it keeps only non-empty hints.
            return newInstance(true, etHint, 500, "", initText, messageListener)
        }
    }
    
    //检查当前 activity 状态是否安全
    private fun checkSafeAction():Boolean {
        // Returns false when context is null or is not a FragmentActivity, and when the activity
        // is finishing or destroyed; callers then skip IME and UI work.
        if (context is FragmentActivity) {
            if (!(context as FragmentActivity).isFinishing
                && !(context as FragmentActivity).isDestroyed) {
                return true
            }
        }
        return false
    }

    private fun hideIMM() {
        if (!checkSafeAction()) {
            return
        }
        val manager = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE)
        if (manager is InputMethodManager) {
            // The hide request is made only when the manager reports itself active, and it uses
            // the edit field's window token.
            if (manager.isActive) {
                manager.hideSoftInputFromWindow(mEditET.windowToken, 0)
            }
        }
    }

    private fun initView(contentView: View) {
        mEmojiIV = contentView.findViewById(R.id.emoji_iv)
        mEditET = contentView.findViewById(R.id.edit_et)
        mSendFL = contentView.findViewById(R.id.send_fl)
        mSendTV = contentView.findViewById(R.id.send_tv)
        mContainerEmojiFl = contentView.findViewById(R.id.container_emoji_fl)
        mInputContainerCl = contentView.findViewById(R.id.input_container_cl)
        // The send button passes false and the IME send action passes true, so sendMessage can
        // tell where a send came from.
        mSendFL.setOnClickListener { sendMessage(false) }
        mEmojiIV.visibility = if (mNeedEmoji) View.VISIBLE else View.INVISIBLE
        mEditET.setPadding(getDp(8), getDp(0), getDp(if (mNeedEmoji) 45 else 8), getDp(0))

        mEmojiIV.setOnClickListener {
            showEmoji()
        }
        mEditET.setOnClickListener {
            // Tapping the field while the emoji panel is open calls showEmoji, which takes its
            // close branch and brings the keyboard back.
            if (mContainerEmojiFl.visibility == View.VISIBLE) {
                showEmoji()
            }
        }
        mEditET.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                sendMessage(true)
            }
            // Returning false leaves the action unconsumed, so the editor's default handling still
            // runs after sendMessage.
            return@setOnEditorActionListener false
        }
    }

    private fun isDialogShowing(): Boolean {
        return dialog != null && dialog!!.isShowing
    }

    /**
     * The text is trimmed first, so "  " counts as empty and only shows a centered toast. When
     * SendControlManager.checkCanSend rejects a send, nothing happens. Otherwise the field is
     * cleared before the listener gets the message.
     */
    private fun sendMessage(sendFromKeyboard: Boolean) {
        Tracker4Flow.clickDanMuKuSend(sendFromKeyboard, mNeedEmoji)
        val message = mEditET.text.toString().trim()
        if (TextUtils.isEmpty(message)) {
            context?.toastCenter("输入内容不能为空")
        } else {
            if (SendControlManager.instance.checkCanSend(context)) {
                mEditET.setText("")
                mMessageListener?.sendMessage(message)
                mMessageListener?.hideControlPanel()
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * 设置文本背景和点击
     */
    private fun setSendStyle(isLight: Boolean) {
        if (context == null) {
            return
        }
        if (isLight) {
            mSendTV.setBackgroundResource(R.drawable.shape_flow_barrage_bt_send_light)
            mSendTV.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
        } else {
            mSendTV.setBackgroundResource(R.drawable.shape_flow_barrage_bt_send)
            mSendTV.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.flow_white_60
                )
            )
        }
        // A disabled button blocks click sends of blank text, but the IME send action ignores this
        // flag, so sendMessage checks for empty text itself.
        mSendFL.isEnabled = isLight
    }

    /**
     * 输入键盘和表情切换 动态设置高度
     */
    private fun showEmoji() {
        if (!mNeedEmoji) {
            return
        }
        Tracker4Flow.clickChatEmoji()
        // Close branch: the emoji fragment exists, so the keyboard comes back, the emoji icon and
        // background are restored, and the fragment is removed before the reference is cleared.
        if (mEmojiFragment != null) {
            if (!checkSafeAction()) {
                return
            }
            showIMM()
            mEmojiIV.setImageResource(R.drawable.flow_icon_barrage_emoji)
            mContainerEmojiFl.visibility = View.GONE
            mInputContainerCl.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.flow_28292C))
            val manager = childFragmentManager.beginTransaction()
            manager.remove(mEmojiFragment!!)
            // commitNow removes the fragment at once, so a quick reopen adds a new one only after
            // the old one is gone.
            manager.commitNowAllowingStateLoss()
            mEmojiFragment = null
        } else {
            hideIMM()
            // The panel opens 100 ms after the keyboard is hidden; the action checks the activity
            // state again because the dialog may have gone in the meantime.
            mEmojiIV.postDelayed({
                if (!checkSafeAction()) {
                    return@postDelayed
                }
                // The target height grows by the panel height. With no mTargetHeight, the icon's
                // height is the base, for example 120 px plus getDp(240).
                mKeyboardHelper?.correctTargetHeight(
                    (mKeyboardHelper?.mTargetHeight ?: mEmojiIV.height) +
                        getDp(DEFAULT_EMOJI_HEIGHT)
                )
                mEmojiIV.setImageResource(R.drawable.flow_icon_keyboard)
                mContainerEmojiFl.visibility = View.VISIBLE
                mInputContainerCl.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.flow_35373B
                    )
                )
                // The listener supplies the fragment and receives a callback that dismisses this
                // dialog; if it returns null, the container is shown with nothing added.
                mEmojiFragment = mMessageListener?.getFlowEmojiFragment()
                mMessageListener?.setOnEmojiSelected(mEmojiFragment) {
                    dismissAllowingStateLoss()
                }
                // isAdded prevents committing to the child manager after this fragment was
                // detached during the delay.
                if (mEmojiFragment != null && isAdded) {
                    val manager = childFragmentManager.beginTransaction()
                    manager.add(R.id.container_emoji_fl, mEmojiFragment!!)
                    manager.commitAllowingStateLoss()
                }
            }, 100)
        }
    }

    private fun showIMM() {
        if (!checkSafeAction()) {
            return
        }
        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE)
        if (imm is InputMethodManager) {
            // Unlike showSoftInput, this does not request focus first.
            imm.showSoftInput(mEditET, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    /**
     * 显示键盘
     */
    private fun showSoftInput() {
        if (!checkSafeAction()) {
            return
        }
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE)
        if (imm is InputMethodManager) {
            // Focus is requested before showing, so the keyboard attaches to the edit field.
            mEditET.requestFocus()
            imm.showSoftInput(mEditET, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    /**
     * 输入框对话框的窗口参数
     */
    override fun changeWindowParams(windowParams: WindowManager.LayoutParams) {
        // The window is full width and as tall as its content, pinned to the bottom end, and uses
        // the dialog's enter/exit animation style.
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT
        windowParams.gravity = Gravity.END or Gravity.BOTTOM
        windowParams.windowAnimations = R.style.SendMessageDialogAnim
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_dialog_fragment_send_message
    }


    /**
     * 关闭输入对话框
     */
    fun closeMessageSend() {
        if (!checkSafeAction()) {
            return
        }
        // The keyboard is hidden before dismissing, so it is not left open over the activity.
        if (isDialogShowing()) {
            hideIMM()
            this.dismissAllowingStateLoss()
        }
    }


    override fun initCreate(root: View, savedInstanceState: Bundle?, arguments: Bundle?) {
        mContentView = root
        // These defaults hold when the arguments are missing, the number is not positive or the
        // strings are empty; for example, maxNumber 0 keeps 500.
        var maxHint = getString(R.string.et_max_length_hint)
        var maxNumber = 500
        var etHint = getString(R.string.barrage_et_hint)
        var initText = ""
        if (arguments != null) {
            mNeedEmoji = arguments.getBoolean(NEED_EMOJI)
            val number = arguments.getInt(MAX_NUMBER)
            if (number > 0) {
                maxNumber = number
            }
            val tempMaxHint = arguments.getString(MAX_HINT)
            if (!TextUtils.isEmpty(tempMaxHint)) {
                maxHint = tempMaxHint ?: ""
            }
            val tempEtHint = arguments.getString(ET_HINT)
            if (!TextUtils.isEmpty(tempEtHint)) {
                etHint = tempEtHint ?: ""
            }
            // Unlike the hints, an empty initText is kept and just leaves the field empty.
            initText = arguments.getString(INIT_TEXT) ?: ""
        }
        setContentBackgroundColor(ContextCompat.getColor(requireContext(), R.color.transparent))
        initView(root)
        mEditET.hint = etHint
        // This replaces any existing filters and caps input at maxNumber, with maxHint passed as
        // the filter's hint text.
        mEditET.filters = arrayOf(EditTextMaxLimitFilter(requireContext(), maxNumber)
            .setHintText(maxHint))

        mEditET.onSimpleTextChanged {
            // The button turns light only when the trimmed text is non-empty; for example, "  "
            // keeps it dim.
            setSendStyle(!TextUtils.isEmpty(it.trim()))
        }

        // The keyboard is requested 100 ms later, after the dialog window is set up.
        mEditET.postDelayed({
            showSoftInput()
        }, 100)
        mEditET.setOnKeyListener { _, keyCode, event ->
            if (event != null && event.action == KeyEvent.ACTION_DOWN) {
                // When enabled, every key-down is also sent to BaseUIViewModel as FocusIm, before
                // and regardless of the delete handling below.
                if (LiveInjectRockManager.liveSendKeyCode) {
                    val currentContext = context
                    if (baseUIViewModel == null && currentContext is FragmentActivity) {
                        baseUIViewModel = ViewModelProviders.of(currentContext).get(BaseUIViewModel::class.java)
                    }
                    baseUIViewModel?.dispatchKeyCode(event.keyCode, KeyboardAction.FocusIm)
                }
            }
            // 只有点击删除的时候，才进行相关处理
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                if (event != null && event.action == KeyEvent.ACTION_DOWN) {
                    val tempStr = mEditET.text.toString()
                    // 为空不处理
                    if (!TextUtils.isEmpty(tempStr) && tempStr.endsWith("]")) {
                        // Worked example: "hi[smile]" gives lastIndex 2, so the text becomes "hi"
                        // with the cursor at its end; "[ok]" alone gives lastIndex 0 and clears
                        // the field.
                        val lastIndex = tempStr.lastIndexOf("[")
                        // 整体删除末尾的表情标记
                        if (lastIndex != -1) {
                            if (lastIndex == 0) {
                                mEditET.setText("")
                            } else {
                                val endStr = tempStr.removeRange(lastIndex, tempStr.length)
                                mEditET.setText(endStr)
                                mEditET.setSelection(endStr.length)
                            }
                            // Consuming the event stops the default delete from also removing one
                            // character.
                            return@setOnKeyListener true
                        }
                    }
                }
            }
            // Other keys, and text ending in "]" with no "[", fall through to default handling.
            return@setOnKeyListener false
        }
        // The initial text puts the cursor at its end and sets the send style from its trimmed
        // content.
        if (!TextUtils.isEmpty(initText)) {
            mEditET.setText(initText)
            mEditET.setSelection(initText.length)
            setSendStyle(!TextUtils.isEmpty(initText.trim()))
        } else {
            setSendStyle(false)
        }

        // The helper is tied to this fragment and the emoji icon; isFixKeyBoardNoDelay sets its
        // mDelayTime to 0 before fixKeyBoard runs.
        mKeyboardHelper = KeyboardHelper(this, mEmojiIV).apply {
            if (LiveInjectRockManager.isFixKeyBoardNoDelay()) {
                mDelayTime = 0
            }
        }
        mKeyboardHelper?.fixKeyBoard()
    }

    override fun onDestroy() {
        super.onDestroy()
        // clearMessage is called both here and in onDismiss, so it runs on each dismissal and
        // again when the fragment is destroyed.
        mKeyboardHelper?.clearMessage()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Reports the trimmed leftover text, which is "" after a successful send because
        // sendMessage clears the field first.
        mTextChangedListener?.invoke(mEditET.text.toString().trim())
        mKeyboardHelper?.clearMessage()
    }

    /**
     * newInstance calls this, and the listener is held only in this field, not in the arguments.
     */
    fun setMessageSendListener(messageListener: FlowMessageListener?) {
        this.mMessageListener = messageListener
    }

    fun setOnDismissListener(listener: ((text: String) -> Unit)?) {
        this.mTextChangedListener = listener
    }

}
