/*
 * Wraps a search input with delete and search buttons and forwards its events to optional
 * callbacks set by the setOn methods. Every text edit goes through a watcher that toggles the
 * delete button, cuts input beyond 50 characters and reports text within the limit. A search from
 * the button or the keyboard's search action is submitted only when the trimmed text is non-empty,
 * after the keyboard is hidden and focus is dropped.
 */
package com.valdenix.course.ui.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.valdenix.course.databinding.ViewSearchEditViewV2Binding
import com.callaria.superclass.ui.toast.ToastManager

class SearchEditView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Passing this as root attaches the inflated layout directly to the view.
     */
    private val binding = ViewSearchEditViewV2Binding.inflate(
        LayoutInflater.from(context), this
    )

    companion object {
        // 输入框文本长度限制
        const val MAX_SEARCH_LENGTH = 50
    }


    private var searchAction: ((String) -> Unit)? = null
    private var cancelAction: (() -> Unit)? = null
    private var textChangeAction: ((String) -> Unit)? = null
    private var focusChangeAction: ((Boolean) -> Unit)? = null
    private var searchDeleteClickAction: (() -> Unit)? = null

    init {
        setupView()
    }

    /**
     * 限制输入长度
     */
    private fun limitInputLength(content: String) {
        // Example: pasting 53 characters sets the first 50 and moves the cursor to the end.
        // setText fires the watcher again with 50 characters, and that pass reports them.
        if (content.length > MAX_SEARCH_LENGTH) {
            binding.searchEdittextView.apply {
                setText(content.take(MAX_SEARCH_LENGTH))
                setSelection(text.length)
            }
            ToastManager.getInstance()
                .showToastCenter(context, "最多输入${MAX_SEARCH_LENGTH}字")
        }
    }

    private fun setupView() {
        // 删除按钮点击
        binding.searchDeleteView.setOnClickListener {
            // Clearing fires the watcher with empty text, so the delete button hides and the text
            // callback gets an empty string before the delete callback runs.
            binding.searchEdittextView.text.clear()
            searchDeleteClickAction?.invoke()
        }

        // 搜索按钮点击
        binding.btnSearch.setOnClickListener {
            submitSearch()
        }

        // 键盘搜索事件
        binding.searchEdittextView.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                submitSearch()
                // Returning true consumes the search action, and other actions fall through to
                // default handling.
                true
            } else false
        }

        // 输入文本变化
        binding.searchEdittextView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val content = s?.toString() ?: ""
                binding.searchDeleteView.isVisible = !s.isNullOrEmpty()

                limitInputLength(content)
                // The over-long pass is skipped here, so only the cut text from the nested call is
                // reported.
                if (content.length <= MAX_SEARCH_LENGTH) textChangeAction?.invoke(content)
            }
        })

        // 焦点变化
        binding.searchEdittextView.setOnFocusChangeListener { _, hasFocus ->
            focusChangeAction?.invoke(hasFocus)
        }
    }

    /**
     * 清楚搜索内容
     */
    fun clearInput() {
        binding.searchEdittextView.text.clear()
    }

    /**
     *获取输入框文本
     */
    fun getText(): String {
        return binding.searchEdittextView.text.toString()
    }

    private fun submitSearch() {
        val keyword = binding.searchEdittextView.text.toString().trim()
        // Whitespace-only input is ignored, and the callback receives the trimmed keyword.
        if (keyword.isEmpty()) return

        // 搜索前收起键盘
        hideKeyboard()
        // 搜索时退出焦点状态
        binding.searchEdittextView.clearFocus()
        searchAction?.invoke(keyword)
    }


    /**
     * 隐藏键盘
     */
    fun hideKeyboard() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(windowToken, 0)
    }


    /**
     * 失去焦点并收起键盘
     */
    fun onDismiss() {
        // Clears focus from within this layout, which includes the input.
        clearFocus()
        hideKeyboard()
    }

    fun showKeyboard() {
        // The input is focused first so the input method has a target view.
        binding.searchEdittextView.requestFocus()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(
            binding.searchEdittextView,
            InputMethodManager.SHOW_IMPLICIT
        )
    }

    // --- 回调设置方法 ---

    fun setOnSearchAction(listener: (String) -> Unit) {
        searchAction = listener
    }

    fun setOnCancelAction(listener: () -> Unit) {
        cancelAction = listener
    }

    fun setHint(hint: String) {
        binding.searchEdittextView.hint = hint
    }

    /**
     * Accepts null, which stops text reports.
     */
    fun setOnTextChangeExecute(onTextChangeAction: ((String) -> Unit)?) {
        textChangeAction = onTextChangeAction
    }

    fun setOnFocusChangeAction(listener: (Boolean) -> Unit) {
        focusChangeAction = listener
    }

    fun setOnSearchDeleteClickAction(listener: () -> Unit) {
        searchDeleteClickAction = listener
    }
}
