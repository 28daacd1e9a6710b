package com.baijiahulian.live.ui.newlive

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.centerrightmenu.CenterRightMenuFragment
import com.baijiahulian.live.ui.centerrightmenu.CenterRightPresenter
import com.baijiahulian.live.ui.chat.ChatPresenter
import com.baijiahulian.live.ui.chat.ChatZFragment
import com.baijiahulian.live.ui.network.ILiveWebServer
import com.baijiahulian.live.ui.network.LiveWebServer
import com.baijiahulian.live.ui.newlive.bottomMenu.BottomMenuPresenter
import com.baijiahulian.live.ui.newlive.bottomMenu.BottomMenuView
import com.baijiahulian.live.ui.newlive.updownbell.UpDownBellView
import com.baijiahulian.live.ui.newlive.widget.AlarmClockContainer
import com.baijiahulian.live.ui.newlive.widget.AlarmClockView
import com.baijiahulian.live.ui.newlive.widget.MeetingRedEnvelopeView
import com.baijiahulian.live.ui.newlive.widget.TimeCountDownView
import com.baijiahulian.live.ui.topbar.TopBarPresenter
import com.baijiahulian.live.ui.topbar.TopBarZFragment
import com.baijiahulian.live.ui.viewsupport.MicrollView
import com.baijiahulian.live.ui.viewsupport.WaterMarkDrawable
import com.valravia.android.zenberix.common.menu.more.feedback.FeedbackHandler
import com.valravia.android.zenberix.common.support.permission.PermissionGuideDialog
import com.valravia.android.zenberix_basesdk.flavor.ResFlavorManager
import com.google.gson.JsonObject
import com.zenberix.livecore.LiveSDK
import com.zenberix.livecore.context.LPConstants
import com.zenberix.livecore.manager.GTLPHubbleManager
import com.zenberix.livecore.models.LPJsonModel
import com.zenberix.livecore.models.LPParentMeetingCoinsModel
import java.util.ArrayList

class LiveRoomView @JvmOverloads constructor(context: Context,
                                             attrs: AttributeSet? = null,
                                             defStyleAttr: Int = 0) : BaseLiveRoomView(context, attrs, defStyleAttr) {

    /**
     * The handler is created on first use, and the same one is reused afterwards.
     */
    private val feedbackHandlerDelegate: Lazy<FeedbackHandler> = lazy {
        FeedbackHandler(context)
    }

    private val liveWebServerDelegate: Lazy<ILiveWebServer> = lazy {
        LiveWebServer()
    }

    //顶部框架
    private lateinit var topFl: FrameLayout

    //右边菜单框架
    private lateinit var rightFl: FrameLayout

    //聊天布局
    private lateinit var interactFl: FrameLayout

    //错误框架
    private lateinit var errorFl: FrameLayout

    private lateinit var remoteFl: FrameLayout

    //底部菜单容器
    private lateinit var bottomFl: FrameLayout

    // 上下麦气泡
    private lateinit var upDownBellFl: FrameLayout

    private var topBarZFragment: TopBarZFragment? = null
    private var centerRightMenuFragment: CenterRightMenuFragment? = null
    private var bottomMenuView: BottomMenuView? = null

    // 上下麦气泡
    internal lateinit var upDownBellView: UpDownBellView

    private var waterMarkView: View? = null

    private lateinit var chatZFragment: ChatZFragment

    private lateinit var newLogView: ConstraintLayout

    private lateinit var debugFL: FrameLayout

    private lateinit var chatPresenter: ChatPresenter

    private lateinit var speakFl: MicrollView

    /**
     * Set to true once the user is sent to notification access settings.
     */
    private var isToSetting = false

    //等待流层
    private var leftWaitingView: View? = null

    private var rightWaitingView: ConstraintLayout? = null

    //ppt加载
    private lateinit var pptloading: ConstraintLayout

    private lateinit var loadingFl: FrameLayout

    //护眼
    private lateinit var eyeCareFl: FrameLayout
    private var alarmClockView: AlarmClockView? = null
    private lateinit var alarmClockViewFl: AlarmClockContainer

    //清屏
    private var isClearScreen: Boolean = false

    /**
     * Kept as one instance so the same runnable can be posted and removed.
     */
    private val hideControllRunnable = Runnable { clearScreen() }

    //  闹钟
    private var timeCountView: TimeCountDownView? = null

    /**
     * 私有逻辑
     */
    private fun getFeedbackHandler(): FeedbackHandler {
        return feedbackHandlerDelegate.value
    }

    private fun getLiveWebServer(): ILiveWebServer {
        return liveWebServerDelegate.value
    }

    private fun doNotDisturbMode(context: Context, isOnLine: Boolean) {
        // Going offline turns DND off and reports it with no permission check.
        if (!isOnLine) {
            onDNDModeStateChange(context, false)
            refreshDNDStatusAndCallBack(false)
            liveRoom!!.hubbleManager.onClickDNDReport("6200168678844416")
            return
        }
        // Turning DND on needs notification listener access. Without it, only the guide dialog is
        // shown and DND state stays unchanged.
        if (isNotificationListenersEnabled(context)) {
            onDNDModeStateChange(context, true)
            refreshDNDStatusAndCallBack(true)
            liveRoom!!.hubbleManager.onClickDNDReport("6200165749188608")
        } else {
            PermissionGuideDialog.getInstance(context).
                    title(context.resources.getString(R.string.live_permission_guide_title))
                    .content(context.resources.getString(
                            R.string.live_permission_guide_content,
                            context.getString(R.string.app_name)))
                    .setAlertListener(object : PermissionGuideDialog.AlertListener {
                        override fun ok() {
                            goToNotificationAccessSetting()
                            // The flag is set even when no settings screen could be opened,
                            // because that failure is caught inside goToNotificationAccessSetting.
                            isToSetting = true
                        }

                        override fun cancel() {}
                    }).show()
        }
    }

    private fun fillWaterMark() {
        // Any failure here, including a null waterMarkView or liveRoom hit by !!, is caught, and
        // the view is left without a watermark.
        try {
            val lines = ArrayList<String>()
            lines.add("用户手机号:${roomParam.horseRaceMsg}")
            lines.add("用户ID:${liveRoom!!.currentUser.number}")
            val drawable = WaterMarkDrawable(context, lines)
            waterMarkView!!.setBackgroundDrawable(drawable)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * RGB_565 drops alpha and uses 2 bytes per pixel instead of 4. inSampleSize 2 halves width and
     * height, so a 2000x1200 image decodes as 1000x600, a quarter of the pixels.
     */
    private fun getBitmapDrawables(resID: Int, inSampleSize: Int): BitmapDrawable {
        //获取资源图片
        val options = BitmapFactory.Options()
        options.inPreferredConfig = Bitmap.Config.RGB_565
        options.inJustDecodeBounds = false
        options.inSampleSize = inSampleSize
        return BitmapDrawable(resources, BitmapFactory.decodeResource(resources, resID, options))
    }

    // 打开系统的通知使用权设置页
    private fun goToNotificationAccessSetting() {
        try {
            // If no activity handles this action, the exception is printed and nothing else
            // happens.
            val intent = Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS")
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    /**
     * This relies on initViews having run first. bottomFl and upDownBellFl are lateinit, and
     * reading them earlier throws UninitializedPropertyAccessException.
     */
    private fun initOtherViews() {
        //chat
        chatZFragment = ChatZFragment()
        chatPresenter = ChatPresenter(chatZFragment)
        chatPresenter.setRouter(this)
        chatZFragment.setPresenter(chatPresenter)
        val chatRoomId = R.id.live_view_interact_fl
        addFragment(chatZFragment, chatRoomId, ChatZFragment.TAG)
        // In the FLOW template the chat fragment is still added, but its container is INVISIBLE,
        // so it keeps its layout space.
        if (LiveSDK.getTemplateType() == LPConstants.ClassTemplateType.FLOW) {
            findViewById<View>(chatRoomId).visibility = View.INVISIBLE
        }

        //TopBar
        topBarZFragment = TopBarZFragment()
        val topBarPresenter = TopBarPresenter(topBarZFragment!!)
        topBarPresenter.setRouter(this)
        topBarZFragment!!.setPresenter(topBarPresenter)
        val topBarRoomId = R.id.new_activity_live_room_top
        addFragment(topBarZFragment!!, topBarRoomId, TopBarZFragment.TAG)

        //bottom menu
        bottomMenuView = BottomMenuView(context).apply {
            updateGoldAndRank(roomParam.isSupportRank, roomParam.isSupportGold)
            val bottomPresenter = BottomMenuPresenter(this)
            bottomPresenter.setRouter(this@LiveRoomView)
            setPresenter(bottomPresenter)

            setLiveRoom(liveRoom)
            bottomFl.addView(this)
        }

        centerRightMenuFragment = CenterRightMenuFragment()
        val centerRightPresenter = CenterRightPresenter(centerRightMenuFragment!!)
        centerRightPresenter.setRouter(this)
        centerRightMenuFragment!!.setPresenter(centerRightPresenter)
        val centerRightRoomId = R.id.live_view_center_right
        addFragment(centerRightMenuFragment!!, centerRightRoomId, CenterRightMenuFragment.TAG)

        //上下麦
        upDownBellView = UpDownBellView(context)
        upDownBellView.setLiveRoom(liveRoom)
        upDownBellView.setRouter(this)
        upDownBellFl.addView(upDownBellView)
    }

    private fun initViews() {
        remoteFl = findViewById(R.id.live_view_remote_fl)

        loadingFl = findViewById(R.id.live_view_loading_fl)

        bottomFl = findViewById(R.id.new_activity_live_room_bottom_container_fl)

        topFl = findViewById(R.id.new_activity_live_room_top)

        rightFl = findViewById(R.id.live_view_center_right)

        interactFl = findViewById(R.id.live_view_interact_fl)

        errorFl = findViewById(R.id.live_view_error_fl)

        eyeCareFl = findViewById(R.id.live_view_eye_care)

        speakFl = findViewById(R.id.live_view_microll_speak)

        debugFL = findViewById(R.id.live_view_debug)

        upDownBellFl = findViewById(R.id.live_view_class_bell)

        // Inflated with no parent, so it is not attached and the root's XML layout params are not
        // applied.
        newLogView = LayoutInflater.from(context).inflate(R.layout.live_new_log_layout, null) as ConstraintLayout

        leftWaitingView = findViewById(R.id.live_view_left_waiting)

        rightWaitingView = findViewById(R.id.live_view_right_waiting)

        pptloading = findViewById(R.id.live_room_ppt_loading)

        waterMarkView = findViewById(R.id.activity_live_room_water_mark)

        alarmClockView = AlarmClockView(context)

        alarmClockViewFl = findViewById(R.id.live_room_alarm_clock_view_container)

        val pptid = ResFlavorManager.getPPTBackground()

        // Only the size bits of screenLayout are compared. LARGE and XLARGE screens get the
        // waiting background at full resolution; smaller screens get it at half. The loading image
        // is always decoded at half.
        val screenLayout = (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK)
        if (screenLayout >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            leftWaitingView?.background = getBitmapDrawables(pptid, 1)
            pptloading.background = getBitmapDrawables(R.drawable.live_room_loading_image, 2)
        } else {
            leftWaitingView?.background = getBitmapDrawables(pptid, 2)
            pptloading.background = getBitmapDrawables(R.drawable.live_room_loading_image, 2)
        }

        // Tapping the remote area toggles between cleared and normal screen.
        remoteFl.setOnClickListener {
            if (isClearScreen) {
                unClearScreen()
            } else {
                clearScreen()
            }
        }

        timeCountView = findViewById(R.id.live_view_time_count_down)
    }

    //签到模拟
    private fun makeCheckInJsonObject(): LPJsonModel {
        val lpJsonModel = LPJsonModel()
        // Marked as not cached.
        lpJsonModel.isCache = false

        val jsonObject = JsonObject()
        val data = JsonObject()
        data.add("data", JsonObject())
        data.addProperty("from", "valdenix")
        data.addProperty("operation", "open")
        jsonObject.addProperty("key", "checkIn")
        jsonObject.addProperty("class_id", "")
        jsonObject.addProperty("user_id", "")
        jsonObject.add("value", data)

        lpJsonModel.data = jsonObject
        return lpJsonModel
    }

    private fun notifyUpdateParentMeetingCoin(model: LPParentMeetingCoinsModel?) {
        // A null model or zero coins shows no envelope and skips the coin refresh.
        if (model == null || model.coinsCount == 0) {
            return
        }
        val tips: String
        // Only state 1 counts as arrival. Every other state is treated as completion.
        if (model.state == 1) {
            //到课
            (liveRoom!!.hubbleManager as GTLPHubbleManager).parentMeetingSendCoinReport("6703029083465728")
            tips = "家长会到课福利"
        } else {
            (liveRoom!!.hubbleManager as GTLPHubbleManager).parentMeetingSendCoinReport("6703034034907136")
            //完课
            tips = "家长会完课福利"
        }

        val redEnvelopeView = MeetingRedEnvelopeView(context)
                .setContent(tips)
                .setCoins(model.coinsCount)
                .view
        addView(redEnvelopeView)

        // The envelope is removed 5000 ms after being added, on the looper of the calling thread.
        Handler().postDelayed({
            this.removeView(redEnvelopeView)
        }, 5 * 1000)

        // The coin refresh runs right away, not after the envelope is removed.
        businessListeners?.refreshSelfCoin()
    }

}
