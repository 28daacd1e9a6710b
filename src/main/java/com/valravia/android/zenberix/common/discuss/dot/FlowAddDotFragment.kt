/*
 * Shows a bottom-anchored dialog where the user writes a note of at most 30 characters, inserts
 * "#" markers and picks suggested labels before saving. Each text change goes through
 * setTextChangeStyle, which restyles the save button and counter and then lets
 * searchLabelsWhenNeed decide whether to call the searchLabel callback. The host answers by
 * calling updateLabels, which fills the horizontal list through labelAdapter. Picking a label or
 * tapping the prefix button rewrites the text around the cursor. Saving hands labels and trimmed
 * content to saveDotInfo and then dismisses. The view fields are only filled by initView during
 * initCreate, so they stay null before then.
 */
package com.valravia.android.zenberix.common.discuss.dot

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.TextView
import android.content.DialogInterface

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.baijiahulian.live.ui.flow.util.ext.toastCenter
import com.baijiahulian.live.ui.flow.utils.ext.dp
import com.baijiahulian.live.ui.flow.utils.ext.onSimpleTextChanged
import com.valravia.android.zenberix.common.discuss.FlowBaseDialogFragment
import com.valravia.android.zenberix.common.discuss.dot.adapter.DotLabelAdapter
import com.valravia.android.zenberix.common.discuss.dot.decoration.DotLabelItemDecoration
import com.valravia.android.zenberix.common.support.rock.LiveInjectRockManager
import com.valravia.android.zenberix.common.support.tracker.Tracker
import com.valravia.android.zenberix.common.support.tracker.Tracker4Flow
import com.valravia.android.zenberix_basesdk.R
import com.valravia.android.zenberix_basesdk.util.EditTextMaxLimitFilter
import com.valravia.android.zenberix_basesdk.util.KeyboardHelper
import com.valravia.android.zenberix_basesdk.util.checkPageSafe
import com.valravia.android.zenberix_basesdk.util.safeClickListener

/**
 *  标记编辑页
 */
class FlowAddDotFragment : FlowBaseDialogFragment() {
    companion object {
        private const val INIT_TEXT = "init_text"
        /**
         * One limit shared by the input filter, the toasts in insertPrefix and onSelectLabel, the
         * counter text and the cursor clamp in setETSafeSelection.
         */
        private const val MAX_COUNT = 30

        /**
         * The text is kept in arguments and read back in initCreate; the empty default leaves the
         * field blank.
         */
        fun newInstance(initText: String = "") = FlowAddDotFragment().apply {
            arguments = Bundle().apply {
                putString(INIT_TEXT, initText)
            }
        }
    }

    /**
     * Host-provided callbacks: saveDotInfo receives the label list and trimmed content,
     * searchLabel receives the prefix and whether the query came from initCreate, and
     * onDismissListener runs from onDismiss.
     */
    var saveDotInfo: ((labels: List<String>, content: String) -> Unit)? = null
    var searchLabel: ((prefix: String, isInit: Boolean) -> Unit)? = null
    var onDismissListener: (() -> Unit)? = null

    /**
     * The RecyclerView is wired with layout manager, decoration and adapter only on first access,
     * so usedLabelRV must already be found by initView when updateLabels first runs.
     */
    private val labelAdapter: DotLabelAdapter by lazy {
        DotLabelAdapter { selectLabel ->
            onSelectLabel(selectLabel)
        }.apply {
            usedLabelRV?.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            usedLabelRV?.addItemDecoration(DotLabelItemDecoration())
            usedLabelRV?.adapter = this
        }
    }

    /**
     * True when the last search used an empty prefix, so repeated empty-prefix searches are
     * skipped.
     */
    private var lastQueryRecommend = false
    private var inputContainerCL: View? = null
    private var editET: AppCompatEditText? = null
    private var maxCountTV: AppCompatTextView? = null
    private var dotSaveTV: AppCompatTextView? = null
    private var dotSaveFL: FrameLayout? = null
    private var labelPrefixTV: AppCompatTextView? = null
    private var usedLabelRV: RecyclerView? = null
    private var mKeyboardHelper: KeyboardHelper? = null


    /**
     * 键盘高度修正时，强制调整输入区布局
     */
    private fun forceFixLayout() {
        // Runs from KeyboardHelper's onCorrectHeight: adds 8dp bottom padding and drops the bottom
        // constraint of label_pre_fl; errors are sent to Tracker instead of propagating.
        inputContainerCL?.let { container ->
            container.setPadding(0, 0, 0, 8.dp)
            if (container is ConstraintLayout) {
                try {
                    ConstraintSet().also {
                        it.clone(container)
                        it.clear(R.id.label_pre_fl, ConstraintSet.BOTTOM)
                        it.applyTo(container)
                    }
                } catch (e: Exception) {
                    Tracker.e(e).trackToBizTable()
                }
            }
        }
    }

    /**
     * 设置界面
     */
    private fun initView(root: View) {
        inputContainerCL = root.findViewById(R.id.dot_input_container_cl)
        editET = root.findViewById(R.id.dot_edit_et)
        maxCountTV = root.findViewById(R.id.max_count_tv)
        // The click goes through safeClickListener, and setTextChangeStyle enables this frame only
        // while the text is not empty.
        dotSaveFL = root.findViewById<FrameLayout>(R.id.dot_save_fl).apply {
            safeClickListener {
                saveDotInfo()
            }
        }
        dotSaveTV = root.findViewById(R.id.dot_save_tv)
        root.findViewById<View>(R.id.label_pre_fl).setOnClickListener {
            insertPrefix()
        }
        labelPrefixTV = root.findViewById(R.id.custom_label_prefix_tv)
        usedLabelRV = root.findViewById(R.id.used_label_rv)
    }

    /**
     * 插入#
     */
    private fun insertPrefix() {
        val text = editET?.text?.toString() ?: ""
        // 获取当前光标位置
        val selectionIndex = touchETSelectionIndex()
        // selectionStart can be -1 with no selection, so this keeps both substring calls in range.
        if (selectionIndex < 0 || selectionIndex > text.length) return
        val preText = text.substring(0, selectionIndex)
        val endText = text.substring(selectionIndex, text.length)
        val newText = "${preText}#${endText}"
        // The text is built first and the length is checked afterwards. For example, "abcdef" with
        // the cursor at 3 becomes "abc#def" with the cursor at 4, but 30 existing characters would
        // give 31 and only the toast is shown.
        if (newText.length > MAX_COUNT) {
            context?.toastCenter("最多输入${MAX_COUNT}个字符")
            return
        }
        editET?.setText(newText)
        //光标向后移动
        val newSelection = selectionIndex + 1
        // selectionIndex is at most text.length, so newSelection never passes newText.length;
        // setETSafeSelection still clamps it to 30.
        if (newSelection <= newText.length) {
            setETSafeSelection(newSelection)
        } else {
            setETSafeSelection(newText.length)
        }
    }

    /**
     * 选择已有标签，同步到输入框
     */
    private fun onSelectLabel(selectLabel: String) {
        val text = editET?.text?.toString() ?: ""
        // The returned model keeps its default index of -1 unless a change applies, so both the
        // unchanged-text check and the index check are needed before writing.
        val target =
            replaceLabelInSelection(text, touchETSelectionIndex(), selectLabel)
        if (text != target.text && target.selectionIndex >= 0) {
            if (target.text.length > MAX_COUNT) {
                context?.toastCenter("最多输入${MAX_COUNT}个字符")
                return
            }
            editET?.setText(target.text)
            //当没有写完的时候，需要处理一下光标位置
            if (target.selectionIndex <= target.text.length) {
                setETSafeSelection(target.selectionIndex)
            }
        }
    }

    /**
     * 保存新的便签内容
     */
    private fun saveDotInfo() {
        // Content is trimmed before the blank check, so whitespace-only input shows the toast and
        // the callback gets the trimmed text.
        val content = editET?.text?.trim()?.toString() ?: ""
        if (content.isBlank()) {
            context?.toastCenter("请输入文字")
            return
        }
        var labels = getPureLabelList(content)
        // When no labels are found in the content, the CUSTOM type name becomes the only label, so
        // the callback never receives an empty list.
        if (labels.isEmpty()) {
            labels = labels.toMutableList().apply {
                add(DotSelectType.CUSTOM.typeName)
            }.toList()
        }
        // The callback runs before tracking and dismiss; dismiss then leads to onDismiss and
        // onDismissListener.
        saveDotInfo?.invoke(labels, content)
        Tracker4Flow.clickCustomMarkSave(labels, content)
        dismiss()
    }

    /**
     * 当需要搜索labels时，调用搜索
     */
    private fun searchLabelsWhenNeed(text: String, selectionIndex: Int,isInit:Boolean = false) {
        val searchPrefix = findTargetLabelPreSelection(text, selectionIndex)
        //如果上次获取的是空，现在也是空，不需要再拉取
        if (searchPrefix.isEmpty() && lastQueryRecommend) return
        lastQueryRecommend = searchPrefix.isEmpty()
        searchLabel?.invoke(searchPrefix,isInit)
    }

    /**
     * input函数选择位置时，如果越界超过MAX，使用MAX长度
     */
    private fun setETSafeSelection(selectionIndex: Int) {
        // For example, 35 becomes 30, because the filter keeps the text at or below MAX_COUNT
        // characters.
        if (selectionIndex > MAX_COUNT) {
            editET?.setSelection(MAX_COUNT)
        } else {
            editET?.setSelection(selectionIndex)
        }
    }

    /**
     * 文字发生变化时，调用刷新
     */
    private fun setTextChangeStyle(text: String, isInit: Boolean = false) {
        // Styling uses requireContext, so it stops while the fragment has no context or
        // checkPageSafe rejects the page.
        context ?: return
        if (!checkPageSafe(context)) return
        //更新发送按钮的渲染
        dotSaveTV?.let {
            if (text.isNotEmpty()) {
                it.setBackgroundResource(R.drawable.shape_flow_barrage_bt_send_light)
                it.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.white
                    )
                )
            } else {
                it.setBackgroundResource(R.drawable.shape_flow_barrage_bt_send)
                it.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.color_B2B7C1
                    )
                )
            }
        }

        //更新最大输入字符个数
        maxCountTV?.let {
            it.text = text.length.toString() + "/$MAX_COUNT"
            if (text.isNotEmpty()) {
                it.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.white
                    )
                )
            } else {
                it.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.flow_white_30
                    )
                )
            }
        }

        dotSaveFL?.isEnabled = text.isNotEmpty()

        //检查是否需要搜索
        searchLabelsWhenNeed(text, touchETSelectionIndex() - 1,isInit)
    }

    private fun showSoftInput() {
        if (!checkPageSafe(context)) return
        val inputMethodManager =
            activity?.getSystemService(Context.INPUT_METHOD_SERVICE)
        // The type check also covers a null activity, where the service lookup gives null.
        if (inputMethodManager is InputMethodManager) {
            editET?.let {
                it.requestFocus()
                inputMethodManager.showSoftInput(
                    it,
                    InputMethodManager.SHOW_IMPLICIT
                )
            }
        }
    }

    private fun touchETSelectionIndex(): Int {
        // Falls back to 0 while the edit field is not yet bound.
        return editET?.selectionStart ?: 0
    }

    override fun changeWindowParams(windowParams: WindowManager.LayoutParams) {
        windowParams.height = WRAP_CONTENT
        windowParams.width = MATCH_PARENT
        // Pins the full-width, content-height window to the bottom edge.
        windowParams.gravity = Gravity.BOTTOM or Gravity.END
        windowParams.windowAnimations = R.style.SendMessageDialogAnim
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_dialog_fragment_add_dot
    }

    override fun initCreate(root: View, savedInstanceState: Bundle?, arguments: Bundle?) {
        setContentBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.transparent
            )
        )
        initView(root)
        // initView must run first, because the helper receives inputContainerCL and needs it to
        // adjust the layout when the keyboard height is corrected.
        mKeyboardHelper = KeyboardHelper(this, inputContainerCL).apply {
            forceFixKeyBoard = LiveInjectRockManager.isForceFixKeyBoard()
            onCorrectHeight = { _, _ ->
                forceFixLayout()
            }
        }
        mKeyboardHelper?.fixKeyBoard()
        editET?.let { editText ->
            val initText = arguments?.getString(INIT_TEXT) ?: ""
            // Initial text is set before the filter and listener are attached, so it bypasses the
            // 30-character filter and fires no change callback. setTextChangeStyle is called
            // directly with isInit true instead, and setETSafeSelection clamps the cursor.
            if (!TextUtils.isEmpty(initText)) {
                editText.setText(initText)
                setETSafeSelection(initText.length)
            }
            setTextChangeStyle(initText, true)

            editText.filters =
                arrayOf(EditTextMaxLimitFilter(requireContext(), MAX_COUNT).setHintText("最多输入${MAX_COUNT}个字符"))
            editText.onSimpleTextChanged {
                setTextChangeStyle(it)
            }
            // Delayed by 100 ms; showSoftInput checks again that the page is still usable before
            // requesting focus.
            editText.postDelayed({
                showSoftInput()
            }, 100)

            editText.setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                    // The keyboard's send action saves like the save button; returning false
                    // leaves other actions to default handling.
                    if (actionId == EditorInfo.IME_ACTION_SEND) {
                        saveDotInfo()
                        return true
                    }
                    return false
                }
            })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The helper is cleared both here and in onDismiss, so either path releases its pending
        // work.
        mKeyboardHelper?.clearMessage()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        mKeyboardHelper?.clearMessage()
        onDismissListener?.invoke()
    }

    /**
     * The host calls this with the results of a searchLabel request; the first call also sets up
     * the list view through the lazy adapter.
     */
    fun updateLabels(labels: List<String>) {
        labelAdapter.submitList(labels)
    }
}
