/*
 * Implements a search input bar: an edit field with delete, search and close buttons, where each
 * user action is forwarded to a callback that the host sets beforehand. Clicks go through a 600 ms
 * throttle. A text watcher caps input at maxLength, toggles the delete button and reports text
 * changes and hint exposure. The fromBack flag, set by searchEditText, ties a programmatic fill to
 * the watcher so that the next blank text skips one hint report. Keyboard display is posted with a
 * delay, then tried through a hide/show pair with a toggle fallback.
 */
package com.valdenix.course.aisearch.sitesearch.view

import android.app.Activity
import android.content.Context
import android.os.SystemClock
import android.text.Editable
import android.text.Selection
import android.text.TextUtils
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView
import com.valdenix.course.databinding.ViewSiteSearchEditLayoutBinding
import com.valdenix.ui.util.AbstractTextWatcher
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.utils.BuglyUtil
import com.callaria.superclass.ktx.R
import com.callaria.superclass.ui.expose.ExposeLogic
import com.callaria.superclass.ui.toast.ToastManager

class SiteSearchEditView : LinearLayout {

    /**
     * Each callback stays null until its setter is called; every invocation uses ?. so an unset
     * callback is skipped silently.
     */
    private var deleteAction: (() -> Unit)? = null
    private var cancelAction: (() -> Unit)? = null
    private var editClickAction: (() -> Unit)? = null
    private var searchAction: ((searchKey : String) -> Unit)? = null
    private var closeAction: (() -> Unit)? = null
    private var editorActionCallback: ((String) -> Unit)? = null
    private var textChangeCallback: ((String) -> Unit)? = null
    private var hintExposeAction: ((String) -> Unit)? = null
    private val binding: ViewSiteSearchEditLayoutBinding
    /**
     * Character cap enforced in afterTextChanged; longer text is cut back to this many characters.
     */
    private val maxLength = 50
    /**
     * Set by searchEditText and cleared by the watcher the first time it sees blank text, which
     * suppresses exactly one hint-exposure report.
     */
    private var fromBack = false

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        binding = ViewSiteSearchEditLayoutBinding.inflate(LayoutInflater.from(getContext()), this)
        addTextWatcher()
        initEditorActionListener()
        binding.searchDeleteView.setThrottledClickListener(600L) {
            handleDeleteClick()
        }
        binding.searchSearchView.setThrottledClickListener(600L) {
            handleSearchClick()
        }
        binding.searchEdittextView.setThrottledClickListener(600L) {
            handleEditClick()
        }
        binding.ivClose.setThrottledClickListener(600L) {
            onCloseClick()
        }
        // The exposure lambda reports the hint only while the field is blank, because a typed
        // query hides the hint.
        ExposeLogic(binding.searchEdittextView) {
            val hint = binding.searchEdittextView.hint.toString()
            if (binding.searchEdittextView.text.isBlank()) {
                hintExposeAction?.invoke(hint)
            }
        }
    }

    /**
     * 点击监听，忽略间隔内的重复点击
     */
    private fun View.setThrottledClickListener(intervalMillis: Long, action: () -> Unit) {
        // The last accepted click time is stored in a view tag, so the throttle state is kept per
        // view. With no tag the time defaults to 0L. Example: clicks at 10,000, 10,400 and 10,700
        // ms run the action, ignore the second (400 ≤ 600), then run again (700 > 600).
        setOnClickListener { view ->
            val lastClickTime = (view.getTag(R.id.fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > intervalMillis) {
                action()
                // The time is recorded after the action runs, so the interval counts from when the
                // action finished.
                view.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }

    private fun addTextWatcher() {
        binding.searchEdittextView.addTextChangedListener(object : AbstractTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                val str = s?.toString() ?: ""
                binding.searchDeleteView.visible(str.isNotEmpty())
                // setText below fires this watcher again with the truncated 50-character text, and
                // that second pass runs the callbacks. Returning here keeps the callbacks from
                // ever seeing the oversize text. Example: a 60-character paste is cut to 50 and a
                // toast is shown, then the nested call reports those 50 characters.
                if (str.length > maxLength) {
                    binding.searchEdittextView.setText(
                        str.substring(
                            0,
                            maxLength
                        )
                    )
                    // Moves the cursor to the end, since setText otherwise leaves the cursor at
                    // the start of the text.
                    Selection.setSelection(
                        binding.searchEdittextView.editableText,
                        binding.searchEdittextView.text.length
                    )
                    val msg = "最多输入" + maxLength + "字"
                    ToastManager.getInstance().showToastCenter(context, msg)
                    return
                }
                textChangeCallback?.invoke(str)
                if (str.isBlank()) {
                    // 返回回填后的清空不触发HINT曝光
                    if (fromBack) {
                        fromBack = false
                    } else {
                        hintExposeAction?.invoke(binding.searchEdittextView.hint.toString())
                    }
                }
            }
        })
    }

    /**
     * Returns whether hiding the keyboard succeeded and only then asks to show it again. A false
     * result makes focusAndShowKeyboard fall back to toggleSoftInput2.
     */
    private fun resetSoftInput(context: Context, view: View): Boolean {
        val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val hideResult = inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        return if (hideResult) {
            inputMethodManager.showSoftInput(view, 0)
            true
        } else {
            false
        }
    }

    private fun onCloseClick() {
        closeAction?.invoke()
    }

    private fun handleEditClick() {
        if (!TextUtils.isEmpty(binding.searchEdittextView.text)) {
            // Shows the delete button and places the cursor at the end of existing text before the
            // keyboard opens.
            binding.searchDeleteView.visibility = VISIBLE
            val text = binding.searchEdittextView.text.toString()
            binding.searchEdittextView.setSelection(text.length)
        }
        openKeyboard()
        editClickAction?.invoke()
    }

    private fun handleSearchClick() {
        searchAction?.invoke(binding.searchEdittextView.text.toString())
    }

    private fun handleDeleteClick() {
        // Clearing the text fires the watcher, which hides the delete button, reports "" to
        // textChangeCallback and may report hint exposure.
        binding.searchEdittextView.setText("")
        openKeyboard()
        deleteAction?.invoke()
    }

    /**
     * 弹起软键盘
     */
    private fun focusAndShowKeyboard() {
        // Focusability is restored first because hideCursor may have turned it off, and the
        // keyboard needs a focused field.
        focusEditText()
        val isResetSoftSuccess = resetSoftInput(context, binding.searchEdittextView)
        if (!isResetSoftSuccess) {
            toggleSoftInput2(context)
        }
    }

    private fun initEditorActionListener() {
        binding.searchEdittextView.setOnEditorActionListener { v, actionId, event ->
            onEditorSearchAction(v, actionId, event)
        }
    }

    private fun onEditorSearchAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Consumes only the keyboard's search action. Any other action returns false, so the edit
        // field handles it as usual.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            editorActionCallback?.invoke(binding.searchEdittextView.text.toString())
            return true
        }
        return false
    }

    /**
     * 输入框获取焦点
     */
    private fun focusEditText() {
        binding.searchEdittextView.apply {
            isFocusable = true
            isFocusableInTouchMode = true
            isCursorVisible = true
            requestFocus()
        }
    }

    private fun toggleSoftInput2(context: Context) {
        // Does nothing unless the context is an Activity whose window already has a decor view.
        if (context is Activity) {
            val activity = context
            if (activity.window.peekDecorView() == null) {
                return
            }

            val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    fun getCurrentHint(): String {
        return binding.searchEdittextView.hint.toString()
    }

    /**
     * Turns off focus and the cursor. openKeyboard and a tap on the field switch them back on
     * through focusEditText.
     */
    fun hideCursor() {
        binding.searchEdittextView.apply {
            isFocusable = false
            isCursorVisible = false
            isFocusableInTouchMode = false
        }
    }

    fun initHint(hint: String) {
        binding.searchEdittextView.hint = hint
    }

    fun openKeyboard() {
        // Showing the keyboard is deferred by 50 ms, and these callers do not wait for it: the
        // delete and edit-click handlers call their callbacks right after this returns.
        binding.searchEdittextView.postDelayed({ focusAndShowKeyboard() }, 50)
    }

    fun searchEditText(str: String?, isFromBack: Boolean = false) {
        // The flag is set before the equality check. If the text is unchanged and no watcher pass
        // runs, the flag stays set until the next blank text.
        fromBack = isFromBack
        if (binding.searchEdittextView.text.toString() == str) {
            MyLogger.d("searchEditText", "searchEditText is same: $str")
            return
        }
        // Goes through the text watcher like typed input, so the length cap and callbacks apply. A
        // null str shows an empty field.
        binding.searchEdittextView.setText(str)
    }


    fun searchEditTextIsEmpty(): Boolean {
        return TextUtils.isEmpty(binding.searchEdittextView.text)
    }

    fun setOnCancelAction(onCancelAction: (() -> Unit)?) {
        this.cancelAction = onCancelAction
    }

    fun setOnCloseAction(onCloseAction: (() -> Unit)?) {
        this.closeAction = onCloseAction
    }

    fun setOnDeleteAction(onDeleteAction: (() -> Unit)?) {
        this.deleteAction = onDeleteAction
    }

    fun setOnEditClick(onEditAction: (() -> Unit)?) {
        this.editClickAction = onEditAction
    }

    fun setOnEditorAction(onEditorAction: ((String) -> Unit)?) {
        editorActionCallback = onEditorAction
    }

    fun setOnSearchAction(onSearchClick: ((String) -> Unit)?) {
        this.searchAction = onSearchClick
    }

    fun setOnSearchEditHintExpose(onSearchEditHintExpose: ((String) -> Unit)?) {
        hintExposeAction = onSearchEditHintExpose
    }

    fun setOnTextChangeExecute(onTextChangeExecute: ((String) -> Unit)?) {
        textChangeCallback = onTextChangeExecute
    }

    /**
     * 读取输入框长度，异常时上报
     */
    fun setSelection() {
        try {
            // Only the field's length is read, and the result is discarded.
            binding.searchEdittextView.length()
        } catch (e: Exception) {
            BuglyUtil.postError(e)
        }
    }

    fun clearViewFocus() {
        binding.searchEdittextView.clearFocus()
    }
}
