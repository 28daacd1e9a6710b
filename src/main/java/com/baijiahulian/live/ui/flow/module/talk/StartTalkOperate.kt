/*
 * Drives the audio start-talk interaction from a room signal: startTalkOperation parses the
 * signal's value object, resets per-round state, then opens or closes the round. Opening asks for
 * the microphone permission, after which showStartTalk builds a StartTalkLayout, attaches it
 * through the InteractiveViewBinder and waits for its volume callback to mark the user as taking
 * part. While a round is open, onAudioRecordByteBuffer feeds throttled audio bytes into that
 * layout. Closing detaches the view, clears the ids and, if the user spoke in the round that just
 * ended, asks for a coin award. The activity and room stored by startTalkOperation are used by
 * every later step, so it must run before the others.
 */
package com.baijiahulian.live.ui.flow.module.talk

import android.Manifest
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.baijiahulian.live.ui.flow.business.LiveRoomInteractiveViewModel
import com.baijiahulian.live.ui.flow.business.LiveRoomViewModel
import com.baijiahulian.live.ui.flow.module.talk.bean.BufferType
import com.baijiahulian.live.ui.flow.module.talk.bean.TalkBuffer
import com.baijiahulian.live.ui.flow.module.talk.view.StartTalkLayout
import com.baijiahulian.live.ui.flow.module.teamwork.TeamScreenshotScene
import com.baijiahulian.live.ui.flow.module.teamwork.view.showTeamVideoCoinEnergy
import com.baijiahulian.live.ui.flow.util.ext.toastCenter
import com.baijiahulian.live.ui.flow.utils.ext.getDp
import com.baijiahulian.live.ui.logic.AddCoinType
import com.baijiahulian.live.ui.logic.BluetoothOption
import com.baijiahulian.live.ui.logic.LiveActionHolder
import com.baijiahulian.live.ui.logic.requestBluetoothPermissionInLive
import com.baijiahulian.live.ui.logic.trackFlow
import com.baijiahulian.live.ui.teamwork.util.isCurVod
import com.valravia.android.zenberix.common.support.permission.IPermissionRequestCallBack
import com.valravia.android.zenberix.common.support.permission.PermissionsEntity
import com.valravia.android.zenberix.common.support.permission.RuntimePermissionManager
import com.valravia.android.zenberix.common.support.tracker.Tracker
import com.valravia.android.zenberix.common.support.tracker.Tracker4Flow
import com.valravia.android.zenberix_basesdk.util.InteractiveType
import com.valravia.android.zenberix_basesdk.util.InteractiveViewBinder
import com.valravia.android.zenberix_basesdk.util.checkPageSafe
import com.zenberix.livecore.context.LPConstants
import com.zenberix.livecore.context.LiveRoom
import com.zenberix.livecore.logic.ChantInviteOnType
import com.zenberix.livecore.models.LPJsonModel
import com.zenberix.livecore.wrapper.LPPlayerType

class StartTalkOperate {

    /**
     * True only when the round is open in a live (non-VOD) room, the current user's id is in the
     * signal's users list, and the room is not a TCP link on the XStream_SDK engine; for non-PCM
     * buffers it decides whether any bytes are forwarded.
     */
    private var isPublishStream = false

    /**
     * The layout built by the latest showStartTalk; it is null after removeStartTalk, so buffers
     * that arrive then reach no view.
     */
    private var startTalkLayout: StartTalkLayout? = null

    /**
     * Fetched from the activity's ViewModelProviders on the first startTalkOperation, and fetched
     * again after removeStartTalk sets it to null.
     */
    private var interactiveViewBinder: InteractiveViewBinder? = null

    private var activity: FragmentActivity? = null

    private var liveRoom: LiveRoom? = null

    private var liveRoomInteractiveViewModel: LiveRoomInteractiveViewModel? = null

    /**
     * Read from the signal's chant_id; cleared on every signal and by removeStartTalk.
     */
    private var questionId: String = ""

    /**
     * Read from the signal's uniqueNumber; startTalkOperation keeps the previous round's value
     * aside and passes it on for the coin award when the round closes.
     */
    private var uniqueNumber: String = ""

    private var mixer: String = ""

    /**
     * Set only when the signal's state is 1; showStartTalk checks it again because the permission
     * result can arrive after a close signal.
     */
    private var isOpen = false
    private var isLiveType = false

    /**
     * Wall-clock time of the last buffer forwarded to the layout; it is reset to 0 on each signal,
     * so the first buffer of a round always passes the throttle.
     */
    private var collectTime = 0L
    /**
     * Becomes true the first time the layout reports volume, so the participation steps run once
     * per round; its value just before a close signal decides the coin award.
     */
    private var isStartTalk = false

    /**
     * Asks for an AUDIO_START award only when the closed round had the user speak. With incentive
     * optimization on, the result is shown as a coin and energy popup; otherwise the award is
     * requested only if the interactive view model, fetched lazily from the activity, reports
     * isThirdFlagAccept.
     */
    private fun checkAddCoinType(isStartTalk: Boolean, questionId: String) {
        if (isStartTalk) {
            if (liveRoomViewModel?.isIncentiveOptimization() == true) {
                liveRoomViewModel?.addCoinType(AddCoinType.AUDIO_START, questionId) {
                    showTeamVideoCoinEnergy(liveRoomViewModel, it)
                }
            } else {
                if (liveRoomInteractiveViewModel == null) {
                    activity?.let {
                        liveRoomInteractiveViewModel = ViewModelProviders.of(it).get(LiveRoomInteractiveViewModel::class.java)
                    }
                }

                if (liveRoomInteractiveViewModel?.isThirdFlagAccept() == true) {
                    liveRoomViewModel?.addCoinType(
                        AddCoinType.AUDIO_START,
                        questionId
                    )
                }
            }
        }
    }

    /**
     * Requests RECORD_AUDIO with request code 102. Only on success does the layout appear and the
     * Bluetooth request follow; both outcomes recycle the manager held in permissionManager.
     */
    private fun performStartTalk() {
        Tracker4Flow.reportStartTalkPerformOpen(questionId)
        activity?.let { act ->
            val statusRequestCode = 102
            permissionManager = RuntimePermissionManager.requestPermission(
                PermissionsEntity.PermissionBuild(
                    arrayOf(
                        Manifest.permission.RECORD_AUDIO
                    ),
                    statusRequestCode
                )
                    .necessary(true)
                    .title("麦克风权限")
                    .addRequestCallBack(object : IPermissionRequestCallBack {
                        override fun onPermissionGainedFailed(requestCode: Int) {
                            permissionManager?.recycle(act)
                            Tracker.d("开口说-拒绝了麦克风权限").trackToBizTable()
                        }

                        override fun onPermissionGainedSuccess(requestCode: Int) {
                            showStartTalk()
                            requestBluetoothPermission()
                            permissionManager?.recycle(act)
                        }
                    })
                    .build(), act
            )
        }
    }

    private fun requestBluetoothPermission() {
        activity?.let {
            requestBluetoothPermissionInLive(BluetoothOption(it), liveRoom)
        }
    }

    /**
     * Cuts the user's name to its first two characters plus an asterisk before sending the
     * interactive chat message, so abcde becomes ab*, while a name of two characters or fewer is
     * sent unchanged; nothing is sent when there is no current user name.
     */
    private fun sendInteractMessage() {
        var name: String = liveRoom?.currentUser?.name ?: return
        if (name.length > 2) {
            name = name.substring(0, 2)
            name += "*"
        }
        liveRoom?.chatVM?.sendInteractMessage(name + "参与了开口说")

        Tracker4Flow.reportInteractSend()
    }

    /**
     * Returns early when the page is unsafe or the round has closed in the meantime; otherwise it
     * lazily gets LiveRoomViewModel, records the screenshot scene, and replaces any earlier
     * start-talk view with a new one.
     */
    private fun showStartTalk() {
        if (!checkPageSafe(activity)) {
            return
        }

        if (!isOpen) {
            Tracker.d("开口说已经关闭").trackToBizTable()
            return
        }
        if (liveRoomViewModel == null) {
            activity?.let {
                liveRoomViewModel = ViewModelProviders.of(it).get(LiveRoomViewModel::class.java)
            }
        }
        liveRoomViewModel?.teamTakeScreenshotScene(TeamScreenshotScene.SAY)
        Tracker4Flow.reportStartTalkOpen(questionId)
        // Removes any view attached under START_TALK by an earlier round before the new layout is
        // attached.
        interactiveViewBinder?.detach(InteractiveType.START_TALK)

        activity?.let {
            startTalkLayout = StartTalkLayout(it).apply {
                // The layout gets the same interval that throttles the buffers here.
                bindData(liveRoom, isPublishStream, mixer, RECORD_INTERVAL_TIME, questionId)
            }
        }

        // Centers the view horizontally at the bottom of the parent, 24 dp above its bottom edge.
        startTalkLayout?.let {
            val layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                bottomMargin = 24.getDp()
            }
            interactiveViewBinder?.attach(it, InteractiveType.START_TALK, layoutParams)
            // The first volume report of a round flips isStartTalk, so the dispatcher call, chat
            // message, report and AudioInviteOn request happen once even while volume keeps being
            // reported.
            it.onVolumeChange = { isVolume ->
                if (isVolume && !isStartTalk) {
                    isStartTalk = true
                    LiveActionHolder.liveActionDispatcher?.onStartTalk()
                    sendInteractMessage()
                    Tracker4Flow.reportStartTalkPartIn()
                    liveRoom?.speakQueueVM?.requestChantInviteOn(ChantInviteOnType.AudioInviteOn)
                }
            }
        }
    }

    /**
     * Forwards at most one buffer per RECORD_INTERVAL_TIME: with collectTime at 1000, a buffer at
     * 1050 is dropped and one at 1101 is passed. PCM buffers go whole and only when backed by an
     * array; other buffers are downsampled and go only when this user publishes the stream.
     */
    fun onAudioRecordByteBuffer(talkBuffer: TalkBuffer) {
        if (isOpen) {
            if (talkBuffer.type == BufferType.PCM) {
                if (talkBuffer.byteBuffer.hasArray()) {
                    val nowTime = System.currentTimeMillis()
                    if (nowTime - collectTime > RECORD_INTERVAL_TIME) {
                        collectTime = nowTime
                        val byteArray = talkBuffer.byteBuffer.array()
                        startTalkLayout?.inputByteBuffer(byteArray)
                    }
                }
            } else {
                // Reads by absolute index, so an index past the buffer's limit throws; the
                // exception is only printed and that buffer is skipped.
                try {
                    if (isPublishStream) {
                        val nowTime = System.currentTimeMillis()
                        if (nowTime - collectTime > RECORD_INTERVAL_TIME) {
                            collectTime = nowTime
                            //每两个字节取后一个字节
                            val byteArray = ByteArray(talkBuffer.size / 2)
                            // Keeps the odd-indexed bytes: a size of 8 yields 4 bytes from indices
                            // 1, 3, 5 and 7, and an odd size such as 7 yields 3 bytes and drops
                            // the last one.
                            for (index in 0 until  talkBuffer.size / 2) {
                                byteArray[index] = talkBuffer.byteBuffer.get(index * 2 + 1)
                            }
                            startTalkLayout?.inputByteBuffer(byteArray)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Leaves isOpen and isStartTalk untouched; because interactiveViewBinder is set to null, the
     * next startTalkOperation fetches it again.
     */
    fun removeStartTalk() {
        isPublishStream = false
        interactiveViewBinder?.detach(InteractiveType.START_TALK)
        startTalkLayout = null
        interactiveViewBinder = null
        questionId = ""
        uniqueNumber = ""
    }

    /**
     * Every call starts from reset state and keeps only the previous uniqueNumber and isStartTalk
     * for the close path. Returns true when the signal opens a round.
     */
    fun startTalkOperation(activity: FragmentActivity, jsonModel: LPJsonModel?, liveRoom: LiveRoom?): Boolean {
        this.activity = activity
        this.liveRoom = liveRoom
        if (interactiveViewBinder == null) {
            interactiveViewBinder = ViewModelProviders.of(activity).get(InteractiveViewBinder::class.java)
        }

        isPublishStream = false
        questionId = ""
        val preUniqueNumber = uniqueNumber
        uniqueNumber = ""

        isOpen = false
        mixer = ""
        collectTime = 0L
        isLiveType = false
        val preIsStartTalk = isStartTalk
        isStartTalk = false

        try {
            // A missing users or mixer entry throws inside this block after isOpen, uniqueNumber
            // and questionId are already set. The exception is logged, and the open path still
            // runs with isPublishStream false.
            jsonModel?.data?.get("value")?.asJsonObject?.let {
                isOpen = it["state"]?.asInt == 1
                uniqueNumber = it["uniqueNumber"]?.asString.orEmpty()
                questionId = it["chant_id"]?.asString.orEmpty()
                if (isOpen) {
                    val users = it.asJsonObject["users"].asJsonArray
                    mixer = it.asJsonObject["mixer"].asString.orEmpty()
                    // Publishing is only considered when isCurVod reports the room is not VOD.
                    isLiveType = !isCurVod(liveRoom)
                    //如果是直播
                    if (isLiveType) {
                        for (i in 0 until users.size()) {
                            //如果推流uid存在，则推流
                            if (users[i].asString == liveRoom?.currentUser?.userId) {
                                trackFlow("开口说命中推流")
                                isPublishStream = true
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Tracker.e(e).trackToBizTable()
        }

        return if (isOpen) {
            isStartTalk = false
            // A TCP link on the XStream_SDK engine turns publishing off even when the user is in
            // the users list.
            if (liveRoom?.player?.linkType == LPConstants.LPLinkType.TCP && LPPlayerType.XStream_SDK == liveRoom?.roomEngineType) {
                isPublishStream = false
            }
            performStartTalk()
            true
        } else {
            // The toast appears only when a start-talk view is still attached to a parent.
            if (startTalkLayout?.parent != null) {
                activity.toastCenter("互动关闭")
            }
            removeStartTalk()
            Tracker4Flow.reportStartTalkClose(questionId)
            // Uses the values saved before the reset, so the award belongs to the round that just
            // closed.
            checkAddCoinType(preIsStartTalk, preUniqueNumber)
            false
        }.also {
            Tracker.d("收到开口说信令，开-关状态：${isOpen};publish状态：${isPublishStream}").trackToBizTable()
        }
    }

    private var permissionManager: RuntimePermissionManager? = null

    private var liveRoomViewModel: LiveRoomViewModel? = null

    companion object {
        /**
         * Milliseconds, compared against differences of System.currentTimeMillis.
         */
        private const val RECORD_INTERVAL_TIME: Long = 100L

        private const val START_TALK_OPEN = 1
    }
}
