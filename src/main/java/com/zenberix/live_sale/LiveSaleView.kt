/*
 * Hosts the live-sale player, the control layer and the loading and error overlays. bindRoom shows
 * loading and registers the enter-room callbacks. A successful entry binds the control view and
 * watches room state to start or stop playback; a failed entry shows the error view. Loading hides
 * only after both the control view's live request and the share-data request report that they are
 * done. A long press on the player opens a report dialog.
 */
package com.zenberix.live_sale

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.alibaba.android.arouter.launcher.ARouter
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.common.banner.bean.ValdeNixBannerData
import com.callaria.superclass.network.listener.LoadNetDataListener
import com.callaria.superclass.ui.dialog.DialogUtils
import com.zenberix.live.infs.av.view.PlayerView
import com.zenberix.live_lesson_sale.R
import com.zenberix.live_sale.Constants.RoomState
import com.zenberix.live_sale.control.LiveSaleControlView
import com.zenberix.live_sale.error.LiveSaleErrorView
import com.zenberix.live_sale.loading.LiveSaleLoadingView
import com.zenberix.live_sale.model.LiveShareData
import com.zenberix.live_sale.model.UserRole
import com.zenberix.live_sale.room.InternalRoom
import com.zenberix.live_sale.room.Room
import com.zenberix.live_sale.util.HubbleManager

class LiveSaleView constructor(
        context: Context,
        attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    private var mode = LiveSaleMode.FullScreen

    private lateinit var playerView: PlayerView

    private lateinit var playerContainer: FrameLayout
    private lateinit var controlView: LiveSaleControlView
    private lateinit var loadingView: LiveSaleLoadingView
    private lateinit var errorView: LiveSaleErrorView

    /**
     * careRequestFinish is set by the bindLiveShareData callbacks or by setLiveShareFinishByError.
     * liveRequestFinish is set by the control view's listener. Both must be true before loading is
     * hidden.
     */
    private var careRequestFinish = false
    private var liveRequestFinish = false
    /**
     * 进房成功后保存的房间
     */
    private var room: InternalRoom? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_live_lesson_sale, this)
        initViews()
        initListeners()
    }

    private fun bindViewsWithRoom(room: InternalRoom) {
        controlView.bindRoom(room)
    }

    private fun dismissLoading() {
        loadingView.visibility = View.GONE
    }

    private fun enterRoomSuccess(room: InternalRoom) {
        bindViewsWithRoom(room)
        initWatcher(room)
    }

    private fun initListeners() {
        MyLogger.d("tryToHideLoading", "initListeners")
        controlView.bindListener {
            liveRequestFinish = true
            tryToHideLoading()
        }
        // Returning true consumes the long press, so no click handling follows it.
        playerContainer.setOnLongClickListener {
            showReportDialog()
            true
        }
    }

    /**
     * 初始化侦听
     */
    private fun initRoomListeners(room: InternalRoom) {
        room.onEnterRoomFailed {
            dismissLoading()
            showError(it, room)

        }
        room.onEnterRoomSuccess {
            // Only the first successful entry is kept. Later success callbacks return here, so the
            // control view is not bound twice and a second watcher is not registered.
            if (this.room != null) return@onEnterRoomSuccess
            this.room = it
            enterRoomSuccess(it)
        }
    }

    private fun initViews() {
        playerView = findViewById(R.id.live_anchor_player_view)
        playerContainer = findViewById(R.id.live_anchor_player_view_container)
        controlView = findViewById(R.id.live_sale_control_view)
        loadingView = findViewById(R.id.live_sale_loading_view)
        errorView = findViewById(R.id.live_sale_error_view)

    }

    private fun initWatcher(room: InternalRoom) {
        // A null state is ignored. Without a sale play URL, audio and video play whenever anchorId
        // is non-empty, whatever the state. With the URL, the CDN stream plays only when the
        // anchor is present and the state is LIVE_ING (1). Otherwise the stream is closed; for
        // example, state 3 closes it.
        room.roomVM?.watchRoom {
            if (it != null) {
                if (TextUtils.isEmpty(room.roomConfigInfo?.saleTCPLinkPlayAVURL)) {
                    if (!TextUtils.isEmpty(it.anchorId)) {
                        room.player?.playAudio(it.anchorId)
                        room.player?.playVideo(it.anchorId, playerView)
                    }
                } else if (!TextUtils.isEmpty(it.anchorId) && it.state == RoomState.LIVE_ING.value) {
                    // This branch is reached only after the URL was found non-empty, which the
                    // non-null assertion relies on.
                    room.player?.playVideoCDN(it.anchorId, room.roomConfigInfo?.saleTCPLinkPlayAVURL!!, playerView)
                } else {
                    room.player?.closeVideoCDN(it.anchorId, playerView)
                }
            }
        }
    }

    private fun showError(msg: String, room: InternalRoom) {
        errorView.visibility = View.VISIBLE
        // The tour flag is true only when the current user's role equals UserRole.Tour.value.
        HubbleManager.pageBrowseReport(context, null,
                room.currentUser?.role == UserRole.Tour.value, false, room.currentUser?.number, room.extraParams?.isPush)
    }

    private fun showLoading() {
        loadingView.visibility = View.VISIBLE
    }

    private fun showReportDialog() {
        Tracker.d("直播售卖直播间-唤起举报弹窗").track()
        DialogUtils.dialogCustomSelectView(
            context,
            null,
            R.string.menu_str_report,
            -1,
            true,
            false
        ) { view: View ->
            if (view.id == R.id.view_custom_selector_first) {
                // 第一个按钮
                Tracker.d("直播售卖直播间-选择举报").track()
                // Only the first button opens the report screen; other selections are not handled
                // here.
                ARouter.getInstance().build("/user/ReportActivity").navigation(context)
            }
        }
    }

    private fun tryToHideLoading() {
        // For example, if the share-data request fails first, careRequestFinish becomes true, but
        // loading stays visible until the control listener sets liveRequestFinish.
        if (careRequestFinish && liveRequestFinish) {
            dismissLoading()
        }
    }

    fun bindLiveShareData(liveShareData: LiveShareData, roomId: String?) {
        // A null roomId is sent as an empty string. Failure and success both count as finished, so
        // loading cannot wait forever on this request.
        controlView.bindLiveShareData(liveShareData, roomId
            ?: "", object : LoadNetDataListener<Boolean>() {
            override fun onLoadFail(response: Throwable?, msg: String?, code: Int) {
                super.onLoadFail(response, msg, code)
                careRequestFinish = true
                MyLogger.d("tryToHideLoading", "onLoadFail")
                tryToHideLoading()
            }

            override fun onLoadDataSuccess(data: Boolean?) {
                super.onLoadDataSuccess(data)
                careRequestFinish = true
                MyLogger.d("tryToHideLoading", "onLoadDataSuccess")
                tryToHideLoading()
            }
        })
    }

    fun bindRoom(room: Room) {
        showLoading()
        // The cast throws ClassCastException for any Room that is not an InternalRoom.
        initRoomListeners(room as InternalRoom)
    }

    /**
     * 改变直播模式
     */
    fun changeMode(mode: LiveSaleMode) {
        this.mode = mode
        when (mode) {
            LiveSaleMode.FullScreen -> {
                controlView.visibility = View.VISIBLE
            }
            LiveSaleMode.SmallScreen -> {
                // SmallScreen hides the whole control layer, including its top-margin offset.
                controlView.visibility = View.GONE
            }
        }
    }

    fun release() {
        controlView.release()
        try {
            // room is null until an entry succeeds, so in that case only the control view is
            // released. Errors from releasing the room are printed and swallowed.
            room?.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setBannerData(bannerData: ValdeNixBannerData) {
        controlView.setBannerData(bannerData)
    }

    /**
     * 设置控制层View顶部外边距
     */
    fun setControlViewTopMargin(top: Int) {
        controlView.setTopMargin(top)
    }

    fun setLiveShareFinishByError() {
        // Hides loading here if the live request has already finished.
        careRequestFinish = true
        tryToHideLoading()
    }

    enum class LiveSaleMode {
        FullScreen, SmallScreen
    }
}
