/*
 * Shows a chat screen that opens by sending the content and contentId from the fragment arguments
 * as an initial request, then streams the AI reply into a card list and takes follow-up questions
 * by text, voice or suggestion events. Stream callbacks clear isSendingMessage, show the first
 * chunk and queue the later ones. appendAIMessage moves queued chunks onto the list at a fixed
 * pace until the stream is closed and the queue is empty. onAIReturnCompleted then resets the
 * flags and may render a single finished card as an image. isSendingMessage and isReceivingMessage
 * lock the input through toggleInputState and block new sends. A down-arrow hint shows when the
 * end of the list is off screen, and both the arrow and the list shift with the soft keyboard
 * height.
 */
package com.valdenix.course.schoolinspector.inspectoragain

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
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.course.R
import com.valdenix.course.aisearch.adapter.AISearchCardAdapter
import com.valdenix.course.aisearch.api.AISearchModuleCodeEnum
import com.valdenix.course.aisearch.api.model.AISearchModuleInfo
import com.valdenix.course.aisearch.api.model.AISearchModuleLocalData
import com.valdenix.course.aisearch.api.model.AISearchResultModel
import com.valdenix.course.aisearch.api.model.MessageSendStatus
import com.valdenix.course.aisearch.card.decoration.AISearchCardItemDecorations
import com.valdenix.course.aisearch.card.view.utils.SoftHeightProvider
import com.valdenix.course.aisearch.event.AISendMessageEvent
import com.valdenix.course.aisearch.event.RetrySendMessageEvent
import com.valdenix.course.aisearch.markdown.core.utils.filterImage
import com.valdenix.course.aisearch.markdown.core.utils.filterRef
import com.valdenix.course.aisearch.statistic.AIQuestionSendData
import com.valdenix.course.aisearch.statistic.reportPageStayTime
import com.valdenix.course.aisearch.stream.AISearchSSEUtil
import com.valdenix.course.aisearch.stream.SendMessageType
import com.valdenix.course.aisearch.stream.StreamCallback
import com.valdenix.course.aisearch.utils.MessageSendWrapper
import com.valdenix.course.aisearch.utils.NetDataStatus
import com.valdenix.course.aisearch.utils.UserMessageTextImageHolder
import com.valdenix.course.aisearch.utils.calculateMessageSendStatus
import com.valdenix.course.aisearch.viewmodel.AISearchViewModel
import com.valdenix.course.databinding.FragmentInspectorAgainLayoutBinding
import com.valdenix.course.schoolinspector.inspectoragain.model.InspectorAgainModel
import com.valdenix.course.schoolinspector.inspectoragain.utils.AdapterManagerProxy
import com.valdenix.course.schoolinspector.inspectoragain.utils.InspectorAgainTracker
import com.valdenix.course.schoolinspector.inspectoragain.utils.NewsFeedImageGenerator
import com.valdenix.course.schoolinspector.inspectoragain.utils.NoRectAdjustLinearLayoutManager
import com.valdenix.course.schoolinspector.inspectoragain.view.ChatInputViewForInspector
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.getScreenWidth
import com.callaria.superclass.base.extensions.updateMargin
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.utils.DisplayUtils
import com.callaria.superclass.base.utils.NetworkUtils
import com.callaria.superclass.common.util.KeyboardUtils
import com.callaria.superclass.network.rx.impl.GsonFactory
import com.callaria.superclass.ui.base.fragment.AbstractPullListFragment
import com.callaria.superclass.ui.toast.ToastManager
import com.callaria.superclass.ui.view.DefaultErrorView
import com.callaria.superclass.ui.widget.list.BaseRecyclerViewAdapter
import com.callaria.superclass.ui.widget.list.OnRefreshLoadMoreListener
import com.callaria.superclass.ui.widget.list.SimplePullRecyclerView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 再探页
 */
class InspectorAgainFragment : AbstractPullListFragment<AISearchModuleInfo>(),
    OnRefreshLoadMoreListener<AISearchModuleInfo> {
    companion object {
        const val TAG = "InspectorAgainFragment"
    }

    // 当前是否对用户可见
    private var visibleToUser: Boolean = false

    // 页面可见的起始时间，用于上报停留时长
    private var startTimeMillis = 0L

    /**
     * Assigned in onCreateDataView; every view access here, including initView and all callbacks,
     * goes through it, so none of them may run before that.
     */
    private lateinit var binding: FragmentInspectorAgainLayoutBinding
    /**
     * Kept from onAttach; the SoftHeightProvider setup and hideKeyboard both skip their work while
     * it is null.
     */
    private var hostActivity: Activity? = null
    /**
     * Reports keyboard height changes to changeInputLocation; created in initView only when
     * hostActivity is set.
     */
    private var softHeightProvider: SoftHeightProvider? = null
    /**
     * Assigned at the end of getRecyclerView; the lazy adapter reads recyclerView.recyclerView, so
     * the adapter must not be touched before that assignment.
     */
    private lateinit var recyclerView: SimplePullRecyclerView<AISearchModuleInfo>
    /**
     * Wraps the adapter for card inserts and removals; assigned in adapterToDisplay, and as a
     * lateinit any stream callback or click that reaches it earlier throws.
     */
    private lateinit var adapterManagerProxy: AdapterManagerProxy

    /**
     * Built on first use against the inner RecyclerView, with timestamp cards off and a 12dp
     * margin on user cards.
     */
    private val adapter: AISearchCardAdapter by lazy {
        AISearchCardAdapter(recyclerView.recyclerView).apply {
            supportTimeStampCard = false
            userMessageCardMargin = getDp(12)
        }
    }

    /**
     * The same instance is handed to messageSendWrapper, so stopRequest here, on timeout or
     * destroy, ends the stream that the wrapper started.
     */
    private val sseUtil = AISearchSSEUtil()
    /**
     * While false, needShowTapScroll answers false and the arrow gets hidden on the next check;
     * cleared for 2000 ms after each send and when the arrow click resumes auto-scroll, set again
     * on completion and on touch release during a reply.
     */
    private var needCheckTapShow = true // 是否需要检查滑动提示控件的展示
    /**
     * Gate for both arrow checks, the one in onScrolled and the one in the global layout listener.
     */
    private var needCheckTap = true

    /**
     * Pixel values from getDp, taken when the fragment is constructed. The bottom margin plus the
     * scroll scope is the slack allowed below the list's bottom before the arrow shows, for
     * example 84 + 84 px at a density of 3.
     */
    private val RECYCLERVIEW_COMMON_BOTTOM_MARGIN = getDp(28)
    private val RECYCLERVIEW_SCROLL_SCROPE = getDp(28)
    /**
     * Distance the arrow slides down while hiding, and the point from which it rises when shown.
     */
    private val ARROW_TRANSLATEY: Float = getDp(100).toFloat()

    /**
     * Filled from the arguments in onViewCreated and empty when missing; day, month and week go to
     * the poster view, contentId and content go to the initial request and the image generator.
     */
    private var day = ""
    private var month = ""
    private var week = ""
    private var contentId = ""
    private var content = ""
    /**
     * True until onOpen, and again after onClosed or onFailure; the drain loop finishes only when
     * this is true and the queue is empty, and a stop click completes at once when it is already
     * true.
     */
    private var sseClosed: Boolean = true

    /**
     * Shared with messageSendWrapper and passed to every calculateMessageSendStatus call.
     */
    private val userMessageImageHolder = UserMessageTextImageHolder()

    private val messageSendWrapper: MessageSendWrapper =
        MessageSendWrapper(userMessageImageHolder, sseUtil)
    /**
     * Five minutes in milliseconds, 300000, counted from startResponseTime set in onOpen;
     * appendAIMessage stops the request once it has passed.
     */
    private val maxResponseTime = 5 * 60 * 1000
    /**
     * Used for every send and retry; its flag changes drive the input lock and the drain loop.
     */
    private val streamCallback = object : StreamCallback {

        // Every failure marks the stream closed first, so a drain loop that is already running can
        // still end through onAIReturnCompleted once its queue is empty.
        override fun onFailure() {
            sseClosed = true

            // 如果是用户自己停止的，不当做失败处理
            if (stopByUser) {
                // A stop by the user arrives here as a failure. It is completed like a normal end,
                // the sending spinner is cleared with Success rather than FAIL, and the flag is
                // reset for the next request.
                onAIReturnCompleted()
                stopByUser = false
                // 处理上屏去掉转圈的loading
                calculateMessageSendStatus(
                    context,
                    messageSendWrapper.updatePosition,
                    adapter,
                    adapter.list,
                    NetDataStatus.Success,
                    userMessageImageHolder
                )
                return
            }

            // The toast shows only if chunks were already arriving and the fragment is attached; a
            // failure before the first chunk shows only through the FAIL status.
            if (isReceivingMessage && activity != null) {
                ToastManager.getInstance().showToastCenter(IAppContext.application, "网络异常，请检查网络设置")
            }
            // Both flags are cleared and the input unlocked, but the chunk queue is not cleared
            // here; a running drain loop goes on with it.
            isReceivingMessage = false
            isSendingMessage = false
            calculateMessageSendStatus(
                context,
                messageSendWrapper.updatePosition,
                adapter,
                adapter.list,
                NetDataStatus.FAIL,
                userMessageImageHolder
            )
            toggleInputState()
            adapterManagerProxy.removeLoadingReceivingMessageIfNeed()
        }

        override fun onClosed(code: Int, reason: String) {
            // Only marks the stream closed; completion is left to appendAIMessage, which checks
            // this flag.
            sseClosed = true
        }

        override fun onOpen() {
            // Start of the five-minute limit checked by appendAIMessage.
            startResponseTime = System.currentTimeMillis()
            sseClosed = false
            calculateMessageSendStatus(
                context,
                messageSendWrapper.updatePosition,
                adapter,
                adapter.list,
                NetDataStatus.OPEN,
                userMessageImageHolder
            )
        }

        override fun onMessage(data: AISearchResultModel) {
            // When the last card is a reset card and this chunk is a finished one with the same
            // questionId, the chunk is dropped as a duplicate.
            val info: AISearchModuleInfo? = adapter.list.lastOrNull()
            if (info != null) {
                if (info.reset) {
                    if (data.data != null) {
                        // 去重
                        if (data.data!!.finish && data.data!!.questionId == adapter.list.lastOrNull()?.questionId) {
                            return
                        }
                    }
                }
            }


            // 删除加载的部分
            adapterManagerProxy.removeLoadingReceivingMessageIfNeed()

            // The server has answered, so the send phase is over even if this chunk turns out to
            // be an error.
            isSendingMessage = false

            // A non-zero code ends the exchange: the spinner is cleared, the server message is
            // toasted and onAIReturnCompleted resets all state.
            if (data.code != 0) {
                isReceivingMessage = false

                calculateMessageSendStatus(
                    context,
                    messageSendWrapper.updatePosition,
                    adapter,
                    adapter.list,
                    NetDataStatus.Success,
                    userMessageImageHolder
                )

                ToastManager.getInstance().showToastCenter(IAppContext.application, data.msg)
                onAIReturnCompleted()
                return
            }
            // A chunk with no payload is ignored, after the loading card and the send flag have
            // already been cleared.
            data.data ?: return

            // A reset chunk first clears the queue and flags, then goes to the proxy instead of
            // the queue.
            if (data.data!!.reset) {
                // 先把其他的相关标志位复位
                onAIReturnCompleted()
                adapterManagerProxy.handleMessageReset(data.data!!)
                return
            }



            // Marks the chunk as still generating before it is shown.
            data.data!!.moduleLocalData.isGenerating = true

            // The first chunk is shown at once and starts the drain loop 100 ms later, and later
            // chunks are queued. For ten chunks arriving together, the first shows now and the
            // nine queued ones go on screen at about 100, 130, up to 340 ms.
            if (!isReceivingMessage) {
                isReceivingMessage = true

                calculateMessageSendStatus(
                    context,
                    messageSendWrapper.updatePosition,
                    adapter,
                    adapter.list,
                    NetDataStatus.Success,
                    userMessageImageHolder
                )

                // 第一次添加模拟接收数据的接口
                adapter.addMessage(data.data!!)
                // 防止第一个数据上屏太过于着急
                appendAIMessageHandler.postDelayed({
                    appendAIMessage()
                }, 100)
            } else {
                // 正在接收时，后续数据放到最后逐条上屏
                dataArrayList.add(data)
            }

            // Keeps the input locked, since isReceivingMessage is now true.
            toggleInputState()
        }
    }

    private val viewModel by viewModels<AISearchViewModel>()
    /**
     * Main-thread handler for the drain loop, the delayed send and both 2000 ms resets;
     * onAIReturnCompleted drops all of its pending runnables.
     */
    private val appendAIMessageHandler = Handler(Looper.getMainLooper())

    /**
     * 用来添加模拟接收的ai
     */
    private var subPosition = 0
    /**
     * Chunks after the first, in arrival order; subPosition is the index of the next one to show,
     * and both are reset only in onAIReturnCompleted.
     */
    private val dataArrayList = arrayListOf<AISearchResultModel>()
    /**
     * Statistics record for the question being sent; it is created and consumed within one
     * sendUserMessage call, so it is null between calls.
     */
    private var readySendData: AIQuestionSendData? = null

    // 是否正在发送消息，或者正在接收message
    internal var isSendingMessage = false
    /**
     * Set by the first data chunk and cleared on completion or failure; together with
     * isSendingMessage it disables the input and rejects new sends.
     */
    private var isReceivingMessage: Boolean = false
    /**
     * Last height seen by changeInputLocation; the arrow click reuses it to raise the list by the
     * full keyboard height.
     */
    internal var keyboardHeight: Int = 0
    /**
     * Latest RecyclerView scroll state, logged by needShowTapScroll.
     */
    private var curScrollState = 0
    /**
     * True for 2000 ms after each completion; during that time onScrolled and the layout listener
     * skip the arrow check.
     */
    private var ignoreScrolledCheckTabShow = false
    private var startResponseTime = 0L
    /**
     * Set by the stop button so that the failure caused by the stop is treated as a normal end;
     * cleared in onFailure, on retry and at each send.
     */
    private var stopByUser: Boolean = false
    /**
     * Each animator is created once, bound to the view passed on the first show or hide; later
     * calls do not restart it while it runs.
     */
    private var animatorArrowShow: ObjectAnimator? = null
    private var animatorArrowHide: ObjectAnimator? = null

    /**
     * Receives 255f when the list is scrolled away from its top and 0f at the top; only these two
     * values are sent, not a gradient.
     */
    var alphaChangeCallback: ((Float) -> Unit)? = null

    override fun getEmptyViewResId(): Int {
        return binding.errorContainer.id
    }

    override fun getErrorViewTopMargin(): Int {
        return 0
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager? {
        return NoRectAdjustLinearLayoutManager(requireContext())
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun getRecyclerView(): SimplePullRecyclerView<AISearchModuleInfo> {
        // Configures the list once and keeps it in recyclerView: refresh and load-more off, item
        // animations off, plus the scroll, touch and layout listeners that drive auto-scroll and
        // the arrow hint.
        val messageRv = binding.messageRv as SimplePullRecyclerView<AISearchModuleInfo>
        messageRv.apply {
            setOnRefreshListener(this@InspectorAgainFragment)
            recyclerView.addItemDecoration(AISearchCardItemDecorations(context))
            setLoadMoreEnable(false) // 禁止loadMore
            setRefreshEnable(false)

            recyclerView.itemAnimator = null
            recyclerView.setOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    curScrollState = newState
                    // A drag during a reply turns auto-scroll off, so new chunks do not pull the
                    // list away from where the user scrolled.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        if (isReceivingMessage && adapter.canAutoScroll) {
                            adapter.canAutoScroll = false
                        }

                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    // 头部渐变控制
                    alphaChangeEvent(recyclerView)

                    // 检查再探滚动提示控件展示与隐藏
                    if (!needCheckTap) return
                    if (ignoreScrolledCheckTabShow) return
                    // Each scroll re-evaluates the arrow: shown when needShowTapScroll is true,
                    // hidden otherwise.
                    if (needShowTapScroll("onScrolled")) {
                        showTapScroll(binding.ivArrowDown)
                    } else {
                        hideTabScroll(binding.ivArrowDown)
                    }
                }
            })

            // On finger release during a reply with auto-scroll off, auto-scroll resumes if the
            // last visible item's bottom is within the list's bottom, and needCheckTapShow is then
            // false; otherwise needCheckTapShow is true. Returning false leaves the touch to the
            // RecyclerView.
            recyclerView.setOnTouchListener { _, event ->
                if (event?.action == MotionEvent.ACTION_UP) {
                    if (isReceivingMessage && !adapter.canAutoScroll) {
                        needCheckTapShow = true
                        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                        val lastVisibleItem: Int =
                            layoutManager.findLastVisibleItemPosition()
                        val recyclerViewBottom = recyclerView.bottom
                        val itemView = layoutManager.findViewByPosition(lastVisibleItem)
                        itemView?.apply {
                            val itemBottom = itemView.bottom
                            // Example: an item bottom of 1900 with a list bottom of 2000 resumes
                            // auto-scroll; 2100 leaves it off with the arrow check on.
                            if (itemBottom <= recyclerViewBottom) {
                                needCheckTapShow = false
                                adapter.canAutoScroll = true
                            }
                            Log.e(TAG, "onScrollStateChanged itemBottom : $itemBottom, recyclerViewBottom : $recyclerViewBottom")
                        }
                    }
                }
                false
            }


            // Layout changes, such as a card growing with a new chunk, also re-run the arrow
            // check, except when the list is not visible, the fragment is not resumed, checks are
            // suppressed or audio is being recorded.
            recyclerView.viewTreeObserver.addOnGlobalLayoutListener {
                if (visibility != View.VISIBLE || !isResumed) return@addOnGlobalLayoutListener
                // 检查再探滚动提示控件展示与隐藏
                if (ignoreScrolledCheckTabShow) return@addOnGlobalLayoutListener
                if (!needCheckTap) return@addOnGlobalLayoutListener
                if (binding.inputView.isAudioRecording()) return@addOnGlobalLayoutListener
                if (needShowTapScroll("addOnGlobalLayoutListener")) {
                    showTapScroll(binding.ivArrowDown)
                } else {
                    hideTabScroll(binding.ivArrowDown)
                }
            }
        }

        this.recyclerView = messageRv
        return messageRv
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so both onEvent handlers run on the main
        // thread for as long as the fragment is between these two calls.
        EventBus.getDefault().register(this)
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        hostActivity = activity
    }

    override fun onCreateDataView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ViewGroup {
        binding = FragmentInspectorAgainLayoutBinding.inflate(inflater)
        return binding.root
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // initView reads binding and errorView, so it runs after super.onCreateView.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // 设置 errorView 背景透明
        if (errorView is DefaultErrorView && context != null) {
            (errorView as DefaultErrorView).setContentContainerBackground(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.transparent
                )
            )
        }

        initView()
        return view
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        // Ends any open stream through the instance shared with messageSendWrapper.
        sseUtil.stopRequest()
        hideKeyboard()
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RetrySendMessageEvent) {
        // Retries the message at the event's position: it is marked RETRY, a leftover stop flag is
        // cleared, the wrapper resends with the same callback, and then the input locks and a
        // loading card is added, as for a new send.
        val updatePosition = event.updatePosition

        calculateMessageSendStatus(
            context, updatePosition, adapter, adapter.list, NetDataStatus.RETRY,
            userMessageImageHolder
        )

        // 重新发送消息
        stopByUser = false
        messageSendWrapper.retrySendMessage(event.updatePosition, adapter.list, streamCallback)
        isSendingMessage = true
        toggleInputState()

        adapterManagerProxy.addLoadingReceivingMessageIfNeed(context)
    }

    override fun allowAutoRefresh(): Boolean = false

    override fun adapterToDisplay(): BaseRecyclerViewAdapter<AISearchModuleInfo> {
        // The proxy is created where the adapter is first handed out; callbacks that use
        // adapterManagerProxy depend on this having run.
        adapterManagerProxy = AdapterManagerProxy(adapter)
        return adapter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments become empty strings, and requestData sends nothing if content or
        // contentId is blank.
        day = arguments?.getString("day", "") ?: ""
        month = arguments?.getString("month", "") ?: ""
        week = arguments?.getString("week", "") ?: ""
        contentId = arguments?.getString("contentId", "") ?: ""
        content = arguments?.getString("content", "") ?: ""
        requestData()
    }

    /**
     * 初始化视图
     */
    private fun initView() {
        // Top padding leaves room for the status bar plus 54dp.
        binding.contentView.setPadding(0, DisplayUtils.getStatusBarHeight(context) + getDp(54), 0, 0)
        val params = (binding.bgIv.layoutParams as ConstraintLayout.LayoutParams).apply {
            topMargin = getDp(10)
        }
        binding.bgIv.layoutParams = params
        // Keyboard tracking exists only when an activity was attached; without it,
        // changeInputLocation is never called.
        hostActivity?.let { host ->
            softHeightProvider = SoftHeightProvider(host).apply {
                onSoftInputHeightChange = { changeInputLocation(it) }
            }
        }
        adjustPadPadding()
        // Time of the last handled arrow click, kept in the listener's closure.
        var lastArrowClickTime = 0L
        binding.ivArrowDown.setOnClickListener {
            // 600ms内的重复点击不处理
            val now = SystemClock.elapsedRealtime()
            // Example: clicks at t, t+400 and t+700 ms run only the first and third, since the gap
            // is measured from the last handled click.
            if (now - lastArrowClickTime < 600) return@setOnClickListener
            lastArrowClickTime = now
            // Hides the hint, resumes auto-scroll if a reply is streaming, jumps to the end and
            // raises the list by the stored keyboard height.
            hideTabScroll(binding.ivArrowDown)
            handleClickScrollToBottomWhenReceivingMessage()
            scrollToBottom()
            forceChangeInputLocation(keyboardHeight)
        }

        binding.inputView.setFragmentManger(childFragmentManager)

        // The input view asks for the arrow's current on-screen bounds through this lambda.
        binding.inputView.getArrowRectMethod = { getArrowHitReact() }

        binding.inputView.setChatInputListener(object : ChatInputViewForInspector.ChatInputListener {
            // The trimmed text is sent 200 ms later on the shared handler; sendUserMessage itself
            // rejects it while a message is in flight.
            override fun onChatSendClick(content: String) {
                MyLogger.d(TAG, "onChatSendClick: content: $content")
                appendAIMessageHandler.postDelayed({
                    sendUserMessage(content.trim())
                }, 200)
            }

            override fun onChatSendClickFromSUGList(content: String) {
            }

            override fun onChatToolClick(content: String, imageUrl: String, actionType: Int) {
            }

            // The loading and voice placeholder cards are removed before stopping. If the stream
            // is already closed, no onFailure follows, so completion happens here; otherwise
            // onFailure sees stopByUser and completes.
            override fun onChatStopClick() {
                adapterManagerProxy.removeLoadingReceivingMessageIfNeed()

                adapterManagerProxy.removeUserMessageSendingCardIfNeed()

                stopByUser = true
                messageSendWrapper.stopRequest()

                if (sseClosed) {
                    onAIReturnCompleted()
                }
            }

            // Voice input adds a sending placeholder card and locks the input; sendUserMessage
            // later reuses that card for the recognised text, and a failure removes it.
            override fun onTTSStart() {
                adapterManagerProxy.addUserMessageSendingCardIfNeed(context) {
                    isSendingMessage = true
                    toggleInputState()
                }
            }

            // Only unlocks the input; the placeholder card stays for the text send to reuse.
            override fun onTTSSuccess() {
                resetUserSendingState()
            }

            override fun onTTSFail() {
                resetUserSendingState()
                adapterManagerProxy.removeUserMessageSendingCardIfNeed()
            }
        })
    }

    /**
     * ai生成完回复之后调用
     */
    private fun onAIReturnCompleted() {
        // Dropping every pending runnable ends the drain loop and any pending 2000 ms reset. It
        // runs before ignoreScrolledCheckTabShow, so the reset posted there survives.
        appendAIMessageHandler.removeCallbacksAndMessages(null)
        subPosition = 0
        dataArrayList.clear()

        isReceivingMessage = false
        isSendingMessage = false
        ignoreScrolledCheckTabShow()
        // Runs after the flags are cleared; it acts only when the list holds one finished
        // inspector card.
        triggerNewsFeedGenerate()
        toggleInputState()
        adapterManagerProxy.removeLoadingReceivingMessageIfNeed()
        adapterManagerProxy.setLastMessageGeneratingState()
        adapterManagerProxy.setLastMessageAITextCardState()


        // The arrow check comes back on at once, and auto-scroll comes back in a posted runnable.
        needCheckTapShow = true
        binding.messageRv.post {
            adapter.canAutoScroll = true
        }
    }

    /**
     * Suppresses the arrow checks in onScrolled and in the layout listener for 2000 ms.
     */
    private fun ignoreScrolledCheckTabShow() {
        ignoreScrolledCheckTabShow = true
        appendAIMessageHandler.postDelayed({
            ignoreScrolledCheckTabShow = false
        }, 2000)
    }

    /**
     * 回复只有一条再探卡片且已完成时，生成板报图片
     */
    private fun triggerNewsFeedGenerate() {
        try {
            // singleOrNull gives null for an empty list or one with more than one card. The
            // initial request adds no user card, so only a conversation that holds just the
            // initial reply qualifies.
            val info = adapter.list.singleOrNull() ?: return
            if (info.cardType != AISearchModuleCodeEnum.CARD_CODE_INSPECTOR_AGAIN.moduleCode) return
            if (!info.finish) return
            // moduleData is parsed as JSON into InspectorAgainModel; a parse error is caught below
            // and only printed.
            val model = GsonFactory.getGson().fromJson(info.moduleData, InspectorAgainModel::class.java)
            val newsContent = model?.content ?: ""
            if (newsContent.isBlank()) return
            // References and images are stripped from the text before it goes into the poster
            // view.
            val filteredContent = newsContent.filterRef().filterImage()
            binding.newsGenerateView.apply {
                setContent(filteredContent, day, month, week)
                // The view is rendered to an image keyed by contentId in a posted runnable, not
                // directly after setContent.
                post {
                    val generator = NewsFeedImageGenerator(contentId, getText())
                    generator.view2Image(
                        requireContext(),
                        binding.root.findViewTreeLifecycleOwner()?.lifecycleScope,
                        binding.newsGenerateView.contentView
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun appendAIMessage() {
        // Once the five-minute limit since onOpen has passed, the stream is stopped and the reply
        // is completed with what is already on screen.
        if (System.currentTimeMillis() - startResponseTime >= maxResponseTime) {
            sseUtil.stopRequest()
            onAIReturnCompleted()
            return
        }

        // Queue empty: finish if the stream is closed, otherwise poll again in 100 ms for more
        // chunks.
        if (subPosition >= dataArrayList.size) {
            if (sseClosed) {
                onAIReturnCompleted()
            } else {
                appendAIMessageHandler.postDelayed({
                    appendAIMessage()
                }, 100)
            }
            return
        }

        // Takes the next chunk and advances the index; the list itself is not shrunk.
        val model = dataArrayList[subPosition++]
        adapterManagerProxy.insertAIReturn(model)

        // One chunk every 30 ms. After each one the finish test runs directly, so a final chunk
        // completes without waiting for an extra 100 ms poll.
        appendAIMessageHandler.postDelayed({
            if (subPosition >= dataArrayList.size && sseClosed) {
                onAIReturnCompleted()
            } else {
                appendAIMessage()
            }
        }, 30)
    }

    private fun alphaChangeEvent(recyclerView: RecyclerView) {
        try {
            // computeVerticalScrollOffset is 0 only at the very top, so any downward scroll gives
            // 255f.
            if (recyclerView.computeVerticalScrollOffset() > 0) {
                if (alphaChangeCallback != null) {
                    alphaChangeCallback?.invoke(255f)
                }
            } else {
                if (alphaChangeCallback != null) {
                    alphaChangeCallback?.invoke(0f)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 发送信息
     */
    private fun sendUserMessage(
        content: String = "",
        contentId: String = "",
        sendMessageType: Int = SendMessageType.INSPECTOR_NORMAL.type,
        fromSUG: Boolean = false,
        fromInit: Boolean = false
    ) {
        // Any message in flight blocks a new one with a toast; the input is disabled in that state
        // as well.
        if (isSendingMessage || isReceivingMessage) {
            ToastManager.getInstance().showToastCenter(IAppContext.application, "内容生成中，请稍后或手动中止")
            return
        }
        // A stop pressed after the previous stream closed gets no onFailure, so its flag is
        // dropped here, before the new request starts.
        stopByUser = false

        adapterManagerProxy.resetLastMessageAITextCardState()

        // A user send gets a new statistics record. The initial send leaves it null, so the
        // tracker call below is skipped for it.
        if (!fromInit) {
            readySendData = AIQuestionSendData()
        }

        readySendData?.apply {
            issug = if (fromSUG) 1 else 0
        }

        // If the last card is the sending placeholder from voice input, it is reused at that
        // position instead of adding a new card.
        val position = adapter.itemCount - 1
        val lastItem = adapter.getItem(position) // 上一个如果是发送中就直接复用
        var isSending = (lastItem != null && lastItem.cardType == AISearchModuleCodeEnum.CARD_CODE_USER_MESSAGE_SENDING.moduleCode)

        readySendData?.apply {
            cardtype = AISearchModuleCodeEnum.CARD_CODE_USER_TEXT.moduleCode
        }

        readySendData?.apply {
            InspectorAgainTracker.eventQuestionSend()
            readySendData = null
        }

        adapterManagerProxy.resetUnderLineState()

        // The placeholder becomes a user text card with SENDING status, and the request carries
        // its position; the initial send also passes contentId.
        if (isSending) {
            lastItem?.let {
                it.cardType = AISearchModuleCodeEnum.CARD_CODE_USER_TEXT.moduleCode
                it.moduleData = content
                it.moduleLocalData = AISearchModuleLocalData(
                    sendStatus = MessageSendStatus.SENDING,
                    sendMessageType = sendMessageType, fromSUG = fromSUG, contentId = contentId,
                )
                adapter.notifyItemChanged(position)
            }

            if (fromInit) {
                messageSendWrapper.sendInspectorInitTextMessage(
                    position,
                    content,
                    contentId,
                    streamCallback
                )
            } else {
                messageSendWrapper.sendInspectorNormalTextMessage(
                    position,
                    content,
                    streamCallback,
                    fromSUG
                )
            }
        } else {
            // The initial send adds no user card, so the argument content never appears as one.
            // Normal sends add a SENDING card and use its index, which is the list's last index.
            if (!fromInit) {
                // 用户添加的会话文本
                adapter.addMessage(
                    AISearchModuleInfo(
                        AISearchModuleCodeEnum.CARD_CODE_USER_TEXT.moduleCode, moduleLocalData = AISearchModuleLocalData(
                            sendStatus = MessageSendStatus.SENDING,
                            sendMessageType = sendMessageType, fromSUG = fromSUG,
                        ),
                        moduleData = content
                    )
                )
            }

            if (fromInit) {
                messageSendWrapper.sendInspectorInitTextMessage(
                    adapter.list.lastIndex,
                    content,
                    contentId,
                    streamCallback
                )
            } else {
                messageSendWrapper.sendInspectorNormalTextMessage(
                    adapter.list.lastIndex,
                    content,
                    streamCallback,
                    fromSUG
                )
            }
        }

        // After the request starts, a loading card is added, the input is locked and the arrow
        // check is paused for 2000 ms.
        adapterManagerProxy.addLoadingReceivingMessageIfNeed(context)

        isSendingMessage = true
        toggleInputState()
        ignoreTapCheckUgly()
    }

    /**
     * Unlocks the input after voice recognition ends, unless a reply is being received.
     */
    private fun resetUserSendingState() {
        isSendingMessage = false
        toggleInputState()
    }

    /**
     * The arrow counts as shown whenever it is VISIBLE, including during its show and hide
     * animations.
     */
    private fun isShowingTapScroll(): Boolean {
        return binding.ivArrowDown.visibility == View.VISIBLE
    }

    /**
     * 判断是否需要显示滑动提示
     */
    private fun needShowTapScroll(from: String): Boolean {
        // True when the last card is not on screen, or when its bottom lies more than margin plus
        // scope below the list's bottom. Example at density 3 with a list bottom of 2000: the
        // threshold is 2168, so a bottom of 2200 shows the arrow.
        if (!needCheckTapShow) return false
        val layoutManager = recyclerView.recyclerView.layoutManager as LinearLayoutManager
        val lastVisibleItemPosition: Int = layoutManager.findLastVisibleItemPosition()
        MyLogger.d(
            TAG,
            "$from needShowTapScroll lastVisibleItemPosition : $lastVisibleItemPosition"
        )
        MyLogger.d(
            TAG,
            "$from needShowTapScroll itemCount : ${adapter.itemCount}"
        )
        MyLogger.d(
            TAG,
            "$from needShowTapScroll curScrollState : ${curScrollState}"
        )
        MyLogger.d(
            TAG,
            "$from needShowTapScroll isSendingMessage : ${isSendingMessage} isReceivingMessage : $isReceivingMessage"
        )
        // NO_POSITION, as with an empty list, gives false.
        if (lastVisibleItemPosition != RecyclerView.NO_POSITION) {
            if (lastVisibleItemPosition != (adapter.itemCount - 1)) return true

            val lastItemView = layoutManager.findViewByPosition(lastVisibleItemPosition)
            lastItemView?.let {
                val lastVisibleItemHeight = lastItemView.height
                val lastVisibleItemBottom = it.bottom
                val recyclerViewBottom = recyclerView.recyclerView.bottom
                MyLogger.d(
                    TAG,
                    "$from needShowTapScroll lastVisibleItemHeight : $lastVisibleItemHeight"
                )
                MyLogger.d(
                    TAG,
                    "$from needShowTapScroll lastVisibleItemBottom : $lastVisibleItemBottom"
                )
                MyLogger.d(
                    TAG,
                    "$from needShowTapScroll recyclerViewBottom : $recyclerViewBottom"
                )

                MyLogger.d(
                    TAG,
                    "$from needShowTapScroll isReceivingMessage : $isReceivingMessage"
                )
                MyLogger.d(
                    TAG,
                    "$from needShowTapScroll getScreenHeight / 2 : ${DisplayUtils.getScreenHeightPixels(context) / 2}"
                )
                MyLogger.d(
                    TAG,
                    "$from needShowTapScroll scrollScope : $RECYCLERVIEW_SCROLL_SCROPE"
                )
                MyLogger.d(
                    TAG,
                    "$from needShowTapScroll RECYCLERVIEW_COMMON_BOTTOM_MARGIN : $RECYCLERVIEW_COMMON_BOTTOM_MARGIN"

                )
                // 特殊处理，在接收消息期间，保证ai回复内容出现在屏幕上
                if (
                    (lastVisibleItemBottom > (recyclerViewBottom + RECYCLERVIEW_COMMON_BOTTOM_MARGIN + RECYCLERVIEW_SCROLL_SCROPE)) ||
                    (isReceivingMessage && (adapter.list[lastVisibleItemPosition].cardType == AISearchModuleCodeEnum.CARD_CODE_INSPECTOR_AGAIN.moduleCode)
                            && lastVisibleItemBottom + RECYCLERVIEW_COMMON_BOTTOM_MARGIN >= recyclerViewBottom && lastVisibleItemHeight > DisplayUtils.getScreenHeightPixels(
                        context
                    ) / 2)
                ) {
                    // While receiving, showing the arrow also stops auto-scroll. Example for the
                    // second case: on a screen 2400 high, a card 1500 tall exceeds 1200, and its
                    // bottom of 1950 plus 84 reaches 2000, so the arrow shows even though the card
                    // ends almost at the bottom.
                    if (isReceivingMessage) {
                        adapter.canAutoScroll = false
                    }
                    MyLogger.d(TAG, "$from needShowTapScroll true")

                    return true
                }
            }
        }
        MyLogger.d(TAG, "$from needShowTapScroll false")
        return false
    }

    /**
     * Called by the arrow click: during a reply with auto-scroll off, auto-scroll resumes and the
     * arrow check stays off until completion or the next touch release.
     */
    internal fun handleClickScrollToBottomWhenReceivingMessage() {
        if (isReceivingMessage && !adapter.canAutoScroll) {
            needCheckTapShow = false
            adapter.canAutoScroll = true
        }
    }

    /**
     * Turns the arrow check off for 2000 ms after each send; a completion in between cancels this
     * timer but sets the flag back itself.
     */
    internal fun ignoreTapCheckUgly() {
        needCheckTapShow = false
        appendAIMessageHandler.postDelayed({
            needCheckTapShow = true
        }, 2000)
    }

    /**
     * Bounds in screen coordinates from getLocationOnScreen, so they include the arrow's current
     * translation.
     */
    fun getArrowHitReact(): Rect {
        val location = IntArray(2)
        binding.ivArrowDown.getLocationOnScreen(location)

        val viewX = location[0]
        val viewY = location[1]

        val left = viewX
        val top = viewY
        val right = viewX + binding.ivArrowDown.width
        val bottom = location[1] + binding.ivArrowDown.height

        return Rect(left, top, right, bottom)
    }

    /**
     * Moves the arrow with the keyboard: for height 900, an arrow at rest animates to -900; when
     * the keyboard closes (height 0), a raised arrow animates back to 0. Other states, such as an
     * arrow that is already raised, are left alone.
     */
    fun changeArrowLocation(height: Int) {
        val translationY = binding.ivArrowDown.translationY

        MyLogger.d(
            TAG,
            "changeArrowLocation : height： $height translationY ：${binding.ivArrowDown.translationY}"
        )

        if (height == 0) {
            if (translationY < 0) {
                changeTapYPosition(translationY, 0f)
            }
        } else {
            if (binding.ivArrowDown.translationY == 0f) {
                changeTapYPosition(0f, -height.toFloat())
            }
        }
    }

    /**
     * A new 300 ms translationY animation on the arrow between the two values.
     */
    fun changeTapYPosition(sTranslationY: Float, eTranslationY: Float) {
        val animator = ObjectAnimator.ofFloat(
            binding.ivArrowDown,
            "translationY",
            sTranslationY,
            eTranslationY
        )
        animator?.apply {
            if (isRunning) return
            duration = 300
            start()
        }
    }

    /**
     * No-op on an empty list. The large negative offset puts the last card's top far above the
     * list, so a card taller than the list is shown at its end rather than its top.
     */
    internal fun scrollToBottom() {
        val lastIndex = adapter.itemCount - 1

        if (lastIndex >= 0) {
            (recyclerView.recyclerView.layoutManager as? LinearLayoutManager)?.apply {
                scrollToPositionWithOffset(lastIndex, -40000)
            }
        }
    }

    /**
     * Keyboard height callback. The height is stored even while the zoom dialog shows, but nothing
     * moves then.
     */
    private fun changeInputLocation(height: Int) {
        keyboardHeight = height

        if (binding.inputView.inputZoomInDialogShowing()) return

        // 同步调整滑动提示控件的位置
        changeArrowLocation(height)

        var translationY = 0

        val layoutManager = recyclerView.recyclerView.layoutManager as LinearLayoutManager
        //计算最后一个item是否完全显示
        val lastVisibleItem: Int = layoutManager.findLastVisibleItemPosition()
        // The list is raised only when the last card is on screen. Example with keyboard 900,
        // margin 84 and list bottom 2000: a card bottom of 1800 gives -200 + 84 + 900 = 784, a
        // bottom of 2100 gives 900, and a bottom of 1000 gives -16, which is clamped to 0.
        if (lastVisibleItem == adapter.itemCount - 1) {
            val itemView = layoutManager.findViewByPosition(lastVisibleItem)
            itemView?.apply {
                val itemBottom = itemView.bottom
                val recyclerViewBottom = recyclerView.recyclerView.bottom
                val bottomOffset = itemBottom - recyclerViewBottom
                translationY = if (bottomOffset < 0) bottomOffset + RECYCLERVIEW_COMMON_BOTTOM_MARGIN + height else height
                if (translationY <= 0) translationY = 0
            }
        }

        MyLogger.d(
            TAG,
            "changeInputLocation recyclerView.recyclerView.translationY : ${recyclerView.recyclerView.translationY}"
        )

        var sTranslationY = recyclerView.recyclerView.translationY


        // 键盘收起或正在展示滑动提示时，列表不再上移
        if ((sTranslationY != 0f && height == 0) || isShowingTapScroll()) {
            translationY = 0
        }


        // Animates from the current translation to minus the computed amount over 300 ms. When
        // done, it scrolls to the end unless the arrow is showing, so a user who scrolled up keeps
        // their place.
        val animator = ObjectAnimator.ofFloat(
            recyclerView.recyclerView,
            "translationY",
            sTranslationY,
            -translationY.toFloat()
        )
        animator?.apply {
            duration = 300
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    if (!isShowingTapScroll()) {
                        scrollToBottom()
                    }
                }
            })
            start()
        }
        MyLogger.d(TAG, "changeInputLocation height: $height")
    }

    /**
     * Unlike changeInputLocation, this raises the list by the whole given height without checking
     * the last card or the arrow.
     */
    internal fun forceChangeInputLocation(height: Int) {
        val animator = ObjectAnimator.ofFloat(
            recyclerView.recyclerView,
            "translationY",
            recyclerView.recyclerView.translationY,
            -height.toFloat()
        )
        animator.duration = 300
        animator.start()
        MyLogger.d(TAG, "forceChangeInputLocation height: $height")
    }

    private fun hideKeyboard() {
        hostActivity?.let { KeyboardUtils.hideKeyboard(it) }
    }

    /**
     * Slides the arrow from 0 down by ARROW_TRANSLATEY over 500 ms and sets it GONE at the end;
     * the animation always starts from 0, whatever the current translation. A running hide is not
     * restarted, and a GONE view is left alone.
     */
    fun hideTabScroll(view: View) {
        if (view.visibility == View.GONE) {
            return
        }
        if (animatorArrowHide == null) {
            animatorArrowHide = ObjectAnimator.ofFloat(
                view,
                "translationY",
                0f,
                ARROW_TRANSLATEY
            ).apply {
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        view.visibility = View.GONE
                    }
                })
            }
        }
        animatorArrowHide?.apply {
            if (isRunning) return
            duration = 500
            start()
        }
    }

    /**
     * Makes the view VISIBLE at once, then slides it up from ARROW_TRANSLATEY to 0 over 500 ms. A
     * view that is already visible returns early, which includes one in the middle of its hide
     * animation.
     */
    fun showTapScroll(view: View) {
        if (view.visibility == View.VISIBLE) {
            return
        }
        view.visibility = View.VISIBLE
        if (animatorArrowShow == null) {
            animatorArrowShow = ObjectAnimator.ofFloat(
                view, "translationY", ARROW_TRANSLATEY, 0f
            )
        }
        animatorArrowShow?.apply {
            if (isRunning) return
            duration = 500
            start()
        }
    }

    /**
     * Sends the initial request as INSPECTOR_AGAIN_INIT with fromInit. With no network a toast
     * shows and nothing is sent; blank arguments send nothing and show nothing.
     */
    private fun requestData() {
        if (!NetworkUtils.isNetWorkEnabled(context)) {
            ToastManager.getInstance()
                .showToastCenter(IAppContext.application, "网络异常，请检查网络设置")
            return
        }
        if (contentId.isBlank() || content.isBlank()) {
            return
        }
        sendUserMessage(content, contentId, SendMessageType.INSPECTOR_AGAIN_INIT.type, fromInit = true)
    }

    /**
     * Input is enabled only when neither flag is set.
     */
    internal fun toggleInputState() {
        binding.inputView.setChatInputEnable(!isReceivingMessage && !isSendingMessage)
    }

    /**
     * Refresh and load-more are turned off in getRecyclerView, so these callbacks have no work.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {

    }

    override fun onLoadMore(
        refreshLayout: RefreshLayout,
        pageIndex: Int,
        lastPageItem: AISearchModuleInfo?
    ) {

    }

    /**
     * Stay time runs from the elapsedRealtime taken in onResume to this pause, so each
     * resume-to-pause span is reported on its own.
     */
    override fun onPause() {
        super.onPause()
        visibleToUser = false
        // 页面停留时长
        reportPageStayTime("再探页面", startTimeMillis, SystemClock.elapsedRealtime())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AISendMessageEvent) {
        // Suggestion events are sent as normal messages with fromSUG set, which gives issug 1 in
        // the statistics record.
        sendUserMessage(event.message.trim(), fromSUG = true)
    }

    override fun onResume() {
        super.onResume()
        // Start of the stay-time span that onPause reports.
        startTimeMillis = SystemClock.elapsedRealtime()
        visibleToUser = true
    }

    /**
     * On tablets, the background gets a side margin of 15% of the screen width, the list that
     * minus 12dp and the input that minus 16dp; on phones all are 0. Example: a width of 2000 px
     * at density 2 gives 300, 276 and 268.
     */
    private fun adjustPadPadding() {
        try {
            binding.bgIv.updateMargin(
                left = getHorPadding(),
                right = getHorPadding()
            )

            // items自带12dp的边距
            val messageRvPadding = if (getHorPadding() == 0) 0 else getHorPadding() - getDp(12)
            binding.messageRv.updateMargin(
                left = messageRvPadding,
                right = messageRvPadding
            )

            val inputPadding = if (getHorPadding() == 0) 0 else getHorPadding() - getDp(16)
            binding.inputView.inputContainer()
                .setPadding(
                    inputPadding, binding.inputView.inputContainer().paddingTop,
                    inputPadding, binding.inputView.inputContainer().paddingBottom
                )
            binding.inputView.updateAudioMargin(getHorPadding())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 15% of the screen width on tablets, 0 otherwise.
     */
    private fun getHorPadding(): Int {
        return if (DisplayUtils.isTablet(context)) {
            (0.15f * getScreenWidth()).toInt()
        } else {
            0
        }
    }

}
