/*
 * Builds a search bar from an inflated layout: an input field with delete, cancel, search and
 * consult buttons. User actions leave through nullable lambda fields that the host assigns with
 * the setOn... setters, and any callback left unset is skipped. A text watcher caps input at
 * maxLength, toggles the delete button, forwards the text and reports hint exposure when the field
 * becomes blank. The suppressHintExpose flag lets searchEditText skip one such report. The view
 * listens on EventBus only while attached to a window, and answers SearchEmptyCustomerEvent by
 * reporting and opening customer service.
 */
package com.valdenix.ui.view

import android.app.Activity
import android.content.Context
import android.os.SystemClock
import android.text.Editable
import android.text.Selection
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView

import com.valdenix.ui.util.AbstractTextWatcher
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.statistical.UploadHubbleStatistical
import com.callaria.superclass.base.utils.BuglyUtil
import com.callaria.superclass.common.home.event.SearchEmptyCustomerEvent
import com.callaria.superclass.common.util.NavigationUtils
import com.callaria.superclass.ktx.R
import com.callaria.superclass.ui.databinding.ViewSearchEditLayoutBinding
import com.callaria.superclass.ui.expose.ExposeLogic
import com.callaria.superclass.ui.toast.ToastManager

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SearchEditView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var textChangeCallback: ((String) -> Unit)? = null
    private var editorActionCallback: ((String) -> Unit)? = null
    private var deleteCallback: (() -> Unit)? = null
    private var cancelCallback: (() -> Unit)? = null
    private var editCallback: (() -> Unit)? = null
    private var searchCallback: ((String) -> Unit)? = null

    private var hintExposeCallback: ((String) -> Unit)? = null
    /**
     * Set by searchEditText and cleared only by the next blank-text pass of the watcher, so a
     * non-blank call with isFromBack true keeps it pending until the field is next emptied.
     */
    private var suppressHintExpose = false

    private val maxLength = 50

    /**
     * Inflating with this as parent attaches the layout's children to this LinearLayout, so every
     * control below is reached only through binding.
     */
    private val binding: ViewSearchEditLayoutBinding =
        ViewSearchEditLayoutBinding.inflate(LayoutInflater.from(context), this)

    init {
        addTextWatcher()
        setupEditorAction()
        setSafeClick(binding.searchDeleteView) {
            clearText() // 清除文本
        }
        setSafeClick(binding.searchCancelView) {
            cancelCallback?.invoke()
        }
        setSafeClick(binding.searchSearchView) {
            handleSearchClick()
        }
        setSafeClick(binding.searchEdittextView) {
            handleEditClick()
        }
        setSafeClick(binding.consultIcon) {
            // Reporting runs before navigation so the report carries the text that is also passed
            // on as the phone value.
            uploadSearchWords(context)
            navigateToCustomService("searchresult")
        }

        // 提示曝光
        ExposeLogic(binding.searchEdittextView) {
            val exposeText = binding.searchEdittextView.hint.toString()
            if (binding.searchEdittextView.text.isBlank()) {
                // 没有输入内容
                hintExposeCallback?.invoke(exposeText)
            }
        }
    }

    /**
     * 防止快速重复点击：距上次点击超过 600 毫秒才执行 [action]
     */
    private fun setSafeClick(view: View, action: () -> Unit) {
        // The last accepted click time is kept as a tag on each view, so each button has its own
        // 600 ms window. With no tag the time reads as 0, so the first click passes. Example:
        // clicks at 1000 and 1400 ms differ by 400, which is not over 600, so the second is
        // dropped.
        view.setOnClickListener {
            val lastClickTime = (it.getTag(R.id.fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                action()
                // The time is stored after action runs, so a slow action pushes the window later.
                it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }

    /**
     * 添加文本变化监听器
     */
    private fun addTextWatcher() {
        binding.searchEdittextView.addTextChangedListener(object : AbstractTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                val text = s?.toString() ?: ""
                // 控制删除按钮的显示/隐藏
                binding.searchDeleteView.visible(text.isNotEmpty())
                // 限制文本长度
                if (text.length > maxLength) {
                    // setText fires this watcher again with the 50-character text. That nested
                    // pass shows the delete button and calls textChangeCallback, and the outer
                    // pass then returns. Example: pasting 60 characters gives one callback with
                    // the first 50 and one toast.
                    binding.searchEdittextView.setText(text.substring(0, maxLength))
                    // setText leaves the cursor at the start, so it is moved to the end of the cut
                    // text.
                    Selection.setSelection(
                        binding.searchEdittextView.editableText, binding.searchEdittextView.text.length
                    )
                    val toastText = "最多输入${maxLength}字"
                    ToastManager.getInstance().showToastCenter(context, toastText)
                    return
                }
                // 调用文本变化回调
                textChangeCallback?.invoke(text)
                // 如果用户清空内容，记录搜索框提示词曝光
                if (text.isBlank()) {// 没有输入内容
                    // A blank text consumes the flag without reporting, so one suppression covers
                    // exactly one blank event.
                    if (suppressHintExpose) {
                        suppressHintExpose = false
                    } else {
                        hintExposeCallback?.invoke(binding.searchEdittextView.hint.toString())
                    }
                }
            }
        })
    }

    /**
     * 跳转客服页
     */
    internal fun navigateToCustomService(targetFrom: String) {
        val source = "${IAppContext.get().getDefaultCustomServiceSource()}_$targetFrom"
        // Navigation needs an Activity, so inside any other context this does nothing. The source
        // is the default custom service source joined to targetFrom with an underscore.
        if (context is Activity) {
            val phone = binding.searchEdittextView.text.toString()
            NavigationUtils.navigateToCustomService(context as Activity, source, phone)
        }
    }

    private fun hideSoftInputAndCheck(context: Context, v: View): Boolean {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        val windowToken = v.windowToken
        // Returns true only when the hide call reports success, and in that case the keyboard is
        // shown again for v. A false result makes requestFocusAndShowKeyboard call showKeyboard
        // itself.
        val hidden = imm.hideSoftInputFromWindow(windowToken, 0)
        var result = false
        if (hidden) {
            imm.showSoftInput(v, 0)
            result = true
        }
        return result
    }

    /**
     * 编辑框被点击事件
     */
    internal fun handleEditClick() {
        // 如果 EditText 有内容，则显示删除按钮
        val hasEdit = !TextUtils.isEmpty(binding.searchEdittextView.text)
        if (hasEdit) {
            binding.searchDeleteView.setVisibility(View.VISIBLE)
            val editText = binding.searchEdittextView.getText().toString()
            // Moves the cursor to the end so a tap lands after existing text.
            binding.searchEdittextView.setSelection(editText.length)
        }
        // 打开键盘
        openKeyboard()

        // 调用点击回调
        editCallback?.invoke()
    }

    /**
     * 搜索按钮点击事件
     */
    internal fun handleSearchClick() {
        // 调用搜索回调并传递当前输入内容
        searchCallback?.invoke(binding.searchEdittextView.text.toString())
    }

    /**
     * 清除输入内容
     */
    internal fun clearText() {
        // Clearing runs the watcher with blank text, which hides the delete button, passes an
        // empty string to textChangeCallback and may report hint exposure. All of that happens
        // before the IME toggle and deleteCallback.
        binding.searchEdittextView.setText("")
        toggleSoftInput3(context)
        deleteCallback?.invoke()
    }

    /**
     * 聚焦输入框并弹出键盘
     */
    private fun requestFocusAndShowKeyboard() {
        // Focusability is restored first because hideCursor may have turned it off, and
        // requestFocus fails on a view that cannot take focus.
        focusEditText()
        if (!hideSoftInputAndCheck(context, binding.searchEdittextView)) {
            Log.e("swc123", "openKeyboard")
            showKeyboard()
        }
    }

    /**
     * 上报用户输入内容
     * @param activity 当前页面
     */
    private fun uploadSearchWords(activity: Context) {
        UploadHubbleStatistical.getInstance().put(
            "search_words", binding.searchEdittextView.text.toString()
        ).commit(activity, "10519222734972928")
    }

    /**
     * 上报空用户搜索
     * @param activity 当前页
     */
    private fun uploadEmptyCustomerSearch(activity: Context) {
        UploadHubbleStatistical.getInstance().put(
            "search_words", binding.searchEdittextView.text.toString()
        ).commit(activity, "10519223386466304")
    }

    /**
     * 空用户回调
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: SearchEmptyCustomerEvent) {
        uploadEmptyCustomerSearch(context)
        navigateToCustomService(event.jumpSource)
    }

    // 设置 EditorActionListener，当用户点击键盘上的“搜索”按钮时触发
    private fun setupEditorAction() {
        binding.searchEdittextView.setOnEditorActionListener { v, actionId, event ->
            onEditorActionKey(v, actionId, event)
        }
    }

    /**
     * 编辑器动作监听
     * @param v TextView
     * @param actionId 动作 ID
     * @param event 事件
     * @return 处理结果
     */
    private fun onEditorActionKey(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Returning true consumes the search action. Any other action returns false so the field's
        // default handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // 调用编辑器动作回调，并传递当前输入内容
            editorActionCallback?.invoke(binding.searchEdittextView.text.toString())
            return true
        }
        return false
    }

    /**
     * 获取焦点并显示光标
     */
    private fun focusEditText() {
        binding.searchEdittextView.isFocusable = true
        binding.searchEdittextView.isFocusableInTouchMode = true
        binding.searchEdittextView.isCursorVisible = true // 恢复光标
        binding.searchEdittextView.requestFocus()
    }

    /**
     * 切换输入法
     * @param context 上下文
     */
    private fun toggleSoftInput3(context: Context) {
        if (context is Activity) {
            val activity = context
            // The toggle happens only when the activity's decor view already exists; with no
            // Activity context nothing happens.
            val currentFocus = activity.window.peekDecorView()
            if (currentFocus != null) {
                val inputMethodManager =
                    activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
    }

    /**
     * 设置输入框文本
     */
    fun searchEditText(str: String?, isFromBack: Boolean = false) {
        // The flag is set before the equality check, so it stays set even when the text is
        // unchanged.
        suppressHintExpose = isFromBack
        if (binding.searchEdittextView.text.toString() == str) {
            MyLogger.d("searchEditText", "searchEditText is same: $str")
            return
        }
        // Skipping equal text above avoids a watcher pass, and with it a duplicate
        // textChangeCallback.
        binding.searchEdittextView.setText(str)
    }

    /**
     * 清除焦点
     */
    fun clearViewFocus() {
        binding.searchEdittextView.clearFocus()
    }

    /**
     * 设置搜索容器是否显示
     * @param display 是否显示
     */
    fun displaySearchContainer(display: Boolean) {
        if (display) {
            binding.llSearchContainer.visible()
        } else {
            binding.llSearchContainer.gone()
        }
    }

    fun getCurrentHint(): String {
        return binding.searchEdittextView.hint.toString()
    }

    /**
     * 禁止 EditText 获取焦点并隐藏光标
     */
    fun hideCursor() {
        // Undone by focusEditText, which openKeyboard reaches through requestFocusAndShowKeyboard.
        binding.searchEdittextView.isFocusable = false
        binding.searchEdittextView.isCursorVisible = false // 隐藏光标
        binding.searchEdittextView.isFocusableInTouchMode = false
    }

    /**
     * 隐藏键盘
     */
    fun hideKeyboard() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.searchEdittextView.windowToken, 0)
    }

    /**
     * 隐藏返回按钮
     */
    fun hideReturnButton() {
        binding.searchCancelView.gone()
    }

    fun initHint(hint: String) {
        binding.searchEdittextView.setHint(hint)
    }

    override fun onAttachedToWindow() {
        // Registering on attach and unregistering on detach pairs the subscription with the window
        // lifetime, so a detached view gets no events.
        EventBus.getDefault().register(this)
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        EventBus.getDefault().unregister(this)
        super.onDetachedFromWindow()
    }

    /**
     * 打开键盘
     */
    fun openKeyboard() {
        // The 250 ms delay runs on the field's message queue. A call made just before detach can
        // still run afterwards.
        binding.searchEdittextView.postDelayed({
            requestFocusAndShowKeyboard()
        }, 250)
    }

    /**
     * 控制客服图标的可见性
     */
    fun setConsultIconVisible(visibility: Int) {
        // Takes a raw View visibility constant such as View.GONE, not a Boolean.
        binding.consultIcon.visibility = visibility
    }

    /**
     * 设置取消按钮点击监听器
     */
    fun setOnCancelAction(onCancelAction: (() -> Unit)?) {
        cancelCallback = onCancelAction
    }

    /**
     * 设置清除文本监听器
     * @see clearText
     */
    fun setOnDeleteAction(onDeleteAction: (() -> Unit)?) {
        deleteCallback = onDeleteAction
    }

    /**
     * 设置编辑框点击监听器
     * @see handleEditClick
     */
    fun setOnEditClick(onEditAction: (() -> Unit)?) {
        editCallback = onEditAction
    }

    /**
     * 设置编辑器动作监听
     * @see onEditorActionKey
     */
    fun setOnEditorAction(onEditorAction: ((String) -> Unit)?) {
        editorActionCallback = onEditorAction
    }

    /**
     * 设置搜索按钮点击监听器
     */
    fun setOnSearchAction(onSearchClick: ((String) -> Unit)?) {
        searchCallback = onSearchClick
    }

    /**
     * 设置搜索框提示词控件曝光监听器
     */
    fun setOnSearchEditHintExpose(onSearchEditHintExpose: ((String) -> Unit)?) {
        hintExposeCallback = onSearchEditHintExpose
    }

    /**
     * 设置文本变化监听器
     * @see addTextWatcher
     */
    fun setOnTextChangeExecute(onTextChangeExecute: ((String) -> Unit)?) {
        textChangeCallback = onTextChangeExecute
    }

    /**
     * 设置光标位置至末尾
     */
    fun setSelection() {
        // Any exception from setSelection is reported through BuglyUtil.postError instead of being
        // thrown to the caller.
        try {
            binding.searchEdittextView.setSelection(binding.searchEdittextView.length())
        } catch (exception: Exception) {
            BuglyUtil.postError(exception)
        }
    }

    /**
     * 显示键盘
     */
    fun showKeyboard() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Focus is requested after the show request, so the two calls run in the reverse order
        // from requestFocusAndShowKeyboard.
        imm.showSoftInput(binding.searchEdittextView, 0)
        binding.searchEdittextView.requestFocus()
    }
}
