/*
 * A bottom dialog that lists reject reasons from a RejectPopInfo and reports what the user chose
 * through caller-supplied callbacks. The companion show() sets the callbacks, rejectType and info
 * before showing, and onActivityCreated then builds the list and the buttons, installs the inset
 * handling and the touch handling, and scrolls to the bottom. Tapping a row marks it as the only
 * selected MyOption and enables the primary button. For optionType 2 it also reveals a text field
 * whose text is written back into that MyOption. The primary button dismisses the dialog and
 * passes the selected MyOption, text included, to onPrimary.
 */
package com.valdenix.guide.ui.dialog

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.view.GestureDetectorCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.guide.data.RejectPopInfo
import com.valdenix.guide.data.RejectPopOption
import com.valdenix.guide.data.RejectType
import com.valdenix.guide.databinding.DialogLearnGuideFeedbackBinding
import com.valdenix.guide.databinding.ViewLearnGuideFeedbackItemBinding
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.common.util.KeyboardUtils
import com.callaria.superclass.gtui.utils.GTUIDrawableHelper
import com.callaria.superclass.gtui.widget.picker.BaseBottomDialog
import com.callaria.superclass.ktx.R as KtxR
import com.callaria.superclass.ui.R

/**
 * Ignores clicks that arrive within [interval] ms of the previous accepted click on the same view.
 */
private inline fun View.setSafeClickListener(interval: Long = 600L, crossinline action: (View) -> Unit) {
    setOnClickListener { view ->
        val lastClickTime = (view.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
        if (SystemClock.elapsedRealtime() - lastClickTime > interval) {
            action(view)
            // The time is stored only after an accepted click, so ignored clicks do not extend the
            // wait.
            view.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
        }
    }
}

class LearnGuideFeedbackDialog : BaseBottomDialog() {

    /**
     * Set in getContentView, and read with ?. everywhere else.
     */
    private var binding: DialogLearnGuideFeedbackBinding? = null

    /**
     * These callbacks are cleared in onDestroy.
     */
    var onPrimary: ((MyOption?) -> Unit)? = null
    var onSecondary: (() -> Unit)? = null
    var onItemClick: ((RejectPopOption) -> Unit)? = null

    val adapter = MyOptionAdapter()
    private var gestureDetector: GestureDetectorCompat? = null

    /**
     * Written by the window insets listener. The touch handlers and the row click handler read it
     * to decide whether a gesture should only hide the keyboard.
     */
    private var isKeyboardVisible = false

    private fun hideKeyboard() {
        dialog?.currentFocus?.let { KeyboardUtils.hideKeyboard(it.context, it) }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initGestureDetection() {
        gestureDetector = GestureDetectorCompat(requireContext(), SafeSimpleOnGestureListener(object : SafeGestureListener {
            override fun onScroll(
                e1: MotionEvent?,
                e2: MotionEvent?,
                distanceX: Float,
                distanceY: Float
            ): Boolean {
                // Returning true consumes the scroll, so while the keyboard is open a drag closes
                // it instead of being handled further.
                if (!isKeyboardVisible) return false
                hideKeyboard()
                return true
            }

            override fun onSingleTapUp(e: MotionEvent?): Boolean {
                if (!isKeyboardVisible) return false
                hideKeyboard()
                return true
            }
        }))
        // One listener is shared by the root, the scroll view and the list. It returns false while
        // the keyboard is hidden, so normal scrolling and clicks go through untouched.
        val listener = object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                if (!isKeyboardVisible) return false
                return gestureDetector?.onTouchEvent(event ?: return false) ?: false
            }
        }
        binding?.root?.setOnTouchListener(listener)
        binding?.scrollView?.setOnTouchListener(listener)
        binding?.optionListRv?.setOnTouchListener(listener)
    }

    private fun initInsets() {
        dialog?.window?.decorView?.let { decorView ->
            ViewCompat.setOnApplyWindowInsetsListener(decorView) { _, insets ->
                val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
                val navInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
                // The content keeps its bottom clear of the navigation bar.
                binding?.contentLayout?.updatePadding(bottom = navInsets.bottom)
                isKeyboardVisible = imeInsets.bottom > 0
                // Lift = keyboard height - getDp(130) - nav bar + getDp(8), never below 0. If
                // getDp gives 390 and 24, an 800 px keyboard with a 48 px bar lifts the root by
                // 386. When the keyboard closes the result is negative and is clamped to 0, which
                // animates the root back down.
                val translationY = (imeInsets.bottom - getDp(130) - navInsets.bottom + getDp(8)).coerceAtLeast(0).toFloat()
                binding?.root?.apply {
                    ObjectAnimator.ofFloat(this, "translationY", -translationY)
                        .apply { duration = 300 }
                        .start()
                }
                // The insets are returned as received, not consumed.
                insets
            }
        }
    }

    private fun initView() {
        // With no options there is nothing to choose, so the dialog closes without building the
        // list.
        if (info.options.isEmpty()) {
            dismiss()
            return
        }
        binding?.run {
            secondaryTv.text = if (rejectType == RejectType.RECOMMEND) "手抖了，立刻领取" else "手抖了，继续作答"
            descTv.text = info.title
            optionListRv.addItemDecoration(MyItemDecoration())
            optionListRv.layoutManager = LinearLayoutManager(context)
            optionListRv.adapter = adapter
            // Each option starts with no extra text and unselected, so the primary button starts
            // disabled.
            adapter.setData(info.options.map { MyOption(it) })
            adapter.setOnItemClickListener(onItemClick)
            // The dialog dismisses first, then reads the selection; the adapter's items are still
            // in memory at that point.
            primaryBtn.setSafeClickListener {
                dismiss()
                onPrimary?.invoke(adapter.selectOption())
            }
            secondaryTv.setSafeClickListener {
                dismiss()
                onSecondary?.invoke()
            }
            updatePrimaryBtn()
        }
    }

    /**
     * The scroll is posted so that it runs after the pending layout, targeting the bottom of the
     * scroll view's first child.
     */
    private fun scrollToBottom(delay: Long = 0) {
        binding?.scrollView?.postDelayed({
            binding?.scrollView?.run {
                getChildAt(0)?.let {
                    this.smoothScrollTo(0, it.bottom)
                }
            }
        }, delay)
    }

    private fun updatePrimaryBtn() {
        // Both the button's own setEnable state and the View enabled flag are driven by the same
        // check: whether any row is selected.
        binding?.primaryBtn?.setEnable(adapter.isSelectOption())
        binding?.primaryBtn?.isEnabled = adapter.isSelectOption()
    }

    override fun getContentView(): View {
        binding = DialogLearnGuideFeedbackBinding.inflate(LayoutInflater.from(requireContext()), null, false)
        return binding!!.root
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Back presses and outside taps do not close the dialog; only the two buttons do.
        isCancelable = false
        // initView runs first. If it dismisses because the list is empty, the later setup calls
        // still run, but only through null-checked references.
        initView()
        initInsets()
        initGestureDetection()
        scrollToBottom()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The scroll waits 200 ms after a configuration change instead of running on the next
        // frame.
        scrollToBottom(200)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.attributes?.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        // Assigning the attributes back applies the MATCH_PARENT width and height to the window.
        dialog.window?.attributes = dialog.window?.attributes
        dialog.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    or WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED
        )
        mContentView.background = null
        val drawable = GTUIDrawableHelper.getBackgroundDrawable(
            ContextCompat.getColor(requireContext(), R.color.gtui_color_white),
            radiusArray = GTUIDrawableHelper.getRadiusFloatArray(getDp(20), rightTop = getDp(20))
        )
        this.binding?.contentLayout?.background = drawable
        return dialog
    }

    /**
     * Dropping the callbacks keeps the destroyed dialog from holding the caller's lambdas.
     */
    override fun onDestroy() {
        super.onDestroy()
        onPrimary = null
        onSecondary = null
        onItemClick = null
    }

    override fun onDestroyView() {
        // The keyboard is hidden while the focused view still exists.
        hideKeyboard()
        super.onDestroyView()
    }

    override fun dismiss() {
        hideKeyboard()
        super.dismiss()
    }

    class MyItemDecoration() : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Every row, the first included, gets a 12 dp gap above it.
            outRect.set(0, getDp(12), 0, 0)
        }
    }

    /**
     * Assigned by show() before the dialog is displayed, then read in initView and in every bind.
     */
    var rejectType = RejectType.ANSWER
    var info: RejectPopInfo = RejectPopInfo()

    /**
     * The selection and the typed text live in this model, not in the row views, so they survive
     * rows being recycled and rebound.
     */
    class MyOption(var option: RejectPopOption, var extraText: String = "", var select: Boolean = false)

    inner class MyOptionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val items = mutableListOf<MyOption>()
        // Kept separate from the dialog's own onItemClick and assigned in initView.
        private var onItemClick: ((RejectPopOption) -> Unit)? = null

        fun setOnItemClickListener(l: ((RejectPopOption) -> Unit)? = null) { this.onItemClick = l }

        override fun getItemCount() = items.size
        fun isSelectOption(): Boolean { return items.any { it.select } }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            (holder as? MyOptionViewHolder)?.bind(item)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val binding = ViewLearnGuideFeedbackItemBinding.inflate(LayoutInflater.from(context), parent, false)
            return MyOptionViewHolder(binding) { clicked ->
                if (isKeyboardVisible) {
                    hideKeyboard()
                } else {
                    items.forEach {
                        // Selection is single and matched by optionId. Selecting id 3 clears every
                        // other row, but two options that share id 3 would both be marked.
                        it.select = it.option.optionId == clicked.option.optionId
                    }
                    // The whole list is refreshed because the row that lost its selection is not
                    // tracked.
                    this@LearnGuideFeedbackDialog.adapter.notifyDataSetChanged()
                    updatePrimaryBtn()
                    scrollToBottom()
                    onItemClick?.invoke(clicked.option)
                }
            }
        }

        // Returns the first selected row, or null when none is selected.
        fun selectOption(): MyOption? = items.find { it.select }
        fun setData(data: List<MyOption>) {
            items.clear()
            items.addAll(data)
            notifyDataSetChanged()
        }
    }

    inner class MyOptionViewHolder(
        private val binding: ViewLearnGuideFeedbackItemBinding,
        private val onItemClickListener: ((MyOption) -> Unit)? = null
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The limit applies both to the LengthFilter and to the "n/50" counter.
         */
        private val maxLength = 50
        private fun getInputText(): String = binding.otherEt.text?.toString() ?: ""
        private var textWatcher: TextWatcher? = null

        @SuppressLint("SetTextI18n")
        fun bind(item: MyOption) {
            binding.optionTv.text = item.option.optionValue
            binding.selectIv.isSelected = item.select
            // The text field shows only on a selected row whose option has type 2.
            binding.inputLayout.visibility = if (item.option.optionType == 2 && item.select) View.VISIBLE else View.GONE
            binding.otherEt.filters = arrayOf(InputFilter.LengthFilter(maxLength))
            binding.otherEt.hint = if (rejectType == RejectType.RECOMMEND) {
                "请告诉我们您拒绝领取的原因，以便给您推荐更合适的课程（选填）"
            } else {
                "请简单说说您选择跳过的原因，我们会努力做得更好（选填）"
            }
            // The previous item's watcher is removed first. Otherwise setText below would write
            // this item's text into the old item's extraText when the holder is reused.
            textWatcher?.let {
                kotlin.runCatching {
                    binding.otherEt.removeTextChangedListener(it)
                    textWatcher = null
                }
            }
            // The saved text is restored before the new watcher is attached, so restoring it does
            // not trigger a write-back.
            binding.otherEt.setText(item.extraText)
            // Typing "abc" shows "3/50".
            binding.textCountTv.text = "${getInputText().length}/$maxLength"
            textWatcher = object : TextWatcher {
                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    binding.textCountTv.text = "${getInputText().length}/$maxLength"
                    // The text is saved into the model, which is how onPrimary receives it through
                    // selectOption.
                    item.extraText = getInputText()
                }
            }
            binding.otherEt.addTextChangedListener(textWatcher)
            // The listener is replaced on each bind so it always refers to the item currently
            // bound.
            binding.root.setSafeClickListener {
                onItemClickListener?.invoke(item)
            }
        }
    }

    companion object {
        fun show(
            fm: FragmentManager,
            rejectType: RejectType,
            info: RejectPopInfo,
            onPrimary: ((MyOption?) -> Unit)? = null,
            onSecondary: (() -> Unit)? = null,
            onItemClick: ((RejectPopOption) -> Unit)? = null,
        ) {
            // The fields are set before show(), so initView sees the caller's info and rejectType.
            // The string passed to show() becomes the fragment tag.
            LearnGuideFeedbackDialog().also { dialog ->
                dialog.onPrimary = onPrimary
                dialog.onSecondary = onSecondary
                dialog.onItemClick = onItemClick
                dialog.rejectType = rejectType
                dialog.info = info
            }.show(fm, "学习规划师挽留弹窗")
        }
    }
}
