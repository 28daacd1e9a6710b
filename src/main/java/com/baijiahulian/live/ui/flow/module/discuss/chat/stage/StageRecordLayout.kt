/*
 * Renders the local user's own stage window: a tip label, the camera preview and the logic that
 * chooses whether this user's audio and video are published. bindModel goes through bindRecord,
 * which shows or hides the view and reuses or creates the recorder preview. It then sets the tip
 * and drives publishAudioVideo and preview start and stop from the model's flags and the mute
 * state. updateMedia and updateMuteStateChange recompute the same publish flags for narrower
 * changes, so all three must agree on when audio and video go out. Observers on the hosting
 * activity update the tip text and add stage coins.
 */
package com.baijiahulian.live.ui.flow.module.discuss.chat.stage

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.flow.business.LiveRoomInteractiveViewModel
import com.baijiahulian.live.ui.flow.business.LiveRoomViewModel
import com.baijiahulian.live.ui.flow.business.NoticeCoinType
import com.baijiahulian.live.ui.flow.module.discuss.chat.stage.model.StageModel
import com.baijiahulian.live.ui.flow.module.discuss.chat.stage.model.StageStreamChange
import com.baijiahulian.live.ui.flow.module.discuss.chat.stage.model.StreamMuteStateChange
import com.baijiahulian.live.ui.flow.util.ext.toastCenter
import com.baijiahulian.live.ui.flow.utils.ext.getDp
import com.baijiahulian.live.ui.logic.trackFlow
import com.baijiahulian.live.ui.teamwork.teammates.OperateBeautyPopup
import com.valravia.android.zenberix.common.support.tracker.Tracker4Flow
import com.valravia.android.zenberix_basesdk.util.safeClickListener
import com.zenberix.livecore.context.LPConstants
import com.zenberix.livecore.utils.InjectControl
import com.zenberix.livecore.wrapper.LPPlayerType
import com.zenberix.livecore.wrapper.impl.LPRecorderView

private const val STAGE_RECORD_TAG_VALUE = "stageRecordTag"

/*
 * StageRecordLayout
 *
 * 录制占位
 */
class StageRecordLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : StageBasicLayout(context, attrs, defStyleAttr) {

    private val stageTipView: StageTipView
    private var offStagePopup: OffStagePopup? = null
    /**
     * True while the beauty popup counts as open, so that a second tap closes it instead of
     * reopening it.
     */
    private var operateCameraPopupHolder = false
    private var operateBeautyPopup: OperateBeautyPopup? = null
    /**
     * Local toggle state; it is only flipped here and is not read back from the room.
     */
    private var isBeautyOn: Boolean = false

    /**
     * Both view models are filled in by addListener only when the context is a FragmentActivity;
     * otherwise they stay null and every call through them does nothing.
     */
    private var roomViewModel: LiveRoomViewModel? = null
    private var roomInteractiveViewModel: LiveRoomInteractiveViewModel? = null

    init {
        stageTipView = StageTipView(context)
        stageTipView.id = R.id.stage_record_tips
        stageTipView.safeClickListener {
            showOffStagePopup()
        }
        // The tip is pinned to the top-start corner of the container.
        containerCL.addView(stageTipView, ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        })

        containerCL.safeClickListener {
            // The beauty popup is offered only off PPT, when beauty is supported and the room runs
            // the XStream engine; every other tap asks the room to change panel.
            if (bindModel?.stageStatus != StageStatus.ON_PPT
                && InjectControl.supportBeauty
                && roomViewModel?.liveRoom?.roomEngineType == LPPlayerType.XStream_SDK // 支持美颜
            ) {
                // The popup is built on first use and reused; toggling beauty flips isBeautyOn,
                // forwards it to the room and closes the popup.
                if (operateBeautyPopup == null) {
                    operateBeautyPopup = OperateBeautyPopup(context).apply {
                        beautyOperateCallback = {
                            isBeautyOn = isBeautyOn.not()
                            roomViewModel?.liveRoom?.handleBeauty(isBeautyOn)
                            operateBeautyPopup?.dismiss()
                        }
                        setOnDismissListener {
                            // The flag is cleared 100 ms after dismissal, so a tap that dismisses
                            // the popup still sees true and does not reopen it.
                            containerCL.postDelayed({ operateCameraPopupHolder = false }, 100)
                        }
                    }
                }
                if (!operateCameraPopupHolder) {
                    operateCameraPopupHolder = true
                    operateBeautyPopup?.bindData(isBeautyOn)
                    // Example: a 300 dp wide container gives an x offset of (300 - 160) / 2 = 70
                    // dp, which centers a 160 dp popup. The negative y offset lifts it to overlap
                    // the lower half of the container.
                    operateBeautyPopup?.showAsDropDown(containerCL,
                        (containerCL.width - 160.getDp()) / 2, -containerCL.height / 2)
                } else {
                    operateCameraPopupHolder = false
                }
            } else {
                roomViewModel?.changePanel()
            }
        }

        addListener()
    }

    private fun addListener() {
        if (context is FragmentActivity) {
            // Observed with the activity as owner, so the tip keeps tracking self media changes
            // until the activity is destroyed.
            stageViewModel?.selfMediaChange
                ?.observe(context as FragmentActivity) {
                    setTipStyle(it.stageStatus)
                }
            if (roomInteractiveViewModel == null) {
                roomInteractiveViewModel = ViewModelProviders.of((context as FragmentActivity))
                    .get(LiveRoomInteractiveViewModel::class.java)
            }
            if (roomViewModel == null) {
                roomViewModel = ViewModelProviders.of((context as FragmentActivity))
                    .get(LiveRoomViewModel::class.java)
            }
            // Coins are added only while this view sits in a StagePPTLayout and the notice is a
            // stage notice; marking isHandle stops it being counted twice.
            roomInteractiveViewModel?.selfNoticeCoin?.observe(context as FragmentActivity) {
                if (it.isHandle) return@observe
                if (parent is StagePPTLayout && it.type == NoticeCoinType.Stage.type) {
                    addCoin(it.coinCount)
                    roomViewModel?.updateCoinCount()
                    it.isHandle = true
                }
            }
        }
    }

    private fun bindRecord(model: StageModel) {
        // Hidden views become INVISIBLE, not GONE, so they keep their space in the layout.
        if (isVisStreamLayout(model.stageStatus)) {
            visibility = View.VISIBLE

            // When the recorder's preview lacks the stage tag, the current videoView is detached
            // from wherever it sits before addVideoView re-adds it to the container.
            if (stageViewModel?.isOptimizeStageRecord() == true && videoView?.parent != containerCL) {
                trackFlow("bindRecord-addVideoView-${model.stageStatus}")
                val previewContent = stageViewModel?.recorder?.preview?.getTag(R.id.stage_record_preview)
                if (previewContent != "stageRecordTag") {
                    (videoView?.parent as? ViewGroup)?.removeView(videoView)
                    trackFlow("bindRecord-removeVideoView-error")
                }
                addVideoView()
            }

            val videoView = videoView

            stageViewModel?.recorder?.let {
                // Only an LPRecorderView is handed to the recorder as its preview; a view of any
                // other type leaves the recorder untouched.
                if (videoView is LPRecorderView) {
                    // recorder的preview控件改变，需要重启预览
                    if (it.preview != videoView && it.isCameraOn) {
                        it.stopPreview()
                    }
                    it.preview = videoView
                }
            }

            setVideoOnStyle(model.videoOn)

            // The tip size follows the model's stageSize only when one is set.
            model.stageSize?.run {
                stageTipView.changeToSmallTip(smallTip)
            }
            notifyStreamChange(model)

            // 更新推流 参数
            if (isStageOn(model.stageStatus).not()) {  // 非上台状态，不会turnOnMic
                // 仅预览状态，不采集stage相关流
                stageViewModel?.publishAudioVideo(false, model.videoOn.and(stageViewModel?.isAutoStageRecord() == true))
            } else { // 上台状态，根据静音状态更改
                // audioMute() or videoMute() returning null counts as unmuted. Example off stage:
                // videoOn true with auto stage record gives (false, true); audio is never
                // published off stage.
                stageViewModel?.publishAudioVideo(model.audioOn && audioMute() != true, model.videoOn && videoMute() != true)
            }

            // 预览
            if (model.videoOn && stageViewModel?.recorder?.isCameraOn == false) {
                stageViewModel?.recorder?.startPreview()
            } else if (model.videoOn.not() && stageViewModel?.recorder?.isCameraOn == true) {
                stageViewModel?.recorder?.stopPreview()
            }
        } else {
            visibility = View.INVISIBLE
        }
    }

    /**
     * Only ever starts the camera preview; it never stops it.
     */
    private fun handleVideoPreview(model: StageModel) {
        if (model.videoOn && stageViewModel?.recorder?.isCameraOn == false) {
            stageViewModel?.recorder?.startPreview()
        }
    }

    private fun setTipStyle(stageStatus: StageStatus) {
        when (stageStatus) {
            StageStatus.ON_STAGE, StageStatus.ON_PPT -> {
                stageTipView.setTipTitle("我")
                stageTipView.setMarkVis(false)
            }
            StageStatus.OFF_STAGE -> {
                stageTipView.setTipTitle("我未上台")
                stageTipView.setMarkVis(true)
            }
            else -> {
            }
        }
    }

    /**
     * 展示标记说明窗
     */
    private fun showOffStagePopup() {
        // The popup is created once and reused, and its arrow offset is refreshed on every show to
        // follow the tip's mark.
        if (!stageTipView.canShowMark()) return
        Tracker4Flow.reportOffStageMark()

        if (offStagePopup == null) {
            offStagePopup = OffStagePopup(context)
        }
        offStagePopup?.updateArrowOffset(stageTipView.getMarkOffset())
        offStagePopup?.showAsDropDown(stageTipView)
    }

    override fun bindModel(model: StageModel) {
        bindRecord(model)
    }

    /**
     * The recorder's preview is reused only when the stage-record optimization is on and the
     * preview carries the stage tag. It is detached from its old parent first, since a view can
     * have only one parent.
     */
    override fun generateVideoView(): View? {
        // stage对应的view优先复用recorderView的preview
        val renderer = stageViewModel?.recorder?.preview

        if (stageViewModel?.isOptimizeStageRecord() == true && renderer != null) { // 尝试复用preview
            val previewContent = renderer.getTag(R.id.stage_record_preview)
            if (previewContent == "stageRecordTag") {
                (renderer.parent as? ViewGroup)?.removeView(renderer)
                trackFlow("generateVideoView - 复用preview")
                return renderer
            }
        }

        // 直接创建全新的renderer
        val lpView = LPRecorderView(context)
        lpView.setViewType(LPConstants.LPVideoViewType.SURFACE_VIEW)
        // The tag is what later calls check to recognize this view as a reusable stage preview.
        lpView.setTag(R.id.stage_record_preview, "stageRecordTag")

        // Makes this SurfaceView draw above other surface views in the window.
        lpView.setZOrderMediaOverlay(true)
        trackFlow("generateVideoView - 新建videoView")
        return lpView
    }

    /**
     * Audio and video are checked separately, so one change can show two toasts; a null mute value
     * shows none.
     */
    override fun toastByMuteStateChange(model: StreamMuteStateChange) {
        if (model.audioMute == true) {
            context.toastCenter("老师已关闭你的麦克风")
            trackFlow("老师已关闭你的麦克风")
        } else if (model.audioMute == false) {
            context.toastCenter("老师已开启你的麦克风")
            trackFlow("老师已开启你的麦克风")
        }
        if (model.videoMute == true) {
            context.toastCenter("老师已关闭你的摄像头")
            trackFlow("老师已关闭你的摄像头")
        } else if (model.videoMute == false) {
            context.toastCenter("老师已开启你的摄像头")
            trackFlow("老师已开启你的摄像头")
        }
    }

    override fun toastByStreamChange(streamChange: StageStreamChange) {
        if (streamChange.controlType == null) {
            // do nothing
        } else {
            // A null result from isOtherUser counts as another user, so the toast shows only when
            // it returns exactly false.
            if (stageViewModel?.isOtherUser(streamChange.userId) != false) {
                // do nothing
            } else {
                if (streamChange.controlType == StreamType.AUDIO && !streamChange.audioOn) {
                    // 被静音 提示
                    this.context.toastCenter("老师已将你静音")
                } else if (streamChange.controlType == StreamType.VIDEO && !streamChange.videoOn) {
                    // 被关闭摄像头 提示
                    this.context.toastCenter("老师已将你的视频关闭")
                } else {
                    // do nothing
                }
            }
        }
    }

    /**
     * 当媒体状态变化后，某些没有缩放视图的layout需要做变化处理
     */
    override fun updateMedia(onlyAudioChange: Boolean) {
        // Does nothing until a model is bound; StagePPTLayout passes true when video is unchanged
        // and only audio differs.
        bindModel?.run {
            if (onlyAudioChange) { // 仅音频状态变更
                // Audio is published only on stage. Video follows the model and the mute state
                // on stage or under auto stage record, and no rebind or preview change happens.
                stageViewModel?.publishAudioVideo(isStageOn(stageStatus) && audioOn && audioMute() != true,
                    (isStageOn(stageStatus) || stageViewModel?.isAutoStageRecord() == true) && videoOn && videoMute() != true)
            } else {
                // Any other change rebinds fully, which also resets the preview and the tip size.
                bindModel(this)
            }
        }
    }

    /**
     * Branches are tried in order: video muted, video unmuted, then audio currently muted, then
     * audio unmuted while on stage. When audio is unmuted off stage, nothing is published.
     */
    override fun updateMuteStateChange(model: StreamMuteStateChange) {
        bindModel?.run {
            val isStageActive = isStageOn(stageStatus)
            val isAudioOn = audioOn && audioMute() != true
            val isVideoOn = videoOn && videoMute() != true
            val isSelfRecord = stageViewModel?.isAutoStageRecord() == true
            trackFlow("updateMuteStateChange: $model, isStageActive: $isStageActive, isAudioOn: $isAudioOn, isVideoOn: $isVideoOn, autoStageRecord: $isSelfRecord")
            // Example: on stage, audio on and unmuted, no auto stage record gives
            // publishAudioVideo(true, false).
            if (model.videoMute == true) {
                // 关闭了视频，需要更新推流设置
                stageViewModel?.publishAudioVideo(isStageActive && isAudioOn, isSelfRecord && isVideoOn)
                handleVideoPreview(this)
            } else if (model.videoMute == false) {
                // 开启了视频
                if (isStageActive) {
                    stageViewModel?.publishAudioVideo(isAudioOn, isVideoOn)
                }
                handleVideoPreview(this)
            } else if (audioMute() == true) {
                if (isSelfRecord) {
                    stageViewModel?.publishAudioVideo(false, isVideoOn)
                } else {
                    stageViewModel?.publishAudioVideo(false, isStageActive && isVideoOn)
                }
                handleVideoPreview(this)
            } else if (model.audioMute == false && isStageActive) {
                stageViewModel?.publishAudioVideo(isAudioOn, isVideoOn)
                handleVideoPreview(this)
            }
        }
    }
}
