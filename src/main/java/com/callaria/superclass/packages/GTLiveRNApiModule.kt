/*
 * Connects React Native calls to native live-room behaviour: preference toggles for background
 * play and auto-play-next, plus UI actions passed to an ILiveInteractiveForRnService resolved
 * through an ARouter path. Preference methods read or write preference files directly. UI methods
 * take the current activity, return quietly if it is missing, finishing or destroyed, then do
 * their work on the main thread, sending caught exceptions to Tracker. Retention input goes back
 * to JS as a "liveRetentionInputEnd" device event.
 */
package com.callaria.superclass.packages

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.baijiahulian.live.ui.LivePageCallback
import com.baijiahulian.live.ui.flow.util.ext.removeFragment
import com.baijiahulian.live.ui.flow.util.ext.showDialogFragment
import com.valravia.android.zenberix_basesdk.util.checkPageSafe
import com.valravia.android.zenberix_basesdk.widget.EditDialogFragment
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.base.storage.SharedPreferencesManager
import com.callaria.superclass.base.storage.v2.PrefsStorage
import com.callaria.superclass.gtui.widget.toast.GTUIToastManager
import com.callaria.superclass.helper.DialogHelper
import com.callaria.superclass.router.service.ILiveInteractiveForRnService
import com.zenlevo.NativeLiveRNApiSpec

/**
 * reactContext is kept so that showRetentionInput can reach the JS device event emitter after
 * construction.
 */
class GTLiveRNApiModule(private val reactContext: ReactApplicationContext) : NativeLiveRNApiSpec(reactContext) {


    /**
     * Built lazily on first use; it holds only the "playback_auto_switch" flag, which
     * setAllowPlayNext writes and isAllowAutoPlayNext reads.
     */
    private val preSpFile: PrefsStorage by lazy{
        PrefsStorage(IAppContext.application,"SpFile")
    }

    /**
     * Every use goes through safe calls, so if this is null, reads give false and writes do
     * nothing.
     */
    private val mSharedPreferencesHelper by lazy {
        SharedPreferencesManager.getSp(IAppContext.application, "courser_common")
    }

    /**
     * Resolved once on first use, but only removeInteractiveCountdownView uses it; the other
     * bridge methods look up the same path again on each call.
     */
    private val liveInteractiveForRnService by lazy {
        ARouter.getInstance().build("/live/interactive/for/rn/service").navigation() as ILiveInteractiveForRnService
    }

    /**
     * The same key is written to "courser_common" and to the package-named preferences file, but
     * it is read back only from "courser_common".
     */
    private val SP_KEY_ALLOW_PLAY_BACKGROUND_STATUS = "com.callaria.superclass.setting.allowPlaybackGroundStatus"

    private val KEY_LIVE_BACKGROUND_PLAY = "live_background_play"
    private val LIVE_SP_NAME = "live_sp"

    /**
     * Writes isOn under the background-play key in two more files, "courser_common" and
     * "<packageName>_preferences". Together with setAllowPlayBackOnInner, this means
     * "courser_common" receives the value twice, through two different helpers.
     */
    private fun compatibleSettingSpPrefHelperBug(isOn: Boolean) {
        // 这里多写了两份，是为了和设置页面保持一致，读写一致。
        PrefsStorage(IAppContext.application, "courser_common").putBoolean(SP_KEY_ALLOW_PLAY_BACKGROUND_STATUS, isOn)
        PrefsStorage(IAppContext.application, IAppContext.application.packageName + "_preferences")
            .putBoolean(SP_KEY_ALLOW_PLAY_BACKGROUND_STATUS, isOn)
    }

    /**
     * Holds only the live page's own background-play switch, separate from the settings key above.
     */
    private fun getLiveSp(context: Context): SharedPreferences {
        return context.getSharedPreferences(LIVE_SP_NAME, Context.MODE_PRIVATE)
    }

    /**
     * Gives false both when the helper is null and when the key has never been written.
     */
    private fun isAllowPlayBackOnInner(): Boolean  = mSharedPreferencesHelper?.get(SP_KEY_ALLOW_PLAY_BACKGROUND_STATUS,false) ?: false

    /**
     * apply() saves asynchronously, so a read right after this call in the same process sees the
     * in-memory value before it reaches disk.
     */
    private fun saveLiveBackgroundPlaySwitch(play: Boolean) {
        //直播页面开关保存在 live sp 里
        getLiveSp(IAppContext.application.applicationContext).edit().apply { putBoolean(KEY_LIVE_BACKGROUND_PLAY, play) }.apply()
    }

    private fun setAllowPlayBackOnInner(isOn: Boolean) {
        mSharedPreferencesHelper?.put(SP_KEY_ALLOW_PLAY_BACKGROUND_STATUS, isOn)?.apply()
    }

    /**
     * Uses a fresh lookup instead of the lazy field; the `as` cast throws if navigation returns
     * null or an object of another type.
     */
    override fun getLiveCommonParams(): String {
        val service = ARouter.getInstance().build("/live/interactive/for/rn/service").navigation() as ILiveInteractiveForRnService
        return service.liveCommonParams
    }

    /**
     * Gives false until setAllowPlayNext has stored a value.
     */
    override fun isAllowAutoPlayNext(): Boolean = preSpFile.getBoolean("playback_auto_switch",false)

    override fun isAllowPlayBackOn(): Boolean = isAllowPlayBackOnInner()

    override fun playLiveVideo(liveId: String?, offsetTime: Double) {
        TODO("Not yet implemented")
    }

    override fun receiveRNBackpackPageEvent(event: Double) {
        try {
            // currentActivity is null when no activity is attached to React, and then the event is
            // dropped without a log.
            val activity = currentActivity ?: return
            if (activity.isFinishing || activity.isDestroyed) return

            // runOnUiThread runs the block at once when already on the main thread and posts it
            // otherwise; the surrounding catch sees its exceptions only in the first case.
            activity.runOnUiThread {
                (ARouter.getInstance().build("/live/interactive/for/rn/service").navigation() as ILiveInteractiveForRnService)
                    .receiveRNBackpackPageEvent(activity, event)
            }
        } catch (e: Exception) {
            Tracker.e(e).track()
        }
    }

    override fun cancelUseSkinProp(propId: String?) {
        try {
            // Unlike receiveRNBackpackPageEvent, this needs a FragmentActivity, so any other
            // activity type makes the call a silent no-op.
            val activity = currentActivity as? FragmentActivity ?: return
            if (activity.isFinishing || activity.isDestroyed) return

            activity.runOnUiThread {
                (ARouter.getInstance().build("/live/interactive/for/rn/service").navigation() as ILiveInteractiveForRnService)
                    .cancelUseSkinProp(activity, propId)
            }
        } catch (e: Exception) {
            Tracker.e(e).track()
        }
    }

    override fun removeInteractiveCountdownView() {
        liveInteractiveForRnService.removeCountDown()
    }

    override fun requestLiveRoomInfo(roomId: String?) {
        TODO("Not yet implemented")
    }

    /**
     * Example: allow=true sets the settings key in "courser_common" (twice) and in
     * "<packageName>_preferences", and sets "live_background_play" in "live_sp". After that,
     * isAllowPlayBackOn returns true.
     */
    override fun setAllowPlayBackground(allow: Boolean) {
        setAllowPlayBackOnInner(allow)
        compatibleSettingSpPrefHelperBug(allow)
        saveLiveBackgroundPlaySwitch(allow)
    }

    override fun setAllowPlayNext(allow: Boolean) {
        preSpFile.putBoolean("playback_auto_switch",allow)
    }

    /**
     * A null message shows nothing; an empty string is still passed to the toast manager.
     */
    override fun toast(message: String?) {
        message?.let {
            GTUIToastManager.showToast(it)
        }
    }

    override fun useSkinProp(propId: String?) {
        try {
            val activity = currentActivity as? FragmentActivity ?: return
            if (activity.isFinishing || activity.isDestroyed) return

            activity.runOnUiThread {
                (ARouter.getInstance().build("/live/interactive/for/rn/service").navigation() as ILiveInteractiveForRnService)
                    .useSkinProp(activity, propId)
            }
        } catch (e: Exception) {
            Tracker.e(e).track()
        }
    }

    override fun watchPlayBack(lectureId: String?, sessionId: String?, offsetTime: Double) {
        TODO("Not yet implemented")
    }

    /**
     * 关闭背包弹窗
     */
    override fun removeBackpackView() {
        try {
            val activity = currentActivity as? FragmentActivity ?: return
            if (activity.isFinishing || activity.isDestroyed) return

            activity.runOnUiThread {
                (ARouter.getInstance().build("/live/interactive/for/rn/service").navigation() as ILiveInteractiveForRnService)
                    .closeBackpackDialog(activity)
            }
        } catch (e: Exception) {
            Tracker.e(e).track()
        }
    }

    /**
     * 关闭 FlagLate 视图
     */
    override fun closeFlagLateView() {
        try {
            val activity = currentActivity as? FragmentActivity ?: return
            if (activity.isFinishing || activity.isDestroyed) return

            activity.runOnUiThread {
                (ARouter.getInstance().build("/live/interactive/for/rn/service").navigation() as ILiveInteractiveForRnService)
                    .closeFlagLateView(activity)
            }
        } catch (e: Exception) {
            Tracker.e(e).track()
        }
    }

    /**
     * Flag Challenge Accept
     */
    override fun acceptFlagChallenge() {
        try {
            val activity = currentActivity as? FragmentActivity ?: return
            if (activity.isFinishing || activity.isDestroyed) return

            activity.runOnUiThread {
                (ARouter.getInstance().build("/live/interactive/for/rn/service").navigation() as ILiveInteractiveForRnService)
                    .acceptFlagChallenge(activity)
            }
        } catch (e: Exception) {
            Tracker.e(e).track()
        }
    }

    /**
     * 拒绝并关闭 FlagChallenge弹窗
     */
    override fun rejectFlagChallenge() {
        try {
            val activity = currentActivity as? FragmentActivity ?: return
            if (activity.isFinishing || activity.isDestroyed) return

            activity.runOnUiThread {
                (ARouter.getInstance().build("/live/interactive/for/rn/service").navigation() as ILiveInteractiveForRnService)
                    .rejectFlagChallenge(activity)
            }
        } catch (e: Exception) {
            Tracker.e(e).track()
        }
    }

    /**
     * 关闭 FlagChallenge 结果视图
     */
    override fun closeFlagChallengeResultView() {
        try {
            val activity = currentActivity as? FragmentActivity ?: return
            if (activity.isFinishing || activity.isDestroyed) return

            activity.runOnUiThread {
                (ARouter.getInstance().build("/live/interactive/for/rn/service").navigation() as ILiveInteractiveForRnService)
                    .closeFlagChallengeResultView(activity)
            }
        } catch (e: Exception) {
            Tracker.e(e).track()
        }
    }

    /**
     * 发布留存后继续退出直播间
     */
    override fun retentionExitRoom() {
        try {
            // Because let is inline, the return below leaves retentionExitRoom itself, not only
            // the lambda.
            currentActivity?.let {activity ->
                if (activity.isFinishing || activity.isDestroyed) return

                activity.runOnUiThread {
                    // This check runs on the main thread, after the finishing/destroyed check
                    // above has already passed on the calling thread.
                    if (activity.checkPageSafe()) {
                        // Live pages close through finishWithoutConfirm rather than finish; any
                        // other activity is simply finished.
                        if (activity is LivePageCallback) {
                            activity.finishWithoutConfirm()
                        } else {
                            activity.finish()
                        }
                    }
                }
            }

        } catch (e: Exception) {
            Tracker.e(e).track()
        }

    }

    /**
     * 关闭留存弹窗
     */
    override fun removeRetentionPopupView() {
        try {
           currentActivity?.let {activity ->
                if (activity.isFinishing || activity.isDestroyed) return

                activity.runOnUiThread {
                    // Closes only dialog fragments registered under this tag; if none is showing,
                    // nothing changes.
                    DialogHelper.closeDialogFragments(activity, "RETENTION_RN_DIALOG_FRAGMENT")
                }
            }
        } catch (e: Exception) {
            Tracker.e(e).track()
        }
    }

    /**
     * 显示留存原因输入框，关闭时把输入内容发给 RN
     */
    override fun showRetentionInput(message: String?) {
        // This method shows the dialog with no finishing/destroyed check and no catch, on the
        // thread that called it.
        val activity = currentActivity ?: return
        val dialog = EditDialogFragment.newInstance(
            150,
            "请输入其他原因",
            if (message.isNullOrEmpty()) "" else message,
        ).apply {
            // Runs when the dialog is dismissed. It emits the typed text as {"content": text}; if
            // getJSModule returns null, no event is sent.
            onDismissListener = { content: String ->
                reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)?.let {eventEmitter ->
                    val map = Arguments.createMap().apply {
                        putString("content",content)
                    }
                    eventEmitter.emit("liveRetentionInputEnd",map)
                }
            }
        }
        // Gives "EditDialogFragment-LiveRetention", which is used both to find an old instance and
        // to register the new one.
        val tag = EditDialogFragment::class.java.simpleName + "-LiveRetention"
        // Any earlier retention input dialog is removed first, so at most one stays shown under
        // this tag.
        activity.removeFragment(tag)
        activity.showDialogFragment(dialog, tag)
    }


}
