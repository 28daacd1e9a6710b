package com.baijiahulian.live.ui.newlive

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.afollestad.materialdialogs.MaterialDialog
import com.baijiahulian.live.ui.LiveSDKWithUI
import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.chat.preview.ChatPictureViewFragment
import com.baijiahulian.live.ui.chat.preview.ChatPictureViewPresenter
import com.baijiahulian.live.ui.startalk.StartTalkFragment
import com.baijiahulian.live.ui.startalk.StartTalkPresenter
import com.valravia.android.zenberix.common.support.tracker.Tracker
import com.valravia.android.zenberix_basesdk.emoji.EmojiLoader
import com.valravia.android.zenberix_basesdk.util.UIToastUtil
import com.zenberix.livecore.context.LPConstants
import com.zenberix.livecore.context.LPError
import com.zenberix.livecore.context.LiveRoom
import com.zenberix.livecore.context.OnLiveRoomListener
import com.zenberix.livecore.listener.OnDetectResultCallBack
import com.zenberix.livecore.manager.LPHubbleManager
import com.zenberix.livecore.models.LPExpressionModel
import com.zenberix.livecore.utils.LPFileLog
import com.zenberix.livecore.wrapper.LPPlayerType
import java.nio.ByteBuffer

class LiveRoomView : BaseLiveRoomView {
    private lateinit var remoteFl: FrameLayout

    private var startTalkFragment: StartTalkFragment? = null
    private var startTalkPresenter: StartTalkPresenter? = null
    private var collectTime = -1L
    private var isPublishStream = false

    private var mobileNetworkDialogShown: Boolean = false
    /**
     * 账号冲突退出时的回调
     */
    var loginConflictExitListener: (() -> Unit)? = null


    override fun setLiveRoom(liveRoom: LiveRoom) {
        super.setLiveRoom(liveRoom)
        liveRoom.setOnLiveRoomListener(object : OnLiveRoomListener {
            override fun onAVSwitchCallback(type: LPConstants.AVSwitchType) {
                if (type == LPConstants.AVSwitchType.Timeout) {
                    doReEnterRoom()
                } else if (type == LPConstants.AVSwitchType.Start) {
                    UIToastUtil.showToast(context, "视频线路切换中...")
                }
            }


            override fun onAudioRecordByteBuffer(byteBuffer: ByteBuffer, size: Int) {
                try {
                    // Unlike the overload without a size, this one forwards audio only while
                    // isPublishStream is set.
                    if (startTalkPresenter != null && isPublishStream) {
                        // collectTime starts at -1, so the first callback always passes. After
                        // that, at most one chunk is forwarded per 50 ms. Both overloads share
                        // collectTime, so each also throttles the other.
                        if (System.currentTimeMillis() - collectTime > 50) {
                            collectTime = System.currentTimeMillis()
                            // Worked example: a size of 640 gives 320 bytes taken from indices 1,
                            // 3, 5 … 639. With an odd size the last byte is dropped. Indexed get
                            // does not move the buffer's position.
                            val byteBufferArray = ByteArray(size / 2)

                            // 只取奇数位的字节
                            for (i in 0 until size / 2) {
                                byteBufferArray[i] = byteBuffer[i * 2 + 1]
                            }
                            startTalkPresenter!!.inputByteBuffer(byteBufferArray)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onAudioRecordByteBuffer(byteBuffer: ByteBuffer) {
                if (startTalkPresenter != null) {
                    if (byteBuffer.hasArray()) {
                        //限制50ms处理一次
                        if (System.currentTimeMillis() - collectTime > 50) {
                            collectTime = System.currentTimeMillis()
                            // array() hands over the whole backing array, regardless of the
                            // buffer's position, limit or array offset. hasArray() above guards
                            // against buffers without one, which would throw here.
                            startTalkPresenter!!.inputByteBuffer(byteBuffer.array())
                        }
                    }
                }
            }

            override fun onLiveVideoPlayStatusChange(playStatus: LPConstants.LiveVideoPlayStatus?) {
                LPFileLog.d(LiveRoomView::class.java, "onLiveVideoPlayStatusChange: $playStatus")

                Tracker.d("触发伴学课切课，onLiveVideoPlayStatusChange")
                        .withActionValue(playStatus?.name)
                        .trackToBizTable()

                if (playStatus == LPConstants.LiveVideoPlayStatus.END) {
                    switchRoom4Companion()
                }
            }

            override fun onPlayLag(times: Int) {
                startTalkPresenter?.onPlayLag(times)
            }

            override fun onLiveTeacherStreamQuality(quality: LPConstants.PlayerNetworkQuality?) {
                if (quality == LPConstants.PlayerNetworkQuality.Bad) {
                    showMessage("当前网络信号弱")
                }
            }

            override fun getLessonId(): String {
                // Falls back to an empty lesson id when either the extra info or its lesson number
                // is null.
                return if (roomParam.lPExtraInfo != null && roomParam.lPExtraInfo.lessonNumber != null) {
                    roomParam.lPExtraInfo.lessonNumber
                } else {
                    ""
                }
            }

            override fun getSendForbidTime() = 6

            override fun getSession() = this@LiveRoomView.session

            override fun isUseTinyGroup() = roomParam.isTinyTeam

            override fun isGsx() = false

            override fun getAppGroupId() = roomParam.appGroupId

            override fun onError(error: LPError) {
                // Codes with their own branch never reach the else branch. -12 in particular is
                // ignored with no message.
                when (error.code.toInt()) {
                    -21 -> {
                        showError(error)
                    }
                    -23 -> {
                        showMessage("歇一会再发言吧~")
                        this@LiveRoomView.liveRoom!!.commonReport("349")
                    }
                    -1 -> {
                        // The presenter is cleared first, so both audio callbacks stop forwarding
                        // at once. The fragment is removed only if one was shown.
                        startTalkPresenter = null
                        if (startTalkFragment != null) {
                            removeFragment(StartTalkFragment.TAG)
                            startTalkFragment = null
                        }
                        showMessage(error.message)
                    }
                    -2 -> {
                        // The dialog is offered only on the first occurrence. Later ones show the
                        // shorter toast. The flag is set even when the window lacks focus and no
                        // dialog appears, so that dialog is never retried.
                        if (!mobileNetworkDialogShown) {
                            mobileNetworkDialogShown = true
                            if (hasWindowFocus()) {
                                MaterialDialog.Builder(context)
                                        .content(R.string.live_mobile_network_hint)
                                        .positiveText(R.string.live_mobile_network_confirm)
                                        .positiveColor(ContextCompat.getColor(context, R.color.live_blue))
                                        .onPositive { dialog, _ -> dialog.dismiss() }
                                        .canceledOnTouchOutside(true)
                                        .build()
                                        .show()
                            }
                        } else {
                            showMessage(context.getString(R.string.live_mobile_network_hint_less))
                        }
                    }
                    -9 -> {
                        if (!TextUtils.isEmpty(error.message)) {
                            showMessage(error.message)
                        }
                    }
                    -24 -> {
                        // showError is posted to the main looper rather than called inline, so it
                        // runs after this callback returns.
                        Handler(Looper.getMainLooper()).post { showError(error) }
                    }
                    -8 -> {
                        if (!TextUtils.isEmpty(error.message)) {
                            showMessage(error.message)
                        }
                    }
                    -12 -> {
                    }
                    -11 -> {
                        // Reports, then toasts, then re-enters the room, in that order.
                        this@LiveRoomView.liveRoom!!.commonReport("358")
                        showMessage(error.message)
                        doReEnterRoom()
                    }
                    else -> {
                        // 状态码 1000 ~ 2000 在主线程显示错误
                        if (error.code.toInt() in 1000..2000) {
                            Handler(Looper.getMainLooper()).post { showError(error) }
                        } else {
                            if (!TextUtils.isEmpty(error.message)) {
                                showMessage(error.message)
                            }
                        }
                    }
                }
            }

            override fun onRoomConnectStateChange(state: LPConstants.RoomConnectState) {
                businessListeners?.onRoomConnectStateChange(state, LPHubbleManager.isReEnterRoom)
            }

            override fun showSwithRoomError() {
                // Reuses the network-error display with a fixed code of -7 and an empty first
                // argument.
                showNetError("", LPError(-7, "切班失败,请重试"))
            }

            override fun FirstFrameCallBack() {
                businessListeners?.onFirstFrameCallBack(roomNumber, subRoomNumber)
            }

            override fun getEmoji(): List<LPExpressionModel> {
                // The Gsx client type selects which emoji list is loaded. A null list yields an
                // empty result, never null.
                val localEmoji = EmojiLoader.getListEmoji(clientType == LiveSDKWithUI.LPClientType.Gsx)
                if (localEmoji != null) {
                    val result = ArrayList<LPExpressionModel>()

                    for (i in 0 until localEmoji.size) {
                        val emoji = LPExpressionModel()
                        val localEmojiModel = localEmoji[i]
                        emoji.key = localEmojiModel.key
                        emoji.name = localEmojiModel.name
                        emoji.url = localEmojiModel.url
                        emoji.nameEn = localEmojiModel.nameEn
                        emoji.text = localEmojiModel.text
                        result.add(emoji)
                    }
                    return result
                } else return ArrayList()
            }

            override fun getDetectResult(url: String?, ip: String?, onDetectResultCallBack: OnDetectResultCallBack?) {
                businessListeners?.getDetectResult(url, ip, onDetectResultCallBack)
            }

            override fun iframeReport(iframeLinkReportInfo: String) {
                iframeLinkReportCallBack(iframeLinkReportInfo)
            }

            override fun onHttpDnsLookUp(hostName: String?): Array<String>? {
                return businessListeners?.onHttpDnsLookUp(hostName)
            }

        })
    }

    /**
     * 显示UI视频容器
     */

    override fun setRemoteView(view: View) {
        // Relies on remoteFl already being measured. Before layout both sizes are 0, so this takes
        // the else branch.
        if (remoteFl.measuredWidth < remoteFl.measuredHeight) {
            //竖屏模式
            if (!(context as Activity).isInMultiWindowMode) {
                // In portrait outside multi-window mode, the measured sizes are passed in swapped
                // order. In multi-window mode they are passed as measured.
                computeLayoutParams(remoteFl.measuredHeight, remoteFl.measuredWidth)
            } else computeLayoutParams(remoteFl.measuredWidth, remoteFl.measuredHeight)

        } else {
            computeLayoutParams(remoteFl.measuredWidth, remoteFl.measuredHeight)
        }

        // Clears the container so only the newly supplied view stays attached. For an engine type
        // not listed below, or a null live room, the container stays empty.
        remoteFl.removeAllViews()

        when (liveRoom?.roomEngineType) {
            LPPlayerType.XStream_SDK, LPPlayerType.TRTC_SDK -> {
                remoteFl.addView(view, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                // These engines fill the container and get both layout params through the player.
                // AV and VOD instead inset the view by margins: left, top and bottom from
                // layoutParamsLeft, right from layoutParamsRight.
                liveRoom!!.player.setLayoutParams(layoutParamsLeft, layoutParamsRight)
            }
            LPPlayerType.AV_SDK -> {
                val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                params.setMargins(layoutParamsLeft!!.leftMargin, layoutParamsLeft!!.topMargin, layoutParamsRight!!.rightMargin, layoutParamsLeft!!.bottomMargin)
                remoteFl.addView(view, params)
            }
            LPPlayerType.VOD_SDK -> {
                val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                params.setMargins(layoutParamsLeft!!.leftMargin, layoutParamsLeft!!.topMargin, layoutParamsRight!!.rightMargin, layoutParamsLeft!!.bottomMargin)
                remoteFl.addView(view, params)
            }
        }

    }

    override fun showBigChatPic(url: String?) {
        val fragment = ChatPictureViewFragment.newInstance(url)
        val presenter = ChatPictureViewPresenter()
        presenter.setRouter(this)
        fragment.presenter = presenter
        showDialogFragment(fragment)
    }

}
