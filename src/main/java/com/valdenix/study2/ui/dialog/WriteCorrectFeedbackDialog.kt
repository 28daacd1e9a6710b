/*
 * Shows a feedback form for a correction result: the user toggles one or more category tabs, can
 * type a description, and submits. After the view is created, initView wires the static widgets,
 * and initObserver asks the activity-scoped view model for categories and renders them through
 * addQuestionTab. On no data or an error, two local tabs are used instead. Submitting collects the
 * Int tags of activated tabs, checks the selection and connectivity, then calls postFeedback. The
 * view model's finish event then shows a toast, and on success it also dismisses the dialog.
 */
package com.valdenix.study2.ui.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.coroutineScope
import com.valdenix.study2.R
import com.valdenix.study2.data.FeedbackTabUiState
import com.valdenix.study2.data.FeedbackUiState
import com.valdenix.study2.databinding.DialogCorrectFeedbackBinding
import com.valdenix.study2.viewmodel.WriteCorrectViewModel
import com.valdenix.ui.extension.toastCenter
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.extensions.fragmentViewBinding
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.setSafeClickListener
import com.callaria.superclass.base.utils.NetworkUtils
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * 描述:批改反馈
 **/
class WriteCorrectFeedbackDialog : DialogFragment(R.layout.dialog_correct_feedback) {

    /**
     * Dp values converted once per dialog instance and used as the horizontal and vertical padding
     * of every generated tab.
     */
    private val tabHPadding = getDp(16)
    private val tabVPadding = getDp(5)

    /**
     * Declared nullable, so every use goes through binding?.run and its body is skipped when the
     * binding is null.
     */
    private val binding: DialogCorrectFeedbackBinding? by fragmentViewBinding(DialogCorrectFeedbackBinding::bind)
    /**
     * Scoped to the host activity, so this dialog shares the view model instance with anything
     * else in that activity that uses it.
     */
    internal val viewModel: WriteCorrectViewModel by activityViewModels()

    override fun getTheme(): Int {
        return R.style.AddressDialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initObserver()
    }

    private fun initObserver() {
        // fetchFeedbackTab is called first, then the two collectors run as child coroutines of the
        // fragment lifecycle's scope.
        lifecycle.coroutineScope.launch {
            viewModel.fetchFeedbackTab()
            launch {
                // NoData and ERROR both rebuild the local fallback tabs, HasData rebuilds tabs
                // from the server list, and any other state leaves the current tabs as they are.
                viewModel.feedbackState.collectLatest { state ->
                    when (state) {
                        FeedbackUiState.NoData,
                        FeedbackUiState.ERROR,
                        -> {
                            localTab()
                        }

                        is FeedbackUiState.HasData -> {
                            // 加载Tab
                            addQuestionTab(state.subjects)
                        }

                        else -> {}
                    }
                }
            }
            launch {
                // True means success, so the dialog closes. False only shows the no-network tip
                // and keeps the dialog open, so the user can submit again.
                viewModel.feedbackFinishEvent.collectLatest { feedback ->
                    if (feedback) {
                        getString(R.string.study2_correct_feedback_success_tip).toastCenter()
                        dismiss()
                    } else {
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

            // Recolors only the first character of the tip text (span 0 to 1) and keeps the rest
            // of the text in its normal color.
            val spannableString =
                SpannableString(tvQuestionTip.text)
            spannableString.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.colorFF443D
                    )
                ),
                0,
                1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            tvQuestionTip.text = spannableString

            ivClose.setSafeClickListener {
                dismiss()
            }

            // Keeps the character counter label in step with the description field after each
            // edit.
            etDesc.addTextChangedListener(object : TextWatcher {
                // Computed on first use from the first LengthFilter on the field, and 100 if there
                // is none. For example, a filter max of 200 and 5 typed characters give "5/200".
                private val maxLength: Int by lazy {
                    for (filter in etDesc.filters) {
                        if (filter is InputFilter.LengthFilter) {
                            return@lazy filter.max
                        }
                    }
                    100
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                @SuppressLint("SetTextI18n")
                override fun afterTextChanged(s: Editable?) {
                    val size = s?.length ?: 0
                    tvDescSize.text = "$size/$maxLength"
                }
            })

            btnConfirm.setSafeClickListener {
                // A tab counts as chosen when it is activated and its tag is an Int. With both
                // local tabs toggled on, this gives [3, 4].
                val questionList = fvQuestionContainer.children.filter { it.isActivated && it.tag is Int }
                    .map { it.tag as Int }.toList()
                if (questionList.isEmpty()) {
                    getString(R.string.study2_correct_feedback_no_choose_tip).toastCenter()
                    return@setSafeClickListener
                }
                // Selection is checked before the network, so an empty selection shows its own tip
                // even when offline.
                val context = IAppContext.application
                if (!NetworkUtils.isConnected(context)) {
                    getString(R.string.study2_correct_feedback_no_net_tip).toastCenter()
                    return@setSafeClickListener
                }
                viewModel.postFeedback(questionList, etDesc.text.toString())
            }

            // Tapping the dimmed area outside the content closes the dialog.
            root.setSafeClickListener {
                dismiss()
            }
            // The content container consumes every touch, so taps inside it never reach root and
            // cannot close the dialog.
            val viewInterceptTouchEvent = View.OnTouchListener { _, _ -> true }
            clContainer.setOnTouchListener(viewInterceptTouchEvent)
        }
    }

    /**
     * Fallback categories with type ids 3 and 4, used when the server returns nothing or fails.
     */
    internal fun localTab() {
        addQuestionTab(
            listOf(
                FeedbackTabUiState(3, "分数不正确"),
                FeedbackTabUiState(4, "解析不正确")
            )
        )
    }

    // Feedback
    internal fun addQuestionTab(tabs: List<FeedbackTabUiState>) {
        binding?.run {
            // Old tabs are cleared first, so a repeated state emission replaces the tabs instead
            // of appending to them, and any earlier selection is lost.
            fvQuestionContainer.removeAllViews()
            tabs.forEach { item ->
                val tab = TextView(context).apply {
                    layoutParams = ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    text = item.name
                    // The type id stored here is what the confirm button reads back and sends to
                    // postFeedback.
                    tag = item.type
                    textSize = 14f
                    setTextColor(
                        ContextCompat.getColorStateList(
                            context,
                            R.color.study2_correct_feedback_tab_color
                        )
                    )
                    setPadding(tabHPadding, tabVPadding, tabHPadding, tabVPadding)
                    background = ContextCompat.getDrawable(
                        context, R.drawable.study2_correct_feedback_tab_bg
                    )
                    setSafeClickListener {
                        // Each tap flips only this tab, so any number of tabs can be active at the
                        // same time.
                        isActivated = !isActivated
                    }
                }
                fvQuestionContainer.addView(tab)
            }
        }
    }
}
