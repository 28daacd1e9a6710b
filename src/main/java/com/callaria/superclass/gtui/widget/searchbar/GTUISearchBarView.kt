/*
 * A search bar view that inflates its layout, styles its children from the attribute set through a
 * style controller, and wires the input, search and clear behaviour. Typing shows the clear
 * button, divider and search button. Searching passes the trimmed text to the listener set with
 * searchCallback and hides the divider and search button. Clearing empties the field and reports
 * an empty string. The keyboard helpers focus the field first, then post the keyboard request.
 */
package com.callaria.superclass.gtui.widget.searchbar

import android.app.Activity
import android.content.Context
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.constraintlayout.widget.ConstraintLayout
import com.callaria.superclass.common.util.KeyboardUtils
import com.callaria.superclass.gtui.attr.AbstractGTUIComponentSelfDefineAttrs
import com.callaria.superclass.gtui.attr.GTUISearchBarSelfAttrImpl
import com.callaria.superclass.gtui.controller.GTUIComponentStyleController
import com.callaria.superclass.ui.R
import com.callaria.superclass.ui.databinding.GtuiSearchBarLayoutBinding
import com.callaria.superclass.ktx.R as KtxR

/**
 * A non-blank hint passed here takes priority over the hint text from the style attributes.
 */
class GTUISearchBarView @JvmOverloads constructor(
    context: Context,
    val attrs: AttributeSet? = null,
    val defStyleAttr: Int = R.attr.gtui_search_bar_style,
    val hint: String? = null
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Stays null until searchCallback is called; it receives the trimmed query on search, or "" on
     * clear.
     */
    private var searchListener: ((String) -> Unit)? = null
    private val binding = GtuiSearchBarLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Built lazily, but first used in init, which runs after binding is inflated.
     */
    private val controller by lazy {
        GTUIComponentStyleController(GTUISearchBarSelfAttrImpl(context, attrs, defStyleAttr), binding.root)
    }

    init {
        // Styles the views from the resolved attributes, then recycles the returned object
        // straight away.
        controller.obtainSelfAttrValue {
            initSefAttrValue(it)
        }.recycle()
    }

    /**
     * Only GTUISearchBarSelfAttrImpl is handled; any other attribute type leaves the views
     * unstyled and without listeners.
     */
    private fun initSefAttrValue(abstractAttr: AbstractGTUIComponentSelfDefineAttrs) {
        (abstractAttr as? GTUISearchBarSelfAttrImpl)?.let { attrImpl ->
            binding.apply {
                controller.setBackground(attrImpl.activeBgColor)
                editText.setTextColor(attrImpl.inputTextColor)
                // A hint of only spaces counts as blank, so the styled hintText is used instead.
                editText.hint = if (!hint.isNullOrBlank()) hint else attrImpl.hintText
                editText.setHintTextColor(attrImpl.activePlaceholderTextColor)
                searchButton.setTextColor(attrImpl.buttonTextColor)
                searchButton.text = attrImpl.searchBtnTitle
                dividerLine.setBackgroundColor(attrImpl.dividerColor)

                // 点击事件
                editText.fastClick {
                    focusEditText()
                    editText.post {
                        // A false result means no keyboard was hidden, so the keyboard is toggled
                        // instead.
                        hideSoftInput(context, editText).let {
                            if (!it) {
                                toggleSoftInput4(context)
                            }
                        }
                    }
                }

                // 文本变化监听
                editText.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                    override fun afterTextChanged(s: Editable?) {
                        // The length is untrimmed, so a single space still shows the clear button;
                        // deleting the last character hides it again.
                        s.toString().length.let {
                            clearButton.visibility = if (it > 0) View.VISIBLE else View.GONE
                        }
                        // Any edit brings back the divider and search button that a search hid.
                        dividerLine.visibility = View.VISIBLE
                        searchButton.visibility = View.VISIBLE
                    }
                })

                searchButton.fastClick {
                    val inputString = editText.text.toString().trim()
                    // Whitespace-only input such as "  " trims to empty, so nothing is reported
                    // and the views stay as they are.
                    if (inputString.isNotEmpty()) {
                        editText.clearFocus()
                        dividerLine.visibility = View.GONE
                        searchButton.visibility = View.GONE
                        searchListener?.invoke(inputString)
                    }
                }
                clearButton.fastClick {
                    editText.setText("")
                    dividerLine.visibility = View.VISIBLE
                    searchButton.visibility = View.VISIBLE
                    // Focus is requested again so the user can type straight after clearing.
                    if (!editText.isFocused) {
                        editText.requestFocus()
                    }
                    searchListener?.invoke("")
                }
            }
        }
    }

    // 防止快速重复点击：距上次有效点击不超过 600ms 时忽略
    private fun View.fastClick(action: () -> Unit) {
        // The view tag holds the time of the last accepted click, read as 0 when unset. For
        // example, with the last click at 10,000 ms, a click at 10,500 is ignored and one at
        // 10,601 runs. The time is stored only after the action runs, so ignored clicks do not
        // extend the window.
        setOnClickListener { view ->
            val lastClickTime = (view.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                action()
                view.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }

    /**
     * Returns true only when a keyboard was actually hidden, after asking for it to be shown
     * again.
     */
    private fun hideSoftInput(context: Context, v: View): Boolean {
        val imm: InputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (imm.hideSoftInputFromWindow(v.windowToken, 0)) {
            imm.showSoftInput(v, 0)
            return true
        }
        return false
    }

    /**
     * Focusability is restored first because hideCursor may have turned it off, and an unfocusable
     * view ignores requestFocus.
     */
    private fun focusEditText() {
        binding.editText.apply {
            isFocusable = true
            isFocusableInTouchMode = true
            isCursorVisible = true
            requestFocus()
        }
    }

    fun clearInput() {
        binding.editText.setText("") // 输入框文字置空
    }

    /**
     * Once called, focusEditText must run before the field can take focus again.
     */
    fun hideCursor() {
        binding.editText.apply {
            isFocusable = false
            isCursorVisible = false
            isFocusableInTouchMode = false
        }
    }

    /**
     * Text of only whitespace counts as not inputting.
     */
    fun isInputting(): Boolean {
        val text = binding.editText.text?.toString()?.trim() ?: ""
        return text.isNotEmpty()
    }

    fun searchCallback(callback: ((String) -> Unit)?) {
        searchListener = callback
    }

    /**
     * Does nothing unless the context is an Activity whose decor view already exists.
     */
    private fun toggleSoftInput4(context: Context) {
        if (context is Activity && context.window.peekDecorView() != null) {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    fun showCursorAndKeyboard() {
        focusEditText()
        // Posted so the keyboard request runs after the focus change has been processed.
        binding.editText.post {
            ensureKeyboardVisible()
        }
    }

    private fun ensureKeyboardVisible() {
        hideSoftInput(context, binding.editText).let {
            if (!it) {
                toggleSoftInput4(context)
            }
        }
    }

    // 隐藏键盘
    fun hideKeyboard() {
        // Hiding is delegated to the shared keyboard utility rather than the local helpers.
        KeyboardUtils.hideKeyboard(context, binding.editText)
    }
}
