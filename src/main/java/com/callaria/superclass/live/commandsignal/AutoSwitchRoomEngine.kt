/*
 * Schedules a delayed, randomized move from the current live room to another one, fetches the
 * target room's data over the network and hands it to PlayLiveHandler to start playback.
 * handleAutoSwitchRoom and handleFlexibleGroup each register a lifecycle observer on the host
 * FragmentActivity, post a delayed task on a main-looper handler, and then call
 * fetchAutoSwitchRoom. fetchAutoSwitchRoom disposes the previous subscription and stores the new
 * one in disposable. When the activity is destroyed, the observer drops every pending task and
 * queues a message that unregisters it. Callers learn the outcome through callback interfaces,
 * whose release and finish methods are called in a fixed order around the start of playback.
 */
package com.callaria.superclass.live.commandsignal

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.baijiahulian.live.ui.flow.widget.showAutoSwitchTip
import com.baijiahulian.live.ui.logic.tracker.reportEnterLiveCostTime
import com.valravia.android.zenberix.common.support.tracker.AutoSwitchStatus
import com.valravia.android.zenberix.common.support.tracker.AutoSwitchType
import com.valravia.android.zenberix.common.support.tracker.reportAutoSwitchRoom
import com.valravia.android.zenberix.common.support.tracker.reportAutoSwitchRoomStatus
import com.valravia.android.zenberix_basesdk.dialog.CommonDialog
import com.valravia.android.zenberix_basesdk.util.TimeStampManager
import com.valdenix.ui.extension.toastCenter
import com.callaria.superclass.base.logger.trackD
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.base.utils.BuglyUtil
import com.callaria.superclass.common.rock.CommonRockHelper
import com.callaria.superclass.hubble.LiveReportHelper
import com.callaria.superclass.live.PlayLiveCallbackImpl
import com.callaria.superclass.live.PlayLiveHandler
import com.callaria.superclass.live.R
import com.callaria.superclass.live.model.LiveRoomInfoModel
import com.callaria.superclass.live.network.retrofit.LiveAPIFactory
import com.callaria.superclass.live.request.LiveBaseObserver
import com.callaria.superclass.live.utils.checkPageSafe
import com.callaria.superclass.network.retrofit.Result
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference

class AutoSwitchRoomEngine {
    /**
     * The lifecycle the observer is registered on. It is compared by reference, so registration
     * only changes when a different host activity is passed in.
     */
    private var lifecycle: Lifecycle? = null
    /**
     * Subscription of the latest fetch. It is disposed before each new fetch starts, so an older
     * request can no longer deliver its callbacks.
     */
    private var disposable: Disposable? = null
    /**
     * Created on first use. It refers back to the engine only through a WeakReference.
     */
    private val handler: Handler by lazy { CustomDelayHandler(WeakReference(this)) }

    /**
     * Returns silently on a null context or model, and reports type NONE when neither switch flag
     * is set. Otherwise it shows a tip, waits a random number of seconds, and then requests the
     * next room.
     */
    fun handleAutoSwitchRoom(
        context: Context?,
        roomInfoModel: LiveRoomInfoModel?,
        fromSwitchSign: Boolean,
        callback: HandleAutoSwitchRoomCallback?
    ) {
        if (roomInfoModel == null || context == null) {
            return
        }
        val baseType = roomInfoModel.isAutoSwitchRoom
        val jumpType = roomInfoModel.login_info?.isAutoJump
        if (baseType || jumpType == true) {
            // When both flags are true, the reported type is AUTO_SWITCH. However, the delayed
            // task checks isAutoJump first, so in that case it sends the liveLogin request.
            val autoSwitchType = if (baseType) AutoSwitchType.AUTO_SWITCH else AutoSwitchType.AUTO_JUMP
            // A retry from the failure dialog passes the same fromSwitchSign, so a retry reports
            // the switch again.
            if (fromSwitchSign) {
                reportAutoSwitchRoom(autoSwitchType)
            }
            // Only a FragmentActivity gets the destroy hook. For any other context, pending tasks
            // are not cleared on destroy.
            if (context is FragmentActivity) {
                val l = (context as FragmentActivity).lifecycle
                if (lifecycle != l) {
                    removeObserver()
                    l.addObserver(lifecycleObserver)
                    lifecycle = l
                }
            }
            if (roomInfoModel.isAutoSwitchRoom) {
                val lessonInfo = roomInfoModel.live_lesson_info
                Tracker.d("lessonNumber=${lessonInfo?.lesson_number}").trackToBizTable()
            } else {
                val loginInfo = roomInfoModel.login_info
                if (loginInfo?.isAutoJump == true) {
                    Tracker.d("jumpLiveId=${loginInfo.jumpLiveId}").trackToBizTable()
                }
            }
            val switchRoomRandomTimeLimit = roomInfoModel.switchRoomRandomTimeLimit
            // A missing limit, or one that throws during conversion, falls back to
            // DEFAULT_SWITCH_DURATION.
            val converTime = try {
                switchRoomRandomTimeLimit?.toInt() ?: DEFAULT_SWITCH_DURATION
            } catch (e: Exception) {
                DEFAULT_SWITCH_DURATION
            }
            // The delay is in whole seconds. Example: a limit of 30 gives a delay from 1 to 30. A
            // limit of 1, 0 or a negative value gives 1 to 10, because the range 1..converTime
            // would otherwise be too small or empty.
            val delayTime = if (converTime > 1) (1..converTime).random() else (1..DEFAULT_SWITCH_DURATION).random()
            showAutoSwitchTip(context, delayTime)
            trackD("switch room delayTime=$delayTime;switchRoomRandomTimeLimit=$converTime")
            handler.postDelayed({
                // The activity may have finished during the delay, so the page is checked before
                // any UI or network work.
                val pageSafe = checkPageSafe(context)
                if (!pageSafe) {
                    Tracker.d("pageSafe is false").trackToBizTable()
                    return@postDelayed
                }
                "正在进入下一个课堂，请稍等...".toastCenter()
                var apiObservable: Observable<Result<LiveRoomInfoModel>>? = null
                val jumpLiveId = roomInfoModel.live_lesson_info?.lesson_number
                TimeStampManager.getInstance()
                    .saveTime("live_enter_time")
                BuglyUtil.setUserSceneTag(context, 139558)
                // This is the source label passed to PlayLiveHandler. It becomes auto_jump_double
                // only on the switch-room path.
                var from = "auto_jump_companion"
                if (roomInfoModel.login_info?.isAutoJump == true) {
                    val loginInfo = roomInfoModel.login_info
                    apiObservable = LiveAPIFactory.getInstance().apiService.liveLogin(
                        SignInUser.getInstance().sessionId, loginInfo?.jumpLiveId
                    )
                } else if (roomInfoModel.isAutoSwitchRoom) {
                    apiObservable = LiveAPIFactory.getInstance().apiService.getLiveRoomInfo(
                        jumpLiveId
                    )
                    from = "auto_jump_double"
                }
                // The observable stays null only if neither flag is true when the task runs.
                if (apiObservable == null) {
                    Tracker.d("apiObservable is null").trackToBizTable()
                    return@postDelayed
                }
                Tracker.d("start switchRoom").trackToBizTable()
                fetchAutoSwitchRoom(context, apiObservable, object : FetchAutoSwitchRoomCallback {
                    override fun onSuccess(liveRoomInfoModel: LiveRoomInfoModel?) {
                        // Checked again because the response arrives asynchronously, after the
                        // page may have closed.
                        val fetchPageSafe = checkPageSafe(context)
                        if (fetchPageSafe) {
                            reportEnterLiveCostTime()
                            LiveReportHelper.reportAutoSwitchRoom(liveRoomInfoModel, context)
                            reportAutoSwitchRoomStatus(autoSwitchType, AutoSwitchStatus.SUCCESS)
                            // The release callback fires before playback starts. When
                            // finishImmediately is false, onSuccessFinish is posted instead, so it
                            // runs on a later main-loop turn, after play has returned.
                            val finishImmediately =
                                CommonRockHelper.isSwitchFinishImmediately()
                            Tracker.d("finishImmediately=$finishImmediately").trackToBizTable()
                            if (finishImmediately) {
                                callback?.onSuccessReleaseAndFinish()
                            } else {
                                callback?.onSuccessRelease()
                            }

                            val impl = PlayLiveCallbackImpl(context, liveRoomInfoModel)
                            PlayLiveHandler.play(context, liveRoomInfoModel, from, impl)
                            if (!finishImmediately) {
                                handler.post { callback?.onSuccessFinish() }
                            }
                        } else {
                            Tracker.d("fetchPageSafe is false").trackToBizTable()
                        }
                    }

                    override fun onFailure() {
                        // Retry reruns the whole flow, including a new random delay and tip. The
                        // FAIL status is reported even when the dialog could not be shown.
                        showReTryDialog(context, {
                            handleAutoSwitchRoom(
                                context, roomInfoModel, fromSwitchSign, callback
                            )
                        }, {
                            callback?.exitRoom()
                        })
                        reportAutoSwitchRoomStatus(autoSwitchType, AutoSwitchStatus.FAIL)
                    }
                })
            }, delayTime * 1000L)
        } else {
            reportAutoSwitchRoom(AutoSwitchType.NONE)
        }
    }

    /**
     * Clears every pending delayed switch first, so the message sent next is not wiped. The
     * observer is then removed when that message is handled, not inside this onDestroy dispatch.
     */
    private val lifecycleObserver: DefaultLifecycleObserver = object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
            handler.removeCallbacksAndMessages(null)
            handler.sendEmptyMessage(
                REMOVE_LIFECYCLE
            )
        }
    }

    /**
     * Only one subscription is tracked. Starting a fetch disposes whatever request was still
     * running.
     */
    private fun fetchAutoSwitchRoom(
        context: Context?,
        apiObservable: Observable<Result<LiveRoomInfoModel>>,
        callback: FetchAutoSwitchRoomCallback?,
    ) {
        // A null context is reported as a failure. In handleAutoSwitchRoom, the retry dialog then
        // skips itself because it has no context.
        if (context == null) {
            Tracker.d("illegal context is null").trackToBizTable()
            callback?.onFailure()
            return
        }
        disposable?.dispose()
        apiObservable.compose(TransformHelper.observableIO2Main(context))
            .subscribe(object : LiveBaseObserver<LiveRoomInfoModel>() {

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposable = d
                }

                override fun onFailure(e: Throwable, msg: String, code: Int): Boolean {
                    super.onFailure(e, msg, code)
                    callback?.onFailure()
                    Tracker.d("fetch fail: code=$code;msg=$msg")
                        .trackToBizTable()
                    return false
                }

                // A successful response with no data is treated as a failure.
                override fun onSuccess(liveRoomInfoModel: LiveRoomInfoModel?) {
                    super.onSuccess(liveRoomInfoModel)
                    if (liveRoomInfoModel == null) {
                        Tracker.d("data is null").trackToBizTable()
                        callback?.onFailure()
                        return
                    }
                    callback?.onSuccess(liveRoomInfoModel)
                }
            })
    }

    private fun removeObserver() {
        lifecycle?.removeObserver(lifecycleObserver)
    }

    /**
     * The Ok click runs reTry, and any other click type runs exitRoom. If the context is null or
     * the page is unsafe, no dialog appears and neither lambda runs, so the caller receives no
     * further callback.
     */
    fun showReTryDialog(context: Context?, reTry:()->Unit, exitRoom:()->Unit) {
        val checkPageSafe = checkPageSafe(context)
        if (context != null && checkPageSafe) {
            CommonDialog.show(context, context.getString(R.string.dialog_tips),
                context.getString(R.string.live_str_room_info_get_failed),
                R.string.live_str_retry,
                R.string.live_str_quit_room
            ) { type ->
                if (type == CommonDialog.CommonDialogClickType.Ok) {
                    Tracker.d("click reTry").trackToBizTable()
                    reTry.invoke()
                } else {
                    Tracker.d("click exitRoom").trackToBizTable()
                    exitRoom.invoke()
                }
            }
        } else {
            Tracker.d("showReTry fail:pageSafe=$checkPageSafe").trackToBizTable()
        }
    }

    /**
     * Works like handleAutoSwitchRoom, with these differences: it uses a fixed 1 to 5 second
     * delay, shows no tip, and always logs in to roomInfoModel.liveId. A failure goes straight to
     * callback.onFailure, with no dialog and no status report.
     */
    fun handleFlexibleGroup(
        context: Context?,
        roomInfoModel: LiveRoomInfoModel?,
        callback: HandleFlexibleGroupCallback?
    ) {
        if (roomInfoModel == null || context == null) {
            return
        }
        if (context is FragmentActivity) {
            val l = context.lifecycle
            if (lifecycle != l) {
                removeObserver()
                l.addObserver(lifecycleObserver)
                lifecycle = l
            }
        }
        // This value is already in milliseconds, for example 3 becomes 3000. In
        // handleAutoSwitchRoom, by contrast, the delay is kept in seconds until it is posted.
        val delayTime = (1..5).random() * 1000L
        Tracker.d("switch room delayTime=$delayTime").trackToBizTable()
        handler.postDelayed({
            val pageSafe = checkPageSafe(context)
            if (!pageSafe) {
                Tracker.d("pageSafe is false").trackToBizTable()
                return@postDelayed
            }
            val liveId = roomInfoModel.liveId
            TimeStampManager.getInstance()
                .saveTime("live_enter_time")
            BuglyUtil.setUserSceneTag(context, 139558)
            val from = "flexible_group"
            val apiObservable: Observable<Result<LiveRoomInfoModel>>? = LiveAPIFactory.getInstance().apiService.liveLogin(
                SignInUser.getInstance().sessionId, liveId
            )
            if (apiObservable == null) {
                Tracker.d("apiObservable is null").trackToBizTable()
                return@postDelayed
            }
            Tracker.d("start switchRoom").trackToBizTable()
            fetchAutoSwitchRoom(context, apiObservable, object : FetchAutoSwitchRoomCallback {
                override fun onSuccess(liveRoomInfoModel: LiveRoomInfoModel?) {
                    val fetchPageSafe = checkPageSafe(context)
                    if (fetchPageSafe) {
                        val finishImmediately =
                            CommonRockHelper.isSwitchFinishImmediately()
                        Tracker.d("finishImmediately=$finishImmediately").trackToBizTable()
                        if (finishImmediately) {
                            callback?.onSuccessReleaseAndFinish()
                        } else {
                            callback?.onSuccessRelease()
                        }
                        // Before playback, the returned model's liveId is overwritten with the id
                        // that was requested.
                        liveRoomInfoModel?.liveId = liveId
                        val impl = PlayLiveCallbackImpl(context, liveRoomInfoModel)
                        PlayLiveHandler.play(context, liveRoomInfoModel, from, impl)
                        // Same ordering as the auto-switch path: release first, then play, then
                        // the finish callback on a later main-loop turn.
                        if (!finishImmediately) {
                            handler.post { callback?.onSuccessFinish() }
                        }
                    } else {
                        Tracker.d("fetchPageSafe is false").trackToBizTable()
                    }
                }

                override fun onFailure() {
                    callback?.onFailure()
                }
            })
        }, delayTime)
    }

    /**
     * Runs on the main looper and handles only REMOVE_LIFECYCLE. If the engine has already been
     * collected, the message does nothing.
     */
    private class CustomDelayHandler(val weakView: WeakReference<AutoSwitchRoomEngine>) :
        Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == REMOVE_LIFECYCLE) {
                weakView.get()?.removeObserver()
            }
        }
    }

    companion object {
        private const val REMOVE_LIFECYCLE = 1
        /**
         * Upper bound in seconds for the random delay when the room model gives no usable limit.
         */
        private const val DEFAULT_SWITCH_DURATION = 10
    }
}
