/*
 * Decides whether to show an advertising banner dialog on the home screen, and which one. As a
 * DialogTask it fetches banners in run() and displays one later in show(). A toggle check,
 * computed once and cached, picks between two flows. The multi-banner flow loads a list and shows
 * the first banner not already shown today for its ad id. The single-banner flow allows one
 * display per day for the local grade. needPending can hold the task back while the user has no
 * interested subjects and a dependency task has not reached state 4.
 */
package com.callaria.superclass.ui.home.dialog

import androidx.fragment.app.FragmentActivity
import com.valdenix.subject.SubjectInterestedManager
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.rock.RockToggleName
import com.callaria.superclass.base.rock.RockUtils
import com.callaria.superclass.base.storage.CommonPrefHelper
import com.callaria.superclass.base.utils.DateTimeUtils
import com.callaria.superclass.common.account.localGradeId
import com.callaria.superclass.common.util.CommonDataUtils
import com.callaria.superclass.dialogtask.DialogTask
import com.callaria.superclass.util.AdvertiseDialogHelper
import java.lang.ref.WeakReference

/**
 * The activity is held only through a weak reference, and runDependOnTask is optional and read
 * only by needPending.
 */
class AdvertiseDialogTask(activity: FragmentActivity, private val runDependOnTask: DialogTask? = null) :
    BaseBannerDialogTask("advertise", 1) {
    private val dialogType = 2
    private val helper by lazy { AdvertiseDialogHelper() }
    /**
     * Lazy, so the toggle is read once per instance and run() and show() always agree on which
     * flow filled the banner data.
     */
    private val rockIsOk: Boolean by lazy {
        checkRockOk()
    }

    private val logTag = "AdvertiseDialogTask"

    private val activityRef = WeakReference(activity)

    init {
        helper.init()
    }

    // Any assigned variant other than "control" enables the multi-banner flow.
    private fun checkRockOk(): Boolean {
        // The "valdenix" app label always takes the multi-banner flow, whatever the toggle says.
        if (IAppContext.get().getAppLabel() == "valdenix") {
            return true
        }
        // A missing toggle, or one that is not allowed, counts as "control"; an allowed toggle
        // with no assignment name yields null, which differs from "control" and so enables the
        // multi-banner flow.
        val realName = RockUtils.getSyncToggle(RockToggleName.AdWindowMore)?.let {
            if (it.isAllow) {
                it.assignment?.name
            } else {
                "control"
            }
        } ?: "control"
        return realName != "control"
    }

    override fun needPending(): Boolean {
        val subjectsEmpty = SubjectInterestedManager.userSubjectList.isEmpty()
        var needPending = false
        if (subjectsEmpty) {
            // Only checked when subjects are empty: the task waits if a dependency exists and its
            // state is anything but 4, and with no dependency it never waits.
            needPending = runDependOnTask != null && runDependOnTask.stateLiveData.value != 4
            MyLogger.d(
                logTag,
                "name = ${runDependOnTask?.name} needPending = $needPending"
            )
        }
        MyLogger.d(
            logTag,
            "result = $needPending "
        )
        return needPending
    }

    override fun release() {

    }

    override suspend fun run() {
        val jsonStringByObject =
            CommonDataUtils.getJsonStringByObject(SubjectInterestedManager.userSubjects)
        MyLogger.d(logTag, "run request banner subjectIds ${jsonStringByObject}")
        MyLogger.d(logTag, "rockIsOk: $rockIsOk")
        if (rockIsOk) {
            loadBannerListNew("APP_DIALOG")
        } else {
            loadFirstBannerNew("APP_DIALOG")
        }
    }

    override fun show(): Boolean {
        MyLogger.d(logTag, "show()")
        val fragmentActivity = activityRef.get() ?: return false
        MyLogger.d(logTag, "banner is null ${getBanner() == null}")
        if (rockIsOk) {
            MyLogger.d(logTag, "rockIsOk: $rockIsOk")
            val bannerS = getBanners()
            bannerS?.let { listB ->
                helper.putList(listB.map { it.adId })
                for (b in listB) {
                    // Each ad id keeps its own last-display time, so one banner shown today does
                    // not block a different banner.
                    if (!DateTimeUtils.isToday(helper.get(b.adId))) {
                        MyLogger.d(logTag, "banner try to show, adId: ${b.adId}")
                        if (showBannerDialog(fragmentActivity, b, dialogType)) {
                            CommonPrefHelper.getInstance(fragmentActivity)
                                .setPopupShowTime(localGradeId)
                            helper.updateTimeByDisplay(b.adId)
                            // Stops at the first banner that actually shows, after recording both
                            // the per-grade popup time and that banner's own display time.
                            return true
                        }
                    } else {
                        MyLogger.d(logTag, "adId: ${b.adId} isToday not show")
                    }
                }
            }
            // The multi-banner flow never falls through to the single-banner path, even when the
            // list is null or every banner was skipped.
            return false
        }
        getBanner()?.let {
            return if (!DateTimeUtils.isToday(
                    CommonPrefHelper.getInstance(fragmentActivity).getPopupShowTime(
                        localGradeId
                    )
                )
            ) {
                MyLogger.d(logTag, "banner try to show")
                // The time is written before the dialog attempt, so a banner without material
                // still uses up today's display.
                CommonPrefHelper.getInstance(fragmentActivity).setPopupShowTime(
                    localGradeId
                )
                showBannerDialog(fragmentActivity, it, dialogType)
            } else {
                MyLogger.d(logTag, "isToday not show")
                false
            }
        }
        // Reached when run() stored no banner, for example because no returned banner matched the
        // slot position.
        return false
    }
}
