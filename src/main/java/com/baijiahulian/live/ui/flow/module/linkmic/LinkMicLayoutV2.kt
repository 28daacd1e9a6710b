/*
 * Shows one tile per co-streaming user and the raise-hand button, with tiles positioned by
 * fractional coordinates from the server list. startLinkMic wires FlowLinkMicViewModel to
 * linkMicAction, and the view model then calls back into the handle* methods to add, update or
 * remove tiles and to change the button. Two maps keyed by user number hold the shared state:
 * linkViewMap holds the tiles, and linkGuideViewMap holds an invisible guide view for each tile.
 * Each tile is pinned to the bottom-end corner of its guide, and the guide's size encodes the
 * tile's offset. onDetachedFromWindow stops the local stream.
 */
package com.baijiahulian.live.ui.flow.module.linkmic

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.END
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.START
import androidx.constraintlayout.widget.ConstraintSet.TOP
import androidx.core.view.ViewCompat
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.databinding.LayoutLinkMicV2Binding
import com.baijiahulian.live.ui.ext.AnimationResourceHelper
import com.baijiahulian.live.ui.ext.loadLottieByClassType
import com.baijiahulian.live.ui.flow.business.LiveRoomViewModel
import com.baijiahulian.live.ui.flow.module.linkmic.logic.LinkPermission
import com.baijiahulian.live.ui.flow.module.linkmic.logic.LinkPermissionOperate
import com.baijiahulian.live.ui.flow.module.linkmic.model.FlowLinkMicModel
import com.baijiahulian.live.ui.flow.module.linkmic.model.UserAudioStatus
import com.baijiahulian.live.ui.flow.module.teamwork.TeamScreenshotScene
import com.baijiahulian.live.ui.flow.module.teamwork.view.showTeamVideoCoinEnergyByModel
import com.baijiahulian.live.ui.flow.util.ext.toastCenter
import com.baijiahulian.live.ui.flow.utils.ext.getDp
import com.baijiahulian.live.ui.logic.LiveInjectControl
import com.baijiahulian.live.ui.logic.trackFlow
import com.baijiahulian.live.ui.logic.trackLink
import com.baijiahulian.live.ui.logic.tracker.reportLinkActionAudio
import com.baijiahulian.live.ui.logic.tracker.reportLinkActionVideo
import com.baijiahulian.live.ui.study.util.MediaPlayerHelper
import com.baijiahulian.live.ui.teamwork.notification.CoinEnergyModel
import com.baijiahulian.live.ui.teamwork.util.isCurVod
import com.valravia.android.zenberix.common.support.tracker.Tracker4Flow
import com.valravia.android.zenberix_basesdk.logic.KeyboardAction
import com.valravia.android.zenberix_basesdk.util.checkPageSafe
import com.valravia.android.zenberix_basesdk.util.safeClickListener
import com.valravia.android.zenberix_basesdk.viewmodel.BaseUIViewModel
import com.zenberix.livecore.context.LPConstants
import com.zenberix.livecore.models.imodels.IMediaModel
import com.zenberix.livecore.models.roomresponse.LPResRoomStudentLikeChangeModel

/**
 * Implements ILinkLayout. The context must be a FragmentActivity, because every lazy view model
 * below casts it and would throw a ClassCastException otherwise.
 */
class LinkMicLayoutV2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr), ILinkLayout {
    /**
     * The layout's children are attached directly to this ConstraintLayout, so linkHandleView and
     * the coin views are siblings of the tiles added later and share one ConstraintSet with them.
     */
    private val binding = LayoutLinkMicV2Binding.inflate(LayoutInflater.from(context), this)

    /**
     * The view model is scoped to the activity, so other components of the same activity share
     * this instance and its linkStatus.
     */
    private val linkViewModel2 by lazy {
        ViewModelProviders.of(context as FragmentActivity)
            .get(FlowLinkMicViewModel::class.java)
    }
    /**
     * Gives internal code read-only access to the lazily created view model.
     */
    internal val linkViewModel get() = linkViewModel2

    private val baseUIViewModel by lazy {
        ViewModelProviders.of(context as FragmentActivity)
            .get(BaseUIViewModel::class.java)
    }

    /**
     * Created on first use, and used to request audio and video permissions before applying and to
     * forward permission requests from the view model.
     */
    private val permissionOperate2 by lazy { LinkPermissionOperate(context) }
    internal val permissionOperate get() = permissionOperate2

    private val roomViewModel by lazy {
        ViewModelProviders.of(context as FragmentActivity)
            .get(LiveRoomViewModel::class.java)
    }

    /**
     * Resolves to null whenever no tile exists for the own user, which setupLinkStatus logs as
     * hasSelf=false.
     */
    internal val selfLinkModel get() = linkViewMap[linkViewModel.selfUserNumber]?.linkModel

    // userNumber ,LinkGroupView
    private var linkViewMap = linkedMapOf<String, LinkItemBasicLayoutV2>()

    // userNumber ,引导View
    private var linkGuideViewMap = linkedMapOf<String, View>()

    /**
     * Clears the flags on the current user's model in place without rebinding, so the tile's
     * visuals change only on its next bind. Nothing happens if there is no current user or no tile
     * for them.
     */
    override fun closeDataWhenRemove() {
        val roomUser = linkViewModel.currentUser ?: return
        val streamBasicLayout = linkViewMap[roomUser.number]
        streamBasicLayout?.linkModel?.run {
            videoOn = false
            audioOn = false
        }
    }

    /**
     * Any existing tile and guide for the user are removed first, so a repeated add replaces the
     * old views instead of duplicating them.
     */
    private fun addStreamGroupView(model: FlowLinkMicModel) {
        removeStream(model.userNumber)
        val guideView = View(context).apply {
            id = ViewCompat.generateViewId()
        }
        val params = LayoutParams(
            0, 0
        ).apply {
            startToStart = PARENT_ID
            topToTop = PARENT_ID
        }
        // Each guide is inserted at child index 0, and it is a zero-sized placeholder until
        // updateGuideViewPosition sizes it.
        addView(guideView, 0, params)
        linkGuideViewMap[model.userNumber] = guideView

        // In VOD every user gets the VOD tile, whatever the type. Otherwise a RECORD tile gets
        // audio and camera toggles for video link mode, or only an audio toggle for voice mode.
        // All other types get a voice tile. The toggles act on the own tile through handleAudio
        // and handleVideo.
        val linkView = if (isCurVod(roomViewModel.liveRoom)) {
            LinkVodVideoLayoutV2(context)
        } else when (model.videoType) {
            LinkViewType.VIDEO -> LinkVideoLayoutV2(context)
            LinkViewType.RECORD -> {
                if (linkViewModel.linkType == LPConstants.MicrollType.Video) {
                    LinkRecordLayoutV2(context).apply {
                        audioClickListener = { handleAudio() }
                        cameraClickListener = { handleVideo() }
                    }
                } else {
                    LinkVoiceLayoutV2(context).apply {
                        audioClickListener = { handleAudio() }
                    }
                }
            }
            else -> LinkVoiceLayoutV2(context).apply {
                audioClickListener = { handleAudio() }
            }
        }

        linkView.apply {
            id = ViewCompat.generateViewId()
        }
        val streamModel = transFromStreamModel(model).apply {
            // isSelf is true only when the tile's user matches the current user and the room is
            // not VOD, which is the same test handleLinkList uses.
            isSelf = model.userNumber == linkView.linkViewModel?.currentUser?.number
                    && !isCurVod(roomViewModel.liveRoom)
        }

        linkView.bindStreamModel(streamModel)
        linkView.bindModel(model)

        // Inserting at index 0, or right after the last existing tile, keeps every tile ahead of
        // the inflated button and coin views in child order, so those views draw on top of the
        // tiles.
        val linkViewIndex = children.indexOfLast { it is LinkItemBasicLayoutV2 }
        val linkParams = LayoutParams(0, 0).apply {
            startToStart = PARENT_ID
            topToTop = PARENT_ID
        }
        addView(linkView, if (linkViewIndex == -1) 0 else linkViewIndex + 1, linkParams)
        linkViewMap[model.userNumber] = linkView

        // Runs after addView, so the cloned ConstraintSet already contains the new tile and guide
        // ids.
        updateStreamGroupViewPosition(model)

    }

    /**
     * 接收到连麦列表数据，更新坐标
     */
    private fun updateStreamGroupViewPosition(model: FlowLinkMicModel) {
        // The guide is sized first, and then the tile is anchored to it. Each step clones and
        // applies its own ConstraintSet.
        updateGuideViewPosition(model)
        updateStreamViewPosition(model)
    }

    /**
     * A user without a tile is ignored here. A tile is created only through addStreamGroupView.
     */
    private fun updateStreamViewPosition(model: FlowLinkMicModel) {
        val linkView = linkViewMap[model.userNumber] ?: return
        // With correctLinkSize on, a ratio of 1 or more is capped, for example a widthRatio of 1.2
        // becomes 0.999. This writes back into the model object itself, so later readers see the
        // capped value.
        if (model.widthRatio >= 1f && LiveInjectControl.correctLinkSize) {
            model.widthRatio = 0.999f
        }
        if (model.heightRatio >= 1f && LiveInjectControl.correctLinkSize) {
            model.heightRatio = 0.999f
        }
        // Cloning keeps the constraints of every other child. Only the old TOP and START links of
        // this tile are cleared before reconnecting.
        val constraintSet = ConstraintSet().apply {
            clone(this@LinkMicLayoutV2)
            // 清除其他的view连接信息
            clear(linkView.id, TOP)
            clear(linkView.id, START)

            // 设置宽度和高度
            constrainPercentWidth(linkView.id, model.widthRatio)
            constrainPercentHeight(linkView.id, model.heightRatio)

            // 处理引导View的绑定
            val guideView = linkGuideViewMap[model.userNumber]
            // Reached only when no guide is registered for the user. The margins then come from
            // the measured size: a measuredWidth of 1000 with offsetRatioX 0.25 gives a 250px
            // start margin, and before the first layout both margins are 0.
            if (guideView == null) {
                // 如果没有引导View,则主要处理offsetRatioX和offsetRatioY
                connect(
                    linkView.id,
                    TOP,
                    PARENT_ID,
                    TOP,
                    (measuredHeight * model.offsetRatioY).toInt()
                )
                connect(
                    linkView.id,
                    START,
                    PARENT_ID,
                    START,
                    (measuredWidth * model.offsetRatioX).toInt()
                )
            } else {
                // 如果有引导View,则参考引导View
                connect(linkView.id, TOP, guideView.id, BOTTOM)
                connect(linkView.id, START, guideView.id, END)
            }
        }
        constraintSet.applyTo(this@LinkMicLayoutV2)
    }

    /**
     * Does nothing for a user without a guide. A ratio of 0 makes the guide collapse, which puts
     * the tile at the parent edge.
     */
    private fun updateGuideViewPosition(model: FlowLinkMicModel) {
        val guideView = linkGuideViewMap[model.userNumber] ?: return
        val constraintSet = ConstraintSet().apply {
            clone(this@LinkMicLayoutV2)
            connect(guideView.id, TOP, PARENT_ID, TOP)
            connect(guideView.id, START, PARENT_ID, START)
            constrainPercentWidth(guideView.id, model.offsetRatioX)
            constrainPercentHeight(guideView.id, model.offsetRatioY)
        }
        constraintSet.applyTo(this@LinkMicLayoutV2)
    }

    /**
     * The order matters: the room, the callback and the member list are set up before
     * addDisposables starts the subscriptions, and the button state is refreshed last from the
     * resulting linkStatus.
     */
    override fun startLinkMic(
        type: LPConstants.MicrollType,
        microllId: String?,
        activeUserListModel: List<IMediaModel>?
    ) {
        linkViewModel.apply {
            cacheLinkWindowMoveModel = roomViewModel.cacheFirstStageWindowMoveModel
            bindRoom(roomViewModel.mClassRoomBridge)
            // linkMicAction is a property initializer, so it is already built by the time this
            // method runs after construction.
            setLinkMicAction(this@LinkMicLayoutV2.linkMicAction)
            //初始化连麦信息
            initMember(activeUserListModel, type, microllId)
            addDisposables()
        }
        Tracker4Flow.reportLinkMicAppear(type.type, microllId)
        trackLink("startLinkMic:microllId-$microllId,type-${type.type},size-${activeUserListModel?.size}")

        setupListener()
        setupLinkStatus()
    }

    /**
     * This callback is the only path by which the view model changes this view. Every method
     * except removeLinkMic delegates to a handle* method or to setupLinkStatus.
     */
    private val linkMicAction = object : ILinkMicAction {
        override fun requestApplyType(linkPermission: LinkPermission) {
            permissionOperate.performRequestApplyType(linkPermission)
        }

        /**
         * 举手成功
         */
        override fun applySuccess() {
            handleApplySuccess()
        }

        /**
         * 获取自己的连麦状态
         */
        override fun touchSelfLinkModel(): FlowLinkMicModel? {
            return selfLinkModel
        }

        /**
         * 更新连麦列表
         */
        override fun updateLinkList(linkList: List<FlowLinkMicModel>) {
            handleLinkList(linkList)
        }

        override fun updateLikeChange(model: LPResRoomStudentLikeChangeModel) {
            handleLikeChange(model)
        }

        /**
         * 修改自己的音视频状态
         */
        override fun updateSelfLink(videoOn: Boolean, audioOn: Boolean) {
            handleSelfLink(videoOn, audioOn)
        }

        /**
         * 初始化连麦 状态回调
         */
        override fun initLinkMicList(list: List<FlowLinkMicModel>) {
            // The request sound plays only in team group classes, and the button refresh happens
            // in every case.
            if (AnimationResourceHelper.isTeamGroupClass(context)) MediaPlayerHelper.playRaw(
                context,
                R.raw.flow_link_request
            )
            setupLinkStatus()
        }

        /**
         * 新增连麦成员
         */
        override fun addLinkMic(model: FlowLinkMicModel) {
            handleAddLinkMic(model)
        }

        override fun removeLinkMic(userId: String, type: LinkViewType) {

        }

        // Turns both audio and video off on that user's tile. Unknown users are ignored.
        override fun mediaClose(userNumber: String) {
            handleUserMedia(userNumber, false, false)
        }

        // Changes for the own user are skipped, so the own tile keeps the state set through
        // handleSelfLink.
        override fun changeLinkMic(model: FlowLinkMicModel) {
            if (model.userNumber != linkViewModel.selfUserNumber) {
                handleAddLinkMic(model)
            }
        }
    }

    /**
     * 初始化监听,绑定事件
     */
    private fun setupListener() {
        // These observers use the activity as their lifecycle owner, so they stay active until the
        // activity is destroyed rather than until this view detaches.
        linkViewModel.mCDNTipLiveData.observe(context as FragmentActivity) {
            context.toastCenter(it)
        }

        // The raise-hand key is observed only when a hardware keyboard is detected, and a
        // dispatched RaiseHand does the same thing as tapping the button.
        if (baseUIViewModel.keyboardDetect.hasKeyboard()) {
            baseUIViewModel.keyboardAction.observe(context as FragmentActivity) { action ->
                if (action == KeyboardAction.RaiseHand && action.isDispatch) {
                    handleLinkAction()
                }
            }
        }

        binding.linkHandleView.safeClickListener() {
            handleLinkAction()
        }
    }

    /**
     * In WAIT_HAND, a CDN line blocks the request with a toast. Otherwise requestMicroll runs only
     * after the permissions are granted, while the screenshot runs straight away whatever the
     * permission result is. In LINK_IN_HANDING, the application is cancelled and the button is
     * refreshed. Every other status ignores the tap.
     */
    private fun handleLinkAction() {
        when (linkViewModel.linkStatus) {
            LinkMicStatus.WAIT_HAND -> {
                Tracker4Flow.reportHandWare(
                    linkViewModel.linkType.type,
                    linkViewModel.microllId
                )
                if (linkViewModel.isCDN()) {
                    context.toastCenter("线路繁忙，请退出教室后重进再试")
                    return
                }
                permissionOperate.requestPermissions(
                    LinkPermission.AudioAndVideo,
                    successCallback = { linkViewModel.requestMicroll() }
                )
                roomViewModel.teamTakeScreenshotScene(TeamScreenshotScene.CONNECTION_RAISE_HAND)
            }
            LinkMicStatus.LINK_IN_HANDING -> {
                linkViewModel.requestMicrollApplyCancel()
                setupLinkStatus()
            }
            else -> {}
        }

    }

    /**
     * Stops the local recording and publishing and then unsubscribes, so no media keeps running
     * after the view is gone.
     */
    private fun clearLinkMic() {
        linkViewModel.detachRecord()
        linkViewModel.mediaStopPublish()
        linkViewModel.unSubscribe()
    }

    /**
     * 更新举手按钮显隐
     */
    internal fun setupLinkStatus() {
        // WAIT_HAND and LINK_CANCEL show the looping request animation for the link type.
        // LINK_IN_HANDING and WAIT_LINK show the waiting animation. LINK_SUCCESS hides the button
        // and stops its animation. Any other status leaves the button as it is.
        trackFlow("linkStatus=${linkViewModel.linkStatus};hasSelf=${selfLinkModel != null}")
        when (linkViewModel.linkStatus) {
            LinkMicStatus.WAIT_HAND,
            LinkMicStatus.LINK_CANCEL -> {
                handleApplyVis(true)
                if (linkViewModel.linkType == LPConstants.MicrollType.Video) {
                    binding.linkHandleView.loadLottieByClassType("flow_link_request_voide", isLoop = true)
                } else {
                    binding.linkHandleView.loadLottieByClassType("flow_link_request_audio", isLoop = true)
                }
                // Both visible states give the button the same width of 185dp.
                updateHandleView(
                    getDp(185)
                )
            }
            LinkMicStatus.LINK_IN_HANDING,
            LinkMicStatus.WAIT_LINK -> {
                handleApplyVis(true)
                binding.linkHandleView.loadLottieByClassType("flow_link_apply_wait")
                updateHandleView(
                    getDp(185)
                )
            }
            LinkMicStatus.LINK_SUCCESS -> {
                handleApplyVis(false)
                binding.linkHandleView.cancelAnimation()
            }
            else -> {}
        }
    }

    /**
     * Changes only the button's width and keeps every other constraint from the clone.
     */
    private fun updateHandleView(width: Int) {
        ConstraintSet().apply {
            clone(this@LinkMicLayoutV2)
            constrainWidth(binding.linkHandleView.id, width)
            applyTo(this@LinkMicLayoutV2)
        }
    }

    /**
     * RECORD marks the own stream starting, which runs the full success path and creates the tile.
     * For other types, only an existing tile is rebound and its volume watching updated, and no
     * tile is created if the user has none.
     */
    internal fun handleAddLinkMic(model: FlowLinkMicModel) {
        if (model.videoType == LinkViewType.RECORD) {
            handleAddRecordLink(model)
        } else {
            val userNumber = model.userNumber
            linkViewMap[userNumber]?.bindModel(model)
            linkViewModel.handleVolumeObservable(model.userId, model.audioOn)
        }
    }

    /**
     * Sets LINK_SUCCESS before setupLinkStatus, so the raise-hand button is hidden before the own
     * tile is added.
     */
    private fun handleAddRecordLink(model: FlowLinkMicModel) {
        linkViewModel.linkStatus = LinkMicStatus.LINK_SUCCESS
        linkViewModel.requestMicrollPick(LinkMicStatus.LINK_SUCCESS.status)

        // The award arrives later in a callback, which is dropped if the page is no longer usable.
        // A null award counts as zero coins and energy.
        linkViewModel.goldCoinsIncrease(LinkMicState.STATE_UP.state) { award ->
            if (!checkPageSafe(context)) return@goldCoinsIncrease
            // Incentive-optimized rooms show the team coin and energy popup. Other rooms animate
            // the coin count on linkCenterCoinView.
            if (roomViewModel.isIncentiveOptimization()) {
                showTeamVideoCoinEnergyByModel(
                    roomViewModel, CoinEnergyModel(
                        award?.coinCount ?: 0,
                        award?.energyValue ?: 0,
                        award?.totalCoin ?: 0,
                        award?.totalEnergy ?: 0
                    )
                )
            } else {
                binding.linkCenterCoinView.startAddAppear(award?.coinCount ?: 0)
            }
            trackLink("连麦成功，金币+${award?.coinCount}")
            roomViewModel.updateCoinCount()
            roomViewModel.teamTakeScreenshotScene(TeamScreenshotScene.CONNECTION_SUCCESS)
        }
        setupLinkStatus()

        addStreamGroupView(model)
    }

    /**
     * 修改当前自己的 video audio状态
     */
    internal fun handleSelfLink(videoOn: Boolean, audioOn: Boolean) {
        linkViewMap[linkViewModel.selfUserNumber]?.let {
            val copyModel = it.linkModel.copy(videoOn = videoOn, audioOn = audioOn)
            it.bindModel(copyModel)
            linkViewModel.userAudioStatus.postValue(
                UserAudioStatus(
                    copyModel.userId,
                    it.linkModel.audioOn
                )
            )
            linkViewModel.handleVolumeObservable(copyModel.userId, audioOn)
        }
    }

    /**
     * Same rebind as handleSelfLink for any user, but it posts no audio status and does not touch
     * volume watching.
     */
    internal fun handleUserMedia(userNumber: String, videoOn: Boolean, audioOn: Boolean) {
        linkViewMap[userNumber]?.let {
            val copyModel = it.linkModel.copy(videoOn = videoOn, audioOn = audioOn)
            it.bindModel(copyModel)
        }
    }

    /**
     * 有新增加的连麦状态
     */
    internal fun handleApplySuccess() {
        linkViewModel.goldCoinsIncrease(LinkMicState.STATE_APPLY.state) { award ->
            if (!checkPageSafe(context)) return@goldCoinsIncrease
            if (roomViewModel.isIncentiveOptimization()) {
                showTeamVideoCoinEnergyByModel(
                    roomViewModel, CoinEnergyModel(
                        award?.coinCount ?: 0,
                        award?.energyValue ?: 0,
                        award?.totalCoin ?: 0,
                        award?.totalEnergy ?: 0
                    )
                )
            } else {
                binding.linkApplyCoinView.startAddAppear(award?.coinCount ?: 0)
            }
            trackLink("举手成功，金币+${award?.coinCount}")
            roomViewModel.updateCoinCount()
        }
        setupLinkStatus()
    }

    /**
     * 举手按钮显隐
     */
    private fun handleApplyVis(vis: Boolean) {
        binding.linkHandleView.isVisible = vis
    }

    /**
     * Removes the view and the map entry for both the tile and the guide. An unknown user number
     * changes nothing.
     */
    private fun removeStream(userNumber: String) {
        linkViewMap[userNumber]?.let {
            removeView(it)
            linkViewMap.remove(userNumber)
        }
        linkGuideViewMap[userNumber]?.let {
            removeView(it)
            linkGuideViewMap.remove(userNumber)
        }
    }

    /**
     * Treats linkList as the full current set. With tiles {A,B} and a list [B,C], B is
     * repositioned and rebound, C is added, and A is removed.
     */
    internal fun handleLinkList(linkList: List<FlowLinkMicModel>) {
        val mutableOldList = linkViewMap.keys.toMutableList()
        linkList.forEach {
            val point = linkViewMap[it.userNumber]
            if (point != null) {
                updateStreamGroupViewPosition(it)
                val audioStreamModel = transFromStreamModel(it).apply {
                    isSelf = it.userNumber == linkViewModel.currentUser?.number
                            && !isCurVod(roomViewModel.liveRoom)
                }

                point.bindStreamModel(audioStreamModel)
                point.bindModel(it)
            } else {
                addStreamGroupView(it)
            }
            mutableOldList.remove(it.userNumber)
            // The own user appearing in the list outside VOD marks the link as successful,
            // whatever the status was before.
            if (it.userNumber == linkViewModel.currentUser?.number && !isCurVod(roomViewModel.liveRoom)) {
                linkViewModel.linkStatus = LinkMicStatus.LINK_SUCCESS
            }
        }

        mutableOldList.forEach {
            val isSelfCurrent = it == linkViewModel.currentUser?.number
            trackFlow("移除连麦number-$it;是否自己:$isSelfCurrent")
            removeStream(it)
            // The own user dropping out of the list stops local recording and publishing and
            // returns to WAIT_HAND, so the next setupLinkStatus shows the request button again.
            if (isSelfCurrent) {
                linkViewModel.detachRecord()
                linkViewModel.mediaStopPublish()
                linkViewModel.linkStatus = LinkMicStatus.WAIT_HAND
            }
        }
        setupLinkStatus()
    }

    /**
     * A null changeList does nothing, and users without a tile are skipped.
     */
    internal fun handleLikeChange(model: LPResRoomStudentLikeChangeModel) {
        model.changeList?.forEach {
            linkViewMap[it.userNumber]?.updateStreamLikeWithAnim(it.likeCountTotal)
        }
    }


    /**
     * Flips the own audio flag while keeping video unchanged, and then reports the action. It does
     * nothing if the own user has no tile.
     */
    private fun handleAudio() {
        linkViewMap[linkViewModel.selfUserNumber]?.let {
            val audioOn = !it.linkModel.audioOn
            handleSelfLink(it.linkModel.videoOn, audioOn)
            reportLinkActionAudio(it.linkModel.audioOn, linkViewModel.microllId)
        }
    }

    /**
     * Flips the own video flag while keeping audio unchanged, and reports the new video value.
     */
    private fun handleVideo() {
        linkViewMap[linkViewModel.selfUserNumber]?.let {
            val videoOn = !it.linkModel.videoOn
            handleSelfLink(videoOn, it.linkModel.audioOn)
            reportLinkActionVideo(videoOn, linkViewModel.microllId)
        }
    }

    /**
     * Stopping the animation and the media here is tied to the view's lifetime, while the LiveData
     * observers stay bound to the activity.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        binding.linkHandleView.cancelAnimation()
        clearLinkMic()
    }

}
