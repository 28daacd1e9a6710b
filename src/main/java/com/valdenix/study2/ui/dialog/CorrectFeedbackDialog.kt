/*
 * Shows a dialog where the user reports a fault in a question by picking one or more category tabs
 * and optionally typing a description. When the view is created, initView wires the listeners and
 * initObserver asks the view model for the tabs of the problem scene. It draws either the tabs
 * from the view model or a local pair, then waits for the submit result. Each tab stores its
 * selection in isActivated and its type in an Int tag, and submit reads both back from the
 * container. Every click handler here ignores repeat taps within 600 ms, keeping the last accepted
 * time in a view tag.
 */
package com.valdenix.study2.ui.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.coroutineScope

import com.valdenix.study2.R
import com.valdenix.study2.data.FeedbackTabUiState
import com.valdenix.study2.data.FeedbackUiState
import com.valdenix.study2.databinding.DialogCorrectFeedbackBinding
import com.valdenix.study2.ui.uistate.CorrectType
import com.valdenix.study2.ui.uistate.FeedbackUIState
import com.valdenix.study2.viewmodel.CorrectResultViewModel
import com.valdenix.ui.extension.toastCenter
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.extensions.argument
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.extensions.fragmentViewBinding
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.utils.NetworkUtils
import com.callaria.superclass.ktx.R as KtxR

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * 纠错反馈弹窗
 */
class CorrectFeedbackDialog : DialogFragment(R.layout.dialog_correct_feedback) {

    /**
     * 反馈信息实体参数
     */
    internal var feedbackUIState: FeedbackUIState by argument(FeedbackUIState())

    /**
     * 纠错类别
     */
    private var correctType:Int by argument(CorrectType.COMMON_CORRECT.type)

    /**
     * Horizontal Padding of the tab
     */
    private val tabHPadding = getDp(16)

    /**
     * Vertical Padding of the tab
     */
    private val tabVPadding = getDp(5)


    /**
     * Nullable binding: every use goes through binding?.run, so building views or tabs does
     * nothing when no view is bound.
     */
    private val binding by fragmentViewBinding(DialogCorrectFeedbackBinding::bind)

    internal val viewModel: CorrectResultViewModel by viewModels()


    /**
     * initView runs first, so the listeners and the description counter exist before any tab state
     * is collected.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initObserver()
    }

    override fun getTheme(): Int {
        return R.style.AddressDialog
    }

    private fun initObserver() {
        // The fetch is requested first, then both flows are collected in parallel child coroutines
        // of this lifecycle scope.
        lifecycle.coroutineScope.launch {
            viewModel.fetchFeedbackTab(feedbackUIState.problemScene)
            launch {
                viewModel.feedbackState.collectLatest { feedbackTabUiState ->
                    when (feedbackTabUiState) {
                        // NoData and ERROR both fall back to localTab, so the user always has tabs
                        // to choose from.
                        FeedbackUiState.NoData,
                        FeedbackUiState.ERROR-> localTab()
                        is FeedbackUiState.HasData -> {
                            addQuestionTab(feedbackTabUiState.subjects)
                        }
                    }
                }
            }
            launch {
                viewModel.feedbackFinishEvent.collectLatest {
                    // true means the feedback was posted, so the dialog toasts and closes; false
                    // shows the no-network tip and leaves the dialog open for another try.
                    if (it) {
                        getString(R.string.study2_correct_feedback_success_tip).toastCenter()
                        dismiss()
                    }else{
                        getString(R.string.study2_correct_feedback_no_net_tip).toastCenter()
                    }
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        binding?.run {
            tvTitle.fakeBold()
            tvQuestionTip.text = SpannableString(tvQuestionTip.text).apply {
                // Colours only the first character of the tip text already set in the layout (span
                // range 0 to 1).
                setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.colorFF443D)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            // Debounce: a missing tag counts as 0, so the first tap always passes; after a tap
            // accepted at 10000 ms, a tap at 10400 ms gives 400, which is not over 600, so it is
            // ignored.
            ivClose.setOnClickListener { view ->
                //快速点击判断
                if (SystemClock.elapsedRealtime() - (view.getTag(KtxR.id.fastClickKey) ?: 0L) as Long > 600) {
                    dismiss()
                    view.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
            etDesc.addTextChangedListener(object : TextWatcher {

                // Read on the first text change from the first LengthFilter on etDesc, or 100 if
                // the field has none.
                private val maxLength by lazy {
                    etDesc.filters.firstOrNull {
                        it is InputFilter.LengthFilter
                    }?.let {
                        (it as InputFilter.LengthFilter).max
                    } ?: 100
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                @SuppressLint("SetTextI18n")
                override fun afterTextChanged(s: Editable?) {
                    // Shows current length over the limit, for example 12 typed characters with a
                    // filter of 200 gives "12/200"; a null Editable counts as 0.
                    tvDescSize.text = "${s?.length ?: 0}/${maxLength}"
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

            })

            // Selected types are taken from the container's children in order, using only
            // activated views whose tag is an Int.
            btnConfirm.setOnClickListener { view ->
                //快速点击判断
                if (SystemClock.elapsedRealtime() - (view.getTag(KtxR.id.fastClickKey) ?: 0L) as Long > 600) {
                    // 提交
                    val feedbackType = fvQuestionContainer.children
                            .filter { it.isActivated && it.tag is Int }
                            .map { it.tag as Int }
                            .toList()
                    // An empty selection stops here with a tip, and the network is checked only
                    // when something is chosen.
                    if (feedbackType.isEmpty()) {
                        getString(R.string.study2_correct_feedback_no_choose_tip).toastCenter()
                    } else if(!NetworkUtils.isConnected(IAppContext.application)) {
                        getString(R.string.study2_correct_feedback_no_net_tip).toastCenter()
                    }else{
                        viewModel.postFeedback(feedbackUIState.correctionId,
                                feedbackUIState.problemScene,
                                feedbackType,
                                etDesc.text.toString())
                    }
                    // The timestamp is updated even when submit was refused, so each accepted tap
                    // starts a new 600 ms window.
                    view.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }

            // A tap on the root area outside the card closes the dialog.
            root.setOnClickListener { view ->
                //快速点击判断
                if (SystemClock.elapsedRealtime() - (view.getTag(KtxR.id.fastClickKey) ?: 0L) as Long > 600) {
                    dismiss()
                    view.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }

            // The card consumes every touch it receives, so taps on it do not close the dialog
            // through the root.
            clContainer.setOnTouchListener { v, event ->
                true
            }
        }
    }

    companion object {
        /**
         * Puts the caller's bundle in as arguments, then sets feedbackUIState. It shows the dialog
         * under the tag "CorrectFeedbackDialog" and returns the instance.
         */
        fun showFeedback(fm: FragmentManager, feedbackUIState: FeedbackUIState,bundle: Bundle): CorrectFeedbackDialog {
            return CorrectFeedbackDialog().apply {
                arguments = bundle
                this.feedbackUIState = feedbackUIState
            }.also {
                it.show(fm, "CorrectFeedbackDialog")
            }
        }
    }

    /**
     * 获取本地数据
     */
    internal fun localTab() {
        // COMMON_CORRECT uses types 1 and 2. Any other correctType uses 5 and 6 for the same two
        // labels.
        var list = if (correctType== CorrectType.COMMON_CORRECT.type) {
            listOf(FeedbackTabUiState(1, "题目不正确"), FeedbackTabUiState(2,"解析不正确"))
        } else{
            listOf(FeedbackTabUiState(5, "题目不正确"),FeedbackTabUiState(6,"解析不正确"))
        }
        addQuestionTab(list)
    }

    /**
     * 添加tab
     */
    internal fun addQuestionTab(tabs: List<FeedbackTabUiState>) {
        binding?.run {
            // Clears old tabs so a later emission replaces the set instead of adding to it.
            fvQuestionContainer.removeAllViews()
            tabs.forEach { tab ->
                fvQuestionContainer.addView(TextView(context) .apply {
                    layoutParams = ViewGroup.MarginLayoutParams(
                            ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                            ViewGroup.MarginLayoutParams.WRAP_CONTENT)
                    text = tab.name
                    // This Int tag is what the confirm button sends as the feedback type.
                    tag = tab.type
                    textSize = 14f
                    setTextColor(ContextCompat.getColorStateList(context, R.color.study2_correct_feedback_tab_color))
                    setPadding(tabHPadding, tabVPadding, tabHPadding, tabVPadding)
                    background = ContextCompat.getDrawable(context, R.drawable.study2_correct_feedback_tab_bg)
                    setOnClickListener { view ->
                        //快速点击判断
                        if (SystemClock.elapsedRealtime() - (view.getTag(KtxR.id.fastClickKey) ?: 0L) as Long > 600) {
                            // Toggles only this tab, so several tabs can be active at once.
                            isActivated = !isActivated
                            view.setTag(KtxR.id.fastClickKey,SystemClock.elapsedRealtime())
                        }
                    }
                    // Preselects the tab matching defaultFeedbackType. A null default becomes -1,
                    // which selects no tab unless a tab's type is -1.
                    isActivated = tab.type == (feedbackUIState.defaultFeedbackType ?: -1)
                })
            }
        }
    }
}
