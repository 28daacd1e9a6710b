/*
 * Forwards control panel actions to the router listener and its live room, and pushes online user
 * counts to the view. setRouter must run before any other call, because the live room, permission
 * checks, exit dialog and subscriptions all read the lateinit router. subscribe then creates two
 * disposables, which unSubscribe releases.
 */
package com.baijiahulian.live.ui.study.control

import com.baijiahulian.live.ui.activity.LiveRoomRouterListener
import com.valravia.android.zenberix_basesdk.mvp.BaseRouter
import com.valravia.android.zenberix_basesdk.util.RxUtils
import com.zenberix.livecore.context.LiveRoom

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class ControlPresenter(private val view: ControlView) : ControlContract.Presenter {

    private lateinit var routerListener: LiveRoomRouterListener
    private lateinit var disposableOfVideoSizeChange: Disposable
    private lateinit var disposableOfUserCountChange: Disposable
    private val tag = "STUDY_ROOM_PERMISSION"

    private var isFirstRun: Boolean = true

    override fun switchCamera() {
        liveRoom.recorder.switchCamera()
    }

    /**
     * A null router is ignored and leaves the field uninitialized, and a router that does not
     * implement LiveRoomRouterListener throws ClassCastException here.
     */
    override fun setRouter(liveRoomRouterListener: BaseRouter?) {
        if (liveRoomRouterListener != null) {
            routerListener = liveRoomRouterListener as LiveRoomRouterListener
        }
    }

    override fun destroy() {

    }

    override val liveRoom: LiveRoom
        get() = routerListener.liveRoom

    override fun checkCameraPermission(): Boolean = routerListener.checkCameraPermission()

    override fun checkMicPermission(): Boolean = routerListener.checkMicPermission()

    override fun showExit() {
        routerListener.showExit()
    }

    override fun subscribe() {
        /**
         * 视频大小改变回调
         */
        disposableOfVideoSizeChange = routerListener.liveRoom.player.observableOfFirstFrame
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                }

        /**
         * 在线人数变化
         */
        disposableOfUserCountChange = routerListener.liveRoom.onlineUserVM.observableOfUserCountChange
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // This runs on the main thread because of observeOn, so the view can be
                    // updated directly.
                    view.notifyUserCountChange(it.userCount)
                }
    }

    /**
     * Calling this before subscribe throws, because both disposables are lateinit and are only
     * assigned there.
     */
    override fun unSubscribe() {
        RxUtils.unSubscribe(disposableOfVideoSizeChange)
        RxUtils.unSubscribe(disposableOfUserCountChange)
    }

}
