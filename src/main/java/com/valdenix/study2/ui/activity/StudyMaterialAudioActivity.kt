/*
 * Hosts the audio player screen for study material: it picks a data repository, shares it between
 * the player view model and the material view model, embeds AudioFragment for playback controls
 * and shows a draggable play list panel under it. onCreate fixes the order: routed fields are
 * injected first, then the notification bundle, player configuration, views, flow collectors and
 * window insets are set up. Collectors started from lifecycleScope drive the list contents, panel
 * visibility, toasts and the off-sale dialog. Foreground time is summed over onResume/onPause
 * pairs and reported once in onDestroy.
 */
package com.valdenix.study2.ui.activity

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import android.os.SystemClock
import android.support.v4.media.MediaMetadataCompat
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.study2.R
import com.valdenix.study2.databinding.ActivityStudyAudioBinding
import com.valdenix.study2.player.StudyGlobalAudioPlayer
import com.valdenix.study2.repository.audio.StudyMaterialDataRepository
import com.valdenix.study2.statistic.StudyFloatAudioTracker
import com.valdenix.study2.statistic.trackMaterialAudioPlayClick
import com.valdenix.study2.statistic.trackMaterialAudioPlayListClick
import com.valdenix.study2.statistic.trackMaterialAudioPlayListShow
import com.valdenix.study2.statistic.trackMaterialAudioPlayModeClick
import com.valdenix.study2.statistic.trackMaterialAudioPlayStayTime
import com.valdenix.study2.statistic.trackMaterialAudioPreNextClick
import com.valdenix.study2.statistic.trackMaterialAudioSkipTimeClick
import com.valdenix.study2.statistic.trackMaterialAudioSwitchPageClick
import com.valdenix.study2.ui.adapter.AudioPlayerListAdapter
import com.valdenix.study2.viewmodel.StudyMaterialAudioViewModel
import com.valdenix.study2.viewmodel.StudyMaterialAudioViewModelFactory
import com.valdenix.ui.extension.toastCenter
import com.valdenix.ui.itemdecoration.DividerLineDecoration
import com.callaria.audioplayer.GlobalAudioPlayer
import com.callaria.audioplayer.config.AudioConfig
import com.callaria.audioplayer.statistic.AudioTracker
import com.callaria.audioplayer.ui.fragment.AudioFragment
import com.callaria.audioplayer.uistate.PlayViewUIState
import com.callaria.audioplayer.viewmodel.AudioPlayerViewModel
import com.callaria.audioplayer.viewmodel.AudioPlayerViewModelFactory
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.extensions.invisible
import com.callaria.superclass.base.extensions.maxOfStatusBarAndDisplayCutout
import com.callaria.superclass.base.extensions.updateMargin
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.gtui.widget.dialog.GTUIDialog
import com.callaria.superclass.ui.base.activity.BaseActivity
import com.callaria.superclass.ui.utils.DisplayUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.launch
import kotlin.math.max
import com.callaria.audioplayer.R as AudioR
import com.callaria.superclass.ktx.R as KtxR

@Route(path = "/study2/materialAudioDetail")
class StudyMaterialAudioActivity : BaseActivity() {

    /**
     * Inflated on first use. Every read here happens on the main thread, from lifecycle callbacks,
     * listeners, posted runnables or lifecycleScope collectors.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityStudyAudioBinding.inflate(layoutInflater)
    }

    /**
     * Wall-clock time of the last onResume, reset to 0 in onPause so one interval is never counted
     * twice.
     */
    private var enterTime: Long = 0

    /**
     * Sum of resumed intervals in milliseconds. onDestroy divides it by 1000, so 90500 is reported
     * as 90.
     */
    private var totalStayTime: Long = 0

    /**
     * Visible height of the collapsed panel, measured after the first layout. It is subtracted
     * from the panel height to get maxDragY: a 600 px panel with a 120 px bar gives 480.
     */
    private var playListBarHeight = 0f

    /**
     * Filled by ARouter.inject. It keys a new repository, is the prefix of the default audio id
     * and is passed to the float tracker.
     */
    @JvmField
    @Autowired
    var folderNumber: String = ""

    /**
     * Multiplied by 1000 before it reaches the view model factory, so 75 becomes 75000.
     */
    @JvmField
    @Autowired
    var position = 0L

    /**
     * When blank, the player view model gets an empty default audio id.
     */
    @JvmField
    @Autowired
    var materialId = ""

    @JvmField
    @Autowired
    var channel = ""

    /**
     * initIntent stores true under this key in the bundle it hands to AudioConfig, so a launch
     * that uses that bundle arrives with this set.
     */
    @JvmField
    @Autowired(name = "isReopen")
    var isReopen = false

    /**
     * Its first read comes through audioViewModel in initData, after inject, so folderNumber and
     * isReopen are already set. When reopening, it shares the global player's repository so the
     * existing list and state carry over. Otherwise it builds a new repository for this folder.
     */
    private val dataRepository by lazy(LazyThreadSafetyMode.NONE) {
        if (realIsReopen) {
            StudyGlobalAudioPlayer.instance().musicPlayRepository as StudyMaterialDataRepository
        } else {
            StudyMaterialDataRepository(folderNumber)
        }
    }

    /**
     * Play mode codes for the player view model. The mode-click tracker maps 5 to 2 and any other
     * code to 1.
     */
    private val playModeList = listOf(5, 4)

    /**
     * The factory runs on first access and reads realIsReopen and the injected fields at that
     * moment.
     */
    private val audioViewModel: AudioPlayerViewModel by viewModels {
        AudioPlayerViewModelFactory(
            dataRepository,
            playModeList,
            if (materialId.isBlank()) "" else realDefaultPlayAudioId,
            position * 1000,
            realIsReopen
        )
    }

    /**
     * Uses the same repository instance as audioViewModel, so list changes made through one are
     * seen by the other.
     */
    private val materialViewModel: StudyMaterialAudioViewModel by viewModels {
        StudyMaterialAudioViewModelFactory(dataRepository)
    }

    /**
     * The tracker is assigned before initView adds the fragment.
     */
    private val audioFragment by lazy(LazyThreadSafetyMode.NONE) {
        AudioFragment().apply {
            audioTracker = this@StudyMaterialAudioActivity.audioTracker
        }
    }

    /**
     * Each callback reads commonParam when the event fires, so the parameters belong to the audio
     * playing at that time.
     */
    private val audioTracker by lazy {
        AudioTracker(
            onPlayRateClick = {
                trackMaterialAudioSwitchPageClick(commonParam, it.toString())
            },
            onForWardOrBackwardClick = {
                trackMaterialAudioSkipTimeClick(commonParam, it.toString())
            },
            onPlayModeClick = {
                trackMaterialAudioPlayModeClick(commonParam, if (it == 5) 2 else 1)
            },
            onNextPreClick = {
                trackMaterialAudioPreNextClick(commonParam)
            },
            onPlayClick = {
                trackMaterialAudioPlayClick(commonParam)
            },
            floatAudioTracker = StudyFloatAudioTracker("1", folderNumber, channel)
        )
    }

    /**
     * A row click records the event, calls postPosition, switches playback to the chosen id and
     * then collapses the panel.
     */
    private val mAdapter = AudioPlayerListAdapter {
        trackMaterialAudioPlayListClick(commonParam)
        materialViewModel.postPosition()
        audioViewModel.playById(it.id)
        binding.playListDialog.closeDragView()
    }

    /**
     * Plain concatenation: folder "12" and material "34" give "1234".
     */
    private val realDefaultPlayAudioId: String
        get() = folderNumber + materialId

    // reopened, or the global player is already playing this audio
    private val realIsReopen: Boolean
        get() {
            // Same as isReopen || id == playing id. With isReopen false and "1234" playing this is
            // true; with "99" playing it is false. It is a getter, so each read checks the player
            // again.
            return !(!isReopen && realDefaultPlayAudioId != (
                GlobalAudioPlayer.instance().playingInfoState.value.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
                    ?: ""))
        }


    /**
     * Rebuilt on every read from the currently playing id, including the final read in onDestroy.
     */
    private val commonParam: MutableMap<String, String>
        get() = dataRepository.getCommonParam(audioViewModel.playingAudioState.value.id)

    /**
     * Notifications open this activity, and adding it to the float white list marks it in
     * AudioConfig's float settings. preInit is the first access to audioViewModel, which also
     * creates the repository.
     */
    private fun initData() {
        AudioConfig.notificationCls = StudyMaterialAudioActivity::class.java
        AudioConfig.audioFloatWhiteList.add(StudyMaterialAudioActivity::class.java.name)
        audioViewModel.preInit()
    }

    /**
     * intent.extras returns a copy, so setting the flag changes only the bundle kept in
     * AudioConfig, not this activity's intent.
     */
    private fun initIntent() {
        (intent.extras ?: Bundle()).apply {
            putBoolean("isReopen", true)
            AudioConfig.intentBundle = this
        }
    }

    /**
     * Each collector is its own child coroutine, so one suspending collect does not block the
     * others. All of them end with the lifecycle scope on destroy.
     */
    private fun initObserver() {
        lifecycleScope.launch {
            launch { observerPlayList() }
            launch { observerLoading() }
            launch { observerToast() }
            launch { observerMusicDelete() }
        }
    }

    private fun initView() {
        binding.apply {
            tvPlayListTitle.fakeBold()
            // ignore clicks within 600 ms of the previous one
            ivBack.setOnClickListener { view ->
                val lastClickTime = (view.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
                // The tag is absent on the first click and is read as 0, so that click always
                // passes. The timestamp is written only when a click is accepted.
                if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                    finish()
                    view.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
            // Attaches the fragment at once and does not throw if the state was already saved.
            supportFragmentManager.beginTransaction()
                .add(R.id.audio_frame_layout, audioFragment)
                .commitNowAllowingStateLoss()
            playListRecycleView.adapter = mAdapter
            playListRecycleView.itemAnimator = null
            playListRecycleView.addItemDecoration(
                DividerLineDecoration(AudioR.color.audio_color_EBEBEF)
            )

            playListDialog.apply {
                // The drag offset goes straight into the dark background's alpha.
                onShowing = { offset ->
                    showPlayListDialog(offset)
                }
                onShowActioned = {
                    trackMaterialAudioPlayListShow(commonParam)
                    changePlayListBarIcon()
                }
                onCloseActioned = {
                    changePlayListBarIcon()
                }
                // Caps the panel at 80% of the display height, so 2400 px gives 1920.
                layoutParams = (this.layoutParams as ConstraintLayout.LayoutParams).apply {
                    matchConstraintMaxHeight =
                        (DisplayUtils.getDisplayPixelHeight(IAppContext.application) * 0.8).toInt()
                }
            }

            // ignore clicks within 600 ms of the previous one
            vPlayListDarkBg.setOnClickListener { view ->
                val lastClickTime = (view.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
                if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                    binding.playListDialog.closeDragView()
                    view.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }

            // Posted so the panel has been laid out before its visible rect is read.
            root.post {
                val rect = Rect()
                playListDialog.getGlobalVisibleRect(rect)
                playListBarHeight = rect.height().toFloat()
            }
        }
    }

    /**
     * After the diff is committed the list height may have changed, so maxDragY is recomputed in a
     * posted runnable once the layout has settled. The title is filled with the list size.
     */
    private suspend fun observerPlayList() {
        materialViewModel.musicListState.collectLatest { resp ->
            mAdapter.submitList(resp, Runnable {
                binding.root.post {
                    binding.playListDialog.apply {
                        maxDragY = height - playListBarHeight
                    }
                }
            })
            binding.tvPlayListTitle.text =
                getString(AudioR.string.audio_play_list_title).format(resp.size)
        }
    }

    /**
     * Cancels the previous collector first, so repeated success states do not stack collectors or
     * dialogs.
     */
    private fun observerPackageOffSell() {
        packageOnSellJob?.cancel()
        packageOnSellJob = lifecycleScope.launch {
            materialViewModel.packageOffSell.collectLatest {
                if (it) {
                    // The dialog cannot be dismissed. Its only button disconnects the global
                    // player and closes the screen.
                    GTUIDialog.showSingleAction(
                        supportFragmentManager,
                        getString(R.string.study2_material_audio_package_offsell),
                        "",
                        getString(R.string.ok_text),
                        cancelable = false,
                        onRightClick = {
                            GlobalAudioPlayer.instance().disconnect()
                            finish()
                        }
                    )
                }
            }
        }
    }

    private var packageOnSellJob: Job? = null

    /**
     * Success refreshes the material repository, shows the panel and starts the off-sale watch.
     * MultiplexSuccess does the same without the refresh. Any other state hides the panel.
     */
    private suspend fun observerLoading() {
        audioViewModel.audioState.collectLatest {
            if (it is PlayViewUIState.Success) {
                Tracker.d("StudyMaterialAudioActivity observerLoading Success").trackToBizTable()
                materialViewModel.updateMaterialMusicRepository()
                binding.playListDialog.visible()
                observerPackageOffSell()
            } else if (it == PlayViewUIState.MultiplexSuccess) {
                Tracker.d("StudyMaterialAudioActivity observerLoading MultiplexSuccess").trackToBizTable()
                binding.playListDialog.visible()
                observerPackageOffSell()
            } else {
                Tracker.d("StudyMaterialAudioActivity observerLoading other").trackToBizTable()
                binding.playListDialog.invisible()
            }
        }
    }

    /**
     * Emits only when the list size changes, and also once for the first list. Any addition or
     * removal collapses the panel.
     */
    private suspend fun observerMusicDelete() {
        materialViewModel.musicListState.distinctUntilChangedBy {
            it.size
        }.collectLatest {
            binding.playListDialog.closeDragView()
        }
    }

    private suspend fun observerToast() {
        materialViewModel.toastEvent.collectLatest {
            it.asString(this).toastCenter()
        }
    }

    /**
     * The frame's base bottom margin is captured once, outside the listener, so repeated inset
     * dispatches do not add to it.
     */
    private fun setWindowInsets() {
        val bottomMarginOfFrameLayout =
            (binding.audioFrameLayout.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin
                ?: 0
        // The back button sits 10dp below the larger of the status bar and the cutout. The frame's
        // bottom margin is the larger of the title margin and the navigation bar, plus the base:
        // 20, 48 and 16 give 64. The insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            binding.ivBack.updateMargin(top = 10.dp + insets.maxOfStatusBarAndDisplayCutout())
            val notchBottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            val bottomMargin =
                (binding.tvPlayListTitle.layoutParams as? ViewGroup.MarginLayoutParams)
                    ?.bottomMargin ?: 0

            binding.audioFrameLayout.updateMargin(
                bottom = (max(
                    bottomMargin,
                    notchBottom
                ) + bottomMarginOfFrameLayout)
            )
            insets
        }
    }

    private fun showPlayListDialog(percent: Float) {
        // 0 hides the background, and 0.5 shows it half opaque.
        binding.vPlayListDarkBg.visible(percent > 0f)
        binding.vPlayListDarkBg.alpha = percent
    }

    override fun onBackPressed() {
        // Back collapses an open panel before it can leave the screen.
        if (binding.playListDialog.isOpenStatus) {
            binding.playListDialog.closeDragView()
        } else {
            super.onBackPressed()
        }
    }

    private fun changePlayListBarIcon() {
        binding.tvTopBar.setImageResource(
            if (binding.playListDialog.isOpenStatus) {
                R.drawable.study2_correct_top_bar
            } else {
                R.drawable.audio_play_list_hide_top_bar
            }
        )
    }

    /**
     * The panel is collapsed and its height cap recomputed from the new display height. maxDragY
     * is reset after the next layout, using the bar height measured at start.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        binding.playListDialog.closeDragView()
        binding.playListDialog.apply {
            layoutParams = (this.layoutParams as ConstraintLayout.LayoutParams).apply {
                matchConstraintMaxHeight =
                    (DisplayUtils.getDisplayPixelHeight(IAppContext.application) * 0.8).toInt()
            }
        }
        binding.root.post {
            binding.playListDialog.apply {
                maxDragY = height - playListBarHeight
            }
        }
        binding.root.requestLayout()
        binding.root.invalidate()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tablets follow the sensor, while other devices are locked to portrait.
        requestedOrientation = if (DisplayUtils.isTablet(this))
            ActivityInfo.SCREEN_ORIENTATION_SENSOR else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // Content draws under the system bars. setWindowInsets adds the matching margins.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContentView(binding.root)
        // Must come before initIntent and initData, whose lazy values read the injected fields.
        ARouter.getInstance().inject(this)
        initIntent()
        initData()
        initView()
        initObserver()
        setWindowInsets()
        Tracker.d("StudyMaterialAudioActivity onCreate isReopen $isReopen").trackToBizTable()
    }

    override fun onDestroy() {
        // onPause has already run, so the last resumed interval is included.
        trackMaterialAudioPlayStayTime(
            commonParam, channel, totalStayTime / 1000
        )

        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        val now = System.currentTimeMillis()
        // Skips a pause with no recorded resume, so no interval is added from time 0.
        if (enterTime > 0) {
            totalStayTime += (now - enterTime)
            enterTime = 0
        }
    }

    override fun onResume() {
        super.onResume()
        enterTime = System.currentTimeMillis()
    }
}
