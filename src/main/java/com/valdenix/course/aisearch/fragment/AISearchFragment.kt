/*
 * Runs the AI search chat screen: a pull list of message cards drawn by AISearchCardAdapter, a
 * ChatInputView and a down-arrow that jumps to the newest card. sendUserMessage adds the user's
 * cards and a loading card, then starts a request through MessageSendWrapper with streamCallback.
 * The first successful packet becomes a new AI card and later packets queue in dataArrayList.
 * appendAIMessage merges them into that card on a main-thread handler until onAIReturnCompleted
 * closes the round. The isSendingMessage and isReceivingMessage flags lock the input and block new
 * sends. EventBus events, subscribed for the whole fragment lifetime, drive retry, regeneration,
 * images, history clearing and scrolling.
 */
package com.valdenix.course.aisearch.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.course.R
import com.valdenix.course.aisearch.adapter.AISearchCardAdapter
import com.valdenix.course.aisearch.api.AISearchModuleCodeEnum
import com.valdenix.course.aisearch.api.model.AIContentModel
import com.valdenix.course.aisearch.api.model.AISearchData
import com.valdenix.course.aisearch.api.model.AISearchModuleInfo
import com.valdenix.course.aisearch.api.model.AISearchModuleLocalData
import com.valdenix.course.aisearch.api.model.AISearchResultModel
import com.valdenix.course.aisearch.api.model.MessageSendStatus
import com.valdenix.course.aisearch.api.param.AISearchSynchronousRequestParam
import com.valdenix.course.aisearch.api.param.SynchronousCardContent
import com.valdenix.course.aisearch.card.decoration.AISearchCardItemDecorations
import com.valdenix.course.aisearch.card.view.ChatInputView
import com.valdenix.course.aisearch.card.view.utils.SoftHeightProvider
import com.valdenix.course.aisearch.event.AISearchHistoryClearEvent
import com.valdenix.course.aisearch.event.AISearchScrollBottomEvent
import com.valdenix.course.aisearch.event.AISendMessageEvent
import com.valdenix.course.aisearch.event.ActionReGenerateEvent
import com.valdenix.course.aisearch.event.CheckTutorModeGuideEvent
import com.valdenix.course.aisearch.event.RequestTutorModeRecordEvent
import com.valdenix.course.aisearch.event.RetrySendMessageEvent
import com.valdenix.course.aisearch.event.ShowSoftInputEvent
import com.valdenix.course.aisearch.event.StopGeneratingWhenTutorModelEvent
import com.valdenix.course.aisearch.event.UnderLineTextClickEvent
import com.valdenix.course.aisearch.statistic.AIQuestionSendData
import com.valdenix.course.aisearch.statistic.eventAIQuestionSend
import com.valdenix.course.aisearch.statistic.eventAISearchTakePhotoClick
import com.valdenix.course.aisearch.statistic.eventUnderLineTextClick
import com.valdenix.course.aisearch.statistic.reportPageStayTime
import com.valdenix.course.aisearch.stream.AISearchSSEUtil
import com.valdenix.course.aisearch.stream.SendMessageType
import com.valdenix.course.aisearch.stream.StreamCallback
import com.valdenix.course.aisearch.tutor.interfaces.IFunction
import com.valdenix.course.aisearch.utils.AISearchStorageHelper
import com.valdenix.course.aisearch.utils.calculateMessageSendStatus
import com.valdenix.course.aisearch.utils.MessageSendWrapper
import com.valdenix.course.aisearch.utils.NetDataStatus
import com.valdenix.course.aisearch.utils.UserMessageTextImageHolder
import com.valdenix.course.aisearch.viewmodel.AISearchViewModel
import com.valdenix.course.data.SubjectPageState
import com.valdenix.course.databinding.FragmentAiSearchLayoutBinding
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.getScreenWidth
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.base.utils.DisplayUtils
import com.callaria.superclass.base.utils.NetworkUtils
import com.callaria.superclass.common.util.KeyboardUtils
import com.callaria.superclass.gtui.widget.dialog.GTUIDialog
import com.callaria.superclass.model.UploadBean
import com.callaria.superclass.network.rx.impl.GsonFactory
import com.callaria.superclass.router.event.CameraClickTrackerEvent
import com.callaria.superclass.router.event.FunPunchDataEvent
import com.callaria.superclass.ui.base.fragment.AbstractPullListFragment
import com.callaria.superclass.ui.toast.ToastManager
import com.callaria.superclass.ui.view.DefaultErrorView
import com.callaria.superclass.ui.widget.list.BaseRecyclerViewAdapter
import com.callaria.superclass.ui.widget.list.OnRefreshLoadMoreListener
import com.callaria.superclass.ui.widget.list.SimplePullRecyclerView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import kotlin.jvm.JvmStatic

/**
 * AI搜索主页面
 */
class AISearchFragment : AbstractPullListFragment<AISearchModuleInfo>(), OnRefreshLoadMoreListener<AISearchModuleInfo>{

    /**
     * newInstance keeps the passed Activity in a field. initView builds the SoftHeightProvider
     * from it and hideKeyboard uses it, so with a null Activity neither keyboard tracking nor
     * keyboard hiding happens.
     */
    companion object {
        const val TAG = "AISearchFragment"
        /**
         * Appended to the image URL only in the SendMessageType.IMAGE branch of sendUserMessage.
         * The IMAGE_QA branch sends the URL as given.
         */
        const val IMG_URL_TAIL = "?x-oss-process=image/format,jpg/quality,q_70"
        @JvmStatic
        fun newInstance(hostActivity: Activity? = null) = AISearchFragment().apply {
            this.hostActivity = hostActivity
        }
    }

    /**
     * Assigned inside getRecyclerView. The lazy adapter reads its recyclerView, so nothing may
     * touch adapter before getRecyclerView has run.
     */
    private lateinit var simpleRecyclerView: SimplePullRecyclerView<AISearchModuleInfo>

    private var hostActivity: Activity? = null
    /**
     * Scoped to this fragment by viewModels(). Supplies the first page, older pages, tutor
     * records, history clearing and the last-message sync.
     */
    private val viewModel: AISearchViewModel by viewModels()

    /**
     * 键盘高度
     */
    var keyboardHeight: Int = 0

    /**
     * Built on first use from simpleRecyclerView. onPreload lets the adapter call preload, which
     * fetches an older page of history.
     */
    private val adapter: AISearchCardAdapter by lazy {
        AISearchCardAdapter(simpleRecyclerView.recyclerView).apply {
            onPreload = ::preload
        }
    }
    /**
     * Last scroll state reported by the scroll listener. It is only read for logging in
     * needShowTapScroll.
     */
    private var curScrollState: Int = 0
    /**
     * Copied from each non-empty page. Once it is false, preload requests nothing more.
     */
    private var hasMore = true
    private var needCheckTap = true
    /**
     * True from the moment a request is handed to MessageSendWrapper until the first packet
     * arrives, a failure occurs or onAIReturnCompleted runs. Together with isReceivingMessage it
     * disables the input through toggleInputState.
     */
    private var isSendingMessage = false
    /**
     * True from the first successful packet of a reply until completion or failure. While it is
     * true, onMessage queues packets instead of adding a new AI card.
     */
    private var isReceivingMessage = false
    /**
     * Gate for the scroll-to-bottom arrow: needShowTapScroll returns false while this is false.
     * ignoreTapCheckUgly clears it for 2 seconds, and a finger lift or arrow tap clears it when
     * auto-scroll resumes. onAIReturnCompleted sets it back to true.
     */
    private var needCheckTapShow = true
    /**
     * Set when the user taps stop. onFailure reads it to treat the resulting close as a normal end
     * instead of a network error, then clears it.
     */
    private var stopByUser = false

    // 用户输入的数据，在首次收到SSE消息时上报
    private var readySendData: AIQuestionSendData? = null

    // 收到预览图片时，该参数会被设置为true
    private var previewImageStateChange = false

    /**
     * Subtracted from the keyboard height when shifting the list and the arrow. It keeps its
     * initial 0 in this class, so the full keyboard height is used.
     */
    private var TOOLS_CONTAINER_HEIGHT = 0
    /**
     * Bottom slack in pixels used when deciding whether the last card reaches the list bottom.
     */
    private val RECYCLERVIEW_COMMON_BOTTOM_MARGIN = getDp(28)
    /**
     * Further tolerance in pixels beyond the margin. The last card must overshoot the list bottom
     * by both values before the arrow is forced on.
     */
    private val RECYCLERVIEW_SCROLL_SCROPE = getDp(28)
    /**
     * Distance in pixels the arrow slides down when hiding and rises from when showing.
     */
    private val ARROW_TRANSLATEY = getDp(100).toFloat()
    /**
     * Created on first use and reused, so a show or hide call made while the same animation runs
     * is ignored instead of restarted.
     */
    private var animatorArrowShow:ObjectAnimator? = null
    private var animatorArrowHide:ObjectAnimator? = null
    /**
     * Inflated in onCreateDataView. Every view access in this class goes through it.
     */
    private lateinit var binding: FragmentAiSearchLayoutBinding
    /**
     * Reports keyboard height changes to changeInputLocation. It is only created when hostActivity
     * is set.
     */
    private var softHeightProvider: SoftHeightProvider? = null
    /**
     * Shared with messageSendWrapper. It is also stopped directly on response timeout and in
     * onDestroy.
     */
    private val sseUtil = AISearchSSEUtil()
    /**
     * False between onOpen and onFailure or onClosed. appendAIMessage ends the round only when the
     * queue is drained and this is true; otherwise it keeps polling.
     */
    private var sseClosed = true
    // 用于记录开始响应的时间，避免吐字器无限等待导致，导致发送按钮一直处于不可点击状态
    private var startResponseTime: Long = 0
    /**
     * Records which caption text card belongs to which image card (see imageMapText in
     * sendUserMessage). It is passed to every calculateMessageSendStatus call.
     */
    private val userMessageImageHolder = UserMessageTextImageHolder()
    /**
     * Issues the text, image, image-QA, retry and regenerate requests over sseUtil. Its
     * updatePosition is the list index handed to calculateMessageSendStatus on each stream event.
     */
    private val messageSendWrapper = MessageSendWrapper(userMessageImageHolder,  sseUtil)

    // 设置最大响应时间为 5 分钟
    private val maxResponseTime = 5 * 60 * 1000;
    /**
     * Adds a placeholder AI card whose moduleLocalData.loading is true.
     * removeLoadingReceivingMessageIfNeed deletes it again, but only while it is still the last
     * item.
     */
    private fun addLoadingReceivingMessageIfNeed() {
        // 断网时不展示
        if(NetworkUtils.isNetWorkEnabled(context)) {
            adapter.addMessage(
                AISearchModuleInfo(
                    cardType = AISearchModuleCodeEnum.CARD_CODE_AI.moduleCode,
                    moduleLocalData = AISearchModuleLocalData(loading = true)
                )
            )
        }
    }

    /**
     * Used while speech input runs: appends a temporary USER_MESSAGE_SENDING card and locks the
     * input. A later TEXT send that finds this card last fills it in place. Non-text sends, the
     * TTS fail path and the stop button remove it.
     */
    private fun addUserMessageSendingCardIfNeed() {
        if(NetworkUtils.isNetWorkEnabled(context)) {
            adapter.addMessage(
                AISearchModuleInfo(
                    cardType = AISearchModuleCodeEnum.CARD_CODE_USER_MESSAGE_SENDING.moduleCode
                )
            )
            isSendingMessage = true
            toggleInputState()
            // Keeps the arrow hidden for 2 seconds while the new card lays out.
            ignoreTapCheckUgly()
        }
    }
    /**
     * Main-thread handler for the typewriter steps and the 2 second arrow suppression.
     * removeCallbacksAndMessages(null) in onAIReturnCompleted and onDestroy cancels both kinds.
     */
    private val appendAIMessageHandler = Handler(Looper.getMainLooper())
    /**
     * Index of the next queued packet that appendAIMessage will merge. It is reset to 0 together
     * with the queue on completion.
     */
    private var subPosition = 0
    /**
     * Packets received after the first one of a reply, waiting to be merged into the last AI card.
     */
    private val dataArrayList = arrayListOf<AISearchResultModel>()
    /**
     * Handed to every MessageSendWrapper request. Its callbacks move the fragment through the
     * opened, receiving, failed and closed states.
     */
    private val streamCallback = object : StreamCallback {
        override fun onOpen() {
            // Start of the response-time window that appendAIMessage compares against
            // maxResponseTime.
            startResponseTime = System.currentTimeMillis()
            sseClosed = false
            // Gives the user card at updatePosition the OPEN status.
            calculateMessageSendStatus(
                context, messageSendWrapper.updatePosition, adapter, adapter.list,
                NetDataStatus.OPEN, userMessageImageHolder)
        }

        override fun onMessage(data: AISearchResultModel) {
            // 已重置的回复收到同一问题的结束包时忽略
            if(adapter.list.lastOrNull()?.reset == true && data.data?.finish == true &&
                data.data?.questionId == adapter?.list?.lastOrNull()?.questionId) {
                // A reply already replaced by a reset keeps its reset flag. A later finish packet
                // with the same questionId as the last card is dropped, so it cannot overwrite the
                // default message.
                return
            }
            // Any packet, even an error, ends the sending phase and removes the loading
            // placeholder.
            removeLoadingReceivingMessageIfNeed()
            isSendingMessage = false
            // The question statistic is reported once, on the first packet, with that packet's
            // session id. Nulling readySendData makes later packets skip the report.
            readySendData?.let {
                it.sessionid = data.data?.sessionId?:""
            }
            readySendData?.let {
                eventAIQuestionSend(
                    it.cardtype,
                    it.sessionid,
                    it.aitool,
                    it.issug
                )
                readySendData = null
            }
            // A non-zero code ends the round at once: the user card is marked Success, the
            // server's msg is toasted and onAIReturnCompleted runs.
            if (data.code != 0) {
                isReceivingMessage = false
                calculateMessageSendStatus(
                    context, messageSendWrapper.updatePosition, adapter, adapter.list,
                    NetDataStatus.Success, userMessageImageHolder)
                ToastManager.getInstance()
                    .showToastCenter(IAppContext.application, data.msg)
                onAIReturnCompleted()
                return
            }
            // Packets without a data body stop here, after the bookkeeping above.
            val aiSearchModuleInfo = data.data ?: return
            // A reset packet replaces the last AI card's text with defaultMsg instead of appending
            // to it.
            if(aiSearchModuleInfo.reset) {
                handleMessageReset(aiSearchModuleInfo)
                return
            } else {
                // Marks the card as still generating. setLastMessageGeneratingState clears this at
                // completion.
                aiSearchModuleInfo.moduleLocalData.isGenerating = true
                // The first packet is inserted as the new AI card, and the typewriter loop starts
                // 100 ms later. Every later packet only goes into dataArrayList.
                if (!isReceivingMessage) {
                    isReceivingMessage = true
                    calculateMessageSendStatus(
                        context, messageSendWrapper.updatePosition, adapter, adapter.list,
                        NetDataStatus.Success, userMessageImageHolder)
                    adapter.addMessage(aiSearchModuleInfo)
                    appendAIMessageHandler.postDelayed({
                        appendAIMessage()
                    },100)
                } else {
                    dataArrayList.add(data)
                }
            }
            // Re-evaluated because isSendingMessage has just become false while isReceivingMessage
            // may have become true.
            toggleInputState()
        }

        override fun onFailure() {
            sseClosed = true
            // With stopByUser set, this failure is treated as the end of a user stop. The partial
            // AI card is passed to synchronousLastMessageIfNeed, its thinking title is flagged for
            // recheck, and the round closes without a toast.
            if(stopByUser) {
                synchronousLastMessageIfNeed()
                tryUpdateLastMessageThinkingTitle()
                onAIReturnCompleted()
                stopByUser = false
                calculateMessageSendStatus(
                    context, messageSendWrapper.updatePosition, adapter, adapter.list,
                    NetDataStatus.Success, userMessageImageHolder)
                return
            }

            // 只有收到首包后才显示异常处理的toast
            if (isReceivingMessage && activity != null) {
                // The activity check keeps the toast from showing once the fragment is detached.
                ToastManager.getInstance().showToastCenter(IAppContext.application,"网络异常，请检查网络设置")
            }
            isReceivingMessage = false
            isSendingMessage = false
            // Marks the user card at updatePosition with FAIL and unlocks the input.
            calculateMessageSendStatus(
                context, messageSendWrapper.updatePosition, adapter, adapter.list,
                NetDataStatus.FAIL, userMessageImageHolder)
            toggleInputState()
            // Removes the placeholder only if it is still the last card.
            removeLoadingReceivingMessageIfNeed()
        }

        override fun onClosed(code: Int, reason: String) {
            // Only records the close. Finishing the round is left to appendAIMessage, which sees
            // sseClosed once the queue is empty.
            sseClosed = true
        }
    }

    /**
     * Typewriter loop: merges one queued packet per step into the last AI card, then runs again
     * after 30 ms. With an empty queue it polls every 100 ms until sseClosed. Example: with 3
     * queued packets and a closed stream, the merges happen at about 0, 30 and 60 ms. The step
     * after the third sees subPosition 3 >= size 3 and calls onAIReturnCompleted.
     */
    private fun appendAIMessage() {
        // 对响应时间进行检查
        if (System.currentTimeMillis() - startResponseTime >= maxResponseTime) {
            // The stream is stopped before the round closes, so no packet is queued after
            // dataArrayList is cleared.
            sseUtil.stopRequest()
            onAIReturnCompleted()
            return
        }
        // 当所有的都处理完，是否为最后一条
        if(subPosition >= dataArrayList.size) {
            if(sseClosed) {
                onAIReturnCompleted()
            } else {
                appendAIMessageHandler.postDelayed({
                    appendAIMessage()
                },100)
            }
            return
        }
        var model = dataArrayList[subPosition]
        subPosition++
        insertAIReturn(model)
        // 实际上，做了30ms的延时，就是模拟吐字机效果
        appendAIMessageHandler.postDelayed({
            // Ends the round directly when the queue is drained and the stream has closed during
            // the wait; otherwise the next step runs.
            if(subPosition >= dataArrayList.size && sseClosed){
                onAIReturnCompleted()
            } else {
                appendAIMessage()
            }
        }, 30)
    }

    /**
     * Sets up layout and input wiring each time the view is created. This covers top padding of
     * the status bar plus 54 dp, keyboard tracking, tablet side padding, the arrow click and every
     * ChatInputView callback.
     */
    private fun initView() {
        binding.contentView.setPadding(0, DisplayUtils.getStatusBarHeight(context) + getDp(54), 0, 0)
        hostActivity?.let {
            softHeightProvider = SoftHeightProvider(it)
            // Every keyboard height change moves the list and the arrow through
            // changeInputLocation.
            softHeightProvider?.onSoftInputHeightChange = { height ->
                changeInputLocation(height)
            }
        }

        // 平板左右留白
        if(DisplayUtils.isTablet(context)) {
            // On tablets, 10% of the screen width is padded on each side. For example, 1600 px
            // gives 160 px left and right.
            val temp = (getScreenWidth() * 0.1).toInt()
            binding.root.apply {
                setPadding(temp, paddingTop, temp, paddingBottom)
            }
            binding.inputView.updateToolsContainerMargin()
        }

        // SafeClickListener ignores arrow taps that come within 600 ms of the previous accepted
        // one.
        binding.ivArrowDown.setOnClickListener(SafeClickListener(binding = binding,viewWrapper = this))
        binding.inputView.setFragmentManger(childFragmentManager)
        // Lets the input view ask for the arrow's on-screen bounds.
        binding.inputView.getArrowRectMethod = {
            getArrowHitReact()
        }
        binding.inputView.setChatInputListener(object : ChatInputView.ChatInputListener {

            // 工具条点击
            override fun onChatToolClick(content: String, imageUrl: String, actionType: Int) {
                MyLogger.d(TAG, "onChatToolClick: content: $content imageUrl: $imageUrl actionType:$actionType")
                // Tool-bar actions pass their own actionType straight through as the send type.
                sendUserMessage(content, imageUrl,actionType)
            }

            // tts开始 非正常流程
            override fun onTTSStart() {
                // Speech input shows a sending card and locks the input until TTS succeeds or
                // fails.
                addUserMessageSendingCardIfNeed()
            }
            // tts失败 非正常流程
            override fun onTTSFail() {
                resetUserSendingState()
                removeUserMessageSendingCardIfNeed()
            }

            // tts成功 非正常流程
            override fun onTTSSuccess() {
                // The placeholder card is left in place. A TEXT send that finds it last fills it
                // in instead of adding a card.
                resetUserSendingState()
            }

            // 聊天发送点击
            override fun onChatSendClick(content: String, imageUrl: String) {
                MyLogger.d(TAG, "onChatSendClick: content: $content imageUrl: $imageUrl")
                // A non-empty image URL makes this an IMAGE send, with the trimmed text as its
                // caption.
                val messageType =
                    if (imageUrl.isNotEmpty()) SendMessageType.IMAGE.type else SendMessageType.TEXT.type
                sendUserMessage(content.trim(), imageUrl, messageType)
            }

            // 聊天停止点击
            override fun onChatStopClick() {
                // Removes whichever placeholder is last, marks the stop as user-initiated and
                // stops the request. If the stream is already closed, the round is finished here
                // directly; otherwise finishing is left to the stream callbacks.
                removeLoadingReceivingMessageIfNeed()
                removeUserMessageSendingCardIfNeed()
                stopByUser = true
                messageSendWrapper.stopRequest()
                if(sseClosed) {
                    onAIReturnCompleted()
                }
            }

            // 快速提问点击
            override fun onChatSendClickFromSUGList(content: String) {
                MyLogger.d(TAG, "onChatSendClickFromSUGList: content: $content")
                // Suggestion taps always send text, with the statistic and the card flagged as
                // fromSUG.
                sendUserMessage(content.trim(), "", SendMessageType.TEXT.type, true)
            }
        })
    }

    /**
     * Replaces the newest AI card's content with the server's defaultMsg and an empty
     * thinkContent. It also sets reset, so later finish packets for that question are dropped in
     * onMessage. The round is closed first, so no queued packet can overwrite the replacement.
     * indexOfLast gives -1 when there is no AI card, and getOrNull(-1) then skips the update.
     */
    private fun handleMessageReset(aiSearchModuleInfo: AISearchModuleInfo) {
        // 替换渲染
        try {
            onAIReturnCompleted()
            val oldIndex = adapter.list.indexOfLast { it.cardType == AISearchModuleCodeEnum.CARD_CODE_AI.moduleCode }
            adapter.list.getOrNull(oldIndex)?.let {
                it.moduleData = JSONObject().run {
                    put("content", aiSearchModuleInfo.defaultMsg)
                    put("thinkContent","")
                }.toString()
                it.reset = true
                adapter.notifyItemChanged(oldIndex)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Ends a reply round in a fixed order. It cancels pending handler callbacks, drops queued
     * packets, clears both flags and re-enables auto-scroll and input. Then it removes a leftover
     * loading card, clears generating marks and moves the last-AI-text flag to the final card.
     */
    private fun onAIReturnCompleted() {
        appendAIMessageHandler.removeCallbacksAndMessages(null)
        subPosition = 0
        dataArrayList.clear()
        isReceivingMessage = false
        isSendingMessage = false
        needCheckTapShow = true
        adapter.canAutoScroll = true
        toggleInputState()
        removeLoadingReceivingMessageIfNeed()
        setLastMessageGeneratingState()
        setLastMessageAITextCardState()
    }

    private fun initViewModel() {
        val minState = Lifecycle.State.STARTED
        require(minState != Lifecycle.State.INITIALIZED && minState != Lifecycle.State.DESTROYED) {
            "minState must be between INITIALIZED and DESTROYED"
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(minState) {
            }
        }
    }

    /**
     * Shows the list and ends any refresh. NoData also turns pull-to-refresh off.
     */
    internal fun updatePageState(pageState: SubjectPageState) {
        simpleRecyclerView.visible()
        when (pageState) {
            SubjectPageState.HasData -> {
                hideErrorView()
                simpleRecyclerView.finishRefresh()
            }
            SubjectPageState.NoData -> {
                simpleRecyclerView.finishRefresh()
                simpleRecyclerView.setRefreshEnable(false)
            }
            else -> {
                simpleRecyclerView.finishRefresh()
            }
        }
    }

    /** 是否支持自动刷新格式 */
    override fun allowAutoRefresh(): Boolean = false

    /**
     * The base pull-list fragment displays the shared chat adapter.
     */
    override fun adapterToDisplay(): BaseRecyclerViewAdapter<AISearchModuleInfo> {
        return adapter
    }

    /**
     * Configures the list: load-more off, refresh off until a page reports more, and no item
     * animator, so frequent notifyItemChanged calls redraw in place. A scroll listener, a touch
     * listener and a global layout listener together control auto-scroll and the arrow.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun getRecyclerView(): SimplePullRecyclerView<AISearchModuleInfo> {
        simpleRecyclerView = (binding.messageRv as SimplePullRecyclerView<AISearchModuleInfo>).apply {
            setOnRefreshListener(this@AISearchFragment)
            recyclerView.addItemDecoration(AISearchCardItemDecorations(context))
            setLoadMoreEnable(false)
            setRefreshEnable(false)
            // 关闭item动画
            recyclerView.itemAnimator = null
            recyclerView.setOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // State 1 is RecyclerView.SCROLL_STATE_DRAGGING.
                    curScrollState = newState
                    // 接收消息时手动拖动，关闭自动滚动
                    if (newState == 1 && isReceivingMessage && adapter.canAutoScroll) {
                        adapter.canAutoScroll = false
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    if (!needCheckTap) {
                        return
                    }
                    // Every scroll re-decides whether the arrow should show.
                    if (needShowTapScroll("onScrolled")) {
                        showTapScroll(binding.ivArrowDown)
                    } else {
                        hideTabScroll(binding.ivArrowDown)
                    }
                }
            })
            // 接收消息时抬起手指，最后一条已完整显示则恢复自动滚动
            recyclerView.setOnTouchListener { _, event ->
                if (event != null && event.action == MotionEvent.ACTION_UP && isReceivingMessage && !adapter.canAutoScroll) {
                    // needCheckTapShow is set to true first and cleared only when auto-scroll
                    // resumes, so the arrow stays hidden while the list follows new text.
                    needCheckTapShow = true
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                    val recyclerViewBottom = recyclerView.bottom
                    val lastView = layoutManager.findViewByPosition(lastVisibleItemPosition)
                    if (lastView != null) {
                        val itemBottom = lastView.bottom
                        // A bottom edge at or above the list's bottom means the last card is fully
                        // shown, for example an item bottom of 1800 against a list bottom of 1850.
                        if (itemBottom <= recyclerViewBottom) {
                            needCheckTapShow = false
                            adapter.canAutoScroll = true
                        }
                        Log.e(TAG, "onScrollStateChanged itemBottom : $itemBottom, recyclerViewBottom : $recyclerViewBottom")
                    }
                }
                // Returning false leaves the touch to the RecyclerView's normal scrolling.
                false
            }
            // Runs after every layout pass, including keyboard and streamed-text changes, but only
            // while the list is visible and the fragment is resumed.
            recyclerView.viewTreeObserver.addOnGlobalLayoutListener {
                if (this@apply.visibility == View.VISIBLE && isResumed) {
                    if (!needCheckTap) {
                        return@addOnGlobalLayoutListener
                    }
                    // 录音中不处理
                    if (binding.inputView.isAudioRecording()) {
                        return@addOnGlobalLayoutListener
                    }
                    // 预览图片变化后滚动到底部
                    if (previewImageStateChange) {
                        // After an image preview appears, the list scrolls to the end once, unless
                        // the arrow is showing. The flag stays set until that happens.
                        if (binding.inputView.isPreviewingImg() && !isShowingTapScroll()) {
                            ignoreTapCheckUgly()
                            scrollToBottom()
                            previewImageStateChange = false
                        }
                    }
                    if (needShowTapScroll("addOnGlobalLayoutListener")) {
                        showTapScroll(binding.ivArrowDown)
                    } else {
                        hideTabScroll(binding.ivArrowDown)
                    }
                }
            }
        }

        return simpleRecyclerView
    }

    /**
     * Passes the last card's content to viewModel.synchronousLastMessage when it is an AI card.
     * With needCheckReceiving true, as in onDestroy, this only happens while a reply is still
     * arriving. With the default false, it happens regardless.
     */
    private fun synchronousLastMessageIfNeed(
        needCheckReceiving: Boolean = false
    ) {
        if(adapter.list.isNotEmpty() && ((isReceivingMessage && needCheckReceiving) || !needCheckReceiving)) {
            val lastItem = adapter.getItem(adapter.list.size - 1)
            if(lastItem.cardType == AISearchModuleCodeEnum.CARD_CODE_AI.moduleCode) {
                // The card's createTime is sent as a string messageTime, together with the same
                // card's sessionId and questionId.
                val cardContent = SynchronousCardContent(lastItem.moduleData, lastItem.cardType)
                val param = AISearchSynchronousRequestParam(
                    sessionId = lastItem.sessionId,
                    questionId = lastItem.questionId, messageTime = lastItem.createTime.toString(), detail = arrayListOf(cardContent))
                viewModel.synchronousLastMessage(param)
            }
        }
    }

    /**
     * Acts only while a reply is being received: sets needCheckThinkingTitle on the last card if
     * it is an AI card and redraws it.
     */
    private fun tryUpdateLastMessageThinkingTitle() {
        if (!isReceivingMessage) {
            return
        }
        val lastItem = adapter.getItem(adapter.list.size - 1)
        if (lastItem.cardType != AISearchModuleCodeEnum.CARD_CODE_AI.moduleCode) {
            return
        }
        lastItem.moduleLocalData.needCheckThinkingTitle = true
        adapter.notifyItemChanged(adapter.list.size - 1)
    }

    /**
     * Loads an older page only while more pages exist and no message is being sent. The result is
     * merged with loadMore set to true.
     */
    private fun preload() {
        if (hasMore && !isSendingMessage) {
            viewModel.requestPagingData { updatePageData(it, true) }
        }
    }

    /**
     * Merges a page into the list. A non-empty page updates hasMore and startPreloadPos (5 when
     * more pages exist, -1 otherwise) and posts the insertion to the list's message queue. An
     * empty page ends refreshing and switches to the NoData state.
     */
    private fun updatePageData(aiSearchData: AISearchData,loadMore: Boolean = false) {
        adapter.isPreloading = false
        MyLogger.d(TAG, "aiSearchData: listSize = ${aiSearchData.moduleList.size}")
        // Holds true when the page contains modules.
        val noData = aiSearchData.moduleList.isNotEmpty()
        if (noData) {
            hasMore = aiSearchData.hasMore
            adapter.startPreloadPos = if (hasMore) 5 else -1
            simpleRecyclerView.post {
                // Older pages must not pull the view to the bottom, so auto-scroll is off during
                // their insertion and turned back on right after.
                if (loadMore) {
                    adapter.canAutoScroll = false
                } else {
                    // A first page holding only the ALL_ASK card, with the guide still due, hides
                    // the list and plays the new-user guide. Any other first page posts
                    // CheckTutorModeGuideEvent(0) and saves the guide state as false.
                    if (aiSearchData.moduleList.size == 1 &&
                        aiSearchData.moduleList.first().cardType == AISearchModuleCodeEnum.CARD_CODE_ALL_ASK.moduleCode &&
                        AISearchStorageHelper.shouldShowUserGuide()) {
                        simpleRecyclerView.gone()
                        showNewUserGuide()
                    } else {
                        // 取消跟练
                        EventBus.getDefault().post(CheckTutorModeGuideEvent(0))
                        AISearchStorageHelper.saveNewUserGuideState(state = false)
                    }
                }
                adapter.addMessages(aiSearchData.moduleList)
                adapter.canAutoScroll = true
                // Only the first page scrolls to the end and re-marks the last AI text card and
                // the last user text's underline.
                if (!loadMore) {
                    scrollToBottom()
                    setLastMessageAITextCardState()
                    setLastUnderLineState()
                }
            }
            simpleRecyclerView.finishRefresh()
            // Pull-to-refresh is how older history is requested, so it stays enabled exactly while
            // hasMore is true.
            simpleRecyclerView.setRefreshEnable(hasMore)
        } else {
            simpleRecyclerView.finishRefresh()
            simpleRecyclerView.setRefreshEnable(false)
            Tracker.d("updatePageData is empty").track()
            updatePageState(SubjectPageState.NoData)
        }
    }

    /**
     * When the guide animation finishes, it posts CheckTutorModeGuideEvent(4500), hides the guide
     * and shows the list again.
     */
    private fun showNewUserGuide() {
        binding.userGuide.start {
            EventBus.getDefault().post(CheckTutorModeGuideEvent(4500))
            binding.userGuide.gone()
            simpleRecyclerView.visible()
        }
    }

    override fun getErrorViewTopMargin(): Int {
        return 0
    }

    override fun getEmptyViewResId(): Int {
        return binding.errorContainer.id
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so the subscription spans the fragment's
        // whole lifetime, not just its view's.
        EventBus.getDefault().register(this)
    }

    override fun onCreateDataView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ViewGroup {
        binding = FragmentAiSearchLayoutBinding.inflate(inflater)
        return binding.root
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // initView and the error view tweak need the view built by super.onCreateView, so they
        // come after it.
        val rootView = super.onCreateView(inflater, container, savedInstanceState)
        if (errorView is DefaultErrorView && context != null) {
            (errorView as DefaultErrorView).setContentContainerBackground(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.transparent
                )
            )
        }
        initView()
        initViewModel()
        return rootView
    }

    // 刷新 | 加载更多
    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Pull-to-refresh loads older history.
        preload()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout, pageIndex: Int, lastPageItem: AISearchModuleInfo?) {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Initial page load. updatePageData receives it with loadMore left false.
        viewModel.requestPageData(listener = ::updatePageData)
    }

    override fun onResume() {
        super.onResume()
        // Start of the stay-time window reported in onPause. elapsedRealtime is not affected by
        // wall-clock changes.
        startTimeMillis = SystemClock.elapsedRealtime();
        visibleToUser = true
        (context as? IFunction)?.onNormalModeShow()
    }

    override fun onPause() {
        super.onPause()
        visibleToUser = false
        // Reports the time elapsed since the last onResume.
        reportPageStayTime("AI搜索页-快问模式", startTimeMillis, SystemClock.elapsedRealtime())
    }

    // 接收图片路径
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(events: List<FunPunchDataEvent>?) {
        // originalFrom "5" is ignored. IMAGE_QA photos go to the input view's photo Q&A path. All
        // other photos become a preview image and set previewImageStateChange, so a later layout
        // pass scrolls to the end.
        if (events.isNullOrEmpty()) {
            return
        }
        val uploadBean: UploadBean = UploadBean.makeUploadBean(events)
        // 直接 return 不处理事件
        if (TextUtils.equals(uploadBean.originalFrom, "5")) {
            return
        }
        // 照片问答
        val isPhotoQnA = uploadBean.originalFrom == SendMessageType.IMAGE_QA.type.toString()
        if (isPhotoQnA) {
            binding.inputView.handlePhotoQnA(uploadBean.url)
        } else {
            previewImageStateChange = true
            binding.inputView.setPreviewImage(uploadBean.url)
        }
    }

    // 重发消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RetrySendMessageEvent) {
        // The user card at event.updatePosition is marked RETRY and resent with the shared
        // callback. Then the input locks and a loading card is added.
        calculateMessageSendStatus(context, event.updatePosition, adapter, adapter.list, NetDataStatus.RETRY, userMessageImageHolder)
        messageSendWrapper.retrySendMessage(event.updatePosition,adapter.list, streamCallback)
        isSendingMessage = true
        toggleInputState()
        addLoadingReceivingMessageIfNeed()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RequestTutorModeRecordEvent) {
        // Fetches tutor-mode records. The newest record card is appended only if it is of
        // TUTOR_RECORD type and its messageId differs from the current last card, so repeated mode
        // switches do not duplicate it.
        viewModel.requestPageData(isTutorMode = true, roomId = event.roomId, roomAsked = event.roomAsked,listener = {
            // 特异化处理，在跟练和快问模式切换时候，获取跟练答疑记录，
            val lastItem = it.moduleList.lastOrNull()
            lastItem?.let { recordModule ->
                if (recordModule.cardType == AISearchModuleCodeEnum.CARD_CODE_TUTOR_RECORD.moduleCode && recordModule.messageId != adapter?.list?.lastOrNull()?.messageId) {
                    adapter?.addMessage(recordModule)
                    setLastMessageAITextCardState()
                }
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: StopGeneratingWhenTutorModelEvent) {
        // Only acts while a message is being sent or received.
        cancelGenerating()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ActionReGenerateEvent) {
        // Regeneration while offline is refused with a toast before anything changes.
        if (!NetworkUtils.isNetWorkEnabled(context)) {
            ToastManager.getInstance().showToastCenter(IAppContext.application, "网络异常，请检查网络设置")
            return
        }
        // The old answer card is removed and a loading card takes its place. The new reply streams
        // in through streamCallback, with -1 passed as the position.
        adapter.removeItem(event.model)
        addLoadingReceivingMessageIfNeed()
        isSendingMessage = true
        toggleInputState()
        messageSendWrapper.sendReGenerateMessage(-1, questionId = event.model.questionId, sessionId = event.model.sessionId, streamCallback)
    }

    private fun cancelGenerating() {
        // Delegates to the input view's stop action instead of stopping the request here.
        if(isReceivingMessage || isSendingMessage) {
            // 只触发其中一个即可
            binding.inputView.performStopClick()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UnderLineTextClickEvent) {
        eventUnderLineTextClick(event.text)
        // The click is recorded even when it is refused. While a reply is in progress only a toast
        // follows; otherwise the tapped text goes into the input after 200 ms.
        if (isSendingMessage || isReceivingMessage) {
            ToastManager.getInstance()
                .showToastCenter(IAppContext.application, "内容生成中，请稍后或手动中止")
            return
        }

        this.binding.inputView.postDelayed({
            binding.inputView.toggleInputStateToTextIfNeed(event.text)
        },200)
    }

    // 跟练模式中点击输入进入快问时 request
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ShowSoftInputEvent) {
        binding.inputView.performChatTextClick()
    }

    /**
     * Clears showUnderLine on the first user text card that has it. Every text and image send
     * calls this before adding its own underlined card.
     */
    private fun resetUnderLineState() {
        try {
            val oldItem = adapter.list.find {
                it.cardType == AISearchModuleCodeEnum.CARD_CODE_USER_TEXT.moduleCode && it.moduleLocalData.showUnderLine
            }
            oldItem?.let {
                it.moduleLocalData.showUnderLine = false
                adapter.notifyItemChanged(it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Marks the newest user text card with showUnderLine after the first page loads.
     */
    private fun setLastUnderLineState() {
        try {
            val lastUserText = adapter.list.findLast {
                it.cardType == AISearchModuleCodeEnum.CARD_CODE_USER_TEXT.moduleCode
            }
            lastUserText?.let {
                it.moduleLocalData.showUnderLine = true
                adapter.notifyItemChanged(it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 清空聊天记录
    private fun clearHistory() {
        // Refused while a reply is in progress; otherwise the user is asked to confirm. On success
        // the adapter is emptied and EMPTY_HOME_DATA is reloaded through updatePageData as a first
        // page.
        if(isSendingMessage || isReceivingMessage) {
            ToastManager.getInstance()
                .showToastCenter(IAppContext.application, "内容生成中，请稍后或手动中止")
            return
        }
        GTUIDialog.showDoubleAction(
            childFragmentManager,
            title = "确认清空聊天记录吗？",
            leftText = "取消清空",
            onLeftClick = {},
            rightText = "确认清空",
            onRightClick = {
                viewModel.clearHistoryData { success, msg ->
                    if (success) {
                        adapter.setAllData(mutableListOf())
                        updatePageData(AISearchViewModel.EMPTY_HOME_DATA)
                    } else {
                        ToastManager.getInstance().showToastCenter(IAppContext.application, msg)
                    }
                }
            })
    }

    // 清空聊天记录
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AISearchHistoryClearEvent) {
        clearHistory()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AISendMessageEvent) {
        binding.inputView.clearPreviewContent()
        // External send requests discard any preview image and go out as plain text.
        sendUserMessage(event.message, "")
    }

    /**
     * Moves the isLastAITextCard flag. It is cleared on the newest card that has it, then set on
     * the final card only if that card is an AI card.
     */
    private fun setLastMessageAITextCardState() {
        try {
            val findLastAILastMessageFlag =
                adapter.list.findLast { it.moduleLocalData.isLastAITextCard }
            findLastAILastMessageFlag?.let {
                it.moduleLocalData.isLastAITextCard = false
            }
            val aiTextLastMessageFlag =
                adapter.getItem(adapter.list.size - 1)
            if (aiTextLastMessageFlag != null && aiTextLastMessageFlag.cardType == AISearchModuleCodeEnum.CARD_CODE_AI.moduleCode) {
                aiTextLastMessageFlag.moduleLocalData.isLastAITextCard = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Clears isGenerating on at most the final two cards. An earlier card that is still marked
     * keeps its mark.
     */
    private fun setLastMessageGeneratingState() {
        try {
            // 只处理最后两条卡片的生成状态
            val lastTwoItems = adapter.list.takeLast(2)
            val findAllLastGenerateStatus =
                lastTwoItems.filter { it.moduleLocalData.isGenerating }
            findAllLastGenerateStatus.forEach { it.moduleLocalData.isGenerating = false }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 收到滚动到底部事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AISearchScrollBottomEvent) {
        scrollToBottom()
    }

    // 点击相机埋点
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CameraClickTrackerEvent) {
        eventAISearchTakePhotoClick(event.photoType)
    }

    /**
     * 是否需要展示回到底部的箭头
     */
    private fun needShowTapScroll(from: String): Boolean {
        // Decides arrow visibility from the last visible position. A position that is not the
        // final item means true. A final item overshooting the list bottom by more than margin
        // plus scope means true and, during a reply, turns auto-scroll off. During a reply, a
        // final AI card taller than half the screen whose bottom lies within the margin also means
        // true. Position -1 or a missing view gives false.
        if (!needCheckTapShow) {
            return false
        }
        val recyclerView = simpleRecyclerView.recyclerView
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val pos = layoutManager.findLastVisibleItemPosition()
        MyLogger.d(TAG,"$from needShowTapScroll lastVisibleItemPosition : $pos")
        MyLogger.d(TAG,"$from needShowTapScroll itemCount : ${adapter.itemCount}")
        MyLogger.d(TAG,"$from needShowTapScroll curScrollState : $curScrollState")
        MyLogger.d(TAG,"$from needShowTapScroll isSendingMessage : $isSendingMessage isReceivingMessage : $isReceivingMessage")
        if (pos == -1) {
            MyLogger.d(TAG,"$from needShowTapScroll false")
            return false
        }
        if(pos != adapter.itemCount - 1 ) {
            return true
        }
        val lastView = layoutManager.findViewByPosition(pos)
        if (lastView == null) {
            MyLogger.d(TAG,"$from needShowTapScroll false")
            return false
        }
        val lastVisibleItemBottom = lastView.bottom
        val recyclerViewBottom = simpleRecyclerView.recyclerView.bottom
        MyLogger.d(TAG,"$from needShowTapScroll lastVisibleItemHeight : ${lastView.height}")
        MyLogger.d(TAG,"$from needShowTapScroll lastVisibleItemBottom : $lastVisibleItemBottom")
        MyLogger.d(TAG,"$from needShowTapScroll recyclerViewBottom : $recyclerViewBottom")
        MyLogger.d(TAG,"$from needShowTapScroll isReceivingMessage : $isReceivingMessage")
        MyLogger.d(TAG,"$from needShowTapScroll getScreenHeight / 2 : ${DisplayUtils.getScreenHeightPixels(context) / 2}")
        MyLogger.d(TAG,"$from needShowTapScroll scrollScope : $RECYCLERVIEW_SCROLL_SCROPE")
        MyLogger.d(TAG,"$from needShowTapScroll RECYCLERVIEW_COMMON_BOTTOM_MARGIN : $RECYCLERVIEW_COMMON_BOTTOM_MARGIN")
        // With 28 dp at density 3 (84 px each) and a list bottom of 2000, a last card ending at
        // 2200 exceeds 2168 and shows the arrow. One ending at 2100 does not.
        if (lastVisibleItemBottom > recyclerViewBottom + RECYCLERVIEW_COMMON_BOTTOM_MARGIN + RECYCLERVIEW_SCROLL_SCROPE) {
            if (isReceivingMessage ) {
                adapter.canAutoScroll = false
            }
            MyLogger.d(TAG,"$from needShowTapScroll true")
            return true
        }
        return if (isReceivingMessage && adapter.list[pos].cardType == AISearchModuleCodeEnum.CARD_CODE_AI.moduleCode) {
                // For example, a bottom of 1950 plus a margin of 84 is at least 2000, so a card
                // taller than half the screen counts.
                if(lastVisibleItemBottom + RECYCLERVIEW_COMMON_BOTTOM_MARGIN >= recyclerViewBottom && lastView.height > (DisplayUtils.getScreenHeightPixels(context) / 2)) {
                    adapter.canAutoScroll = false
                    MyLogger.d(TAG,"$from needShowTapScroll true")
                    true
                } else {
                    MyLogger.d(TAG,"$from needShowTapScroll false")
                    false
                }
        } else {
            MyLogger.d(TAG,"$from needShowTapScroll false")
             false
        }
    }

    /**
     * Does nothing when the arrow is already visible. Otherwise it makes the arrow visible and
     * slides it from ARROW_TRANSLATEY to 0 over 500 ms.
     */
    fun showTapScroll(view: View) {
        if (view.visibility == View.VISIBLE) {
            return
        }
        view.visibility = View.VISIBLE
        if (animatorArrowShow == null) {
            animatorArrowShow = ObjectAnimator.ofFloat(view, "translationY", ARROW_TRANSLATEY, 0f)
        }
        if (animatorArrowShow == null) {
            return
        }
        if (animatorArrowShow!!.isRunning) {
            return
        }
        animatorArrowShow!!.duration = 500
        animatorArrowShow!!.start()
    }

    /**
     * Creates a fresh 300 ms animator on each call. Used when the keyboard moves the arrow.
     */
    fun changeTapYPosition(sTranslationY: Float, eTranslationY: Float) {
        val animator = ObjectAnimator.ofFloat(binding.ivArrowDown, "translationY", sTranslationY, eTranslationY)
        if (animator != null && !animator.isRunning) {
            animator.duration = 300
            animator.start()
        }
    }

    /**
     * Screen bounds of the arrow. For example, a view at (900, 1700) that is 120 by 120 gives
     * Rect(900, 1700, 1020, 1820).
     */
    fun getArrowHitReact(): Rect {
        val coordinate = IntArray(2)
        binding.ivArrowDown.getLocationOnScreen(coordinate)
        return Rect(
            coordinate[0],
            coordinate[1],
            binding.ivArrowDown.width + coordinate[0],
            coordinate[1] + binding.ivArrowDown.height
        )
    }

    /**
     * Returns early only for GONE. The animation ends by setting INVISIBLE, so a later call on a
     * hidden arrow replays the slide-down.
     */
    fun hideTabScroll(view : View) {
        if (view.visibility == View.GONE) {
            return
        }
        if (animatorArrowHide == null) {
            animatorArrowHide = ObjectAnimator.ofFloat(view, "translationY", 0f, ARROW_TRANSLATEY).apply {
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        view.visibility = View.INVISIBLE
                    }
                })
            }
        }
        animatorArrowHide?.let {
            if(it.isRunning) {
                return
            }
            it.duration = 500
            it.start()
        }
    }

    /**
     * 接收消息且已关闭自动滚动时，恢复自动滚动，并暂停检查箭头展示
     */
    internal fun handleClickScrollToBottomWhenReceivingMessage() {
        // An arrow tap during a reply with auto-scroll off resumes following and stops the arrow
        // checks until they are re-enabled.
        if (isReceivingMessage && !adapter.canAutoScroll) {
            needCheckTapShow = false
            adapter.canAutoScroll = true
        }
    }

    internal fun scrollToBottom() {
        // 懒人手法
        val lastPos = adapter.itemCount - 1
        if (lastPos >= 0) {
            val layoutManager = simpleRecyclerView.recyclerView.layoutManager
            if (layoutManager is LinearLayoutManager) {
                // An offset of -40000 px places the last item's top far above the list top. The
                // layout manager then scrolls as far down as it can, so tall cards show their end.
                layoutManager.scrollToPositionWithOffset(lastPos, -40000)
            }
        }
    }

    /**
     * Entry point for every user send, refused with a toast while a reply is in progress. It adds
     * user cards by type, starts the request, appends a loading card, locks the input and pauses
     * the arrow checks for 2 seconds.
     */
    private fun sendUserMessage(content: String, imageUrl: String, type: Int = SendMessageType.TEXT.type, isFastQuestion: Boolean = false) {
        if(isSendingMessage || isReceivingMessage) {
            ToastManager.getInstance()
                .showToastCenter(IAppContext.application, "内容生成中，请稍后或手动中止")
            return
        }
        // Non-text sends drop a leftover speech placeholder card first; text sends may reuse it
        // below.
        if(type != SendMessageType.TEXT.type) {
            removeUserMessageSendingCardIfNeed()
        }

        // A fresh statistic record for each send. onMessage fills in sessionid and reports it on
        // the first packet.
        readySendData = AIQuestionSendData().apply {
            issug = if (isFastQuestion) 1 else 0
        }

        when(type) {
            SendMessageType.TEXT.type -> {
                var needResethNeedResetUserSendingState = false
                val lastItem = adapter.getItem(adapter.itemCount - 1)
                // When the last card is the speech placeholder, it becomes this text card in
                // place, and its index is the request position.
                if(lastItem?.cardType == AISearchModuleCodeEnum.CARD_CODE_USER_MESSAGE_SENDING.moduleCode) {
                    needResethNeedResetUserSendingState = true
                }
                readySendData?.cardtype =  AISearchModuleCodeEnum.CARD_CODE_USER_TEXT.moduleCode
                // 快问问题插入user text position将发生变化
                resetUnderLineState()
                if(needResethNeedResetUserSendingState) {
                    lastItem?.let {
                        it.cardType = AISearchModuleCodeEnum.CARD_CODE_USER_TEXT.moduleCode
                        it.moduleData = content
                        it.moduleLocalData = AISearchModuleLocalData(sendStatus = MessageSendStatus.SENDING, sendMessageType = SendMessageType.TEXT.type,
                            showUnderLine = true, fromSUG = isFastQuestion)
                        adapter.notifyItemChanged(adapter.itemCount - 1)
                        messageSendWrapper.sendTextMessage(adapter.itemCount - 1, content, streamCallback, fromSug = isFastQuestion)
                    }
                }else {
                    adapter.addMessage(
                        AISearchModuleInfo(
                            cardType = AISearchModuleCodeEnum.CARD_CODE_USER_TEXT.moduleCode,
                            moduleData = content,
                            moduleLocalData = AISearchModuleLocalData(sendStatus = MessageSendStatus.SENDING, sendMessageType = SendMessageType.TEXT.type,
                                showUnderLine = true, fromSUG = isFastQuestion)
                        )
                    )
                    // The request position is the index of the card just added.
                    messageSendWrapper.sendTextMessage(adapter.list.size - 1, content, streamCallback, fromSug = isFastQuestion)
                }
            }
            SendMessageType.IMAGE.type -> {
                resetUnderLineState()
                readySendData?.cardtype =  AISearchModuleCodeEnum.CARD_CODE_USER_MESSAGE_IMAGE.moduleCode
                // Image sends add two cards, the image and then its caption text. The position
                // passed is the image card's index: with 10 cards before, the image lands at 10,
                // the text at 11, and size - 2 is 10.
                val imgCard = AISearchModuleInfo(
                    cardType = AISearchModuleCodeEnum.CARD_CODE_USER_MESSAGE_IMAGE.moduleCode,
                    moduleData = imageUrl,
                    moduleLocalData = AISearchModuleLocalData(sendStatus = MessageSendStatus.SENDING))
                adapter.addMessage(imgCard)
                val textCard = AISearchModuleInfo(
                    cardType = AISearchModuleCodeEnum.CARD_CODE_USER_TEXT.moduleCode,
                    moduleData = content,
                    moduleLocalData = AISearchModuleLocalData(sendStatus = MessageSendStatus.SENDING,showUnderLine = true))
                adapter.addMessage(textCard)
                userMessageImageHolder.imageMapText(imgCard, textCard)
                messageSendWrapper.sendImageMessage(adapter.list.size - 2, "$imageUrl$IMG_URL_TAIL", content,streamCallback)
            }
            // Photo Q&A adds only the image card and records the type as aitool. The URL is sent
            // without IMG_URL_TAIL.
            SendMessageType.IMAGE_QA.type -> {
                readySendData?.let {
                    readySendData?.cardtype =  AISearchModuleCodeEnum.CARD_CODE_USER_MESSAGE_IMAGE.moduleCode
                    readySendData?.aitool = type
                }
                val imgCard = AISearchModuleInfo(
                    cardType = AISearchModuleCodeEnum.CARD_CODE_USER_MESSAGE_IMAGE.moduleCode,
                    moduleData = imageUrl,
                    moduleLocalData = AISearchModuleLocalData(sendStatus = MessageSendStatus.SENDING, sendMessageType = SendMessageType.IMAGE_QA.type))
                adapter.addMessage(imgCard)
                messageSendWrapper.sendImageQAMessage(adapter.list.size - 1, imageUrl, streamCallback)
            }
        }
        // Shared by all types. The loading card sits after the user cards, so
        // removeLoadingReceivingMessageIfNeed finds it last.
        addLoadingReceivingMessageIfNeed()
        isSendingMessage = true
        toggleInputState()
        ignoreTapCheckUgly()
    }

    private fun toggleInputState() {
        // The input is enabled only when neither flag is set.
        binding.inputView.setChatInputEnable(!(isReceivingMessage || isSendingMessage))
    }

    /**
     * Merges one queued packet. When both the last card and the packet are AI cards, their content
     * and thinkContent strings are joined into new JSON, and thinkStatus is copied. Non-AI packets
     * are appended as new cards. For example, last content "Hel" and packet "lo" give "Hello".
     * Parse and index errors are caught and printed.
     */
    private fun insertAIReturn(resultModel: AISearchResultModel?) {
        try {
            val data = resultModel?.data ?: return
            val lastItem = adapter.list[adapter.list.size - 1]
            if (lastItem.cardType == AISearchModuleCodeEnum.CARD_CODE_AI.moduleCode
                && data.cardType == AISearchModuleCodeEnum.CARD_CODE_AI.moduleCode) {
                val lastContent = GsonFactory.getGson().fromJson(lastItem.moduleData, AIContentModel::class.java)
                val dataContent =
                    GsonFactory.getGson().fromJson(data.moduleData, AIContentModel::class.java)
                val targetStr = JSONObject().run {
                    put("content", "${lastContent?.content}${dataContent?.content}")
                    put("thinkContent", "${lastContent?.thinkContent}${dataContent?.thinkContent}")
                }.toString()
                lastItem.moduleData = targetStr
                lastItem.thinkStatus = data.thinkStatus
                adapter.notifyItemChanged(adapter.list.size - 1)
            }
            if(data.cardType != AISearchModuleCodeEnum.CARD_CODE_AI.moduleCode) {
                adapter.addMessage(data)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Teardown in order: clear stored states, unsubscribe, stop the stream and pending callbacks,
     * and hide the keyboard. Finally the last AI card is synced if a reply was still arriving, so
     * the text merged so far is what gets sent.
     */
    override fun onDestroy() {
        AISearchStorageHelper.saveDeepSeekState(enable = false)
        AISearchStorageHelper.saveNewUserGuideState(state = false)
        EventBus.getDefault().unregister(this)
        sseUtil.stopRequest()
        appendAIMessageHandler.removeCallbacksAndMessages(null)
        hideKeyboard()
        synchronousLastMessageIfNeed(true)
        super.onDestroy()
    }

    /**键盘收起 */
    private fun hideKeyboard() {
        hostActivity?.let {
            KeyboardUtils.hideKeyboard(it)
        }
    }

    /**
     * Hides the arrow for 2 seconds after a send or layout jump. The reset is posted on
     * appendAIMessageHandler, so onAIReturnCompleted cancels it but sets the flag to true itself.
     */
    private fun ignoreTapCheckUgly() {
        needCheckTapShow = false
        appendAIMessageHandler.postDelayed({
            needCheckTapShow = true
        },2000)
    }

    /**
     * Used by the TTS callbacks to unlock the input without touching the cards.
     */
    private fun resetUserSendingState() {
        isSendingMessage = false
        toggleInputState()
    }

    private fun removeLoadingReceivingMessageIfNeed() {
        // Removes the last card only while it still has loading set, so a real AI card that
        // followed the placeholder is never removed.
        val lastItem = adapter.getItem(adapter.list.size - 1)?:return
        if(lastItem.moduleLocalData.loading) {
            adapter.removeItem(adapter.list.size - 1)
        }
    }

    private fun removeUserMessageSendingCardIfNeed() {
        // Removes the last card only when it is the speech placeholder.
        val lastItem = adapter.getItem(adapter.list.size - 1)?:return
        if(lastItem.cardType == AISearchModuleCodeEnum.CARD_CODE_USER_MESSAGE_SENDING.moduleCode) {
            adapter.removeItem(adapter.list.size - 1)
        }
    }

    /** 安全点击事件*/
    private class SafeClickListener(
        private val duration: Long = 600L,
        private val binding : FragmentAiSearchLayoutBinding,
        private val viewWrapper : AISearchFragment
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            System.currentTimeMillis().let {
                // The last accepted click time is kept as a string in the view's tag. A missing or
                // non-numeric tag counts as 0, so the first tap passes. For example, with taps at
                // 1000 and 1400 ms, the second comes 400 ms later, under 600, and is ignored.
                if (it - (v?.tag?.toString()?.toLongOrNull() ?: 0L) > duration) {
                    v?.tag = it.toString()
                    iClick(v)
                } else {
                    MyLogger.d("click", "点击频繁")
                }
            }
        }

        private fun iClick(view: View?) {
            when(view) {
                // Resumes auto-scroll when needed before jumping to the end.
                binding.ivArrowDown -> {
                    viewWrapper.handleClickScrollToBottomWhenReceivingMessage()
                    viewWrapper.scrollToBottom()
                }
            }
        }
    }

    /**
     * Set in onResume and used as the start of the stay time reported in onPause.
     */
    private var startTimeMillis: Long = 0
    private var visibleToUser = false

    private fun isShowingTapScroll():Boolean {
        return binding.ivArrowDown.visibility == View.VISIBLE
    }

    /**
     * Moves the list up with the keyboard. A shift is computed only when the last item is on
     * screen: keyboard height minus TOOLS_CONTAINER_HEIGHT, reduced by the gap between the last
     * card and the list bottom less the margin, floored at 0. Example: height 900, a last card 300
     * px above the bottom and a margin of 84 give 900 - 300 + 84 = 684.
     */
    private fun changeInputLocation(height: Int) {
        keyboardHeight = height
        // While the enlarged input dialog is showing, the height is stored but nothing moves.
        if(binding.inputView.inputZoomInDialogShowing()) {
            return
        }
        changeArrowLocation(height)
        // 控制recyclerview额translationy
        val layoutManager = simpleRecyclerView.recyclerView.layoutManager as LinearLayoutManager
        val fullyVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
        var targetTranslationY = 0
        if (fullyVisibleItemPosition == adapter.itemCount - 1) {
            val rv = layoutManager.findViewByPosition(fullyVisibleItemPosition)
            rv?.let {
                targetTranslationY = height - TOOLS_CONTAINER_HEIGHT
                val offset = it.bottom - simpleRecyclerView.recyclerView.bottom
                if(offset < 0) {
                    targetTranslationY += offset + RECYCLERVIEW_COMMON_BOTTOM_MARGIN
                }
                targetTranslationY = if (targetTranslationY > 0) {
                    targetTranslationY
                } else {
                    0
                }
            }
        }
        MyLogger.d(TAG, "changeInputLocation recyclerView.recyclerView.translationY : ${simpleRecyclerView.recyclerView.translationY}")

        val sourceTranslationY = simpleRecyclerView.recyclerView.translationY
        // The shift goes back to 0 when the keyboard closes on a shifted list, and also whenever
        // the arrow is showing.
        var needCal = (sourceTranslationY == 0f).not() && height == 0
        if(isShowingTapScroll()) { // 展示箭头时不做位移
            needCal = true
        }
        val translationY = if(needCal) {
            0
        } else {
            targetTranslationY
        }

        // Animates from the current translation to the negative target over 300 ms, then scrolls
        // to the end unless the arrow is visible.
        ObjectAnimator.ofFloat(simpleRecyclerView.recyclerView,"translationY", sourceTranslationY, -translationY.toFloat()).apply {
            duration = 300
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    if(isShowingTapScroll()) {
                        return
                    }
                    scrollToBottom()
                }
            })
        }.start()
        MyLogger.d(TAG, "changeInputLocation height: $height")
    }

    /**
     * The arrow follows the keyboard. On close, a raised arrow returns to 0; on open, an arrow at
     * rest rises by height minus TOOLS_CONTAINER_HEIGHT. An arrow that has already moved is left
     * where it is.
     */
    fun changeArrowLocation(height : Int) {
        val sourceTranslationY = binding.ivArrowDown.translationY
        MyLogger.d(TAG, "changeArrowLocation : height： $height translationY ：${binding.ivArrowDown.translationY}")

        if(height == 0) {
            if(sourceTranslationY < 0) {
                changeTapYPosition(sourceTranslationY, 0f)
            }
        } else {
            if(binding.ivArrowDown.translationY == 0f) {
                changeTapYPosition(0f, -(height - TOOLS_CONTAINER_HEIGHT).toFloat())
            }
        }
    }

    // 跟练上片
    internal fun forceChangeInputLocation(height: Int) {
        // Unlike changeInputLocation, this always shifts the list by the given height minus
        // TOOLS_CONTAINER_HEIGHT, with no last-item check and no scroll afterwards.
        ObjectAnimator.ofFloat(simpleRecyclerView.recyclerView, "translationY", simpleRecyclerView.recyclerView.translationY, -(height - TOOLS_CONTAINER_HEIGHT).toFloat()).apply {
            duration = 300
        }.start()
        MyLogger.d(TAG, "forceChangeInputLocation height: $height")
    }

}
