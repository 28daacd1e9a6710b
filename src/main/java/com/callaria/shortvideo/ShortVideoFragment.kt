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
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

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
                rcVideo.selectedFlow.drop(1).first()
            }

            rcVideo.setMOnScrollCallback(object : OnScrollCallback() {
                override fun onPageEndMoreScroll(position: Int) {
                    super.onPageEndMoreScroll(position)

                    if (!videoViewModel.hasMore && !hasShowToast) {
                        toastCenter("已是最后一条视频")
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

            ivShare.setSafeClickListener {
            }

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
                    viewLifecycleOwner.lifecycleScope.launch {
                        if (loginActionHelper.loginCheckAction(requireContext())) {
                            videoViewModel.postComment(shortVideoUIState.id, content, 0, 0, inputDialog)
                        }
                    }
                    // Tracked on every send tap, whether or not the login check passes.
                    VideoTracker.commentPanelContentSendClick(shortVideoUIState)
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
                videoId = (videoViewModel.videoUiState.value as ShortVideoPageUiState).videoList.getOrNull(position)?.id ?: "",
                position = position,
                type = type,
                showCommentInputDialog = (videoViewModel.videoUiState.value as ShortVideoPageUiState).videoList.getOrNull(
                    position
                )?.commentNumber == 0L && type == 1,
                needPostComment = true,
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
                statisticDelete = { commentInputClickListener?.invoke() }
            )
        }
    }

    override fun followClick(position: Int, follow: Boolean) {
        is2Login = !loginActionHelper.loginCheckAction(requireContext()) {
            if (it) {
                videoViewModel.followMoment(position, follow)
            }
        }
    }

    override fun likeClick(position: Int, like: Boolean, type: Int) {
        (videoViewModel.videoUiState.value as ShortVideoPageUiState).videoList.getOrNull(position)?.also {
            VideoTracker.likeClick(it, if (like) "点赞" else "取消点赞", if (type == 1) "双击" else "单击")
        }

        is2Login = !loginActionHelper.loginCheckAction(requireContext()) {
            if (it) {
                videoViewModel.likeMoment(position, like, type)
            }
        }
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
                startTimer(requireContext(), object : IBrowsingRestrictionService.CountDownCallback {
                    override fun onFinish() {
                    }

                    override fun onTick(millisUntilFinished: Long) {
                    }

                }, {
                    // The callback flag is inverted here: true stops playback and false allows it.
                    svScreenState.updateVideoPlayStates(!it)
                }, false, blackName = "视频黑灯流", unitId = "14471893123688448")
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
            videoViewModel.videoUiState.collect { uiState ->
                if (uiState is ShortVideoPageUiState) {
                    when (uiState.pageType) {
                        ShortVideoPageUiState.DataAppended -> {
                            uiState.videoList.let {
                                // An empty list emits nothing, so the page position keeps its
                                // previous value.
                                if (it.isEmpty()) return@let

                                // A single-item list updates the detail event with the count and
                                // that moment's comment count.
                                if (it.size == 1) {
                                    updateDetailStateFlow.value =
                                        UpdateVideoEvent(it.size, it.first().commentNumber)

                                    // The input box opens automatically only for a single moment
                                    // with zero comments when forceShowCommentDialog is set.
                                    if (it.first().commentNumber == 0L && (forceShowCommentDialog == true)) {
                                        // 延迟一点去展示
                                        lifecycleScope.launch {
                                            // Runs in the fragment's lifecycleScope, not the
                                            // view's, and waits 50 ms before showing.
                                            delay(50)
                                            showCommentInputDialog(it.first())
                                        }
                                    }
                                }
                                // Carries the list size and the first item's startTime.
                                _pagePositionStateFlow.emit(
                                    PagePosition(
                                        it.size,
                                        it.first().startTime
                                    )
                                )
                            }
                        }

                        ShortVideoPageUiState.DataRefreshed -> {
                            uiState.videoList.let {
                                if (it.isEmpty()) return@let

                                if (it.size == 1) {
                                    updateDetailStateFlow.value =
                                        UpdateVideoEvent(it.size, it.first().commentNumber)
                                }

                                _pagePositionStateFlow.emit(
                                    PagePosition(
                                        it.size,
                                        it.first().startTime
                                    )
                                )
                            }
                        }

                        ShortVideoPageUiState.MomentUpdated -> {
                            uiState.videoList.let {
                                if (it.isEmpty()) return@let

                                if (it.size == 1) {
                                    updateDetailStateFlow.value =
                                        UpdateVideoEvent(it.size, it.first().commentNumber)
                                }

                                _pagePositionStateFlow.emit(
                                    PagePosition(
                                        it.size,
                                        it.first().startTime
                                    )
                                )
                            }

                            uiState.updateMomentInfo?.let { updateMomentInfo ->
                                // 处理点赞的动画
                                if (updateMomentInfo.type == "like") {
                                    binding?.lavBigLike?.also { animationView ->
                                        if (updateMomentInfo.isCancelByDoubleClick == false)  {
                                            // The flag is set before playing, so once it is stored
                                            // later likes skip the big animation. A running
                                            // animation is never restarted.
                                            if (!animationView.isAnimating && !LocalConfig.isAnimatePlay(LocalConfig.KEY_LIKE_ANIMATE)) {
                                                LocalConfig.updateAnimatePlay(LocalConfig.KEY_LIKE_ANIMATE, true)
                                                animationView.isVisible = true
                                                animationView.playAnimation()
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // loadVideoList starts only after savePoster returns, because the child launch comes
            // after it.
            videoViewModel.savePoster()
            launch {
                videoViewModel.loadVideoList(momentNumber, fromRecommend, momentPageType)
            }
        }
    }
}
