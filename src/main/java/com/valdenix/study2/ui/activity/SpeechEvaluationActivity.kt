/*
 * Shows a scrollable list of speaking-practice items for one chapter and lets a signed-in user
 * record answers by long press, with recordings sent to an evaluator. The view model loads data
 * keyed by the routed qrcodeId; the activity collects its state flow to switch between loading,
 * empty, retry and list views, and collects a separate event flow to show result popups. The
 * adapter calls back through SpeechEvalListener for permission checks and recording, and evaluator
 * callbacks are forwarded to the view model with the same item state. Route arguments must be
 * injected before the view model is first touched, which is why injection runs in onCreate before
 * observation starts.
 */
package com.valdenix.study2.ui.activity

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearSmoothScroller
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.ixtavan.lib.speech.SpeechError
import com.ixtavan.lib.speech.listener.EvaluatorListener
import com.ixtavan.lib.speech.response.EvaluatorResult
import com.valdenix.cmstemplate.R
import com.valdenix.cmstemplate.ui.itemdecoration.CMSCommonDecoration
import com.valdenix.study2.data.SpeechEvalUiState
import com.valdenix.study2.data.SpeechEvaluationUiState
import com.valdenix.study2.databinding.ActivitySpeechEvaluationBinding
import com.valdenix.study2.state.SpeechEvalState
import com.valdenix.study2.statistic.trackSpeechEvalRecordingLongPressClick
import com.valdenix.study2.statistic.trackSpeechEvalShow
import com.valdenix.study2.ui.adapter.SpeechEvaluationAdapter
import com.valdenix.study2.viewmodel.SpeechEvaluationViewModel
import com.valdenix.study2.viewmodel.SpeechEvaluationViewModelFactory
import com.valdenix.ui.data.UiStatusLite
import com.callaria.superclass.base.av.audio.SimpleAudioPlayer
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.permission.PermissionsEntity
import com.callaria.superclass.base.permission.RuntimePermissionManager
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.router.common.LoginIntentData
import com.callaria.superclass.router.service.IntentService
import com.callaria.superclass.ui.base.activity.BaseActivity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * 口语评测页
 */
@Route(path = "/study2/speechEvaluation")
class SpeechEvaluationActivity : BaseActivity() {

    private val binding: ActivitySpeechEvaluationBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivitySpeechEvaluationBinding.inflate(layoutInflater)
    }
    /**
     * The factory reads qrcodeId when this lazy delegate first resolves, so the first access must
     * come after ARouter injection in onCreate.
     */
    private val viewModel: SpeechEvaluationViewModel by viewModels {
        SpeechEvaluationViewModelFactory(qrcodeId)
    }
    /**
     * Built at construction time with the activity and shared with the adapter, so list items and
     * the autoplay of the default item drive the same player.
     */
    private val speechEvalPlayer = SpeechEvalState(this)
    private val mAdapter: SpeechEvaluationAdapter by lazy {
        SpeechEvaluationAdapter(speechEvalPlayer, object : SpeechEvaluationAdapter.SpeechEvalListener {
            // Returns false when the user is not signed in (after opening login) or when recording
            // permission is missing (after requesting it), so the first long press after granting
            // permission still does not start recording.
            override fun checkPermission(): Boolean {
                if (!SignInUser.getInstance().isSignIn) {
                    navigateToLogin()
                    return false
                }
                val granted = ContextCompat.checkSelfPermission(this@SpeechEvaluationActivity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                if (!granted) {
                    requestAudioPermission()
                }
                return granted
            }

            override fun prepareRecordVoice(uiState: SpeechEvalUiState) {
                trackSpeechEvalRecordingLongPressClick(uiState.commonStat, uiState.questionId)
                // Every evaluator callback is tied to the uiState captured here, so the view model
                // updates the item that started this recording.
                speechEvalPlayer.prepareRecordVoice(uiState, object : EvaluatorListener {
                    override fun onBeginOfSpeech(info: String) {
                        viewModel.onBeginOfSpeech(uiState)
                    }

                    override fun onError(error: SpeechError) {
                        viewModel.onError(uiState)
                    }

                    override fun onEndOfSpeech() {
                        viewModel.onEndOfSpeech(uiState)
                    }

                    override fun onVolumeChanged(volume: Int, data: ByteArray) {

                    }

                    // Each result is posted to the view model without checking isLast.
                    override fun onResult(result: EvaluatorResult, isLast: Boolean) {
                        viewModel.postAIEval2Service(uiState, result)
                    }
                })
            }

            override fun recordVoiceFinish() {
                speechEvalPlayer.recordVoiceFinish()
            }

            override fun toggleAdvice(uiState: SpeechEvalUiState) {
                viewModel.toggleAdvice(uiState)
            }
        })
    }

    /**
     * Tracks the resumed lifecycle state so the default item is autoplayed only while the page is
     * in the foreground.
     */
    private var isResumed = false

    // 权限管理工具
    private var mRuntimePermissionManager: RuntimePermissionManager? = null

    /**
     * These fields must be non-private JVM fields because ARouter's inject writes route extras
     * into them directly.
     */
    @JvmField
    @Autowired
    var defaultIndex = 0

    @JvmField
    @Autowired
    var qrcodeId: String = ""

    @JvmField
    @Autowired
    var pageType: String = ""

    @JvmField
    @Autowired
    var pageSource: Int = 0

    /**
     * 是否首次加载
     */
    private var isFirstData = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Injection must run before observerUiState, since that is the first access to viewModel
        // and the factory reads qrcodeId.
        ARouter.getInstance().inject(this)
        initView()
        observerUiState()
    }

    private fun initView() {
        binding.recycleView.apply {
            adapter = mAdapter
            itemAnimator = null
            addItemDecoration(CMSCommonDecoration(0, getDp(12), false))
        }
    }


    private fun observerUiState() {
        // The two collectors run as sibling coroutines in the lifecycle scope, so list state and
        // finish events are handled independently and both stop when the activity is destroyed.
        lifecycleScope.launch {
            launch {
                viewModel.evaluationState.collectLatest { uiStates ->
                    when (uiStates.uiState) {
                        UiStatusLite.FirstLoading -> { // 首次加载
                            renderLoading()
                        }
                        UiStatusLite.FirstLoadingSuccess -> {  // 首次加载数据完成,在这里判断是否有数据显示的不同UI
                            loadingSuccess(uiStates)
                        }
                        UiStatusLite.FirstLoadingFailed -> {
                            renderRetry()
                        }
                        else -> {

                        }
                    }
                }
            }

            launch {
                viewModel.recordFinishEvent.collectLatest { uiStates ->
                    mAdapter.showEvalFinishPop(uiStates, recycleView = binding.recycleView)
                }
            }
        }
    }

    private fun loadingSuccess(uiStates: SpeechEvaluationUiState) {
        if (uiStates.speechList.isEmpty()) { // 无数据
            renderNoData()
        } else {
            renderData(uiStates)
        }

        // The title is set from chapterName whether or not the list is empty.
        binding.headBar.setTitle(uiStates.chapterName)
    }

    /**
     * 跳转登录
     */
    private fun navigateToLogin() {
        // If the intent service cannot be resolved or is not an IntentService, the safe cast
        // yields null and no login screen opens.
        val intentService = ARouter.getInstance().build("/scheme/intent_service").navigation() as? IntentService
        intentService?.navigateToLogin(
            this, 1, "",
            true, LoginIntentData("tushu_online_service")
        )
    }

    /**
     * 展示列表数据，首次展示时上报曝光并滚动到默认位置
     */
    private fun renderData(uiStates: SpeechEvaluationUiState) {
        binding.stateView.gone()
        binding.recycleView.visible()
        // The commit callback runs after the diff is applied, and the post further delays until
        // after the next layout pass, so the smooth scroll targets items that are already laid
        // out.
        mAdapter.submitList(uiStates.speechList) {
            binding.root.post {
                // Later successful loads, such as after a retry, only refresh the list; show
                // tracking, the scroll and autoplay happen once per activity instance.
                if (isFirstData) {
                    isFirstData = false
                    trackSpeechEvalShow(uiStates.commonStat, pageType, pageSource)
                    scrollToTop(defaultIndex)
                    // getOrNull skips autoplay when defaultIndex is outside the list, for example
                    // index 3 with only two items.
                    uiStates.speechList.getOrNull(defaultIndex)?.let {
                        if (isResumed) {
                            speechEvalPlayer.play(it.originalAudioUrl, it.uniqueId)
                        }
                    }
                }
            }
        }
    }

    private fun renderLoading() {
        binding.recycleView.gone()
        binding.stateView.visible()
        binding.stateView.loading(getString(R.string.ui_v2_loading))
    }

    private fun renderNoData() {
        binding.recycleView.gone()
        binding.stateView.visible()
        // Both the empty and failure states reload through the view model when their button is
        // tapped.
        binding.stateView.state(1001) { // 重试
            viewModel.loadData()
        }
    }

    private fun renderRetry() {
        binding.recycleView.gone()
        binding.stateView.visible()
        binding.stateView.state(1006) { // 重试
            viewModel.loadData()
        }
    }

    /**
     * 请求语音权限
     */
    private fun requestAudioPermission() {
        // The manager is kept so onDestroy can recycle it; each request replaces the previous
        // reference.
        mRuntimePermissionManager = RuntimePermissionManager.requestPermission(
            PermissionsEntity.PermissionBuild(
                arrayOf(Manifest.permission.RECORD_AUDIO),
                2023
            ).necessary(true).build(),
            this
        )
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
    }

    fun scrollToTop(position: Int) {
        // Positions past the last index are ignored: with 5 items the last index is 4, so position
        // 5 returns without scrolling.
        if (position > mAdapter.currentList.size - 1) return
        val topScroller: LinearSmoothScroller = object : LinearSmoothScroller(this) {
            override fun getVerticalSnapPreference(): Int {
                // SNAP_TO_START aligns the target item's top edge with the top of the list instead
                // of scrolling it only just into view.
                return SNAP_TO_START
            }
        }
        topScroller.targetPosition = position
        binding.recycleView.layoutManager?.startSmoothScroll(topScroller)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the shared SimpleAudioPlayer singleton when the page is destroyed.
        SimpleAudioPlayer.getInstance().release()
        mRuntimePermissionManager?.recycle(this)
    }

}
