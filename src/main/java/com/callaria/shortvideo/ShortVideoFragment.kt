package com.callaria.shortvideo

import android.animation.Animator
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.ui.extension.toastCenter
import com.callaria.shortvideo.adapter.IShortVideoCallback
import com.callaria.shortvideo.adapter.ShortVideoAdapter
import com.callaria.shortvideo.comment.fragment.CommentDetailBottomSheetFragment
import com.callaria.shortvideo.comment.ui.dialog.CommentInputDialog
import com.callaria.shortvideo.databinding.FragmentShortVideoBinding
import com.callaria.shortvideo.event.TaskCompleteAnimEvent
import com.callaria.shortvideo.helper.LoginActionHelper
import com.callaria.shortvideo.statistic.VideoTracker
import com.callaria.shortvideo.uistate.CommentDialogEvent
import com.callaria.shortvideo.uistate.PagePosition
import com.callaria.shortvideo.uistate.ShortVideoUIState
import com.callaria.shortvideo.uistate.UpdateVideoEvent
import com.callaria.shortvideo.view.OnScrollCallback
import com.callaria.shortvideo.viewmodel.ShortVideoPageUiState
import com.callaria.shortvideo.viewmodel.ShortVideoViewModel
import com.callaria.superclass.base.extensions.argument
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.base.extensions.fragmentViewBinding
import com.callaria.superclass.base.extensions.maxOfStatusBarAndDisplayCutout
import com.callaria.superclass.base.extensions.repeatWithViewLifecycle
import com.callaria.superclass.base.extensions.setSafeClickListener
import com.callaria.superclass.base.extensions.updateMargin
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.courseapi.ICourseEnrollService
import com.callaria.superclass.gtui.widget.dialog.bottomsheet.BaseBottomSheetFragment
import com.callaria.superclass.router.Router
import com.callaria.superclass.router.service.IBrowsingRestrictionService
import com.callaria.superclass.ui.base.fragment.BaseFragment
import jalnolor.model.SpecialEffectsInfo
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import com.callaria.superclass.player.volc.TTVideoPlayerManger
import com.callaria.superclass.model.PlayVideoModel
import com.callaria.shortvideo.uistate.isVideoCard
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlinx.coroutines.flow.collectLatest
import com.callaria.superclass.base.extensions.visible
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.CoroutineScope
import com.callaria.superclass.gtui.widget.action_sheet.ActionSheetDialogHelper
import android.animation.AnimatorListenerAdapter
import com.callaria.superclass.base.extensions.gone
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import com.callaria.shortvideo.view.ShortVideoRV
import kotlinx.coroutines.flow.update
import kotlin.jvm.internal.Ref
import android.os.SystemClock
import com.callaria.shortvideo.view.dialog.ShortVideoShareDialog
import com.callaria.superclass.ktx.R

class ShortVideoFragment : BaseFragment(R.layout.fragment_short_video), IShortVideoCallback {
    private val momentNumber by argument("")
    private val posterNumber by argument(0L)
    private val fromRecommend by argument(false)
    private val momentPageType by argument(-1)

    var forceShowCommentDialog by argument(false)

    private val binding: FragmentShortVideoBinding? by fragmentViewBinding(FragmentShortVideoBinding::bind)

    private val videoViewModel by activityViewModels<ShortVideoViewModel>()

    private val _pagePositionStateFlow = MutableStateFlow(PagePosition(0))
    private val _commentDialogStateFlow = MutableStateFlow(CommentDialogEvent(0, false))
    private val _pageVisibleStateFlow = MutableStateFlow(true)
    private val pageVisibleStateFlow = _pageVisibleStateFlow.asStateFlow()
    /**
     * One slot with DROP_OLDEST means tryEmit never fails, and quick repeat presses collapse into
     * the newest one. With replay 0, a collector that subscribes later never sees earlier presses.
     */
    private val _backPressSharedFlow = MutableSharedFlow<Unit>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    private val updateDetailStateFlow = MutableStateFlow(UpdateVideoEvent())

    /**
     * Captures viewLifecycleOwner's scope, so the first access must happen while the view exists.
     */
    val svScreenState: ShortVideoScreenState by lazy {
        ShortVideoScreenState(
            _pagePositionStateFlow.asStateFlow(),
            _backPressSharedFlow.asSharedFlow(),
            videoViewModel.positionFlow,
            pageVisibleStateFlow,
            _commentDialogStateFlow.asStateFlow(), viewLifecycleOwner.lifecycleScope
        )
    }

    private val mAdapter: ShortVideoAdapter by lazy {
        ShortVideoAdapter(this, svScreenState)
    }

    private val loginActionHelper: LoginActionHelper = LoginActionHelper()

    private var is2Login = false

    var isNeedRefresh = true

    /**
     * Starts disabled. onConfigurationChanged enables it only outside portrait, so in portrait the
     * back press goes to the normal back handling.
     */
    private val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            _backPressSharedFlow.tryEmit(Unit)
        }
    }

    private fun initView() {
        binding?.run {
            // The top margin is the larger of status bar and cutout plus 10.dp. For example, a
            // 90px cutout under a 72px status bar gives 90px + 10.dp. The insets are returned
            // unconsumed so child views still receive them.
            ViewCompat.setOnApplyWindowInsetsListener(root) { _, insets ->
                ivShare.updateMargin(
                    top = insets.maxOfStatusBarAndDisplayCutout() + 10.dp
                )
                insets
            }

            rcVideo.adapter = mAdapter

            // Local to this view creation, so the end-of-list toast shows at most once per view.
            var hasShowToast = false

            viewLifecycleOwner.lifecycleScope.launch {
                rcVideo.positionFlow.drop(1).first()
            }

            rcVideo.mOnScrollCallback = (object : OnScrollCallback() {
                override fun onPageEndMoreScroll(position: Int) {
                    super.onPageEndMoreScroll(position)

                    if (!videoViewModel.hasMore && !hasShowToast) {
                        "已是最后一条视频".toastCenter()
                        hasShowToast = true
                    }
                }
            })

            // Both end and cancel hide and reset the view, so an interrupted like animation never
            // stays on screen.
            lavBigLike.addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator?) {

                }

                override fun onAnimationEnd(animator: Animator?) {
                    lavBigLike.isVisible = false
                    lavBigLike.cancelAnimation()
                }

                override fun onAnimationCancel(animator: Animator?) {
                    lavBigLike.isVisible = false
                    lavBigLike.cancelAnimation()
                }

                override fun onAnimationRepeat(animator: Animator?) {

                }
            })

            ivShare.setOnClickListener(ShareClickListener(600L, this@ShortVideoFragment))

            // Bound to viewLifecycleOwner, so the callback is removed when the view is destroyed.
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
        }
    }

    private fun showCommentInputDialog(shortVideoUIState: ShortVideoUIState?) {
        shortVideoUIState ?: return
        // lateinit lets the listener refer to the dialog it is attached to. onSendClick runs only
        // after show(), so the variable is set by then.
        lateinit var inputDialog: CommentInputDialog
        inputDialog = CommentInputDialog(parentFragmentManager).setAutoDismiss(true)
            .setActionListener(object : CommentInputDialog.ActionListener {
                override fun onDismiss(content: String) {
                }

                override fun onSendClick(content: String) {
                    loginActionHelper.loginCheckAction(requireContext()) {
                        viewLifecycleOwner.lifecycleScope.launch {
                            ReplyCommentSender(this@ShortVideoFragment, content, shortVideoUIState, Ref.ObjectRef<CommentInputDialog>().also { it.element = inputDialog })(this)
                        }
                    }
                    // Tracked on every send tap, whether or not the login check passes.
                    with(VideoTracker) { shortVideoUIState.commentPanelContentSendClick() }
                }
            })
        inputDialog.show()
    }

    fun showSummerEventTaskCompleteAnim(specialEffectsInfo: SpecialEffectsInfo) {
        if (specialEffectsInfo.imageUrl.isNotEmpty()) {
            (ARouter.getInstance().build("/course/enroll").navigation(context) as? ICourseEnrollService)?.showSummerEventTaskCompleteAnim(context, specialEffectsInfo)

        }
    }

    private fun tryShowSummerEventShareTaskCompleteAnim() {
        (ARouter.getInstance().build("/course/enroll").navigation(context) as? ICourseEnrollService)?.tryShowSummerEventShareTaskCompleteAnim(context)
    }

    override fun avatarClick(position: Int) {
        // Assumes the state is ShortVideoPageUiState; any other state throws ClassCastException.
        // An out-of-range position is ignored.
        val data = (videoViewModel.videoUiState.value as ShortVideoPageUiState).videoList.getOrNull(position) ?: return

        // Tapping the avatar of the poster this page was opened for closes the page instead of
        // opening the same home page again.
        if (data.authorInfo.userId == posterNumber.toString()) {
            requireActivity().finish()
        } else {
            Router.navigation(requireContext(), data.authorInfo.userHomePageJumpUrl)
        }
    }

    override fun collectClick(position: Int, collect: Boolean) {
        // True when the login check did not pass and login was started. onStop reads it to skip
        // the refresh, and onResume clears it.
        is2Login = !loginActionHelper.loginCheckAction(requireContext()) {
            videoViewModel.collectMoment(position, collect, it)
        }
    }

    override fun commentClick(position: Int, type: Int, commentInputClickListener: (() -> Unit)?) {
        // Type 0 opens the input box directly. Other types open the comment sheet, which also
        // opens its input when type is 1 and the moment has no comments.
        if (type == 0) {
            showCommentInputDialog((videoViewModel.videoUiState.value as ShortVideoPageUiState).videoList.getOrNull(position))
        } else {
            CommentDetailBottomSheetFragment.show(
                activity = requireActivity(),
                bundle = arguments ?: Bundle(),
                momentNum = (videoViewModel.videoUiState.value as ShortVideoPageUiState).videoList.getOrNull(position)?.id ?: "",
                pos = position,
                type = type,
                autoShowCommentInputDialog = (videoViewModel.videoUiState.value as ShortVideoPageUiState).videoList.getOrNull(
                    position
                )?.commentNumber == 0L && type == 1,
                isForbiddenMask = true,
                svScreenState = svScreenState,
                callback = object : BaseBottomSheetFragment.BottomSheetCallback {
                    override fun onDismiss() {
                        // Height 0 with false tells the screen state the sheet is gone.
                        // onHeightChanged sends the live height while it is shown.
                        _commentDialogStateFlow.tryEmit(CommentDialogEvent(0, false))
                    }

                    override fun onHeightChanged(newHeight: Int) {
                        _commentDialogStateFlow.tryEmit(CommentDialogEvent(newHeight, true))
                        MyLogger.d("ShortVideoFragment", "CommentDetailBottomSheetFragment height:$newHeight")
                    }

                    override fun onStateChanged(state: Int) {}
                },
                commentInputClickListener = CommentClickAction(commentInputClickListener)
            )
        }
    }

    override fun followClick(position: Int, follow: Boolean) {
        is2Login = !loginActionHelper.loginCheckAction(requireContext(), FollowClickAction(follow, this, position))
    }

    override fun likeClick(position: Int, like: Boolean, type: Int) {
        (videoViewModel.videoUiState.value as ShortVideoPageUiState).videoList.getOrNull(position)?.also {
            with(VideoTracker) { it.likeClick(if (like) "点赞" else "取消点赞", if (type == 1) "双击" else "单击") }
        }

        is2Login = !loginActionHelper.loginCheckAction(requireContext(), LikeClickAction(like, type, this, position))
    }

    companion object {
        fun newInstance(bundle: Bundle): ShortVideoFragment {
            return ShortVideoFragment().also {
                it.arguments = bundle
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Back is intercepted only when not in portrait.
        backPressedCallback.isEnabled = newConfig.orientation != Configuration.ORIENTATION_PORTRAIT
        svScreenState.updateOrientation(newConfig.orientation)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loginActionHelper.attach()
        // Registered for the fragment's whole life rather than the view's, and unregistered in
        // onDestroy. POSTING delivers events on the poster's thread.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        loginActionHelper.release()
        // requireContext throws once detached, so the service is only touched while a context
        // exists.
        if (context != null) {
            (ARouter.getInstance().build("/course/browsing_restriction").navigation() as? IBrowsingRestrictionService)?.apply {
                release(requireContext())
            }
        }
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: TaskCompleteAnimEvent) {
        if (event.specialEffectsInfo.imageUrl.isNotEmpty()) {
            showSummerEventTaskCompleteAnim(event.specialEffectsInfo)
        }
    }

    override fun onPause() {
        super.onPause()
        if (context != null) {
            (ARouter.getInstance().build("/course/browsing_restriction").navigation() as? IBrowsingRestrictionService)?.apply {
                stopTimer(requireContext())
            }
        }
        svScreenState.notifyLifecycle(Lifecycle.Event.ON_PAUSE)
    }

    override fun onResume() {
        super.onResume()
        if (context != null) {
            (ARouter.getInstance().build("/course/browsing_restriction").navigation() as? IBrowsingRestrictionService)?.apply {
                startTimer(requireContext(), BrowsingRestrictionAction(this, this@ShortVideoFragment), {
                    // The callback flag is inverted here: true stops playback and false allows it.
                    svScreenState.updateVideoPlayStates(!it)
                }, false, page = "视频黑灯流", pageId = "14471893123688448")
            }
        }
        // Set false in onStop, so collectors see the page as hidden between stop and resume.
        _pageVisibleStateFlow.value = true
        is2Login = false
        tryShowSummerEventShareTaskCompleteAnim()
        svScreenState.notifyLifecycle(Lifecycle.Event.ON_RESUME)
    }

    override fun onStop() {
        super.onStop()
        _pageVisibleStateFlow.value = false
        // When the stop was caused by opening login, the list is not refreshed on return.
        isNeedRefresh = !is2Login
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()

        repeatWithViewLifecycle {
            launch {
                // A newer state cancels unfinished work for the previous one.
                videoViewModel.videoUiState.collectLatest {
                    mAdapter.submitList(it.videoList)

                    // Preload only the entries that are video cards
                    TTVideoPlayerManger.configPreload(it.videoList.filter {
                        it.isVideoCard()
                    }.map {
                        PlayVideoModel(
                            "${it.id} ${it.content.title}",
                            it.videoInfo.url,
                            it.videoInfo.urlH265,
                            it.content.title,
                            0,
                            it.videoInfo.length,
                            true
                        )
                    })
                }
        }

        launch {
            // Suspends until the list holds more than one entry, then preloads once per
            // restart from the current page position.
            videoViewModel.videoUiState.first {
                it.videoList.size > 1
            }
            videoViewModel.preloadVideo(svScreenState.pagePositionFlow.value.position)
        }

        launch {
            videoViewModel.toastEvent.collectLatest {
                it.asString(requireContext()).toastCenter()
            }
        }

        launch { collectAnimEvents() }
        launch { collectSpeedAndShare() }
        launch { collectUpdateDetail() }
        launch { binding?.let { collectPagePositions(it, this@ShortVideoFragment, it.rcVideo) } }
        launch { NetFlowObserver(this@ShortVideoFragment)(this) }
        launch { FirstFrameObserver(this@ShortVideoFragment)(this) }
        launch { CommentDialogStateObserver(this@ShortVideoFragment)(this) }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            videoViewModel.savePoster()
        }
    }

    private class BrowsingRestrictionAction(
        private val service: IBrowsingRestrictionService,
        private val fragment: ShortVideoFragment
    ) : () -> Unit {
        override fun invoke() {
            // Needs the fragment attached, because requireContext throws otherwise.
            service.requestBrowsingApi(fragment.requireContext())
        }
    }

    private suspend fun ShortVideoFragment.collectAnimEvents() {
        // If showSummerEventTaskCompleteAnim suspends, a newer event cancels it.
        videoViewModel.animEvent.collectLatest { info ->
            showSummerEventTaskCompleteAnim(info)
        }
    }

    private suspend fun ShortVideoFragment.collectSpeedAndShare() {
        // Emits only after all three flows have a value; a change in any one re-runs the toast check
        // and share visibility.
        combine(
            svScreenState.clearScreenFlow,
            svScreenState.videoSpeedFlow,
            svScreenState.hideShareEntryFlow
        ) { isClearScreen, videoSpeedEvent, hideShareEntry ->
            Triple(
                isClearScreen,
                videoSpeedEvent,
                hideShareEntry
            )
        }.collectLatest { (isClearScreen, videoSpeedEvent, hideShareEntry) ->
            if (videoSpeedEvent.isDialogSelect()) {
                "已切换至${videoSpeedEvent.speed}倍速".toastCenter()
            }
            binding?.ivShare?.visible(!isClearScreen && !videoSpeedEvent.isLongPressing() && !hideShareEntry)
        }
    }

    /**
     * 刷新视频 detail
     */
    private suspend fun ShortVideoFragment.collectUpdateDetail() {
        // The filter reads isNeedRefresh per emission, so positions arriving while it is false are
        // dropped.
        updateDetailStateFlow.filter { isNeedRefresh }.collectLatest {
            val videoCardAtPosition = videoViewModel.getVideoCardAtPosition(it.position)
            // Falls back to momentNumber when no card exists at that position.
            val id = videoCardAtPosition?.id ?: momentNumber
            if (id.isNotBlank()) {
                videoViewModel.fetchVideo(id)
            }
        }
    }

    private class CommentDialogStateObserver(private val fragment: ShortVideoFragment) {
        suspend operator fun invoke(scope: CoroutineScope) {
            // collectLatest cancels an unfinished update when a newer dialog state arrives.
            fragment.svScreenState.commentDialogStateFlow.collectLatest(ShareIconVisibilityCollector(fragment)::invoke)
        }
    }

    private class FirstFrameObserver(private val fragment: ShortVideoFragment) {
        suspend operator fun invoke(scope: CoroutineScope) {
            // Only the latest first-frame event is handled; the emitted value itself is ignored.
            fragment.svScreenState.firstFrameEvent.collectLatest(
                ForceShowCommentCollector(fragment)::invoke,
            )
        }
    }

    private class FollowClickAction(private val follow: Boolean, private val fragment: ShortVideoFragment, private val position: Int) : (Boolean) -> Unit {

        override fun invoke(isLogin: Boolean) {
            // Following takes effect at once, while unfollowing first asks for confirmation in an
            // action sheet.
            if (follow) {
                fragment.videoViewModel.followAuthor(position, follow, isLogin)
            } else {
                val items = listOf("取消关注")
                // Only the sheet's item action runs the unfollow, so dismissing leaves the author
                // followed.
                ActionSheetDialogHelper()
                    .withDisplayListFooter(true)
                    .withList(items)
                    .withItemClickAction(FollowClickItemAction(fragment, position, follow, isLogin))
                    .withDismissAction(FollowClickDismissAction)
                    .showListActionSheet(fragment.requireContext(), fragment.childFragmentManager)
            }
        }

    }

    private class FollowClickItemAction(
        private val fragment: ShortVideoFragment,
        private val position: Int,
        private val follow: Boolean,
        private val isLogin: Boolean) : (Int) -> Unit {
        /**
         * The tapped index is ignored because the sheet offers only a single unfollow entry.
         */
        override fun invoke(index: Int) {
            with(fragment) {
                (videoViewModel.videoUiState.value as ShortVideoPageUiState).videoList.getOrNull(position)
                    ?.takeIf { it.authorInfo.isFollowed }
                    ?.let {
                        // Tracked only if the author is still followed, and before followAuthor
                        // changes that state.
                        with(VideoTracker) { it.confirmUnfollowClick() }
                    }
                videoViewModel.followAuthor(position, follow, isLogin)
            }
        }

    }

    private class ForceShowCommentCollector(private val fragment: ShortVideoFragment) {
        suspend operator fun invoke(value: Int) {
            if (fragment.forceShowCommentDialog) {
                fragment.commentClick(value, 1)
                // Cleared after opening so later first-frame events do not reopen the dialog.
                fragment.forceShowCommentDialog = false
            }
        }
    }


    private class LikeClickAction(
        private val like: Boolean,
        private val type: Int,
        private val fragment: ShortVideoFragment,
        private val position: Int)
        :
        (Boolean) -> Unit {
        override fun invoke(isLogin: Boolean) {
            // Only a like of type 1 plays the big animation, but the request is always sent.
            if (like && type == 1) { // 点赞
                fragment.binding?.let {
                    it.lavBigLike.visible()
                    it.lavBigLike.playAnimation()
                }
            }
            fragment.videoViewModel.likeMoment(position, like, isLogin)
        }
    }

    private class NetFlowFilter(
        private val flow: Flow<Int>,
        private val fragment: ShortVideoFragment,
    ) : Flow<Int> {
        /**
         * Each collect subscribes upstream afresh, wrapping the downstream collector in the resume
         * check.
         */
        override suspend fun collect(collector: FlowCollector<Int>) {
            flow.collect(NetFlowFilterCollector(collector, fragment))
        }
    }

    private class NetFlowFilterCollector(
        private val collector: FlowCollector<Int>,
        private val fragment: ShortVideoFragment,
    ) : FlowCollector<Int> {
        // Only passes network states on while the fragment is resumed.
        override suspend fun emit(value: Int) {
            // Values arriving while not resumed are dropped, not held for later delivery.
            if (fragment.isResumed) {
                collector.emit(value)
            }
        }
    }

    private class NetFlowObserver(private val fragment: ShortVideoFragment) {
        suspend operator fun invoke(scope: CoroutineScope) {
            fragment.svScreenState.netMonitor.netFlow
                .let {
                    // Filtered before collectLatest, so no toast appears while the fragment is not
                    // resumed.
                    NetFlowFilter(it, fragment)
                }.collectLatest(NetStateToastCollector()::invoke)
        }
    }

    private class NetStateToastCollector {
        suspend operator fun invoke(value: Int) {
            // Any value other than 1 or 0 shows no toast.
            when (value) {
                1 -> {
                    "正在使用流量播放".toastCenter()
                }

                0 -> {
                    "请检查网络连接".toastCenter()
                }

                else -> {
                }
            }
        }
    }

    /**
     * Suspends for as long as positionFlow emits, so cancel the calling coroutine to stop.
     */
    private suspend fun collectPagePositions(
        binding: FragmentShortVideoBinding,
        fragment: ShortVideoFragment,
        rv: ShortVideoRV
    ) {
        PositionFilterFlow(binding.rcVideo.positionFlow).collect(
            PagePositionCollector(fragment, rv)
        )
    }

    private class PagePositionCollector(
        private val fragment: ShortVideoFragment,
        private val rv: ShortVideoRV
    ) : FlowCollector<PagePosition> {
        override suspend fun emit(value: PagePosition) {
            onPagePosition(value)
        }

        private suspend fun onPagePosition(position: PagePosition) {
            MyLogger.d("alex", "当前position ${position.position}")

            // Reads the previous page before it is replaced below, and a smaller new position means
            // scrolling back.
            if (fragment._pagePositionStateFlow.value.position > position.position) {
                // 向下滑动 需要向前加载
                fragment.videoViewModel.preloadVideo(position.position, false)
            } else {
                fragment.videoViewModel.preloadVideo(position.position)
            }
            // The new page is stored only after the direction check has read the old one.
            fragment._pagePositionStateFlow.tryEmit(position)
            fragment.updateDetailStateFlow.update { UpdateVideoEvent(position.position) }

            fragment.videoViewModel.onPageVideoShow(position.position)
            rv.layoutManager?.run {
                val cnt = itemCount
                // Fetch more when fewer than four items remain, e.g. 10 items at position 7 gives 3; a
                // single-item list always fetches.
                if (cnt - position.position < 4 || cnt == 1) {
                    fragment.videoViewModel.fetchNextMore()
                }

                MyLogger.d("alex", "曝光 滑动 ${position.position}")
                // 列表滚动中进行上报
                if (position.isNormal()) {
                    fragment.videoViewModel.getVideoCardAtPosition(position.position)
                        ?.let {
                        with(VideoTracker) { it.videoShow(fragment.momentPageType, fragment.fromRecommend) }
                    }
                }
            }
        }
    }

    private class ReplyCommentSender(
        private val fragment: ShortVideoFragment,
        private val content: String,
        private val shortVideoUIState: ShortVideoUIState,
        private val inputDialog: Ref.ObjectRef<CommentInputDialog>,
    ) {
        suspend operator fun invoke(scope: CoroutineScope) {
            fragment.videoViewModel
                .replyMomentComment(content, shortVideoUIState.id)
                .let {
                    // A null element fails the same way an uninitialized lateinit property would.
                    val dialog: CommentInputDialog = inputDialog.element
                        ?: throw UninitializedPropertyAccessException("lateinit property inputDialog has not been initialized")
                    // On success the dialog closes; on failure sending is enabled again so the user
                    // can retry.
                    if (it) {
                        dialog.dismiss()
                    } else {
                        dialog.setSendEnable(true)
                    }
                }
        }
    }

    private class ShareClickListener(
        private val intervalMillis: Long,
        private val fragment: ShortVideoFragment
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            // The tag holds the last accepted click time, and a missing tag counts as 0, so the first
            // click passes.
            val lastClickTime = (view.getTag(R.id.fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > intervalMillis) {
                // 分享面板
                if (!fragment.svScreenState.videoSpeedFlow.value.isLongPressing()) {
                    ShortVideoShareDialog.showShareDialog(fragment.svScreenState, fragment.requireActivity().supportFragmentManager)
                    (fragment.videoViewModel.videoUiState.value as ShortVideoPageUiState).videoList.getOrNull(
                        fragment.svScreenState.pagePositionFlow.value.position
                    )?.let {
                        with(VideoTracker) { it.shareClick() }
                    }
                }
                // Stamped even when skipped, so the interval still throttles taps made during a long
                // press.
                view.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }

    private class ShareIconVisibilityCollector(private val fragment: ShortVideoFragment) {
        suspend operator fun invoke(event: CommentDialogEvent) {
            // Reads the flow's current value, not the event; the icon hides while the dialog shows.
            fragment.binding?.ivShare?.visible(!fragment.svScreenState.commentDialogStateFlow.value.isShow)
        }
    }

}
