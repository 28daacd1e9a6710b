/*
 * Helpers for selling a course through a live stream. createAdData rebuilds an InEndLiveAdData
 * from string intent extras, and the other functions send such data onward: jumpToCourseDetailPage
 * adds its source to a course URL and routes there, navigationToLiveSaleActivity opens the sale
 * screen through ARouter, and toParam packs it into LiveExtraParams. The dialog functions need a
 * FragmentActivity and report the user's choice through callbacks, not return values. Intent keys
 * come from LiveSaleParam.kt, so senders and readers must share those names.
 */
package com.callaria.superclass.common.logic

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.callaria.superclass.ad.api.model.InEndLiveAdData
import com.callaria.superclass.common.account.localGradeId
import com.callaria.superclass.common.banner.utils.BannerUtils
import com.callaria.superclass.common.image.utils.DateUtils
import com.callaria.superclass.common.util.CommonDataUtils
import com.callaria.superclass.common.util.convertToInt
import com.callaria.superclass.common.utils.CourseDateUtil
import com.callaria.superclass.gtui.widget.dialog.GTUIDialog
import com.callaria.superclass.gtui.widget.toast.GTUIToastManager
import com.callaria.superclass.router.Router
import com.callaria.superclass.ui.toast.ToastManager
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Gives 今天 or 明天 plus hour and minute for today or tomorrow by the device clock; any other day,
 * past ones too, uses the full pattern, e.g. 5 March 19:30 becomes "03月05日19:30".
 */
private fun formatLiveTime(timeMillis: Long): String {
    val timeCalendar = Calendar.getInstance().apply { this.timeInMillis = timeMillis }
    val liveAtCalendar =
        Calendar.getInstance().apply {
            this.timeInMillis = timeMillis
        }
    val nowCalendar = Calendar.getInstance().apply { this.time = Date() }
    return if (DateUtils.sameDay(liveAtCalendar, nowCalendar)) {
        "今天" + CourseDateUtil.formatForHourAndMinute(timeMillis)
    } else if (DateUtils.tomorrow(liveAtCalendar, nowCalendar)) {
        "明天" + CourseDateUtil.formatForHourAndMinute(timeMillis)
    } else {
        SimpleDateFormat("MM月dd日HH:mm", Locale.getDefault()).format(timeCalendar.time)
    }
}

/**
 * Any text toLong rejects, such as "", "abc", "1.5" or a number beyond Long range, yields 0; "12"
 * yields 12.
 */
private fun String.parseLongOrZero() = runCatching { this.toLong() }.getOrDefault(0L)

/**
 * Each missing extra becomes "", so a bare intent gives id and startTime 0 and hands "" to
 * convertToInt with -1 as its default for the four Int fields.
 */
fun createAdData(intent: Intent): InEndLiveAdData {
    val liveIdStr = intent.getStringExtra(LIVE_ID) ?: ""
    val liveTheme = intent.getStringExtra(LIVE_THEME) ?: ""
    val anchorName = intent.getStringExtra(ANCHOR_NAME) ?: ""
    val startTimeStr = intent.getStringExtra(START_TIME) ?: ""
    val source = intent.getStringExtra(SOURCE) ?: ""
    val roomId = intent.getStringExtra(ROOM_ID) ?: ""
    val playTypeStr = intent.getStringExtra(PLAY_TYPE) ?: ""
    val playStatusStr = intent.getStringExtra(PLAY_STATUS) ?: ""
    val cardTypeStr = intent.getStringExtra(CARD_TYPE) ?: ""
    val contentStr = intent.getStringExtra(CONTENT) ?: ""
    return InEndLiveAdData(
        id = liveIdStr.parseLongOrZero(),
        roomId = roomId,
        source = source,
        startTime = startTimeStr.parseLongOrZero(),
        streamer = anchorName,
        subject = liveTheme,
        playType = playTypeStr.convertToInt(-1),
        playStatus = playStatusStr.convertToInt(-1),
        cardType = cardTypeStr.convertToInt(-1),
        content = contentStr.convertToInt(-1)
    )
}

fun jumpToCourseDetailPage(context: Context, courseDetailUrl: String?, inEndLiveAdData: InEndLiveAdData?) {
    val source = inEndLiveAdData?.source ?: ""
    // A null or empty URL only shows a toast; nothing is navigated.
    if (courseDetailUrl.isNullOrEmpty()) {
        ToastManager.getInstance().showToast(context, "哎呀，跳转异常，请稍后～")
        return
    }
    var url = courseDetailUrl ?: ""
    when {
        // HTTP links get source appended with "&", or with "?" when they have no query yet; a
        // link already holding "&source=" is left as is.
        url.startsWith("http") -> {
            if (!url.contains("&source=") && source.isNotEmpty()) {
                url += (if (url.contains("?")) "&" else "?") + "source=$source"
            }
        }
        // Non-HTTP links get the source parameter set through replaceUriParameter; an empty source
        // leaves either kind of link unchanged.
        source.isNotEmpty() ->
            url = CommonDataUtils.replaceUriParameter(url, SOURCE, source)
    }
    // Both link kinds pass through BannerUtils.getSchemaByH5, and its result is what Router opens.
    val schemaUrl = BannerUtils.getSchemaByH5(url)
    Router.navigation(context, schemaUrl)
}

/**
 * gradeId defaults to localGradeId as text. Extras go under the LiveSaleParam keys, which the
 * target activity must read, and navigation starts from this Context.
 */
fun Context.navigationToLiveSaleActivity(
    inEndLiveAdData: InEndLiveAdData?,
    gradeId: String? = localGradeId
    .toString(),
    coverUrl: String? = "",
    gtAdsoltId: String? = "",
    gtAdsoltName: String? = "",
    pageSource: String?
) {
    ARouter.getInstance()
        .build("/course/ui/activity/LiveSellCourseActivity")
        ?.apply {
            withParcelable(LIVE_DATA, inEndLiveAdData)
            withString(PAGE_SOURCE, pageSource)
            withString(GRADE_ID, gradeId)
            withString(COVER_URL, coverUrl)
            withString(GT_ADSOLT_ID, gtAdsoltId)
            withString(GT_ADSOLT_NAME, gtAdsoltName)
        }
    ?.navigation(this)
}

/**
 * Returns null and shows nothing unless context is a FragmentActivity. The callback gets (true,
 * false) for SMS, (true, true) for enabling notifications and (false, false) from the close icon;
 * only the SMS button toasts.
 */
fun showLiveRemindDialog(context: Context, clickAction: ((isPush: Boolean, isSms: Boolean) -> Unit)): GTUIDialog? =
    (context as? FragmentActivity)?.run {
        GTUIDialog
            .showDoubleAction(
                manager = supportFragmentManager,
                title = "直播提醒通知",
                message = "开启消息通知后，开播时将会使用APP消息及时通知您",
                leftText = "短信通知",
                onLeftClick = { dialog ->
                    GTUIToastManager.showToast("预约成功，开播时将会用短信通知您")
                    clickAction.invoke(true, false)
                    dialog.dismiss()
                },
                rightText = "立即开启",
                onRightClick = { dialog ->
                    clickAction.invoke(true, true)
                    dialog.dismiss()
                },
                displayCloseIcon = true
            ).apply {
                // Each button handler and the close icon below dismiss the dialog themselves after
                // calling clickAction.
                setCanClickButtonDismiss(false)
                setCloseIconClick {
                    clickAction.invoke(false, false)
                    it.dismiss()
                }
            }
    }

/**
 * Left reports false and right reports true; each button dismisses the dialog itself.
 */
fun showCancelReservationDialog(context: Context, cancelAction: (isReservation: Boolean) -> Unit) {
    (context as? FragmentActivity)?.run {
        // Shows nothing, and cancelAction never runs, when context is not a FragmentActivity.
        GTUIDialog
            .showDoubleAction(
                manager = supportFragmentManager,
                title = "取消预约",
                message = "取消预约后系统将不会在直播前对您进行提醒",
                leftText = "暂不取消",
                onLeftClick = { dialog ->
                    cancelAction.invoke(false)
                    dialog.dismiss()
                },
                rightText = "取消预约",
                onRightClick = { dialog ->
                    cancelAction.invoke(true)
                    dialog.dismiss()
                }
            ).setCanClickButtonDismiss(false)
    }
}

/**
 * One-button notice with an empty click handler and no close icon; a context that is not a
 * FragmentActivity shows nothing.
 */
fun showReservationSuccessfulDialog(context: Context, liveTitle: String?) {
    (context as? FragmentActivity)?.run {
        GTUIDialog
            .showSingleAction(
                manager = supportFragmentManager,
                title = "预约成功",
                message = "您已成功预约了直播“${liveTitle}”，直播通知将会以APP消息的方式提醒您",
                rightText = "我知道了",
                displayCloseIcon = false,
                onRightClick = { }
            )
    }
}

/**
 * Null arguments become "", isPush defaults to false, gradeId fills the grade field and the
 * receiver becomes inEndLiveAdData.
 */
fun InEndLiveAdData.toParam(adsortId: String?, gradeId: String?, gtAdsoltName: String?, coverUrl: String?, isPush: Boolean = false) =
        LiveExtraParams(adsortId ?: "", gradeId ?: "", gtAdsoltName ?: "", coverUrl ?: "", isPush, this)
