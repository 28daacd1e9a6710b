/*
 * Screen for reading a text aloud or reciting it and having the recording evaluated; studyType
 * from the router picks the mode. onCreate injects the arguments, starts loading, and collects
 * four view-model flows while started. Page state drives loading, retry and content rendering, and
 * shows error dialogs one at a time. The evaluation-finish event shows the animated score popup,
 * the submit event navigates onward, and text-size changes send measured line widths back to the
 * view model. The record button's callbacks allow recording only for signed-in users with audio
 * permission and report start and finish to the view model.
 */
package com.valdenix.study2.ui.activity

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.SystemClock
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.study2.R
import com.valdenix.study2.data.EvalFinishPopUIState
import com.valdenix.study2.data.EvalStatus
import com.valdenix.study2.data.SpeakReciteUiState
import com.valdenix.study2.databinding.ActivitySpeakReciteBinding
import com.valdenix.study2.statistic.getSRTrackType
import com.valdenix.study2.statistic.trackSRChangeTextSizeClick
import com.valdenix.study2.statistic.trackSRHintClick
import com.valdenix.study2.statistic.trackSRRecordClick
import com.valdenix.study2.statistic.trackSRShow
import com.valdenix.study2.statistic.trackSRSubmitClick
import com.valdenix.study2.ui.adapter.speakRecite.SpeakReciteAuthorAdapter
import com.valdenix.study2.ui.adapter.speakRecite.SpeakReciteParagraphAdapter
import com.valdenix.study2.ui.adapter.speakRecite.SpeakReciteTitleAdapter
import com.valdenix.study2.ui.dialog.BookSRTextSizeDialog
import com.valdenix.study2.viewmodel.SpeakReciteViewModel
import com.valdenix.ui.data.UiStatusLite
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.getSp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.invisible
import com.callaria.superclass.base.extensions.maxOfStatusBarAndDisplayCutout
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.permission.PermissionsEntity
import com.callaria.superclass.base.permission.RuntimePermissionManager
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.gtui.widget.dialog.GTUIDialog
import com.callaria.superclass.router.Router
import com.callaria.superclass.router.common.LoginIntentData
import com.callaria.superclass.router.service.IntentService
import com.callaria.superclass.ui.base.activity.BaseActivity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import com.callaria.superclass.ktx.R as KtxR

/**
 * studyType value for read-aloud mode; isSpeakMode compares only against this, so every other
 * value renders as recite mode.
 */
const val BOOK_STUDY_TYPE_SPEAK = 2//跟读


/**
 * studyType value for recite mode; the screen treats any value other than BOOK_STUDY_TYPE_SPEAK
 * the same way.
 */
const val BOOK_STUDY_TYPE_RECITE = 3

@Route(path = "/study2/speakReciteEvaluation")
class SpeakReciteActivity : BaseActivity() {

    /**
     * Filled from the "studyType" extra by ARouter.inject in onCreate; stays in speak mode when
     * the extra is absent.
     */
    @Autowired(name = "studyType")
    @JvmField
    var studyType: Int = BOOK_STUDY_TYPE_SPEAK
    /**
     * Lazy, so it reads studyType on first use. The first read is in initView, after inject; a
     * read before injection would fix the default for good.
     */
    private val isSpeakMode by lazy(LazyThreadSafetyMode.NONE) { studyType == BOOK_STUDY_TYPE_SPEAK }

    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivitySpeakReciteBinding.inflate(layoutInflater) }
    private val viewModel by viewModels<SpeakReciteViewModel>()

    /**
     * Title, author and paragraph adapters are chained in that order in one ConcatAdapter by
     * initView.
     */
    private val titleAdapter by lazy(LazyThreadSafetyMode.NONE) { SpeakReciteTitleAdapter() }

    private val authorAdapter by lazy(LazyThreadSafetyMode.NONE) { SpeakReciteAuthorAdapter() }
    private val contentAdapter by lazy(LazyThreadSafetyMode.NONE) { SpeakReciteParagraphAdapter() }

    /**
     * Makes the show-tracking event fire only on the first successful load, not on every later
     * state emission.
     */
    private var isFirstSuccess = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content draws under the system bars; setWindowInsets then pads the root and lifts the
        // submit button.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContentView(binding.root)
        // Must run before initView, which reads isSpeakMode, and before any tracking call that
        // reads studyType.
        ARouter.getInstance().inject(this);
        initData()
        initView()
        initObserver()
        setWindowInsets()
    }

    private fun initData() {
        viewModel.loadData()
    }

    private fun initObserver() {
        // Collection pauses while the activity is below STARTED. Each flow gets its own child
        // coroutine so one collector never blocks the others.
        lifecycleScope.launchWhenStarted {
            launch { observerUIState() }
            launch { observerEvalFinalEvent() }
            launch { observerSubmitEvent() }
            launch { observerTextSizeChange() }
        }
    }

    private suspend fun observerTextSizeChange() {
        // For each text-size mode, waits until the list is laid out via post. It computes the
        // usable width as the root width minus the list's start and end margins and sends it with
        // that mode's text size. Example: a 1080 px root with 48 px margins on each side gives
        // 984. Layout params other than ConstraintLayout count as zero margin.
        viewModel.textSizeState.collectLatest { m ->
            binding.apply {
                recyclerView.post {
                    val screenWidth = root.width
                    val marginHorizontal =
                        (recyclerView.layoutParams as? ConstraintLayout.LayoutParams)?.let {
                            it.marginStart + it.marginEnd
                        } ?: 0
                    val maxWidth = screenWidth - marginHorizontal
                    val textSize = SpeakReciteParagraphAdapter.getTextSizeByMode(m)
                    viewModel.updateMaxCountData(Pair(maxWidth, textSize))
                }
            }
        }
    }


    /**
     * Id of the error dialog now on screen. While it is non-null no other error dialog opens, and
     * the OK handler clears it.
     */
    var onShowingErrorDialogId: Long? = null

    suspend fun observerSubmitEvent() {
        // A blank target is ignored; a non-blank one is opened through the router and this screen
        // finishes.
        viewModel.submitFinishEvent.collectLatest { target ->
            if (target.isNotBlank()) {
                Router.navigation(this, target)
                finish()
            }
        }

    }

    suspend fun observerEvalFinalEvent() {
        // Each evaluation-finish event shows the score popup again.
        viewModel.evalFinishEvent.collectLatest {
            showEmoji(it)
        }
    }

    suspend fun observerUIState() {
        // Any status other than the three handled ones falls back to the loading view.
        viewModel.srState.collectLatest { recitePageUiState ->
            when (recitePageUiState.uiState) {
                UiStatusLite.FirstLoading -> {
                    binding.renderLoading()
                }

                UiStatusLite.FirstLoadingFailed -> {
                    binding.renderRetry()
                }

                UiStatusLite.FirstLoadingSuccess -> {
                    binding.renderHasData(recitePageUiState)
                    if (!isFirstSuccess) {
                        isFirstSuccess = true
                        trackSRShow(getSRTrackType(studyType))
                    }
                }

                else -> {
                    binding.renderLoading()
                }
            }
            //错误弹窗
            if (onShowingErrorDialogId == null) {
                // Only the first queued error is shown. OK reports its flag and id via
                // errorMessageClick. The next error appears only when the state emits again after
                // the dialog has closed.
                recitePageUiState.dialogErrorMessages.firstOrNull()?.let {
                    onShowingErrorDialogId = it.id
                    GTUIDialog.showSingleAction(supportFragmentManager,
                        message = getString(it.messageResId),
                        rightText = getString(com.callaria.audioplayer.R.string.ok_text),
                        onRightClick = {
                            viewModel.errorMessageClick(it.flag, it.id)
                            onShowingErrorDialogId = null
                        })
                }
            }
        }
    }

    /**
     * Hides the content group and the hint layer, then shows the state view with loading text.
     */
    private fun ActivitySpeakReciteBinding.renderLoading() {
        gpMainContent.gone()
        vHintLayer.gone()
        stateView.visible()
        val loadingText = getString(com.valdenix.cmstemplate.R.string.ui_v2_loading)
        stateView.loading(loadingText)
    }

    private fun ActivitySpeakReciteBinding.renderRetry() {
        gpMainContent.gone()
        vHintLayer.gone()
        stateView.visible()
        // Shows the state view in its retry state, whose action reloads the data through the view
        // model.
        stateView.state(1006, { viewModel.loadData() })
    }

    private fun ActivitySpeakReciteBinding.renderHasData(speakReciteUiState: SpeakReciteUiState) {
        // The hint layer shows only in recite mode; the hint text and the layer are both enabled
        // by hintAble.
        vHintLayer.visible(!isSpeakMode)
        gpMainContent.visible()
        stateView.gone()
        titleAdapter.uiState = speakReciteUiState.titleUiState
        authorAdapter.uiState = speakReciteUiState.authorUiState
        contentAdapter.submitList(speakReciteUiState.contentUiState)
        tvHint.isEnabled = speakReciteUiState.hintAble
        vHintLayer.isEnabled = speakReciteUiState.hintAble
        tvLastScore.text =
            String.format(getString(R.string.study2_last_score), speakReciteUiState.lastScore?.toString() ?: "-")
        btnSubmit.isEnabled = speakReciteUiState.submittable
        // START_EVALUATE and EVALUATING switch the button to evaluating and run both speaking
        // animations. EVALUATED and EVALUATE_FAILED stop them and prompt another recording. Other
        // statuses leave the visuals unchanged.
        when (speakReciteUiState.evalStatus) {
            EvalStatus.START_EVALUATE, EvalStatus.EVALUATING -> {
                tvRecordTips.text = getString(R.string.study2_click_to_stop_record)
                btnRecord.startEval()
                gpSpeaking.visible()
                ivSpeakingRight.startAnim()
                ivSpeakingLeft.startAnim()
            }

            EvalStatus.EVALUATED, EvalStatus.EVALUATE_FAILED -> {
                btnRecord.finishEval()
                tvRecordTips.text = getString(R.string.study2_click_to_record_again)
                gpSpeaking.gone()
                ivSpeakingRight.stopAnim()
                ivSpeakingLeft.stopAnim()
            }

            else -> {}
        }
        // The state value is scaled by 1000 for the button; for example, 60 becomes 60000.
        btnRecord.maxRecordTime = speakReciteUiState.maxRecordTime * 1000L
    }

    private fun requestAudioPermission() {
        // Replaces mPermissionManager with a new, necessary request for RECORD_AUDIO under request
        // code 2023.
        mPermissionManager = RuntimePermissionManager.requestPermission(
            PermissionsEntity.PermissionBuild(
                arrayOf(Manifest.permission.RECORD_AUDIO), 2023
            ).necessary(true).build(), this
        )
    }

    private fun hideEmoji() {
        // Invisible rather than gone, so the popup keeps its layout space for the next showEmoji
        // animation.
        binding.clEvalResultAnim.invisible()
    }

    private fun initView() {
        binding.apply {
            //title
            headerBar.setCenterTitle(getString(if (isSpeakMode) R.string.study2_book_speak_title else R.string.study2_book_recite_title))
            headerBar.leftViewClickAction = {
                this@SpeakReciteActivity.onBackPressed()
            }
            //record
            tvRecordTips.text = getString(if (isSpeakMode) R.string.study2_click_to_speak else R.string.study2_click_to_recite)
            recyclerView.adapter =
                ConcatAdapter(titleAdapter, authorAdapter, contentAdapter)
            // With no item animator, list updates from each state emission swap items without
            // animating.
            recyclerView.itemAnimator = null
            btnSubmit.setOnClickListener {
                // Debounced: a submit is handled only when more than 600 ms have passed since the
                // last handled one, read from the view tag.
                if ((SystemClock.elapsedRealtime() - ((it.getTag(KtxR.id.fastClickKey) ?: 0L) as Long)) > 600) {
                    trackSRSubmitClick(getSRTrackType(studyType))
                    viewModel.postAIEval2Service()
                    it.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
            vHintLayer.setOnClickListener {
                // The click time is stored even when the hint is disabled, so any click that
                // passes the debounce starts a new 600 ms window.
                if ((SystemClock.elapsedRealtime() - ((it.getTag(KtxR.id.fastClickKey) ?: 0L) as Long)) <= 600) {
                    return@setOnClickListener
                }
                if (tvHint.isEnabled) {
                    viewModel.onHintClicked()
                    trackSRHintClick()
                }
                it.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
            }

            btnRecord.apply {
                // Recording starts on tap rather than long press, with the button's countdown
                // enabled.
                longPressStartRecord = false
                countDownEnable = true
                // Returns whether recording may start. A signed-in user needs RECORD_AUDIO
                // granted; when it is missing, a request is made and false is returned, so the
                // user must tap again. A signed-out user is sent to login and also gets false.
                permissionCallback = {
                    val isSignIn = SignInUser.getInstance().isSignIn()
                    var result = false
                    if (isSignIn) {
                        result =
                            ContextCompat.checkSelfPermission(
                                this@SpeakReciteActivity,
                                Manifest.permission.RECORD_AUDIO
                            ) == PackageManager.PERMISSION_GRANTED
                        if (!result) {
                            requestAudioPermission()
                        }
                    } else {
                        navigateToLogin()
                    }
                    result
                }
                // Tracks "0" for a first attempt (NO_EVALUATE) or "2" for a retry. Then it hides
                // the previous score popup and tells the view model.
                prepareRecordCallback = {
                    trackSRRecordClick(
                        getSRTrackType(studyType),
                        if (viewModel.srState.value.evalStatus == EvalStatus.NO_EVALUATE) "0" else "2"
                    )
                    hideEmoji()
                    viewModel.recordStart()
                }
                // The flag decides whether finish tracking with "1" is sent; the view model is
                // told in every case.
                recordFinishCallback = {
                    if (it) {
                        trackSRRecordClick(getSRTrackType(studyType), "1")
                    }
                    viewModel.recordFinish()
                }
            }
            tvSetTextSize.setOnClickListener {
                if ((SystemClock.elapsedRealtime() - ((it.getTag(KtxR.id.fastClickKey) ?: 0L) as Long)) <= 600) {
                    return@setOnClickListener
                }
                // Places the size dialog 11 dp below the button's bottom edge in window
                // coordinates; for example, a button at y = 300 px with height 100 px gives 400 px
                // plus 11 dp.
                val location = IntArray(2)
                it.getLocationInWindow(location)
                val locationY = location[1] + it.height + 11.getDp()
                BookSRTextSizeDialog.show(
                    supportFragmentManager,
                    viewModel.srState.value.textSizeScaleType,
                    locationY
                ).setOnChangedCallback {
                    trackSRChangeTextSizeClick(
                        getSRTrackType(studyType),
                        when (it) {
                            // Maps the selected size index to its tracking code; indexes outside 0
                            // to 2 are reported as "unknown".
                            0 -> "s"
                            1 -> "m"
                            2 -> "l"
                            else -> "unknown"
                        }
                    )
                    viewModel.changeTextSize(it)
                }
                it.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
            }
            // Both speaking indicators play the same animation asset.
            ivSpeakingLeft.mAnimRes = "study2_recording.gif"
            ivSpeakingRight.mAnimRes = "study2_recording.gif"
        }
    }

    private fun navigateToLogin() {
        // Looks up the intent service through the router; if the lookup returns null or another
        // type, nothing happens.
        val intentService = ARouter.getInstance().build("/scheme/intent_service").navigation() as? IntentService
        intentService?.navigateToLogin(this, 1, "", true, LoginIntentData())
    }

    private fun setWindowInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { container, insets ->
            //padding statusbar and displayCutout
            container.updatePadding(top = insets.maxOfStatusBarAndDisplayCutout())
            //margin navigationBar
            binding.apply {
                // Bottom margin is the navigation bar height plus 10 dp, and the other margins are
                // kept; for example, a 48 px bar gives 48 px + 10 dp.
                btnSubmit.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    setMargins(
                        leftMargin,
                        topMargin,
                        rightMargin,
                        10.getDp() + insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                    )
                }
            }
            // Returns the insets unconsumed, so child views still receive them.
            return@setOnApplyWindowInsetsListener insets
        }
    }

    private fun showEmoji(evalFinishPopUIState: EvalFinishPopUIState) {
        binding.apply {
            ivEmoji.setImageResource(evalFinishPopUIState.imgRes)
            // 创建一个 SpannableStringBuilder
            tvCurrentScore.text = SpannableStringBuilder().apply {
                append("本次得分")
                // 设置文字样式
                val styleSpanBold = StyleSpan(android.graphics.Typeface.BOLD)
                val styleSpanNumberStart = length
                val sizeSpan = AbsoluteSizeSpan(18.getSp().toInt())
                val sizeSpanNumberStart = length
                append(evalFinishPopUIState.stringUiState.asString(this@SpeakReciteActivity))
                setSpan(sizeSpan, sizeSpanNumberStart, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                setSpan(
                    styleSpanBold,
                    styleSpanNumberStart,
                    length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                append("分")
            }.let { SpannedString(it) }
            // 显示视图并进行动画
            clEvalResultAnim.apply {
                // The popup starts transparent and 30 dp lower and animates to its resting
                // position over 300 ms.
                visible()
                alpha = 0f
                translationY = 30.getDp().toFloat()
                val animator = animate().apply {
                    translationY(0f)
                    alpha(1f)
                }
                alpha = 1f
                animator.duration = 300L
                animator.start()
            }
        }
    }

    override fun onBackPressed() {
        // Leaves directly only when nothing is submittable and no recording is running. Otherwise
        // a confirm dialog appears: its left (OK) button leaves, and its right (cancel) button
        // keeps the page.
        if (!viewModel.srState.value.submittable && !binding.btnRecord.isRecording) {
            super.onBackPressed()
        } else {
            GTUIDialog.showDoubleAction(supportFragmentManager,
                message = getString(R.string.study2_speak_recite_not_submit),
                rightText = getString(com.callaria.audioplayer.R.string.cancel_text),
                leftText = getString(com.callaria.audioplayer.R.string.ok_text),
                onLeftClick = {
                    super.onBackPressed()
                })
        }
    }
}
