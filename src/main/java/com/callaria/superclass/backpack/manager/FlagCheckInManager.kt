/*
 * Decides whether to show the flag-setting challenge after a check-in, and when. onCheckIn decides
 * right away: it stops if check-in is unsupported or the room type is not 0. A late student gets a
 * toast once per lesson, tracked by a preference flag; anyone else gets the set-flag dialog with
 * their coins. onTeamworkCheckIn waits instead: it observes room-ready or guide-queue-completed
 * LiveData on the activity. The companion callbacks drop their observer on the first true value
 * and then call showFlagDialog.
 */
package com.callaria.superclass.backpack.manager

import android.content.Context

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.baijiahulian.live.ui.flow.business.LiveRoomViewModel
import com.baijiahulian.live.ui.flow.guide.manager.SimpleGuideHelper
import com.callaria.superclass.backpack.FlagDialogManager
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.base.storage.v2.PrefsStorage
import com.callaria.superclass.hubble.LiveReportHelper
import com.callaria.superclass.ui.toast.ToastManager

/**
 * The context is a nullable var so destroy can release it. onCheckIn casts it to FragmentActivity,
 * so it must be one and must still be set; onTeamworkCheckIn uses its own context parameter
 * instead.
 */
class FlagCheckInManager(private var context: Context?) {
    fun onCheckIn(
        isSupportCheckIn: Boolean,
        isLate: Boolean,
        coins: Long,
        clazzLessonNumber: String
    ) {
        Tracker.d("CheckInManager", "onCheckIn").track()
        if (!isSupportCheckIn) {
            Tracker.d("暂无签到流程").track()
            return
        }
        // The LiveRoomViewModel is scoped to the activity, so this reads the same room parameters
        // that other code on that activity sees.
        val roomParam =
            ViewModelProviders.of(context as FragmentActivity)[LiveRoomViewModel::class.java].roomParam
        val roomType = roomParam?.roomType
        // Only roomType 0 continues. A null room type or any other value, such as 2, is logged and
        // ends the call.
        if (roomType == null || roomType != 0) {
            Tracker.d("挑战弹窗，非三分屏，暂不支持 ,roomType=$roomType").track()
            return
        }
        if (isLate) {
            val shareStorage = PrefsStorage(
                context?.applicationContext!!,
                "interaction_manager_prefs"
            )
            // The key is per lesson. For lesson "L100" it becomes
            // "isShowedSetFlagLateDialog_L100", so the late toast appears at most once per lesson
            // on this device's storage.
            val key = "isShowedSetFlagLateDialog_$clazzLessonNumber"
            if (shareStorage.getBoolean(key, false)) {
                Tracker.d("学生端错过挑战，已经展示过了").track()
                return
            }
            // The flag is stored before the toast is shown, so the toast is not repeated even if
            // showing it fails.
            shareStorage.putBoolean(key, true)
            Tracker.d("学生端错过挑战-曝光")
                .withMap(LiveReportHelper.generateCommonParams())
                .track("16265912884422656")
            ToastManager.getInstance()
                .showToastCenter(
                    context, "错过挑战啦~\n" +
                            "下次记得早点来哦"
                )
            return
        }
        // On the on-time path the dialog opens with mode 0 and the coin count. toInt keeps only
        // the low 32 bits, so coin values beyond the Int range wrap.
        FlagDialogManager.showSetFlagDialog(
            context as FragmentActivity,
            0,
            FlagDialogManager.type,
            FlagDialogManager.desc,
            coins.toInt()
        )
    }

    /**
     * 大班小组课签到后的回调：
     * 新手引导已展示过时等待直播间就绪，否则等待引导队列完成，之后再处理挑战弹窗
     */
    fun onTeamworkCheckIn(
        context: Context,
        isLate: Boolean,
        isCheckIn: Boolean,
        clazzLessonNumber: String
    ) {
        Tracker.d("大班小组课签到后的回调")
            .withBoolean("isLate", isLate)
            .withBoolean("isCheckIn", isCheckIn)
            .track()
        (context as? FragmentActivity)?.let {
            val classRoomViewModel = ViewModelProviders.of(it).get(LiveRoomViewModel::class.java)
            if (SimpleGuideHelper.isGuideShown(context)) {
                Tracker.d("挑战-新手引导已展示过").track()
                // The observer is declared lateinit so the lambda can pass its own instance to
                // onRoomReady, which removes it.
                lateinit var roomReadyObserver: Observer<Boolean>
                roomReadyObserver = Observer { completed ->
                    onRoomReady(
                        classRoomViewModel,
                        roomReadyObserver,
                        this@FlagCheckInManager,
                        it,
                        isLate,
                        isCheckIn,
                        clazzLessonNumber,
                        completed
                    )
                }
                // The activity is the lifecycle owner, so the observer is also dropped when the
                // activity is destroyed, even if the room never reports ready.
                classRoomViewModel.mRoomReadyLiveData.observe(it, roomReadyObserver)
            } else {
                Tracker.d("挑战-未展示过新手引导").track()
                lateinit var guideCompletedObserver: Observer<Boolean>
                guideCompletedObserver = Observer { completed ->
                    onGuideCompleted(
                        isLate,
                        isCheckIn,
                        classRoomViewModel,
                        guideCompletedObserver,
                        this@FlagCheckInManager,
                        it,
                        clazzLessonNumber,
                        completed
                    )
                }
                classRoomViewModel.guideQueueCompletedLiveData.observe(
                    it,
                    guideCompletedObserver
                )
            }
        }
    }

    private fun showFlagDialog(
        context: FragmentActivity,
        isLate: Boolean,
        isCheckIn: Boolean,
        clazzLessonNumber: String
    ) {
        // isLate=true with isCheckIn=false shows the late dialog. isCheckIn=true shows nothing,
        // whatever isLate is. Only isLate=false with isCheckIn=false reaches the set-flag dialog,
        // with mode 1 and 0 coins.
        if (isLate && !isCheckIn) {
            Tracker.d("CheckInManager", "showSetFlagLateDialog，错过签到")
                .track()
            FlagDialogManager.showSetFlagLateDialog(context, clazzLessonNumber)
            return
        }
        if (isCheckIn) {
            Tracker.d("CheckInManager", "showSetFlagLateDialog，已签过到")
                .track()
            return
        }
        FlagDialogManager.showSetFlagDialog(
            context, 1, FlagDialogManager.type,
            FlagDialogManager.desc, 0
        )
    }

    fun destroy() {
        context = null
    }

    companion object {
        /**
         * Both callbacks get the manager and their own observer as arguments. A false value is
         * only logged, and observation continues until a true value arrives.
         */
        private fun onRoomReady(
            classRoomViewModel: LiveRoomViewModel,
            roomReadyObserver: Observer<Boolean>,
            manager: FlagCheckInManager,
            activity: FragmentActivity,
            isLate: Boolean,
            isCheckIn: Boolean,
            clazzLessonNumber: String,
            completed: Boolean
        ) {
            Tracker.d("挑战-roomReady:$completed").track()
            if (completed) {
                // The observer is removed before the dialog is shown, so a later true emission
                // cannot open a second dialog.
                classRoomViewModel.mRoomReadyLiveData.removeObserver(roomReadyObserver)
                manager.showFlagDialog(activity, isLate, isCheckIn, clazzLessonNumber)
            }
        }

        private fun onGuideCompleted(
            isLate: Boolean, isCheckIn: Boolean,
            classRoomViewModel: LiveRoomViewModel, guideCompletedObserver: Observer<Boolean>,
            manager: FlagCheckInManager, activity: FragmentActivity,
            clazzLessonNumber: String, completed: Boolean
        ) {
            Tracker.d("挑战- 引导完成: completed=$completed，isLate=$isLate,isCheckIn=$isCheckIn")
                .track()
            if (completed) {
                classRoomViewModel.guideQueueCompletedLiveData.removeObserver(guideCompletedObserver)
                manager.showFlagDialog(
                    activity,
                    isLate,
                    isCheckIn,
                    clazzLessonNumber
                )
            }
        }
    }
}
