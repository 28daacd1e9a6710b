package com.baijiahulian.live.ui.newlive

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.util.ArrayMap
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.baijiahulian.live.ui.LiveSDKWithUI
import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.chat.MessageSendPresenter
import com.baijiahulian.live.ui.chat.MessageSentFragment
import com.baijiahulian.live.ui.newlive.widget.TimeCountDownView
import com.baijiahulian.live.ui.startalk.StartTalkFragment
import com.baijiahulian.live.ui.startalk.StartTalkPresenter
import com.baijiahulian.live.ui.teamwork.util.isCurVod
import com.valravia.android.zenberix.common.support.tracker.Tracker
import com.valravia.android.zenberix_basesdk.util.UIToastUtil
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.zenberix.livecore.context.LPConstants
import com.zenberix.livecore.context.LPError
import com.zenberix.livecore.models.LPJsonModel
import com.zenberix.livecore.models.LPMicrollActiveUserModel
import com.zenberix.livecore.models.LPVideoSizeModel
import com.zenberix.livecore.utils.LPEncryptorUtils
import com.zenberix.livecore.utils.LPNewLog
import com.zenberix.livecore.wrapper.LPPlayerType
import com.zenberix.livecore.wrapper.impl.LPPlayerView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

class LiveRoomView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseLiveRoomView(context, attrs, defStyleAttr) {
    private lateinit var pptloading: ConstraintLayout
    private lateinit var mHandler: Handler
    private var isPublishStream: Boolean = false
    private var isOpenStartTalk: Boolean = false
    private var canCheckIn = true
    private var startTalkPresenter: StartTalkPresenter? = null
    private var startTalkFragment: StartTalkFragment? = null
    private var timeCountView: TimeCountDownView? = null
    private var leftWaitingView: View? = null
    private var rightWaitingView: ConstraintLayout? = null
    private lateinit var remoteFl: FrameLayout
    private lateinit var topFl: FrameLayout
    private lateinit var rightFl: FrameLayout
    private lateinit var bottomFl: FrameLayout
    private lateinit var hideControllRunnable: Runnable
    private var isClearScreen = false
    private var doubleTeacherStreamForXS = false
    private var emojiMap: Map<String, LiveSDKWithUI.Sticker>? = null

    internal var isSnapShotFinish = true

    @SuppressLint("CheckResult")
    override fun doAutoSwitchRoom() {
        // The current room is left and the loading overlays are dismissed with an empty zero-size
        // frame model before rejoining.
        liveRoom!!.quitRoom()
        dismissLoading(LPVideoSizeModel("", 0, 0, LPConstants.FirstFrameType.Left))

        val roomNumber = liveRoom!!.roomParam.roomNumber
        Observable.just(roomNumber)
                .subscribeOn(Schedulers.io())
                .flatMap { roomNum ->
                    liveRoom!!.publisherId = liveRoom!!.currentUser.uniqueStr
                    // With no sessionId, the data string is the signature of {"vid": roomNumber}
                    // using appSecret; otherwise the sessionId is used as is.
                    if (liveRoom!!.roomParam.sessionId.isNullOrEmpty()) {
                        val jsonObject = JSONObject()
                        jsonObject.put("vid", roomNum)
                        val signString = LPEncryptorUtils.signString(jsonObject, liveRoom!!.roomParam.appSecret)
                        Observable.just(signString.toString())
                    } else {
                        Observable.just(liveRoom!!.roomParam.sessionId)
                    }
                }
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe({ session ->
                    liveRoom!!.roomParam.dataJsonStr = session
                    // The room number is set again and isPlayBack is forced to false, so the
                    // rejoin enters a live room.
                    liveRoom!!.roomParam.roomNumber = roomNumber
                    liveRoom!!.roomParam.isPlayBack = false

                    liveRoom!!.apply {
                        setPlaybackWithMonitorPlaySpeed(liveRoom!!.player!!)
                        if (enterRoomInfo != null) {
                            getPlayerView().attachModel(enterRoomInfo!!.video_size)
                        }
                        liveRoom!!.joinRoom()
                        // The link type is set to AUR after joinRoom.
                        liveRoom!!.getPlayer().setLinkType(LPConstants.LPLinkType.AUR)
                    }
                }, {
                    // An LPError shows its code and message; any other error shows a generic retry
                    // text.
                    val msg =
                            if (it is LPError) "错误码:${it.code} 错误:${it.msg}" else "请重新尝试进入房间"
                    UIToastUtil.showToast(context, "房内跳转失败 $msg")
                })
    }

    override fun getEmojiList() {
        try {
            val jsonStr = LiveSDKWithUI.getEmojiMap()
            // Null or empty JSON leaves emojiMap unchanged. Parse errors are only printed, so the
            // previous map stays.
            if (jsonStr.isNullOrEmpty()) return
            val mapType = object : TypeToken<ArrayMap<String?, LiveSDKWithUI.Sticker?>?>() {}.type
            emojiMap = GsonUtils.fromJson(jsonStr, mapType)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun dismissLoading(firstFrameInfo: LPVideoSizeModel) {
        super.dismissLoading(firstFrameInfo)
        pptloading.visibility = View.GONE
    }

    override fun removeStartTalk() {
        // isOpenStartTalk is always cleared; local media stops only when a presenter exists.
        isOpenStartTalk = false
        startTalkPresenter?.let {
            stopPlayLocalMedia()
            stopPublishLocalMedia()
            it.removeStartTalk()
        }
    }

    override fun navigateToMessageInput(content: String?) {
        val messageFragment = MessageSentFragment.newInstance(content ?: "")
        // This is remoteFl's measured height, which is 0 before layout.
        messageFragment.setContainerHeight(remoteFl.measuredHeight)
        val presenter = MessageSendPresenter(messageFragment)
        presenter.setRouter(this)
        messageFragment.setPresenter(presenter)
        // On dismiss, the typed text goes back to the chat input with the cursor at the end; null
        // text skips the selection.
        messageFragment.setOnMessageSendDismissListener { text ->
            binding.chatInputText.setText(text)
            if (text != null) {
                binding.chatInputText.setSelection(text.length)
            }
        }
        showDialogFragment(messageFragment)
        // Emojis load after the dialog opens and are retried on every open while the map is still
        // empty.
        if (emojiMap.isNullOrEmpty()) {
            getEmojiList()
        }
    }

    override fun unClearScreen() {
        // Controls hide again 5000 ms after being restored.
        mHandler.postDelayed(hideControllRunnable, 5000L)
        isClearScreen = false
        topFl.visibility = View.VISIBLE
        bottomFl.visibility = View.VISIBLE
        rightFl.visibility = View.VISIBLE
        quickReplyOption(isOPenQuickReply = false)
    }

    override fun quickReplyOption(isOPenQuickReply: Boolean) {

    }

    override fun showWaitLoading(waitType: LPConstants.WaitType) {
        // Both waiting views must already exist, or this throws.
        leftWaitingView!!.visibility = View.VISIBLE
        rightWaitingView!!.visibility = View.VISIBLE
        when (waitType) {
            LPConstants.WaitType.Connect_Video,
            LPConstants.WaitType.Teacher_Not_In_Class -> {
                dismissLoading(LPVideoSizeModel("", 0, 0, LPConstants.FirstFrameType.Left))
            }
            LPConstants.WaitType.Teacher_Leave_Class -> {
                pptloading.visibility = View.GONE
            }
            else -> {
            }
        }
    }

    override fun snapshot(path: String) {
        // Only one snapshot runs at a time. Every path must set isSnapShotFinish back to true, or
        // all later snapshots are ignored.
        if (!isSnapShotFinish) {
            return
        }
        isSnapShotFinish = false
        // A snapshot is taken only when the first child of remoteFl is an LPPlayerView; otherwise
        // the "class not on" toast is shown.
        if(remoteFl.getChildAt(0) is LPPlayerView) {
            (remoteFl.getChildAt(0) as LPPlayerView).takeSnapshot { bitmap ->
                saveShot(path, bitmap) { shotSuccess, file ->
                    isSnapShotFinish = true
                    if (shotSuccess) {
                        UIToastUtil.showToast(
                                context,
                                String.format(
                                        resources.getString(R.string.live_snap_shot_save_success),
                                        file.path
                                )
                        )
                    } else {
                        UIToastUtil.showToast(
                                context,
                                resources.getString(R.string.live_snap_shot_fail)
                        )
                    }
                }
            }
        }else{
            isSnapShotFinish = true
            UIToastUtil.showToast(context, resources.getString(R.string.live_snap_shot_save_class_not_on))
        }

    }

    override fun startTalkOperation(lpJsonModel: LPJsonModel) {
        try {
            //回放流程
            if (liveRoom.isCurVod) return
            // Reset on every message, so a stale publish flag never carries over.
            isPublishStream = false
            // A missing value or state throws, and the catch below ignores the whole message.
            val state =
                    lpJsonModel.data.get("value").asJsonObject.get("state").asInt//1 开启发言，否则关闭
            // A missing chant_id becomes "".
            val chantId =
                    lpJsonModel.data.get("value").asJsonObject.get("chant_id")?.let { lpJsonModel.data.get("value").asJsonObject.get("chant_id").asString}
                            ?: ""
            if (state == 1) {
                LPNewLog.i("liveroom chant openChantMessage $chantId")
                val users =
                        lpJsonModel.data.asJsonObject.get("value").asJsonObject.get("users").asJsonArray
                var mixer = ""
                lpJsonModel.data.asJsonObject.get("value").asJsonObject.get("mixer")?.let {
                    mixer = lpJsonModel.data.asJsonObject.get("value").asJsonObject.get("mixer").asString
                }
                // The current user publishes only if its userId is in users.
                for (i in 0 until users.size()) {
                    val userId = users.get(i).asString
                    if (userId == liveRoom!!.currentUser.userId) {
                        isPublishStream = true
                    }
                }
                // A TCP link on the XStream_SDK engine never publishes, even when the user is
                // listed.
                if (liveRoom?.player?.linkType == LPConstants.LPLinkType.TCP &&
                        liveRoom?.roomEngineType == LPPlayerType.XStream_SDK) {
                    isPublishStream = false
                }
                // Each open message builds a new fragment and presenter, which replace the
                // previous one by tag.
                startTalkFragment = StartTalkFragment()
                startTalkPresenter = StartTalkPresenter(startTalkFragment!!, isPublishStream, mixer)
                startTalkPresenter!!.setRouter(this)
                startTalkFragment!!.setPresenter(startTalkPresenter)
                replaceFragment(
                        R.id.activity_live_room_start_talk,
                        startTalkFragment!!,
                        StartTalkFragment.TAG
                )
                isOpenStartTalk = true
                liveRoom!!.hubbleManager.setStartTalkQuestionId(chantId)
                liveRoom!!.hubbleManager.onStartTalkClickReport("5066241354065920")
            } else {
                LPNewLog.i("liveroom chant closeChantMessage $chantId")
                LPNewLog.i("liveroom chant closeChant success")
                removeStartTalk()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun switchRoom4Companion() {
        Tracker.d("switchRoom4Companion=" + roomParam.isAutoSwitchRoom4Companion + ";" +
                "switchRoom=" + roomParam.isAutoSwitchRoom).trackToBizTable()
        doAutoSwitchRoom()
    }

    override fun teacherInOrOut(isIn: Boolean) {
        // Teacher status changes only while the countdown is visible: 1 when in, 2 when out.
        if (timeCountView!!.visibility == View.VISIBLE) {
            if (isIn) {
                timeCountView!!.setTeacherStatus(1)
            } else {
                timeCountView!!.setTeacherStatus(2)
            }
        }
        // Set to true at the first teacher exit and never reset here.
        if (!isIn && !doubleTeacherStreamForXS) {
            doubleTeacherStreamForXS = true
        }
    }

    override fun reportCloudRecordStatus(isRecording: Boolean) {
        if (isRecording) {
            // The countdown is shown once recording starts and is not hidden here.
            showClazzStartTimeCountDown(isShow = true)
        }
        // Only the first recording report goes to showCheckIn; later ones go to reportRoomState.
        if (canCheckIn) {
            showCheckIn(isRecording)
            canCheckIn = false
        } else {
            businessListeners?.reportRoomState(isRecording,liveRoom!!.isParentRoom)
        }
    }

    @SuppressLint("CheckResult")
    override fun userActiveMicrollStart(mediaModel: LPMicrollActiveUserModel) {
        Tracker.d("userActiveMicrollStart").withInt("rollingType", mediaModel.rollingType)
                .withString("microllId", mediaModel.microllId).trackToBizTable()
        // Rolls of type Nothing are tracked but not started.
        if (mediaModel.rollingType == LPConstants.MicrollType.Nothing.type) return
        // The group map is fetched only when it is null. activeRollStart runs whether the fetch
        // succeeds or fails, so a roll can start without a map.
        if (liveRoom!!.groupMap == null) {
            liveRoom!!.requestGroupMap(roomNumber)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ map ->
                        liveRoom!!.changeGroupMap(map)
                        activeRollStart(mediaModel)
                    }, {
                        activeRollStart(mediaModel)
                    })
        } else {
            activeRollStart(mediaModel)
        }
    }
}
