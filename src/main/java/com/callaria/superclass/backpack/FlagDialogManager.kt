/*
 * Shows and closes three React Native flag challenge dialogs (missed challenge, challenge offer
 * and result) as RNDialogFragment instances, each added under a fixed tag that the close methods
 * use to find it. It also holds the current flag config as singleton state: init fills it from the
 * prop pack config and the live backpack's CheckInManager, and destroy resets it. Accepting or
 * rejecting a challenge closes the offer dialog and records the choice on
 * LiveRoomInteractiveViewModel. Accepting also sends the flag url as an emoji barrage when it is
 * set, and triggers check-in. Because the state lives in an object, it persists across rooms until
 * destroy is called.
 */
package com.callaria.superclass.backpack

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.baijiahulian.live.ui.flow.business.LiveRoomInteractiveViewModel
import com.baijiahulian.live.ui.flow.module.discuss.chat.FlowChatLiveViewModel
import com.baijiahulian.live.ui.logic.model.FlagType
import com.callaria.superclass.RNDialogFragment
import com.callaria.superclass.backpack.manager.CheckInManager
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.base.storage.v2.PrefsStorage
import com.callaria.superclass.helper.DialogHelper
import com.callaria.superclass.hubble.LiveReportHelper
import com.callaria.superclass.live.R
import com.callaria.superclass.live.api.bean.PropPackConfig
import com.callaria.superclass.live.utils.checkPageSafe
import com.callaria.superclass.ui.extensions.showGTAllowingStateLoss

object FlagDialogManager {

    /**
     * A null context does nothing.
     */
    private fun closeDialogs(context: Context?, target: String) {
        context?.let {
            DialogHelper.closeDialogFragments(it, target)
        }
    }

    fun showSetFlagLateDialog(context: FragmentActivity, clazzLessonNumber: String) {
        // Each show method stops with a warning log when checkPageSafe rejects the page.
        val checkSafe = checkPageSafe(context)
        if (!checkSafe) {
            Tracker.w("showSetFlagLateDialog error page check not safe")
                .track()
            return
        }

        // The key is per lesson number, so the dialog is shown at most once per lesson through
        // this storage.
        val storage = PrefsStorage(context.applicationContext, "interaction_manager_prefs")
        val key = "isShowedSetFlagLateDialog_$clazzLessonNumber"
        if (storage.getBoolean(key, false)) {
            Tracker.w("签到错题弹窗，已经展示过")
                .track()
            return
        }
        // The flag is stored before the challenge-type check. A call made while the type is None
        // still marks the lesson, and later calls for that lesson return early.
        storage.putBoolean(key, true)
        // FlagType.None means no challenge is active, so nothing is shown.
        if (ViewModelProviders.of(context).get(LiveRoomInteractiveViewModel::class.java)
                .flagOperate
                .flagModel
                .type == FlagType.None
        ) {
            Tracker.w(
                "当前没有挑战"
            ).track()
            return
        }
        // targetName selects the React Native view, and startTime is the current epoch
        // milliseconds.
        val bundle = Bundle()
        bundle.putLong("startTime", System.currentTimeMillis())
        bundle.putString("targetName", "LiveFlagLateView")
        bundle.putString("from", "Native")
        bundle.putBoolean("interceptBackPress", false)
        val dialogFragment = RNDialogFragment.Companion.newInstance("MyReactNativeApp", bundle)
        dialogFragment.setStyle(
            DialogFragment.STYLE_NO_FRAME,
            R.style.FullScreenDialogWithoutAnimation
        )
        // This tag must match the ones in closeFlagLateView and closeAll.
        dialogFragment.showGTAllowingStateLoss(
            context.supportFragmentManager,
            "RN_DIALOG_FRAGMENT_DISMISS_SET_FLAG"
        )
        // The exposure event is tracked only after the dialog has been shown.
        Tracker.d("学生端错过挑战-曝光")
            .withMap(LiveReportHelper.generateCommonParams())
            .track("16265912884422656")
    }

    fun closeFlagLateView(context: FragmentActivity?) {
        closeDialogs(context, "RN_DIALOG_FRAGMENT_DISMISS_SET_FLAG")
    }

    /**
     * roomType is passed to the view as viewType and desc as name.
     */
    fun showSetFlagDialog(
        context: FragmentActivity,
        roomType: Int,
        type: String,
        desc: String,
        coins: Int
    ) {
        val checkSafe = checkPageSafe(context)
        if (!checkSafe) {
            Tracker.w("showSetFlagDialog error page check not safe").track()
            return
        }
        Tracker.w("展示挑战弹窗")
            .withInt("roomType", roomType)
            .withString("type", type)
            .withString("desc", desc)
            .withInt("coins", coins)
            .track()

        val bundle = Bundle()
        bundle.putLong("startTime", System.currentTimeMillis())
        bundle.putString("targetName", "LiveFlagInfoView")
        bundle.putString("from", "Native")
        bundle.putBoolean("interceptBackPress", false)
        bundle.putInt("viewType", roomType)
        bundle.putString("type", type)
        bundle.putString("name", desc)
        bundle.putInt("coins", coins)

        val dialogFragment = RNDialogFragment.Companion.newInstance("MyReactNativeApp", bundle)
        dialogFragment.setStyle(
            DialogFragment.STYLE_NO_FRAME,
            R.style.FullScreenDialogWithoutAnimation
        )
        // This tag is closed by acceptFlagChallenge, rejectFlagChallenge and closeAll.
        dialogFragment.showGTAllowingStateLoss(
            context.supportFragmentManager,
            "RN_DIALOG_FRAGMENT_SET_FLAG"
        )
    }

    fun closeFlagChallengeResultView(context: FragmentActivity?) {
        closeDialogs(context, "RN_DIALOG_FRAGMENT_FLAG_RESULT")
    }

    /**
     * The result view receives the success state and the challenge and fragment texts unchanged.
     */
    fun showFlagResult(
        context: FragmentActivity,
        success: Boolean,
        challengeText: String,
        fragmentType: String,
        fragmentLevelDesc: String
    ) {
        val checkSafe = checkPageSafe(context)
        if (!checkSafe) {
            Tracker.w("showFlagResult error page check not safe")
                .track()
            return
        }

        val bundle = Bundle()
        bundle.putLong("startTime", System.currentTimeMillis())
        bundle.putString("targetName", "LiveFlagResultView")
        bundle.putString("from", "Native")
        bundle.putBoolean("interceptBackPress", false)
        bundle.putBoolean("success", success)
        bundle.putString("challengeText", challengeText)
        bundle.putString("fragmentType", fragmentType)
        bundle.putString("fragmentLevelDesc", fragmentLevelDesc)

        val dialogFragment = RNDialogFragment.Companion.newInstance("MyReactNativeApp", bundle)
        dialogFragment.setStyle(
            DialogFragment.STYLE_NO_FRAME,
            R.style.FullScreenDialogWithoutAnimation
        )
        // Closed by closeFlagChallengeResultView and closeAll.
        dialogFragment.showGTAllowingStateLoss(
            context.supportFragmentManager,
            "RN_DIALOG_FRAGMENT_FLAG_RESULT"
        )
    }




    /**
     * Set only through init. After destroy it is null, and check-in on accept is then skipped.
     */
    var checkInManager: CheckInManager? = null
    /**
     * True only when the last init saw a liveFlagConfig.
     */
    var isFlagOpen = false

    /** The callers' form of isFlagOpen. */
    @JvmName("flagOpen")
    fun isFlagOpen(): Boolean = isFlagOpen
    /**
     * The string form of the liveFlagConfig type, or empty when it is absent.
     */
    var type: String = ""
    var desc: String = ""
    /**
     * When non-empty, it is sent as an emoji barrage on accept.
     */
    var url: String = ""
    /**
     * Overwrites every field on each call, so a config without liveFlagConfig clears the previous
     * challenge's data.
     */
    fun init(config: PropPackConfig?, checkInManager: CheckInManager) {
        this.isFlagOpen = config?.liveFlagConfig != null
        this.type = config?.liveFlagConfig?.type?.toString() ?: ""
        this.desc = config?.liveFlagConfig?.description ?: ""
        this.url = config?.liveFlagConfig?.url ?: ""
        this.checkInManager = checkInManager
    }

    /**
     * Resets every field to its value before init.
     */
    fun destroy() {
        isFlagOpen = false
        type = ""
        desc = ""
        url = ""
        checkInManager = null
    }

    /**
     * The context must be non-null. closeDialogs tolerates null, but the cast that follows does
     * not.
     */
    fun acceptFlagChallenge(context: FragmentActivity?) {
        closeDialogs(context, "RN_DIALOG_FRAGMENT_SET_FLAG")
        context as FragmentActivity
        // Records the acceptance before the barrage and check-in, in that order.
        ViewModelProviders.of(context).get(LiveRoomInteractiveViewModel::class.java).flagOperate.setupAcceptFlag(true)
        // An empty url skips the barrage.
        if (!TextUtils.isEmpty(url)) {
            ViewModelProviders.of(context).get(FlowChatLiveViewModel::class.java).sendEmojiBarrage(url)
        }
        // Check-in runs only when init has supplied a manager.
        checkInManager?.onCheckIn()
        Tracker.d("接受挑战").track()
    }

    /**
     * The same flow as accept, but it records false and skips the barrage and check-in.
     */
    fun rejectFlagChallenge(context: FragmentActivity?) {
        closeDialogs(context, "RN_DIALOG_FRAGMENT_SET_FLAG")
        context as FragmentActivity
        ViewModelProviders.of(context).get(LiveRoomInteractiveViewModel::class.java).flagOperate.setupAcceptFlag(false)
        Tracker.d("拒绝挑战").track()
    }

    /**
     * Closes all three flag dialog tags; a null context does nothing.
     */
    fun closeAll(context: Context?) {
        context?.let {
            closeDialogs(it, "RN_DIALOG_FRAGMENT_DISMISS_SET_FLAG")
            closeDialogs(it, "RN_DIALOG_FRAGMENT_SET_FLAG")
            closeDialogs(it, "RN_DIALOG_FRAGMENT_FLAG_RESULT")
        }
    }

}
