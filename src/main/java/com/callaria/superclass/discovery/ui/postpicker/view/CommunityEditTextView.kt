/*
 * A constraint layout that wraps a text field with a character counter, a close button and a
 * confirm button. Typed input first passes an InputFilter, which drops a leading space and strips
 * newlines. A TextWatcher then caps the text at 15 characters, keeps content and the counter in
 * step, and rebinds the confirm button's enabled state and click handler after every change. Close
 * and confirm clicks are debounced through a timestamp kept in the view tag, and both hide the
 * keyboard before calling their callbacks.
 */
package com.callaria.superclass.discovery.ui.postpicker.view

import android.content.Context
import android.os.SystemClock
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import androidx.constraintlayout.widget.ConstraintLayout
import com.callaria.superclass.discovery.databinding.ViewCommunityEditTextLayoutBinding
import com.callaria.superclass.discovery.statistic.trackApplyBtnClick
import com.callaria.superclass.gtui.widget.toast.GTUIToastManager
import com.callaria.superclass.ktx.R
import kotlin.jvm.JvmOverloads

class CommunityEditTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: ViewCommunityEditTextLayoutBinding =
        ViewCommunityEditTextLayoutBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Set by updateCount and onLimitExceeded, so it mirrors the field's text up to 15 characters.
     */
    var content = ""
    /**
     * Feeds only the counter and toast text and the substring in onLimitExceeded; the truncation
     * check in onTextChanged uses its own literal 15.
     */
    private var maxLength = 15
    /**
     * While set, the watcher callback fired by the nested setText goes to updateCount instead of
     * truncating again.
     */
    private var isTruncating = false //记录是否正在裁剪
    var onCloseClickListener: (() -> Unit)? = null
    var onNextClickListener: (() -> Unit)? = null

    init {
        // 600ms 内的重复点击忽略
        binding.ivClose.setOnClickListener { view ->
            val lastClickTime = (view.getTag(R.id.fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                hideKeyboard()
                onCloseClickListener?.invoke()
                // The time is stored only for accepted clicks, so the 600 ms window counts from
                // the last handled click.
                view.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }

        initEditListener()
    }

    //限制输入框只能输入15个字符
    private fun initEditListener() {
        val inputFilter = InputFilter { source, start, end, dest, dstart, dend ->
            if (dstart == 0 && source == ' '.toString()) {
                return@InputFilter ""
            }
            if (source.toString().contains("\n")) {
                // For example, pasting "ab\ncd" inserts "abcd"; returning null below keeps the
                // source unchanged.
                return@InputFilter source.toString().replace("\n", "")
            }
            null
        }
        binding.tvEdit.filters = arrayOf(inputFilter)
        binding.tvEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // For example, pasting text that makes the length 18 keeps the first 15 characters
                // and puts the cursor at 15.
                if (!isTruncating && s != null && s.length > 15) {
                    isTruncating = true
                    // 裁剪文本到最大长度
                    val truncatedText = s.subSequence(0, 15).toString()
                    // This fires the watcher again; with isTruncating set, that nested call runs
                    // updateCount with the 15 characters.
                    binding.tvEdit.setText(truncatedText)
                    binding.tvEdit.setSelection(15) // 保持光标在最后

                    onLimitExceeded(truncatedText)
                    isTruncating = false
                } else {
                    updateCount(s.toString())
                }
            }

            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    if (s.isNotEmpty()) {
                        // The click handler is replaced on each change: non-empty text gets one
                        // that tracks, hides the keyboard and calls onNextClickListener.
                        binding.btConfirm.setEnable(true)
                        binding.btConfirm.setOnClickListener { view ->
                            val lastClickTime = (view.getTag(R.id.fastClickKey) ?: 0L) as Long
                            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                                trackApplyBtnClick("wordmap2-contentedit")
                                hideKeyboard()
                                onNextClickListener?.invoke()
                                view.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                            }
                        }
                    } else {
                        binding.btConfirm.setEnable(false)
                        // For empty text the handler only records the click time, so clicks do
                        // nothing else.
                        binding.btConfirm.setOnClickListener { view ->
                            val lastClickTime = (view.getTag(R.id.fastClickKey) ?: 0L) as Long
                            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                                view.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                            }
                        }
                    }
                }
            }
        })
    }

    //超出最大字符数
    private fun onLimitExceeded(inputText: String) {
        GTUIToastManager.showToast("字数上限${maxLength}个字")
        // 初始化为限制长度
        binding.tvCount.text = "${maxLength}  / $maxLength"
        content = inputText.subSequence(0, maxLength).toString()
    }

    //更新内容和数字
    private fun updateCount(inputText: String) {
        content = inputText
        // For example, "hello" shows "5 / 15".
        binding.tvCount.text = "${inputText.length} / $maxLength"
    }

    //隐藏键盘
    fun hideKeyboard() {
        val view = this
        val imm =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(view.binding.tvEdit.windowToken, 0)
    }

    fun clearEdit() {
        // setText fires the watcher, which disables confirm; updateCount then sets content to ""
        // and the counter to "0 / 15".
        binding.tvEdit.setText("")
        updateCount("")
    }

    //控制键盘弹出
    fun focus() {
        val view = this
        view.binding.tvEdit.requestFocus()
        // 手动触发键盘弹出
        view.binding.tvEdit.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val imm =
                    context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                imm?.showSoftInput(view.binding.tvEdit, InputMethodManager.SHOW_IMPLICIT)

                view.binding.tvEdit.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }
}
