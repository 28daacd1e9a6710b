/*
 * A FrameLayout that inflates the teamwork layout, enters a live room through LiveSDK and hosts a
 * loading area and an error area for that room. enterRoom stores the parameters, puts a fresh
 * LoadingView into the loading container, builds a WZLRoomParam and picks one of two
 * LiveSDK.enterRoom calls by the little-class flag, then hands the room to the room-type listener,
 * the presenter and the loading view. Errors reported by the loading view go to showError, which
 * shows a blocking dialog for code -21, and otherwise swaps the loading view for an error fragment
 * or a TeamErrorLayout, depending on LiveInjectControl flags. setPresenter must come before
 * enterRoom for the presenter to receive the room. Detaching clears the loading view and
 * listeners, while the activity's ON_DESTROY runs release, which quits the room.
 */
package com.baijiahulian.live.ui.flow.module.teamwork.view

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.baijiahulian.live.ui.LiveSDKWithUI
import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.activity.GlobalPresenter
import com.baijiahulian.live.ui.error.ErrorFragment
import com.baijiahulian.live.ui.error.TeamErrorLayout
import com.baijiahulian.live.ui.loading.LoadingContract
import com.baijiahulian.live.ui.logic.LiveInjectControl
import com.baijiahulian.live.ui.logic.trackFlow
import com.baijiahulian.live.ui.logic.tracker.reportBeforeEnterRoom
import com.baijiahulian.live.ui.network.ILiveWebServer
import com.baijiahulian.live.ui.study.listener.OnExitListener
import com.baijiahulian.live.ui.teamwork.loading.LoadingView
import com.baijiahulian.live.ui.utils.QueryPlus
import com.zenberix.livecore.LiveSDK
import com.zenberix.livecore.WZLRoomParam
import com.zenberix.livecore.context.LPError
import com.zenberix.livecore.context.LiveRoom
import com.zenberix.livecore.launch.LaunchQueueExecuteProxy
import com.zenberix.livecore.listener.OnRoomTypeChangeListener
import com.zenberix.livecore.models.imodels.IUserModel

class FlowTeamworkView : FrameLayout, LifecycleObserver {

    /**
     * Wraps the inflated layout; every child lookup by id goes through it.
     */
    private val q: QueryPlus
    private lateinit var errorFl: FrameLayout

    private var teamWorkRoomParam: LiveSDKWithUI.LPRoomParam? = null
    private var enterUser: LiveSDKWithUI.LiveRoomUserModel? = null
    private var teamworkId: String? = null
    private var teamworkGroupId: String? = null
    private var partnerId: String? = null
    private var sign: String? = null
    private var roomId: Long? = null
    private var teamWorkLiveRoom: LiveRoom? = null
    private var presenter: LoadingContract.Presenter? = null

    protected var exitListeners: OnExitListener? = null
    private var checkInAction: String? = null

    var globalPresenter: GlobalPresenter? = null
    private var mIsLittleClass = false

    /**
     * Set once the view is detached; when fixTeamDetached is on, showError refuses to add error UI
     * after this.
     */
    private var isTeamDetached = false

    private var errorFragment: ErrorFragment? = null

    lateinit var liveWebServer: ILiveWebServer
    private var shouldShowTechSupport = false

    /**
     * The layout is inflated with this view as root, so both containers become children here, and
     * initViews can only find errorFl after this inflate.
     */
    constructor(context: Context,attributeSet: AttributeSet? = null,defStyleAttr: Int = 0):super(context, attributeSet, defStyleAttr) {
        q = QueryPlus.with(
            LayoutInflater.from(context)
                .inflate(R.layout.layout_view_teamwork_flow, this)
        )
        initViews()
        addViews()
    }

    /**
     * Called by showReplaceRoom after globalPresenter has been destroyed, so the owner can swap in
     * a new room view.
     */
    var onTeamworkReplaceRoomListener: (() -> Unit)? = null

    private fun addViews(){

    }

    /**
     * Each call makes a new LoadingView, fills the loading container with it (-1 is MATCH_PARENT
     * for both sides) and wires callbacks that read exitListeners and presenter only when they
     * fire, so later setter calls still take effect.
     */
    private fun getLoadingView(): LoadingView {
        val loading = LoadingView(context)
        loading.setTechSupportVisibility(shouldShowTechSupport)
        loading.errorListener = { error -> showError(error) }
        loading.backListener = { exitListeners?.exit() }
        loading.launchSuccessListener = { presenter?.getRouterListener()?.navigateToMain() }
        loading.switchDownLinkTypeListener = { }
        (q.id(R.id.view_teamwork_loading).viewT() as FrameLayout).addView(loading, FrameLayout.LayoutParams(-1, -1))
        return loading
    }

    private fun initViews(){
        errorFl = q.id(R.id.view_teamwork_error).viewT() as FrameLayout
    }

    /**
     * Only child 0 is checked; if the container is empty or holds something else, nothing is
     * released or removed.
     */
    private fun removeLoadingView(){
        val item = (q.id(R.id.view_teamwork_loading).viewT() as FrameLayout).getChildAt(0)
        if(item != null && item is LoadingView){
            item.release()
            (q.id(R.id.view_teamwork_loading).viewT() as FrameLayout).removeAllViews()
        }
    }

    /**
     * The title comes from a string resource and the message from the error; the router listener
     * is null if no presenter was set.
     */
    private fun setupErrorFragment(error: LPError) {
        errorFragment = ErrorFragment.newInstance(context.getString(R.string.live_override_error), error.message, 1)
        if (errorFragment != null) {
            errorFragment!!.setRouterListener(presenter?.getRouterListener())
        }
    }

    /**
     * The dialog cannot be cancelled, so its only way out is the positive button, which finishes
     * the host (the context is assumed to be an Activity).
     */
    private fun showKickOutDlg(error: LPError) {
        val dlg = AlertDialog.Builder(context)
            .setMessage(error.message)
            .setPositiveButton(R.string.live_quiz_dialog_confirm) { dialog, which ->
                dialog.dismiss()
                (context as Activity).finish()
            }
            .create()
        dlg.setCancelable(false)
        dlg.show()
        // AlertDialog only creates its buttons once shown, so the color is set after show().
        dlg.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(resources.getColor(R.color.live_blue))
    }

    private fun showReplaceRoom(){
        globalPresenter?.destroy()
        onTeamworkReplaceRoomListener?.invoke()
    }

    /**
     * commitAllowingStateLoss avoids an exception when this runs after the activity saved its
     * state; hosts that are not a FragmentActivity get nothing added.
     */
    protected fun addFragment(fragment: Fragment, layoutId: Int, tag: String) {
        if (context is FragmentActivity) {
            val transaction = (context as FragmentActivity).supportFragmentManager.beginTransaction()
            transaction.add(layoutId, fragment, tag)
            transaction.commitAllowingStateLoss()
        }
    }

    /**
     * The replace runs only when the reported type equals the mIsLittleClass stored by enterRoom;
     * any other value is ignored.
     */
    private val roomTypeChangeListener = OnRoomTypeChangeListener { isLittleClass ->
        if(mIsLittleClass == isLittleClass){
            showReplaceRoom()
        }
    }

    /**
     * The enterUser argument must be a LiveSDKWithUI.LiveRoomUserModel, or the cast below throws
     * ClassCastException.
     */
    fun enterRoom(
        isLittleClass: Boolean,
        roomId: Long,
        sign: String,
        partnerId: String?,
        enterUser: IUserModel,
        roomParam: LiveSDKWithUI.LPRoomParam,
        teamworkId: String?,
        teamworkGroupId: String?
    ){
        mIsLittleClass = isLittleClass
        this.roomId = roomId
        this.sign = sign
        this.partnerId = partnerId
        this.enterUser = enterUser as LiveSDKWithUI.LiveRoomUserModel
        this.teamWorkRoomParam = roomParam
        this.teamworkId = teamworkId
        this.teamworkGroupId = teamworkGroupId

        // The loading view is created before the room so it can be passed to LiveSDK.enterRoom as
        // its last argument, and it is given the returned room afterwards.
        val loadingView = getLoadingView()
        val wzlParam = WZLRoomParam().apply {
            bigRoomNumber = roomParam.bigRoomNumber
            iLiveFeature = roomParam.feature
            flexiblySwitchGreyFlag = roomParam.flexiblySwitchGreyFlag
            // subGroupId is overwritten only for a non-empty value; otherwise WZLRoomParam keeps
            // its own default.
            if (!TextUtils.isEmpty(roomParam.imIsolationSmallTeamNumber)) {
                subGroupId = roomParam.imIsolationSmallTeamNumber
            }
            liveExtInfo = roomParam.liveExtInfo
            videoQosState = roomParam.videoQosState
        }

        reportBeforeEnterRoom()

        // The little-class call leaves out teamworkId and teamworkGroupId, and the other call
        // passes both, even when they are null.
        if(isLittleClass){
            teamWorkLiveRoom = LiveSDK.enterRoom(
                context,
                roomId,
                enterUser.number,
                enterUser.name,
                enterUser.actualName,
                enterUser.type,
                enterUser.avatar,
                sign,
                partnerId,
                wzlParam,
                loadingView
            )
        }else{
            teamWorkLiveRoom = LiveSDK.enterRoom(
                context,
                roomId,
                enterUser.number,
                enterUser.name,
                enterUser.actualName,
                enterUser.type,
                enterUser.avatar,
                sign,
                partnerId,
                teamworkId,
                teamworkGroupId,
                wzlParam,
                loadingView
            )
        }

        // If enterRoom returned null, the safe calls skip the listener, while the presenter and
        // the loading view receive null.
        teamWorkLiveRoom?.setOnRoomTypeChangeListener(roomTypeChangeListener)
        presenter?.setLiveRoom(teamWorkLiveRoom)

        loadingView.liveRoom = teamWorkLiveRoom

        // The view observes the activity lifecycle so release runs on ON_DESTROY; only
        // AppCompatActivity hosts get this.
        if(context is AppCompatActivity){
            (context as AppCompatActivity).lifecycle.addObserver(this)
        }
    }

    /**
     * Detaching does not quit the room; only release does, so the room outlives the view until the
     * activity is destroyed.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeLoadingView()
        exitListeners = null
        teamWorkLiveRoom?.setOnRoomTypeChangeListener(null)

        if(context is AppCompatActivity){
            (context as AppCompatActivity).lifecycle.removeObserver(this)
        }

        trackFlow("teamStatusView - onDetachedFromWindow")
        isTeamDetached = true
    }

    /**
     * Nulling the room makes a second call skip quitRoom, but the launch queue proxy is released
     * on every call.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun release(){
        teamWorkLiveRoom?.quitRoom()
        teamWorkLiveRoom = null
        LaunchQueueExecuteProxy.getInstance().releaseProxyQueue()
        if(context is AppCompatActivity){
            (context as AppCompatActivity).lifecycle.removeObserver(this)
        }
    }

    fun setCheckInAction(action: String) {
        this.checkInAction = action
    }

    fun setExitListener(exitListener: OnExitListener) {
        this.exitListeners = exitListener
    }

    fun setPresenter(presenter: LoadingContract.Presenter?) {
        this.presenter = presenter
    }

    /**
     * Checks run in order: page check, code -21 dialog, error container present, no duplicate
     * error UI, not detached. Only then is the loading view replaced.
     */
    fun showError(error: LPError) {
        if (!LiveInjectControl.controlCheckPage(context)) {
            return
        }
        if (error.code == -21L) {
            showKickOutDlg(error)
        } else {
            if (!LiveInjectControl.controlCheckView(context,R.id.view_teamwork_error)) {
                trackFlow("showError but not find id")
                return
            }
            // Outside view mode, a fragment that is already added blocks a second one; in either
            // mode, two or more children in errorFl also block.
            if (!LiveInjectControl.fixTeamErrorUseView && errorFragment != null && errorFragment!!.isAdded) {
                trackFlow("showError but added")
                return
            } else if (errorFl.childCount >= 2) {
                trackFlow("showError but childCount out")
                return
            }
            // Both detach checks apply only while fixTeamDetached is on: the flag set on detach,
            // and a missing parent for errorFl or for this view.
            if (LiveInjectControl.fixTeamDetached) {
                if (isTeamDetached) {
                    trackFlow("showError but detach")
                    return
                } else if (errorFl.parent == null || this.parent == null) {
                    trackFlow("showError but detach")
                    return
                }
            }
            removeLoadingView()
            errorFl.visibility = View.VISIBLE
            // onlyFixTeamErrorId wins over fixTeamErrorUseView. It adds the fragment by errorFl's
            // runtime id, while the last branch uses the resource id.
            if (LiveInjectControl.onlyFixTeamErrorId) {
                setupErrorFragment(error)
                if (errorFragment != null) {
                    addFragment(errorFragment!!, errorFl.id, ErrorFragment.TAG)
                }
            } else if (LiveInjectControl.fixTeamErrorUseView) {
                val teamErrorLayout = TeamErrorLayout(context)
                teamErrorLayout.routerListener = presenter?.getRouterListener()
                teamErrorLayout.bindData(
                    teamErrorLayout.context.getString(R.string.live_override_error), error?.message, 1
                )
                // Each call adds another child, so the childCount check above caps this at two
                // layouts.
                errorFl.addView(teamErrorLayout)
            } else {
                setupErrorFragment(error)
                if (errorFragment != null) {
                    addFragment(errorFragment!!, R.id.view_teamwork_error, ErrorFragment.TAG)
                }
            }
        }
    }

}
