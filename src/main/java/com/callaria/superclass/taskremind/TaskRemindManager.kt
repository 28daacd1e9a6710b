/*
 * Decides whether a signed-in user sees a task reminder as a dialog or as a capsule, and keeps a
 * tab-bar bubble in step with it. requestTaskRemindData fetches reminder data and passes it to
 * processWithTaskRemindData, which shows a dialog, shows a capsule or closes both. Dismissing a
 * dialog reports the task closed and may then show its capsule; dismissing a capsule reports it
 * closed, starts a cooldown that blocks further capsules and can leave a text bubble on a tab. One
 * shared instance holds all of this state and talks to the UI only through EventBus posts, while
 * also listening for tab selection and sign-out to clear the bubble.
 */
package com.callaria.superclass.taskremind

import android.content.Context
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.common.home.event.RemindCapsuleStatusEvent
import com.callaria.superclass.common.home.event.TabbarRedDotEvent
import com.callaria.superclass.common.home.event.TabbarRedDotType
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.network.retrofit.observer.BaseObserver
import com.callaria.superclass.router.Router
import com.callaria.superclass.router.event.SignOutEvent
import com.callaria.superclass.router.event.TabEvent
import com.callaria.superclass.taskremind.data.TaskRemindCapsuleType
import com.callaria.superclass.taskremind.data.TaskRemindCardData
import com.callaria.superclass.taskremind.data.TaskRemindData
import com.callaria.superclass.taskremind.event.TaskRemindCapsuleEvent
import com.callaria.superclass.taskremind.event.TaskRemindCapsuleEventAction
import com.callaria.superclass.taskremind.log.trackCapsuleButtonClick
import com.callaria.superclass.taskremind.log.trackCapsuleDismissClick
import com.callaria.superclass.taskremind.log.trackCapsuleShow
import com.callaria.superclass.taskremind.log.trackDialogButtonClick
import com.callaria.superclass.taskremind.log.trackDialogDismissClick
import com.callaria.superclass.taskremind.log.trackDialogShow
import com.callaria.superclass.taskremind.service.TaskRemindApiService
import com.callaria.superclass.taskremind.ui.BaseTaskRemindCapsule
import com.callaria.superclass.taskremind.ui.TaskRemindCapsule
import com.callaria.superclass.taskremind.ui.TaskRemindDialog
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper
import java.util.Timer
import java.util.TimerTask
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The private constructor together with the lazy instance gives one shared manager, so every flag
 * below is shared by every screen that calls into it.
 */
class TaskRemindManager private constructor() {
    /**
     * Set while a fetch is pending so overlapping calls are dropped; both callbacks clear it.
     */
    private var requestInFlight = false
    /**
     * Task id of the last popup handed to showDialog, used so the same popup is not offered twice
     * in a row.
     */
    private var popUpTaskId: String? = null
    private var dialogShowing = false
    private var inCooldown = false
    /**
     * Cooldown length in seconds, overwritten by any positive interval from the server; the
     * default of 300 becomes 300000 ms when scheduled.
     */
    private var timerInterval: Long = 60 * 5    // in seconds
    private var timer = Timer()
    /**
     * Tab that currently carries the text bubble; an empty string means no bubble is recorded.
     */
    private var tabFlag = ""
    /**
     * Stays true until the first non-launch call to processWithTaskRemindData, which is allowed to
     * show a capsule but never a dialog.
     */
    private var firstRun = true

    companion object {
        const val TAG = "GGGGG"

        val instance: TaskRemindManager by lazy {
            TaskRemindManager()
        }
    }

    init {
        // Registration happens once, when instance is first read, so the two onEvent subscribers
        // receive events only from then on.
        EventBus.getDefault().register(this)
    }

    private fun startCooldown() {
        // A cancelled java.util.Timer cannot accept new tasks, so the old one is cancelled and a
        // fresh Timer is built before scheduling.
        cancelTimer()
        inCooldown = true
        timer = Timer()
        val timerTask = object : TimerTask() {
            override fun run() {
                // Runs on the Timer's own thread once the interval has passed, which lets capsules
                // show again.
                inCooldown = false
            }
        }
        timer.schedule(timerTask, timerInterval * 1000)
    }

    private fun cancelTimer() {
        timer.cancel()
        inCooldown = false
    }

    fun requestTaskRemindData(context: Context) {
        // Signed-out users get a hide status instead of a request.
        if (!SignInUser.getInstance().isSignIn) {
            // 未登录时不请求任务提醒接口
            hideCapsuleStatus()
            return
        }
        if (requestInFlight) return
        requestInFlight = true
        APIFactory.getApiService(TaskRemindApiService::class.java)
            .fetchTaskRemind()
            .compose(TransformHelper.observableIO2Main(context))
            .subscribe(object : BaseObserver<TaskRemindData>() {
                override fun onFailure(e: Throwable, msg: String, code: Int): Boolean {
                    requestInFlight = false
                    hideCapsuleStatus()
                    return super.onFailure(e, msg, code)
                }

                override fun onSuccess(data: TaskRemindData?) {
                    super.onSuccess(data)
                    requestInFlight = false
                    if (data == null) {
                        hideCapsuleStatus()
                    } else {
                        processWithTaskRemindData(context, data)
                    }
                }
            })
    }

    /**
     * 根据 TaskRemindData 判断是否需要展示弹窗或胶囊。
     * @param isLaunchTask 首次处理且不是启动任务时不展示弹窗
     */
    fun processWithTaskRemindData(context: Context, data: TaskRemindData, isLaunchTask: Boolean = false) {
        // Zero or negative intervals are ignored, so the previous value stays in effect.
        if (data.timerInterval > 0) {
            timerInterval = data.timerInterval
        }
        // Example: the first call with isLaunchTask false gives shouldDelayThisTime true, so any
        // popup is skipped and the capsule branch runs; later calls may show the dialog.
        val shouldDelayThisTime = !isLaunchTask && firstRun
        if (!isLaunchTask) firstRun = false

        val popUpData = data.popUpData
        // A dialog needs all of these: no first-run delay, popup data present, a task id different
        // from the last popup, and no dialog already open.
        if (shouldDelayThisTime.not() &&
            popUpData != null &&
            popUpData.taskId != popUpTaskId &&
            dialogShowing.not()
        ) {
            popUpTaskId = popUpData.taskId
            // Any visible capsule is closed before the dialog opens; capsuleData is passed along
            // so it can be shown after the dialog is dismissed.
            closeCapsule()
            // 弹窗要展示时，清除Tab的红点
            if (!TextUtils.isEmpty(tabFlag)) hideTabRedDot(tabFlag)
            showDialog(context, popUpData, data.capsuleData)
        } else {
            val capsuleData = data.capsuleData
            if (capsuleData != null) {
                // While cooling down after a capsule dismissal, a new capsule is not shown and
                // nothing else changes.
                if (inCooldown) return
                showCapsule(capsuleData, false)
            } else {
                closeCapsule()
                // The bubble is cleared here only when the user is not signed in.
                if (SignInUser.getInstance().isSignIn.not() && !TextUtils.isEmpty(tabFlag)) {
                    // 如果获取不到任务提醒数据，也需要根据tab标识清除气泡
                    hideTabRedDot(tabFlag)
                }
            }
        }
    }

    private fun showDialog(context: Context, dialogData: TaskRemindCardData, capsuleData: TaskRemindCardData?) {
        // With any other kind of context nothing is shown, although popUpTaskId was already
        // recorded, so that popup is not offered again for the same task id.
        if (context is FragmentActivity) {
            dialogShowing = true
            TaskRemindDialog().apply {
                show(
                    context.supportFragmentManager,
                    dialogData,
                    onDismissClick = {
                        trackDialogDismissClick(dialogData.taskType, dialogData.clazzLessonNumber)
                        onDialogDismissed(context, dialogData, capsuleData)
                    },
                    onButtonClick = {
                        trackDialogButtonClick(dialogData.taskType, dialogData.clazzLessonNumber)
                        onDialogDismissed(context, dialogData, capsuleData)
                        navigateToJumpUrl(context, dialogData.jumpUrl)
                    })
            }
            // The show is tracked right after the show call, not when the dialog actually appears.
            trackDialogShow(dialogData.taskType, dialogData.clazzLessonNumber)
        }
    }

    /**
     * The capsule itself is built by whichever subscriber handles the SHOW event; animated is true
     * only on the path after a dialog is dismissed.
     */
    private fun showCapsule(cardData: TaskRemindCardData, animated: Boolean) {
        // 展示胶囊前清除Tab气泡
        if (!TextUtils.isEmpty(tabFlag)) hideTabRedDot(tabFlag)

        EventBus.getDefault().post(
            TaskRemindCapsuleEvent(
                TaskRemindCapsuleEventAction.SHOW,
                animated,
                cardData
            )
        )
    }

    /**
     * 处理弹窗关闭相关事件。
     * 需要执行的任务包括：
     * 1. 把弹窗关闭状态设为false
     * 2. 调用任务关闭接口
     * 3. 判断capsuleData是否为空，不为空表示执行完弹窗关闭事件后，还需要展示胶囊
     */
    private fun onDialogDismissed(context: Context, cardData: TaskRemindCardData, capsuleData: TaskRemindCardData?) {
        // Cleared first so the next processWithTaskRemindData call can open a dialog again.
        dialogShowing = false

        closeTask(context, cardData)

        if (capsuleData != null) {
            // 弹窗完成后还需要展示胶囊的场景
            showCapsule(capsuleData, true)
        }
    }

    fun createCapsule(context: Context, cardData: TaskRemindCardData): BaseTaskRemindCapsule? {
        // Only the NORMAL card type produces a capsule; every other type returns null.
        if (cardData.cardType == TaskRemindCapsuleType.NORMAL.value) {
            return TaskRemindCapsule(context).apply {
                // The show is tracked when the capsule is created, not when it is attached to a
                // view.
                trackCapsuleShow(cardData.taskType, cardData.clazzLessonNumber)
                // An empty jumpUrl skips navigation, and the task is closed only when
                // closeAfterJump is set.
                onButtonClick = {
                    trackCapsuleButtonClick(cardData.taskType, cardData.clazzLessonNumber)
                    if (!TextUtils.isEmpty(cardData.jumpUrl))
                        navigateToJumpUrl(context, cardData.jumpUrl)
                    if (cardData.closeAfterJump) {
                        closeCapsule()
                        closeTask(context, cardData)
                    }
                }
                // A user dismissal also starts the cooldown, so capsules from later fetches are
                // held back for timerInterval seconds.
                onDismissClick = {
                    trackCapsuleDismissClick(cardData.taskType, cardData.clazzLessonNumber)
                    closeCapsule()
                    closeTask(context, cardData)
                    startCooldown()

                    if (!TextUtils.isEmpty(cardData.storageTab)
                        && !TextUtils.isEmpty(cardData.buttonDesc)
                    ) showTabBubble(cardData.storageTab, cardData.buttonDesc)
                }
            }
        }
        return null
    }

    internal fun showTabBubble(tabFlag: String, bubbleText: String?) {
        // Recording the flag lets tab selection, sign-out, a new dialog or a new capsule clear
        // this bubble later.
        this.tabFlag = tabFlag
        EventBus.getDefault().post(
            TabbarRedDotEvent(
                TabbarRedDotType.TEXT,
                tabFlag,
                true,
                0,
                bubbleText ?: ""
            )
        )
    }

    private fun hideTabRedDot(tabFlag: String) {
        // The field is cleared before posting, but the event still carries the flag that was
        // passed in.
        this.tabFlag = ""
        EventBus.getDefault().post(
            TabbarRedDotEvent(
                TabbarRedDotType.DOT_ONLY,
                tabFlag,
                false,
                0,
                ""
            )
        )
    }

    /**
     * The server is told which task was closed by its id, feature and lesson number; success or
     * failure is only logged.
     */
    internal fun closeTask(context: Context, cardData: TaskRemindCardData) {
        val service = APIFactory.getApiService(TaskRemindApiService::class.java)
        val map = mutableMapOf<String, String>()
        map["taskId"] = cardData.taskId
        map["taskFeature"] = cardData.taskFeature
        map["clazzLessonNumber"] = cardData.clazzLessonNumber
        service.closeTaskRemind(map)
            .compose(TransformHelper.observableIO2Main(context))
            .subscribe(object : BaseObserver<Any>() {
                override fun onFailure(e: Throwable, msg: String, code: Int): Boolean {
                    Tracker.d("关闭任务接口请求失败").trackToBizTable()
                    return super.onFailure(e, msg, code)
                }

                override fun onSuccess(data: Any?) {
                    super.onSuccess(data)
                    Tracker.d("关闭任务接口请求成功").trackToBizTable()
                }
            })
    }

    internal fun navigateToJumpUrl(context: Context, jumpUrl: String?) {
        // A null or empty URL is logged instead of navigated.
        if (TextUtils.isEmpty(jumpUrl)) {
            Tracker.d("jump url 为空，无法跳转")
                .trackToBizTable()
            return
        }

        Router.navigation(context, jumpUrl)
    }

    internal fun closeCapsule() {
        // Posts a hide status before the CLOSE event, so status listeners update along with the
        // capsule view.
        hideCapsuleStatus()
        EventBus.getDefault().post(
            TaskRemindCapsuleEvent(
                TaskRemindCapsuleEventAction.CLOSE,
                false,
                null
            )
        )
    }

    private fun hideCapsuleStatus() {
        // 任务提醒接口数据获取不到或用户未登录时都要发一个隐藏，
        // 并带上当前显示的tab。
        EventBus.getDefault().post(
            RemindCapsuleStatusEvent(
                false,
                TabEvent.currentTabFlag
            )
        )
    }

    /**
     * POSTING delivers on the thread that posted the TabEvent.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: TabEvent) {
        // 选中了显示气泡的Tab时，清除气泡
        if (event.selected && !TextUtils.isEmpty(tabFlag)) {
            // Only selecting the very tab that carries the bubble clears it.
            if (event.tabFlag == tabFlag)
                hideTabRedDot(event.tabFlag)
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: SignOutEvent) {
        // On sign-out any recorded bubble is removed so it does not remain for the next user.
        if (tabFlag.isNotEmpty()) {
            hideTabRedDot(tabFlag)
        }
    }
}
