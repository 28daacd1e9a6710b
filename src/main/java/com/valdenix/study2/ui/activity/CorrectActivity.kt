/*
 * Shows correction results for photographed work as pages in a ViewPager2, one page per item in
 * the view model's correctState flow, which CorrectAdapter receives through submitList. Adapter
 * callbacks send taps either back into the view model (lazy posting, retries, error recording) or
 * to overlays on this screen: the analysis panel, the error description view and dialogs. Results
 * of recording errors return through recordErrorsFinishEvent and are shown as toasts. The back
 * button, the system back and several retry paths all go through showToRePhotoDialog, which
 * finishes at once in exampleMode and otherwise asks for confirmation first.
 */
package com.valdenix.study2.ui.activity

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.os.Bundle
import android.os.SystemClock
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.StyleSpan
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import androidx.lifecycle.coroutineScope
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.study2.R
import com.valdenix.study2.data.CorrectAnalysisUIState
import com.valdenix.study2.data.CorrectRecordErrorsUiState
import com.valdenix.study2.data.CorrectStatus
import com.valdenix.study2.databinding.ActivityCorrectBinding
import com.valdenix.study2.statistic.trackCalculateDetailDescClick
import com.valdenix.study2.statistic.trackCalculateExperienceFinishClick
import com.valdenix.study2.statistic.trackStudyCorrectResultAnalysisClick
import com.valdenix.study2.statistic.trackStudyCorrectResultRePhotoClick
import com.valdenix.study2.statistic.trackStudyCorrectResultShow
import com.valdenix.study2.ui.adapter.CorrectAdapter
import com.valdenix.study2.ui.dialog.CorrectCategoryDialog
import com.valdenix.study2.ui.dialog.CorrectFeedbackDialog
import com.valdenix.study2.ui.uistate.CorrectType
import com.valdenix.study2.ui.view.correct.status.pool.CorrectTagPool
import com.valdenix.study2.utils.makePhotoCommonParams
import com.valdenix.study2.utils.makeSubjectCommonParams
import com.valdenix.study2.utils.trackShow
import com.valdenix.study2.utils.trackSwitchPhotoClick
import com.valdenix.study2.viewmodel.CorrectResultViewModel
import com.valdenix.ui.extension.toastCenter
import com.callaria.superclass.gtui.widget.dialog.GTUIDialog
import com.callaria.superclass.ktx.R as KtxR
import com.callaria.superclass.ui.base.activity.BaseActivity
import com.callaria.superclass.ui.dialog.CommonDialog
import com.callaria.superclass.ui.dialog.DialogUtils
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

@Route(path = "/study2/photoAnalysis")
class CorrectActivity : BaseActivity() {

    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityCorrectBinding.inflate(layoutInflater) }
    private val viewModel: CorrectResultViewModel by viewModels()
    /**
     * Holds the last exit confirmation dialog, so a new request dismisses the old one first and
     * onDestroy can dismiss whatever is still open.
     */
    private var dialog: CommonDialog? = null

    /**
     * ARouter.inject in onCreate fills this field; until then it holds COMMON_CORRECT's type.
     * Tracking sends "2" for COMMON_CORRECT and "3" for any other value.
     */
    @JvmField
    @Autowired
    var correctType: Int = CorrectType.COMMON_CORRECT.type

    /**
     * When true, the re-photo and exit paths finish the activity directly, with no confirmation
     * dialog.
     */
    @JvmField
    @Autowired(name = "exampleMode")
    var exampleMode = false

    /**
     * Created on first access in initView; the callbacks read the activity's binding and view
     * model when they fire.
     */
    private val mAdapter by lazy(LazyThreadSafetyMode.NONE) {
        CorrectAdapter(object : CorrectAdapter.CorrectCallback {

            override fun onFakeLoadingFinish(data: CorrectAnalysisUIState) {
                viewModel.fakeLoadingFinish(data)
            }

            // The position is not used; showNotAnalysisDialog reads the pager's current item
            // instead.
            override fun onDetailDesc(position: Int) {
                trackCalculateDetailDescClick()
                showNotAnalysisDialog()
            }

            override fun onRePhoto(data: CorrectAnalysisUIState) {
                if (exampleMode) {
                    trackCalculateExperienceFinishClick()
                    finish()
                } else {
                    trackStudyCorrectResultRePhotoClick(data.makePhotoCommonParams())
                    showToRePhotoDialog()
                }
            }

            override fun onRetry(position: Int) {
                // Only NOT_ANALYSIS and NET_ERROR are handled; any other status makes the retry tap
                // do nothing. NET_ERROR re-checks the page currently shown, not the tapped position.
                when (viewModel.correctState.value[position].correctStatusUISate.status) {
                    CorrectStatus.NOT_ANALYSIS -> {
                        showToRePhotoDialog()
                    }

                    CorrectStatus.NET_ERROR -> {
                        viewModel.prePostCheck(binding.viewPager.currentItem)
                    }

                    else -> Unit
                }
            }

            // clickedPair.first indexes subjectAnalysisList; the panel opens at it, and tracking
            // reports it one-based, so index 0 is sent as 1. getOrNull skips tracking when the
            // index is out of range.
            override fun onAnalysisDetail(
                data: CorrectAnalysisUIState,
                clickedPair: Pair<Int, Int>
            ) {
                binding.analysisView.apply {
                    onBindData(
                        data.subjectAnalysisList,
                        data.isLastOne,
                        data.isShowRecordError
                    )
                    show(clickedPair.first)
                }
                data.subjectAnalysisList.getOrNull(clickedPair.first)?.apply {
                    trackStudyCorrectResultAnalysisClick(this.makeSubjectCommonParams(), clickedPair.first + 1)
                }
            }

            // Each page bind hands its position to lazyPostCorrect, so requests follow the pages
            // as they are bound rather than all at creation.
            override fun onBindView(position: Int) {
                viewModel.lazyPostCorrect(position)
            }

            override fun onClickOutside() {
                if (binding.analysisView.isShown) {
                    binding.analysisView.hide()
                }
            }

            // Passes null for the question ids, unlike recordErrorsCallback, which sends a single
            // question id.
            override fun onRecord(position: Int) {
                viewModel.postRecordErrors(position, null)
            }

            override fun hasQuestion() {
                showQuestionDialog()
            }
        })
    }

    /**
     * Enabled from the start, so system back never closes the screen directly; it always goes
     * through showToRePhotoDialog.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            showToRePhotoDialog()
        }
    }

    /**
     * inject must run before the init calls and the show tracking, since those read correctType
     * and exampleMode.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets content draw behind the system bars; initView also sets the navigation bar colour
        // to 0, which is fully transparent.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        onBackPressedDispatcher.addCallback(backPressedCallback)

        setContentView(binding.root)
        ARouter.getInstance().inject(this)

        initData()
        initView()
        initListener()
        initObserver()

        trackStudyCorrectResultShow(if (correctType == CorrectType.COMMON_CORRECT.type) "2" else "3")
    }

    /**
     * The dialog is dismissed before super.onDestroy so it is not left attached to a destroyed
     * window.
     */
    override fun onDestroy() {
        dialog?.dismiss()
        CorrectTagPool.releaseAll()
        super.onDestroy()
    }

    private fun initData() {
        viewModel.fetchFeedbackTab()
    }

    @SuppressLint("SetTextI18n")
    private fun initListener() {
        binding.viewPager.apply {
            setPageTransformer { page, position -> }
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // The title is one-based over the list size, so position 2 of 5 items shows
                    // "3/5". The panel is hidden because it belonged to the previous page.
                    binding.tvTitleIndex.text = "${position + 1}/${viewModel.correctState.value.size}"
                    binding.analysisView.hide()

                    // Assumes the adapter's currentList has an item at every position the pager
                    // selects.
                    mAdapter.currentList[position].apply {
                        trackShow(if (correctType == CorrectType.COMMON_CORRECT.type) "2" else "3")
                        trackSwitchPhotoClick()
                    }
                }
            })
            // Keeps one page on each side alive, so onBindView also fires for neighbours of the
            // visible page.
            offscreenPageLimit = 1
        }

        // Ignore clicks that come within 600 ms of the last handled one
        binding.back.setOnClickListener { view ->
            val lastClickTime = (view.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
            // The tag stores the elapsedRealtime of the last handled click; a missing tag reads as
            // 0L, so the first click always passes.
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                showToRePhotoDialog()
                view.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }

        binding.analysisView.apply {
            // On the last page this tracks a re-photo click and asks to leave. Otherwise it hides
            // the panel and moves to the next page.
            nextCorrectCallback = {
                with(binding.viewPager) {
                    if (this.currentItem == mAdapter.itemCount - 1) {
                        viewModel.correctState.value.lastOrNull()?.apply {
                            trackStudyCorrectResultRePhotoClick(this.makePhotoCommonParams())
                        }
                        showToRePhotoDialog()
                    } else {
                        this@apply.hide()
                        this.currentItem = this.currentItem + 1
                    }
                }
            }

            recordErrorsCallback = { subject ->
                viewModel.postRecordErrors(binding.viewPager.currentItem, listOf(subject.questionId))
            }
            // The feedback dialog gets the activity's extras, or an empty Bundle when the intent
            // has none.
            onFeedbackCallback = { content ->
                CorrectFeedbackDialog.showFeedback(
                    supportFragmentManager, content, intent.extras ?: Bundle()
                )
            }
        }

        binding.errorDescView.apply {
            retryCallback = {
                showToRePhotoDialog()
            }
        }
    }

    private fun initObserver() {
        lifecycle.coroutineScope.launch {
            launch {
                // collectLatest hands each new list to submitList. lifecycle.coroutineScope keeps
                // collecting until the activity is destroyed, including while it is paused.
                viewModel.correctState.collectLatest {
                    mAdapter.submitList(it)
                }
            }
            launch {
                viewModel.recordErrorsFinishEvent.collectLatest {
                    when (it) {
                        is CorrectRecordErrorsUiState.Failure -> {
                            // An empty message falls back to the generic network failure tip.
                            if (it.errorMessage.isEmpty()) {
                                getString(R.string.study2_correct_record_errors_net_fail_tip).toastCenter()
                            } else {
                                it.errorMessage.toastCenter()
                            }
                        }

                        is CorrectRecordErrorsUiState.SuccessAutoRecord -> {
                            getString(R.string.study2_correct_recorded_errors_tip).toastCenter()
                        }

                        is CorrectRecordErrorsUiState.SuccessRecord -> {
                            // Only a manual record updates the panel; an automatic record just
                            // shows a toast.
                            binding.analysisView.recordErrorSuccess()
                            getString(R.string.study2_correct_record_errors_success_tip).toastCenter()
                        }
                    }
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        binding.viewPager.adapter = mAdapter
        binding.tvTitleIndex.apply {
            // Uses the list size at creation time. If the list is empty then, the title reads
            // "1/0". The click listener is attached only when there are two or more items, and
            // this check is not repeated when the list changes later.
            text = "1/${viewModel.correctState.value.size}"
            if (viewModel.correctState.value.size > 1) {
                // Ignore clicks that come within 600 ms of the last handled one
                setOnClickListener { view ->
                    val lastClickTime = (view.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
                    if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                        // The category dialog starts at the current page. Picking a different page
                        // hides the panel first, and picking the same page leaves the panel open.
                        CorrectCategoryDialog.showCategory(
                            supportFragmentManager, binding.viewPager.currentItem, intent.extras ?: Bundle()
                        ).clickListener = {
                            if (binding.viewPager.currentItem != it) {
                                binding.analysisView.hide()
                            }
                            binding.viewPager.setCurrentItem(it)
                        }
                        view.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
                    }
                }
            } else {
                // With one or no items the title has no picker, so its compound drawables are
                // cleared.
                setCompoundDrawables(null, null, null, null)
            }
        }
        window.navigationBarColor = 0
    }

    private fun showNotAnalysisDialog() {
        // getOrNull makes this do nothing when the current item has no state yet.
        viewModel.correctState.value.getOrNull(binding.viewPager.currentItem)?.let { state ->
            binding.errorDescView.apply {
                bindData(state.correctStatusUISate.failCheckExampleUrl)
                show()
            }
        }
    }

    private fun showQuestionDialog() {
        val title = getString(R.string.study2_correct_has_question_title)
        // Builds the first paragraph, a blank line, then content2 and content3 in bold. The span
        // covers from start to the end of the text at that moment, and SPAN_INCLUSIVE_EXCLUSIVE
        // means text inserted at its start would also be bold.
        val content = SpannableStringBuilder().apply {
            append(getString(R.string.study_correct_has_question_content1))
            append('\n')
            append('\n')
            val span = StyleSpan(Typeface.BOLD)
            var start = this.length
            append(getString(R.string.study_correct_has_question_content2))
            append('\n')
            append(getString(R.string.study_correct_has_question_content3))
            setSpan(span, start, this.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }

        GTUIDialog.showSingleAction(
            supportFragmentManager,
            title,
            SpannedString(content),
            getString(R.string.ui_i_know)
        )
    }

    /**
     * In exampleMode the screen closes without asking. Otherwise any earlier dialog is dismissed
     * before a new one is made, so at most one is kept in the field.
     */
    private fun showToRePhotoDialog() {
        if (exampleMode) {
            finish()
            return
        }
        dialog?.dismiss()
        dialog = DialogUtils.dialogMessage(
            this,
            getString(R.string.study2_dialog_title_alert),
            getString(R.string.study2_correct_exit_tip),
            R.string.ok_text,
            R.string.cancel
        ) {
            // Only Ok finishes; cancel or any other click type just closes the dialog and the
            // screen stays.
            if (it == CommonDialog.CommonDialogClickType.Ok) {
                finish()
            }
        }
    }

}
