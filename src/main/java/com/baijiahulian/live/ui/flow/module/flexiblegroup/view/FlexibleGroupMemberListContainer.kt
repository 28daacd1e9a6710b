/*
 * Shows the members of a flexible group as pages of nine in a ViewPager, with a page indicator and
 * a voice wave view, and reacts to stage events aimed at the current user. setMemberList passes
 * each new list to computeActuallyPages, which merges it into currentList, moves the current user
 * to the front, and resizes and refills the GroupPageView pages. Observers set up from init send
 * volume, control notices, media changes and mute events into the pages. A loud speaker found
 * beyond the first page is moved to index 1 and the pages are rebuilt. Opening a stream asks for
 * the runtime permission first; closing one sends the change at once.
 */
package com.baijiahulian.live.ui.flow.module.flexiblegroup.view

import android.Manifest
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager

import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.flow.business.LiveRoomViewModel
import com.baijiahulian.live.ui.flow.module.discuss.chat.stage.StageViewModel
import com.baijiahulian.live.ui.flow.module.discuss.chat.stage.StreamType
import com.baijiahulian.live.ui.flow.module.discuss.chat.stage.model.StageModel
import com.baijiahulian.live.ui.flow.module.discuss.chat.stage.model.StageStreamChange
import com.baijiahulian.live.ui.flow.module.flexiblegroup.adapter.GroupPagerAdapter
import com.baijiahulian.live.ui.flow.module.flexiblegroup.model.FlexGroupConfig
import com.baijiahulian.live.ui.flow.module.flexiblegroup.model.MemberControlNoticeModel
import com.baijiahulian.live.ui.flow.module.linkmic.model.UserVolume
import com.baijiahulian.live.ui.flow.util.ext.toastCenter
import com.baijiahulian.live.ui.logic.BluetoothOption
import com.baijiahulian.live.ui.logic.requestBluetoothPermissionInLive
import com.baijiahulian.live.ui.logic.trackFlow
import com.valravia.android.zenberix.common.support.permission.IPermissionRequestCallBack
import com.valravia.android.zenberix.common.support.permission.PermissionsEntity
import com.valravia.android.zenberix.common.support.permission.RuntimePermissionManager
import com.valravia.android.zenberix_basesdk.dialog.CommonDialog
import com.valravia.android.zenberix_basesdk.dialog.SingleButtonDialog
import com.valravia.android.zenberix_basesdk.util.InteractiveType
import com.valravia.android.zenberix_basesdk.util.InteractiveViewBinder
import com.valravia.android.zenberix_basesdk.util.checkPageSafe

import kotlin.jvm.JvmOverloads
import kotlin.math.ceil

//灵活分组中的学员列表控制管理
class FlexibleGroupMemberListContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Resolved lazily from the activity, so it is only touched when setMemberList runs while the
     * view has no parent.
     */
    private val interactiveViewModel: InteractiveViewBinder by lazy {
        ViewModelProviders.of(context as FragmentActivity)[InteractiveViewBinder::class.java]
    }

    companion object {
        /**
         * Members per page: indexes 0 to 8 make up the first page, which onUserVolume relies on.
         */
        private const val PAGE_SIZE = 9//一页的数量
    }


    private var liveRoomViewModel: LiveRoomViewModel? = null
    /**
     * Set only when the context is a FragmentActivity; otherwise it stays null and every ?. call
     * through it does nothing.
     */
    internal var mFlexibleGroupViewModel: StageViewModel? = null

    private val pageViews = mutableListOf<GroupPageView>()
    private val pagerAdapter = GroupPagerAdapter()

    /**
     * Kept in display order, with the current user at index 0 and recent loud speakers at index 1.
     * The same object instances are given to every page.
     */
    private var currentList = mutableListOf<StageModel>()//当前保存的数据源
    /**
     * Keyed by userId and used only to tell which incoming members are new. Entries are added for
     * new members and removed for members who left.
     */
    private var originDataMap = mutableMapOf<String, StageModel>()// 只记录全量数据，因此数据可能会包含摄像头等标志位

    private val indicatorView: FlexibleGroupPageIndicatorView
    private val viewPager: ViewPager
    private val voiceOutShowView: VoiceOutShowView

    var onSingleTapUp: (() -> Unit)? = null

    /**
     * Last page index that was announced to the pages, so a scroll that settles back on the same
     * page sends nothing.
     */
    private var preSelectIndex = 0
    internal var permissionManager: RuntimePermissionManager? = null

    init {
        View.inflate(context, R.layout.live_layout_flexible_group_list, this)
        indicatorView = findViewById(R.id.indicator)
        viewPager = findViewById(R.id.view_pager)
        viewPager.offscreenPageLimit = 4//viewpager的loadRanks,除了第一二页在左右滑动时也应加载左右临时未加载的页面
        viewPager.adapter = pagerAdapter
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrollStateChanged(state: Int) {
                // Acts only once the scroll has settled, not in onPageSelected, so pages and
                // indicator hear about each page change once.
                if (state == ViewPager.SCROLL_STATE_IDLE && preSelectIndex != viewPager.currentItem) {
                    preSelectIndex = viewPager.currentItem
                    // 滑动停止且页码变化时，通知各页面当前选中页
                    pageViews.forEach { it.onPageSelected(viewPager.currentItem) }
                    indicatorView.setCurrentSelected(viewPager.currentItem)
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {

            }
        })
        voiceOutShowView = findViewById(R.id.voice_out_show_view)
        // Runs last in init, after all views are found, because the observers it registers touch
        // pageViews and voiceOutShowView.
        setupViewModel(context)
    }


    /**
     * Order matters: the merge must finish before the self-first move, and the pages are filled
     * from the list in its final order.
     */
    private fun computeActuallyPages(data: List<StageModel>) {
        //对比新的列表数据，并重新生成pageViews
        diffMemberListData(data)
        moveSelfToFirst(currentList)
        generateMemberPages()
        voiceOutShowView.setCurrentMemberList(currentList)
        // Posted so it runs after the pages are set up. Each member with audio off gets a zero
        // volume, which clears that member's wave and speaking state.
        post {
            currentList.forEach { if (!it.audioOn) onUserVolume(UserVolume(it.userId, 0)) }
        }
    }


    /**
     * After the first call, existing StageModel objects and their order are kept. New members go
     * to the end, departed members are removed, and only audioOn and videoOn are copied from the
     * incoming data.
     */
    private fun diffMemberListData(data: List<StageModel>) {
        if (currentList.isNotEmpty()) {
            trackFlow("flexgroup-后续监听到学员列表，处理新增、减少：")
            val newDataMap = data.associateBy { it.userId }

            //1 记录下有变化的
            val addList = mutableListOf<StageModel>()
            data.forEach {
                // A member already in originDataMap is not added again, so a duplicate userId in
                // data is added only once.
                if (!originDataMap.containsKey(it.userId)) {
                    addList.add(it)
                    originDataMap[it.userId] = it
                }
            }

            val removeList = mutableListOf<StageModel>()
            currentList.forEach {
                // Departure is judged against the incoming list, not originDataMap, so any member
                // of currentList missing from data is dropped.
                if (!newDataMap.containsKey(it.userId)) {
                    removeList.add(it)
                    originDataMap.remove(it.userId)
                }
            }

            //2 变更操作
            if (addList.size > 0) {
                currentList.addAll(addList)
            }

            if (removeList.size > 0) {
                currentList.removeAll(removeList)
            }

            //3 位置不做调整,只更新音视频状态
            currentList.forEach { currentData ->
                data.firstOrNull { it.userId == currentData.userId }?.let {
                    currentData.audioOn = it.audioOn
                    currentData.videoOn = it.videoOn
                }
            }
        } else {
            //初次获得分组列表数据
            trackFlow("flexgroup-首次获取分组学员列表：")
            // On the first list, the incoming data is copied as is; its order becomes the starting
            // order.
            currentList = data.toMutableList()
            currentList.forEach {
                originDataMap[it.userId] = it
            }
        }
    }

    private fun generateMemberPages() {
        // For example, 20 members give ceil(20 / 9.0) = 3 pages, and an empty list gives 0 pages.
        val pageCount = ceil(currentList.size.toDouble() / PAGE_SIZE).toInt()
        if (pageViews.isNotEmpty()) {
            if (pageCount > pageViews.size) {
                //还需要增
                for (i in 0 until (pageCount - pageViews.size)) {
                    pageViews.add(GroupPageView(context).apply {
                        // pageViews.size is read before the add, so it equals the index the new
                        // page will take.
                        setPosition(pageViews.size)
                    })
                }
            } else if (pageCount < pageViews.size) {
                //需要减
                val needRemoves = mutableListOf<GroupPageView>()
                for (i in 0 until (pageViews.size - pageCount)) {
                    // Taken from the end, so only the trailing pages are dropped and the leading
                    // pages keep their positions.
                    needRemoves.add(pageViews[pageViews.size - 1 - i])
                }
                pageViews.removeAll(needRemoves)
            }
        } else {
            for (i in 0 until pageCount) {
                pageViews.add(GroupPageView(context).apply {
                    setPosition(i)
                })
            }
        }
        //发出数据更新
        pageViews.forEach {
            setDefaultPageSelected()
            // Every page gets the whole list plus its position and chooses its own slice; a page
            // is not given only its own nine members.
            it.setDataList(currentList)
            it.refreshData()
            it.onSingleTapUp = onSingleTapUp
        }
        // The adapter gets the same list instance that this class keeps changing.
        pagerAdapter.pageViews = pageViews
        setIndicatorView()
    }


    private fun isTeamLeaderReceiveMessageBySelf(): Boolean {
        // True only when the group leader id matches the current user. Broadcast mute or unmute
        // notices are ignored for the leader.
        return FlexGroupConfig.teamLeaderUserId == mFlexibleGroupViewModel?.currentUser?.userId
    }

    private fun moveSelfToFirst(data: MutableList<StageModel>) {
        // The current user is matched by userId here, but onControlNoticeSomeOne matches by
        // number.
        data.firstOrNull { it.userId == mFlexibleGroupViewModel?.currentUser?.userId }?.let {
            data.remove(it)
            data.add(0, it)
        }
    }

    /**
     * 处理管理员对我自己的音视频控制
     */
    private fun onControlNoticeSomeOne(noticeModel: MemberControlNoticeModel?) {
        // Checks run in a fixed order. A notice with audioOn true asks only about audio even if
        // videoOn is also set, and a notice with both fields null does nothing.
        noticeModel?.action?.run {
            if (userNumber == mFlexibleGroupViewModel?.currentUser?.number) {
                if (audioOn == true) {
                    performRequestStream(StreamType.AUDIO)
                } else if (videoOn == true) {
                    performRequestStream(StreamType.VIDEO)
                } else if (audioOn == false) {
                    context.toastCenter("管理员已将你静音")
                    doStreamAction(StreamType.AUDIO, false)
                } else if (videoOn == false) {
                    context.toastCenter("管理员已将你的视频关闭")
                    doStreamAction(StreamType.VIDEO, false)
                }
            }
        }
    }

    private fun onForbidAll() {
        //禁言，如果不是管理员，其它人直接禁用，管理员单独逻辑
        if (isTeamLeaderReceiveMessageBySelf()) return//管理员单独处理
        context.toastCenter("管理员已开启全员静音")
        // Sets a shared flag that doAudio opening clears again once the audio permission is
        // granted in doStreamAction.
        FlexGroupConfig.forceForbidAudio = true
        pageViews.forEach { it.onForbidAll() }
    }

    private fun onMediaChange(model: StageStreamChange) {
        pageViews.forEach {
            it.onMediaChange(model)
        }
    }

    private fun onOpenAllAudio() {
        if (isTeamLeaderReceiveMessageBySelf()) return
        performRequestStream(StreamType.AUDIO)
    }

    private fun onUserVolume(userVolume: UserVolume) {
        pageViews.forEach {
            it.onUserVolume(userVolume)
        }
        //根据 音量 的音量数值绘制声波动画
        if (userVolume.volume > 3000) {
            voiceOutShowView.handleVoice(userVolume)
        } else {
            voiceOutShowView.handleVoiceDismiss(userVolume)
        }
        val changedIndex =
            currentList.firstOrNull { it.userId == userVolume.userId && userVolume.volume > 3000 }
        //已在第一页的成员不做位置变动
        val isFoucusInFirstScreen = currentList.indexOf(changedIndex) <= 8
        if (isFoucusInFirstScreen) return

        //把说话的成员移到第一页
        if (changedIndex != null) {
            //当前在第2页时，更新被挤出第一页的成员
            if (viewPager.currentItem == 1) {
                val first = currentList[8]
                pageViews.forEach {
                    it.changeVideoOnStatue(first)
                }
            }
            pageViews.forEach {
                it.changeVideoOnStatue(changedIndex)
            }
            currentList.remove(changedIndex)
            // The speaker goes to index 1 so the current user stays at index 0. For example, a
            // speaker at index 12 lands at 1, and the member at 8 moves to 9, which is the start
            // of page 2.
            currentList.add(1, changedIndex)

            // Passing currentList to itself adds and removes nothing; the call only reapplies
            // self-first order and refills the pages.
            computeActuallyPages(currentList)
        }
    }

    /**
     * 开启音视频
     */
    private fun performRequestStream(streamType: StreamType?) {
        streamType ?: return
        // Returns without a dialog when checkPageSafe fails for this context.
        if (!checkPageSafe(context)) return
        val showText = if (streamType == StreamType.VIDEO) "开启视频" else "开启音频"
        CommonDialog.show(
            context,
            "",
            "管理员邀请你${showText}",
            showText,
            "保持关闭"
        ) { clickType ->
            when (clickType) {
                CommonDialog.CommonDialogClickType.Ok -> {
                    // Any other click, including "保持关闭", leaves the stream as it is.
                    doStreamAction(streamType, true)
                }
                else -> {
                }
            }
        }
    }

    internal fun requestBluetoothPermission() {
        val option = BluetoothOption(context)
        requestBluetoothPermissionInLive(
            option,
            mFlexibleGroupViewModel?.touchLiveRoom()
        )
    }

    private fun requestStagePermission(
        type: StreamType,
        onSuccess: () -> Unit,
        onFail: () -> Unit
    ) {
        val isVideo = type == StreamType.VIDEO
        val permissions =
            if (isVideo) arrayOf(Manifest.permission.CAMERA) else arrayOf(Manifest.permission.RECORD_AUDIO)
        // Each stream type has its own request code and title, matching the permission being asked
        // for.
        val requestCode = if (isVideo) 104 else 102
        val authorityStr = if (isVideo) "摄像头权限" else "麦克风权限"

        // The returned manager is stored so the callbacks can recycle it once the request settles
        // either way.
        permissionManager = RuntimePermissionManager.requestPermission(
            PermissionsEntity.PermissionBuild(permissions, requestCode)
                .necessary(true)
                .title(authorityStr)
                .addRequestCallBack(object : IPermissionRequestCallBack {
                    override fun onPermissionGainedFailed(requestCode: Int) {
                        onFail()
                        permissionManager?.recycle(context)
                    }

                    override fun onPermissionGainedSuccess(requestCode: Int) {
                        onSuccess()
                        if (!isVideo) {
                            //如果请求音频权限，则请求蓝牙
                            requestBluetoothPermission()
                        }
                        permissionManager?.recycle(context)
                    }
                }).build(), context
        )
    }


    private fun setDefaultPageSelected() {
        // Acts only while the pager is on page 0, so after a rebuild the first page is told it is
        // selected.
        if (viewPager.currentItem == 0 && pageViews.size > 0) {
            pageViews[0].onPageSelected(0)
        }
    }


    private fun setIndicatorView() {
        // The dot count follows the current number of pages, and the highlight follows the pager's
        // item.
        indicatorView.setIndicatorView(pageViews.size)
        indicatorView.setCurrentSelected(viewPager.currentItem)
    }


    private fun setSpeakerViewWhenMute() {
        // Posted so it runs after the current layout pass. Each member then gets a zero volume,
        // which clears every wave and speaking mark.
        post {
            currentList.forEach { onUserVolume(UserVolume(it.userId, 0)) }
        }
    }

    private fun setupViewModel(context: Context) {
        if (context is FragmentActivity) {
            mFlexibleGroupViewModel =
                ViewModelProviders.of(context)[StageViewModel::class.java]
            mFlexibleGroupViewModel?.apply {
                userVolume.observe(context) {
                    onUserVolume(it)
                }

                memberControlNoticeModel.observe(context) {
                    trackFlow("flexgroup-mediaChange：memberControlNoticeModel")
                    // A true value mutes everyone and a false value unmutes everyone; a null
                    // value, or a null notice, is treated as aimed at one member.
                    when (it?.audioCloseAll) {
                        true -> onForbidAll()
                        false -> onOpenAllAudio()
                        else -> onControlNoticeSomeOne(it)
                    }
                }

                mediaChange.observe(context) {
                    onMediaChange(it)
                }
            }

            liveRoomViewModel = ViewModelProviders.of(context)[LiveRoomViewModel::class.java]
            liveRoomViewModel?.apply {
                // Only a true value does something; a false value does not restore any speaking
                // state.
                muteByUser.observe(context) {
                    if (it) {
                        setSpeakerViewWhenMute()
                    }
                }
            }

        }
    }

    /**
     * Resets the lists, so the next setMemberList is treated as the first one. The pager adapter
     * keeps its last page list until pages are generated again.
     */
    fun clear() {
        voiceOutShowView.clear()
        currentList.clear()
        pageViews.clear()
        originDataMap.clear()
    }


    fun doStreamAction(streamType: StreamType, streamOn: Boolean) {
        if (streamOn) {
            // Opening waits for the permission; a failed request does nothing, so the stream stays
            // closed.
            requestStagePermission(streamType, {
                if (streamType == StreamType.AUDIO) {
                    // Granting audio also ends the forced mute set by onForbidAll.
                    FlexGroupConfig.forceForbidAudio = false
                }
                mFlexibleGroupViewModel?.sendSelfStreamChange(streamType, true)
            }, {})
        } else {//关闭无需校验权限
            mFlexibleGroupViewModel?.sendSelfStreamChange(streamType, false)
        }
    }

    fun onTeamLeaderAuthorized() {
        SingleButtonDialog.getInstance(context)
            .title("提示")
            .content("你被指定为当前教室管理员，可以管理成员音视频，也可指定其他成员为管理员")
            .setButtonText("好的")
            .show()
    }

    fun setMemberList(data: List<StageModel>?) {
        data ?: return
        // While the container has no parent, it is handed to the interactive binder under its own
        // type before its pages are built.
        if (parent == null) {
            interactiveViewModel.attach(
                this,
                InteractiveType.FLEXIBLE_GROUP_MEMBER_LIST_CONTAINER
            )
        }
        computeActuallyPages(data)
    }

}
