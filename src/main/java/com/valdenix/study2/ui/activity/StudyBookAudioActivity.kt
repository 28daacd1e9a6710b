/*
 * Plays a study book's audio through a shared global player, hosting AudioFragment for the player
 * controls and a draggable play list panel beneath it. onCreate injects the route arguments first,
 * because the lazy repository and view model read them on first use. The repository is either the
 * one the global player already holds (reopen) or a new one, and it feeds both the view model and
 * the play list. While the screen is resumed, two collectors fill the list and show or hide the
 * panel from the play state. The panel's drag limit is its height minus the measured bar height,
 * and it is recomputed after list updates and configuration changes.
 */
package com.valdenix.study2.ui.activity

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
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
import com.valdenix.study2.domain.LearnStatusAudioListCase
import com.valdenix.study2.player.StudyGlobalAudioPlayer
import com.valdenix.study2.repository.audio.StudyBookDataRepository
import com.valdenix.study2.statistic.StudyFloatAudioTracker
import com.valdenix.study2.statistic.trackBookAudioPlayClick
import com.valdenix.study2.statistic.trackBookAudioPlayListClick
import com.valdenix.study2.statistic.trackBookAudioPlayListShow
import com.valdenix.study2.statistic.trackBookAudioPlayModeClick
import com.valdenix.study2.statistic.trackBookAudioPreNextClick
import com.valdenix.study2.statistic.trackBookAudioSkipTimeClick
import com.valdenix.study2.statistic.trackBookAudioSwitchPageClick
import com.valdenix.study2.ui.adapter.AudioPlayerListAdapter
import com.valdenix.ui.itemdecoration.DividerLineDecoration
import com.callaria.audioplayer.GlobalAudioPlayer
import com.callaria.audioplayer.config.AudioConfig
import com.callaria.audioplayer.statistic.AudioTracker
import com.callaria.audioplayer.ui.fragment.AudioFragment
import com.callaria.audioplayer.uistate.PlayViewUIState
import com.callaria.audioplayer.uistate.PlayerAudioUIState
import com.callaria.audioplayer.viewmodel.AudioPlayerViewModel
import com.callaria.audioplayer.viewmodel.AudioPlayerViewModelFactory
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.maxOfStatusBarAndDisplayCutout
import com.callaria.superclass.base.extensions.invisible
import com.callaria.superclass.base.extensions.setSafeClickListener
import com.callaria.superclass.base.extensions.updateMargin
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.ui.base.activity.BaseActivity
import com.callaria.superclass.ui.utils.DisplayUtils
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import kotlin.math.max

@Route(path = "/study2/bookAudioPlayer")
class StudyBookAudioActivity : BaseActivity() {

    @Autowired
    @JvmField
    var qrcodeId = ""

    @Autowired
    @JvmField
    var materialId = ""

    /**
     * Multiplied by 1000 before it reaches the view model factory, so 90 becomes 90000.
     */
    @Autowired
    @JvmField
    var position = 0L

    @Autowired
    @JvmField
    var pageSource = 0

    @Autowired
    @JvmField
    var openTab = 0

    @Autowired
    @JvmField
    var isFromCatalogPage = false

    /**
     * initIntent stores a copy of the extras with this flag forced to true, so a relaunch from
     * that bundle reuses the running repository.
     */
    @Autowired(name = "isReopen")
    @JvmField
    var isReopen = false

    /**
     * 播放列表和播放条的高度
     */
    private var playListBarHeight = 0f

    private val binding: ActivityStudyAudioBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityStudyAudioBinding.inflate(layoutInflater)
    }

    // 可切换的播放模式
    private val playModeList = listOf(5, 4)

    /**
     * Evaluated once, on first access, which must come after inject. On reopen it casts the
     * repository registered with the global player back to StudyBookDataRepository, so the current
     * list carries on. Otherwise it builds a new one and passes pageSource as text.
     */
    private val dataRepository: StudyBookDataRepository by lazy(LazyThreadSafetyMode.NONE) {
        if (realIsReopen) {
            StudyGlobalAudioPlayer.instance().musicPlayRepository as StudyBookDataRepository
        } else {
            StudyBookDataRepository(qrcodeId, isFromCatalogPage, pageSource.toString())
        }
    }

    /***
     *  多次进入是否是重新打开的，比如播放了A,再次进入播放A
     */
    private val realIsReopen: Boolean
        get() {
            // An explicit isReopen makes this true. Otherwise it compares qrcodeId+materialId with
            // the playing media id: "q1" and "m2" give "q1m2", which is a reopen only if the
            // player reports "q1m2". A missing media id is compared as "".
            if (!isReopen) {
                val playId = "$qrcodeId$materialId"
                val curPlayId = GlobalAudioPlayer.instance().playingInfoState.value.getString(
                    MediaMetadataCompat.METADATA_KEY_MEDIA_ID
                ) ?: ""
                if (playId != curPlayId) {
                    return false
                }
            }
            return true
        }

    /**
     * A blank materialId sends an empty start id rather than qrcodeId alone. The view model is
     * first built in initData through preInit, and that also triggers dataRepository.
     */
    private val audioViewModel: AudioPlayerViewModel by viewModels {
        AudioPlayerViewModelFactory(
            dataRepository,
            playModeList,
            if (materialId.isBlank()) "" else "$qrcodeId$materialId",
            position * 1000,
            realIsReopen
        )
    }

    /**
     * onDestroy reads currentTabPosition back from this fragment, so the fragment must exist by
     * then. initView creates it when it adds it.
     */
    private val audioFragment by lazy(LazyThreadSafetyMode.NONE) {
        AudioFragment().apply {
            audioTracker = this@StudyBookAudioActivity.audioTracker
            openTab = this@StudyBookAudioActivity.openTab
        }
    }

    /**
     * Rebuilt on every read from the id that is playing at that moment. The cast throws
     * ClassCastException if playingAudioState holds anything other than a PlayerAudioUIState.
     */
    private val commonParam: MutableMap<String, String>
        get() = dataRepository.getCommonParam(
            (audioViewModel.playingAudioState.value as PlayerAudioUIState).id
        )

    /**
     * Each callback forwards a player UI event to a tracking function. Because commonParam is read
     * when the event fires, the parameters follow the current track.
     */
    private val audioTracker by lazy {
        AudioTracker(
            { position ->
                trackBookAudioSwitchPageClick(
                    commonParam,
                    position.toString()
                )
            },
            { skipTime ->
                trackBookAudioSkipTimeClick(
                    commonParam,
                    skipTime.toString()
                )
            },
            { playMode ->
                trackBookAudioPlayModeClick(
                    commonParam,
                    if (playMode == 5) 2 else 1
                )
            },
            { trackBookAudioPreNextClick(commonParam) },
            onPlayClick = { trackBookAudioPlayClick(commonParam) },
            floatAudioTracker = StudyFloatAudioTracker(
                "2",
                qrcodeId,
                ""
            )
        )
    }

    /**
     * Posts the progress of the track that was playing before it switches to the tapped item, then
     * collapses the panel.
     */
    private val mAdapter = AudioPlayerListAdapter { audio ->
        trackBookAudioPlayListClick(commonParam)
        StudyGlobalAudioPlayer.instance().postPlayProgress()
        audioViewModel.playById(audio.id)
        binding.playListDialog.closeDragView()
    }

    /**
     * The bar icon follows the panel's open state. It is called after the panel opens or closes.
     */
    internal fun changePlayListBarIcon() {
        val topBarResIds =
            if (binding.playListDialog.isOpenStatus) R.drawable.study2_correct_top_bar else R.drawable.audio_play_list_hide_top_bar
        binding.tvTopBar.setImageResource(topBarResIds)
    }

    /**
     * Makes notifications open this activity and adds it to the floating-player whitelist. preInit
     * is the first access to audioViewModel.
     */
    private fun initData() {
        AudioConfig.notificationCls = StudyBookAudioActivity::class.java
        AudioConfig.audioFloatWhiteList.add(StudyBookAudioActivity::class.java.name)
        audioViewModel.preInit()
    }

    /**
     * A missing extras bundle is replaced by an empty one, so intentBundle is never null here.
     */
    private fun initIntent() {
        val bundle = intent.extras ?: Bundle()
        bundle.putBoolean("isReopen", true)
        AudioConfig.intentBundle = bundle
    }

    private fun initObserver() {
        // Both collectors suspend while the activity is not resumed and continue when it resumes.
        lifecycleScope.launchWhenResumed {
            launch {
                // collectLatest drops the work for a list that a newer list replaces. The drag
                // limit is set only after the adapter commits the list and a layout pass has run.
                // For example, a panel 1200 px high with a 150 px bar gives maxDragY 1050.
                LearnStatusAudioListCase(dataRepository).invoke().collectLatest {
                    mAdapter.submitList(it) {
                        binding.root.post {
                            binding.playListDialog.maxDragY = binding.playListDialog.height - playListBarHeight
                        }
                    }
                    // The title shows the item count of the list just received.
                    binding.tvPlayListTitle.text =
                        String.format(getString(com.callaria.audioplayer.R.string.audio_play_list_title), it.size)
                }
            }
            launch {
                audioViewModel.audioState.collectLatest {
                    // On Success this repository is registered with the global player, and
                    // dataRepository casts it back on a later reopen. MultiplexSuccess shows the
                    // panel without registering it again. Every other state hides the panel.
                    if (it is PlayViewUIState.Success) {
                        StudyGlobalAudioPlayer.instance().musicPlayRepository = dataRepository
                        binding.playListDialog.visible()
                    } else if (it == PlayViewUIState.MultiplexSuccess) {
                        binding.playListDialog.visible()
                    } else {
                        binding.playListDialog.invisible()
                    }
                }
            }
        }
    }

    private fun initView() {
        binding.tvPlayListTitle.fakeBold()
        binding.ivBack.setSafeClickListener {
            finish()
        }
        // The fragment is added synchronously, so it is attached before the observers and insets
        // listener start.
        supportFragmentManager.beginTransaction()
            .add(R.id.audio_frame_layout, audioFragment)
            .commitNowAllowingStateLoss()
        binding.playListRecycleView.adapter = mAdapter
        binding.playListRecycleView.itemAnimator = null
        binding.playListRecycleView.addItemDecoration(
            DividerLineDecoration(com.callaria.audioplayer.R.color.audio_color_EBEBEF)
        )
        binding.playListDialog.onShowing = { this.showPlayListDialog(it) }
        binding.playListDialog.onShowActioned = {
            trackBookAudioPlayListShow(commonParam)
            changePlayListBarIcon()
        }
        binding.playListDialog.onCloseActioned = { changePlayListBarIcon() }
        // The panel's height is capped at 80% of the display height, so 2000 px gives 1600.
        val layoutParams = binding.playListDialog.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.matchConstraintMaxHeight =
            (DisplayUtils.getDisplayPixelHeight(IAppContext.getApplication()) * 0.8).toInt()
        binding.playListDialog.layoutParams = layoutParams
        binding.vPlayListDarkBg.setSafeClickListener { binding.playListDialog.closeDragView() }

        // This runs after the first layout. Until then playListBarHeight is 0, and a drag limit
        // computed earlier would equal the full panel height.
        binding.root.post {
            // 记录播放列表拖动条的可见高度
            val rect = Rect()
            binding.playListDialog.getGlobalVisibleRect(rect)
            playListBarHeight = rect.height().toFloat()
        }
    }

    /**
     * A ratio of 0 hides the dark backdrop. Any other value shows it with the ratio as alpha, so
     * 0.5 gives half opacity.
     */
    internal fun showPlayListDialog(showRatio: Float) {
        binding.vPlayListDarkBg.visible(showRatio > 0)
        binding.vPlayListDarkBg.alpha = showRatio
    }

    private fun setWindowInsets() {
        val margins = binding.audioFrameLayout
            .layoutParams as? ViewGroup.MarginLayoutParams
        // The original margin is read once, outside the listener, so insets applied again do not
        // make it grow.
        val bottomMargin = margins?.bottomMargin ?: 0
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, windowInsets ->
            binding.ivBack.updateMargin(
                top = (windowInsets.maxOfStatusBarAndDisplayCutout() + 10.getDp())
            )
            // The bottom margin is the larger of the nav bar inset and the title's bottom margin,
            // plus the original margin. For example, 48, 16 and 20 give 68.
            binding.audioFrameLayout.updateMargin(
                bottom = max(
                    windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom,
                    (binding.tvPlayListTitle.layoutParams as? ViewGroup.MarginLayoutParams)
                        ?.bottomMargin
                        ?: 0
                ) + bottomMargin
            )
            // The insets are returned unconsumed, so child views still receive them.
            windowInsets
        }
    }

    override fun onBackPressed() {
        // Back first collapses an open panel and only leaves the screen when the panel is closed.
        if (binding.playListDialog.isOpenStatus) {
            binding.playListDialog.closeDragView()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // The current tab is saved into the shared relaunch bundle before teardown so a relaunch
        // opens the same tab.
        AudioConfig.intentBundle.putInt("openTab", audioFragment.currentTabPosition)
        super.onDestroy()
        StudyGlobalAudioPlayer.instance().postPlayProgress()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The panel is collapsed before its height cap is reset for the new display size.
        binding.playListDialog.closeDragView()
        val layoutParams = binding.playListDialog.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.matchConstraintMaxHeight =
            (DisplayUtils.getDisplayPixelHeight(IAppContext.getApplication()) * 0.8).toInt()
        binding.playListDialog.layoutParams = layoutParams

        // The drag limit is recomputed after layout, because the panel's height changes only then.
        binding.root.post {
            // 布局更新后重新计算最大拖动距离
            binding.playListDialog.maxDragY = binding.playListDialog.height - playListBarHeight
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tablets follow the sensor, and phones stay in portrait.
        requestedOrientation =
            if (DisplayUtils.isTablet(this)) ActivityInfo.SCREEN_ORIENTATION_SENSOR else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // Content is drawn behind the system bars, and setWindowInsets then pads the back button
        // and player area.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContentView(binding.root)
        // Injection must come before initIntent and initData, because they and the lazies they
        // trigger read the injected fields.
        ARouter.getInstance().inject(this)
        initIntent()
        initData()
        initView()
        initObserver()
        setWindowInsets()
    }

}
