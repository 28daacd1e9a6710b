/*
 * Drives the link-mic panel: a draggable box holding a horizontal list of linked users, a
 * raise-hand SVGA button, a status icon and a queue count. Nothing is wired until startLinkMic
 * runs with a FragmentActivity context: it fetches FlowLinkMicViewModel, LiveRoomViewModel and
 * BaseUIViewModel and hands the view model linkMicAction. The view model pushes list and status
 * events back through that object, and each event updates the adapter and then calls
 * updateHandleView. updateHandleView maps the shared linkStatus to the button, icon and title. A
 * main-looper Handler delays the success title and some record additions, and detaching from the
 * window stops the animation, tears down the view model's media and drops pending messages.
 */
package com.baijiahulian.live.ui.flow.module.linkmic

import android.Manifest
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.flow.business.LiveRoomViewModel
import com.baijiahulian.live.ui.flow.module.linkmic.model.FlowLinkMicModel
import com.baijiahulian.live.ui.flow.business.view.FlowCoinView
import com.baijiahulian.live.ui.flow.module.teamwork.TeamScreenshotScene
import com.baijiahulian.live.ui.flow.util.ext.toastCenter
import com.baijiahulian.live.ui.flow.utils.ext.getDp
import com.baijiahulian.live.ui.logic.BluetoothOption
import com.baijiahulian.live.ui.logic.LiveInjectControl
import com.baijiahulian.live.ui.logic.requestBluetoothPermissionInLive
import com.baijiahulian.live.ui.logic.trackLink
import com.valravia.android.zenberix.common.support.permission.IPermissionRequestCallBack
import com.valravia.android.zenberix.common.support.permission.PermissionsEntity
import com.valravia.android.zenberix.common.support.permission.RuntimePermissionManager
import com.valravia.android.zenberix.common.support.tracker.Tracker4Flow
import com.valravia.android.zenberix_basesdk.logic.KeyboardAction
import com.valravia.android.zenberix_basesdk.util.checkPageSafe
import com.valravia.android.zenberix_basesdk.util.safeClickListener
import com.valravia.android.zenberix_basesdk.viewmodel.BaseUIViewModel
import com.valravia.android.zenberix_basesdk.widget.InteractiveContainerLayout
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.zenberix.livecore.context.LPConstants
import com.zenberix.livecore.models.imodels.IMediaModel

/**
 *  * description ：连麦界面
 *
 */
class LinkMicLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr), ILinkLayout {

    /**
     * Draggable box whose margins are set by adjustView and later shifted by
     * onContainerWidthChange.
     */
    private val linkContainerLLC: View
    /**
     * Fallback anchor for the box position when no InteractiveContainerLayout parent supplies a
     * PPT rect.
     */
    private val ratioView: View
    private val titleTV: TextView
    private var linkAnimOperate: LinkAnimOperate? = null

    private val linkHandleCL: ConstraintLayout
    private val linkRV: RecyclerView
    private val wareSIV: SVGAImageView
    private val statusIV: ImageView
    private val statusTV: TextView

    private val spaceView: View
    private val spaceHeightView: View
    private val linkCoinView: FlowCoinView
    private val linkCenterCoinView: FlowCoinView

    /**
     * Created on first use, so whichever of initView or a view model callback touches it first
     * builds it.
     */
    private val linkAdapter: LinkAdapter by lazy {
        LinkAdapter(context)
    }
    /**
     * These stay null until startLinkMic runs with a FragmentActivity context; every use goes
     * through ?., so earlier calls do nothing.
     */
    private var linkMicViewModel: FlowLinkMicViewModel? = null
    private var baseUIViewModel: BaseUIViewModel? = null
    /**
     * Holds the pending camera or microphone request between requestPermissions and its callback;
     * recyclePermission releases it and sets it back to null.
     */
    private var permissionManager: RuntimePermissionManager? = null
    private var permissionManagerBluetooth: RuntimePermissionManager? = null

    private var roomViewModel: LiveRoomViewModel? = null

    /**
     * Passed to the view model in startLinkMic. Each callback changes the adapter or status first
     * and then refreshes the handle area, so the UI reads the updated state.
     */
    private val linkMicAction: ILinkMicAction = object : ILinkMicAction {

        override fun applySuccess() {
            handleApplySuccess()
        }

        // A full list replacement; updateHandleView(false) refreshes the controls without the
        // response animation flag.
        override fun initLinkMicList(list: List<FlowLinkMicModel>) {
            linkAdapter.submitList(list)
            updateHandleView(false)

        }

        // Refreshes the queue text from the view model's orderTotal through setCountInLine.
        override fun updateLinkUpCount(count: Int) {
            setCountInLine()
        }


        override fun changeLinkMic(model: FlowLinkMicModel) {
            linkAdapter.changeFromList(model)
        }

        override fun addLinkMic(model: FlowLinkMicModel) {
            handleAddLinkMic(model)
        }

        // Removing a RECORD entry puts local status back to WAIT_HAND before the refresh, so the
        // raise-hand button returns.
        override fun removeLinkMic(userId: String, type: LinkViewType) {
            if (type == LinkViewType.RECORD) linkMicViewModel?.linkStatus = LinkMicStatus.WAIT_HAND
            linkAdapter.removeFromList(userId)
            updateHandleView(filterAnimAction(userId))
        }
    }


    companion object {
        /**
         * Asset decoded by startWare the first time the raise-hand animation is needed.
         */
        private const val LINK_WARE = "flow_link_ware.svga"

        /**
         * Sent by setStatusLinkSuccess; 1500 ms later changeToLinkTypeSuccess replaces the "连麦成功"
         * title with linkName.
         */
        private const val MSG_CHANGE_TITLE = 101
        private const val DURATION_CHANGE_TITLE = 1500L

        /**
         * Carries a RECORD model whose addition is postponed by LiveInjectControl.delayRecordTime,
         * which is only used when at most 2000 ms.
         */
        private const val MSG_DELAY_RECORD = 102
        private const val MAX_DELAY_RECORD_TIME = 2000L

        /**
         * Queue counts above this show the fixed max string instead of the number.
         */
        private const val MAX_DISPLAY_COUNT = 99
    }

    init {
        inflate(context, R.layout.layout_link_mic, this)
        linkContainerLLC = findViewById(R.id.link_container_llc)
        // DragTouchListener lets the user move the box by touch.
        linkContainerLLC.setOnTouchListener(DragTouchListener(linkContainerLLC))
        ratioView = findViewById(R.id.ratio_view)
        titleTV = findViewById(R.id.link_title_tv)
        linkAnimOperate = LinkAnimOperate(this)
        linkHandleCL = findViewById(R.id.link_handle_cl)
        linkRV = findViewById(R.id.link_rv)
        // Linked users are laid out left to right in one row.
        linkRV.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        linkRV.addItemDecoration(LinkDecoration())
        wareSIV = findViewById(R.id.ware_siv)
        statusIV = findViewById(R.id.status_iv)
        statusTV = findViewById(R.id.status_tv)

        spaceView = findViewById(R.id.space_view)
        spaceHeightView = findViewById(R.id.space_height_view)
        linkCoinView = findViewById(R.id.link_coin_view)
        linkCenterCoinView = findViewById(R.id.link_center_coin_view)
    }


    /**
     * RECORD models may be delayed before joining the list; every other type is added at once with
     * the animation flag from filterAnimAction.
     */
    private fun handleAddLinkMic(model: FlowLinkMicModel) {
        if (model.videoType == LinkViewType.RECORD) {
            handleAddRecordLink(model)
        } else {
            addToAdapter(model)
            updateHandleView(filterAnimAction(model.userId))
        }
    }

    private fun handleAddRecordLink(model: FlowLinkMicModel) {
        // Delay applies only when the list already has items and the delay is in (0, 2000].
        // Example: one item and delay 500 gives an addition 500 ms later through linkHandler; an
        // empty list, delay 0 or delay 3000 adds immediately.
        if (linkAdapter.itemCount > 0 && LiveInjectControl.delayRecordTime > 0 && LiveInjectControl.delayRecordTime <= MAX_DELAY_RECORD_TIME) {
            val m = Message.obtain()
            m.what = MSG_DELAY_RECORD
            m.obj = model
            linkHandler.sendMessageDelayed(m, LiveInjectControl.delayRecordTime)
        } else addRecordLink(model)

    }

    private fun addRecordLink(model: FlowLinkMicModel) {
        // Status becomes LINK_SUCCESS before addToAdapter and updateHandleView, so the refresh
        // shows the success controls.
        linkMicViewModel?.linkStatus = LinkMicStatus.LINK_SUCCESS
        linkMicViewModel?.requestMicrollPick(LinkMicStatus.LINK_SUCCESS.status)
        linkMicViewModel?.goldCoinsIncrease(LinkMicState.STATE_UP.state) {
            // The coin callback arrives later, so it checks the page is still usable before
            // animating and updating counts.
            if (!checkPageSafe(context)) return@goldCoinsIncrease
            linkAnimOperate?.showCoinAnim(it?.coinCount ?: 0)
            trackLink("连麦成功，金币+${it?.coinCount}")
            roomViewModel?.teamTakeScreenshotScene(TeamScreenshotScene.CONNECTION_SUCCESS)
            updateCoinCount()
        }
        addToAdapter(model)
        updateHandleView(filterAnimAction(model.userId))
    }

    /**
     * 过滤连麦响应
     */
    private fun filterAnimAction(userId: String): Boolean {
        // Non-voice links always return true. For voice, the result is false only when userId
        // equals currentUser's userId; with currentUser null it compares against "".
        if (linkMicViewModel?.linkType != LPConstants.MicrollType.Voice) return true
        val teacherUserId = linkMicViewModel?.currentUser?.userId ?: ""
        return userId != teacherUserId
    }

    private fun handleApplySuccess() {
        // Raise-hand coins use STATE_APPLY; the handle area refreshes at once, and the coin
        // animation waits for the callback.
        linkMicViewModel?.goldCoinsIncrease(LinkMicState.STATE_APPLY.state) {
            if (!checkPageSafe(context)) return@goldCoinsIncrease
            linkAnimOperate?.showCoinAnim(it?.coinCount ?: 0)
            trackLink("举手成功，金币+${it?.coinCount}")
            updateCoinCount()
        }
        updateHandleView(false)
    }

    /**
     * 点击wareSIV事件
     */
    private fun handleWareClick() {
        // Acts only in WAIT_HAND. A CDN line shows a toast and stops before any permission prompt;
        // otherwise requestMicroll runs only after permissions are granted.
        if (linkMicViewModel?.linkStatus == LinkMicStatus.WAIT_HAND) {
            val linkType = linkMicViewModel?.linkType?.type
            Tracker4Flow.reportHandWare(linkType, linkMicViewModel?.microllId)
            if (linkMicViewModel?.isCDN() == true) {
                context.toastCenter("线路繁忙，请退出教室后重进再试")
                return
            }
            requestPermissions {
                linkMicViewModel?.requestMicroll()
                roomViewModel?.teamTakeScreenshotScene(TeamScreenshotScene.CONNECTION_RAISE_HAND)
            }
        }
    }

    /**
     * 点击statusIV事件
     */
    private fun handleStatusClick() {
        // LINK_SUCCESS toggles the camera; LINK_IN_HANDING cancels the application and refreshes;
        // other states ignore the tap.
        when (linkMicViewModel?.linkStatus) {
            LinkMicStatus.LINK_SUCCESS -> handleCameraSwitch()
            LinkMicStatus.LINK_IN_HANDING -> {
                linkMicViewModel?.requestMicrollApplyCancel()
                updateHandleView(false)
            }
            else -> {
            }
        }
    }

    /**
     * 切换视频设备
     */
    private fun handleCameraSwitch() {
        // switchRecordOn returns the new camera state, and the icon mirrors it.
        val isCamera = linkAdapter.switchRecordOn()
        statusIV.setImageResource(if (isCamera) R.drawable.flow_link_record_on else R.drawable.flow_link_record_off)
        trackLink("changeCamera-$isCamera")
    }

    /**
     * 初始化各种监听事件
     */
    private fun initListener() {
        // Both observers need the activity as lifecycle owner, so none are registered for other
        // contexts. The keyboard observer is added only when a keyboard is detected.
        if (context is FragmentActivity) {
            linkMicViewModel?.mCDNTipLiveData?.observe(context as FragmentActivity) {
                context.toastCenter(it)
            }
            // 监听举手和放下与否
            val hasKeyboard = baseUIViewModel?.keyboardDetect?.hasKeyboard() ?: false
            if (hasKeyboard) {
                baseUIViewModel?.keyboardAction?.observe(context as FragmentActivity,
                    Observer<KeyboardAction?> {
                        // A dispatched RaiseHand key mirrors the buttons: it raises the hand in
                        // WAIT_HAND and cancels in LINK_IN_HANDING.
                        if (it == KeyboardAction.RaiseHand && it.isDispatch) {
                            if (linkMicViewModel?.linkStatus == LinkMicStatus.WAIT_HAND) handleWareClick()
                            else if (linkMicViewModel?.linkStatus == LinkMicStatus.LINK_IN_HANDING) {
                                linkMicViewModel?.requestMicrollApplyCancel()
                                updateHandleView(false)
                            }

                        }
                    })
            }
        }

        wareSIV.safeClickListener {
            handleWareClick()
        }

        statusIV.safeClickListener {
            handleStatusClick()
        }
    }

    private fun initView() {
        // Stays invisible until adjustView's posted block has positioned the box.
        visibility = View.INVISIBLE
        linkRV.adapter = linkAdapter
        linkAnimOperate?.resetLinkExpend()
        updateHandleView(false)
    }

    /**
     * 界面显示调整
     */
    private fun adjustView() {
        // Posted so the box and parent have been laid out and their positions and heights are
        // readable.
        post {
            if (!checkPageSafe(context)) return@post
            visibility = View.VISIBLE
            // The container may be the direct parent or the grandparent; if neither, pptRectExact
            // is null and ratioView's edges are used.
            var layoutParent = (parent as? InteractiveContainerLayout) ?: (parent?.parent as? InteractiveContainerLayout)
            val pptRectExact = layoutParent?.getPptRectExact()
            val mlp = linkContainerLLC.layoutParams as MarginLayoutParams
            mlp.leftMargin = (pptRectExact?.left ?: ratioView.left) + 7.getDp()
            // An unmeasured box counts as 160.getDp() high. Example: if getDp gives 320 for 160
            // and 24 for 12, a bottom edge of 1000 gives a top margin of 1000 - 320 - 24 = 656.
            val contentHeight = if (linkContainerLLC.height == 0) 160.getDp() else linkContainerLLC.height
            mlp.topMargin = (pptRectExact?.bottom ?: ratioView.bottom) - contentHeight - 12.getDp()
            linkContainerLLC.layoutParams = mlp
        }
    }

    /**
     * 启动连麦逻辑
     */
    override fun startLinkMic(
        type: LPConstants.MicrollType,
        microllId: String?,
        activeUserListModel: List<IMediaModel>?
    ) {
        if (context is FragmentActivity) {
            // Activity-scoped, so other views of the same activity share these instances.
            linkMicViewModel = ViewModelProviders.of(context as FragmentActivity).get(FlowLinkMicViewModel::class.java)
            roomViewModel = ViewModelProviders.of(context as FragmentActivity).get(LiveRoomViewModel::class.java)
            linkMicViewModel?.bindRoom(roomViewModel?.mClassRoomBridge)
            linkMicViewModel?.setLinkMicAction(linkMicAction)
            baseUIViewModel = ViewModelProviders.of(context as FragmentActivity).get(BaseUIViewModel::class.java)
        }
        linkMicViewModel?.let {
            // initMember runs before initView, so updateHandleView reads the new status; the
            // layout is then positioned after disposables are added.
            it.initMember(activeUserListModel, type, microllId)
            initView()
            it.addDisposables()
            adjustView()
        }

        // Runs on every call, even when no view model was obtained.
        initListener()
        Tracker4Flow.reportLinkMicAppear(type.type, microllId)
        trackLink("startLinkMic:microllId-$microllId,type-${type.type},size-${activeUserListModel?.size}")

    }

    /**
     * 连麦成功展示
     */
    private fun changeToLinkTypeSuccess() {
        if (!checkPageSafe(context)) return
        // The delayed message can fire after the status changed; the title is only replaced while
        // still LINK_SUCCESS and linkName is not blank.
        if (linkMicViewModel?.linkStatus !== LinkMicStatus.LINK_SUCCESS) return
        val linkName = linkMicViewModel?.linkName
        if (!linkName.isNullOrBlank()) {
            titleTV.text = linkName
        }
    }

    /**
     * 按连麦状态刷新操作区
     */
    private fun updateHandleView(animAction: Boolean) {
        // Unknown or null states are only logged. The list animation runs in every case.
        when (linkMicViewModel?.linkStatus) {
            LinkMicStatus.WAIT_HAND -> setStatusHandWare()
            LinkMicStatus.LINK_IN_HANDING -> setStatusHoldOff()
            LinkMicStatus.LINK_SUCCESS -> setStatusLinkSuccess()
            else -> trackLink((linkMicViewModel?.linkStatus ?: "").toString())
        }
        setupLinkAnim(animAction)
    }

    /**
     * 等待连麦状态切换
     */
    private fun setStatusHandWare() {
        // While the wave animation runs, the whole refresh is skipped, including the title and
        // queue count.
        if (wareSIV.isAnimating) {
            return
        }
        wareSIV.visibility = View.VISIBLE
        statusIV.visibility = View.GONE

        startWare()
        titleTV.text = linkMicViewModel?.linkName
        setCountInLine()

    }

    /**
     * 连麦等待状态切换
     */
    private fun setStatusHoldOff() {
        stopWare()
        wareSIV.visibility = View.GONE
        statusIV.visibility = View.VISIBLE
        statusIV.setImageResource(R.drawable.flow_link_hold_off)
        // The title shows linkName queuing while others are linked, and the waiting text when the
        // list is empty.
        if (linkAdapter.itemCount > 0) {
            titleTV.text = "${linkMicViewModel?.linkName}排队中..."
        } else {
            titleTV.text = "等待老师连麦..."
        }
        statusTV.visibility = View.VISIBLE
        statusTV.text = "取消连麦"

    }

    /**
     * 连麦成功状态转换
     */
    private fun setStatusLinkSuccess() {
        stopWare()
        wareSIV.visibility = View.GONE
        statusIV.setImageResource(R.drawable.flow_link_record_on)
        // The camera toggle is offered only for video links.
        if (linkMicViewModel?.linkType == LPConstants.MicrollType.Video) {
            statusIV.visibility = View.VISIBLE
        } else {
            statusIV.visibility = View.GONE
        }

        titleTV.text = "连麦成功"
        statusTV.text = ""

        // Pending title changes are dropped first, so repeated success refreshes change the title
        // once, 1500 ms after the last one.
        linkHandler.removeMessages(MSG_CHANGE_TITLE)
        val msg = Message.obtain()
        msg.what = MSG_CHANGE_TITLE
        linkHandler.sendMessageDelayed(msg, DURATION_CHANGE_TITLE)

    }

    private fun setupLinkAnim(animAction: Boolean) {
        // Tells LinkAnimOperate whether the list has any items and whether the response animation
        // is allowed.
        linkAnimOperate?.startOperateAnim(linkAdapter.itemCount != 0, animAction)

    }

    private fun startWare() {
        // The decoded drawable is kept on the view, so the asset is parsed only once; later starts
        // reuse it.
        if (wareSIV.drawable is SVGADrawable) {
            wareSIV.startAnimation()
        } else {
            SVGAParser(context).decodeFromAssets(LINK_WARE, object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    wareSIV.setImageDrawable(SVGADrawable(videoItem))
                    wareSIV.startAnimation()
                }

                override fun onError() {
                    trackLink("svga error")
                }
            })
        }
    }

    private fun stopWare() {
        if (wareSIV.isAnimating) {
            wareSIV.stopAnimation(true)
        }
    }

    /**
     * Pending messages are removed so a delayed RECORD model is not added after detach; the
     * permission request is released too.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopWare()
        clearLinkMic()
        linkHandler.removeCallbacksAndMessages(null)
        recyclePermission()
    }

    /**
     * Runs on the main looper so both delayed messages may touch views directly.
     */
    private val linkHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == MSG_CHANGE_TITLE) {
                changeToLinkTypeSuccess()
            } else if (msg.what == MSG_DELAY_RECORD) {
                val add = msg.obj
                // Only a FlowLinkMicModel payload is added; anything else is logged.
                if (add is FlowLinkMicModel) {
                    addRecordLink(add)
                } else {
                    trackLink("handle obj error")
                }
            }
        }
    }

    private fun clearLinkMic() {
        // Detaches the record stream, stops publishing and unsubscribes, in that order.
        linkMicViewModel?.let {
            it.detachRecord()
            it.mediaStopPublish()
            it.unSubscribe()
        }
    }

    fun setCountInLine() {
        val status = linkMicViewModel?.linkStatus
        // Only the two waiting states show the queue. Count 0 hides the text, 5 shows the
        // formatted string, and 150 shows the max string.
        if (status == LinkMicStatus.WAIT_HAND || status == LinkMicStatus.WAIT_LINK) {
            val count = linkMicViewModel?.orderTotal ?: 0
            statusTV.visibility = if (count > 0) View.VISIBLE else View.INVISIBLE
            if (count > MAX_DISPLAY_COUNT) {
                statusTV.text = context.getString(R.string.flow_link_mic_wait_link_max)
            } else {
                statusTV.text = String.format(context.getString(R.string.flow_link_mic_wait_link), count)
            }
        }
    }

    private fun addToAdapter(model: FlowLinkMicModel) {
        // A shift is only needed when items already exist.
        if (linkAdapter.itemCount > 0) {
            // The shift uses the first child's measured width plus 8dp, or 8dp alone while no
            // child has been laid out yet. It runs before addToList so the animation can use the
            // item animator's add duration.
            val width = 8.getDp() + (linkRV.getChildAt(0)?.measuredWidth ?: 0)
            val duration = linkRV.itemAnimator?.addDuration ?: 0L
            linkAnimOperate?.accompanyAddLinkAnim(width, duration)
        }
        linkAdapter.addToList(model)
    }

    /**
     * Also called on detach and after either permission outcome; running it twice is harmless
     * because the field is set back to null.
     */
    internal fun recyclePermission() {
        permissionManager?.run {
            recycle(context)
            permissionManager = null
        }
    }

    private fun recyclePermissionBluetooth() {
        permissionManagerBluetooth?.run {
            recycle(context)
            permissionManagerBluetooth = null
        }
    }

    internal fun requestBluetoothPermission() {
        // Request code 104 differs from the 102 and 103 used for microphone and camera requests.
        val bluetoothOption = BluetoothOption(context, 104)
        requestBluetoothPermissionInLive(bluetoothOption, linkMicViewModel?.touchLiveRoom())
    }

    private fun requestPermissions(successCallBack: (() -> Unit)?) {
        val isVideo = (linkMicViewModel?.linkType == LPConstants.MicrollType.Video)
        val permission = if (isVideo) {
            arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        } else {
            arrayOf(Manifest.permission.RECORD_AUDIO)
        }
        // Video asks for camera and microphone under 103; voice asks for the microphone only under
        // 102.
        val requestCode = if (isVideo) 103 else 102

        val title = if (isVideo) "摄像头和麦克风权限" else "麦克风权限"

        permissionManager = RuntimePermissionManager.requestPermission(
            PermissionsEntity.PermissionBuild(permission, requestCode)
                .necessary(true)
                .title(title)
                .addRequestCallBack(object :
                    IPermissionRequestCallBack {
                    // On success the action runs first, then the manager is released, then
                    // Bluetooth permission is requested.
                    override fun onPermissionGainedSuccess(requestCode: Int) {
                        successCallBack?.invoke()
                        recyclePermission()
                        requestBluetoothPermission()
                    }

                    // On failure the toast names the missing permission and the manager is
                    // released; the action is not run.
                    override fun onPermissionGainedFailed(requestCode: Int) {
                        context.toastCenter("连麦需要$title")
                        recyclePermission()
                    }
                }).build(), context
        )


    }

    /**
     * Looks LiveRoomViewModel up from the activity each time instead of reading roomViewModel.
     */
    private fun updateCoinCount() {
        if (context is FragmentActivity) {
            ViewModelProviders.of(context as FragmentActivity).get(LiveRoomViewModel::class.java).updateCoinCount()
        }

    }

    override fun onContainerWidthChange(widthDelta: Int) {
        // Skipped only when GONE; an INVISIBLE panel still shifts.
        if (visibility == View.GONE) return
        val mlp = linkContainerLLC.layoutParams as MarginLayoutParams
        // The margin never goes below 0. Example: margin 20 with delta -50 gives 0, and delta 30
        // gives 50.
        mlp.leftMargin = (mlp.leftMargin + widthDelta).coerceAtLeast(0)
        linkContainerLLC.layoutParams = mlp
    }

    override fun closeDataWhenRemove() {
        // Only the first entry is marked with video and audio off; an empty list is left
        // untouched.
        val list = linkAdapter.linkList
        if (list.isNotEmpty()) {
            val model = list[0]
            model.videoOn = false
            model.audioOn = false
        }
    }
}
