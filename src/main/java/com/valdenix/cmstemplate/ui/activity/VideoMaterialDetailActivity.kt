/*
 * Shows one video material: a player at the top, a category list of its videos below, plus
 * collect, notification and login controls. The activity reads the folder number and injected
 * category ids, builds a VideoMaterialViewModel from them, then wires the views and starts
 * collecting the view model's flows, each of which drives one render or player call. User taps,
 * player events and sign-in events go back into the view model, usually after the current playback
 * position is saved with updatePosition. Auto-advance is shared between PlayNextTipView, the view
 * model's pre-check and the player's completion status.
 */
package com.valdenix.cmstemplate.ui.activity

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.cmstemplate.R
import com.valdenix.cmstemplate.data.VideoCollectUiState
import com.valdenix.cmstemplate.data.VideoFeedsUiState
import com.valdenix.cmstemplate.data.VideoFileItemUiState
import com.valdenix.cmstemplate.data.VideoHeaderUiState
import com.valdenix.cmstemplate.data.toVideoPlayData
import com.valdenix.cmstemplate.databinding.ActivityVideoMaterialDetailBinding
import com.valdenix.cmstemplate.statistic.trackMaterialStayTime
import com.valdenix.cmstemplate.statistic.monitorActivityStayTime
import com.valdenix.cmstemplate.statistic.trackVideoCategoryShow
import com.valdenix.cmstemplate.statistic.trackVideoFullCategoryClick
import com.valdenix.cmstemplate.statistic.trackVideoFullRateClick
import com.valdenix.cmstemplate.statistic.trackVideoMaterialClick
import com.valdenix.cmstemplate.ui.adapter.VideoMaterialListAdapter
import com.valdenix.cmstemplate.ui.dialog.MaterialProfileDialog
import com.valdenix.cmstemplate.ui.dialog.MaterialVideoCategoryDialog
import com.valdenix.cmstemplate.ui.view.video.PlayNextTipView
import com.valdenix.cmstemplate.viewmodel.VideoMaterialViewModel
import com.valdenix.cmstemplate.viewmodel.VideoMaterialViewModelFactory
import com.valdenix.ui.extension.toast
import com.valdenix.ui.statusbar.StatusBar
import com.valdenix.ui.util.RecyclerViewScrollHelper
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.setSafeClickListener
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.common.util.NotificationUtil
import com.callaria.superclass.config.VideoPlayerConfig
import com.callaria.superclass.config.VideoPlayerStatus
import com.callaria.superclass.listeners.PlayEventListener
import com.callaria.superclass.router.common.LoginIntentData
import com.callaria.superclass.router.event.SignNotifyFromEvent
import com.callaria.superclass.router.service.IntentService
import com.callaria.superclass.ui.base.activity.BaseActivity
import com.callaria.superclass.ui.dialog.RequestNotificationDialog
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Reached by ARouter at this path; the arguments are read in onCreate.
 */
@Route(path = "/cms/materialVideoDetail")
class VideoMaterialDetailActivity : BaseActivity(), PlayEventListener {
    /**
     * Holds the "folderNumber" intent extra, or an empty string if it is absent, and feeds the
     * view model factory and statistics.
     */
    private var materialId = ""

    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityVideoMaterialDetailBinding.inflate(layoutInflater) }

    /**
     * Taps on list items go to onClickCategory, so they pass the same sign-in check as taps in the
     * category dialog.
     */
    private val videoAdapter = VideoMaterialListAdapter(::onClickCategory)

    /**
     * Filled by ARouter.inject in onCreate and passed to the view model and both dialogs; it stays
     * empty if the route carries no value.
     */
    @Autowired
    @JvmField
    var cmsCategoryIds = arrayListOf<Int>()

    /**
     * Kept so that completion events and pre-check results can reach the tip view that was handed
     * to the player.
     */
    private var playNextTipView: PlayNextTipView? = null

    /**
     * Shared statistics fields: onCreate creates it, handleHeaderState adds category ids and the
     * total count, and later tracking calls send it.
     */
    private lateinit var commonStatistic: MutableMap<String, String>

    /**
     * The view model is created lazily on first access, so materialId and cmsCategoryIds must
     * already be set by then; onCreate sets both before initView first touches viewModel.
     */
    private val viewModel: VideoMaterialViewModel by viewModels {
        VideoMaterialViewModelFactory(materialId, cmsCategoryIds)
    }

    /**
     * The player handles back first; the activity only closes when the player reports that it did
     * not consume the press.
     */
    override fun onBackPressed() {
        val hadBackPress = binding.cmsVideoPlayer.onBackPressed()
        if (!hadBackPress) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Injection and reading the extra come before initView and observerState, because both
        // create the view model, whose factory captures these values once.
        ARouter.getInstance().inject(this)
        EventBus.getDefault().register(this)
        materialId = intent.getStringExtra("folderNumber") ?: ""
        commonStatistic = mutableMapOf("book_type" to "1", "book_number" to materialId)
        initView()
        observerState()
    }

    /**
     * Unregisters from EventBus before super so no sign-in event is delivered to a destroyed
     * activity.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Handles integer event codes from the player; codes not listed here are ignored.
     */
    override fun onEvent(eventCode: Int, bundle: Bundle) {
        when (eventCode) {
            1004 -> {
                trackVideoFullCategoryClick(commonStatistic)
                MaterialVideoCategoryDialog.show(
                    supportFragmentManager,
                    materialId,
                    cmsCategoryIds,
                    ::onClickCategory
                )
            }
            1007 -> {
                // The position is saved first, and the speed is only tracked when a video is
                // currently set.
                viewModel.updatePosition(binding.cmsVideoPlayer.currentPosition)
                val currentPlayVideoInfo = viewModel.playVideoEvent.value
                if (currentPlayVideoInfo != null) {
                    val float = bundle.getFloat("float_data")
                    val speedList = binding.cmsVideoPlayer.videoPlayerConfig.speedList
                    // Reports the speed as a rank counted from the end of the list: with four
                    // speeds and a match at index 1, the value sent is "3".
                    speedList.forEachIndexed { index, speedItem ->
                        if (speedItem.speedValue == float) {
                            trackVideoFullRateClick(currentPlayVideoInfo.videoFileItemUiState.teachCloudId, (speedList.size - index).toString())
                        }
                    }
                }
            }
            // For these codes the only work is saving the current playback position in the view
            // model.
            1001, 1016, 1005, 1006 -> {
                viewModel.updatePosition(binding.cmsVideoPlayer.currentPosition)
            }
            1015 -> {
                // 播放下一个
                viewModel.playNext()
            }
            -99031 -> {
                // If the bundle has no VideoPlayerStatus, the branch returns with no effect.
                val videoPlayerStatus =
                    (bundle.getSerializable("serializable_data") as? VideoPlayerStatus?) ?: return
                if (videoPlayerStatus == VideoPlayerStatus.STATE_PLAYBACK_COMPLETED) {
                    // Auto-advance only happens if the tip view already holds a next video;
                    // otherwise playback stays stopped.
                    val nextPlayVideoInfo = playNextTipView?.nextPlayVideo ?: return
                    autoPlayNext(nextPlayVideoInfo)
                }
            }
        }
    }

    /**
     * Saves the position of the finished video before switching, so the view model can store
     * progress for it.
     */
    private fun autoPlayNext(nextPlayVideo: VideoFileItemUiState) {
        viewModel.updatePosition(binding.cmsVideoPlayer.currentPosition)
        viewModel.updatePlayVideo(nextPlayVideo)
    }

    /**
     * Saves the position before the activity leaves the foreground.
     */
    override fun onPause() {
        viewModel.updatePosition(binding.cmsVideoPlayer.currentPosition)
        super.onPause()
    }

    /**
     * Handles the sign-in callback on the main thread and tells the two login origins apart by
     * callback id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SignNotifyFromEvent) = with(binding) {
        // If the id matches the collect button's hash, the detail is reloaded with true; if it
        // matches this activity's hash, which navigateToLogin sends, it is reloaded with no
        // argument. In both cases the login overlay is hidden.
        if (event.callbackId == cmsTvCollect.hashCode().toString()) {
            viewModel.fetchMaterialDetail(true)
            flUnLogin.gone()
        } else if (event.callbackId == this@VideoMaterialDetailActivity.hashCode().toString()) {
            viewModel.fetchMaterialDetail()
            flUnLogin.gone()
        }
    }

    /**
     * Signed-in users get a tracked click, a saved position and the switch; anyone else is sent to
     * login.
     */
    private fun onClickCategory(item: VideoFileItemUiState) {
        if (SignInUser.getInstance().isSignIn()) {
            trackVideoMaterialClick(commonStatistic, item.teachCloudId)
            viewModel.updatePosition(binding.cmsVideoPlayer.currentPosition)
            viewModel.onClickVideo(item)
        } else {
            navigateToLogin()
        }
    }

    /**
     * The activity's hashCode is passed as callbackId, so the SignNotifyFromEvent handler can tell
     * that the login came from here.
     */
    private fun navigateToLogin() {
        (ARouter.getInstance().build("/scheme/intent_service").navigation() as? IntentService)
            ?.navigateToLogin(this, LoginIntentData(callbackId = hashCode().toString()))
    }

    private fun initView() = with(binding) {
        cmsRvVideoMaterial.adapter = videoAdapter
        // The item animator is removed, so updates from submitList apply without animation.
        cmsRvVideoMaterial.itemAnimator = null
        // The tip view's pre-finish hook calls viewModel.nextPreCheck, and the result comes back
        // through preCheckEvent into handlePreCheck.
        val tipView = PlayNextTipView(this@VideoMaterialDetailActivity).also {
            it.preFinishListener = viewModel::nextPreCheck
        }
        playNextTipView = tipView
        cmsVideoPlayer.initPlayer(
            VideoPlayerConfig(
                true,
                false,
                true,
                true,
                customTipViews = listOf(tipView)
            )
        )
        cmsVideoPlayer.addEventListener(this@VideoMaterialDetailActivity)
        // The overlay is shown only when the user is not signed in; the sign-in event handler
        // hides it again.
        flUnLogin.visible(!SignInUser.getInstance().isSignIn())
        flUnLogin.setSafeClickListener {
            navigateToLogin()
        }
        cmsIvVideoBack.setSafeClickListener { finish() }
        cmsTvCollect.setSafeClickListener {
            viewModel.toggleCollect()
        }
        cmsIvNotification.setSafeClickListener {
            viewModel.toggleNotification()
        }
        cmsTvVideoIntro.setSafeClickListener {
            MaterialProfileDialog.show(supportFragmentManager, materialId, cmsCategoryIds)
        }
        StatusBar.setStatusBarColor(this@VideoMaterialDetailActivity, Color.BLACK, false)
        // Reports the time spent on this screen for this material through trackMaterialStayTime.
        this@VideoMaterialDetailActivity.monitorActivityStayTime {
            trackMaterialStayTime(materialId, "$it", "1")
        }
    }

    /**
     * The first five collectors run for the whole life of lifecycleScope, even while the activity
     * is stopped. The last four run only while STARTED and restart on each start, so toasts,
     * dialogs and playback starts are not handled in the background.
     */
    private fun observerState() {
        lifecycleScope.launch {
            launch { observerVideoHeader() }
            launch { observerVideoFeeds() }
            launch { observerCollectState() }
            launch { observerPlayerToast() }
            launch { observerNoNext() }
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { observerToast() }
                launch { observerPushPermission() }
                launch { observerPreCheck() }
                launch { observerPlayVideo() }
            }
        }
    }

    /**
     * collectLatest drops the block for an older value once a newer video arrives. A null value is
     * skipped.
     */
    private suspend fun observerPlayVideo() = viewModel.playVideoEvent.collectLatest {
        it ?: return@collectLatest
        binding.cmsVideoPlayer.startPlay(it.videoFileItemUiState.toVideoPlayData())
        // A negative locationCategory means no scroll; for example -1 starts playback but leaves
        // the list where it is.
        if (it.locationCategory < 0) return@collectLatest
        categoryScrollHelper.smoothScrollToPosition(it.locationCategory)
    }

    private suspend fun observerToast() = viewModel.toastEvent.collect { it.toast() }

    private suspend fun observerNoNext(): Unit = viewModel.playHasNextState.collect(::handleHasNextState)

    private suspend fun observerPreCheck() = viewModel.preCheckEvent.collect(::handlePreCheck)

    private suspend fun observerCollectState(): Unit = viewModel.videoCollectUiState.collect {
        handleCollectState(it)
    }

    private suspend fun observerPlayerToast() = viewModel.videoToastEvent.collect(::showPlayerToast)

    private suspend fun observerPushPermission() = viewModel.pushPermissionEvent.collect(::handlePushPermission)

    private suspend fun observerVideoFeeds(): Unit = viewModel.videoFeedsState.collect {
        handleFeedsState(it)
    }

    /**
     * Built on first use, after the binding exists, and reused for every scroll to the playing
     * item.
     */
    private val categoryScrollHelper by lazy { RecyclerViewScrollHelper(binding.cmsRvVideoMaterial) }

    private suspend fun observerVideoHeader(): Unit = viewModel.videoHeaderUiState.collect {
        handleHeaderState(it)
    }

    /**
     * States other than Collected and UnCollect leave the buttons unchanged.
     */
    private fun handleCollectState(state: VideoCollectUiState) {
        if (state is VideoCollectUiState.Collected) {
            renderCollected(state.notificationEnabled)
        } else if (state is VideoCollectUiState.UnCollect) {
            renderUnCollect()
        }
    }

    private fun handleHasNextState(hasNext: Boolean) {
        binding.cmsVideoPlayer.hasNextVideo(hasNext)
    }

    private fun showPlayerToast(s: String) {
        binding.cmsVideoPlayer.showInnerToast(s)
    }

    /**
     * If the player has already finished when the pre-check answers, the next video starts at
     * once; otherwise the tip is shown, and the completion branch in onEvent picks it up later.
     */
    private fun handlePreCheck(state: VideoFileItemUiState) {
        if (binding.cmsVideoPlayer.playerStatus == VideoPlayerStatus.STATE_PLAYBACK_COMPLETED) {
            autoPlayNext(state)
            return
        }
        playNextTipView?.showNextTip(state)
    }

    /**
     * The dialog appears only when the flag is true and notifications are off for the app; its
     * action opens the system notification settings.
     */
    private fun handlePushPermission(photo: Boolean) {
        if (!photo || isNotificationEnabled()) {
            return
        }
        RequestNotificationDialog.show(supportFragmentManager) {
            NotificationUtil.openNotificationSettingForApp(this@VideoMaterialDetailActivity)
        }
    }

    /**
     * Only Success hides the state group, so it stays up through loading and errors; other state
     * types are ignored.
     */
    private fun handleFeedsState(state: VideoFeedsUiState) {
        if (state is VideoFeedsUiState.Success) {
            videoAdapter.submitList(state.videos)
            binding.stateGp.gone()
            return
        }
        if (state is VideoFeedsUiState.NetError) {
            renderNetError()
            return
        }
        if (state is VideoFeedsUiState.DataError) {
            renderOffShell()
            return
        }
        if (state is VideoFeedsUiState.Loading) {
            renderLoading()
            return
        }
    }

    /**
     * Non-success header states leave the title, tags and statistics as they were.
     */
    private fun handleHeaderState(state: VideoHeaderUiState) {
        if (state !is VideoHeaderUiState.Success) {
            return
        }
        var videoDesc = state.videoDesc
        // These fields are written before trackVideoCategoryShow, so this event and every later
        // one using commonStatistic carry the category ids and the total count.
        commonStatistic["subject_id_lvl_n"] = videoDesc.cmsCategoryIds
        commonStatistic["book_amount"] = videoDesc.totalCount.toString()
        trackVideoCategoryShow(commonStatistic)
        with(binding) {
            cmsTvVideoTitle.text = videoDesc.title
            cmsTvVideoStatus.text = videoDesc.updateProgress
            // Tags are cleared before adding, so repeated emissions do not stack duplicate chips;
            // each chip is WRAP_CONTENT wide and 20dp tall.
            cmsVideoTags.removeAllViews()
            videoDesc.tagNames.forEach {
                cmsVideoTags.addView(createTagView(it), ViewGroup.MarginLayoutParams(WRAP_CONTENT, 20.dp))
            }
        }
    }

    /**
     * Builds one tag chip with 3dp padding on each side while keeping the default top and bottom
     * padding.
     */
    private fun createTagView(it: String) = AppCompatTextView(this).apply {
        text = it
        textSize = 11f
        setTextColor(ContextCompat.getColor(context, R.color.color8B8FA1))
        gravity = Gravity.CENTER
        setPadding(3.dp, paddingTop, 3.dp, paddingBottom)
        setBackgroundResource(R.drawable.bg_f6f8fc_corner_4)
    }

    /**
     * Overwrites every property that renderUnCollect changes, so switching between the two states
     * leaves nothing behind.
     */
    private fun renderCollected(notificationEnabled: Boolean) = with(binding) {
        cmsIvNotification.visible()
        val res: Int
        val bg: Int
        // The tint stays null when notifications are off, which clears any tint left over from the
        // enabled state.
        var tint: ColorStateList? = null
        if (notificationEnabled) {
            res = R.drawable.cms_ic_notification_enabled
            bg = R.drawable.bg_corner_ffffff_12
            tint = ColorStateList.valueOf(ContextCompat.getColor(cmsIvNotification.context, R.color.color0DFF443D))
        } else {
            res = R.drawable.cms_ic_notification_disabled
            bg = R.drawable.cms_bg_stroke_r_12
        }

        cmsIvNotification.setImageResource(res)
        cmsIvNotification.setBackgroundResource(bg)
        cmsIvNotification.backgroundTintList = tint
        cmsTvCollect.text = cmsTvCollect.context.getString(R.string.cms_learn_material_collected)
        cmsTvCollect.setBackgroundResource(R.drawable.bg_corner_ffffff_12)
        cmsTvCollect.backgroundTintList =
            ColorStateList.valueOf(ContextCompat.getColor(cmsTvCollect.context, R.color.color0DFF443D))

        // Removes the uncollect icon set by renderUnCollect, and the horizontal padding goes from
        // 10dp to 8dp.
        cmsTvCollect.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        cmsTvCollect.setPaddingRelative(8.dp, cmsTvCollect.paddingTop, 8.dp, cmsTvCollect.paddingBottom)
    }

    /**
     * Hides the notification toggle, since it only applies to collected material, and restores the
     * outlined button with its icon.
     */
    private fun renderUnCollect() = with(binding) {
        cmsIvNotification.gone()
        cmsTvCollect.text = cmsTvCollect.context.getString(R.string.cms_learn_material_uncollect)
        cmsTvCollect.setBackgroundResource(R.drawable.cms_bg_stroke_r_12)
        cmsTvCollect.backgroundTintList = null
        cmsTvCollect.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cms_ic_uncollect, 0, 0, 0)
        cmsTvCollect.compoundDrawablePadding = 2.dp
        cmsTvCollect.setPaddingRelative(10.dp, cmsTvCollect.paddingTop, 10.dp, cmsTvCollect.paddingBottom)
    }

    /**
     * Shows the network-error image and hint, and also sets the player mask text to the
     * play-failure string.
     */
    private fun renderNetError() = with(binding) {
        stateGp.visible()
        stateView.stateImgAndHintText(
            R.drawable.ui_ic_wifi_disconnect,
            getString(R.string.cms_video_network_error)
        )
        maskedTv.text = getText(R.string.cms_video_play_fail)
    }

    /**
     * Same layout as renderNetError, but with the removed-content image and a fixed hint string.
     */
    private fun renderOffShell() = binding.run {
        maskedTv.text = getText(R.string.cms_video_play_fail)
        stateGp.visible()
        stateView.stateImgAndHintText(
            R.drawable.ui_ic_content_deleted,
            "该资料已下架，更多资料敬请期待"
        )
    }

    private fun renderLoading() = with(binding) {
        stateGp.visible()
        stateView.loading(getString(R.string.ui_v2_loading))
    }

    /**
     * Checks the system-level permission for the app; handlePushPermission uses it to decide
     * whether to ask.
     */
    private fun isNotificationEnabled(): Boolean {
        val managerCompat = NotificationManagerCompat.from(this@VideoMaterialDetailActivity)
        return managerCompat.areNotificationsEnabled()
    }
}
