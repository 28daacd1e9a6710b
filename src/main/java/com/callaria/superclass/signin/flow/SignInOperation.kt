/*
 * Drives a classroom check-in card. Each room update asks the repository whether check-in should
 * show, and the answer either schedules a later fetch on the main looper, attaches a countdown
 * card through the shared interactive view binder, or removes the card. Tapping the card submits
 * the check-in; depending on a global flag, the result goes to the live action dispatcher or to a
 * success overlay. The activity, binder and card are held only weakly, so each UI step quietly
 * does nothing once its target is gone. handleSignIn must run first to set the model and activity,
 * and destroy cancels any pending delayed fetch.
 */
package com.callaria.superclass.signin.flow

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProviders
import com.baijiahulian.live.ui.flow.business.LiveRoomViewModel
import com.baijiahulian.live.ui.flow.utils.ext.getDp
import com.baijiahulian.live.ui.logic.LiveActionHolder
import com.valravia.android.zenberix.common.support.tracker.Tracker4Flow
import com.valravia.android.zenberix_basesdk.util.InteractiveType
import com.valravia.android.zenberix_basesdk.util.InteractiveViewBinder
import com.valravia.android.zenberix_basesdk.util.touchCurTimeMillis
import com.valravia.android.zenberix_basesdk.util.transformTime
import com.valravia.android.zenberix_basesdk.util.transformTimeHM
import com.valdenix.ui.extension.toastCenter
import com.callaria.superclass.backpack.FlagDialogManager
import com.callaria.superclass.live.utils.track
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.signin.api.model.SignInShowData
import com.callaria.superclass.signin.api.model.SignInSubmitData
import com.callaria.superclass.signin.api.param.SignInShowParam
import com.callaria.superclass.signin.api.param.SignInSubmitParam
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Locale

class SignInOperation {

    /**
     * Network calls launch in this activity's lifecycleScope, so they are cancelled when its
     * lifecycle is destroyed.
     */
    private var activityWeak: WeakReference<FragmentActivity>? = null
    private var interactiveViewModelWeak: WeakReference<InteractiveViewBinder>? = null
    private var signInWeak: WeakReference<SignInLayout>? = null
    /**
     * Created on the first early fetch; it holds this operation weakly, so a queued message does
     * not keep it alive.
     */
    private var delayHandler: DelayHandler? = null
    /**
     * The model from the latest handleSignIn; its liveId and userNumber fill request params,
     * falling back to empty strings.
     */
    private var operationModel: SignInOperationModel? = null
    private val signInRepository by lazy { SignInRepository() }

    companion object {
        private const val MSG_WHAT_DELAY_FETCH = 100
        private const val DATE_FORMAT = "yyyy-MM-dd HH:mm"
    }

    /**
     * Turns the delayed message into a fresh fetchSignInDetail, so the window is rechecked against
     * new server data instead of the card being shown directly.
     */
    private class DelayHandler(val operation: WeakReference<SignInOperation>) : Handler(
        Looper.getMainLooper()
    ) {

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == MSG_WHAT_DELAY_FETCH) {
                operation.get()?.fetchSignInDetail()
            }
        }
    }

    /**
     * Drops pending messages and the handler itself; a later early fetch builds a new one.
     */
    fun destroy() {
        delayHandler?.removeCallbacksAndMessages(null)
        delayHandler = null
    }

    /**
     * A ready room with a non-null roomType triggers a fetch, and a ready room with a null
     * roomType does nothing. A room that is not ready cancels pending fetches and removes the
     * card.
     */
    fun handleSignIn(
        context: Context?,
        operationModel: SignInOperationModel
    ) {
        this.operationModel = operationModel
        if (context is FragmentActivity) {
            attachActivity(context)
        }
        if (operationModel.roomReady) {
            operationModel.roomType?.let {
                fetchSignInDetail()
            }
        } else {
            delayHandler?.removeCallbacksAndMessages(null)
            removeSignInCard()
        }
    }

    /**
     * Replaces a reference only when its target has been collected, so a later activity never
     * overrides one that is still alive.
     */
    private fun attachActivity(activity: FragmentActivity) {
        if (activityWeak?.get() == null) {
            activityWeak = WeakReference(activity)
        }
        if (interactiveViewModelWeak?.get() == null) {
            interactiveViewModelWeak = WeakReference(
                ViewModelProviders.of(activity)
                    .get(InteractiveViewBinder::class.java)
            )
        }
    }

    /**
     * Example: beginTime "1000000" ms gives 1000 s; with before 60 and after 300 the window is
     * 940..1300. At 900 s a fetch is scheduled in 40 s, at 1000 s the card shows with 300 s left,
     * and at 1400 s the card is removed. An unparseable beginTime becomes 0, which puts the window
     * around the epoch.
     */
    private fun checkShowSignIn(data: SignInShowData) {
        val beginTimeSecond = try {
            data.beginTime.toLong().div(1000)
        } catch (e: Exception) {
            0L
        }
        val beforeTimeSecond = beginTimeSecond - data.before
        val afterTimeSecond = beginTimeSecond + data.after
        // Current time rounded to the nearest second
        val curTimeSecond = (touchCurTimeMillis() + 500).div(1000)
        // Only show true with status 0 can lead to the card; every other combination removes it.
        if (data.show && data.checkInStatus == 0) {
            if (curTimeSecond < beforeTimeSecond) {
                if (delayHandler == null) {
                    delayHandler = DelayHandler(WeakReference(this))
                }
                // Clears any earlier scheduled fetch, so at most one delayed message is queued.
                delayHandler?.removeCallbacksAndMessages(null)
                val delayTime = (beforeTimeSecond - curTimeSecond)
                track("进教室早，执行延时任务：" + delayTime)
                delayHandler?.sendEmptyMessageDelayed(MSG_WHAT_DELAY_FETCH, delayTime * 1000)
            } else if (curTimeSecond in beforeTimeSecond..afterTimeSecond) {
                track("展示签到")
                activityWeak?.get()?.let { activity ->
                    val lp = ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.WRAP_CONTENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT
                    )
                    // Pins the card to the parent's bottom-start corner with 32 dp margins.
                    lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    lp.marginStart = 32.getDp()
                    lp.bottomMargin = 32.getDp()
                    val signInLayout = SignInLayout(activity).apply {
                        // A tap submits as a supported, on-time check-in, passing the card's
                        // countdown string for reporting.
                        clickCallback = {
                            submitSignIn(it, isSupportCheckIn = true, isLate = false)
                        }
                        countDownEndCallback = {
                            removeSignInCard()
                        }
                        // The countdown is the seconds left until the window closes.
                        bindData(afterTimeSecond - curTimeSecond)
                    }
                    signInWeak = WeakReference(signInLayout)
                    interactiveViewModelWeak?.get()?.attach(
                        signInLayout,
                        InteractiveType.SIGN_IN,
                        lp
                    )

                }
            } else {
                track("curTimeSecond=$curTimeSecond;beforeTimeSecond=$beforeTimeSecond;afterTimeSecond=$afterTimeSecond")
                removeSignInCard()
                // When the flag is open, a missed window is reported as supported, late, with zero
                // coins.
                if (FlagDialogManager.isFlagOpen()) {
                    LiveActionHolder.liveActionDispatcher?.onCheckInResult(true, true, 0L)
                }
            }
        } else {
            removeSignInCard()
        }
    }

    /**
     * Used only when the flag is closed. The submit timestamp falls back to 0 and its formatted
     * form falls back to an empty string, so the tracker call always runs.
     */
    private fun checkShowSignInSuccess(data: SignInSubmitData) {
        val isSignIn = data.checkInStatus == 1
        val timeStamp = try {
            data.checkInSubmitTimeStamp.toLong()
        } catch (e: Exception) {
            0L
        }

        val signInTime = try {
            SimpleDateFormat(DATE_FORMAT, Locale.CHINA).format(transformTime(timeStamp))
        } catch (e: Exception) {
            ""
        }
        Tracker4Flow.reportSignInSuccess(isSignIn, signInTime)

        if (isSignIn) {
            activityWeak?.get()?.let { activity ->
                val lp = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                )
                // Constrained on all four sides, so the overlay is centered in the parent.
                lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                lp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                val signInSuccess = SignInSuccessLayout(activity).apply {
                    // Dismissing the overlay detaches only the success type.
                    dismissCallback = {
                        interactiveViewModelWeak?.get()?.detach(InteractiveType.SIGN_IN_SUCCESS)
                    }
                    bindData(
                        SignInSuccessModel(
                            operationModel?.userAvatar ?: "",
                            data.title,
                            transformTimeHM(timeStamp),
                            data.coinCount.toString()
                        )
                    )
                }
                track("展示签到成功,金币+${data.coinCount}")
                // The check-in card is removed before the overlay is attached, so the two are
                // never shown together.
                removeSignInCard()
                interactiveViewModelWeak?.get()?.attach(
                    signInSuccess,
                    InteractiveType.SIGN_IN_SUCCESS,
                    lp
                )
                // Refreshes the coin count after the reward.
                ViewModelProviders.of(activity)
                    .get(LiveRoomViewModel::class.java)
                    .updateCoinCount()
            }
        } else {
            // Status 2 removes the card, and other non-1 statuses leave it attached; the server
            // title is toasted in every non-1 case.
            if (data.checkInStatus == 2) {
                removeSignInCard()
            }
            data.title.toastCenter()
        }
    }

    /**
     * Does nothing when the activity is gone. A null roomType is sent as the string "null" because
     * toString is called on a nullable value.
     */
    private fun fetchSignInDetail() {
        activityWeak?.get()?.lifecycleScope?.launch {
            val result = signInRepository.fetchSignInDetail(
                SignInShowParam(
                    operationModel?.liveId ?: "",
                    operationModel?.userNumber ?: "",
                    operationModel?.roomType?.type.toString()
                )
            )
            // A failure is only tracked; no retry is scheduled.
            if (result is Success) {
                checkShowSignIn(result.data)
            } else {
                track("获取签到展示接口失败")
            }
        }
    }

    /**
     * Clearing the weak reference stops later clickHolder writes from reaching a detached card.
     */
    private fun removeSignInCard() {
        track("removeSignInCard")
        interactiveViewModelWeak?.get()?.detach(InteractiveType.SIGN_IN)
        signInWeak?.clear()
    }

    private fun submitSignIn(countDownTime: String, isSupportCheckIn: Boolean, isLate: Boolean) {
        activityWeak?.get()?.lifecycleScope?.launch {
            // Set for the length of the request and reset when it returns, whatever the result.
            signInWeak?.get()?.clickHolder = true
            track("提交签到")
            // With the flag closed the dispatcher hears of the attempt here; with it open the
            // dispatcher hears only the result.
            if (!FlagDialogManager.isFlagOpen()) {
                LiveActionHolder.liveActionDispatcher?.onCheckIn()
            }
            val result = signInRepository.submitSignIn(
                SignInSubmitParam(operationModel?.liveId ?: "", operationModel?.userNumber ?: "")
            )
            signInWeak?.get()?.clickHolder = false
            val isSuccess = result is Success
            if (isSuccess) {
                // With the flag open, the card is removed for any status and no overlay appears;
                // coins refresh only on status 1.
                if (FlagDialogManager.isFlagOpen()) {
                    val model = (result as Success).data
                    LiveActionHolder.liveActionDispatcher?.onCheckInResult(
                        isSupportCheckIn,
                        isLate,
                        model.coinCount
                    )
                    removeSignInCard()
                    if (model.checkInStatus == 1) {
                        activityWeak?.get()?.let {
                            ViewModelProviders.of(it).get(LiveRoomViewModel::class.java)
                                .updateCoinCount()
                        }
                    }
                } else {
                    checkShowSignInSuccess((result as Success).data)
                }
            }
            track("提交签到完成，结果：$isSuccess")
            // Reported with the countdown string on success and failure alike; a failed submit
            // changes no UI beyond clickHolder.
            Tracker4Flow.reportSignIn(isSuccess, countDownTime)
        }
    }
}
