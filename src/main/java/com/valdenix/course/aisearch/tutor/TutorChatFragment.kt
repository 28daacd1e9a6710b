/*
 * Shows the tutor chat as a pull-to-load list of AISearchModuleInfo cards backed by
 * TutorChatAdapter. Data arrives three ways: history pages from TutorChatViewModel, live messages
 * pushed by the host through onReceiveMessage, and EventBus events for uploaded images and
 * image-card updates. Live messages are matched to existing cards by turnId and sender, so
 * streamed text updates a card in place instead of adding a new one. Pulling down fetches older
 * pages while hasMore is set. The adapter's canAutoScroll flag is switched off around prepends and
 * in-place edits so the user's reading position is kept.
 */
package com.valdenix.course.aisearch.tutor

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.course.R
import com.valdenix.course.aisearch.api.AISearchModuleCodeEnum
import com.valdenix.course.aisearch.api.AISearchRepository
import com.valdenix.course.aisearch.api.model.AISearchData
import com.valdenix.course.aisearch.api.model.AISearchModuleInfo
import com.valdenix.course.aisearch.api.model.AISearchModuleLocalData
import com.valdenix.course.aisearch.card.decoration.AISearchCardItemDecorations
import com.valdenix.course.aisearch.event.AddCardEvent
import com.valdenix.course.aisearch.event.DismissLoadingCardEvent
import com.valdenix.course.aisearch.event.UpdateCardEvent
import com.valdenix.course.aisearch.statistic.eventAIQuestionSendForTutorModel
import com.valdenix.course.aisearch.tutor.adapter.TutorChatAdapter
import com.valdenix.course.aisearch.tutor.aiconversation.shengwang.RtcConfigHolder
import com.valdenix.course.aisearch.tutor.interfaces.IFunction
import com.valdenix.course.aisearch.tutor.utils.isSmallScreenCase
import com.valdenix.course.aisearch.tutor.viewmodel.TutorChatViewModel
import com.valdenix.course.data.SubjectPageState
import com.valdenix.course.databinding.FragmentTutorChatLayoutBinding
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.base.utils.NetworkUtils
import com.callaria.superclass.model.UploadBean
import com.callaria.superclass.router.event.FunPunchDataEvent
import com.callaria.superclass.ui.base.fragment.AbstractPullListFragment
import com.callaria.superclass.ui.view.DefaultErrorView
import com.callaria.superclass.ui.widget.list.BaseRecyclerViewAdapter
import com.callaria.superclass.ui.widget.list.OnRefreshLoadMoreListener
import com.callaria.superclass.ui.widget.list.SimplePullRecyclerView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TutorChatFragment : AbstractPullListFragment<AISearchModuleInfo>(),
    OnRefreshLoadMoreListener<AISearchModuleInfo?> {

    /**
     * Computed once on first access and reused by getFadingLength.
     */
    val isSmallScreen by lazy {
        isSmallScreenCase()
    }

    /**
     * The fade is shorter on small screens, for example 15dp instead of 38dp.
     */
    private fun getFadingLength() = if (isSmallScreen) 15.dp else 38.dp
    /**
     * Invoked only after an uploaded image is accepted while the fragment is resumed (see the
     * image upload onEvent).
     */
    var imageMessageSendCallback: (() -> Unit)? = null
    companion object{

        const val TAG = "TutorChatFragment"

        const val IMG_URL_TAIL = "?x-oss-process=image/format,jpg/quality,q_70"

        @JvmStatic
        fun newInstance(hostActivity: Activity? = null): TutorChatFragment {
            return TutorChatFragment().apply {
                this.hostActivity = hostActivity
            }
        }
    }


    private var hostActivity: Activity? = null

    private val aISearchRepository: AISearchRepository by lazy {
        AISearchRepository()
    }

    /**
     * This is true from onResume until onPause, so it marks the fragment as currently resumed.
     */
    var isResumeFromBackground = false

    private lateinit var binding: FragmentTutorChatLayoutBinding

    private fun initView() {
        binding.apply {
        }
    }

    /**
     * Adds a sending-type card whose moduleData is a status tip: one tip for intent types 1 to 3
     * and the other tip for every other value. It does not scroll.
     */
    private fun addImageHandlingCard(imgIntentType: Int, fid: String?) {
        val tips = when (imgIntentType) {
            in 1..3 -> "正在批改中"
            !in 1..3 -> "正在解析中"
            else -> ""
        }
        val moduleInfo = AISearchModuleInfo().apply {
            cardType = AISearchModuleCodeEnum.CARD_CODE_TUTOR_IMAGE_HANDLING_SENDING.moduleCode
            moduleData = tips
            this.fid = fid ?: ""
        }
        adapter.addMessage(moduleInfo)
    }

    /**
     * Builds a progress card that previews the uploaded image at obsUrl and stamps it with the
     * current time. The fid is stored on the card so that later DismissLoadingCardEvent or
     * UpdateCardEvent can find it. The scroll waits for the next layout so the new card has been
     * measured first.
     */
    private fun addNewImageHandlingCard(imgIntentType: Int, fid: String?, obsUrl: String) {
        val tips = when (imgIntentType) {
            in 1..3 -> "小途批改中，请稍候..."
            !in 1..3 -> "小途解析中，请稍候..."
            else -> ""
        }
        val moduleInfo = AISearchModuleInfo(
            cardType = AISearchModuleCodeEnum.CARD_CODE_TUTOR_IMAGE_HANDLING_PROGRESS.moduleCode,
            moduleLocalData = AISearchModuleLocalData().apply {
                addTime = System.currentTimeMillis()
                previewImageSrc = obsUrl
                bottomText = tips
            },
        ).apply {
            this.fid = fid ?: ""
        }
        adapter.addMessage(moduleInfo)
        scrollToBottomAfterLayout()
    }

    private fun addTipCard() {
        val chatMsg = AISearchModuleInfo().apply {
            cardType = AISearchModuleCodeEnum.CARD_CODE_TUTOR_NEW_TIP.moduleCode
        }
        adapter.addMessage(chatMsg)
    }

    /**
     * The placeholder is added only when the network is on. The remover below deletes only the
     * most recent placeholder, so each send adds and removes at most one.
     */
    private fun addUserMessageSendingCardIfNeed() {
        if (NetworkUtils.isNetWorkEnabled(context)) {
            val chatMsg = AISearchModuleInfo().apply {
                cardType =
                    AISearchModuleCodeEnum.CARD_CODE_USER_MESSAGE_SENDING.moduleCode
            }
            adapter.addMessage(chatMsg)
        }
    }

    /**
     * Calling this with no argument turns timestamp cards off.
     */
    fun enableAddTimeStampCard(enable: Boolean = false) {
        adapter.setNeedAddTimeStamp(enable)
    }

    private fun initViewModel() {
        val minState = Lifecycle.State.STARTED
        if (minState == Lifecycle.State.INITIALIZED || minState == Lifecycle.State.DESTROYED) {
            throw IllegalArgumentException("minState must be between INITIALIZED and DESTROYED")
        }
        // Collection runs only while the view is at least STARTED and restarts on each return to
        // that state. collectLatest drops a state that is still being handled when a newer one
        // arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(minState) {

                launch {
                    viewModel.subjectPageState.collectLatest { state ->
                        MyLogger.d(TAG, "subjectPageState: $state")
                        updatePageState(state)
                    }
                }
            }
        }
    }

    /**
     * The last item counts as visible only if it is laid out and its bottom plus a 20dp margin
     * fits inside the list. For example, a bottom of 1000px with a 20dp margin of 60px fits a list
     * bottom of 1060px but not 1059px. An empty list or a non-linear layout manager gives false.
     */
    private fun isLastItemCompletelyVisible(recyclerView: RecyclerView): Boolean {
        if (adapter.itemCount < 1) return false
        val layoutManager = recyclerView.layoutManager
        var isVisible = false
        if (layoutManager is LinearLayoutManager) {
            val lastPosition = adapter.itemCount - 1
            val lastCompleteVisible = layoutManager.findViewByPosition(lastPosition)?.let {
                it.bottom + 20.dp <= recyclerView.bottom

            } ?: false

            isVisible = lastCompleteVisible
        }
        return isVisible
    }


    private val mHandler by lazy {
        Handler(Looper.getMainLooper())
    }


    private val viewModel: TutorChatViewModel by viewModels()

    /**
     * The initializer reads recyclerView, so the first access to adapter must come after
     * getRecyclerView has assigned it. Near the top of the list the adapter calls preload to fetch
     * older pages.
     */
    private val adapter by lazy {
        TutorChatAdapter(recyclerView.recyclerView).apply {
            onPreload = {
                preload()
            }
        }
    }
    /**
     * Set from each non-empty page. Once it is false, preload stops requesting and pull-to-refresh
     * is disabled.
     */
    private var hasMore = true

    /**
     * Fetches the next older page for roomId and merges it as a load-more, so the view does not
     * jump to the bottom.
     */
    private fun preload() {
        if (hasMore) {
            viewModel.requestPagingData(roomId) {
                updatePageData(it, true)
            }
        }
    }

    private lateinit var recyclerView: SimplePullRecyclerView<AISearchModuleInfo>
    /**
     * Holds the turnIds of user messages already reported to statistics, so each user turn is
     * reported once however many updates it receives.
     */
    private val turnIdSet = mutableSetOf<Long>()

    /**
     * Empty until setRoomId is called. Every history request uses this value.
     */
    private var roomId: String = ""

    fun setRoomId(roomId: String) {
        this.roomId = roomId
    }


    /**
     * Searches from the end, so only the newest sending placeholder is removed. If none exists,
     * nothing happens.
     */
    private fun removeUserMessageSendingCardIfNeed() {
        adapter.list.lastOrNull {
            it.cardType == AISearchModuleCodeEnum.CARD_CODE_USER_MESSAGE_SENDING.moduleCode
        }?.let {
            adapter.removeItem(it)
        }
    }

    private fun scrollToBottom() {
        val lastIndex = adapter.itemCount - 1
        if (lastIndex >= 0) {
            val layoutManager =
                recyclerView.recyclerView.layoutManager as? LinearLayoutManager
            // The large negative offset puts the item's top far above the viewport, so the end of
            // the last item is shown even when it is taller than the screen. LinearLayoutManager
            // stops at the end of the content.
            layoutManager?.scrollToPositionWithOffset(lastIndex, -40000)
        }
    }

    /**
     * The listener removes itself on its first call, so each call to this method gives exactly one
     * scroll after the next layout pass.
     */
    private fun scrollToBottomAfterLayout() {
        recyclerView.recyclerView.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                //监听一次后移除
                recyclerView.recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                scrollToBottom()
            }
        })
    }

    /**
     * Used for the first history load (loadMore false) and for older pages (loadMore true). The
     * adapter change is posted to the list's message queue. Auto-scroll is off while older pages
     * are merged, so the reading position holds, and it is always turned back on afterwards. Only
     * the first load jumps to the bottom.
     */
    private fun updatePageData(aiSearchData: AISearchData, loadMore: Boolean = false) {
        adapter.isPreloading = false
        MyLogger.d(TAG, "aiSearchData: listSize = ${aiSearchData.moduleList.size}")
        var hasData = aiSearchData.moduleList.isNotEmpty()
        if (hasData) {
            hasMore = aiSearchData.hasMore
            // Preloading starts near item 4 while more pages exist. With hasMore false it is set
            // to -1, which turns the trigger off.
            adapter.startPreloadPos = if (hasMore) 4 else -1
            recyclerView.post {
                if (loadMore) {
                    adapter.canAutoScroll = false
                }
                adapter.addMessages(hasMore, aiSearchData.moduleList)
                adapter.canAutoScroll = true
                if (!loadMore) {
                    scrollToBottom()
                }
            }
            recyclerView.finishRefresh()
            recyclerView.setRefreshEnable(hasMore)
        } else {
            recyclerView.finishRefresh()
            recyclerView.setRefreshEnable(false)
            Tracker.d("updatePageData is empty").track()
            updatePageState(SubjectPageState.NoData)
        }
    }

    /**
     * Every state makes the list visible and stops the refresh spinner. HasData also hides the
     * error view, and NoData also disables pull-down.
     */
    private fun updatePageState(subjectPageState: SubjectPageState) {
        recyclerView.visible()
        if (subjectPageState == SubjectPageState.HasData) {
            hideErrorView()
            recyclerView.finishRefresh()
        } else if (subjectPageState == SubjectPageState.NoData) {
            recyclerView.finishRefresh()
            recyclerView.setRefreshEnable(false)
        } else {
            recyclerView.finishRefresh()
        }
    }

    private fun handleMessage(message: AISearchModuleInfo) {

        // Only user messages are reported, with "0" as the last argument. The image path reports
        // "1".
        if (!turnIdSet.contains(message.turnId) && message.isMe) {
            turnIdSet.add(message.turnId)

            val cardType = message.cardType
            val roomId = RtcConfigHolder.rtcMainConfig?.roomId ?: ""
            eventAIQuestionSendForTutorModel(cardType, roomId, "0")

        }

        // 是否支持滚动到底部，避免用户继续在底部 item 上看时不停自动滚动
        if (!isLastItemCompletelyVisible(recyclerView.recyclerView)) {
            adapter.canAutoScroll = false
        } else {
            adapter.canAutoScroll = true
        }

        // Lookup uses both turnId and sender, so a user question and the AI answer in the same
        // turn are separate cards. A match means a streamed update of content and status.
        val msg = adapter.getMessageByTurnId(message.turnId, message.isMe)
        if (msg != null) {
            msg.moduleData = message.moduleData
            msg.status = message.status
            val msgIndex = adapter.getMessageIndex(msg)
            // The adapter returned a card that is not in its list, so it is added at the end
            // instead of being updated.
            if (msgIndex == -1) {
                adapter.addMessage(msg)
            } else {
                adapter.updateMessage(msgIndex, msg)
            }
        } else {
            val chatMsg = AISearchModuleInfo(
                cardType = if (message.isMe) AISearchModuleCodeEnum.CARD_CODE_TUTOR_USER_TEXT.moduleCode else AISearchModuleCodeEnum.CARD_CODE_TUTOR_AI_TEXT.moduleCode,
                moduleData = message.moduleData,
                isMe = message.isMe,
                turnId = message.turnId,
                status = message.status
            )

            // If the AI answer for this turn arrived first, the user card is inserted at the
            // answer's index, so the question appears above its answer. Otherwise it is added at
            // the end.
            if (message.isMe) {
                val aiMsg =
                    adapter.getMessageByTurnId(message.turnId, false)
                var addedUserMsg = false
                if (aiMsg != null) {
                    val aiMsgIndex = adapter.getMessageIndex(aiMsg)
                    if (aiMsgIndex != -1) {
                        adapter.insertMessage(aiMsgIndex, chatMsg)
                        addedUserMsg = true
                    } else {
                        adapter.addMessage(chatMsg)
                        addedUserMsg = true
                    }
                }

                if (!addedUserMsg) {
                    adapter.addMessage(chatMsg)
                }
            } else {
                // An AI message with turnId 0 goes to the top of the list. Every other new AI
                // message is added at the end.
                if (message.turnId == 0L) {
                    adapter.insertMessage(0, chatMsg)
                } else {
                    adapter.addMessage(chatMsg)
                }
            }
        }
    }

    /**
     * Registration here is paired with unregistration in onDestroy. The subscribers can therefore
     * run while the view is gone.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onResume() {
        super.onResume()
        isResumeFromBackground = true
    }

    @RequiresApi(23)
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The base class builds the view and calls onCreateDataView and getRecyclerView. initView
        // and initViewModel must run after that, because they use binding and viewLifecycleOwner.
        val rootView = super.onCreateView(inflater, container, savedInstanceState)
        (errorView as? DefaultErrorView)?.apply{
            if (this@TutorChatFragment.context != null) {
                    setContentContainerBackground(ContextCompat.getColor(requireContext(), R.color.transparent))
            }
        }
        initView()
        initViewModel()
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Loads the first page for the current roomId. Call setRoomId first.
     */
    fun requestHistoryData() {
        viewModel.requestPageData(roomId, listener = { aiSearchData ->
            updatePageData(aiSearchData)
        })
    }

    /**
     * Passes null to the adapter's notifyDataChange to clear the list. turnIdSet and hasMore are
     * kept.
     */
    fun resetChatList() {
        adapter.notifyDataChange(null)
    }

    override fun adapterToDisplay(): BaseRecyclerViewAdapter<AISearchModuleInfo> {
        return adapter
    }

    override fun onCreateDataView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): ViewGroup {
        binding = FragmentTutorChatLayoutBinding.inflate(inflater)
        return binding.root
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun getRecyclerView(): SimplePullRecyclerView<AISearchModuleInfo> {
        // This assignment initializes the recyclerView used by adapter and the scroll helpers. It
        // reads binding, so it needs onCreateDataView to have run.
        recyclerView = binding.messageRv as SimplePullRecyclerView<AISearchModuleInfo>
        recyclerView.setOnRefreshListener(this)
        recyclerView.recyclerView.addItemDecoration(AISearchCardItemDecorations(recyclerView.context))
        (recyclerView.context as? IFunction)?.let { tutorFragment ->
            if (tutorFragment.supportFading()) {
                // Fading is enabled only when the hosting context implements IFunction and
                // supports it.
                recyclerView.recyclerView.isVerticalFadingEdgeEnabled = true
                recyclerView.recyclerView.setFadingEdgeLength(getFadingLength())
            }
        }
        // Both pull directions start off. Pull-down is enabled later by updatePageData only while
        // older pages exist. With no item animator, inserts and updates are applied at once, and
        // the scroll helpers rely on that.
        recyclerView.setLoadMoreEnable(false)
        recyclerView.setRefreshEnable(false)
        recyclerView.recyclerView.itemAnimator = null
        return recyclerView
    }

    override fun getErrorViewTopMargin(): Int {
        return 0
    }

    override fun getEmptyViewResId(): Int {
        return binding.errorContainer.id
    }


    /**
     * Pulling down at the top loads older history, not fresher data.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        preload()
    }

    override fun onLoadMore(
        refreshLayout: RefreshLayout, pageIndex: Int, lastPageItem: AISearchModuleInfo?
    ) {
    }

    override fun allowAutoRefresh(): Boolean {
        return false
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Handles uploaded-image events posted on the main thread. Only uploads whose originalFrom is
     * "5" are handled. A null or empty list is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(events: List<FunPunchDataEvent>?) {
        if (events.isNullOrEmpty()) {
            return
        }
        val uploadBean = UploadBean.makeUploadBean(events)
        if (!TextUtils.equals(uploadBean.originalFrom, "5")) {
            return
        }
        // The coroutine uses the fragment lifecycle, not the view lifecycle.
        lifecycle.coroutineScope.launch {
                val params = HashMap<String, String>().apply {
                    put("imgUrl", uploadBean.url)
                }
            // 添加loading动画面试
            addUserMessageSendingCardIfNeed()
            // The sending placeholder is removed before the result is checked, so it disappears on
            // failure as well. Nothing else is shown on failure.
            aISearchRepository.sendImage(params) {

                removeUserMessageSendingCardIfNeed()

                // A null result or a negative imgIntentType adds nothing.
                if (it != null && (it.imgIntentType >= 0)) {
                    val info = AISearchModuleInfo().apply {
                        cardType = AISearchModuleCodeEnum.CARD_CODE_TUTOR_USER_IMAGE.moduleCode
                        moduleData = uploadBean.url
                    }
                    adapter.addMessage(info)

                    val cardType = info.cardType
                    val roomId = RtcConfigHolder.rtcMainConfig?.roomId ?: ""
                    eventAIQuestionSendForTutorModel(cardType, roomId, "1")

                    // Intent type 0 adds a plain tip card. Any positive type adds a progress card
                    // keyed by the returned fid.
                    if (it.imgIntentType == 0) {
                        addTipCard()
                    } else {
                       addNewImageHandlingCard(it.imgIntentType, it.fid,uploadBean.url)
                    }

                    // This runs only while the fragment is resumed.
                    if (isResumeFromBackground) {
                        imageMessageSendCallback?.invoke()
                    }
                    scrollToBottomAfterLayout()
                }
            }
        }
    }

    fun onReceiveMessage(message: AISearchModuleInfo) {
        MyLogger.d(TAG, message)
        handleMessage(message)
    }

    override fun onPause() {
        super.onPause()
        isResumeFromBackground = false
    }

    /**
     * Asks the server for the room's history and reports true if it contains a user text or image
     * card. A null response reports false.
     */
    fun getRoomAsked(roomId: String, callback: (Boolean) -> Unit) {
        viewModel.requestPageDataForCheckRoomAsked(roomId, listener = {
            if (it == null) {
                callback.invoke(false)
            } else {
                var roomAsked = false
                for (moduleInfo in it.moduleList) {
                    if (moduleInfo.cardType == AISearchModuleCodeEnum.CARD_CODE_TUTOR_USER_TEXT.moduleCode || moduleInfo.cardType == AISearchModuleCodeEnum.CARD_CODE_TUTOR_USER_IMAGE.moduleCode) {
                        roomAsked = true
                        break
                    }
                }
                callback.invoke(roomAsked)
            }
        })
    }

    /**
     * 列表中是否有用户提问（文本或图片）卡片
     */
    fun roomAsked(): Boolean {
        // Checks only cards already loaded in the adapter. Pages not yet loaded are not counted.
        return adapter.list?.find {
            it.cardType == AISearchModuleCodeEnum.CARD_CODE_TUTOR_USER_TEXT.moduleCode || it.cardType == AISearchModuleCodeEnum.CARD_CODE_TUTOR_USER_IMAGE.moduleCode
        } != null
    }

    /**
     * With no argument, the default small-screen or normal length is used. Any exception,
     * including the one thrown when recyclerView has not been assigned yet, is caught and printed.
     */
    fun updateFadingEdgeLength(fadingLength: Int? = null) {
        try {
            recyclerView.recyclerView.setFadingEdgeLength(fadingLength ?: getFadingLength())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DismissLoadingCardEvent) {
        // Removes the first progress card whose fid matches. If none matches, the event is
        // ignored.
        val loadingCard = adapter.list?.find {
            event.fid == it.fid && it.cardType == AISearchModuleCodeEnum.CARD_CODE_TUTOR_IMAGE_HANDLING_PROGRESS.moduleCode
        }
        if (loadingCard != null) {
            adapter.removeItem(loadingCard)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UpdateCardEvent) {
        // Only a progress card with the same fid is changed. Its type, data and local data are
        // replaced in place, so it keeps its list position.
        val oldCard = adapter.list?.find {
            event.fid == it.fid && it.cardType == AISearchModuleCodeEnum.CARD_CODE_TUTOR_IMAGE_HANDLING_PROGRESS.moduleCode
        }
        if (oldCard != null) {
            val position = adapter.list.indexOf(oldCard)
            // 保证更新卡片位置不变
            val layoutManager = recyclerView.recyclerView.layoutManager as? LinearLayoutManager
            // The first visible position and its top pixel offset are saved before the change. If
            // there is no layout manager, both default to 0.
            val firstPosition = layoutManager?.findFirstVisibleItemPosition() ?: 0
            val offset = (layoutManager?.findViewByPosition(firstPosition))?.top ?: 0
            adapter.canAutoScroll = false
            oldCard.cardType = event.cardData.cardType
            oldCard.moduleData = event.cardData.moduleData
            oldCard.moduleLocalData = event.cardData.moduleLocalData
            adapter.notifyItemChanged(position)
            // After 100 ms the saved position and offset are restored and auto-scroll is turned
            // back on, so a change in card height does not move what the user is reading.
            mHandler.postDelayed({
                layoutManager?.scrollToPositionWithOffset(firstPosition, offset)
                adapter.canAutoScroll = true
            }, 100)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AddCardEvent) {
        // The card is added as is. Where it goes and whether the list scrolls are decided by the
        // adapter.
        adapter.addMessage(event.cardData)
    }
}
