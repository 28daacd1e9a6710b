/*
 * Implements InternalRoom on a WebServerViewModel and a RoomViewModel. enterRoom fetches the room
 * configuration through webVM, and on success roomVM connects and reports the outcome through the
 * registered callbacks. Triggers such as exit or showFloatWindow only forward to callbacks stored
 * by the on* methods, so those must be registered before the events happen. release marks the user
 * offline and frees both view models once.
 */
package com.zenberix.live_sale.room

import android.app.Application
import com.valravia.android.zenberix_network.callback.OkResSubscribe
import com.callaria.superclass.common.logic.LiveExtraParams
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
import com.zenberix.live_sale.vm.av.AvVM
import com.zenberix.live_sale.vm.room.RoomVM
import com.zenberix.live_sale.vm.room.RoomViewModel

class RoomDovImpl : InternalRoom{

    override val webVM: WebServerViewModel = WebServerViewModel()
    override val roomVM: RoomVM = RoomViewModel()
    override val avVM: AvVM? = null
    override val recorder: Recorder? = null
    override val player: Player? = null

    private var application: Application? = null
    private var user: UserModel? = null
    private var liveExtraParams: LiveExtraParams? = null
    /**
     * Set only in the room-info success path, before initRoomVM, which relies on it being
     * non-null.
     */
    override var roomConfigInfo: RoomConfigInfo? = null
        private set
    private var isRelease = false

    /**
     * These stay null until registered, and each trigger invokes them with ?., so an event with no
     * registered callback is dropped silently.
     */
    private var loginCallback: (() -> Unit)? = null
    private var exitCallback: (() -> Unit)? = null
    private var onJumpCourseDetailCallback: ((url:String, source: Int) -> Unit)? = null
    private var onShowFloatWindowCallback: ((source: Int, resultListener: OnShowFloatWindowListener) -> Unit)? = null

    override val currentUser: UserModel?
        get() = user

    override val extraParams: LiveExtraParams?
        get() = liveExtraParams

    override fun getMySelfInfo(): UserModel? = user


    /**
     * enterRoomFailed can fire from either the room-info request or the roomVM connection.
     */
    var enterRoomFailed:((msg:String) -> Unit)? = null
    var enterRoomSuccess:((room:InternalRoom) -> Unit)? = null

    constructor()

    constructor(application: Application){
        this.application = application
    }

    /**
     * The configuration is handed to roomVM before connect. On a successful connection the user is
     * pushed before enterRoomSuccess fires, and a failure forwards only msg, dropping code.
     * makeWillMySelf runs right after connect is issued, not from the listener.
     */
    private fun initRoomVM(){
        roomVM.setRoomConfigInfo(roomConfigInfo!!)
        roomVM.connect(object : OnConnectListener{
            override fun connectSuccess() {
                roomVM.updateMySelfInfo(user!!)
                enterRoomSuccess?.invoke(this@RoomDovImpl)
            }

            override fun connectFailed(code: Int, msg: String) {
                enterRoomFailed?.invoke(msg)
            }

        })

        user?.let {
            roomVM.makeWillMySelf(it)
        }
    }

    override fun enterRoom(roomId: String, partnerId: String, user: UserModel) {
        this.user = user
        webVM.getRoomInfo(roomId,partnerId,user,object : OkResSubscribe<RoomConfigInfo>(){
            override fun onSuccess(info: RoomConfigInfo) {
                roomConfigInfo = info
                // The user takes its id from the fetched configuration, so later roomVM updates
                // carry that id.
                user.id = info.id
                initRoomVM()
            }

            override fun onFailed(code: Long, msg: String) {
                enterRoomFailed?.invoke(msg)
            }

        })

        // This is reported once getRoomInfo returns, whatever the request's outcome: a Tour role
        // gives 0 and any other role gives 1.
        HubbleManager.addIsTourist(if (user.role == UserRole.Tour.value) 0 else 1)
    }

    /**
     * Does nothing if no user is set yet. Otherwise the old user is pushed as Offline, then the
     * new user inherits the old id and is pushed as current.
     */
    override fun updateMySelf(user: UserModel) {
        var oldUser = this.user
        oldUser?.let {
            it.status = UserStatus.Offline.value
            roomVM.updateMySelfInfo(it)
            user.id = it.id
            this.user = user
            roomVM.updateMySelfInfo(user)

            HubbleManager.addIsTourist(if (user.role == UserRole.Tour.value) 0 else 1)
        }
    }

    override fun  showFloatWindow(source: Int,resultListener: OnShowFloatWindowListener) {
        onShowFloatWindowCallback?.invoke(source, resultListener)
    }

    override fun exit(){
        exitCallback?.invoke()
    }

    override fun jumpCourseDetail(url:String,source: Int) {
        onJumpCourseDetailCallback?.invoke(url,source)
    }

    /**
     * A second call returns at once. The Offline status is pushed before roomVM is released.
     */
    override fun release() {
        if( isRelease ){
            return
        }
        isRelease = true
        user?.let {
            it.status = UserStatus.Offline.value
            roomVM.updateMySelfInfo(it)
        }

        roomVM.release()
        webVM.release()
    }

    override fun mute() {
        player?.mute()
    }

    override fun unMute() {
        player?.unMute()
    }

    override fun setExtraParams(extraParams: LiveExtraParams) {
        this.liveExtraParams = extraParams
        HubbleManager.initBaseReport(extraParams)
    }

    /**
     * Returns true only for a Tour-role user, after invoking the login callback. Any other role,
     * or no user, returns false.
     */
    override fun validateIdentity(): Boolean {
        if (user?.role == UserRole.Tour.value) {
            loginCallback?.invoke()
            return true
        }
        return false
    }

    override fun onLogin(callBack: () -> Unit) {
        loginCallback = callBack
    }

    override fun onEnterRoomSuccess(callBack: (room: InternalRoom) -> Unit) {
        enterRoomSuccess = callBack
    }

    override fun onEnterRoomFailed(callBack: (msg: String) -> Unit) {
        enterRoomFailed = callBack
    }

    override fun onExit(callBack: () -> Unit) {
        exitCallback = callBack
    }

    override fun onJumpCourseDetail(callBack: (String,Int) -> Unit) {
        onJumpCourseDetailCallback = callBack
    }

    override fun onShowFloatWindow(callBack: (source: Int, resultListener: OnShowFloatWindowListener) -> Unit) {
        onShowFloatWindowCallback = callBack
    }
}
