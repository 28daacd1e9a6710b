/*
 * A bottom control bar for a playback screen that inflates its own layout and turns taps on its
 * play, speed, mark, definition, screenshot, chat, barrage, knowledge and AI-note views into calls
 * on one host-supplied ActionListener. It reads and observes a PBFlowViewModel scoped to the
 * hosting activity, so the context must be a FragmentActivity that is also a LifecycleOwner. The
 * chat icon has two lock sources: the view model's forbidChat() and its tempForbidChat LiveData.
 * While either is active, the icon shows its forbidden image and taps only toast. The host pushes
 * position, duration, play state and speed back in through the update and set methods.
 */
package com.zenberix.playback.flow.toolbar

import com.baijiahulian.live.ui.flow.utils.ext.videoTimeFormat
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.baijiahulian.live.ui.flow.util.ext.toastCenter
import com.baijiahulian.live.ui.flow.utils.ext.getVideoTimeFormat
import com.valravia.android.zenberix.common.discuss.barrage.BarrageImageView
import com.valravia.android.zenberix.common.discuss.barrage.BarrageStatus
import com.valravia.android.zenberix.common.discuss.utils.fakeWeight
import com.valravia.android.zenberix_basesdk.util.safeClickListener
import com.zenberix.playback.flow.definition.touchPlayDefinition
import com.zenberix.playback.flow.definition.getVideoDefinitionList
import com.zenberix.playback.flow.knowledge.PointInfoDTO
import com.zenberix.playback.flow.speed.PlaySpeed
import com.zenberix.playback.flow.viewmodel.PBFlowViewModel
import com.zenberix.playback.flow.widget.FlowSeekBar
import com.zenberix.playback.statistic.PBReportInfo
import com.zenberix.playback.statistic.reportPB
import com.zenberix.playback.ui.R

class PlaybackBottomToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Created on first use from the activity's ViewModel store, so views in the same activity
     * share this instance; the cast throws if the context is not a FragmentActivity.
     */
    private val pbFlowViewModel : PBFlowViewModel by lazy { ViewModelProviders.of(context as FragmentActivity).get(PBFlowViewModel::class.java) }
    private var actionListener: ActionListener? = null

    /**
     * These lazy lookups only find their views after inflate in init has attached the layout's
     * children, so none may be read before that call.
     */
    private val mIvBarrageControl : BarrageImageView by lazy { findViewById(R.id.flow_bottom_tool_barrage_control) }
    private val aiNotesToolIV : AppCompatImageView by lazy { findViewById(R.id.flow_bottom_tool_ai_notes) }
    val seekBar : FlowSeekBar by lazy { findViewById(R.id.flow_bottom_tool_seekbar) }
    private val tvVideoTime: TextView by lazy { findViewById(R.id.flow_bottom_tool_tv_duration) }
    private val tvPlaySpeed: TextView by lazy { findViewById(R.id.flow_bottom_tool_speed) }
    private val tvPlayDefinition: TextView by lazy { findViewById(R.id.flow_bottom_tool_definition) }
    private val ivMark: ImageView by lazy { findViewById(R.id.flow_bottom_tool_mark) }
    private val ivPlayStatus: ImageView by lazy { findViewById(R.id.flow_bottom_tool_play) }
    private val mFlowBottomToolChat: ImageView by lazy { findViewById(R.id.flow_bottom_tool_chat) }
    private val bottomPlayTime: TextView by lazy { findViewById(R.id.flow_bottom_tool_play_time) }

    private val knowledgeView : KnowledgeToolView by lazy { findViewById(R.id.know_ledge_tool_ll) }


    /**
     * Last position handed in by updateCurrentTime or updateVideoTime, returned unchanged by
     * getCurrentTime.
     */
    private var currentPos = 0
    private var forbidChat = false
    private var mChatViewExpanded = false

    private var mBarrageStatusName: String = ""
    /**
     * The label is rewritten only when the value actually changes. The initial value never passes
     * through this setter, which is why init writes its label by hand.
     */
    private var _playSpeed: PlaySpeed = PlaySpeed.getDefault()
        set(value) {
            if (value != field) {
                field = value
                tvPlaySpeed.text = value.descriptionStr
            }
        }

    /**
     * Full width and content height; inflate attaches the layout's children directly to this view.
     */
    init {
        layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        background = ContextCompat.getDrawable(context, R.drawable.flow_bg_bottom_tool_bar)
        inflate(context, R.layout.layout_flow_playback_bottom_tool_bar, this)

        tvPlaySpeed.text = _playSpeed.descriptionStr

        tvPlaySpeed.fakeWeight(600)
        tvPlayDefinition.fakeWeight(600)

        // Seeds the cached status name from the control's starting state, before the change
        // listener begins overwriting it.
        mBarrageStatusName = mIvBarrageControl.getBarrageStatus().name

        initListener()
    }

    /**
     * One-way: nothing in this class clears the flag or the forbidden image, and setChatVis
     * declines to replace the image while either lock source is active.
     */
    private fun forbidChat() {
        forbidChat = true
        mFlowBottomToolChat.setImageResource(R.drawable.flow_icon_tool_chat_forbid)
    }

    @SuppressLint("SetTextI18n")
    private fun initListener() {
        // While playing, updatePlayStatus leaves the view unselected, so a tap passes false and
        // marks it selected. While paused, a tap passes true.
        ivPlayStatus.setOnClickListener { v ->
            // the listener receives the selection state from before the toggle
            val selected = v.isSelected
            v.isSelected = !selected
            actionListener?.onPlayAction(selected)
        }
        tvPlaySpeed.setOnClickListener {
            actionListener?.onSpeedAction()
        }

        ivMark.safeClickListener {
            actionListener?.onMarkAction(it)
        }

        tvPlayDefinition.safeClickListener{
            actionListener?.onDefinitionAction()
        }

        findViewById<ImageView>(R.id.flow_bottom_tool_screenshot).setOnClickListener {
            actionListener?.onScreenshotAction()
        }
        // The view model's permanent lock is checked first, then the temporary LiveData lock.
        // Either one toasts the LiveData's forbidToast, or a fixed default when that is null or
        // blank. Only when neither locks does the tap reach onChatAction.
        mFlowBottomToolChat.safeClickListener {
            val chat = pbFlowViewModel.tempForbidChat.value
            if(pbFlowViewModel.forbidChat()){
                val forbidToast = chat?.forbidToast
                context.toastCenter(if (forbidToast.isNullOrBlank()) "当前课程不支持收起" else forbidToast)
                return@safeClickListener
            }
            if (chat != null && chat.forbidChat) {
                val forbidToast = chat.forbidToast
                context.toastCenter(if (forbidToast.isNullOrBlank()) "当前课程不支持收起" else forbidToast)
            } else {
                actionListener?.onChatAction()
            }
        }
        mIvBarrageControl.setOnClickListener {
            mIvBarrageControl.changeBarrageStatus()
        }
        // Fires with the new status name after the control changes state, whether from a tap or
        // from the close and set-all calls.
        mIvBarrageControl.setOnBarrageChangedListener {
            mBarrageStatusName=it
            actionListener?.onBarrageChanged(it)
        }

        knowledgeView.setOnKnowledgeClickListener {
            actionListener?.onKnowledgeToolClick(it)
        }

        // The listener is notified before the click statistic is reported.
        aiNotesToolIV.safeClickListener {
            actionListener?.onAiNoteAction()
            reportPB(PBReportInfo.AiNoteClick)
        }

        // Both observers follow the activity's lifecycle. Lifting the temporary lock restores the
        // icon from the current expanded status. That status may be null, which shows the plain
        // icon.
        pbFlowViewModel.tempForbidChat.observe(context as LifecycleOwner, Observer { chat ->
            if(chat.forbidChat){
                forbidChat()
            } else {
                setChatVis(pbFlowViewModel.chatViewExpandedStatus.value)
            }
        })
        pbFlowViewModel.chatViewExpandedStatus.observe(context as LifecycleOwner, Observer {
            setChatVis(it)
        })
    }

    fun closeBarrage(){
        mIvBarrageControl.closeBarrage()
    }

    fun getBarrageStatus(): BarrageStatus {
        return mIvBarrageControl.getBarrageStatus()
    }

    fun setAllBarrage() {
        mIvBarrageControl.setAllBarrage()
    }

    fun hideChatActionIcon() {
        mFlowBottomToolChat.visibility = GONE
    }

    /**
     * Runs on every attach, re-applying the permanent chat lock and, when the layout category asks
     * for it, closing the barrage.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if(pbFlowViewModel.forbidChat()){
            forbidChat()
        }
        if (pbFlowViewModel.layoutCategory.isBarrageCloseInit()) {
            closeBarrage()
        }
    }

    fun setActionListener(actionListener: ActionListener) {
        this.actionListener = actionListener
    }

    fun onPanelAnimStart(show: Boolean) {
    }

    /**
     * Showing restarts the knowledge marquee with true. Hiding stops it with false.
     */
    fun onPanelAnimEnd(show: Boolean) {
        if (show ) {
            knowledgeView.resetMarquee(true)
        } else {
            knowledgeView.stopMarquee(false)
        }
    }

    fun setChatViewExpanded(chatViewExpanded: Boolean) {
        mChatViewExpanded = chatViewExpanded
    }

    /**
     * Null and false both give the plain icon; only true gives the "on" icon. Nothing changes
     * while either lock is active.
     */
    fun setChatVis(chatVis: Boolean?) {
        if (pbFlowViewModel.forbidChat()) {
            return
        }
        val chat = pbFlowViewModel.tempForbidChat.value
        if (chat != null && chat.forbidChat) {
            return
        }
        mFlowBottomToolChat.setImageResource(if (chatVis==true) R.drawable.flow_icon_tool_chat_on else R.drawable.flow_icon_tool_chat)
    }

    fun getCurrentTime() = currentPos

    fun getPlaySpeed() = _playSpeed

    fun setMarkSelectVis(markSelect: Boolean) {
        ivMark.setImageResource(if (markSelect) R.drawable.flow_icon_mark_select else R.drawable.flow_icon_mark_unselect)
    }

    /**
     * The definition label is shown and updated only when more than one definition exists; with
     * one, it keeps its current visibility and text. The toast fires only when the label already
     * had text that differs from the selected item's barDesc. The first fill is therefore silent,
     * and a later switch announces selectDesc with spaces removed. A list with no selected item
     * blanks the label.
     */
    fun onFirstFrame() {
        val definitionList = getVideoDefinitionList()
        if (definitionList.size > 1) {
            tvPlayDefinition.visibility = View.VISIBLE
            val list =  touchPlayDefinition(true, definitionList)
            val item = list.firstOrNull{it.isSelected}
            if (tvPlayDefinition.text.isNotBlank() && item?.barDesc != tvPlayDefinition.text) {
                context.toastCenter("成功切换至${item?.selectDesc?.replace(" ","")}")
            }
            tvPlayDefinition.text = item?.barDesc ?: ""
        }
        // AI-note visibility is recomputed on each call from the view model's support flag.
        aiNotesToolIV.visibility = if (!pbFlowViewModel.isSupportAiNote) View.GONE else View.VISIBLE
    }

    fun setPlaySpeed(value: PlaySpeed) {
        _playSpeed = value
    }

    /**
     * Only the elapsed label changes here; updateVideoTime also rewrites the duration label.
     */
    fun updateCurrentTime(currentPos: Int) {
        this.currentPos = currentPos
        bottomPlayTime.text = currentPos.videoTimeFormat
    }

    /**
     * Selected means paused, matching the click handler's use of the pre-toggle state.
     */
    fun updatePlayStatus(isPlaying: Boolean) {
        ivPlayStatus.isSelected = !isPlaying
    }

    @SuppressLint("SetTextI18n")
    fun updateVideoTime(currentPos: Int, duration: Int) {
        this.currentPos = currentPos
        bottomPlayTime.text = currentPos.videoTimeFormat
        tvVideoTime.text = duration.videoTimeFormat
    }

    /**
     * Implemented by the host. Each callback is called only from this view's click or change
     * handlers, and only once a listener has been set.
     */
    interface ActionListener {
        fun onScreenshotAction()
        fun onPlayAction(isPlayAction: Boolean)
        fun onSpeedAction()
        fun onMarkAction(view: View)
        fun onDefinitionAction()
        fun onChatAction()
        fun onBarrageChanged(enumName: String)
        fun onKnowledgeToolClick(point: PointInfoDTO)
        fun onAiNoteAction()
    }
}
