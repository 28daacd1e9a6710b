/*
 * Decides which screen a student enters after joining a room by chaining network requests, and
 * plays check-in and grouping animations along the way. start may first ask for the room type;
 * only a result of 1 goes on to the check-in request, while any other result, error or timeout
 * reports LIVE_ROOM_VIEW through enterViewTypeListener. The check-in reply either shows the
 * check-in view with background music or skips straight to the grouping request, and the check-in
 * view's end callback also starts that request. The grouping reply picks the grouping animation or
 * the teamwork view. All steps share one timeout timer, which each step cancels before starting
 * its own, and release disposes every subscription.
 */
package com.baijiahulian.live.ui.teamwork.grouping

import android.content.Context
import android.content.res.AssetManager
import android.media.AudioManager
import android.media.MediaPlayer
import android.util.AttributeSet
import android.view.View
import com.baijiahulian.live.ui.LiveSDKWithUI
import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.logic.LiveActionHolder
import com.baijiahulian.live.ui.network.ILiveWebServer
import com.baijiahulian.live.ui.teamwork.base.GroupBaseView
import com.baijiahulian.live.ui.teamwork.tutorial.model.AvatarCheckInfoModel
import com.baijiahulian.live.ui.teamwork.tutorial.model.AvatarTeamInfoModel
import com.baijiahulian.live.ui.teamwork.util.EnterViewType
import com.baijiahulian.live.ui.utils.RxUtils
import com.valravia.android.bjlog.BJLog
import com.valravia.android.zenberix.common.support.tracker.Tracker
import com.zenberix.livecore.LiveSDK
import com.zenberix.livecore.utils.LPFileLog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.io.IOException
import java.util.concurrent.TimeUnit

class NavigationSelectorView : GroupBaseView {
    private lateinit var checkInView: AvatarCheckInView
    private lateinit var groupView: AvatarGroupingView
    private var disposeOfGrouping: Disposable? = null
    /**
     * Assigned only by a successful grouping reply, so teamworkGroupId and teamworkId stay null
     * until then.
     */
    var groupingParams: AvatarTeamInfoModel? = null
        private set
    private var checkInParams: AvatarCheckInfoModel? = null
    /**
     * Invoked when the check-in view reports added coins; initCallBack wires the child to call
     * this.
     */
    var checkInAddCoinListener: (() -> Unit)? = null

    /**
     * Holds the last value the check-in view reported; null until it reports one.
     */
    var checkInReportAction: String? = null

    private var disposeOfNetTimeOut: Disposable? = null

    companion object {
        const val netCheckDefaultTime = 10L
        const val allProgressBgMusic: String = "AllProgressBgMusic"
    }

    /**
     * Created anew by each playAllProgressBgMusic call; release stops and frees it.
     */
    var mMediaPlayer: MediaPlayer? = null
    lateinit var iLiveWebServer: ILiveWebServer
    private var disposableOfRoomType: Disposable? = null
    private var disposeOfGetCheckInfo: Disposable? = null
    /**
     * Decremented before each check, so starting at 5 allows one first attempt plus four retries
     * before the fallback; never reset, so a later start gets fewer retries.
     */
    private var groupingConnectFailedCount = 5
    private var checkInConnectFailedCount = 5

    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    override fun getLayoutId() = R.layout.layout_avatar_live_room_process

    override fun initViews() {
        checkInView = findViewById(R.id.avatar_live_room_check_in_view)
        // The check-in view and this view's own requests share one lazily created server.
        checkInView.iLiveWebserver = getILiveServer()
        groupView = findViewById(R.id.avatar_live_room_group_view)
        initCallBack()
    }

    /**
     * These setters forward to both child views, which are lateinit and found in initViews, so
     * assigning them before initViews throws UninitializedPropertyAccessException.
     */
    override var errorListener: ((String) -> Unit)? = null
        set(value) {
            field = value
            checkInView.errorListener = value
            groupView.errorListener = value
        }

    override var exitListener: (() -> Unit)? = null
        set(value) {
            field = value
            checkInView.exitListener = value
            groupView.exitListener = value
        }

    override var roomParams: LiveSDKWithUI.LPRoomParam? = null
        set(value) {
            field = value
            checkInView.roomParams = value
            groupView.roomParams = value
        }

    override var user: LiveSDKWithUI.LiveRoomUserModel? = null
        set(value) {
            field = value
            checkInView.user = value
            groupView.user = value
        }

    var enterViewTypeListener: ((EnterViewType) -> Unit)? = null

    enum class RequestType {
        RoomType,
        CheckIn,
        Group
    }

    val teamworkGroupId: String? get() {
        return groupingParams?.userTeamInfoList?.legionNumber
    }

    val teamworkId: String? get() {
        return groupingParams?.userTeamInfoList?.teamNumber
    }

    fun getCheckInParames(): AvatarCheckInfoModel? {
        return checkInParams
    }

    private fun initCallBack() {
        // The end of the check-in animation is what moves the flow on to grouping.
        checkInView.processEndListener = {
            requestGroupingParams()
        }
        checkInView.checkInAddCoinListener = {
            checkInAddCoinListener?.invoke()
        }
        checkInView.checkInActionReportListener = {
            checkInReportAction = it
        }
        // The end of the grouping animation is passed on to the listener inherited from the base
        // view.
        groupView.processEndListener = {
            processEndListener?.invoke()
        }
    }
    /**
     * Returns an instance assigned from outside if there is one, otherwise builds and initialises
     * one once.
     */
    private fun getILiveServer(): ILiveWebServer {
        if (::iLiveWebServer.isInitialized) {
            return iLiveWebServer
        }

        iLiveWebServer = ILiveWebServer()
        iLiveWebServer.init(context.applicationContext, LiveSDK.getDeployType())
        return iLiveWebServer
    }

    private fun playAllProgressBgMusic() {
        mMediaPlayer = MediaPlayer().apply {
            setAudioStreamType(AudioManager.STREAM_MUSIC)
        }
        val assetManager: AssetManager = resources.assets
        // An IOException from opening the asset or setting up the player is only printed, so
        // check-in goes on without music.
        try {
            val afd = assetManager.openFd("live_teamwork_all_progress_bg.mp3")
            try {
                mMediaPlayer?.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
                mMediaPlayer?.prepare()
                mMediaPlayer?.start()
            } finally {
                // Closed in finally so the descriptor is freed even if setDataSource or prepare
                // throws.
                afd.close()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    private fun processCheckIn(model: AvatarCheckInfoModel) {
        Tracker.d("大班小组课展示签到").track("4454206891255808")
        checkInView.visibility = View.VISIBLE
        checkInView.checkInStartAnimator(model)
        playAllProgressBgMusic()
    }

    private fun processGrouping(model: AvatarTeamInfoModel) {
        checkInView.visibility = View.GONE
        groupView.visibility = View.VISIBLE
        groupView.groupingAnimator(model)
    }

    private fun requestCheckInParams() {
        // Cancels any earlier timer first so only one timeout is live and a stale one cannot fire
        // for a finished step.
        RxUtils.unSubscribe(disposeOfNetTimeOut)
        startNetTimeOutCheck(RequestType.CheckIn)
        disposeOfGetCheckInfo = getILiveServer().requestCheckInInfo(roomParams?.lPExtraInfo?.lessonNumber, roomParams?.bigRoomNumber, user?.number).subscribe({
            RxUtils.unSubscribe(disposeOfNetTimeOut)
            RxUtils.unSubscribe(disposeOfGetCheckInfo)
            checkInParams = it
            // Either flag being 0 skips the check-in animation; for example isLate=1 and
            // isCheckIn=0 sends (isSupportCheckIn==0, false, true) to the dispatcher and goes
            // straight to grouping.
            if (it.isLate == 0 || it.isCheckIn == 0) {
                LiveActionHolder.liveActionDispatcher?.onTeamworkCheckIn(it.isSupportCheckIn == 0, it.isLate == 0, it.isCheckIn == 0)
                requestGroupingParams()
                return@subscribe
            }
            enterViewTypeListener?.invoke(EnterViewType.GROUPING_VIEW)
            processCheckIn(it)
        }, {
            RxUtils.unSubscribe(disposeOfNetTimeOut)
            // With the counter at 5, failures leave 4, 3, 2, 1 and retry, and the fifth leaves 0
            // and falls back to grouping without check-in.
            if (--checkInConnectFailedCount > 0) {
                // Disposes the failed subscription before retrying; the retry also restarts the
                // timeout timer.
                disposeOfGetCheckInfo?.dispose()
                requestCheckInParams()
            } else {
                requestGroupingParams()
            }
        })
    }

    private fun requestGroupingParams() {
        RxUtils.unSubscribe(disposeOfNetTimeOut)
        startNetTimeOutCheck(RequestType.Group)
        disposeOfGrouping = getILiveServer().requestAvatarTeamInfo(roomParams?.lPExtraInfo?.lessonNumber, roomParams?.bigRoomNumber, user?.number).subscribe({
            RxUtils.unSubscribe(disposeOfNetTimeOut)
            RxUtils.unSubscribe(disposeOfGrouping)
            groupingParams = it
            // Only the value 1 plays the grouping animation; any other value goes straight to the
            // teamwork view.
            if (it.isDisplayAnimation == 1) {
                enterViewTypeListener?.invoke(EnterViewType.GROUPING_VIEW)
                processGrouping(it)
            } else {
                enterViewTypeListener?.invoke(EnterViewType.TEAMWORK_VIEW)
            }
        }, {
            RxUtils.unSubscribe(disposeOfNetTimeOut)
            // Same countdown as check-in: after five failed attempts the user is sent to the plain
            // live room.
            if (--groupingConnectFailedCount > 0) {
                disposeOfGrouping?.dispose()
                requestGroupingParams()
            } else {
                LPFileLog.d(NavigationSelectorView::class.java, "groupFailed")
                enterViewTypeListener?.invoke(EnterViewType.LIVE_ROOM_VIEW)
            }
        })
    }

    override fun release() {
        super.release()
        checkInView.release()
        groupView.release()
        RxUtils.unSubscribe(disposeOfGrouping)
        RxUtils.unSubscribe(disposeOfNetTimeOut)
        RxUtils.unSubscribe(disposableOfRoomType)
        RxUtils.unSubscribe(disposeOfGetCheckInfo)
        // stop throws IllegalStateException if the player never reached a prepared or started
        // state, for instance when prepare failed; finally still releases it.
        mMediaPlayer?.let {
            try {
                it.stop()
            } catch (exception: IllegalStateException) {
                exception.printStackTrace()
            } finally {
                it.release()
            }
        }
    }

    fun start(isRequestRoomType: Boolean) {
        if (!isRequestRoomType) {
            requestCheckInParams()
        } else {
            RxUtils.unSubscribe(disposeOfNetTimeOut)
            startNetTimeOutCheck(RequestType.RoomType)
            // The feature value is sent only when the grey flag is true; otherwise null is passed.
            val greyFeature = if (roomParams?.flexiblySwitchGreyFlag == true) roomParams?.feature else null
            disposableOfRoomType = getILiveServer().requestRoomType(roomParams?.roomId, greyFeature).subscribe({
                RxUtils.unSubscribe(disposeOfNetTimeOut)
                RxUtils.unSubscribe(disposableOfRoomType)
                // Only room type 1 enters the check-in and grouping flow; room type errors are not
                // retried and go to the live room.
                if (it.roomType == 1) {
                    requestCheckInParams()
                } else {
                    enterViewTypeListener?.invoke(EnterViewType.LIVE_ROOM_VIEW)
                }
                LPFileLog.d(NavigationSelectorView::class.java, "roomType=" + it.roomType)
                BJLog.d("classType", it.roomType.toString())
            }, {
                RxUtils.unSubscribe(disposeOfNetTimeOut)
                enterViewTypeListener?.invoke(EnterViewType.LIVE_ROOM_VIEW)
            })
        }
    }

    // Gives up on the pending request once it has run for netCheckDefaultTime seconds
    private fun startNetTimeOutCheck(requestType: RequestType) {
        // Ticks are observed on the main thread, so the listeners and new requests started here
        // run on the UI thread.
        disposeOfNetTimeOut = Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe({
                    // interval's first tick carries 0 after one second, so the tick equal to 10
                    // arrives about eleven seconds in; every other tick is ignored, and later
                    // ticks never match again.
                    if (it != netCheckDefaultTime) {
                        return@subscribe
                    }
                    when (requestType) {
                        RequestType.RoomType -> {
                            RxUtils.unSubscribe(disposableOfRoomType)
                            enterViewTypeListener?.invoke(EnterViewType.LIVE_ROOM_VIEW)
                        }
                        RequestType.CheckIn -> {
                            RxUtils.unSubscribe(disposeOfGetCheckInfo)
                            // A check-in timeout does not retry; it moves on to grouping, whose
                            // request replaces this timer.
                            requestGroupingParams()
                        }
                        RequestType.Group -> {
                            RxUtils.unSubscribe(disposeOfGrouping)
                            enterViewTypeListener?.invoke(EnterViewType.LIVE_ROOM_VIEW)
                        }
                    }
                }, { })
    }

}
