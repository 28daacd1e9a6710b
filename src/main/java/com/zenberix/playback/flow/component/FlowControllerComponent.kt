/*
 * Drives the playback screen's control layer: it builds the top and bottom toolbars, the
 * class-break view and the seek bar inside a ControlPanel, and turns taps, drags, keyboard
 * shortcuts and menu picks into play, pause, seek, rate and mark requests on the superclass.
 * Player events flow back in through onPlayerEvent, which moves the seek bar, the time label, the
 * knowledge view model and mark-point triggers. Mark points (dots) are created, edited, listed and
 * deleted through dialogs, and the dot-list dialog is refreshed from the superclass callbacks once
 * each server operation succeeds. Activity-scoped view models carry class breaks, backpack state
 * and keyboard actions in both directions. onCreateComponentView must run before onInitView,
 * because onInitView and everything it wires up use the views found there.
 */
package com.zenberix.playback.flow.component

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Rect
import android.media.AudioManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.baijiahulian.live.ui.flow.util.ext.finish
import com.baijiahulian.live.ui.flow.util.ext.removeFragment
import com.baijiahulian.live.ui.flow.util.ext.showDialogFragment
import com.baijiahulian.live.ui.flow.util.ext.toastCenter
import com.baijiahulian.live.ui.flow.utils.ext.videoTimeFormatAuto
import com.baijiahulian.live.ui.flow.utils.ext.runScreenshotAnimation
import com.valravia.android.zenberix.common.discuss.dot.DotListDialogFragment
import com.valravia.android.zenberix.common.discuss.dot.DotSelectPopup
import com.valravia.android.zenberix.common.discuss.dot.DotSelectType
import com.valravia.android.zenberix.common.discuss.dot.FlowAddDotFragment
import com.valravia.android.zenberix.common.discuss.dot.adapter.DotInfoAdapter
import com.valravia.android.zenberix.common.discuss.dot.adapter.IDotModel
import com.valravia.android.zenberix.common.discuss.listener.ImageOperateCallback
import com.valravia.android.zenberix.common.discuss.utils.liveSaveToAlbum
import com.valravia.android.zenberix.common.discuss.utils.LiveImageOption
import com.valravia.android.zenberix.common.menu.eye.FlowHelper
import com.valravia.android.zenberix.common.menu.more.MenuFactory
import com.valravia.android.zenberix.common.menu.more.MenuItem
import com.valravia.android.zenberix.common.menu.more.MenuMoreDialog
import com.valravia.android.zenberix.common.menu.util.isSnapShotVoiceOpen
import com.valravia.android.zenberix.common.support.controller.ControlPanel
import com.valravia.android.zenberix.common.support.tracker.LiveLog
import com.valravia.android.zenberix.common.support.tracker.ProgressDragType
import com.valravia.android.zenberix.common.support.tracker.ScreenDragType
import com.valravia.android.zenberix.common.support.tracker.Tracker4Flow
import com.valravia.android.zenberix_basesdk.dialog.CommonDialog
import com.valravia.android.zenberix_basesdk.extensions.DP
import com.valravia.android.zenberix_basesdk.logic.ILayoutStrategy
import com.valravia.android.zenberix_basesdk.logic.KeyboardAction
import com.valravia.android.zenberix_basesdk.util.BitmapUtil
import com.valravia.android.zenberix_basesdk.util.checkPageSafe
import com.valravia.android.zenberix_basesdk.viewmodel.BaseUIViewModel
import com.valravia.android.zenberix_basesdk.widget.InteractiveFullContainerLayout
import com.google.gson.JsonArray
import com.zenberix.pbvm.LPConstants
import com.zenberix.pbvm.ZenbeRixPlayBackEngine
import com.zenberix.pbvm.models.CustomParams
import com.zenberix.pbvm.models.LPRoomRecessListModel
import com.zenberix.playback.feedback.keyboardinput.PBKeyboardInputDotDialogFragment
import com.zenberix.playback.feedback.keyboardinput.PBKeyboardInputPresenter
import com.zenberix.playback.flow.definition.PlayDefinitionDialog
import com.zenberix.playback.flow.feedback.MenuFeedbackImp
import com.zenberix.playback.flow.knowledge.KnowLedgeDialog
import com.zenberix.playback.flow.knowledge.KnowLedgeViewModel
import com.zenberix.playback.flow.knowledge.PointInfoDTO
import com.zenberix.playback.flow.logic.SupportDotType
import com.zenberix.playback.flow.speed.PlaySpeed
import com.zenberix.playback.flow.speed.PlaySpeedDialog
import com.zenberix.playback.flow.toolbar.ClazzBreakView
import com.zenberix.playback.flow.toolbar.PlaybackBottomToolbar
import com.zenberix.playback.flow.toolbar.PlaybackTopToolbar
import com.zenberix.playback.flow.util.playAssetsVoice
import com.zenberix.playback.flow.util.trackPB
import com.zenberix.playback.flow.viewmodel.PBFlowViewModel
import com.zenberix.playback.flow.viewmodel.PBRoomViewModel
import com.zenberix.playback.flow.widget.FlowSeekBar
import com.zenberix.playback.flow.widget.PBToastView
import com.zenberix.playback.flow.widget.PlaybackPreviewView
import com.zenberix.playback.flow.widget.ToastMode
import com.zenberix.playback.logic.SessionModel
import com.zenberix.playback.model.DotModelWrapper
import com.zenberix.playback.model.PBDotModel
import com.zenberix.playback.statistic.firstFrameStatistics
import com.zenberix.playback.ui.R
import com.zenberix.playback.ui.component.controller.ControllerComponent
import com.zenberix.playback.ui.listener.IComponent
import com.zenberix.playback.util.transformPreviewUrlName
import com.zenberix.playback.util.PBActionStatistics
import com.zenberix.playback.util.PBConstants
import com.zenberix.wzzbvideoplayer.event.BundlePool
import com.zenberix.wzzbvideoplayer.player.PlayerStatus
import com.zenberix.wzzbvideoplayer.util.Utils
import java.io.Serializable

/**
 * Construction requires the context to be a FragmentActivity, because mKnowLedgeViewModel casts it
 * unconditionally; any other context throws during construction. The view models are scoped to
 * that activity, so every component that asks for them gets the same instances.
 */
open class FlowControllerComponent(context: Context, val component: IComponent) : ControllerComponent(context), ControllerProvider {

    companion object {
        const val TAG = "FlowControllerComponent"

        /**
         * Fraction of each horizontal finger movement, in pixels, that counts toward seeking;
         * onScroll multiplies distanceX by it before scaling to seek-bar units.
         */
        private const val DRAG_SEEK_SENSITIVE = 0.25
    }

    private lateinit var mControllerPanel: ControlPanel
    private var menuDialog: MenuMoreDialog? = null
    private var flowViewModel: PBFlowViewModel? = null
    private var roomViewModel: PBRoomViewModel? = null
    private var baseUIViewModel: BaseUIViewModel? = null
    private var dotSelectPopup: DotSelectPopup? = null
    private var dotListDialogFragment: DotListDialogFragment? = null
    private var addDotFragment: FlowAddDotFragment? = null

    var mFeedBackImp: MenuFeedbackImp? = null

    lateinit var topFullContainer: InteractiveFullContainerLayout
        private set
    lateinit var playbackTopToolbar: PlaybackTopToolbar
    private var topToolbarActionListener: PlaybackTopToolbar.ActionListener? = null
    private var bottomToolbarActionListener: PlaybackBottomToolbar.ActionListener? = null

    val mKnowLedgeViewModel: KnowLedgeViewModel =
        ViewModelProviders.of((context as FragmentActivity)).get(KnowLedgeViewModel::class.java)

    /**
     * Seek-bar progress captured when a drag starts; -1 means no drag is in progress.
     * reportDragSpeed and touchToSeekReport measure the jump against it before it is reset.
     */
    private var playProgressBeforeChanged = -1

    /**
     * Listeners added through addControllerGestureListener; the panel's fast-forward and
     * action-end gestures are forwarded to each of them in the order they were added.
     */
    private val controllerGestureListeners = mutableListOf<ControllerGestureListener>()

    private val audioManager: AudioManager by lazy {
        context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    /**
     * Resolved lazily from the same activity-scoped PBFlowViewModel as flowViewModel; used for
     * screenshot cropping and for the crop suffix on preview URLs.
     */
    private val layoutCategory: ILayoutStrategy by lazy { ViewModelProviders.of(context as FragmentActivity).get(PBFlowViewModel::class.java).layoutCategory }

    private val imageOption: LiveImageOption by lazy { LiveImageOption() }

    /**
     * This menu (MenuMoreDialog) handles its grid items itself and tells the listener only about
     * its list switches; the screen then hides its panel.
     */
    private val selectItemListener: (MenuItem, Boolean) -> Unit = { _, _ ->
        mControllerPanel.hidePanel()
    }

    /**
     * Sets the superclass flag useDotIncrement while the object is being constructed.
     */
    init {
        useDotIncrement = true
    }

    /**
     * When customInfo is present, the title, coin count and course parameters reach the top
     * toolbar, and teacher dots are requested only if isShowMark is set. The toolbar's current
     * speed is then applied to the player and announced to other components, so both start at the
     * same rate.
     */
    override fun initData() {
        super.initData()
        statusGetter?.customInfo?.run {
            playbackTopToolbar.roomTitle = title
            if (isShowMark) {
                requestTeaDotList()
            }
            // 金币
            updateCoinCount(this)
            // 课程信息
            playbackTopToolbar.customParams = this
        }
        requestRate(BundlePool.obtain(playbackBottomToolbar.getPlaySpeed().speedValue))
        notifySpeed(playbackBottomToolbar.getPlaySpeed().speedValue)
    }

    /** Skips the class break: playing goes on from where the break ends. */
    private fun requestClassBreak(breakInfo: LPRoomRecessListModel.LPRecessModel) {
        // Seeks to the break's endTime, so playback skips the break instead of sitting through it.
        seekTo(breakInfo.endTime)
    }

    /**
     * Builds the request for teacher dots from customInfo. When entityType is "2" the video id
     * stands in for the room number and entity_type is sent as "2"; every other type is sent as
     * "1". For example, entityType "1", subRoomNumber "88" and sessionId "5" adds sub_room_id,
     * while sessionId "1" or "2", a blank subRoomNumber or entityType "2" leaves it out.
     */
    private fun requestTeaDotList() {
        statusGetter?.customInfo?.run {
            val roomNumber = if ("2" == entityType) videoId else entityNumber
            val params = HashMap<String, String>()
            params["entity_number"] = roomNumber
            params["user_number"] = userNumber
            params["entity_type"] = if ("2" == entityType) "2" else "1"
            params["session_id"] = sessionId
            params["app_version"] = Utils.getAppVersion(context)
            if (!("2" == entityType || subRoomNumber.isNullOrBlank() || "1" == sessionId || "2" == sessionId)) {
                params["sub_room_id"] = subRoomNumber
            }
            params["is_zplan"] = "1"
            getGTTeaDotList(params)
        }
    }

    /**
     * Reports the size and direction of a finished drag: before 100 and now 160 gives 60 FORWARD.
     * A zero difference counts as BACKWARD because only a positive diff is forward. It must run
     * before playProgressBeforeChanged is reset to -1.
     */
    private fun reportDragSpeed(fromSlide: Boolean) {
        val progress: Int = playbackBottomToolbar.seekBar.progress
        val diff = progress - playProgressBeforeChanged
        Tracker4Flow.dragSpeed(Math.abs(diff),
                if (fromSlide) ProgressDragType.SLIDE_SCREEN else ProgressDragType.SEEK_BAR,
                if (diff > 0) ScreenDragType.FORWARD else ScreenDragType.BACKWARD)
    }

    /**
     * Sends the statistics report and then the player request for the chosen direction; the source
     * string only labels the tracker event.
     */
    private fun playOrPause(play: Boolean, source: String) {
        if (play) {
            PBActionStatistics.getInstance().clickToPlayReport(context)
            requestPlay(BundlePool.obtain())
        } else {
            PBActionStatistics.getInstance().clickToPauseReport(context)
            requestPause(BundlePool.obtain())
        }
        Tracker4Flow.clickPlay(play, source)
    }

    /**
     * Passes the speed to other components through event -80049 under the key "play_speed".
     */
    private fun notifySpeed(speed: Float) {
        val bundle = Bundle()
        bundle.putFloat("play_speed", speed)
        notifyComponentEvent(-80049, bundle)
    }

    /**
     * Read from the AudioManager on every access, so a change in the music stream's maximum is
     * picked up; the volume gesture divides the content height by it.
     */
    private val maxVolume: Int
        get() {
            return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        }

    private lateinit var clazzBreakView: ClazzBreakView
    private lateinit var playbackBottomToolbar: PlaybackBottomToolbar

    private lateinit var playbackPreView: PlaybackPreviewView
    private lateinit var toastView: PBToastView
    private lateinit var playbackScreenshotPreview: ImageView

    /**
     * True while the seek bar or the horizontal screen gesture is being dragged; while it is set,
     * player progress ticks leave the time label alone so it keeps showing the drag position.
     */
    private var userDragging = false

    @SuppressLint("InflateParams")
    override fun onCreateComponentView(context: Context): View {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_flow_controller_component, null)
        mControllerPanel = view.findViewById<ControlPanel>(R.id.flow_controller_component_panel)
        playbackPreView = view.findViewById(R.id.flow_playback_preview)
        toastView = view.findViewById(R.id.fast_toast_view)
        playbackScreenshotPreview = view.findViewById(R.id.flow_playback_screenshot_preview)
        topFullContainer = view.findViewById(R.id.flow_controller_top_full_container)
        return view
    }

    /**
     * The order matters: the bottom toolbar must exist before notifyBarrageStatus and setupSeekBar
     * read from it, and both toolbars plus clazzBreakView must exist before setupControlPanel
     * places them. An action listener that was already created is reused; otherwise the getter
     * builds one and caches it.
     */
    override fun onInitView() {
        playbackBottomToolbar = PlaybackBottomToolbar(context)
                .apply {
                    setActionListener(bottomToolbarActionListener ?: getBottomToolbarActionListener())
                }

        clazzBreakView = ClazzBreakView(context)
        notifyBarrageStatus(playbackBottomToolbar.getBarrageStatus().name)
        playbackTopToolbar = PlaybackTopToolbar(context)
                .apply {
                    setActionListener(topToolbarActionListener ?: getTopToolbarActionListener())
                }

        setupControlPanel()
        setupSeekBar(playbackBottomToolbar.seekBar)
        setupViewModel()
    }

    /**
     * Puts the toolbars and class-break view into the panel and attaches its gesture,
     * horizontal-scroll and animation listeners. Closing the panel always dismisses any video
     * preview still on screen.
     */
    private fun setupControlPanel() {
        mControllerPanel.run {
            setTopToolBar(playbackTopToolbar)
            setBottomToolbar(playbackBottomToolbar)

            // The class-break view sits above the bottom toolbar at its natural size, inset 44 dp
            // from the left.
            setBottomAbove(clazzBreakView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                leftMargin = 44.DP
            })

            onPanelDismiss {
                dismissVideoPreview()
            }

            setGestureActionListener(object : ControlPanel.GestureActionListener {

                // Vertical movement collected since the last volume step; it is cleared after each
                // step so every step needs a full threshold of travel.
                private var volumeScrollHeight = 0f

                // Toggles based on the state at the moment of the tap; the toast is shown only
                // when the tap pauses.
                override fun onDoubleTap() {
                    statusGetter?.let {
                        // 双击暂停/播放
                        val isPlaying = it.isPlaying
                        if (isPlaying) {
                            context.toastCenter("已暂停")
                        }
                        playOrPause(!isPlaying, "double_tap")
                    }
                }

                override fun onLockClick(isLock: Boolean) {
                    super.onLockClick(isLock)
                    Tracker4Flow.clickLockScreen(isLock)
                }

                // One volume step fires once the collected movement reaches contentHeight /
                // maxVolume. For example, with height 1500 and a maximum of 15 every 100 pixels
                // move the volume by one, and the sign of the latest distanceY picks the
                // direction. The volume bar is refreshed on every call, stepped or not.
                override fun onVolumeScroll(e1: Float, e2: Float, distanceY: Float, contentHeight: Int) {
                    volumeScrollHeight += distanceY
                    if (Math.abs(volumeScrollHeight) >= contentHeight.toFloat() / maxVolume) {
                        val change = if (distanceY < 0f) -1 else 1
                        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, change, 0)
                        volumeScrollHeight = 0f
                    }
                    val volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                    updateVolumeProgress(volume, maxVolume)
                }

                override fun onPanelStateChange(isShow: Boolean) {
                    super.onPanelStateChange(isShow)
                    Tracker4Flow.clickToolbar(isShow)
                }

                // Runs the panel's own handling first, then forwards the fast-forward state to
                // every registered listener.
                override fun onFastForward(isFastForward: Boolean) {
                    super.onFastForward(isFastForward)
                    for (gestureListener in controllerGestureListeners) {
                        gestureListener.onFastForward(isFastForward)
                    }
                }

                override fun onActionEnd() {
                    super.onActionEnd()
                    for (gestureListener in controllerGestureListeners) {
                        gestureListener.onActionEnd()
                    }
                }
            })
            setHorizontalScrollListener(object : ControlPanel.HorizontalScrollListener {
                private var totalScrolledProgress: Float = 0f

                // Jumps 10 units from the toolbar's current time and clamps the result to
                // 0..seekBar.max: at 5 a backward jump lands on 0, and within 10 of the end a
                // forward jump lands on max. The toolbar time is updated right away, without
                // waiting for the player.
                override fun onFastScroll(isFastForward: Boolean) {
                    val seekMax: Int
                    seekMax = if (isFastForward) {
                        (playbackBottomToolbar.getCurrentTime() + 10).coerceAtMost(playbackBottomToolbar.seekBar.max)
                    } else {
                        (playbackBottomToolbar.getCurrentTime() - 10).coerceAtLeast(0)
                    }
                    seekTo(seekMax)
                    playbackBottomToolbar.updateCurrentTime(seekMax)
                    toastView.showToast(if (isFastForward) ToastMode.FastForward else ToastMode.FastBack)

                    Tracker4Flow.dragFast(isFastForward)
                }

                // Converts pixels into seek-bar units and keeps fractions between calls. With max
                // 3600 and width 1200 one unit equals 3, so distanceX -20 becomes 5 after the
                // sensitivity factor and the sign flip, adding 15. Because toInt truncates, any
                // |distanceX| under 4 adds nothing. Progress moves only after more than one unit
                // has built up, and the preview follows each call.
                override fun onScroll(e1: Float, e2: Float, distanceX: Float, contentWidth: Int) {
                    playbackBottomToolbar.seekBar.apply {
                        totalScrolledProgress += max.toFloat() / contentWidth * (-(distanceX * DRAG_SEEK_SENSITIVE)).toInt()
                        // 前后滑动只更新预览，滑动结束后seekTo
                        if (Math.abs(totalScrolledProgress) > 1) {
                            progress += totalScrolledProgress.toInt()
                            totalScrolledProgress = 0f
                        }
                        showVideoPreview(progress, max)
                    }
                }

                // Records the starting progress for the drag report and hides the class break,
                // holding it hidden until the scroll stops.
                override fun onStartScroll() {
                    userDragging = true
                    playProgressBeforeChanged = playbackBottomToolbar.seekBar.progress

                    roomViewModel?.clazzBreakOperate?.setHoldHide(true)
                    roomViewModel?.dismissClazzBreak()
                }

                // Seeks once, at the end of the gesture, to the progress built up during the
                // scroll. Both reports read playProgressBeforeChanged, so it is reset only after
                // them, and the class break may show again afterwards.
                override fun onStopScroll() {
                    playbackBottomToolbar.seekBar.run {
                        userDragging = false
                        reportDragSpeed(true)
                        dismissPreviewAndSeekTo(progress)
                        PBActionStatistics.getInstance().touchToSeekReport(context, playProgressBeforeChanged, progress)
                        playProgressBeforeChanged = -1
                        notifyComponentEvent(1001, BundlePool.obtain())

                        roomViewModel?.clazzBreakOperate?.setHoldHide(false)
                    }
                }
            })
            setPanelAnimListener(object : ControlPanel.PanelAnimListener {
                override fun onStart(isShow: Boolean) {
                    playbackBottomToolbar.onPanelAnimStart(isShow)
                }

                override fun onEnd(isShow: Boolean) {
                    playbackBottomToolbar.onPanelAnimEnd(isShow)
                }

            })
        }
    }

    /**
     * The new listener is stored in topToolbarActionListener, so later calls to onInitView reuse
     * it rather than creating another.
     */
    private fun getTopToolbarActionListener(): PlaybackTopToolbar.ActionListener {
        return object: PlaybackTopToolbar.ActionListener {
            override fun onMoreToolsAction() {
                this@FlowControllerComponent.clickMenu()
            }

            /**
             * Prefers the activity's back handling when the context is a FragmentActivity;
             * otherwise the context is finished directly.
             */
            override fun onBackAction() {
                Tracker4Flow.clickBack()
                if (context is FragmentActivity) {
                    (context as FragmentActivity).onBackPressed()
                } else {
                    context.finish()
                }
            }

            /**课程目录点击*/
            override fun onCatalogClick() {
                super.onCatalogClick()
                // Asks for the catalog through custom event -60016 with no bundle, then hides the
                // panel.
                requestCustomEvent(-60016, null)
                mControllerPanel.hidePanel()
                Tracker4Flow.reportCatalogClick()
            }

            override fun onKnowledgePointAction() {
                Tracker4Flow.clickKnowledge()
                showKnowLedgeDialog()
            }

            override fun onDotListAction() {
                mControllerPanel.hidePanel()
                showDotListFragment()
            }

            override fun onSegmentChangeAction() {
                showSegmentListFragment()
                mControllerPanel.hidePanel()
                Tracker4Flow.reportSegmentChange()
            }

            /**
             * Pauses playback first, then posts the click time to the shared PBFlowViewModel;
             * observers of backPackViewClick see a fresh value on every click.
             */
            override fun showBackpack() {
                super.showBackpack()
                playOrPause(false, "showBackpack")
                mControllerPanel.hidePanel()
                ViewModelProviders.of(context as FragmentActivity)[PBFlowViewModel::class.java].backPackViewClick.postValue(System.currentTimeMillis())
            }
        }.also { topToolbarActionListener = it }
    }

    /**
     * Built once and cached in bottomToolbarActionListener, like its top counterpart.
     */
    private fun getBottomToolbarActionListener(): PlaybackBottomToolbar.ActionListener {
        return object: PlaybackBottomToolbar.ActionListener {
            override fun onBarrageChanged(enumName: String) {
                // Restarting the panel's auto-hide timer keeps the panel open while the barrage
                // setting is being changed.
                mControllerPanel.resetHidePanelMessage()
                notifyBarrageStatus(enumName)
            }

            override fun onPlayAction(isPlayAction: Boolean) {
                playOrPause(isPlayAction, "button_click")
            }

            /**
             * The popup is created lazily and reused, and a second tap while it is showing just
             * closes it. The playback position is captured at the tap, not at selection, so the
             * mark lands where the user tapped; a position of -1 (no statusGetter) makes any
             * selection a no-op. The panel is held open while the popup shows and released when it
             * is dismissed.
             */
            override fun onMarkAction(view: View) {
                if (dotSelectPopup == null) {
                    dotSelectPopup = context?.let { DotSelectPopup(it) }
                }
                if (dotSelectPopup?.isShowing == true) {
                    dotSelectPopup?.dismiss()
                    return
                }
                Tracker4Flow.clickMark()
                val position = statusGetter?.currentPosition ?: -1
                dotSelectPopup?.run {
                    this.setOnDotSelectListener { type ->
                        if (position >= 0) {
                            addMarkPoint(listOf(type.typeName), "#${type.typeName}", position)
                        }
                    }
                    this.showDotSelectPopup(view)
                    playbackBottomToolbar.setMarkSelectVis(true)
                    mControllerPanel.holdPanelShow()
                    this.setOnDismissListener {
                        playbackBottomToolbar.setMarkSelectVis(false)
                        mControllerPanel.resetHidePanelMessage()
                    }
                }
            }

            /**
             * Hides the panel before requesting the snapshot through -80022, so the toolbars stay
             * out of the picture.
             */
            override fun onScreenshotAction() {
                mControllerPanel.hidePanel()
                notifyComponentEvent(-80022, BundlePool.obtain())
            }

            /**
             * A missing missionPointId is reported as an empty string.
             */
            override fun onKnowledgeToolClick(point: PointInfoDTO) {
                Tracker4Flow.clickKnowledgeTool(point.missionPointId ?: "", point.name)
                showKnowLedgeDialog()
            }

            override fun onDefinitionAction() {
                mControllerPanel.hidePanel()
                val dialog = PlayDefinitionDialog()
                context.showDialogFragment(dialog, "PlayDefinitionDialog")
            }

            override fun onChatAction() {
                mControllerPanel.hidePanel()
                notifyComponentEvent(-80048, Bundle())
            }

            override fun onAiNoteAction() {
               notifyComponentEvent(-80052, Bundle())
            }

            /**
             * The dialog receives the current speed's ordinal so it can mark it, and its callback
             * goes through onPlaySpeedSelected, which updates the toolbar, the player and the
             * other components together.
             */
            override fun onSpeedAction() {
                mControllerPanel.hidePanel()
                val dialog = PlaySpeedDialog()
                val args = Bundle()
                args.putInt("playSpeedOrdinal", playbackBottomToolbar.getPlaySpeed().ordinal)
                dialog.arguments = args
                dialog.setSpeedSelectedCallback { playSpeed ->
                    onPlaySpeedSelected(playSpeed)
                }
                context.showDialogFragment(dialog, "PlaySpeedDialog")
            }
        }.also { bottomToolbarActionListener = it }
    }

    /**
     * Live changes from the user only refresh the preview; the actual seek happens once, in
     * onStopTrackingTouch. The panel is held open during the drag and its hide timer restarts
     * afterwards.
     */
    private fun setupSeekBar(seekBar: FlowSeekBar) {
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekbar: SeekBar, progress: Int, formuser: Boolean) {
                if (formuser) {
                    // 拖动中实时更新预览
                    this@FlowControllerComponent.showVideoPreview(seekbar.progress, seekbar.max)
                }
            }

            override fun onStartTrackingTouch(seekbar: SeekBar) {
                mControllerPanel.holdPanelShow()
                playProgressBeforeChanged = seekbar.progress
                userDragging = true
            }

            override fun onStopTrackingTouch(seekbar: SeekBar) {
                mControllerPanel.resetHidePanelMessage()
                reportDragSpeed(false)
                userDragging = false
                dismissPreviewAndSeekTo(seekbar.progress)
                notifyComponentEvent(1001, BundlePool.obtain())
                // Must come before the reset to -1 on the next line, because it reports the jump
                // measured from the stored start position.
                PBActionStatistics.getInstance().touchToSeekReport(context, playProgressBeforeChanged, seekbar.progress)
                playProgressBeforeChanged = -1
            }

        })
        seekBar.setMarkPointClickListener(object : FlowSeekBar.MarkPointClickListener {
            // A null type is replaced with "" before tracking, so the tracker never gets null. The
            // preview URL is looked up with check set, so a fallback name is built even without a
            // snapshot index. The preview offers two actions: seek to the mark's second, or delete
            // the mark.
            override fun onMarkPointClick(markPointModel: PBDotModel) {
                val bindUrl = binarySearchPreviewUrl(markPointModel.second, true).orEmpty()
                if (markPointModel.type == null) markPointModel.type = ""
                Tracker4Flow.clickProgressMark(markPointModel.type)
                requestQuizStatus(markPointModel)
                mControllerPanel.holdPanelShow()
                playbackPreView.showMarkPointPreviewWithAction(markPointModel, bindUrl, seekBar.max,
                        { seekTo(markPointModel.second) },
                        { deleteMarkPoint(markPointModel) })
            }
        })
    }


    /**
     * Does nothing unless the context is a FragmentActivity; in that case the three view models
     * stay null and every later call made through them is skipped. Callbacks are assigned into
     * PBRoomViewModel, so a second call would replace them, while the LiveData observers are tied
     * to the activity's lifecycle.
     */
    private fun setupViewModel() {
        if ((context is FragmentActivity)) {
            flowViewModel = ViewModelProviders.of(context as FragmentActivity).get(PBFlowViewModel::class.java)
            roomViewModel = ViewModelProviders.of(context as FragmentActivity).get(PBRoomViewModel::class.java)
            baseUIViewModel = ViewModelProviders.of(context as FragmentActivity).get(BaseUIViewModel::class.java)
            // Pressing the break view's action seeks past the break and then resumes playback.
            roomViewModel?.showClazzBreakShow = { breakInfo: LPRoomRecessListModel.LPRecessModel ->
                clazzBreakView.showClassBreak(breakInfo) {
                    requestClassBreak(it)
                    playOrPause(true, "btn")
                }
            }
            roomViewModel?.dismissClazzBreakShow = {
                clazzBreakView.dismissClazzBreak()
            }

            roomViewModel?.chatDisplayOperate?.onChatDisplaySingleTapUp = {
                mControllerPanel.changePanel()
            }
            flowViewModel?.backPackSupport?.observe(context as FragmentActivity) { b ->
                setBackpackOpen(b)
            }
            flowViewModel?.backPackClose?.observe((context as FragmentActivity)) { b ->
                if (b == true) {
                    notifyComponentEvent(-80001, BundlePool.obtain())
                }
            }

            // Shortcuts are handled only when a hardware keyboard is detected and the action is
            // marked for dispatch. Both mark shortcuts use the current position and do nothing
            // when it is -1.
            baseUIViewModel?.keyboardAction?.observe(context as FragmentActivity) {
                if (baseUIViewModel?.keyboardDetect?.hasKeyboard() != true) return@observe
                if (!it.isDispatch) return@observe

                when (it) {
                    KeyboardAction.Screenshot -> {
                        mControllerPanel.hidePanel()
                        notifyComponentEvent(-80022, BundlePool.obtain())
                    }
                    KeyboardAction.MarkKeyPoint -> {
                        val position = statusGetter?.currentPosition ?: -1
                        if (position >= 0) {
                            addMarkPoint(listOf(DotSelectType.KEYNOTE.typeName), "#${ DotSelectType.KEYNOTE.typeName}", position)
                        }
                    }
                    KeyboardAction.MarkQuestion -> {
                        val position = statusGetter?.currentPosition ?: -1
                        if (position >= 0) {
                            addMarkPoint(listOf(DotSelectType.QUERY.typeName), "#${ DotSelectType.QUERY.typeName}", position)
                        }
                    }
                    // Flips the stored eye-care state; the toast wording follows the new state,
                    // and the more menu is removed so it does not show the old switch value.
                    KeyboardAction.EyeProtectionMode -> {
                        val ctx = context ?: return@observe

                        val eyeCareOpened = FlowHelper.isEyeCare(ctx)
                        FlowHelper.updateEyeCareState(ctx, !eyeCareOpened)
                        Tracker4Flow.clickEyeCare()

                        ctx.toastCenter(if (!eyeCareOpened) "护眼模式已开启" else "护眼模式已关闭")
                        ctx.removeFragment(MenuMoreDialog.TAG)
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Looks up the snapshot nearest the position without the fallback, so an empty URL is passed
     * through; the time label follows the previewed position.
     */
    private fun showVideoPreview(currentPosition: Int, duration: Int) {
        val bindUrl = binarySearchPreviewUrl(currentPosition, false).orEmpty()
        playbackPreView.showVideoPreview(bindUrl, currentPosition, duration)
        updateVideoTime(currentPosition, duration)
    }

    private fun dismissVideoPreview() {
        playbackPreView.dismiss()
    }

    private fun dismissPreviewAndSeekTo(seekPosition: Int) {
        dismissVideoPreview()
        seekTo(seekPosition)
    }

    /**
     * Switches to the entity number in "string_data", releases the loaded data and clears every
     * mark from the seek bar, so marks from the previous entity do not stay on screen.
     */
    private fun playSwitch(bundle: Bundle?) {
        setEntityNumber(bundle?.getString("string_data"))
        releaseData()
        playbackBottomToolbar.seekBar.clearMarkPoints()
    }

    private fun onPlaySpeedSelected(playSpeed: PlaySpeed) {
        playbackBottomToolbar.setPlaySpeed(playSpeed)
        requestRate(BundlePool.obtain(playSpeed.speedValue))
        // 速率-组件监听事件。
        notifySpeed(playSpeed.speedValue)
    }

    /**
     * A null session stores an empty id; the coin view is then shown only when the id is "0".
     */
    override fun onChangeSession(sessionModel: SessionModel?) {
        super.onChangeSession(sessionModel)

        flowViewModel?.curSessionId = sessionModel?.sessionId.orEmpty()
        updateCoinInTopBar()
    }

    /**
     * Each branch handles one player event code. For -99019 a missing bundle reads as position 0
     * and duration 0, and an I-frame dot found at that position is forwarded through -60009.
     * Playback-state events map only STARTED and PAUSED; any other state leaves the play button
     * unchanged.
     */
    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
        super.onPlayerEvent(eventCode, bundle)
        when (eventCode) {
            -99055 -> {
                playbackBottomToolbar.onFirstFrame()
                context?.let { firstFrameStatistics(it) }
                notifyComponentEvent(1003, BundlePool.obtain())
            }
            -99019 -> {
                val currentPosition: Int = bundle?.getInt("int_arg1") ?: 0
                val duration: Int = bundle?.getInt("int_arg2") ?: 0
                // 如果当前时间点是触发点,执行请求事件
                val dotModel = checkIFrame(currentPosition)
                if (dotModel != null) {
                    LiveLog.record("FlowControllerComponent", "触发进度条IFrame，类型:" + dotModel.type)
                    val args = BundlePool.obtain()
                    args.putSerializable("serializable_data", dotModel)
                    requestCustomEvent(-60009, args)
                }

                if (!userDragging) {
                    // 滚动过程中不更新开始时间
                    updateVideoTime(currentPosition, duration)
                }
                updateSeekBarProgress(currentPosition, duration)

                mKnowLedgeViewModel.updateKnowledgePosition(currentPosition, duration)
                roomViewModel?.updatePosition(currentPosition)

            }
            -99014 -> {
                mKnowLedgeViewModel.onVideoSeekComplete(statusGetter.currentPosition)
            }

            -99031 -> {
                val playState = bundle?.getSerializable("serializable_data")
                if (playState == PlayerStatus.STATE_STARTED) {
                    playbackBottomToolbar.updatePlayStatus(true)
                    mControllerPanel.updateVideoPlayingStatus(true)
                } else if (playState == PlayerStatus.STATE_PAUSED) {
                    playbackBottomToolbar.updatePlayStatus(false)
                    mControllerPanel.updateVideoPlayingStatus(false)
                }
            }

            -80021 -> {
                playSwitch(bundle)
            }

            -80043 -> {
                playbackBottomToolbar.seekBar.showPoint()
            }
        }
    }

    /**
     * Skipped while the screen is being scrolled horizontally or the seek bar is pressed, so
     * player ticks never overwrite a position the user is dragging. The max is reset to the
     * duration on every tick.
     */
    private fun updateSeekBarProgress(currentPosition: Int, duration: Int) {
        if (mControllerPanel.isHorizontalScrolling) {
            return
        }
        playbackBottomToolbar.seekBar.apply {
            // 滚动过程中不更新进度
            if (!isPressed) {
                max = duration
                progress = currentPosition
            }
        }
    }

    private fun updateVideoTime(currentPosition: Int, duration: Int) {
        playbackBottomToolbar.updateVideoTime(currentPosition, duration)
    }

    /**
     * Creates the feedback handler only once and reuses it, but builds a new dialog on every call.
     * The MenuFactory flags are static and are set before the dialog is shown so the menu reads
     * current values. If getCurrentParam returns null, the share and AirPlay arguments are left
     * out and the flags keep their previous values.
     */
    private fun clickMenu() {
        Tracker4Flow.clickMore()
        mControllerPanel.hidePanel()

        mFeedBackImp = mFeedBackImp?: MenuFeedbackImp(statusGetter, this)

        val supportAiSubtitle = flowViewModel?.isSupportSubtitles == true
        MenuFactory.isSupportAISubtitle = supportAiSubtitle

        menuDialog = MenuMoreDialog(selectItemListener)
                    .apply {
                        menuFeedBackListener = mFeedBackImp
                    }.also {
                        // Assigned an empty handler, so the dialog's fallback for a missing
                        // listener does nothing.
                        it.playBackOpenWhenNoListener = { _ -> }
                    }

        menuDialog?.arguments = Bundle().apply {
            this.putSerializable("extra_share_info", getShareInfo())
        }
        getCurrentParam()?.run {
            menuDialog?.arguments?.run {
                putBoolean("menu_share", isShowShare)
                putBoolean("projection_screen", isShowAirPlay)
            }
            MenuFactory.isSupportShare = isShowShare
            MenuFactory.isSupportAirPlay = isShowAirPlay
            MenuFactory.isSupportAutoPlay = isSupportAutoPlay
        }
        menuDialog?.let {
            context.showDialogFragment(it, MenuMoreDialog.TAG)
        }
    }

    /**
     * The fragment clears its own reference when it is dismissed; the success callbacks below use
     * that reference to decide whether to refresh the list.
     */
    private fun showDotListFragment() {
        Tracker4Flow.clickDotList()
        val fragment = DotListDialogFragment()
            .apply {
                dotHandleAction = (object : DotInfoAdapter.DotHandleAction {
                    override fun editDot(dotModel: IDotModel) {
                        showAddCustomDot(dotModel)
                        Tracker4Flow.clickDotEdit()
                    }

                    override fun deleteDot(dotModel: IDotModel) {
                        deleteDotSure(dotModel)
                        Tracker4Flow.clickDotDelete()
                    }

                    // Seeks, resumes playback and closes the dialog, allowing state loss so it can
                    // close even after the activity has saved its state.
                    override fun clickDot(dotModel: IDotModel) {
                        seekTo(dotModel.second)
                        requestPlay(BundlePool.obtain())
                        Tracker4Flow.clickDotPlay()
                        dotListDialogFragment?.dismissAllowingStateLoss()
                    }

                    override fun providePreviewUrl(second: Int) = binarySearchPreviewUrl(second, true).orEmpty()

                })
                dotList = generateShowDotList()
                onDismissListener = {
                    dotListDialogFragment = null
                }
            }
        dotListDialogFragment = fragment
        showDialogFragment(context, fragment)
    }

    /**
     * Returns the empty list as it is; otherwise the dialog gets the results of deepCopy rather
     * than the presenter's own dot objects.
     */
    private fun generateShowDotList(): List<IDotModel> {
        val stuDotList = presenter?.getStuDotList() ?: emptyList()
        if (stuDotList.isEmpty()) return stuDotList
        return stuDotList.map { it.deepCopy() }
    }

    /**
     * Requires a network, an Activity context and a page that passes checkPageSafe before asking.
     * Only confirmed PBDotModel dots are deleted; any other IDotModel is ignored even after a
     * confirm.
     */
    private fun deleteDotSure(dotModel: IDotModel) {
        if (!checkNetWork()) return

        if (context !is Activity) return
        if (!checkPageSafe(context)) return

        val dialog = CommonDialog.show(context,
                context.getString(R.string.dialog_tips),
                context.getString(R.string.live_str_delete_dot),
                R.string.live_str_sure,
                R.string.live_str_cancel) { type ->
            if (CommonDialog.CommonDialogClickType.Ok == type) {
                if (dotModel is PBDotModel) {
                    deleteMarkPoint(markPoint = dotModel)
                    Tracker4Flow.clickDotDeleteSure()
                }
            } else {
                Tracker4Flow.clickDotDeleteCancel()
            }
        }
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    /**
     * Sends the delete only when the network check passes.
     */
    private fun deleteMarkPoint(markPoint: PBDotModel) {
        if (checkNetWork()) {
            deletePoint(markPoint, true, null)
        }
    }

    private fun showKnowLedgeDialog() {
        mControllerPanel.hidePanel()
        context.showDialogFragment(KnowLedgeDialog(), "KnowLedgeDialog")
    }

    /**
     * With no dot given, a new mark is placed at the current position (or -1 without
     * statusGetter); with a dot, its second and content are edited, and saving is then sent in
     * edit mode. Any earlier fragment with the same tag is removed first, so only one add dialog
     * exists at a time.
     */
    private fun showAddCustomDot(iDotModel: IDotModel? = null) {
        if (!checkNetWork()) return

        val second = iDotModel?.second ?: statusGetter?.currentPosition ?: -1
        val content = iDotModel?.content.orEmpty()
        val fragment = FlowAddDotFragment.newInstance(content).apply {
            searchLabel = { labelInfo, firstQuery ->
                startQueryLabels(labelInfo, firstQuery)
            }
            saveDotInfo = { labels, dotContent ->
                addMarkPoint(labels, dotContent, second, iDotModel != null)
            }
            onDismissListener = {
                addDotFragment = null
            }
        }
        addDotFragment = fragment
        val tag = FlowAddDotFragment::class.java.simpleName + FlowControllerComponent::class.java.simpleName
        context.removeFragment(tag)
        context.showDialogFragment(fragment, tag)
    }

    /**
     * The dot is created at the current position, and second replaces that position only when it
     * is above 0, so 0 or -1 keep the current position. Labels go into a JSON array, and the
     * wrapper's entity number is the video id for entityType "2", as in the teacher-dot request.
     */
    private fun addMarkPoint(labels: List<String>, content: String, second: Int, editMode: Boolean = false) {
        if (!checkNetWork()) return

        statusGetter?.customInfo?.run {
            createDotPure("自定义", statusGetter.currentPosition, "0", 0, false)?.let {
                val jsonLabels = JsonArray()
                labels.forEach { label -> jsonLabels.add(label) }
                it.labels = jsonLabels
                if (second > 0) {
                    it.second = second
                }
                it.content = content

                val number = if ("2" == entityType) videoId else entityNumber
                val wrapper = DotModelWrapper(if (editMode) DotModelWrapper.OperateMode.EDIT else DotModelWrapper.OperateMode.ADD).apply {
                    this.setUserNumber(this@run.userNumber)
                    this.setSessionId(this@run.sessionId)
                    this.setEntityType(this@run.entityType)
                    this.setEntityNumber(number)
                    this.setDotModel(it)
                }
                addDot(wrapper)
            }
        }
    }

    /**
     * Needs both a network and a page that passes checkPageSafe; no request is made without
     * customInfo.
     */
    private fun startQueryLabels(labelInfo: String, firstQuery: Boolean) {
        if (!checkNetWork()) return
        if (!checkPageSafe(context)) return

        statusGetter?.customInfo?.run {
            queryLabels(userNumber,labelInfo, "", firstQuery)
        }
    }


    /**
     * Results are dropped when the add-dot dialog is gone or not attached. An empty result on the
     * first query is replaced with the KEYNOTE and QUERY labels, so the dialog always offers
     * something at first; later empty results are shown as empty.
     */
    override fun queryLabelsSuccess(labels: List<String>, firstQuery: Boolean) {
        if (addDotFragment == null) return
        if (addDotFragment?.isAdded != true) return

        if (labels.isNotEmpty() || !firstQuery) {
            addDotFragment?.updateLabels(labels)
        } else {
            addDotFragment?.updateLabels(listOf(DotSelectType.KEYNOTE.typeName, DotSelectType.QUERY.typeName))
        }
    }

    override fun onTakeSnapshotResult(bitmap: Bitmap?) {
        super.onTakeSnapshotResult(bitmap)
        if (bitmap != null) {
            trySaveScreenshotWithAnimation(bitmap)
        } else {
            context.toastCenter(R.string.flow_screenshot_failed)
        }
    }

    /**
     * In the chat-cover layout the saved image is cropped to the PPT rectangle's size, clamped to
     * the bitmap, and always taken from the top-left corner. For example, a rect 800 by 450 on a
     * 1080 by 600 bitmap keeps the region (0,0)-(800,450), and a zero-sized rect keeps the full
     * bitmap. The animation and sound run only after the album save reports success.
     */
    private fun trySaveScreenshotWithAnimation(fullBitmap: Bitmap) {
        Tracker4Flow.clickSnapshot(true)
        val context = context
        if (context !is Activity)
            return
        var realBitmap = fullBitmap
        flowViewModel?.pptRect?.takeIf {
            layoutCategory.isChatCover()
        }?.let { pptRect ->
            val cloudscreenshot_width = pptRect.width().coerceAtMost(fullBitmap.width)
            val cloudscreenshot_height = pptRect.height().coerceAtMost(fullBitmap.height)
            if (cloudscreenshot_width > 0 && cloudscreenshot_height > 0) {
                val cropedScreenshot = BitmapUtil.cropBitmap(fullBitmap, 0, 0, cloudscreenshot_width, cloudscreenshot_height)
                realBitmap = cropedScreenshot
            }
        }
        val bitmap = realBitmap
        imageOption.operateCallback = (object : ImageOperateCallback {
            override fun operateFailNoPermission() {
                Tracker4Flow.clickSnapshot(false)
            }

            override fun operateSuccess(filePath: String?) {
                // 截图动画
                playbackScreenshotPreview.runScreenshotAnimation(bitmap)

                // 截图声音
                if (isSnapShotVoiceOpen(this@FlowControllerComponent.context)) {
                    playAssetsVoice(this@FlowControllerComponent.context, "snap_shot.mp3")
                }
            }
        })
        liveSaveToAlbum(context, bitmap, imageOption)
    }

    /**
     * Holds the panel open and passes the chosen entity number and session id, both as strings, to
     * other components through -80045.
     */
    override fun doPlayGTSelect(entityNumber: String?, sessionId: Int) {
        super.doPlayGTSelect(entityNumber, sessionId)
        mControllerPanel.holdPanelShow()
        val data = Bundle()
        data.putString("string_data", entityNumber)
        data.putString("string_data1", sessionId.toString())
        notifyComponentEvent(-80045, data)
    }

    /**
     * After this, code that reads flowViewModel skips its work; for example, the coin view is then
     * hidden, because a null session id is never "0".
     */
    override fun destroy() {
        super.destroy()
        flowViewModel = null
    }

    /**
     * The presenter must be bound to the dialog before it is shown, so the dialog has it when it
     * starts.
     */
    fun showFeedBackInput(type: LPConstants.InputType, msg: String) {
        val dialog = PBKeyboardInputDotDialogFragment()
        val presenter = PBKeyboardInputPresenter(dialog)
        val args = Bundle()
        args.putSerializable("input_type", type)
        args.putString("input_msg", msg)
        dialog.arguments = args
        bindVP(dialog, presenter)

        showDialogFragment(context, dialog)
    }

    fun saveKeyBoardInput(type: LPConstants.InputType?, msg: String) {

    }

    /**
     * The panel-visibility helpers below pass straight to mControllerPanel, so callers outside
     * this class can drive it.
     */
    fun showPanelIfNeed() {
        mControllerPanel.showPanelIfNeed()
    }

    override fun hidePanelIfNeed() {
        mControllerPanel.hidePanelIfNeed()
    }
    fun holdPanelShow() {
        mControllerPanel.holdPanelShow()
    }

    /** The video has played to its end: the control panel shows and stays, for a replay or another section. */
    fun onPlayComplete() {
        mControllerPanel.showPanelIfNeed()
        mControllerPanel.holdPanelShow()
    }
    fun resetHidePanelMessage() {
        mControllerPanel.resetHidePanelMessage()
    }
    fun isPanelShow() = mControllerPanel.isPanelShow

    fun hideChatActionIcon() {
        playbackBottomToolbar.hideChatActionIcon()
    }

    /**
     * Event -80050 updates the chat button: when before_chat_status is set, chat_status sets its
     * visibility, otherwise it sets whether chat is expanded. A positive adjust_video_width limits
     * the panel's cover area to that width and the view's measured height.
     */
    override fun onComponentEvent(eventCode: Int, bundle: Bundle?) {
        when (eventCode) {
            -80050 -> {
                if (bundle?.getBoolean("before_chat_status") == true) {
                    playbackBottomToolbar.setChatVis(bundle?.getBoolean("chat_status"))
                } else {
                    playbackBottomToolbar.setChatViewExpanded(bundle?.getBoolean("chat_status") == true)
                }
                val adjustWidth = bundle?.getInt("adjust_video_width", 0) ?: 0
                if (adjustWidth > 0) {
                    mControllerPanel.setOffCoverRect(Rect(0, 0, adjustWidth, view.measuredHeight))
                }
            }
            // 屏幕手势，单点列表显示隐藏控制
            -80046 -> {
                mControllerPanel.changePanel()
            }
            -80044 -> {
                clickMenu()
            }
            -80012 -> {
                Tracker4Flow.clickBack()
            }
            -60006 -> {
                // A missing type reaches saveKeyBoardInput as null, and a missing message as an
                // empty string.
                val type = bundle?.getSerializable("int_arg1") as LPConstants.InputType?
                saveKeyBoardInput(type, bundle?.getString("int_arg2") ?: "")
            }
            -60005 -> {
                val type = bundle?.getSerializable("int_arg1") as LPConstants.InputType
                showFeedBackInput(type, bundle?.getString("int_arg2") ?: "")
            }
            1002 -> {
                // Seeks only when the position lies between 0 and the player's duration inclusive;
                // without a player the duration reads as 0, so only position 0 passes and the seek
                // call is skipped by the safe call. The toast text is set on ToastMode.Seek just
                // before it is shown.
                val seekPosition = bundle?.getInt("seekPosition", -1) ?: -1
                if (seekPosition >= 0) {
                    if (seekPosition <= (ZenbeRixPlayBackEngine.getInstance().player?.duration ?: 0)) {
                        ZenbeRixPlayBackEngine.getInstance().player?.seek(seekPosition)
                        // 显示正在跳转到的时间点
                        ToastMode.Seek.remindText = seekPosition.videoTimeFormatAuto
                        toastView.showToast(ToastMode.Seek)
                    }
                }
            }
        }
    }

    /**
     * The success toast always shows, but the open list is rebuilt only after an edit and only
     * while the dialog is attached and visible.
     */
    override fun incrementAddDotSuccess(wrapper: DotModelWrapper?) {
        context.toastCenter(R.string.mark_point_succees)
        if (wrapper?.operateMode == DotModelWrapper.OperateMode.EDIT && isDotListDialogCanUse()) {
            dotListDialogFragment?.updateDotList(generateShowDotList())
        }
    }

    /**
     * True only when the dot-list fragment is attached and its dialog is on screen; updating it
     * otherwise could touch a dialog that is gone.
     */
    private fun isDotListDialogCanUse(): Boolean {
        if (dotListDialogFragment?.isAdded == true
                        && dotListDialogFragment?.dialog?.isShowing == true) {
            return true
        }
        return false
    }

    /**
     * No toast is shown without a wrapper and dot model, and the list refresh also needs the page
     * to pass checkPageSafe and the dialog to be visible.
     */
    override fun incrementDeleteDotSuccess(wrapper: DotModelWrapper?) {
        if (wrapper == null || wrapper.dotModel == null) return
        context.toastCenter(R.string.flow_playback_del_tag_success)
        if (!checkPageSafe(context)) return
        if (isDotListDialogCanUse()) {
            dotListDialogFragment?.updateDotList(generateShowDotList())
        }
    }

    override fun incrementDeleteDotFail() {
        LiveLog.record(TAG, "标记删除失败")
        context.toastCenter(R.string.flow_playback_del_tag_failed)
    }

    /**
     * Teacher dots are filtered to the types SupportDotType accepts and added to the existing
     * marks; student dots are added unfiltered; notifyAllDotList replaces all marks with the
     * filtered list.
     */
    override fun notifyTeaDotList(dotList: MutableList<PBDotModel>?) {
        super.notifyTeaDotList(dotList)
        dotList?.let {
            val supportList = it.filter { model -> SupportDotType.isSupport(model.type) }
            playbackBottomToolbar.seekBar.addMarkPoint(supportList)
        }
    }

    override fun notifyStuDotList(dotList: MutableList<PBDotModel>?) {
        super.notifyStuDotList(dotList)
        dotList?.let {
            playbackBottomToolbar.seekBar.addMarkPoint(it)
        }
    }

    override fun notifyAllDotList(dotList: MutableList<PBDotModel>?) {
        super.notifyAllDotList(dotList)
        dotList?.let {
            val supportList = it.filter { model -> SupportDotType.isSupport(model.type) }
            playbackBottomToolbar.seekBar.setMarkPoints(supportList)
        }
    }

    /**
     * Only survey or interactive dots ask for quiz status: the preview's old status is cleared
     * first, then -60013 carries the dot.
     */
    private fun requestQuizStatus(dotModel: PBDotModel) {
        if (SupportDotType.isSurveyOrInteractive(dotModel.type)) {
            playbackPreView.clearQuizStatus()
            val data = BundlePool.obtain()
            data.putSerializable("serializable_data", dotModel)
            requestCustomEvent(-60013, data)
        }
    }

    /**
     * Builds a snapshot URL from a prefix (customInfo's, else getSnapShotPrefix) and a sorted
     * index of numeric strings. A position below the first entry uses the first, above the last
     * uses the last, and otherwise the search returns the entry after the interval holding the
     * position: with index 0,10,20,30 a position of 15 gives "20". A position equal to the last
     * entry ends with an empty suffix, so null. A non-numeric entry also gives an empty suffix.
     * With no index, a name is built only when check is true. No prefix or no customInfo returns
     * null.
     */
    private fun binarySearchPreviewUrl(position: Int, check: Boolean): String? {

        statusGetter?.customInfo?.run {
            val prefix = if (snapshotPrefix.isNullOrBlank()) {
                getSnapShotPrefix()
            } else {
                snapshotPrefix
            }
            val indexArray = snapshotIndex
            if (prefix.isNullOrBlank()) return null

            return if (indexArray != null && indexArray.isNotEmpty()) {
               val suffix = try {
                   var high = indexArray.size - 1
                   var low = 0
                   if (position < indexArray[low].toInt()) {
                       indexArray[low]
                   } else if (position > indexArray[high].toInt()) {
                       indexArray[high]
                   } else {
                       var result = ""
                       var mid : Int
                       while (low < high) {
                           mid = (low + high) / 2
                           if (position >= indexArray[mid].toInt() && position < indexArray[mid + 1].toInt()) {
                               result = indexArray[mid + 1]
                               break
                           } else if (position < indexArray[mid].toInt()) {
                               high = mid
                           } else if (mid == high - 1) {
                               break
                           } else {
                               low = mid
                           }
                       }
                       result
                   }
               } catch (e: NumberFormatException) { ""}
               // 关键帧地址为空或空白时不返回地址
                if (suffix.isNotBlank()) prefix + suffix + ".jpg" + layoutCategory.appendCrop() else null
            } else {
                if (check) prefix + transformPreviewUrlName(position) + ".jpg" else null
            }
        }
        return null
    }


    /**
     * Every touch on the component's view goes to the panel's gesture interceptor, whose result
     * decides whether the event is consumed.
     */
    override fun onViewMeasuredOver() {
        super.onViewMeasuredOver()

        component.view.setOnTouchListener { v, event ->
            mControllerPanel.registerGestureInterceptor(event, v)
        }

        updateCoinInTopBar()
    }

    /**
     * Shows the coin view only when the current session id is exactly "0".
     */
    private fun updateCoinInTopBar() {
        val isCourse = flowViewModel?.curSessionId == "0"
        trackPB("updateCoinInTopBar:" + isCourse)
        playbackTopToolbar.showCoinViewIfSupport(isCourse)
    }

    /**
     * Passes the barrage state's enum name to other components through -80047.
     */
    private fun notifyBarrageStatus(statusName: String) {
        val data = Bundle()
        data.putString("barrage_status", statusName)
        notifyComponentEvent(-80047, data)
    }

    override fun setBackpackOpen(isOpen: Boolean) {
        super.setBackpackOpen(isOpen)
        playbackTopToolbar.setBackpackOpen(isOpen)
    }

    /**
     * Ignored unless both the dot and its status are present.
     */
    override fun setPointContentStatus(pbDotModel: PBDotModel?, pointStatus: PBConstants.PointStatus?) {
        if (pbDotModel == null || pointStatus == null) return

        playbackPreView.notifyDotStatus(pbDotModel, pointStatus)
    }


    override fun setCatalogVisibility(isShow: Boolean) {
        super.setCatalogVisibility(isShow)
        playbackTopToolbar.setTvCatalogVisibility(isShow)
    }

    /**
     * Empty by default; subclasses override it. With no argument it reads statusGetter.customInfo.
     */
    @JvmOverloads
    open fun updateCoinCount(videoInfo: CustomParams? = statusGetter.customInfo) {}

    override fun changeDNDStatus(isOpen: Boolean) {

    }

    override fun displaySpeed(): PlaySpeed = playbackBottomToolbar.getPlaySpeed()

    /**
     * The seek bar's progress, which while dragging is the dragged position rather than the
     * player's.
     */
    override val curProgress: Int get() = playbackBottomToolbar.seekBar.progress

    /**
     * Null by default; clickMenu puts whatever it returns into the menu's arguments as
     * "extra_share_info".
     */
    open fun getShareInfo(): Serializable? = null

    /**
     * Registers with the superclass and also keeps a local copy for forwarding panel gestures;
     * adding the same listener twice means it is notified twice.
     */
    override fun addControllerGestureListener(controllerGestureListener: ControllerGestureListener) {
        super.addControllerGestureListener(controllerGestureListener)
        this.controllerGestureListeners.add(controllerGestureListener)
    }
}
