/*
 * Hosts the playback chat area, which holds a chat list, a barrage overlay, an AI-notes panel and
 * two interactive containers, all looked up from one inflated layout in onInitView.
 * Activity-scoped view models come from ViewModelProviders. loadMessage binds the barrage and chat
 * list to a ChatVM, and onViewCreated reads the flow view model and layout strategy that later
 * events rely on. Incoming component events change barrage speed and visibility, toggle chat or
 * AI-note expansion, or clear the display. Outgoing events -80050, -80051, -80046 and 1002 report
 * chat changes, image previews, taps and seeks. Expansion animation is handed to
 * PBChatAnimOperation once the view is measured, and it reports back through chatChangeCallback.
 */
package com.zenberix.playback.flow.component

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.valravia.android.zenberix.common.discuss.barrage.BarrageStatus
import com.valravia.android.zenberix.common.discuss.barrage.BarrageView
import com.valravia.android.zenberix.common.discuss.chat.FlowChatView
import com.valravia.android.zenberix.common.discuss.utils.ImageHelper
import com.valravia.android.zenberix.common.support.tracker.Tracker
import com.valravia.android.zenberix.common.support.tracker.Tracker4Flow
import com.valravia.android.zenberix_basesdk.logic.FlowStrategy
import com.valravia.android.zenberix_basesdk.logic.ILayoutStrategy
import com.valravia.android.zenberix_basesdk.widget.InteractiveContainerLayout
import com.zenberix.pbvm.chat.ChatVM
import com.zenberix.pbvm.models.IPBMsgModel
import com.zenberix.playback.flow.discuss.DispensePlaybackHelper
import com.zenberix.playback.flow.discuss.barrage.BarragePlaybackViewModel
import com.zenberix.playback.flow.discuss.chat.FlowChatPlaybackViewModel
import com.zenberix.playback.flow.discuss.chat.FlowPlaybackMessageAdapter
import com.zenberix.playback.flow.discuss.chat.PBPreviewViewModel
import com.zenberix.playback.flow.logic.PBChatAnimOperation
import com.zenberix.playback.flow.util.trackPB
import com.zenberix.playback.flow.viewmodel.PBFlowViewModel
import com.zenberix.playback.flow.viewmodel.PBRoomViewModel
import com.zenberix.playback.flow.widget.AINotesLayout
import com.zenberix.playback.statistic.PBReportInfo
import com.zenberix.playback.statistic.reportPB
import com.zenberix.playback.ui.R
import com.zenberix.playback.ui.component.video.VideoComponent
import com.zenberix.playback.ui.listener.IComponent
import com.zenberix.wzzbvideoplayer.event.BundlePool

/**
 * 互动消息
 */
class ChatInteractiveComponent(
        context: Context?, private val videoComponent: IComponent
) : FlowBasicChatComponent(context) {

    private lateinit var mFlowChatView: FlowChatView<IPBMsgModel>
    private lateinit var mBarrageView: BarrageView
    private lateinit var aiNotesLayout: AINotesLayout
    lateinit var aboveInteractiveContainer: InteractiveContainerLayout
        private set
    lateinit var belowInteractiveContainer: InteractiveContainerLayout
        private set

    /**
     * Set in onViewCreated only when context is a FragmentActivity and nulled in destroy, so every
     * read uses safe calls; while it is null the AI-note check in event 1003 reads as false.
     */
    private var flowViewModel: PBFlowViewModel? = null

    /**
     * Copy of the view model's expanded flag, sent as "chat_status" by postChatChange; refreshed
     * only inside chatChangeCallback.
     */
    private var chatViewExpanded = false
    /**
     *  聊天区域变化的回调
     */
    private var chatChangeCallback: (isBefore: Boolean, adjustVideoWidth: Int) -> Unit = { isBefore, adjustVideoWidth ->
        // isBefore only marks the notice sent ahead of the change; the state is the view model's.
        chatViewExpanded = flowViewModel?.chatViewExpandedStatus?.value == true
        postChatChange(isBefore, adjustVideoWidth)
    }

    /**
     * Stays FlowStrategy until onViewCreated swaps in the view model's layoutCategory; its
     * isChatCover decides how the chat display container is attached and whether the chat list's
     * top spacer is hidden.
     */
    private var layoutStrategy: ILayoutStrategy = FlowStrategy()

    /**
     * Binds the barrage view to an activity-scoped view model; when context is not a
     * FragmentActivity the whole step is skipped and the barrage stays unbound.
     */
    private fun initBarragePBParam(chatVM: ChatVM?) {
        if (context is FragmentActivity) {
            val barrageViewModel = ViewModelProviders.of(
                    (context as FragmentActivity)
            )[BarragePlaybackViewModel::class.java]
            barrageViewModel.setPlayerStatusGetter(statusGetter)
            barrageViewModel.initDisposables(chatVM)
            mBarrageView.initPBParam(barrageViewModel, DispensePlaybackHelper())
        }
    }

    /**
     * Holds the drawable the preview page shows; every preview path in this class stores it here
     * before sending the preview event.
     */
    internal val previewViewModel: PBPreviewViewModel by lazy {
        ViewModelProviders.of(context as FragmentActivity)[PBPreviewViewModel::class.java]
    }

    /**
     * 统一消息及控制逻辑
     */
    private val roomViewModel: PBRoomViewModel by lazy {
        ViewModelProviders.of((context as FragmentActivity))[PBRoomViewModel::class.java]
    }

    private val chatAnimOperation = PBChatAnimOperation()

    /**
     * Gives the chat view model the ChatVM and player status getter, then hands the chat view an
     * adapter whose image taps store the drawable and request a preview.
     */
    private fun initChatPBParam(chatVM: ChatVM?) {
        val chatViewModel = ViewModelProviders.of(
                (context as FragmentActivity)
        )[FlowChatPlaybackViewModel::class.java]
        chatViewModel.initChatVM(chatVM, statusGetter)


        val adapter = FlowPlaybackMessageAdapter(context as FragmentActivity)
        adapter.imageClickCallback = { imageUrl, imageDrawable ->
            previewViewModel.preViewDrawable = imageDrawable
            showImagePreview(imageUrl)
        }
        adapter.setIDispenseHelper(DispensePlaybackHelper())
        mFlowChatView.initPBParam(chatViewModel, adapter)

    }


    /**
     * Packs the before flag, current expanded state and width adjustment into one bundle broadcast
     * as event -80050; callers that omit the width send 0.
     */
    private fun postChatChange(isBefore: Boolean, adjustVideoWidth: Int = 0) {
        val bundle = Bundle()
        bundle.putBoolean("before_chat_status", isBefore)
        bundle.putBoolean("chat_status", chatViewExpanded)
        bundle.putInt("adjust_video_width", adjustVideoWidth)
        notifyComponentEvent(-80050, bundle)
    }

    /**
     * 显示图片预览页
     */
    internal fun showImagePreview(imageUrl: String) {
        // Only the URL goes into the event; the drawable reaches the preview through
        // previewViewModel instead.
        val bundle = Bundle()
        bundle.putString("image_url", imageUrl)
        notifyComponentEvent(-80051, bundle)
    }


    override fun clearChat() {
    }

    override fun destroy() {
        super.destroy()
        flowViewModel = null
    }

    /**
     * The ChatVM's existing messages are cleared before the barrage and chat list are bound to it;
     * the final clearChat is this class's empty override.
     */
    override fun loadMessage(chatVM: ChatVM?) {
        Tracker.d("chat loadMessage").trackToBizTable()
        chatVM?.clearChat()
        initBarragePBParam(chatVM)
        initChatPBParam(chatVM)
        clearChat()
    }

    /**
     * Codes not listed here have no effect, and the bundle-driven cases do nothing when the bundle
     * is null.
     */
    override fun onComponentEvent(eventCode: Int, bundle: Bundle?) {
        when (eventCode) {
            // 弹幕滚动速度跟随播放速度
            -80049 -> bundle?.let {
                // A missing value defaults to 1.0; for example, play_speed 2.0 is passed straight
                // through as a barrage scroll factor of 2.0.
                val speed = it.getFloat("play_speed", 1.0f)
                Tracker4Flow.clickSpeed(speed)
                mBarrageView.setScrollSpeedFactor(speed)
            }
            // 展开/收起聊天区
            -80048 -> {
                chatAnimOperation.chatAction()

            }
            // 弹幕显示状态
            -80047 -> bundle?.let {
                val status = it.getString("barrage_status")
                // A missing status falls back to the name of ALL_BARRAGE.
                mBarrageView.setBarrageStatusName(status ?: BarrageStatus.ALL_BARRAGE.name)
            }
            // 清除所有互动及聊天展示区
            1001 -> {
                aboveInteractiveContainer.removeAllInteractive()
                belowInteractiveContainer.removeAllInteractive()
                roomViewModel.chatDisplayOperate.clearChatDisplayLayout()
            }
            // When the flow view model allows AI notes the panel is set up; otherwise an already
            // expanded notes panel is closed and a trace is logged.
            1003 -> {
                //如果支持ai笔记, 或者开通了ai笔记才设置
                if (flowViewModel?.isSupportAiNote == true) {
                    aiNotesLayout.setupAiNote()
                } else if(chatAnimOperation.isAiNoteExpanded()) {
                    chatAnimOperation.closeAiNote()
                    trackPB("ai笔记打开, 但是没有ai笔记")
                }
            }
            // 展开/收起ai笔记
            -80052 -> {
                chatAnimOperation.aiNoteAction()
            }
        }
    }

    override fun onCreateComponentView(context: Context?): View {
        return LayoutInflater.from(context).inflate(
                R.layout.layout_playback_flow_chat_component, null, false
        )
    }

    /**
     * The lateinit views assigned here are used by every later method, so reading them before this
     * runs throws UninitializedPropertyAccessException.
     */
    override fun onInitView() {
        mFlowChatView = findViewById(R.id.pb_flow_chat)
        mBarrageView = findViewById(R.id.pb_barrage)
        aiNotesLayout = findViewById(R.id.ai_notes_container)
        // Forwards the chosen position as "seekPosition" in event 1002 using a pooled bundle, then
        // reports the seek.
        aiNotesLayout.setOnSeekListener {
            BundlePool.obtain().let { bundle ->
                bundle.putInt("seekPosition", it)
                notifyComponentEvent(1002, bundle)
            }
            reportPB(PBReportInfo.AiNoteSeek)
        }
        // The preview is requested only in the load callback, so the drawable is already stored
        // when -80051 is sent; the report fires without waiting for the load.
        aiNotesLayout.setPreViewImgListener {
            ImageHelper.getDrawableFromUrl(context, it) { drawable ->
                previewViewModel.preViewDrawable = drawable
                showImagePreview(it)
            }
            reportPB(PBReportInfo.AiNoteImgPreview)
        }
        aboveInteractiveContainer = findViewById<InteractiveContainerLayout>(R.id.above_interactive_container).apply {
            setStickerViewId(R.id.above_stick)
        }
        belowInteractiveContainer = findViewById<InteractiveContainerLayout>(R.id.below_interactive_container).apply {
            setStickerViewId(R.id.below_stick)
        }
        mFlowChatView.setOnSingleTapUpListener {
            notifyComponentEvent(-80046, Bundle())
        }
        (context as? ComponentActivity)?.let { activity ->
            activity.lifecycle.addObserver(mFlowChatView)
            // Both views observe the activity lifecycle; this is skipped when context is not a
            // ComponentActivity.
            activity.lifecycle.addObserver(mBarrageView)
        }
    }

    override fun onViewCreated() {
        super.onViewCreated()
        if (context is FragmentActivity) {
            flowViewModel = ViewModelProviders.of(
                context as FragmentActivity
            )[PBFlowViewModel::class.java]

            // Falls back to FlowStrategy when the view model has no layout category.
            layoutStrategy = flowViewModel?.layoutCategory ?: FlowStrategy()
            val chatContainer = findViewById<FrameLayout>(R.id.chat_display_container)
            chatContainer?.run {
                roomViewModel.chatDisplayOperate.attachLayout(this, layoutStrategy.isChatCover())
            }
            if(layoutStrategy.isChatCover()) {
                mFlowChatView.handleSpaceTopVis(false)
            }
        }
    }

    override fun onViewMeasuredOver() {
        // Attached only after measuring; a video component that is not a VideoComponent is passed
        // as null.
        chatAnimOperation.attachComponent(this, videoComponent as? VideoComponent, chatChangeCallback)
    }

}
