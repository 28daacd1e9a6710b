/*
 * Runs as one step of the evaluation handler chain. It hands control on to the next step at once,
 * then fetches the home-page pop data for the current user on a background coroutine. If the data
 * qualifies, it shows one MarketingPop dialog on the current activity. parseDto picks at most one
 * dialog per run, trying the add-teacher prompt before the booking prompt. Each prompt shows at
 * most once a day per user: parseDto writes today's date to the main MMKV store under a key from
 * getPopkey, and hasShownToday reads it back, both taking the day from the timer-sync service.
 */
package com.ixtavan.syrabex.confucianism.ui.evaluation

import android.content.Context
import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import com.alibaba.android.arouter.launcher.ARouter
import com.aliyun.svideo.common.utils.DateTimeUtils
import com.ixtavan.common_library.lifecycle.ActivityLifecycleManager
import com.ixtavan.common_library.mmkv.MMKVManager
import com.ixtavan.common_library.service.ServiceManager
import com.ixtavan.common_library.service.iservice.ITimerCheckAndSyncManager
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.confucianism.R
import com.ixtavan.syrabex.confucianism.bean.AddTeacherBean
import com.ixtavan.syrabex.confucianism.ui.evaluation.dto.HomePopDto
import com.ixtavan.syrabex.confucianism.ui.evaluation.request.EvaluationRepo
import com.ixtavan.syrabex.confucianism.view.MarketingPop
import com.ixtavan.syrabex.course.webview.CommonWebViewActivityJumpHelper
import com.ixtavan.report.VolcReportConstants
import com.ixtavan.user.UserConstants

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 首页弹窗链
 */
class HomeShowPopHandler : AbstractRootHandler.ITask<EvaluationDataWrapper>() {

    private val TAG = "HomeShowPopHandler"

    /**
     * The chain moves on before the pop is requested, so later steps do not wait on the network
     * call; showPop returns as soon as its coroutine is launched.
     */
    override fun onTask(data: EvaluationDataWrapper?, context: Context?) {
        this.doNext(data, context)
        showPop()
    }

    private fun showPop() {
        val handler = CoroutineExceptionHandler { _, throwable ->
            XLog.d(TAG, "showPop -> error = ${throwable.message}")
        }

        // Network and MMKV work run on IO. The handler only logs, so an exception thrown outside
        // the inner try, such as one from parseDto, ends the coroutine with no dialog.
        GlobalScope.launch(Dispatchers.IO + handler) {
            // A failed request is logged and becomes null, which skips the dialog for this run.
            val pop = try {
                EvaluationRepo.getHomePop(UserConstants.userInfo.uid)
            } catch (throwable: Throwable) {
                XLog.e("HomeShowPopHandler", throwable.message ?: "unknown network error")
                null
            }
            if (pop != null) {
                val marketingPop = parseDto(pop)
                marketingPop?.run {
                    // The dialog is shown on the main thread. If the current activity is missing
                    // or is not a FragmentActivity, nothing is shown, although parseDto has
                    // already stored today's date for that pop.
                    withContext(Dispatchers.Main) {
                        (ActivityLifecycleManager.getCurrentActivity() as? FragmentActivity)?.let {
                            val mgr = it.supportFragmentManager
                            this@run.show(mgr, "HomePop")
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the first match in a fixed order: the add-teacher pop if the teacher is not added
     * and that prompt was not shown today, otherwise the booking pop if no course is booked and
     * that prompt was not shown today, otherwise null. For example, isAddTeacher true,
     * isBookCourse false and no date stored for today gives the booking pop.
     */
    private fun parseDto(popDto: HomePopDto): MarketingPop? {
        //弹加好友
        if (!popDto.isAddTeacher && !hasShownToday(ADD_TEACHER_POP)) {
            val timerCheckAndSyncManager =
                ServiceManager.getInstance().getService(
                    ITimerCheckAndSyncManager::class.java,
                    "service_timer_check_and_sync_manager"
                ) as ITimerCheckAndSyncManager
            // Today's date is stored as soon as the pop is chosen, before it is shown, and this
            // blocks a second add-teacher pop on the same day.
            MMKVManager
                .mainMMKV.encode(getPopkey(ADD_TEACHER_POP), DateTimeUtils.getDateTimeFromMillisecondyyyyMMdd(timerCheckAndSyncManager.getCurrentTime()))
            VolcReportConstants.onEvent("yd_homepage_add_friend_prompt_popup_show_prompt_popup")
                .addParam("activity", popDto.courseTableName).report()
            // 首页弹加赠助教
            val addTeacherPop = MarketingPop()
            // A subjectId of 2 selects the English image, and every other value falls back to the
            // Chinese one.
            val resId = if (popDto.subjectId == 2) R.mipmap.img_english_addteacher else R.mipmap.img_chinese_addteacher
            addTeacherPop.arguments = Bundle().apply { putInt("img_res_id", resId) }
            addTeacherPop.actionListener = (object : MarketingPop.ActionListener {
                // Cancel and close report the same event, so reporting cannot tell them apart.
                override fun onCancel() {
                    VolcReportConstants.onEvent("yd_homepage_add_friend_prompt_popup_click_close")
                        .addParam("activity", popDto.courseTableName).report()
                }

                override fun onClose() {
                    VolcReportConstants.onEvent("yd_homepage_add_friend_prompt_popup_click_close")
                        .addParam("activity", popDto.courseTableName).report()
                }

                override fun onClick() {
                    VolcReportConstants.onEvent("yd_homepage_add_friend_prompt_popup_click_add_now")
                        .addParam("activity", popDto.courseTableName).report()
                    // Without teacher info the click is still reported, but nothing opens.
                    popDto.teacherInfo?.let {
                        ARouter.getInstance().build("/ui/AddTeacherActivity")
                            .withParcelable(
                                "add_teacher",
                                AddTeacherBean(
                                    it,
                                    popDto.campStartTime,
                                    popDto.courseTableName,
                                    popDto.isSysEnabled,
                                    false,
                                    popDto.campRecordId
                                )
                            )
                            .navigation()
                    }
                }
            })
            return addTeacherPop
        }
        //弹预约
        else if (!popDto.isBookCourse && !hasShownToday(RESERVATION_POP)) {
            val timerCheckAndSyncManager =
                ServiceManager.getInstance().getService(
                    ITimerCheckAndSyncManager::class.java,
                    "service_timer_check_and_sync_manager"
                ) as ITimerCheckAndSyncManager
            // The booking prompt has the same once-a-day rule, kept under its own key so each
            // prompt has a separate daily limit.
            MMKVManager
                .mainMMKV.encode(getPopkey(RESERVATION_POP), DateTimeUtils.getDateTimeFromMillisecondyyyyMMdd(timerCheckAndSyncManager.getCurrentTime()))
            // 首页弹预约
            VolcReportConstants.onEvent("yd_homepage_book_small_class_prompt_popup_show_prompt_popup")
                .addParam("activity", popDto.courseTableName).report()
            val bookingPop = MarketingPop()
            val resId = if (popDto.subjectId == 2) R.mipmap.img_english_reservation else R.mipmap.img_chinese_reservation
            bookingPop.arguments = Bundle().apply { putInt("img_res_id", resId) }
            bookingPop.actionListener = (object : MarketingPop.ActionListener {
                override fun onCancel() {
                    VolcReportConstants.onEvent("yd_homepage_book_small_class_prompt_popup_click_close")
                        .addParam("activity", popDto.courseTableName).report()
                }

                override fun onClose() {
                    VolcReportConstants.onEvent("yd_homepage_book_small_class_prompt_popup_click_close")
                        .addParam("activity", popDto.courseTableName).report()
                }

                override fun onClick() {
                    VolcReportConstants.onEvent("yd_homepage_book_small_class_prompt_popup_click_book_now")
                        .addParam("activity", popDto.courseTableName).report()
                    // If the URL is blank, the click is still reported but no page opens.
                    if (popDto.reservationUrl.isNotBlank()) {
                        CommonWebViewActivityJumpHelper.jumpReservation(null, popDto.reservationUrl)
                    }
                }
            })
            return bookingPop
        }
        return null
    }

    /**
     * Appends the user's uid to the prefix, so with uid 42 the key is add_teacher_42 and each
     * account on the device keeps its own record.
     */
    private fun getPopkey(pop: String) = pop + UserConstants.userInfo.uid

    private fun hasShownToday(pop: String): Boolean {
        val popDate = MMKVManager
            .mainMMKV.decodeString(getPopkey(pop))
        val timerCheckAndSyncManager =
            ServiceManager.getInstance().getService(
                ITimerCheckAndSyncManager::class.java,
                "service_timer_check_and_sync_manager"
            ) as ITimerCheckAndSyncManager
        // A key that was never written, or one holding any day other than today, does not match,
        // so the prompt counts as not shown.
        return popDate == DateTimeUtils.getDateTimeFromMillisecondyyyyMMdd(timerCheckAndSyncManager.getCurrentTime())
    }

    companion object {

        /**
         * These prefixes build the per-user keys in getPopkey. Changing one leaves the stored
         * dates unread, so that pop could show again the same day.
         */
        private const val ADD_TEACHER_POP = "add_teacher_"

        private const val RESERVATION_POP = "reservation_"
    }
}
