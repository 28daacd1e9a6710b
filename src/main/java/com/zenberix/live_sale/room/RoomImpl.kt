/*
 * Joins a live sales room for one user and relays host-app callbacks. enterRoom fetches the room
 * configuration through webVM. On success it stores that configuration, sets up the audio/video
 * view model and joins its room, then connects roomVM, whose connect result fires the success or
 * failure callback. The stored user and room configuration are shared state that later calls such
 * as mute, validateIdentity, updateMySelf and release read. Host code registers lambdas through
 * the on... setters, the matching trigger methods forward to them, and release tears everything
 * down once.
 */
package com.zenberix.live_sale.room

import android.app.Application
import com.valravia.android.zenberix_network.callback.OkResSubscribe
import com.callaria.superclass.common.logic.LiveExtraParams
import com.zenberix.live.infs.av.AVConfig
import com.zenberix.live.infs.av.Player
import com.zenberix.live.infs.av.Recorder
import com.zenberix.live_sale.callback.OnConnectListener
import com.zenberix.live_sale.callback.OnShowFloatWindowListener
import com.zenberix.live_sale.model.RoomConfigInfo
import com.zenberix.live_sale.model.UserModel
import com.zenberix.live_sale.model.UserRole
import com.zenberix.live_sale.model.UserStatus
import com.zenberix.live_sale.util.HubbleManager
import com.zenberix.live_sale.vm.WebServerViewModel
import com.zenberix.live_sale.vm.av.AVViewModel
import com.zenberix.live_sale.vm.av.AvVM
import com.zenberix.live_sale.vm.room.RoomVM
import com.zenberix.live_sale.vm.room.RoomViewModel

class RoomImpl : InternalRoom {

    override val webVM: WebServerViewModel = WebServerViewModel()
    override val avVM: AvVM = AVViewModel()

    /**
     * Read from avVM on each access, so it stays null until the audio/video view model hands out a
     * player.
     */
    override val player: Player?
        get() = avVM.getPlayer()

    override val recorder: Recorder?
        get() = avVM.getRecorder()

    override val roomVM: RoomVM = RoomViewModel()

    /**
     * Set only by the Application constructor; initAVVM reads it, so a RoomImpl built with the
     * no-argument constructor throws when the room info arrives.
     */
    private lateinit var application: Application
    private var exitCallback: (() -> Unit)? = null
    private var loginCallback: (() -> Unit)? = null
    private var onShowFloatWindowCallback: ((source: Int, resultListener: OnShowFloatWindowListener) -> Unit)? =
        null
    private var onJumpCourseDetailCallback: ((url: String, source: Int) -> Unit)? = null
    /**
     * Each callback slot holds one lambda: registering again replaces the previous one, and
     * triggering an empty slot does nothing.
     */
    var enterRoomSuccess: ((live: InternalRoom) -> Unit)? = null
    var enterRoomFailed: ((message: String) -> Unit)? = null
    private var user: UserModel? = null
    /**
     * Guards release so that a second call returns at once.
     */
    private var isRelease: Boolean = false

    override var roomConfigInfo: RoomConfigInfo? = null

    private var liveExtraParams: LiveExtraParams? = null

    constructor() {

    }

    /**
     * Application，必传
     */
    constructor(application: Application) : this() {
        this.application = application
    }

    private fun initAVVM(user: UserModel, roomInfo: RoomConfigInfo) {
        val avConfig =
            AVConfig.Builder().apply {
                serverAddress = roomInfo.serverAddress
                xStreamConfigs = roomInfo.config
                autoRequest = false
                enableSpeaker = true
                videoType = AVConfig.PlayoutStreamType.MEDIA
            }.build()
        avVM.initVM(
            application = application, config = avConfig
        )
        // user.id here has already been replaced by the id from the room info in enterRoom.
        avVM.joinRoom(user.id, roomInfo.roomId)
    }

    private fun initRoomVM() {
        // The !! requires roomConfigInfo to be set; enterRoom assigns it just before calling this.
        roomVM.setRoomConfigInfo(roomConfigInfo!!)
        roomVM.connect(object : OnConnectListener {
            override fun connectFailed(code: Int, msg: String) {
                enterRoomFailed?.invoke(msg)
            }

            override fun connectSuccess() {
                // Pushes the stored user to the room before the host is told of success.
                roomVM.updateMySelfInfo(user!!)
                enterRoomSuccess?.invoke(this@RoomImpl)
            }
        })
        // Runs right after connect is started, without waiting for its result.
        user?.let {
            roomVM.makeWillMySelf(it)
        }
    }

    override fun enterRoom(roomId: String, partnerId: String, user: UserModel) {
        this.user = user
        // Asynchronous: a failure goes straight to enterRoomFailed, and a success continues the
        // setup chain.
        webVM.getRoomInfo(roomId, partnerId, user, object
            : OkResSubscribe<RoomConfigInfo>() {
            override fun onFailed(code: Long, msg: String) {
                enterRoomFailed?.invoke(msg)
            }

            override fun onSuccess(info: RoomConfigInfo) {
                roomConfigInfo = info
                // Changes the caller's UserModel, overwriting its id with the one in the returned
                // room info.
                user.id = info.id
                initAVVM(user, info)
                initRoomVM()
            }
        })
        // Reported at once, before the room info arrives: 0 for the tourist role, 1 for any other
        // role.
        HubbleManager.addIsTourist(isTourist = if (user.role == UserRole.Tour.value) 0 else 1)
    }

    override fun exit() {
        exitCallback?.invoke()
    }

    override fun release() {
        if (isRelease) {
            return
        }
        isRelease = true
        // Closes the anchor's stream only when room info with an anchorId is available.
        roomVM.getRoomInfo()?.anchorId?.let {
            avVM.getPlayer()?.closeAV(it)
        }
        // The user is marked offline and pushed before roomVM.release, while the room view model
        // is still active.
        user?.let {
            it.status = UserStatus.Offline.value
            roomVM.updateMySelfInfo(it)
        }
        roomVM.release()
        avVM.release()
        webVM.release()
    }

    override fun setExtraParams(extraParams: LiveExtraParams) {
        liveExtraParams = extraParams
        // Also hands the params to HubbleManager as the base for its reports.
        HubbleManager.initBaseReport(reportMode = extraParams)
    }

    override fun onEnterRoomSuccess(callBack: (live: InternalRoom) -> Unit) {
        this.enterRoomSuccess = callBack
    }

    override fun onEnterRoomFailed(callBack: (String) -> Unit) {
        this.enterRoomFailed = callBack
    }

    override fun onExit(callBack: () -> Unit) {
        exitCallback = callBack
    }

    override fun onLogin(callBack: () -> Unit) {
        loginCallback = callBack
    }

    override fun onShowFloatWindow(callBack: (source: Int, resultListener: OnShowFloatWindowListener) -> Unit) {
        this.onShowFloatWindowCallback = callBack
    }

    override fun onJumpCourseDetail(callBack: (url: String, source: Int) -> Unit) {
        this.onJumpCourseDetailCallback = callBack
    }

    override fun showFloatWindow(source: Int, resultListener: OnShowFloatWindowListener) {
        onShowFloatWindowCallback?.invoke(source, resultListener)
    }

    override fun jumpCourseDetail(url: String, source: Int) {
        onJumpCourseDetailCallback?.invoke(url, source)
    }

    override val extraParams: LiveExtraParams?
        get() = liveExtraParams

    override fun getMySelfInfo(): UserModel? {
        return user
    }

    override val currentUser: UserModel?
        get() = user

    override fun unMute() {
        player?.unMute()
    }

    override fun mute() {
        player?.mute()
    }

    override fun validateIdentity(): Boolean {
        // For a tourist, this asks the host to log in and returns true. Any other role, or no
        // user, returns false without a callback.
        if (user?.role == UserRole.Tour.value) {
            loginCallback?.invoke()
            return true
        }
        return false
    }

    override fun updateMySelf(user: UserModel) {
        // Does nothing when no user is stored yet. Otherwise the old user is marked offline and
        // pushed, then the new user takes its id, replaces it and is pushed, and the tourist flag
        // is reported again with the same 0/1 rule.
        this.user?.let {
            it.status = UserStatus.Offline.value
            roomVM.updateMySelfInfo(it)
            user.id = it.id
            this.user = user
            roomVM.updateMySelfInfo(user)
            HubbleManager.addIsTourist(isTourist = if (user.role == UserRole.Tour.value) 0 else 1)
        }
    }
}
