/*
 * Shows correction results for a list of photos: a ViewPager2 page per photo, with an analysis
 * panel listing the answered subjects. onCreate injects the router arguments, then builds views
 * and listeners, starts the requests and collects the ViewModel flows. correctState drives the
 * status view, the adapter list and the feedback button. A detail URL binds the panel, and the
 * panel's render, a load failure or a 3-second fallback starts the fake loading. Once that loading
 * reaches full, the panel pops and the remaining-times counter animates. Page and subject
 * selection stay in sync through isPageChangeByUser.
 */
package com.valdenix.study2.ui.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import androidx.lifecycle.coroutineScope
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.study2.R
import com.valdenix.study2.data.CorrectStatus
import com.valdenix.study2.databinding.ActivityWriteCorrectBinding
import com.valdenix.study2.statistic.trackWriteCorrectFeedbackClick
import com.valdenix.study2.ui.adapter.WriteCorrectAdapter
import com.valdenix.study2.ui.dialog.CorrectCategoryDialog
import com.valdenix.study2.ui.dialog.WriteCorrectFeedbackDialog
import com.valdenix.study2.ui.uistate.WriteRenderCorrectUIState
import com.valdenix.study2.ui.uistate.WriteSubjectAnswerUIState
import com.valdenix.study2.ui.view.correct.status.pool.CorrectTagPool
import com.valdenix.study2.viewmodel.WriteCorrectViewModel
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.ktx.R as KtxR
import com.callaria.superclass.ui.base.activity.BaseActivity
import com.callaria.superclass.ui.dialog.CommonDialog
import com.callaria.superclass.ui.dialog.DialogUtils
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlin.LazyThreadSafetyMode

@Route(path = "/study2/writePhotoAnalysis")
class WriteCorrectActivity : BaseActivity() {
    /**
     * Created on first access, which is setContentView in onCreate, so every later use of the
     * binding sees the same inflated views.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityWriteCorrectBinding.inflate(layoutInflater)
    }

    private val viewModel by viewModels<WriteCorrectViewModel>()

    /**
     * 由ARouter注入的照片路径列表
     */
    @Autowired
    @JvmField
    var photoPathList = arrayListOf<String>()

    /**
     * When an answer is tapped, the panel selects its subject by numSign, shows itself and reports
     * the pair to the ViewModel. A tap outside the answers hides the panel only when it is shown.
     */
    private val mAdapter by lazy(LazyThreadSafetyMode.NONE) {
        WriteCorrectAdapter(object : WriteCorrectAdapter.CorrectCallback {
            override fun onAnswerClick(clickPair: Pair<WriteRenderCorrectUIState, WriteSubjectAnswerUIState>) {
                val analysisView = binding.analysisView
                analysisView.callSubjectSelect(clickPair.second.numSign)
                analysisView.show()
                viewModel.onSubjectSelect(clickPair)
            }

            override fun onClickOutside() {
                if (binding.analysisView.isShown()) {
                    binding.analysisView.hide()
                }
            }
        })
    }

    /**
     * Set to false only just before the subject callback moves the pager, so the next
     * onPageSelected keeps the panel open. That onPageSelected call then sets it back to true.
     */
    private var isPageChangeByUser = true

    private fun initData() {
        viewModel.fetchFeedbackTab()
        viewModel.postPhotoToCorrect()
    }

    @SuppressLint("SetTextI18n")
    private fun initListener() = with(binding) {
        // ViewPager2切换条目动画(空实现)
        viewPager.setPageTransformer { _, _ -> }

        // For position 2 of 5 photos the title reads "3/5". A user swipe hides the panel, while a
        // page change made from code only resets the flag.
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                tvTitleIndex.text = (position + 1).toString() + "/" + photoPathList.size

                if (isPageChangeByUser) {
                    binding.analysisView.hide()
                } else {
                    isPageChangeByUser = true
                }
            }
        })
        // 防止快速重复点击
        back.setOnClickListener { view ->
            val lastClickTime = (view.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
            // The last click time is stored in a view tag and defaults to 0, so the first click
            // always passes. Later clicks within 600 ms of the last accepted one are ignored.
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                showToRePhotoDialog()
                view.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }

        val correctStatusView = correctStatusView
        correctStatusView.retryCallback = {
            // NOT_ANALYSIS asks to retake the photo, NET_ERROR resubmits, and any other status
            // ignores retry.
            when (viewModel.correctState.value.correctStatusUISate.status) {
                CorrectStatus.NOT_ANALYSIS -> {
                    showToRePhotoDialog()
                }
                CorrectStatus.NET_ERROR -> {
                    viewModel.postPhotoToCorrect()
                }
            }
        }
        // A percent of 1F means the fake loading bar is full, so the ViewModel is told it
        // finished.
        correctStatusView.onLoadingCallback = { percent ->
            if (percent >= 1F) {
                viewModel.fakeLoadingFinish()
            }
        }
        val analysisView = analysisView
        // The dim background is visible only while the panel's animation percent is above 0, and
        // its alpha follows that percent.
        analysisView.animPercentCallback = { percent ->
            vAnalysisViewBg.visible(percent > 0F)
            vAnalysisViewBg.alpha = percent
        }
        // If the panel renders or fails before the 3-second fallback has run, the fallback is
        // cancelled and fake loading starts at once. After the fallback has run, this does
        // nothing, so these paths start the loading at most once.
        val firstShowFunc = {
            if (!isDelayPopped) {
                analysisView.removeCallbacks(renderedPopRunnable)
                viewModel.startFakeLoading()
            }
        }
        analysisView.renderedCallback = firstShowFunc
        analysisView.loadFailCallback = firstShowFunc
        analysisView.subjectCallback = setSubjectCallback@{
            // A value of -1 clears the selection by sending a pair of default-constructed states.
            if (it == -1) {
                viewModel.onSubjectSelect(
                    Pair(
                        WriteRenderCorrectUIState(),
                        WriteSubjectAnswerUIState()
                    )
                )
                return@setSubjectCallback
            }

            // Every page's subjects are searched for answers whose numSign matches. Each match
            // selects that pair and moves the pager, so when there are several matches the last
            // one processed stays selected.
            viewModel.correctState.value.photoList.forEachIndexed { index, renderData ->
                renderData.subjectAnalysisList.forEach { renderData ->
                    val state =
                        renderData.answerList.firstOrNull { answer -> answer.numSign == it }
                    if (state != null) {
                        viewModel.onSubjectSelect(Pair(renderData, state))
                        // 切换到对应的item
                        if (viewPager.currentItem != index) {
                            // The flag changes only when the page really changes, because
                            // ViewPager2 fires no onPageSelected when the current item is set to
                            // the same index. Without this check the flag would stay false and
                            // skip the next user-driven hide.
                            isPageChangeByUser = false
                        }
                        viewPager.currentItem = index
                    }
                }
            }
        }
        analysisView.popChangeCallback = {
            viewModel.changeRenderPopAble(it)
        }
        tvErrorCorrect.setOnClickListener { view ->
            val lastClickTime = (view.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                // The common tracking parameters are passed as a mutable map built from the
                // current state.
                trackWriteCorrectFeedbackClick(viewModel.correctState.value.commonTrackParams.toMutableMap())
                WriteCorrectFeedbackDialog().show(supportFragmentManager, "WriteCorrectFeedbackDialog")
                view.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }

    private fun initObserver() {
        // The three collectors run as sibling coroutines. collectLatest cancels an unfinished
        // block when a newer value arrives.
        lifecycle.coroutineScope.launch {
            launch {
                viewModel.correctState.collectLatest {
                    binding.correctStatusView.rendLoadingStatus(it.correctStatusUISate)
                    mAdapter.submitList(it.photoList)
                    val tvErrorCorrect = binding.tvErrorCorrect
                    // The feedback entry is shown only while the status is SUCCESS.
                    tvErrorCorrect.visible(it.correctStatusUISate.status == CorrectStatus.SUCCESS)
                }
            }
            launch {
                viewModel.loadingFinishEvent.collectLatest {
                    binding.analysisView.firstShow()
                    runOnUiThread {
                        // Half a second after the panel's first show, the counter animates from
                        // one above the remaining times down to them, for example 4 to 3. A
                        // negative remainTimes leaves the counter untouched.
                        Handler().postDelayed({
                            // 在UI线程中执行的操作
                            val remainTimes =
                                viewModel.correctState.value.writingCorrectionTimesInfoUIState.remainTimes
                            if (remainTimes >= 0) {
                                with(binding) {
                                    avRemainingTimesCounter.visibility = View.VISIBLE
                                    avRemainingTimesCounter.startAnimation(
                                        remainTimes + 1,
                                        remainTimes
                                    )
                                }
                            }
                        }, 500)


                    }
                }
            }

            launch {
                viewModel.detailUrlEvent.collectLatest {
                    showSuccessDialog(it)
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        binding.viewPager.apply {
            adapter = mAdapter
        }

        binding.tvTitleIndex.text = "1/" + photoPathList.size


        // Only with more than one photo does the title open the category dialog. With one photo
        // the title's compound drawables are removed instead.
        if (photoPathList.size > 1) {
            binding.tvTitleIndex.setOnClickListener { view ->
                val lastClickTime = (view.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
                if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                    val dialog = CorrectCategoryDialog.showCategory(
                        supportFragmentManager,
                        binding.viewPager.currentItem,
                        intent.extras ?: Bundle()
                    )

                    // The panel is hidden only when the chosen page differs from the current one.
                    // The flag is true here, so onPageSelected also hides it.
                    dialog.clickListener = {
                        if (binding.viewPager.currentItem != it) {
                            binding.analysisView.hide()
                        }
                        binding.viewPager.currentItem = it
                    }
                    view.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
        } else {
            binding.tvTitleIndex.setCompoundDrawables(null, null, null, null)
        }

        // 导航栏颜色改为透明
        window.navigationBarColor = Color.TRANSPARENT
    }

    /**
     * Holds the one confirmation dialog, so a new one replaces it and onDestroy can dismiss it.
     */
    private var dialog: CommonDialog? = null

    /**
     * The URL is handed to the panel, and renderedPopRunnable is queued on it as a fallback in
     * case neither the render nor the load-failure callback arrives within 3 seconds.
     */
    fun showSuccessDialog(detailUrl: String) {
        binding.analysisView.onBindData(detailUrl)
        binding.analysisView.postDelayed(renderedPopRunnable, 3 * 1000L)
    }


    private var isDelayPopped = false

    /**
     * Runs after the 3-second delay. It starts the fake loading and marks the fallback as used, so
     * the panel's later render or failure callbacks do nothing.
     */
    private val renderedPopRunnable = Runnable {
        viewModel.startFakeLoading()
        isDelayPopped = true
    }

    /**
     * Any earlier dialog is dismissed first, so only one is shown at a time. Only the Ok choice
     * finishes the activity, and cancel leaves the page open.
     */
    fun showToRePhotoDialog() {
        dialog?.dismiss()
        dialog = DialogUtils.dialogMessage(
            this,
            getString(R.string.study2_dialog_title_alert),
            getString(R.string.study2_correct_exit_tip),
            R.string.ok_text,
            R.string.cancel
        ) {
            if (it == CommonDialog.CommonDialogClickType.Ok) {
                finish()
            }
        }
    }

    /**
     * Back closes the panel while it is popped. Otherwise it asks for confirmation instead of
     * closing at once.
     */
    override fun onBackPressed() {
        val analysisView = binding.analysisView
        if (analysisView.isPopping) {
            analysisView.hide()
        } else {
            showToRePhotoDialog()
        }
    }

    /**
     * Injection runs before initView because the title text and the category dialog check read
     * photoPathList.size.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContentView(binding.root)
        ARouter.getInstance().inject(this)
        initView()
        initListener()
        initData()
        initObserver()
    }

    /**
     * The open dialog is dismissed and all pooled correction tags are released before the base
     * class is torn down.
     */
    override fun onDestroy() {
        dialog?.dismiss()
        CorrectTagPool.releaseAll()
        super.onDestroy()
    }
}
