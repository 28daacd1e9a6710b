/*
 * Drives the control overlay of a live sale room, turning room data into which mask, waiting,
 * countdown, ended or live view is visible, and keeping the chat, like counter, course list, push
 * card, lucky-bag icon and ad slots in step with that data. The host calls bindListener and
 * bindLiveShareData, then load binds the child views and calls initWatcher, which subscribes to
 * the room's watchers; every room state passes through handleRoomState, and the first video frame
 * hides all masks. Lucky-bag data flows from the id watcher to fetchLuckBagData to its listener,
 * and task completion comes back through the EventBus handler into updateLuckyBagLogo. The view
 * observes the lifecycle while attached to a window, which drives the watch-time recorder, and
 * release stops the watchers from touching views.
 */
package com.zenberix.live_sale.control

import android.animation.Animator
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.updateMargin
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.common.banner.bean.ValdeNixBannerData
import com.callaria.superclass.common.logic.LiveSaleHubbleUtils
import com.callaria.superclass.common.util.convertToInt
import com.callaria.superclass.common.utils.LiveSaleAppointmentHelper
import com.callaria.superclass.network.listener.LoadNetDataListener
import com.callaria.superclass.router.event.LiveSaleAppointmentEvent
import com.callaria.superclass.ui.toast.ToastManager
import com.nineoldandroids.animation.ObjectAnimator
import com.zenberix.live.infs.net.lightning.model.DataAction
import com.zenberix.live_lesson_sale.R
import com.zenberix.live_lesson_sale.databinding.LayoutLiveLessonSaleControlBinding
import com.zenberix.live_sale.BaseView
import com.zenberix.live_sale.Constants
import com.zenberix.live_sale.api.LiveSaleRequest
import com.zenberix.live_sale.chat.widget.MessageBannedDialog
import com.zenberix.live_sale.course.CourseListView
import com.zenberix.live_sale.data.LuckBagConditionItem
import com.zenberix.live_sale.data.LuckBagData
import com.zenberix.live_sale.data.LuckyBagTaskEnum
import com.zenberix.live_sale.luckybag.LuckyBagViewHelper
import com.zenberix.live_sale.luckybag.event.LuckyBagFinishTaskEvent
import com.zenberix.live_sale.luckybag.tracker.luckBagIconShow
import com.zenberix.live_sale.messageinput.MessageInputView
import com.zenberix.live_sale.model.CourseMode
import com.zenberix.live_sale.model.LiveShareData
import com.zenberix.live_sale.model.UserRole
import com.zenberix.live_sale.util.AnimHelper
import com.valravia.android.zenberix_basesdk.util.DisplayUtils
import com.zenberix.live_sale.util.HubbleManager
import com.zenberix.live_sale.util.ShareHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.text.DecimalFormat
import java.text.NumberFormat
import kotlin.jvm.internal.Ref

/**
 * 直播售卖页的控制层 UI：房间状态蒙层、聊天、课程、福袋、广告位等。
 */
class LiveSaleControlView(
    context: Context,
    attrs: AttributeSet
) : BaseView(context, attrs, true), DefaultLifecycleObserver {

    /**
     * LIVE_SHARE_DATA_NO_PLAY_STATUS is compared with liveRoomStatus in bindLiveShareData, and the
     * two banner types pick the branch in setBannerData.
     */
    companion object {
        /**直播间未开播状态*/
        private const val LIVE_SHARE_DATA_NO_PLAY_STATUS = 1
        private const val HOMEPAGE_URL =
            "https://m.liveshop.example/inEndShareLive?utm_source=keFu&videoUrl=https%3A%2F%2Fcdn.liveshop.example%2F1615078945_jr2u1gqh.mp4"
        private const val DEFAULT_PAGE_ID = "11969185704470528"

        //非一对一banner类型
        private const val BANNER_TYPE_NORMAL = 1

        //一对一banner类型
        private const val BANNER_TYPE_CUSTOM_SERVICE = 2
    }

    /**
     * Inflated straight into this view, because attachToParent is true, and the five like images
     * are registered before any click can trigger the like animation.
     */
    internal val binding = LayoutLiveLessonSaleControlBinding.inflate(LayoutInflater.from(context), this, true)
        .apply {
            val idWrapList = arrayOf(
                resources.getString(R.string.live_lesson_like_1),
                resources.getString(R.string.live_lesson_like_2),
                resources.getString(R.string.live_lesson_like_3),
                resources.getString(R.string.live_lesson_like_4),
                resources.getString(R.string.live_lesson_like_5)
            )
            likeAnimationView.addLikeImages(*idWrapList)
        }

    /**
     * 底部课程弹窗
     */
    internal val courseListView: CourseListView by lazy {
        // First accessed in initListeners during init, so in practice it is created when the view
        // is constructed.
        CourseListViewInitializer()
    }

    /**
     * banner图集合
     */
    private val adSpots: List<AppCompatImageView> by lazy {
        // The order of this list is the order in which setBannerData fills the slots.
        listOf(binding.adSpot1, binding.adSpot2)
    }
    /**
     * Set to true once the player reports its first frame.
     */
    private var isFirstFrameCome = false
    /**
     * Kept so that release can dispose the first-frame subscription.
     */
    private var disposableOfFirstFrame: Disposable? = null
    /**
     * Becomes false at the first onPause, so onResume restarts the watch-time start only on later
     * resumes; the first start is done in init.
     */
    private var isFirstResume = true
    /**
     * Set by release; the like-count and lucky-bag watchers check it and stop updating views after
     * release.
     */
    private var isRelease = false
    private var liveShareData: LiveShareData? = null
    /**
     * Tracks the last ban state from the ban watcher, so the unban toast is shown only when the
     * user really was banned before.
     */
    internal var isBanned: Boolean = false

    /**
     * Local copy of the course list; querySaleList and watchSaleListChange both rewrite it before
     * calling updateView.
     */
    private val mCourseList = mutableListOf<CourseMode>()

    private val appointmentHelper = LiveSaleAppointmentHelper(context)

    /**
     * Set through bindListener and called in each known branch of handleRoomState; an unrecognised
     * state does not call it.
     */
    private var onRoomBindFinishCallback: (() -> Unit)? = null

    internal val liveWatchTimeRecorder by lazy {
        LiveWatchTimeRecorderFactory()
    }

    /**
     * Id of the lucky bag currently shown; an empty value means no bag, and a change to a new id
     * hides the old icon and dialog.
     */
    private var luckyBagId = ""

    private var chatViewIsAdjusted = false

    internal val luckyBagHelper by lazy {
        LuckyBagViewHelper().apply {
            this.setLuckyDrawDoneCallback(HideLuckyBagAction(this@LiveSaleControlView))
        }
    }

    /**
     * onEvent marks the entries of this list as finished and hands it to updateLuckyBagLogo.
     */
    internal var luckTaskList: MutableList<LuckBagConditionItem> = ArrayList()//福袋任务列表

    init {
        initListeners()
        // Success and cancel keep the right button and other listeners in step: status 1 means
        // reserved and 0 means not reserved, the same values bindLiveShareData applies.
        appointmentHelper.appointmentSuccessCallback = {
            updateAppointmentBtnView(1)
            EventBus.getDefault().post(LiveSaleAppointmentEvent(1))
        }
        appointmentHelper.appointmentCancelCallback = {
            updateAppointmentBtnView(0)
            EventBus.getDefault().post(LiveSaleAppointmentEvent(0))
        }

        // Posted so the chat view has been laid out and its window position is known.
        post {
            val dm = context.resources.displayMetrics
            val param = binding.chatView.layoutParams
            val locations = IntArray(2)
            binding.chatView.getLocationInWindow(locations)
            // Grows or shrinks the chat view so its top sits at 30% of the screen height from the
            // bottom. For example, with a 2000 px screen and the chat top at y 1500, the view is
            // 500 px from the bottom, the target is 600, so the height grows by 100 px.
            param.height =
                (param.height + (dm.heightPixels * 0.3 - (dm.heightPixels - locations[1]))).toInt()
            binding.chatView.layoutParams = param
        }

        // Starts the watch-time record at construction; onResume repeats this only after a pause.
        liveWatchTimeRecorder.initStartInTime()
    }

    /**
     * Whether this books or cancels is decided inside the helper; the result comes back through
     * the two callbacks set in init.
     */
    internal fun appointmentBtnClickAction() {
        appointmentHelper.doAppointmentOrCancelAction()
    }

    /**
     * 隐藏状态蒙层上的 logo
     */
    private fun dismissLiveFinishLogo() {
        binding.stateMaskAvatarLogo.isVisible = false
    }

    /**
     * 隐藏未开课界面
     */
    private fun dismissLiveUnstartView() {
        setLiveUnstartViewState(GONE)
        dismissUnliveBackground()
    }

    /**
     * 隐藏状态蒙层
     */
    private fun dismissStateMask() {
        binding.liveSaleControlContainer.isVisible = false
    }

    /**
     * 隐藏中间的提示
     */
    private fun dismissStreamNotPushView() {
        binding.tvAnchorLeave.isVisible = false
        binding.tvAnchorLeaveDesc.isVisible = false
        binding.liveSaleControlStateMaskAvatar.isVisible = false
        binding.stateMaskAvatarLogo.isVisible = false
    }

    /**
     * 隐藏背景图
     */
    private fun dismissUnliveBackground() {
        binding.liveSaleControlStateMaskAvatar.isVisible = false
    }

    /**
     * 数字格式化，超过千、万时加单位
     */
    private fun Int.format(): String {
        // The string of the raw number is used for values below 1000, and also for zero and
        // negatives, because the divisions then are not positive.
        val base = this.toString()
        // The default locale's format, with at most two fraction digits, so the separator follows
        // the device locale.
        val df = (NumberFormat.getInstance() as DecimalFormat).apply {
            this.maximumFractionDigits = 2
        }

        // Examples: 12345 gives 1.2345 and formats as "1.23w", 1500 gives "1.5k", and 999 is
        // returned as "999".
        return when {
            this.div(10000) > 0 -> {
                df.format(this.div(10000f)) + "w"
            }
            this.div(1000) > 0 -> {
                df.format(this.div(1000f)) + "k"
            }
            else -> {
                base
            }
        }
    }

    /**
     * 观察针对房间状态做处理
     */
    private fun handleRoomState(state: Int) {
        // The mask and the not-live background are shown first in every case; only the live branch
        // hides them again.
        MyLogger.d("liveSaleControlView: handleRoomState state = $state")
        showStateMask()
        loadUnliveBackground()
        // A state that matches none of the branches leaves the mask shown and does not call the
        // bind-finish callback, but the page-browse report below still runs.
        when {
            //主播暂离
            state == Constants.RoomState.ANCHOR_LEAVE.value -> {
                binding.tvAnchorLeave.text = "主播暂离"
                showStreamNotPushView()
                onRoomBindFinishCallback?.invoke()
                MyLogger.d("tryToHideLoading", "主播暂离")
            }

            //直播未开始
            state == Constants.RoomState.LIVE_NOT_START.value -> {
                showLiveUnstartView()
                onRoomBindFinishCallback?.invoke()
            }

            //直播结束
            state == Constants.RoomState.LIVE_OVER.value -> {
                // Clears the stored watch-time record, since the live has ended.
                liveWatchTimeRecorder.removeSp()
                binding.tvAnchorLeave.text = "直播已结束"
                MyLogger.d("tryToHideLoading", "直播已结束")
                binding.tvAnchorLeave.isVisible = true
                binding.tvAnchorLeaveDesc.isVisible = false
                binding.liveSaleControlStateMaskAvatar.isVisible = false
                binding.stateMaskAvatarLogo.isVisible = false
                dismissLiveUnstartView()
                loadUnliveBackground()
                onRoomBindFinishCallback?.invoke()
            }

            //直播中
            state == Constants.RoomState.LIVE_ING.value -> {
                MyLogger.d("tryToHideLoading", "LIVE_ING")
                dismissStateMask()
                dismissStreamNotPushView()
                dismissLiveFinishLogo()
                dismissLiveUnstartView()
                onRoomBindFinishCallback?.invoke()
            }

            //主播在赶来
            state == Constants.RoomState.LIVE_START_BUT_TEACHER_NOT_IN.value -> {
                MyLogger.d("tryToHideLoading", "主播正在赶来|直播未开始")
                // If the start time has passed, this is shown as the anchor being on the way;
                // otherwise the countdown view is shown.
                if (liveStartTimeAlreadyStart()){
                    MyLogger.d("liveStartTimeAlreadyStart() == true -> 主播正在赶来")
                    binding.tvAnchorLeave.text = "主播正在赶来"
                    showStreamNotPushView()
                    onRoomBindFinishCallback?.invoke()
                }else{
                    showLiveUnstartView()
                    onRoomBindFinishCallback?.invoke()
                }
            }
        }
        // 埋点：埋点上报页面浏览 hubble
        HubbleManager.pageBrowseReport(
            context,
            state,
            room?.currentUser?.role == UserRole.Tour.value,
            true,
            room?.currentUser?.number,
            room?.extraParams?.isPush
        )
    }

    /**
     * Each click listener gets this view and a 600 ms value; the like button plays scale
     * animations on the count and the icon and adds a floating favor.
     */
    private fun initListeners() {
        binding.run {
            likeCountIv.setOnClickListener {
                AnimHelper.scaleAnim(context, likeCountTv)
                AnimHelper.scaleAnim(context, likeCountIv, LikeClickAction(this@LiveSaleControlView))
                likeAnimationView.addFavor()
            }
            inputTv.setOnClickListener(FastClickInputBoxListener(600, this@LiveSaleControlView, binding))
            shoppingBagIv.setOnClickListener(FastClickShopBagListener(600, this@LiveSaleControlView))
            liveExitIv.setOnClickListener(FastClickExitListener(600, this@LiveSaleControlView))
            liveShareIv.setOnClickListener(FastClickShareListener(600, this@LiveSaleControlView))
            liveUnstartBtnLeft.setOnClickListener(FastClickUnstartShareListener(600, this@LiveSaleControlView))
            liveUnstartBtnRight.setOnClickListener(FastClickAppointmentListener(600, this@LiveSaleControlView))
        }

        // The course popup and the push card both forward course-detail jumps to the room.
        courseListView.run {
            onJumpCourseDetailListener = { json, interval ->
                room?.jumpCourseDetail(json, interval)
            }
        }

        binding.coursePushView.run {
            onJumpCourseDetailListener = { json, interval ->
                room?.jumpCourseDetail(json, interval)
            }
        }

        // These ad listeners are replaced by BannerClickListener when setBannerData fills a slot.
        binding.adSpot1.setOnClickListener(FastClickJumpAdListener(600, this@LiveSaleControlView))
        binding.adSpot2.setOnClickListener(JumpToAdClickListener(600, this@LiveSaleControlView))

        // All four lucky-bag views share one kind of click listener, so tapping the background,
        // logo or label behaves the same way.
        arrayListOf(
            binding.shoppingBagBg,
            binding.luckBagLogo,
            binding.shoppingBagBgBottom,
            binding.luckyBagDisplay
        ).forEach {
            it.setOnClickListener(LuckyBagClickListener(600, this@LiveSaleControlView))
        }
    }

    private fun initLuckBagParam() {
        // Missing data falls back to an empty room id and a live id of "-1"; fetchLuckBagData uses
        // the same fallbacks.
        val roomId = room?.extraParams?.inEndLiveAdData?.roomId ?: ""
        val liveId =
            (room?.extraParams?.inEndLiveAdData?.id ?: -1).toString()
        luckyBagHelper.initParam(
            liveId,
            roomId,
            luckyBagId,
            room?.extraParams?.inEndLiveAdData
        )
    }

    /**
     * 监听数据相关
     */
    private fun initWatcher() {
        // Called from load, so room must already be bound; the non-null assertions below throw if
        // room, its config or its player is null.
        MyLogger.d("liveSaleControlView: initWatcher()")
        // The like count is formatted with format, so 12345 shows as "1.23w".
        room?.roomVM?.watchLikeCount {
            if (!isRelease) binding.likeCountTv.text = it.format()
        }
        room?.roomVM?.watchLuckyBag {
            MyLogger.d("liveSaleControlView: watchLuckyBag it = $it")
            if (isRelease) {
                return@watchLuckyBag
            }
            // A blank id clears the stored id and hides the icon, the animation and any open
            // dialog.
            if (it.isBlank()) {
                luckyBagId = it
                binding.luckyBagGroup.gone()
                binding.lottieView.gone()
                luckyBagHelper.dismissLuckBagDialog()
            } else {
                // A different id hides the previous bag's icon and dialog before the new data
                // loads; the same id only refetches, with luckyIdChange false.
                if (luckyBagId != it) {//新的福袋id
                    binding.luckyBagGroup.gone()
                    luckyBagHelper.dismissLuckBagDialog()
                }
                val isEqual = luckyBagId == it
                luckyBagId = it
                initLuckBagParam()
                fetchLuckBagData(luckyIdChange = !isEqual, onSuccessAction = LuckBagDisplayAction(this))
            }
        }

        // A null room means no room info yet: the state defaults to not started, and becomes
        // "started but anchor not in" when a start time exists and has already passed.
        room?.roomVM?.watchRoom {
            if (it == null) {
                MyLogger.d("liveSaleControlView.watchRoom() it == null")
                var roomState = Constants.RoomState.LIVE_NOT_START.value
                liveShareData?.startTimeSecond?.let { startTime ->
                    if (liveStartTimeAlreadyArrived()) {
                        roomState = Constants.RoomState.LIVE_START_BUT_TEACHER_NOT_IN.value
                    }
                }
                handleRoomState(roomState)
            } else {
                MyLogger.d("liveSaleControlView: watchRoom()")
                handleRoomState(it.state)
            }
        }
        // The first frame is observed on the main thread so the masks can be hidden directly; the
        // disposable is released in release.
        disposableOfFirstFrame = room?.avVM?.getPlayer()?.observableOfFirstFrameReceived!!.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                dismissStateMask()
                dismissLiveFinishLogo()
                dismissLiveUnstartView()
                dismissStreamNotPushView()
                isFirstFrameCome = true
            }
        // Courses with more than one entry are sorted before updateView(-1) refreshes the whole
        // list; the first course's url is then added to HubbleManager.
        room?.roomVM?.querySaleList(room!!.roomConfigInfo!!.roomId) {
            mCourseList.clear()
            mCourseList.addAll(it)
            if (mCourseList.size > 1) {
                mCourseList.sortWith(CourseModeLevelComparator<CourseMode>())
            }
            updateView(-1)
            if (mCourseList.size > 0) {
                HubbleManager.addSourceId(mCourseList[0].url)
            }
        }

        room?.roomVM?.watchSaleListChange(room!!.roomConfigInfo!!.roomId) { it, state ->
            var index = -1
            // ADD replaces the whole list, MODIFY swaps items in place, REMOVE empties it, and
            // other actions are ignored.
            when (state) {
                DataAction.ADD -> {
                    mCourseList.clear()
                    mCourseList.addAll(it)
                    if (mCourseList.size > 1) {
                        mCourseList.sortWith(CourseModeLevelComparator2<CourseMode>())
                    }
                    updateView(index)
                }

                DataAction.MODIFY -> {
                    //修改单条数据
                    for (i in it.indices) {
                        for (k in 0 until mCourseList.size) {
                            if (it[i].level == mCourseList[k].level) {
                                mCourseList[k] = it[i]
                                index = k
                                break
                            }
                        }
                    }
                    if (mCourseList.size > 1) {
                        mCourseList.sortWith(CourseModeLevelComparator3<CourseMode>())
                    }
                    updateView(index)
                }

                DataAction.REMOVE -> {
                    // The whole local list is cleared, whatever items the change carries.
                    mCourseList.clear()
                    updateView(index)
                }
                else -> {
                }
            }
        }

        // Skipped when the host activity is finishing or destroyed, since this opens dialogs and
        // toasts.
        room?.roomVM?.bannedMessageWatch(room?.currentUser?.number.toString()) { isBanned, banType ->
            if (context is FragmentActivity && ((context as FragmentActivity).isFinishing || (context as FragmentActivity).isDestroyed)) {
                return@bannedMessageWatch
            }

            if (isBanned) {//禁言
                // Only ban type 0 opens the dialog; every ban sets the hint, hides the message
                // input and sets isBanned.
                if (banType == 0) {
                    MessageBannedDialog.getInstance(context)
                        .title(context.resources.getString(R.string.live_lesson_message_banned_title))
                        .content(context.resources.getString(R.string.live_lesson_message_banned_content))
                        .positiveText(context.resources.getString(R.string.live_lesson_message_banned_button))
                        .show()
                }
                binding.inputTv.hint = "您已被禁言"
                this.isBanned = true
                binding.messageInput.softVisibility = MessageInputView.SoftVisibility.GONE
                Tracker.d("LiveSaleControlView: 用户已被禁言").track()
            } else {
                binding.inputTv.hint = "说点什么..."
                // The unban toast needs an earlier ban, so a first callback reporting "not banned"
                // shows no toast.
                if (this.isBanned) {//之前处于禁言
                    ToastManager.getInstance()
                        .showToast(context, 1, context.getString(R.string.live_lesson_message_unbanned_tip), 80)
                }
                this.isBanned = false
                Tracker.d("LiveSaleControlView: 用户禁言解除").track()
            }
        }
    }

    /**
     * 刷新课程：底部课程弹窗的列表（index 为 -1 时整表刷新）和推送课卡（列表里推荐的一项，没有则收起）
     */
    private fun updateView(index: Int) {
        // The index is passed through to the course popup, and -1 is used for a full refresh.
        courseListView.setCourseDate(index, mCourseList)
        // Only the first recommended course is pushed; hidePushView is called only when the card
        // is visible.
        val recommend = mCourseList.firstOrNull { it.recommend }
        if (recommend != null) {
            binding.coursePushView.updateView(recommend)
            binding.coursePushView.showPushView()
        } else if (binding.coursePushView.isVisible) {
            binding.coursePushView.hidePushView()
        }
    }

    internal fun jumpToAd() {
    }

    /**
     * 直播开始时间是否已经到达
     */
    private fun liveStartTimeAlreadyArrived(): Boolean {
        // Compares the start time, in seconds and scaled to milliseconds, with the current time.
        // With no start time the value becomes -1000 minus the current time, which is negative, so
        // the result is true.
        return ((liveShareData?.startTimeSecond ?: -1L) * 1000 - System.currentTimeMillis()) < 0
    }

    private fun liveStartTimeAlreadyStart(): Boolean {
        // Adds a null check on the start time, so that without a start time this returns false.
        val startTimeInLong = liveShareData?.startTimeSecond
        return startTimeInLong != null && liveStartTimeAlreadyArrived()
    }

    private fun loadUnliveBackground() {
        context ?: return
        // The background is shown in either case, but the image is set only when the context is
        // not a destroyed Activity.
        binding.liveSaleControlStateMaskAvatar.isVisible = true
        val activity = context as? Activity
        if (activity != null) {
            if (!activity.isDestroyed) {
                binding.liveSaleControlStateMaskAvatar.setImageResource(R.drawable.bg_unlive)
            }
        } else {
            binding.liveSaleControlStateMaskAvatar.setImageResource(R.drawable.bg_unlive)
        }

        // The logo is shown together with the not-live background; dismissLiveFinishLogo and the
        // first frame hide it.
        binding.stateMaskAvatarLogo.isVisible = true
    }

    /**
     * Applies one visibility to the introduction, countdown and both buttons, so they always show
     * or hide together.
     */
    private fun setLiveUnstartViewState(state: Int) {
        binding.liveSaleIntroductionView.visibility = state
        binding.liveSaleCountDownView.visibility = state
        binding.liveUnstartBtnLeft.visibility = state
        binding.liveUnstartBtnRight.visibility = state
    }

    internal fun share() {
        Tracker.d("room回调-分享").track()
        // Does nothing without the in-end live ad data; otherwise it records the share click and
        // records the card show once the share dialog appears.
        room?.extraParams?.inEndLiveAdData?.let {
            LiveSaleHubbleUtils.shareIconClick(context)
            ShareHelper.doShareDialogExecute(context, it.roomId, it.id.toString()) {
                Tracker.d("room回调-展示分享面板").track()
                LiveSaleHubbleUtils.shareCardShow(context)
            }
        }
    }

    private fun showLiveUnstartView() {
        // Without share data there is no start time to count down to, so only a fallback text and
        // the logo are shown.
        if (liveShareData == null) {
            binding.tvAnchorLeave.text = "请稍后再试"
            binding.tvAnchorLeave.isVisible = true
            binding.stateMaskAvatarLogo.isVisible = true
        } else {
            dismissStreamNotPushView()
            dismissLiveFinishLogo()
            setLiveUnstartViewState(VISIBLE)
            liveShareData?.startTimeSecond?.let {
                // When the countdown reaches the start time, the UI is moved into the live state
                // through handleRoomState.
                binding.liveSaleCountDownView.setStartTime(it * 1000) {//直播时间到上报
                    MyLogger.d("liveSaleControlView: showLiveUnstartView")
                    handleRoomState(Constants.RoomState.LIVE_ING.value)
                }
            }
        }
    }

    internal fun showLuckyBagDialog(luckyBag: LuckBagData) {
        // A bag without detail data opens no dialog.
        if (luckyBag.luckyBagDetail == null) {
            MyLogger.d("liveSaleControlView: showLuckyBagDialog luckyBag.luckyBagDetail == null")
            return
        }
        luckyBagHelper.showLuckBagDialog(
            context,
            luckyBag,
            room?.extraParams?.inEndLiveAdData,
            liveWatchTimeRecorder
        ) { type, item ->
            if (type == LuckyBagTaskEnum.Care.type) {//关注
                binding.liveMarkLogoLl.startCaringAnimator(item)
            } else if (type == LuckyBagTaskEnum.Send.type) { //发弹幕
                binding.root.postDelayed({
                    binding.messageInput.softVisibility = MessageInputView.SoftVisibility.VISIBILITY
                    binding.messageInput.setInputTextByLuckyBag(item)
                }, 300)
            }
        }
    }

    private fun showStateMask() {
        binding.liveSaleControlContainer.visibility = VISIBLE
    }

    private fun showStreamNotPushView() {
        MyLogger.d("LiveSaleControlView: showStreamNotPushView()")
        // Clears the countdown view first so the anchor-away texts are not shown on top of it.
        dismissLiveUnstartView()

        binding.tvAnchorLeave.isVisible = true
        binding.tvAnchorLeaveDesc.isVisible = true
        binding.stateMaskAvatarLogo.isVisible = true
    }

    /**
     * 1 gives the reserved style and 0 the unreserved style; any other value leaves the button as
     * it is.
     */
    private fun updateAppointmentBtnView(appointmentStatus: Int) {
        when (appointmentStatus) {
            1 -> {
                binding.liveUnstartBtnRight.apply {
                    background = ContextCompat.getDrawable(context, R.drawable.live_sale_right_btn_reserved_bg)
                    setTextColor(context.resources.getColor(R.color.gtui_color_brand_500))
                    text = context.resources.getText(R.string.reserved_btn)
                }
            }
            0 -> {
                binding.liveUnstartBtnRight.apply {
                    background = ContextCompat.getDrawable(context, R.drawable.live_sale_right_btn_unreserved_bg)
                    setTextColor(context.resources.getColor(R.color.gtui_color_font_wh_1))
                    text = context.resources.getText(R.string.unreserved_btn)
                }
            }
        }
    }

    /**
     * 更新福袋按钮文案：
     * 已开奖（已开奖）
     * 去开启（收看时长任务已完成）
     */
    internal fun updateLuckyBagLogo(
        list: List<LuckBagConditionItem>?,
        liveRoomId: String,
        isLuckyBagFinish: Boolean,
        isPoll: Boolean = true
    ) {
        // A finished bag shows its final label, whatever the task list holds.
        if (isLuckyBagFinish) {
            binding.luckyBagDisplay.text = "已开奖"
            return
        }
        list ?: run {
            MyLogger.d("liveSaleControlView: updateLuckyBagLogo list == null")
            return
        }

        // Without a watch-time task the countdown is removed, and isFinish stays true, so the
        // label becomes the open text below even if other tasks are unfinished.
        if (list.none { it.taskType == LuckyBagTaskEnum.Time.type }) {
            liveWatchTimeRecorder.removeCountDown()
        }
        var isFinish = true
        list.forEach {
            if (it.taskType == LuckyBagTaskEnum.Time.type) {//收看直播时长
                // isPoll false, as in onEvent, keeps the current remaining time and does not add a
                // new tick listener.
                if (isPoll) liveWatchTimeRecorder.initRemainingTime(
                    it.taskDesc.convertToInt(0),
                    liveRoomId
                )
                // A watch-time task counts as done once it is marked finished or the recorder's
                // remaining time is zero or less; with several such tasks, the last one decides
                // isFinish.
                it.taskIsFinish = it.taskIsFinish || liveWatchTimeRecorder.initRemainingTime <= 0
                isFinish = it.taskIsFinish
            }
        }
        var displayText: String? = null
        // While the watch time is not done, the label is left for the tick listener to update and
        // this method returns without setting text.
        if (!isFinish) {
            if (isPoll) {
                liveWatchTimeRecorder.setControlTickListener(LuckyBagTimeLogoUpdater(Ref.ObjectRef<String>(), this))
            }
            return
        }
        displayText = "去开启"
        binding.luckyBagDisplay.text = displayText
    }

    internal fun fetchLuckBagData(
        isClick: Boolean = false,
        luckyIdChange: Boolean = false,
        onSuccessAction: ((luckyBagData: LuckBagData) -> Unit)? = null
    ) {
        // Uses the same fallbacks as initLuckBagParam; the result goes to LuckBagDataListener
        // together with the click flag, room id, success action and id-change flag.
        val liveId = (room?.extraParams?.inEndLiveAdData?.id ?: -1).toString()
        val liveRoomId = room?.extraParams?.inEndLiveAdData?.roomId ?: ""
        MyLogger.d("liveSaleControlView: fetchLuckBagData liveId = $liveId, liveRoomId = $liveRoomId bagId = $luckyBagId")
        LiveSaleRequest.getLuckBag(
            context,
            liveId,
            liveRoomId,
            luckyBagId,
            LuckBagDataListener(this, isClick, liveRoomId, onSuccessAction, luckyIdChange)
        )
    }

    /**
     * 展示福袋图标动画
     */
    internal fun displayLuckyBag() {
        binding.lottieView.visible()
        MyLogger.d("liveSaleControlView: displayLuckyBag")
        // A repeat count of 0 plays the animation once; earlier listeners are removed first so
        // repeated calls do not stack end handlers.
        binding.lottieView.setAnimation("lucky_bag_lottie.json")
        binding.lottieView.repeatCount = 0
        binding.lottieView.playAnimation()
        binding.lottieView.removeAllAnimatorListeners()
        binding.lottieView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            // When the animation ends, it is replaced by the static icon group, which fades from 0
            // to 1 over 200 ms, and the icon show is tracked with the current bag id.
            override fun onAnimationEnd(animation: Animator) {
                MyLogger.d("liveSaleControlView: onAnimationEnd")
                binding.lottieView.gone()
                binding.luckyBagGroup.alpha = 0f
                binding.luckyBagGroup.visible()
                ObjectAnimator.ofFloat(binding.luckyBagGroup, "alpha", 0f, 1f).apply {
                    duration = 200
                    start()
                }
                luckBagIconShow(luckyBagId, room?.extraParams?.inEndLiveAdData)
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })
    }

    override fun load() {
        binding.let {
            // The child views are bound to the room before initWatcher, since the watchers and
            // course callbacks rely on the bound room.
            room?.let { binding.chatView.bindRoom(it) }
            room?.let { binding.messageInput.bindRoom(it) }
            courseListView.bindInEndLiveAdData(room?.extraParams?.inEndLiveAdData)
            binding.coursePushView.setInEndLiveAdData(room?.extraParams?.inEndLiveAdData)
            binding.liveMarkLogoLl.setInEndLiveAdData(room?.extraParams?.inEndLiveAdData)
            // Nothing is bound to the appointment helper when the room has no extra params;
            // DEFAULT_PAGE_ID is passed as its last argument.
            room?.extraParams?.let { extra ->
                appointmentHelper.bindData(
                    extra.inEndLiveAdData,
                    extra.adsortId,
                    extra.cover,
                    extra.gtAdsoltName,
                    DEFAULT_PAGE_ID
                )
            }
        }
        initWatcher()
    }

    override fun reload() {
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Adding the observer replays lifecycle events up to the current state, so onCreate and
        // onResume still arrive when the view attaches late.
        findViewTreeLifecycleOwner()?.lifecycle?.addObserver(this)
        // Registering here and unregistering in onDetachedFromWindow keeps the EventBus
        // registration paired with window attachment.
        EventBus.getDefault().register(this)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Uses the lifecycle owner handed in by the lifecycle, which is known only once the
        // observer is added.
        appointmentHelper.registerAppointmentByLogin(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Stops the watch-time countdown when the owner is destroyed.
        liveWatchTimeRecorder.removeCountDown()
    }

    override fun onDetachedFromWindow() {
        findViewTreeLifecycleOwner()?.lifecycle?.removeObserver(this)
        EventBus.getDefault().unregister(this)
        super.onDetachedFromWindow()
    }

    /**
     * POSTING runs this on the thread that posted the event, and the view updates below run on
     * that same thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: LuckyBagFinishTaskEvent) {
        MyLogger.d("LuckyBagView", "onEvent type: ${event.type}")
        // Marks the matching tasks done and refreshes the label with isPoll false, so the
        // watch-time countdown is not reset.
        if (luckTaskList.isNotEmpty()) {
            luckTaskList.forEach {
                if (it.taskType == event.type) {
                    it.taskIsFinish = true
                }
            }
            updateLuckyBagLogo(luckTaskList, room?.extraParams?.inEndLiveAdData?.roomId ?: "", false, false)
        }
        // Only the message task is reported as finished from here; a missing item sends -1 for the
        // task id and type.
        if (event.type == LuckyBagTaskEnum.Send.type) {
            room?.extraParams?.inEndLiveAdData?.let {
                LiveSaleRequest.finishLuckBag(
                    context,
                    it.id.toString(),
                    it.roomId,
                    luckyBagId, event.item?.taskId ?: -1,
                    event.item?.taskType ?: -1,
                    null
                )
            }
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // Marks that the first resume is over, so the next onResume restarts the watch-time start.
        isFirstResume = false

        // Stops the watch-time countdown while paused; onResume restarts it.
        liveWatchTimeRecorder.removeCountDown(true)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // The first resume skips this because init already started the record.
        if (!isFirstResume) liveWatchTimeRecorder.initStartInTime()
        appointmentHelper.onResume()
        liveWatchTimeRecorder.restartCountDown()
    }

    override fun release() {
        // Set first so any watcher callback after release returns without touching views.
        isRelease = true
        binding.likeAnimationView.release()
        binding.messageInput.release()
        disposableOfFirstFrame?.dispose()
        binding.liveSaleCountDownView.cancelTimer()//取消倒计时监听
    }

    /**
     * Must be called before the room state arrives, or the first handleRoomState will not report
     * the bind finish.
     */
    fun bindListener(onRoomBindFinishCallback: () -> Unit) {
        this.onRoomBindFinishCallback = onRoomBindFinishCallback
    }

    fun bindLiveShareData(
        liveShareData: LiveShareData,
        roomId: String,
        listener: LoadNetDataListener<Boolean>?
    ) {
        // Stored for the countdown and start-time checks; the follow logo and the introduction
        // view get the same data.
        this.liveShareData = liveShareData
        binding.liveMarkLogoLl.initCareStatus(liveShareData, roomId, listener)
        binding.liveSaleIntroductionView.bindLiveShareData(liveShareData)
        // Applies the reservation status to the button and the helper, and only when the status is
        // present.
        liveShareData.liveJumpParamVO?.userOrderStatus?.let {
            Log.d("liveSale", "userOrderStatus: $it")
            updateAppointmentBtnView(it)
            appointmentHelper.setUserOrderStatus(it)
        }
        // A room that is not playing shows the countdown view at once, without waiting for a room
        // state.
        if (liveShareData.liveRoomStatus == LIVE_SHARE_DATA_NO_PLAY_STATUS) {
            showLiveUnstartView()
        }
    }

    fun setTopMargin(top: Int) {
        binding.liveMarkLogoLl.updateMargin(top = top)
    }

    fun setBannerData(bannerData: ValdeNixBannerData) {
        // Index of the next free ad slot.
        var i = 0
        // Shown normal banners fill adSpots in order, and only shown ones use a slot. There are
        // two slots, so any further shown normal banner is skipped.
        bannerData.adList?.forEach {
            when (it.liveAdsenseType) {
                //非一对一
                BANNER_TYPE_NORMAL -> {
                    if (it.isShow && i < adSpots.size) {
                        adSpots[i++].apply {
                            isVisible = true
                            Glide.with(this@LiveSaleControlView.context).load(it.material?.icon)
                                .apply(RequestOptions.bitmapTransform(RoundedCornersTransformation(DisplayUtils.dip2px(this@LiveSaleControlView.context, 10F), 0)))
                                .into(this)
                            setOnClickListener(BannerClickListener(600, this@LiveSaleControlView, it))
                        }
                    }
                }

                //一对一
                BANNER_TYPE_CUSTOM_SERVICE -> {
                    // The custom-service banner is only ever shown here, and never hidden again by
                    // this method.
                    if (it.isShow) {
                        binding.liveAdCustomServiceIv.isVisible = true
                        binding.liveAdCustomServiceIv.setOnClickListener(
                            InEndShareClickListener(600, this@LiveSaleControlView)
                        )
                    }
                }
            }
        }
    }
}
