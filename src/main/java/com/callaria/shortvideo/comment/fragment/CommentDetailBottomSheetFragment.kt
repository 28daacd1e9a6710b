/*
 * Hosts a post's comment list in a bottom sheet, along with an input bar, a sort toggle and a role
 * switcher. CommentDetailViewModel owns the data. The fragment collects its pageState while the
 * view is at least STARTED and routes each state to an empty-list or has-data renderer. Those
 * renderers switch between the RecyclerView and a UiStateView, turn load-more on or off, and can
 * trigger a silent refetch. User actions (sort toggle, retry, scrolling near the end, sending a
 * comment, signing in) call back into the view model, and the resulting state comes back through
 * the same collector.
 */
package com.callaria.shortvideo.comment.fragment

import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.ui.data.UiStatus
import com.valdenix.ui.view.UiStateView
import com.callaria.shortvideo.R
import com.callaria.shortvideo.ShortVideoScreenState
import com.callaria.shortvideo.api.params.CommentOrder
import com.callaria.shortvideo.comment.statistic.commentPanelContentSendClick
import com.callaria.shortvideo.comment.statistic.commentPanelShow
import com.callaria.shortvideo.comment.ui.CommentDetailAdapter
import com.callaria.shortvideo.comment.ui.CommentItemUIState
import com.callaria.shortvideo.comment.ui.Footer
import com.callaria.shortvideo.comment.ui.RoleChangeView
import com.callaria.shortvideo.comment.ui.dialog.CommentInputDialog
import com.callaria.shortvideo.comment.viewmodel.CommentDetailUiState
import com.callaria.shortvideo.comment.viewmodel.CommentDetailViewModel
import com.callaria.shortvideo.databinding.FragmentCommentDetailLayoutBinding
import com.callaria.shortvideo.helper.LoginActionHelper
import com.callaria.shortvideo.uistate.Action
import com.callaria.shortvideo.uistate.ScrollInfo
import com.callaria.superclass.base.extensions.argument
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.getScreenHeight
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.invisible
import com.callaria.superclass.base.extensions.setSafeClickListeners
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.gtui.widget.dialog.bottomsheet.BaseBottomSheetFragment
import com.callaria.superclass.gtui.widget.popup.GTUIPopupBottomDialog
import com.callaria.superclass.router.event.SignInEvent
import com.callaria.superclass.router.service.IntentService
import com.gyf.immersionbar.ImmersionBar
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CommentDetailBottomSheetFragment :
    BaseBottomSheetFragment<FragmentCommentDetailLayoutBinding>() {

    companion object {
        const val TAG = "CommentDetailBottomSheetFragment"
        /**
         * Builds the sheet, copies the caller's options onto it, installs the callback, and shows
         * it under TAG. All of this happens before the fragment is added, so onCreate and initView
         * already see these values.
         */
        fun show(
            activity: FragmentActivity,
            bundle: Bundle,
            momentNum: String,
            pos: Int,
            type: Int,
            autoShowCommentInputDialog: Boolean = false,
            isForbiddenMask: Boolean = true,
            svScreenState: ShortVideoScreenState?,
            callback: BaseBottomSheetFragment.BottomSheetCallback? = null,
            commentInputClickListener: (() -> Unit)? = null
        ) {
            val bottomSheetFragment = CommentDetailBottomSheetFragment().apply {
                arguments = bundle
                this.popMomentNumber = momentNum
                this.type = type
                this.pos = pos
                this.svScreenState = svScreenState
                this.autoShowCommentInputDialog = autoShowCommentInputDialog
                this.commentInputClickListener = commentInputClickListener
                isCustomForbiddenMask = isForbiddenMask
                setBottomSheetCallback(callback)
            }
            bottomSheetFragment.show(activity.supportFragmentManager, TAG)
        }
    }

    /**
     * Holds the latest pager.hasMore from a successful render. preload() reads it to decide
     * whether to ask for another page.
     */
    private var hasMore: Boolean = false
    private var popMomentNumber: String by argument("")
    private var type: Int by argument(0)
    private var pos: Int by argument(0)
    private var svScreenState: ShortVideoScreenState? = null
    private var autoShowCommentInputDialog: Boolean = false
    private var commentInputDialog: CommentInputDialog? = null
    private var commentInputClickListener: (() -> Unit)? = null

    private val commentDetailViewModel: CommentDetailViewModel by viewModels()
    private lateinit var commentAdapter: CommentDetailAdapter
    /**
     * Holds the order of the most recently rendered state, not the order last clicked. Every
     * refetch and load-more reuses it.
     */
    private var curFilterMethod = CommentOrder.LIKE
    private val loginActionHelper = LoginActionHelper()
    private var isCustomForbiddenMask: Boolean = true
    /**
     * Non-null only while the role popup is open; the popup's dismiss callback clears it.
     */
    private var roleChangeDialog: GTUIPopupBottomDialog? = null

    init {
        setSideSlip(true)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentCommentDetailLayoutBinding {
        return FragmentCommentDetailLayoutBinding.inflate(inflater, container, false)
    }

    /**
     * Registers for sign-in events and attaches the login helper here; onDestroy undoes both. The
     * peek height is 70% of the screen height, so a 2000px screen gives 1400px.
     */
    override fun initView() {
        ImmersionBar.with(this).transparentStatusBar().init()

        EventBus.getDefault().register(this)
        loginActionHelper.attach()
        setPeekHeight((getScreenHeight() * 0.70).toInt())
        // initViews must run before initObserver. commentAdapter is lateinit, and the renderers
        // use it as soon as the first state is collected.
        initData()
        initViews()
        initObserver()
        // Reports the panel as shown. If the view model has no moment data yet, type 0 and an
        // empty poster name are sent.
        commentPanelShow(
            listOrder = pos,
            momentId = popMomentNumber,
            momentType = commentDetailViewModel.momentData?.momentDetail?.contentType ?: 0,
            posterName = commentDetailViewModel.momentData?.momentDetail?.posterInfo?.name ?: ""
        )
    }

    /**
     * Screen height changes on rotation, so the 70% peek height is recomputed from the new value.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        setPeekHeight((getScreenHeight() * 0.70).toInt())
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Applies the mask flag before super.onCreate. The flag was set by show() before the
        // fragment was added.
        setForbiddenMask(isCustomForbiddenMask)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        loginActionHelper.release()
    }

    /**
     * Drops the binding and other references when the sheet closes. Every later binding?. call in
     * this class then does nothing.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        binding = null
        commentInputDialog = null
        svScreenState = null
        setBottomSheetCallback(null)
    }

    override fun onDismiss() {
        super.onDismiss()
    }

    /**
     * POSTING delivers on whichever thread posted the event. A sign-in reloads the poster role and
     * silently refetches the list with the current order, so no loading view replaces the list.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(e: SignInEvent) {
        if (SignInUser.getInstance().isSignIn()) {
            updateRole()
            commentDetailViewModel.fetchData(pageStatus = UiStatus.SilenceRefresh, commentOrder = curFilterMethod)
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setNavigationBarColor(Color.WHITE)
    }

    private fun initData() {
    }

    /**
     * repeatOnLifecycle cancels collection when the view drops below STARTED and starts a fresh
     * collect when it comes back.
     */
    private fun initObserver() {
        viewLifecycleOwner.lifecycleScope.launch {
            val minState = Lifecycle.State.STARTED
            require(minState != Lifecycle.State.INITIALIZED && minState != Lifecycle.State.DESTROYED) {
                "minState must be between INITIALIZED and DESTROYED"
            }
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(minState) {
                    launch {
                        observerPageUiState()
                    }
                }
            }
        }
    }

    /**
     * Pull-to-refresh stays off for good. Load-more starts off and is only switched on by a
     * successful render whose pager reports more pages.
     */
    private fun initRefreshLayout() {
        binding?.apply {
            refreshLayout.run {
                setEnableRefresh(false)
                setEnableLoadMore(false)
                setEnableNestedScroll(false)
                setRefreshFooter(Footer(refreshLayout.context))
                setOnLoadMoreListener {
                    commentDetailViewModel.loadMoreData(curFilterMethod)
                }
            }
            recycleView.run {
                adapter = commentAdapter
                // A null itemAnimator means list updates are applied without change animations.
                itemAnimator = null
            }
        }
    }

    private fun initViews() {
        updateRole()
        // Lets the view model ask the fragment to collapse an expanded item; the scroll check runs
        // first so the collapse does not jump the list.
        commentDetailViewModel.setContentExpandWithScrollCheckCb(
            this::handleContentCollapseWithScrollCheck
        )
        commentAdapter = CommentDetailAdapter(
            requireActivity(),
            binding?.recycleView,
            svScreenState,
            {
                // `it` is the reducer passed in by the adapter. It is handled only once the
                // fragment is RESUMED.
                val reducer = it
                lifecycleScope.launchWhenResumed {
                    commentDetailViewModel.handleReducer(reducer)
                }
            },
        )
        // The adapter calls preload when the user nears the end of the list; startPreloadPos in
        // renderHasData sets that position.
        commentAdapter.onPreload = (
            this::preload
        )
        initRefreshLayout()
        binding?.run {
            // 创建post状态
            commentNumberTv.fakeBold(500)
            // The count starts blank until the first state provides one.
            commentNumberTv.text = getString(R.string.comment_number_format, "")

            // 设置录入框
            chatInput.onInputClickListener = {
                tryShowCommentInputDialog()
                commentInputClickListener?.invoke()
            }
            // Delayed by 100ms so the input dialog opens after the sheet's own show has been
            // posted.
            root.postDelayed({
                if (autoShowCommentInputDialog) {
                    tryShowCommentInputDialog()
                }
            }, 100L)
            // A guest is sent to the login page through the router. A signed-in user gets a 350dp
            // RoleChangeView in a bottom popup, and closing it refreshes the poster shown in the
            // input bar.
            chatInput.onRoleChangeListener = {
                if (!SignInUser.getInstance().isSignIn()) {
                    (ARouter.getInstance().build("/scheme/intent_service").navigation() as IntentService)
                        .navigateToLogin(context, 1)
                } else {
                    val roleChangeView = RoleChangeView(requireContext())
                    roleChangeView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 350.getDp())
                    roleChangeView.setOnCloseListener {
                        roleChangeDialog?.dismiss()
                        chatInput.updateCurPoster()
                    }
                    roleChangeDialog = GTUIPopupBottomDialog.showDialog(
                        this@CommentDetailBottomSheetFragment.parentFragmentManager,
                        roleChangeView,
                        false
                    ) {
                        roleChangeDialog = null
                    }
                }
            }

            updateOrderState(curFilterMethod)
            // 设置筛选
            listOf(filterTv, filterIv).setSafeClickListeners(600L) {
                // Toggles between the two orders: TIME becomes LIKE, anything else becomes TIME.
                // curFilterMethod itself only changes when the resulting state is rendered.
                val newOrder = if (curFilterMethod == CommentOrder.TIME) CommentOrder.LIKE else CommentOrder.TIME
                commentDetailViewModel.fetchData(UiStatus.PullToRefresh, newOrder)
            }
        }
    }

    /**
     * Each emitted state first rewrites the count header and then branches on whether the list is
     * empty.
     */
    private suspend fun observerPageUiState() {
        commentDetailViewModel.pageState.collect {
            val hasDataUiState = it
            // A count of 0 becomes an empty string, so the header shows the format with no number.
            // A count of 12 is shown as "12".
            val commentCount: String =
                if (hasDataUiState.commentCount == 0L) {
                    ""
                } else {
                    hasDataUiState.commentCount.toString()
                }
            binding?.commentNumberTv?.text = getString(R.string.comment_number_format, commentCount)
            when {
                //  数据为空页面
                hasDataUiState.uiStateList.isEmpty() -> {
                    renderNoData(hasDataUiState)
                }
                //  有数据页面
                else -> {
                    renderHasData(hasDataUiState)
                }
            }
        }
    }

    /**
     * Shows the list and hides the state view. Auto-scroll is enabled by default; the success
     * branch may then switch it off.
     */
    private fun renderHasData(hasDataUiState: CommentDetailUiState) {
        binding?.run {
            updateOrderState(hasDataUiState.order)
            stateView.gone()
            recycleView.visible()
            extraContentViewGroup.visible()
            commentAdapter.setCanAutoScroll(true)
            val uiStatus = hasDataUiState.pageStatus
            when (uiStatus) {
                UiStatus.PullToRefresh -> {
                    renderLoading(true)
                }

                // A failed first load that still carries items shows them and retries silently, so
                // the list stays on screen during the retry.
                UiStatus.FirstLoadingFailed -> {
                    commentAdapter.submitList(hasDataUiState.uiStateList)
                    commentDetailViewModel.fetchData(UiStatus.SilenceRefresh, curFilterMethod)
                }

                UiStatus.PullToRefreshFailed -> {
                    renderFailedWithoutData()
                }

                UiStatus.FirstLoadingSuccess,
                UiStatus.SilenceRefreshSuccess,
                UiStatus.PullToRefreshSuccess,
                UiStatus.LoadMoreSuccess -> {
                    // Stops any load-more spinner before load-more is re-enabled according to
                    // hasMore.
                    finishLoadMore()
                    hasMore = hasDataUiState.pager.hasMore
                    refreshLayout.setEnableLoadMore(hasMore)
                    // Preloading begins four items from the end: 10 items give position 6. Lists
                    // shorter than three items clamp to -1, so 2 items give -2, which becomes -1.
                    commentAdapter.startPreloadPos = (hasDataUiState.uiStateList.size - 4).coerceAtLeast(-1)
                    if (hasDataUiState.updateAction == Action.REFRESH ||
                        hasDataUiState.updateAction == Action.LOAD_MORE
                        ) {
                        // For refresh and load-more results, the adapter's auto-scroll is turned
                        // off before the new list is submitted.
                        commentAdapter.setCanAutoScroll(false)
                    }
                    commentAdapter.submitList(hasDataUiState.uiStateList)
                    // 更新ui之后清除暂存的初始化状态
                    if (hasDataUiState.updateAction == Action.INIT_LOAD) {
                        commentDetailViewModel.clearInitState()
                    } else if (hasDataUiState.updateAction == Action.REFRESH) {
                        autoScroll()
                    }
                }

                else -> {
                    finishLoadMore()
                    commentAdapter.submitList(hasDataUiState.uiStateList)
                }
            }
        }
    }

    /**
     * Handles states whose list is empty, choosing between the empty view, the loading view, the
     * error view, or a silent retry.
     */
    private fun renderNoData(noDataUiState: CommentDetailUiState) {
        updateOrderState(noDataUiState.order)
        val uiStatus = noDataUiState.pageStatus
        when (uiStatus) {
            UiStatus.SilenceRefreshSuccess -> {
                renderSuccessWithoutData()
            }

            UiStatus.PullToRefreshSuccess -> {
                renderSuccessWithoutData()
            }

            UiStatus.FirstLoading -> {
                renderLoading()
            }

            UiStatus.PullToRefresh -> {
                renderLoading(true)
            }

            // A silent refresh leaves whatever is on screen unchanged until its result arrives.
            UiStatus.SilenceRefresh -> {
            }

            UiStatus.SilenceRefreshFailed -> {
                renderFailedWithoutData()
            }

            // A failed first load with no items retries silently instead of showing the error view
            // right away.
            UiStatus.FirstLoadingFailed -> {
                commentDetailViewModel.fetchData(UiStatus.SilenceRefresh, curFilterMethod)
            }

            UiStatus.PullToRefreshFailed -> {
                renderFailedWithoutData()
            }

            else -> {
                binding?.run {
                    renderSuccessWithoutData()
                }
            }
        }
    }

    /**
     * Pull-to-refresh keeps the header area visible. A first load makes it invisible instead of
     * gone, so its space stays reserved.
     */
    private fun renderLoading(showExtraContent: Boolean = false) {
        binding?.run {
            recycleView.gone()
            stateView.visible()
            if (showExtraContent) {
                extraContentViewGroup.visible()
            } else {
                extraContentViewGroup.invisible()
            }
            stateView.loading("加载中")
        }
    }

    private fun renderSuccessWithoutData() {
        binding?.run {
            recycleView.gone()
            stateView.visible()
            extraContentViewGroup.visible()
            setEmptyStateView(stateView)
        }
    }

    /**
     * Unlike the other two render helpers, this one does not change extraContentViewGroup, which
     * keeps its current visibility.
     */
    private fun renderFailedWithoutData() {
        binding?.run {
            recycleView.gone()
            stateView.visible()
            setErrorStateView(stateView)
        }
    }

    private fun setEmptyStateView(stateView: UiStateView) {
        stateView.stateImgAndHintText(R.drawable.ui_ic_content_deleted, "还没有评论哦")
    }

    /**
     * The retry action reloads the poster role and refetches with the current order, using the
     * view model's default page status.
     */
    private fun setErrorStateView(stateView: UiStateView) {
        stateView.state(1005) {
            updateRole()
            commentDetailViewModel.fetchData(commentOrder = curFilterMethod)
        }
    }

    /**
     * inputDialog is a lateinit local so the listener can refer to the dialog it belongs to. The
     * dialog is shown on the parent fragment manager, outside this sheet.
     */
    private fun showCommentInputDialog() {
        lateinit var inputDialog: CommentInputDialog
        inputDialog = CommentInputDialog(this@CommentDetailBottomSheetFragment.parentFragmentManager)
            .setAutoDismiss(true)
            .setActionListener(object : CommentInputDialog.ActionListener {
                override fun onSendClick(content: String) {
                    // sendComment suspends, so the dialog closes only after it returns. The
                    // coroutine is tied to the view lifecycle and is cancelled if the view is
                    // destroyed first.
                    viewLifecycleOwner.lifecycleScope.launch {
                        commentDetailViewModel.sendComment(content)
                        inputDialog.dismiss()
                    }
                    // The send event is reported right away on click, without waiting for the send
                    // to finish. Moment fields that are missing fall back to 0, false, or empty
                    // strings.
                    commentPanelContentSendClick(
                        listOrder = pos,
                        momentId = popMomentNumber,
                        momentType = commentDetailViewModel.momentData?.momentDetail?.contentType ?: 0,
                        posterName = commentDetailViewModel.momentData?.momentDetail?.posterInfo?.name ?: "",
                        showSource = commentDetailViewModel.momentData?.momentDetail?.showSource ?: false,
                        redis = commentDetailViewModel.momentData?.momentDetail?.redis ?: "",
                        redisKey = commentDetailViewModel.momentData?.momentDetail?.redisKey ?: ""
                    )
                }

                override fun onDismiss(content: String) {}
            })
        inputDialog.show()
    }

    /**
     * Does nothing if the fragment has no context. After the login check, sign-in is checked again
     * so the dialog only opens for a signed-in user.
     */
    private fun tryShowCommentInputDialog() {
        val context = context ?: return
        loginActionHelper.loginCheckAction(context) {
            if (!SignInUser.getInstance().isSignIn()) {
                return@loginCheckAction
            }
            showCommentInputDialog()
        }
    }
    /**
     * SNAP_TO_START lines the target item's top up with the list's top. A position outside the
     * adapter's range falls back to 0: targetPos 5 with 3 items scrolls to item 0.
     */
    private fun autoScroll(targetPos: Int = 0, delayTime: Long = 0L) {
        val scroller = object : LinearSmoothScroller(context) {
            override fun getVerticalSnapPreference(): Int = SNAP_TO_START
        }
        binding?.apply {
            recycleView.postDelayed({
                // The item count is read inside the posted block, so it reflects the layout after
                // the delay rather than at call time.
                val recyclerViewItemCount = recycleView.layoutManager?.itemCount ?: 0
                val position = if (targetPos in 0 until recyclerViewItemCount) targetPos else 0
                scroller.targetPosition = position
                recycleView.layoutManager?.startSmoothScroll(scroller)
            }, delayTime)
        }
    }

    /**
     * Jumps without animation to a saved position and pixel offset. As in autoScroll, an
     * out-of-range position is clamped to 0.
     */
    private fun autoScrollByScrollInfo(scrollInfo: ScrollInfo = ScrollInfo(), delayTime: Long = 0L) {
        binding?.apply {
            recycleView.postDelayed({
                val recyclerViewItemCount = recycleView.layoutManager?.itemCount ?: 0
                val savedPos = if (scrollInfo.position in 0 until recyclerViewItemCount) scrollInfo.position else 0
                MyLogger.d(TAG, "savePos = $savedPos offset = ${scrollInfo.offset}")
                val layoutManager = recycleView.layoutManager as? LinearLayoutManager
                layoutManager?.scrollToPositionWithOffset(savedPos, scrollInfo.offset)
            }, delayTime)
        }
    }

    private fun finishLoadMore() {
        binding?.run {
            refreshLayout?.finishLoadMore()
        }
    }

    /**
     * Requests another page only when the last successful render reported more data.
     */
    private fun preload() {
        if (hasMore) {
            commentDetailViewModel.loadMoreData(curFilterMethod)
        }
    }

    /**
     * Returns the first visible adapter position and the top of child 0. That top is negative when
     * the item is partly scrolled off, for example -40. Both values fall back to 0 when there is
     * no LinearLayoutManager.
     */
    private fun getLastVisiblePos(): ScrollInfo {
        val lastVisibleItemPosition = (binding?.recycleView?.layoutManager as? LinearLayoutManager)
            ?.findFirstVisibleItemPosition() ?: 0
        val offset = binding?.recycleView?.layoutManager?.let { linearLayoutManager ->
            (linearLayoutManager as? LinearLayoutManager)?.getChildAt(0)?.top // 获取第一个可见item的顶部距离RecyclerView顶部的偏移量
        } ?: 0  // 如果layoutManager不是LinearLayoutManager的实例，则偏移量默认为0
        MyLogger.d(TAG, "savePos = $lastVisibleItemPosition offset = $offset")
        return ScrollInfo(lastVisibleItemPosition, offset)
    }

    // 收起内容后下一项顶部仍在可见区域内则直接收起，否则先滚动RecyclerView再收起
    private fun handleContentCollapseWithScrollCheck(item: CommentItemUIState, onCollapse: () -> Unit) {
        // Every bail-out below collapses right away when an item's position or a view needed for
        // the check cannot be found.
        val recyclerView = binding?.recycleView ?: run {
            onCollapse()
            return
        }
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val pos = commentAdapter.currentList.indexOf(item)
        if (pos == -1) {
            onCollapse()
            return
        }
        val currentHeight = layoutManager.findViewByPosition(pos)?.height ?: run {
            onCollapse()
            return
        }
        val nextPos = pos + 1
        if (nextPos >= commentAdapter.itemCount) {
            onCollapse()
            return
        }
        val nextTop = layoutManager.findViewByPosition(nextPos)?.top ?: run {
            onCollapse()
            return
        }
        val recyclerViewHeight = recyclerView.height
        // 收起后该itemView减少的高度
        val collapseDistance = when (item) {
            is CommentItemUIState.Level1 -> currentHeight - item.commentDetailWrapper.itemLayoutInfo.collapsedItemHeight
            is CommentItemUIState.Level2 -> currentHeight - item.commentDetailWrapper.itemLayoutInfo.collapsedItemHeight
            else -> 0
        }
        // Suppose nextTop is 300 and the collapse removes 200px. The next item would then sit at
        // 100, still at or below the list top, so the item collapses in place.
        if (nextTop - collapseDistance >= 0) {
            onCollapse()
        } else {
            // This reduces to -(collapseDistance + paddingTop). With nextTop 120, collapseDistance
            // 200 and padding 0, the list scrolls by -200 before collapsing.
            val targetY = (nextTop - collapseDistance) - recyclerView.paddingTop - nextTop

            // The scroll is posted so it runs after the current layout pass. The 300ms delay gives
            // the scroll time to settle before the height change.
            recyclerView.post {
                recyclerView.scrollBy(0, targetY)
                // 滚动后延迟300ms再收起
                recyclerView.postDelayed({
                    onCollapse()
                }, 300)
            }
        }
    }

    /**
     * Fetches the current poster data; when the callback runs, the input bar refreshes the poster
     * it shows, if the view still exists.
     */
    private fun updateRole() {
        commentDetailViewModel.getPosterData {
            binding?.chatInput?.updateCurPoster()
        }
    }

    /**
     * Any order other than TIME is labelled as the popularity order.
     */
    private fun updateOrderState(order: CommentOrder) {
        curFilterMethod = order
        binding?.run {
            // 修改排序状态
            filterTv.text =
                if (order == CommentOrder.TIME) {
                    "按时间"
                } else {
                    "按热度"
                }
        }
    }
}
