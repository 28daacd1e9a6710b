/*
 * Runs the video start-talk interaction. State for the current round lives in a
 * VideoStartTalkParam, and a StartTalkStatus tracks how far the user got. startTalkOperation
 * handles each signal: Open starts a fresh round through a camera and microphone permission
 * request and showStartTalk. Refresh reuses the existing layout and only switches its stream when
 * needed, and any other state removes the views and shows a result card chosen from talkStatus.
 * The activity and talking layout are held through weak references, and the code checks
 * checkPageSafe before any view work, so callbacks that land after the page is gone return early.
 */
package com.baijiahulian.live.ui.flow.module.talk

import android.content.Context
import android.graphics.RectF
import android.os.SystemClock
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.flow.business.LiveRoomViewModel
import com.baijiahulian.live.ui.flow.module.linkmic.logic.LinkPermission
import com.baijiahulian.live.ui.flow.module.linkmic.logic.LinkPermissionOperate
import com.baijiahulian.live.ui.flow.module.talk.bean.BufferType
import com.baijiahulian.live.ui.flow.module.talk.bean.TalkBuffer
import com.baijiahulian.live.ui.flow.module.talk.view.InteractiveResultData
import com.baijiahulian.live.ui.flow.module.talk.view.InteractiveResultLayout
import com.baijiahulian.live.ui.flow.module.talk.view.VideoStartTalkLayout
import com.baijiahulian.live.ui.flow.module.talk.view.VideoStartTalkStartLayout
import com.baijiahulian.live.ui.flow.module.teamwork.TeamScreenshotScene
import com.baijiahulian.live.ui.flow.util.ext.toastCenter
import com.baijiahulian.live.ui.logic.AddCoinType
import com.baijiahulian.live.ui.logic.LiveActionHolder
import com.baijiahulian.live.ui.logic.trackFlow
import com.baijiahulian.live.ui.logic.tracker.VideoStarkType
import com.baijiahulian.live.ui.logic.tracker.reportVideoStark
import com.baijiahulian.live.ui.teamwork.util.isCurVod
import com.valravia.android.zenberix.common.support.tracker.Tracker4Flow
import com.valravia.android.zenberix_basesdk.util.InteractiveType
import com.valravia.android.zenberix_basesdk.util.InteractiveViewBinder
import com.valravia.android.zenberix_basesdk.util.checkPageSafe
import com.zenberix.livecore.context.LPConstants
import com.zenberix.livecore.context.LiveRoom
import com.zenberix.livecore.logic.ChantInviteOnType
import com.zenberix.livecore.models.LPJsonModel
import com.zenberix.livecore.wrapper.LPPlayerType
import java.lang.ref.WeakReference

/**
 * Milliseconds between forwarded buffers in the video flow; separate from the 100 ms interval in
 * StartTalkOperate.
 */
private const val RECORD_INTERVAL_TIME: Long = 200L

class VideoStartTalkOperate {

    /**
     * Weak references, so this object keeps neither the activity nor the talking layout alive;
     * every use re-reads them and tolerates null.
     */
    private var activityRef: WeakReference<FragmentActivity>? = null
    private var startTalkLayoutRes: WeakReference<VideoStartTalkLayout>? = null
    private var interactiveViewBinder: InteractiveViewBinder? = null
    private var permissionOperate: LinkPermissionOperate? = null
    private var appContext: Context? = null
    private var liveRoom: LiveRoom? = null
    /**
     * Replaced with a fresh instance for every signal whose state is not Refresh, and in
     * removeStartTalk, so Refresh is the only way round state carries over.
     */
    private var startTalkParam: VideoStartTalkParam = VideoStartTalkParam()
    /**
     * Set to INIT when a round starts, PERMISSION_FAIL on a denied request, START_TALK once the
     * views are built and PART_TALK on the first detected voice. removeStartTalk does not reset
     * it, so the close path can still read it.
     */
    private var talkStatus: StartTalkStatus = StartTalkStatus.INIT
    private var roomViewModel: LiveRoomViewModel? = null

    /**
     * The denied branch leaves talkStatus at PERMISSION_FAIL, which the close path turns into the
     * missed result card.
     */
    private fun performStartTalk() {
        permissionOperate?.requestPermissions(LinkPermission.AudioAndVideo, false, successCallback = {
            showStartTalk()
        }, failCallback = {
            talkStatus = StartTalkStatus.PERMISSION_FAIL
            appContext?.toastCenter("视频开口说需要${LinkPermission.AudioAndVideo.requestTitle}")
            reportVideoStark(VideoStarkType.Open_Fail)
        })
    }

    /**
     * Same masking as the audio flow: abcde is sent as ab*, and names of two characters or fewer
     * go unchanged; nothing is sent without a current user name.
     */
    private fun sendInteractMessage() {
        val userName = liveRoom?.currentUser?.name ?: return
        val realUserName = if (userName.length > 2) {
            userName.substring(0, 2) + "*"
        } else {
            userName
        }
        liveRoom?.chatVM?.sendInteractMessage(realUserName + "参与了开口说")
        //视频开口说互动消息上报
        Tracker4Flow.reportInteractSend()
    }

    /**
     * Picks the result card from talkStatus: PART_TALK gives the part card, START_TALK the no-part
     * card, and INIT or PERMISSION_FAIL the missed card. Only the part card requests a VIDEO_SPEAK
     * coin award first; if that request fails, the card is shown without coin data.
     */
    private fun showInteractiveResult(uniqueNumber: String) {
        if (!checkPageSafe(activityRef?.get())) {
            return
        }
        val activity = activityRef?.get() ?: return

        val innerTalkStatus = talkStatus
        val resultData = when (innerTalkStatus) {
            StartTalkStatus.PART_TALK -> InteractiveResultData.VideoStartTalkPart
            StartTalkStatus.START_TALK -> InteractiveResultData.VideoStartTalkNoPart
            else -> InteractiveResultData.VideoStartTalkMiss
        }
        val viewModel = ViewModelProviders.of(activity).get(LiveRoomViewModel::class.java)
        if (resultData == InteractiveResultData.VideoStartTalkPart) {
            viewModel.addCoinType(AddCoinType.VIDEO_SPEAK, uniqueNumber, onFail = {
                showInteractiveResult(resultData)
            }, onSuccess = { coin ->
                if (viewModel.isIncentiveOptimization()) {
                    // With incentive optimization on, energy is shown when coins were granted, or
                    // when no coins were granted but energy was: coinNumber 0 with energyValue 5
                    // shows it, and coinNumber 0 with null energy does not.
                    if (coin.coinNumber <= 0) {
                        if ((coin.energyValue ?: 0L) > 0L) {
                            resultData.showEnergy = true
                        }
                    } else {
                        resultData.showEnergy = true
                    }
                }
                resultData.coinCount = coin.coinNumber.toInt()
                resultData.energyCount = coin.energyValue?.toInt() ?: 0
                resultData.totalCoin = coin.totalCoin?.toInt() ?: 0
                resultData.totalEnergy = coin.totalEnergy?.toInt() ?: 0
                showInteractiveResult(resultData)
            })
        } else {
            showInteractiveResult(resultData)
        }

    }

    /**
     * Re-checks page safety and isOpen because it runs from the permission callback, which can
     * land after a close signal.
     */
    private fun showStartTalk() {
        if (!checkPageSafe(activityRef?.get())) {
            return
        }
        if (!startTalkParam.isOpen) {
            trackFlow("打开开口说 但是状态已关闭")
            return
        }
        val activity = activityRef?.get()
        if (roomViewModel == null && activity != null) {
            roomViewModel = ViewModelProviders.of(activity).get(LiveRoomViewModel::class.java)
        }
        roomViewModel?.teamTakeScreenshotScene(TeamScreenshotScene.VIDEO_SAY)
        // START_TALK marks the views as shown; only voice detection moves the round on to
        // PART_TALK.
        talkStatus = StartTalkStatus.START_TALK
        val curActivity = activityRef?.get() ?: return
        reportVideoStark(VideoStarkType.Open_Success)
        // Window bounds of the teammate video container, handed to the layout. A container at (10,
        // 200) measuring 300 by 400 gives RectF(10, 200, 310, 600), and a missing container gives
        // an empty RectF.
        val oriRect =
            ((activityRef?.get()?.findViewById<FrameLayout>(R.id.view_teamwork_teammate_video_container))?.let { oriView ->
                oriView.let { _ ->
                    val width = oriView.measuredWidth
                    val height = oriView.measuredHeight
                    val location = IntArray(2)
                    oriView.getLocationInWindow(location)
                    return@let RectF(
                        location[0].toFloat(),
                        location[1].toFloat(),
                        location[0] + width.toFloat(),
                        location[1] + height.toFloat()
                    )
                }
            } ?: RectF())

        // Detaches the talking layout of an earlier round before a new one replaces the weak
        // reference.
        startTalkLayoutRes?.get()?.detachVideoStartTalk()

        // The start layout is a full-screen intro; the divide layout is the talking view that
        // takes audio bytes and reports volume.
        val startLayout = VideoStartTalkStartLayout(curActivity)
        val divideLayout = VideoStartTalkLayout(curActivity)
        divideLayout.bindData(
            startTalkParam.isPublishStream,
            startTalkParam.mixer,
            oriRect
        )
        divideLayout.showVideoStartTalk()
        // Silence more than 5000 ms after recordTalkTime was set shows a hint once and clears
        // recordTalkTime; for example, set at 1000 and silent at 6100. The first voice moves the
        // round to PART_TALK and runs the participation steps once per round.
        divideLayout.volumeChange = volume@{
            if (it == false && startTalkParam.isStartTalk == false) {
                if (startTalkParam.recordTalkTime != 0L && SystemClock.uptimeMillis() - startTalkParam.recordTalkTime > 5000) {
                    appContext?.toastCenter("好像没听清你的声音哦～")
                    startTalkParam.recordTalkTime = 0L
                }
            }
            if (it == true && startTalkParam.isStartTalk == false) {
                startTalkParam.isStartTalk = true
                talkStatus = StartTalkStatus.PART_TALK
                liveRoom?.speakQueueVM?.requestChantInviteOn(ChantInviteOnType.VideoInviteOn)
                LiveActionHolder.liveActionDispatcher?.onVideoStartTalk()
                reportVideoStark(VideoStarkType.Open_Part)
                sendInteractMessage()
            }
        }
        startTalkLayoutRes = WeakReference(divideLayout)
        // When the intro closes, an open round starts the talking animation and the silence timer;
        // a round that closed meanwhile just detaches the talking layout.
        startLayout.onCloseListener = {
            if (checkPageSafe(activityRef?.get())) {
                if (startTalkParam.isOpen) {
                    divideLayout.actionPPTAnim()
                    startTalkParam.recordTalkTime = SystemClock.uptimeMillis()
                    appContext?.toastCenter("请开口大声说话吧～！")
                } else {
                    startTalkLayoutRes?.get()?.detachVideoStartTalk()
                }
            } else {
                trackFlow("打开开口说 但是页面已销毁")
            }
        }
        startLayout.showFullInteractive(InteractiveType.VIDEO_START_TALK_OPEN)
    }

    /**
     * Does nothing once the layout has been collected or removed.
     */
    fun adjustStickerExact() {
        startTalkLayoutRes?.get()?.adjustStickerExact()
    }

    /**
     * Shows the result card full-screen; does nothing without a live, page-safe activity.
     */
    private fun showInteractiveResult(resultData: InteractiveResultData) {
        val ac = activityRef?.get() ?: return
        if (!checkPageSafe(ac)) {
            return
        }
        val resultLayout = InteractiveResultLayout(ac)
        resultLayout.setupResult(resultData)
        resultLayout.showFullInteractive(InteractiveType.VIDEO_START_TALK_RESULT)
    }

    /**
     * Same throttled forwarding as the audio flow with a 200 ms interval: with collectTime 1000, a
     * buffer at 1150 is dropped and one at 1201 is passed. Non-PCM buffers keep only their
     * odd-indexed bytes and go only when this user publishes.
     */
    fun onAudioRecordByteBuffer(talkBuffer: TalkBuffer) {
        if (!startTalkParam.isOpen) {
            return
        }
        if (talkBuffer.type == BufferType.PCM) {
            if (!talkBuffer.byteBuffer.hasArray()) {
                return
            }
            if (System.currentTimeMillis() - startTalkParam.collectTime > RECORD_INTERVAL_TIME) {
                startTalkParam.collectTime = System.currentTimeMillis()
                val source = talkBuffer.byteBuffer.array()
                startTalkLayoutRes?.get()?.inputByteBuffer(source)
            }
        } else {
            try {
                if (!startTalkParam.isPublishStream) {
                    return
                }
                if (System.currentTimeMillis() - startTalkParam.collectTime > RECORD_INTERVAL_TIME) {
                    startTalkParam.collectTime = System.currentTimeMillis()
                    val source = ByteArray(talkBuffer.size / 2)
                    // A size of 6 yields 3 bytes from indices 1, 3 and 5; an index past the
                    // buffer's limit throws, and the exception is only printed.
                    for (i in 0 until talkBuffer.size / 2) {
                        source[i] = talkBuffer.byteBuffer[i * 2 + 1]
                    }
                    startTalkLayoutRes?.get()?.inputByteBuffer(source)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Resets round data but keeps talkStatus, activityRef and interactiveViewBinder, which
     * showInteractiveResult and later signals still use.
     */
    fun removeStartTalk() {
        interactiveViewBinder?.detachInteractive(InteractiveType.VIDEO_START_TALK_OPEN)
        interactiveViewBinder?.detachInteractive(InteractiveType.VIDEO_START_TALK_RESULT)
        startTalkLayoutRes?.get()?.detachVideoStartTalk()
        startTalkLayoutRes = null
        roomViewModel = null
        startTalkParam = VideoStartTalkParam()
    }

    /**
     * Returns whether the signal leaves the round open. Open and Refresh both count as open; any
     * other state in the value object closes the round.
     */
    fun startTalkOperation(
        activity: FragmentActivity,
        lpJsonModel: LPJsonModel?,
        liveRoom: LiveRoom?
    ): Boolean {
        activityRef = WeakReference(activity)
        appContext = activity.applicationContext
        this.liveRoom = liveRoom

        if (permissionOperate == null) {
            permissionOperate = LinkPermissionOperate(activity)
        }
        if (interactiveViewBinder == null) {
            interactiveViewBinder = ViewModelProviders.of(activity).get(InteractiveViewBinder::class.java)
        }

        // Captured before parsing can replace startTalkParam, so a close signal awards coins for
        // the round that is ending.
        val uniqueNumber = startTalkParam.uniqueNumber
        try {
            // Read once up front: a state other than Refresh discards the previous round's param
            // before the new fields are written.
            val state = lpJsonModel?.data?.get("value")?.asJsonObject?.get("state")?.asInt
            lpJsonModel?.data?.get("value")?.asJsonObject?.let { obj ->
                if (state != TalkStatus.Refresh.state) {
                    startTalkParam = VideoStartTalkParam()
                }

                startTalkParam.isOpen =
                    state == TalkStatus.Open.state || state == TalkStatus.Refresh.state
                startTalkParam.isRefresh = state == TalkStatus.Refresh.state
                startTalkParam.questionId = obj["chant_id"]?.asString ?: ""
                startTalkParam.uniqueNumber = obj["uniqueNumber"]?.asString ?: ""
                if (startTalkParam.isOpen) {
                    // A missing users or mixer entry throws here. The catch only logs it, so
                    // isOpen and the ids stay set, and publishing stays off on a fresh param.
                    val users = obj.asJsonObject.get("users").asJsonArray
                    startTalkParam.mixer = obj.asJsonObject.get("mixer").asString ?: ""
                    startTalkParam.isLiveType = !isCurVod(liveRoom)
                    // Publishing needs a live room and the current user's id among users.
                    if (startTalkParam.isLiveType && users != null && users.find { it.asString == liveRoom?.currentUser?.userId } != null) {
                        startTalkParam.isPublishStream = true
                    }
                }
            }
        } catch (e: Exception) {
            trackFlow("视频开口说解析异常${e}")
        }
        if (startTalkParam.isOpen) {
            // A TCP link on XStream_SDK turns publishing off, as in the audio flow.
            if (liveRoom?.player?.linkType == LPConstants.LPLinkType.TCP
                && LPPlayerType.XStream_SDK == liveRoom?.roomEngineType
            ) {
                startTalkParam.isPublishStream = false
            }
            val reUsedLayout = startTalkLayoutRes?.get()
            // A refresh while the old talking layout is still alive keeps talkStatus and
            // isStartTalk, and only switches the stream when the publish flag or mixer changed.
            // Otherwise the signal starts a full round with a new permission request.
            if (startTalkParam.isRefresh && reUsedLayout != null) {
                if (reUsedLayout.publishStream != startTalkParam.isPublishStream || reUsedLayout.mixer != startTalkParam.mixer) {
                    reUsedLayout.changeStream(startTalkParam.isPublishStream, startTalkParam.mixer)
                }
            } else {
                talkStatus = StartTalkStatus.INIT
                startTalkParam.isStartTalk = false
                performStartTalk()
            }
        } else {
            // Removal runs first; the result card still reads talkStatus, which removal leaves
            // untouched.
            removeStartTalk()
            showInteractiveResult(uniqueNumber)
        }
        trackFlow("收到开口说信令，开-关状态：${startTalkParam.isOpen};publish状态：${startTalkParam.isPublishStream}")
        return startTalkParam.isOpen
    }
}
