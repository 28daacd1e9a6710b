/*
 * Connects a live-class room to the app's business logic: the room calls this listener for
 * lifecycle events, command signals, DNS lookups, connection changes, room switching, sign-in, and
 * coin and emoji requests. An incoming LPCommendModel becomes a LiveFlavourHolder, picks a flavour
 * from LiveFlavourManagerV2 by its key, and is run as open, update or close, with the interactive
 * proxy recording opens. The room model comes in through initInstance; methods that run before it
 * is set get nulls or empty strings. Key handling starts with a detector on the decor view, which
 * hands over to a full listener once its key condition is met. onDestroy cancels the IO scope and
 * tears down the manager and the operations.
 */
package com.callaria.superclass.live.commandsignal

import android.app.Activity
import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.view.Window
import com.baijiahulian.live.ui.LivePageCallback
import com.baijiahulian.live.ui.LiveSDKWithUI
import com.baijiahulian.live.ui.logic.IAssignConfig
import com.baijiahulian.live.ui.logic.LiveActionHolder
import com.baijiahulian.live.ui.logic.LiveBusinessCallback
import com.baijiahulian.live.ui.logic.LiveBusinessParam
import com.baijiahulian.live.ui.logic.RoomType
import com.valravia.android.zenberix.common.support.tracker.Tracker
import com.valravia.android.zenberix_basesdk.logic.ILayoutStrategy
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.logger.trackD
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.gtlog.LiveLog
import com.callaria.superclass.hubble.HermesReportHelper
import com.callaria.superclass.hubble.LiveReportHelper
import com.callaria.superclass.interactive.utils.InteractiveLoadFailWatcher
import com.callaria.superclass.live.commandsignal.interceptor.LiveFlavourInterceptor4Flow
import com.callaria.superclass.live.config.CommonConfig
import com.callaria.superclass.live.iframe.BaseLiveFlavour
import com.callaria.superclass.live.iframe.LiveFlavourManagerV2
import com.callaria.superclass.live.logic.BusinessInteractiveOperation
import com.callaria.superclass.live.model.LiveFlavourConfig
import com.callaria.superclass.live.model.LiveFlavourHolder
import com.callaria.superclass.live.model.LiveRoomInfoModel
import com.callaria.superclass.live.model.LiveVerifyInformation
import com.callaria.superclass.live.network.retrofit.LiveAPIFactory
import com.callaria.superclass.live.request.CoinRepository
import com.callaria.superclass.live.request.OrnamentRequestHolder
import com.callaria.superclass.live.utils.InteractiveRecordHolder
import com.callaria.superclass.live.utils.touchSupplementAnswerFlag
import com.callaria.superclass.network.retrofit.okhttp.OkHttpDns
import com.callaria.superclass.signin.flow.SignInOperation
import com.callaria.superclass.signin.flow.SignInOperationModel
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper
import com.google.auto.service.AutoService
import com.zenberix.livecore.LiveSDK
import com.zenberix.livecore.context.LPConstants
import com.zenberix.livecore.models.LPCommendModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.Serializable
import com.callaria.superclass.backpack.BackPackManager
import com.callaria.superclass.live.model.Ornament
import com.callaria.superclass.live.request.LiveBaseObserver
import com.callaria.superclass.liveutils.TransformUtils
import com.callaria.superclass.network.retrofit.observer.BaseObserver
import com.baijiahulian.live.ui.model.MicCoinAward
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * AutoService writes a ServiceLoader provider entry, so ServiceLoader creates instances through
 * the no-arg constructor. This means init has to build every lateinit dependency itself.
 */
@AutoService(LiveSDKWithUI.LPSaveInstanceListener::class)
class LiveBusinessListenerImpl4Flow : LiveSDKWithUI.FlowBusinessListener {

    /**
     * Created on first use by doAutoSwitchRoom or doFlexibleGroup, and shared by both.
     */
    private val autoSwitchRoomEngine by lazy { AutoSwitchRoomEngine() }

    /**
     * Created on the first onRoomReady that supports sign-in. onDestroy calls destroy on it, which
     * creates it if it was never used.
     */
    private val signInOperation by lazy { SignInOperation() }

    /**
     * Not private. It is bound in bindLiveBusinessParam, handed to BackPackManager and destroyed
     * in onDestroy.
     */
    val businessInteractiveOperation by lazy { BusinessInteractiveOperation() }

    /**
     * Only initInstance sets this. Until then it is null, and readers either use safe calls with
     * empty-string fallbacks or pass the nullable value on.
     */
    private var mLiveRoomInfoModel: LiveRoomInfoModel? = null

    // 插件对象
    private lateinit var mLiveFlavourManager: LiveFlavourManagerV2
    /**
     * Holds the flavour named by the latest signal's key. execute sends open, update and close to
     * whichever flavour the most recent signal selected.
     */
    private var mCurrentLiveFlavour: BaseLiveFlavour? = null

    /**
     * Set by setIsCurVod and copied into each holder's isLikeLive.
     */
    private var isCurVod: Boolean = false

    /**
     * Becomes true once, on the detector's first matching ACTION_DOWN. Nothing here resets it, so
     * later onResume calls install the full key listener directly.
     */
    private var hasHotkeyHit = false
    /**
     * Written by attachInteractive, and by onResume when the flow room screen is in front.
     */
    private var currentActivity: Activity? = null
    /**
     * True only while redispatchKey is inside activity.dispatchKeyEvent. During that time the key
     * listener returns false, so the re-sent event reaches default handling and does not loop back
     * into the listener.
     */
    private var isRedispatchingKey = false

    /**
     * IO-dispatcher scope for coin lookups. onDestroy cancels it, and launch on a cancelled scope
     * starts nothing.
     */
    private val networkCoroutine = CoroutineScope(Dispatchers.IO)
    private var lastKeyProcessTime = 0L
    private val KEY_PROCESS_INTERVAL_MS = 300L

    // 互动课件管理的代理
    private lateinit var interactiveProxy: LiveInteractiveProxy4Flow

    /**
     * The callback's members read mLiveFlavourManager and interactiveProxy only when called, so it
     * can be built before either is assigned. Both lateinit fields are set here, so every later
     * method can use them.
     */
    init {
        val liveBusinessCallback = object : ILiveBusinessCallback {
            // Lets the proxy look up a flavour by key through the same manager that
            // onReceiveIFrameOperation uses.
            override fun touchLiveFlavour(key: String): BaseLiveFlavour? {
                return mLiveFlavourManager.getFlavourInstance(key)
            }

            override fun touchLiveRoomInfoModel(): LiveRoomInfoModel? {
                return mLiveRoomInfoModel
            }

            // A signal coming from the proxy re-enters the normal pipeline with the proxy's
            // current in-class state. A null context drops it.
            override fun receiveIFrameOperation(context: Context?, liveFlavourHolder: LPCommendModel?) {
                context?.let {
                    onReceiveIFrameOperation(it, liveFlavourHolder, interactiveProxy.isInClass())
                }
            }
        }
        interactiveProxy = LiveInteractiveProxy4Flow()
        interactiveProxy.setOnLiveBusinessCallback(liveBusinessCallback)

        // Every flavour instance comes from this manager, built with the flow interceptor and the
        // proxy attached. onDestroy destroys it.
        mLiveFlavourManager = LiveFlavourManagerV2.Builder()
            .addFlavourIntercept(LiveFlavourInterceptor4Flow())
            .setLiveFlavourProxy(interactiveProxy).build()
    }

    // 上报间隔
    var reportTimeInterval = 2 * 60 * 1000L
    // 上次上报的时间
    var lastReport = 0L

    /**
     * Cleared by the first connection change that passes the throttle. So reportRoomServerState
     * fires at most once per instance, with whichever state arrived first.
     */
    private var isRoomServerConnectFirstCallback = true

    override fun checkInteractiveLocalRes(isBigClass: Boolean) {
        interactiveProxy.checkInteractiveLocalRes(isBigClass)
    }

    /**
     * Turns a command signal into a holder, selects the flavour for its key, executes the
     * operation, then reports receipt and notifies the action dispatcher. Group PK is always
     * disabled in the config used for the conversion.
     */
    override fun onReceiveIFrameOperation(
        context: Context,
        liveFlavourHolder: LPCommendModel?,
        isInClass: Boolean,
    ) {
        val config = LiveFlavourConfig.Builder().setSupportGroupPk(false).build()
        val holder =
            LiveFlavourHolder.lPCommendModelToLiveFlavourHolder(
                liveFlavourHolder,
                mLiveRoomInfoModel,
                isInClass,
                config
            )
        // A null model gives an empty session id.
        holder.sessionId = if (liveFlavourHolder == null) "" else liveFlavourHolder.session
        // Read from the global template type, not from the signal.
        holder.isTeamwork = LiveSDK.templateType == LPConstants.ClassTemplateType.TEAMWORK
        holder.isLikeLive = isCurVod
        // The safe call plus == true turns a null model or an outSignal that is not true into
        // false.
        holder.isSupplementAnswerFlag = liveFlavourHolder?.outSignal == true
        // Emits the trace string through trackD only when touchSupplementAnswerFlag returns true.
        if (holder.touchSupplementAnswerFlag()) {
            "补答题目".trackD()
        }
        // Must be assigned before execute, which reads this field. A null result makes execute log
        // a warning and do nothing, but the tracking and reports below still run.
        mCurrentLiveFlavour = mLiveFlavourManager.getFlavourInstance(holder.key)
        LiveLog.getLiveTracker().recordReceiveSignal(holder)
        execute(context, holder)

        // Both reports run whatever execute did, including when a repeated quiz returns early.
        LiveReportHelper.reportReceiveIframe(context, holder)
        LiveReportHelper.reportIframeReceived(context, holder)

        //框图信令回调
        LiveActionHolder.liveActionDispatcher?.onReceiveIFrameOperation(context)
    }

    /**
     * Resolves through the HTTP DNS lookup only, tagged "live". Any exception is sent to the
     * tracker and produces an empty array instead of propagating.
     */
    override fun onHttpDnsLookUp(hostName: String?): Array<String> {
        try {
            return OkHttpDns.getInstance(IAppContext.application).lookupOnlyHttpDNS(hostName, "live")
        } catch (e: Exception) {
            Tracker.e(e).trackToBizTable()
            return emptyArray()
        }
    }

    /**
     * The room id falls back to an empty string when the model or its login info is missing. A
     * view holds a single OnKeyListener, so installing the detector replaces any listener an
     * earlier call set.
     */
    override fun attachInteractive(activity: Activity?) {
        interactiveProxy.attachInteractive(
            activity,
            mLiveRoomInfoModel?.login_info?.big_room_id ?: ""
        )
        currentActivity = activity
        activity?.let { setupHotkeyDetector(it) }
    }

    /**
     * The proxy is always prepared. The Hermes report info is fetched only if initInstance has
     * already stored a model.
     */
    override fun onPrepareParams(context: Context) {
        interactiveProxy.onInteractivePrepare()

        mLiveRoomInfoModel?.apply {
            HermesReportHelper.fetchHermesReportInfo(
                context,
                live_lesson_info.lesson_number,
                login_info.user_number
            )
        }
    }

    /**
     * Runs the holder's operation on mCurrentLiveFlavour. "open" enters the flavour and records
     * the open unless the record is a repeat. "update" and "close" go straight to the flavour. Any
     * other value, including null, is only logged.
     */
    private fun execute(context: Context?, liveFlavourHolder: LiveFlavourHolder?) {
        if (context == null) {
            return
        }
        if (mCurrentLiveFlavour == null) {
            LiveLog.recordWarn("", "APP接受信令执行异常 mCurrentLiveFlavour is null")
            return
        }
        val operation = liveFlavourHolder?.operation
        LiveLog.record("", "live room iFrame operation: $operation")
        when (operation) {
            "open" -> {
                //检查是否是已经works过的问答，或者已经回答过的卡片问答
                if (InteractiveRecordHolder.isRepeatQuizRecord(liveFlavourHolder)) {
                    // Returns before onEnter and recordOpen, so a repeated quiz is neither
                    // reopened nor recorded again.
                    return
                }
                mCurrentLiveFlavour?.onEnter(context, liveFlavourHolder)
                //work问答或底纹卡片时，记录数据
                interactiveProxy.recordOpen(liveFlavourHolder)
            }

            "update" -> mCurrentLiveFlavour?.update(liveFlavourHolder)
            "close" -> mCurrentLiveFlavour?.onExit()
            else ->
                LiveLog.record(
                    "",
                    "live room iFrame not support this operation : $operation yet"
                )
        }
    }

    /**
     * Marks the reporter as foreground when the room is entered.
     */
    override fun onCreate() {
        LiveLog.getLiveTracker().recordEnterLiveRoom()
        LiveReportHelper.setBackground(false)
    }

    /**
     * Does nothing when businessParam is null. The wrapper passes touchAssignConfig to the
     * caller's callback first, then initialises the backpack, so the backpack starts only after an
     * assign config arrives. The lesson number is empty when there is no model yet.
     */
    override fun bindLiveBusinessParam(
        activity: Activity,
        businessParam: LiveBusinessParam?,
        callback: LiveBusinessCallback?,
    ) {
        if (businessParam != null) {
            businessInteractiveOperation.bindBusinessInteractiveParam(
                businessParam.verticalTeamExpansionStatus,
                businessParam.verticalTeamType,
                mLiveRoomInfoModel?.live_lesson_info?.lesson_number ?: "",
                object : LiveBusinessCallback {
                    override fun touchAssignConfig(assignConfig: IAssignConfig) {
                        super.touchAssignConfig(assignConfig)
                        callback?.touchAssignConfig(assignConfig)

                        BackPackManager.initializeLiveBackpack(activity,mLiveRoomInfoModel,businessInteractiveOperation)

                    }
                })
        }
    }

    /**
     * Re-arms key handling only when the current activity's simple class name equals
     * "FlowLiveRoomActivity", so a renamed class would stop matching. After a hotkey hit it
     * reinstalls the full listener; otherwise it reinstalls the detector.
     */
    override fun onResume() {
        LiveReportHelper.setBackground(false)
        LiveLog.getLiveTracker().recordEnterForeground()
        Env.getCurrentActivity()?.let { activity ->
            if (activity.javaClass.simpleName == "FlowLiveRoomActivity") {
                currentActivity = activity
                if (hasHotkeyHit) {
                    setupKeyListener(activity)
                } else {
                    setupHotkeyDetector(activity)
                }
            }
        }
    }

    /**
     * Posts the setup to the decor view's queue, then sets a key listener that always returns
     * false, leaving every key to normal handling. The first matching ACTION_DOWN sets
     * hasHotkeyHit and swaps in setupKeyListener.
     */
    private fun setupHotkeyDetector(activity: Activity) {
        try {
            activity.window?.decorView?.let { rootView ->
                rootView.post {
                    rootView.setOnKeyListener { _, keyCode, event ->
                        when {
                            (keyCode == KeyEvent.KEYCODE_UNKNOWN || keyCode == KeyEvent.KEYCODE_UNKNOWN) &&
                                event.action == KeyEvent.ACTION_DOWN && !hasHotkeyHit -> {

                                hasHotkeyHit = true
                                setupKeyListener(activity)
                            }
                        }
                        false
                    }
                    // The decor view needs focus for its OnKeyListener to receive key events.
                    rootView.isFocusable = true
                    rootView.isFocusableInTouchMode = true
                    rootView.requestFocus()
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * After the hotkey hit, this listener owns every key. On ACTION_DOWN it tries
     * activity.onKeyDown, then liveRoomView.onKeyDown by reflection, then
     * activity.dispatchKeyEvent. DOWN and UP return true, so the decor view's default handling
     * never runs, except for a key that comes back from the listener's own dispatch.
     */
    private fun setupKeyListener(activity: Activity) {
        try {
            activity.window?.decorView?.let { rootView ->
                rootView.post {
                    rootView.setOnKeyListener { _, keyCode, event ->
                        if (isRedispatchingKey) {
                            return@setOnKeyListener false
                        }
                        when (event.action) {
                            KeyEvent.ACTION_DOWN -> {
                                // handled starts with the activity's own onKeyDown. Reflection
                                // into liveRoomView is tried only when that returns false.
                                var handled = activity.onKeyDown(keyCode, event)

                                // For KEYCODE_UNKNOWN this block is skipped, so such a DOWN is
                                // consumed after onKeyDown with no fallback and no re-dispatch.
                                if (keyCode != KeyEvent.KEYCODE_UNKNOWN && keyCode != KeyEvent.KEYCODE_UNKNOWN) {
                                     if (!handled) {
                                         // 通过反射把按键交给 liveRoomView 处理
                                         try {
                                             // getDeclaredField searches only the activity's exact
                                             // runtime class, not its superclasses. A missing
                                             // field throws, is caught, and leaves handled false.
                                             val liveRoomViewField = activity.javaClass.getDeclaredField("liveRoomView")
                                             liveRoomViewField.isAccessible = true
                                             // A failed read gives null, which skips the method
                                             // call.
                                             val liveRoomView = try {
                                                 liveRoomViewField.get(activity)
                                             } catch (e: Exception) {
                                                 null
                                             }
                                             if (liveRoomView != null) {
                                                 // getMethod finds a public onKeyDown(int, KeyEvent),
                                                 // inherited ones included. A result that is not a
                                                 // Boolean true counts as not handled.
                                                 val onKeyDownMethod = liveRoomView.javaClass.getMethod(
                                                     "onKeyDown",
                                                     Int::class.java,
                                                     KeyEvent::class.java
                                                 )
                                                 val result = onKeyDownMethod.invoke(liveRoomView, keyCode, event) as? Boolean
                                                 handled = result == true
                                             }
                                         } catch (e: Exception) {
                                         }
                                     }

                                     if (handled) {
                                         return@setOnKeyListener true
                                     }

                                     // An unhandled DOWN is re-sent through
                                     // activity.dispatchKeyEvent with the guard flag set. Its
                                     // result is ignored, and the listener still returns true.
                                     redispatchKey(activity, event)
                                }

                                true
                            }

                            // Every UP is re-dispatched, however its DOWN was handled, and then
                            // consumed.
                            KeyEvent.ACTION_UP -> {
                                redispatchKey(activity, event)
                                true
                            }

                            else -> redispatchKey(activity, event)
                        }
                    }

                    rootView.isFocusable = true
                    rootView.isFocusableInTouchMode = true
                    rootView.requestFocus()

                    try {
                        val window = activity.window
                        val originalCallback = window.callback
                        // Kotlin interface delegation forwards every Window.Callback method to the
                        // previous callback. The overridden dispatchKeyEvent returns the previous
                        // callback's result unchanged.
                        window.callback = object : android.view.Window.Callback by originalCallback {
                            override fun dispatchKeyEvent(event: KeyEvent): Boolean {
                                val result = originalCallback?.dispatchKeyEvent(event) ?: false

                                when (event.action) {
                                    KeyEvent.ACTION_DOWN -> {
                                    }
                                }

                                return result
                            }
                        }
                    } catch (e: Exception) {
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Sets the guard for the length of the dispatch and clears it in finally. An exception from
     * the activity therefore cannot leave the listener passing every key through. Only the else
     * branch above uses the returned value.
     */
    private fun redispatchKey(activity: Activity, event: KeyEvent): Boolean {
        isRedispatchingKey = true
        try {
            return activity.dispatchKeyEvent(event)
        } finally {
            isRedispatchingKey = false
        }
    }

    /**
     * Marks the reporter as background and tells the tracker the room left the foreground.
     */
    override fun onPause() {
        LiveReportHelper.setBackground(true)
        LiveLog.getLiveTracker().recordEnterBackground()
    }

    /**
     * Cancels coroutines started by getStudentCoinCount, then clears the manager, the global
     * CommonConfig and the load-fail count. Accessing the lazy operations creates any that were
     * never used, only so they can be destroyed.
     */
    override fun onDestroy() {
        networkCoroutine.cancel()

        mLiveFlavourManager.destroy()
        CommonConfig.getInstance().clear()
        InteractiveLoadFailWatcher.resetFailCount()

        signInOperation.destroy()
        businessInteractiveOperation.destroy()

        LiveActionHolder.liveActionDispatcher?.clearObservers()
    }

    override fun onFirstFrame(context: Context) {
        LiveReportHelper.reportLiveFirstFrame(context, mLiveRoomInfoModel)
    }


    /**
     * Reporting is throttled by lastReport and reportTimeInterval (120000 ms), and failures and
     * successes share one timestamp. lastReport starts at 0, so the first event always passes.
     * Example: a failure at T is reported, a second failure at T+60000 is dropped completely, and
     * one at T+130000 is reported again. On success, setRoomServerConnect and
     * recordConnectionState run every time; only the first-state report is throttled.
     */
    override fun onRoomConnectStateChange(state: LPConstants.RoomConnectState?) {
        if (state == LPConstants.RoomConnectState.CONNECT_FAILURE) {
            if (System.currentTimeMillis() - lastReport > reportTimeInterval) {
                lastReport = System.currentTimeMillis()
                LiveReportHelper.reportLCSDisconnect(Env.getApplicationContext())
                LiveReportHelper.setRoomServerConnect(false)
                LiveLog.getLiveTracker().recordConnectionState(false)
                if (isRoomServerConnectFirstCallback) {
                    LiveReportHelper.reportRoomServerState(IAppContext.application, false)
                }
                isRoomServerConnectFirstCallback = false
            }
        }
        if (state == LPConstants.RoomConnectState.CONNECT_SUCCESS) {
            LiveReportHelper.setRoomServerConnect(true)
            LiveLog.getLiveTracker().recordConnectionState(true)
            if (System.currentTimeMillis() - lastReport > reportTimeInterval) {
                lastReport = System.currentTimeMillis()
                if (isRoomServerConnectFirstCallback) {
                    LiveReportHelper.reportRoomServerState(IAppContext.application, true)
                }
                isRoomServerConnectFirstCallback = false
            }
        }

        // Every successful connection asks the proxy to backtrack, whether or not the throttle
        // passed.
        if (state == LPConstants.RoomConnectState.CONNECT_SUCCESS) {
            interactiveProxy.backtrackByConnect()
        }
    }

    /**
     * True if the model's auto-switch flag or its login info's auto-jump flag is true; false when
     * there is no model.
     */
    override fun isAutoSwitch(): Boolean {
        return mLiveRoomInfoModel?.isAutoSwitchRoom == true || mLiveRoomInfoModel?.login_info?.isAutoJump == true
    }

    /**
     * A null map is ignored. Otherwise the map must hold a LiveRoomInfoModel under
     * "liveRoomInfoModel": a missing entry or a different type makes the as-cast throw.
     */
    override fun initInstance(
        context: Context?,
        businessParam: java.util.HashMap<String, Serializable>?,
    ) {
        businessParam ?: return
        mLiveRoomInfoModel = businessParam["liveRoomInfoModel"] as LiveRoomInfoModel
    }

    override fun setIsCurVod(isCurVod: Boolean) {
        this.isCurVod = isCurVod
    }

    /**
     * Empty string when any link in the chain is null.
     */
    override fun getLabelUrl(): String {
        return mLiveRoomInfoModel?.live_extra_info?.userExtraInfo?.usedLabel ?: ""
    }

    /**
     * Each callback acts only when context implements LivePageCallback and does nothing otherwise.
     * The release-and-finish path releases before finishing.
     */
    override fun doAutoSwitchRoom(context: Context?, fromSwitchSign: Boolean) {
        autoSwitchRoomEngine.handleAutoSwitchRoom(
            context,
            mLiveRoomInfoModel,
            fromSwitchSign,
            object : HandleAutoSwitchRoomCallback {
                override fun onSuccessFinish() {
                    (context as? LivePageCallback)?.pureSuperFinish()
                }

                override fun onSuccessRelease() {
                    (context as? LivePageCallback)?.releaseBeforeFinish()
                }

                override fun onSuccessReleaseAndFinish() {
                    (context as? LivePageCallback)?.apply {
                        releaseBeforeFinish()
                        pureSuperFinish()
                    }
                }

                override fun exitRoom() {
                    (context as? LivePageCallback)?.finishWithoutConfirm()
                }
            })
    }

    /**
     * Same context handling as doAutoSwitchRoom, plus a failure path that calls flexibleGroupFail.
     */
    override fun doFlexibleGroup(context: Context?) {
        autoSwitchRoomEngine.handleFlexibleGroup(context, mLiveRoomInfoModel,
            object: HandleFlexibleGroupCallback{
                override fun onSuccessFinish() {
                    (context as? LivePageCallback)?.pureSuperFinish()
                }

                override fun onSuccessRelease() {
                    (context as? LivePageCallback)?.releaseBeforeFinish()
                }

                override fun onSuccessReleaseAndFinish() {
                    (context as? LivePageCallback)?.apply {
                        releaseBeforeFinish()
                        pureSuperFinish()
                    }
                }

                override fun onFailure() {
                    (context as? LivePageCallback)?.flexibleGroupFail()
                }
            })


    }

    /**
     * Sign-in runs only when the layout strategy reports support, so a null strategy skips it.
     * Missing model fields become empty strings.
     */
    override fun onRoomReady(
        context: Context?,
        ready: Boolean,
        roomType: RoomType?,
        layoutStrategy: ILayoutStrategy?,
    ) {
        if (layoutStrategy?.liveSupportSignIn() == true) {
            val model = SignInOperationModel(
                ready,
                roomType,
                mLiveRoomInfoModel?.live_lesson_info?.lesson_number ?: "",
                mLiveRoomInfoModel?.login_info?.user_number ?: "",
                mLiveRoomInfoModel?.login_info?.user_avatar ?: ""
            )
            signInOperation.handleSignIn(context, model)
        }
    }

    /**
     * No report without a context. The third argument is always true here.
     */
    override fun reportSwitchRoom(context: Context?, isParentRoom: Boolean) {
        context ?: return
        LiveReportHelper.reportSwitchRoom(context, isParentRoom, true)
    }

    /**
     * Null room or user numbers become empty strings. This method does not switch to the main
     * thread before calling the listener, and nothing launches after onDestroy has cancelled the
     * scope.
     */
    override fun getStudentCoinCount(
        roomNumber: String?,
        userNumber: String?,
        isPlayback: Boolean,
        listener: LiveSDKWithUI.StudentCoinCountGetListener?
    ) {
        networkCoroutine.launch {
            CoinRepository().getStudentCoinCount(
                roomNumber ?: "",
                userNumber ?: "",
                isPlayback,
            ) {
                listener?.onStudentCoinCountGet(it)
            }
        }
    }

    /**
     * Lesson, user, room and sub-room come from the LiveVerifyInformation singleton, not from the
     * arguments. curClassType is 1 for the parent room and 2 otherwise. The fake-video keys are
     * added only when non-blank. Example: isParentRoom=false with fakeVideoTag=" " gives
     * curClassType 2 and no fakeVideoTag key.
     */
    override fun goldCoinsIncrease(
        connectionType: Int,
        state: Int,
        isParentRoom: Boolean,
        session: String,
        fakeVideoTag: String,
        fakeVideoTeacherAllowId: String,
        listener: LiveSDKWithUI.GoldCoinsIncreaseListener?,
    ) {
        val params = HashMap<String, Any>()
        params["clazzLessonNumber"] = LiveVerifyInformation.getInstance().lessonId
        params["userNumber"] = LiveVerifyInformation.getInstance().userNumber
        params["connectionType"] = connectionType
        params["roomNumber"] = LiveVerifyInformation.getInstance().roomNumber
        params["subRoomNumber"] = LiveVerifyInformation.getInstance().subRoomNumber
        params["state"] = state
        params["curClassType"] = if (isParentRoom) 1 else 2
        params["sessionId"] = session

        if (fakeVideoTag.isNotBlank()) {
            params["fakeVideoTag"] = fakeVideoTag
        }
        if (fakeVideoTeacherAllowId.isNotBlank()) {
            params["fakeVideoTeacherAllowId"] = fakeVideoTeacherAllowId
        }

        LiveLog.record("Link_Mic_Tag", "linkMicCoin:connectionType-$connectionType,state-$state")

        // The request runs on the IO scheduler and its result is observed on the main thread, so
        // the listener is called on main. A failure is logged and then handed to BaseObserver's
        // default handling, whose return value is kept.
        LiveAPIFactory.getInstance().apiService.noticeLinkMic(params).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<MicCoinAward>() {
                override fun onSuccess(t: MicCoinAward?) {
                    listener?.onGoldCoinsIncrease(t)
                    LiveLog.record(
                        "Link_Mic_Tag",
                        "linkMicCoinSuccess:coinAmount-${t?.coinCount},connectionType-$connectionType,state-$state"
                    )
                }

                override fun onFailure(e: Throwable, msg: String, code: Int): Boolean {
                    LiveLog.record("Link_Mic_Tag", "linkMicCoinFailure: msg=$msg code=$code")
                    return super.onFailure(e, msg, code)
                }
            })
    }

    /**
     * Sends a newly built OrnamentRequestHolder. On success the ornament is converted to stickers
     * for the listener. With no failure override here, errors go only to LiveBaseObserver's
     * handling, and this code never calls the listener on failure.
     */
    override fun loadEmojiList(listener: LiveSDKWithUI.EmojiLoadListener?) {
        val params = OrnamentRequestHolder()
        LiveAPIFactory.getInstance().apiService.getOrnament(params)
            .compose(TransformHelper.observableIO2Main(IAppContext.application))
            .subscribe(object : LiveBaseObserver<Ornament>() {
                override fun onSuccess(data: Ornament?) {
                    listener?.onEmojiLoad(TransformUtils.createStickers(data))
                }
            })
    }
}
