/*
 * Shows one user-sent chat message: the text, optionally underlined and clickable, optionally
 * long-pressable and selectable, plus a send-status icon that offers a retry after a failure. bind
 * drives everything from moduleLocalData flags and resets listeners and the status view every
 * time, because the view may be reused for another message. Clicks leave the card only as EventBus
 * events: UnderLineTextClickEvent carries the message text and RetrySendMessageEvent carries the
 * bound position. currentModuleInfo, set in bind, is what onAttachedToWindow reports, and
 * detaching destroys the long-press handler.
 */
package com.valdenix.course.aisearch.card

import android.content.Context
import android.graphics.Color
import android.os.SystemClock
import android.text.Spannable
import android.text.SpannableString
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import android.animation.ObjectAnimator
import com.valdenix.course.aisearch.api.model.AISearchModuleInfo
import com.valdenix.course.aisearch.api.model.MessageSendStatus
import com.valdenix.course.aisearch.card.longpress.LongPressHandler
import com.valdenix.course.aisearch.card.longpress.LongPressOperationManager
import com.valdenix.course.aisearch.card.view.CustomUnderlineSpan
import com.valdenix.course.aisearch.event.RetrySendMessageEvent
import com.valdenix.course.aisearch.event.UnderLineTextClickEvent
import com.valdenix.course.aisearch.logic.AISearchPageCardProxy
import com.valdenix.course.aisearch.statistic.eventAISearchCardShow
import com.valdenix.course.aisearch.stream.SendMessageType
import com.valdenix.course.databinding.CardAiSearchUserMessageLayoutBinding
import com.valdenix.course.schoolinspector.inspectoragain.utils.InspectorAgainTracker
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.invisible
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.ktx.R
import org.greenrobot.eventbus.EventBus

class UserMessageCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), AISearchPageCardProxy {

    val binding: CardAiSearchUserMessageLayoutBinding =
        CardAiSearchUserMessageLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    
    // 长按事件处理器
    private val longPressManager = LongPressOperationManager(context)
    private val longPressHandler = LongPressHandler(context, longPressManager)
    
    /**
     * Rotation animator for the status icon; each bind cancels it, and the OPEN status drops the
     * reference.
     */
    private var sendStatusAnimator: ObjectAnimator? = null
    private var currentModuleInfo: AISearchModuleInfo? = null

    init {
        // Fake bold with the value 500 is applied once here rather than in bind, so it stays in
        // place across rebinding.
        binding.tvTitle.fakeBold(500)
    }

    /**
     * Tells the page's card proxy that this card takes an enter animation.
     */
    override fun showEnterAnimation(): Boolean = true

    private fun onUnderlineClick(moduleInfo: AISearchModuleInfo, view: View) {
        // Posts only when the underline is shown and the message is not in text-selection mode, so
        // tapping while selecting text does not also fire the underline action; the event carries
        // the full moduleData text.
        if (moduleInfo.moduleLocalData.showUnderLine
            && !moduleInfo.moduleLocalData.wantSelectText) {
            EventBus.getDefault()
                .post(UnderLineTextClickEvent(moduleInfo.moduleData))
        }
    }

    private fun setupSendStatusAnimator() {
        if (sendStatusAnimator == null) {
            // Built lazily and only once: a 1 s, linear, endlessly repeating 0 to 360 degree
            // rotation of the status icon.
            sendStatusAnimator = ObjectAnimator.ofFloat(
                binding.sendStatus, "rotation", 0f, 360f
            ).apply {
                duration = 1000
                repeatCount = ObjectAnimator.INFINITE
                interpolator = LinearInterpolator()
            }
        }
    }

    /**
     * 消费长按事件
     */
    private fun consumeLongClick(view: View): Boolean {
        // 返回true表示消费了事件
        return true
    }

    /**
     * 设置发送状态视图
     */
    private fun setSendStatusView(moduleInfo: AISearchModuleInfo) {
        // 隐藏发送状态视图
        binding.sendStatus.invisible()
        // The icon is hidden and any running rotation stopped before the new status is applied, so
        // a reused card never keeps the previous message's state.
        sendStatusAnimator?.cancel()
        
        val sendStatus = moduleInfo.moduleLocalData.sendStatus

        when (sendStatus) {
            MessageSendStatus.NONE -> {
                binding.sendStatus.invisible()
            }
            // Failure shows the status's own icon and resets rotation to 0 so an icon left
            // mid-turn is shown upright; this is the only state where tapping the icon posts a
            // retry.
            MessageSendStatus.FAIL -> {
                binding.sendStatus.apply {
                    visible()
                    setImageResource(sendStatus.iconRes)
                    rotation = 0f
                }
            }
            MessageSendStatus.OPEN -> {
                // Drops the animator reference; the icon stays invisible from the reset above.
                sendStatusAnimator = null
            }
            else -> {}
        }
    }

    override fun bind(moduleInfo: AISearchModuleInfo, pos: Int) {
        try {
            // Made visible first because a previous failed bind on this view may have hidden it.
            binding.root.visible()
            currentModuleInfo = moduleInfo
            
            // 设置标题文本
            if(moduleInfo.moduleLocalData.showUnderLine){
                val spannable = SpannableString(moduleInfo.moduleData)
                val underlineColor = Color.parseColor("#99FFFFFF")
                val customUnderlineSpan = CustomUnderlineSpan(underlineColor, 2f)
                // The span covers the whole text, index 0 to its length, in white with alpha 0x99,
                // about 60% opaque.
                spannable.setSpan(customUnderlineSpan, 0, moduleInfo.moduleData.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                binding.tvTitle.text = spannable
            }else{
                binding.tvTitle.text = moduleInfo.moduleData
            }
            
            // 设置长按监听
            if(moduleInfo.moduleLocalData.supportLongPress){
                setupLongPressListener(moduleInfo)
            }else{
                // Without long-press support both the long-click and touch listeners are cleared,
                // so a reused view does not keep handlers installed by an earlier bind.
                binding.tvTitle.setOnLongClickListener(null)
                binding.tvTitle.setOnTouchListener(null)
            }
            // Selectability is set on every bind from its own flag, independent of the long-press
            // setting.
            binding.tvTitle.setTextIsSelectable(moduleInfo.moduleLocalData.supportTextSelectable)
            
            binding.sendStatus.setOnClickListener {
                // The tag holds the last accepted tap time, 0 on the first tap; after a tap at
                // 10,000 ms, one at 10,400 ms gives 400, not above 600, and is dropped.
                if (SystemClock.elapsedRealtime() - (it.getTag(R.id.fastClickKey) ?: 0L) as Long > 600) {
                    // Reads the status captured at bind time; only FAIL posts a retry, with the
                    // adapter position pos and the TEXT message type, yet any accepted tap
                    // refreshes the debounce time.
                    if(moduleInfo.moduleLocalData.sendStatus == MessageSendStatus.FAIL){
                        EventBus.getDefault().post(
                            RetrySendMessageEvent(
                                pos,
                                SendMessageType.TEXT.type
                            )
                        )
                    }
                    it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
            
            // 设置有标题下划线时的点击事件
            binding.tvTitle.setOnClickListener {
                onUnderlineClick(moduleInfo, it)
            }
            
            // Runs last, after all listeners are set, so the status icon is reset on every bind
            // that does not throw.
            setSendStatusView(moduleInfo)
        } catch (e: Exception) {
            // Any exception while binding hides the card instead of showing a half-filled message.
            binding.root.gone()
            e.printStackTrace()
        }
    }

    /**
     * 设置长按监听
     */
    private fun setupLongPressListener(moduleInfo: AISearchModuleInfo) {
        // 为TextView添加长按消费监听
        binding.tvTitle.setOnLongClickListener { view ->
            consumeLongClick(view)
        }
        
        // 然后设置长按处理器
        longPressHandler.setLongPressListener(binding.tvTitle, moduleInfo)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        currentModuleInfo?.let {
            // A non-blank newsId routes the show event to the inspector tracker instead of the AI
            // search show event; before the first bind currentModuleInfo is null and nothing is
            // reported.
            if(InspectorAgainTracker.newsId.isNotBlank()) {
                InspectorAgainTracker.eventInspectorAgainCardShow(it.cardType)
            }else {
                eventAISearchCardShow(it.cardType, it.ishistorical)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // 清理长按处理器
        longPressHandler.destroy()
    }
}
