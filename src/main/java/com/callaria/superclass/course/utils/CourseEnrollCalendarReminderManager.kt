/*
 * Adds a class's lesson schedule to the device calendar as events with pop-up reminders. Callers
 * store the class and order numbers with setCalendarReminderAfterWechatReturn, then call
 * tryAddCourseCalendarRemind. That method fetches lesson data from the course API, checks calendar
 * permissions, and either writes events at once or, at most once a week, shows a dialog that leads
 * to a runtime permission request. Writing finds or creates a local calendar tied to the package
 * name, deletes events matching each lesson, then inserts each event and its reminder. The
 * singleton keeps flags that callers read through the three query methods, plus a one-shot
 * onFinish callback that the flow's end points invoke and clear.
 */
package com.callaria.superclass.course.utils

import android.Manifest
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.provider.CalendarContract
import androidx.fragment.app.FragmentActivity
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.permission.IPermissionRequestCallBack
import com.callaria.superclass.base.permission.PermissionsEntity
import com.callaria.superclass.base.permission.RuntimePermissionManager
import com.callaria.superclass.base.permission.RuntimePermissionUtils
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.base.storage.v2.Storage
import com.callaria.superclass.course.R
import com.callaria.superclass.course.api.CourseApiService
import com.callaria.superclass.course.data.CourseCalendarRemindData
import com.callaria.superclass.gtui.widget.dialog.GTUIDialog
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.network.retrofit.observer.BaseObserver
import io.reactivex.schedulers.Schedulers
import java.util.TimeZone

/**
 * As an object, every flag, id and the callback is process-wide, so a second flow started before
 * the first ends replaces onFinish and reads the same clazzNumber and orderNumber.
 */
object CourseEnrollCalendarReminderManager {

    /**
     * The same type is used to look up, create and address the calendar, so checkCalendarAccount
     * and addCalendarAccount must agree on it.
     */
    private const val accountType = CalendarContract.ACCOUNT_TYPE_LOCAL
    private val calendarNameSuffix = "_course_enroll_calendar"
    /**
     * Keeps only the low 16 bits of the object's hash code, giving 0..65535; for example a hash of
     * 0x12345678 gives 0x5678.
     */
    private val requestCode = hashCode() and 0xFFFF

    /**
     * Set by setCalendarReminderAfterWechatReturn and cleared when a flow ends, so a caller can
     * tell whether a return still owes a reminder attempt.
     */
    private var needAddRemind = false
    private var requestingPermission = false
    private var permissionRequestFailed = false
    /**
     * Sent to the API by fetchCourseCalendarEventData; empty by default, and kept after a flow
     * ends until the next setCalendarReminderAfterWechatReturn.
     */
    private var clazzNumber: String = ""
    private var orderNumber: String = ""

    /**
     * 添加日历提醒流程结束时的回调
     */
    private var onFinish: (() -> Unit)? = null

    /**
     * 是否需要在从应用内返回时，尝试添加日历提醒
     */
    fun needAddCalendarRemind(): Boolean = needAddRemind

    /**
     * 权限是否授权失败
     */
    fun permissionRequestFailure(): Boolean = permissionRequestFailed

    /**
     * 是否正在走权限授权的流程
     */
    fun permissionRequesting(): Boolean = requestingPermission

    /**
     * 从微信返回后需要添加日历提醒时，记录班级号与订单号
     */
    fun setCalendarReminderAfterWechatReturn(clazzNumber: String = "", orderNumber: String = "") {
        needAddRemind = true
        this.clazzNumber = clazzNumber
        this.orderNumber = orderNumber
    }

    /**
     * 拉取课表数据：已授权日历权限时直接添加到系统日历，否则弹窗申请日历权限
     */
    fun tryAddCourseCalendarRemind(context: Context, onFinish: (() -> Unit)? = null) {
        // Stored before the fetch so that each exit path (empty data, API failure, throttled or
        // declined dialog, permission result or finished write) can invoke it once and then null
        // it.
        this.onFinish = onFinish
        fetchCourseCalendarEventData { data ->
            val clazzNumber = data?.clazzNumber ?: ""
            val clazzName = data?.clazzName ?: ""
            // The trigger is tracked even when data is null, with empty strings for both fields.
            trackCalendarReminderTriggered(clazzNumber, clazzName)

            // With no lessons the flow finishes before any permission check, so no dialog is shown
            // for an empty schedule.
            if (data == null || data.lessonList.isNullOrEmpty()) {
                this.onFinish?.invoke()
                this.onFinish = null
                Tracker.d("CourseEnrollCalendarReminderManager.tryAddCourseCalendarEvent(): data = null || data.lessonList is empty")
                return@fetchCourseCalendarEventData
            }
            // Both are needed: read for the account lookup and the duplicate query, write for the
            // inserts and deletes.
            if (RuntimePermissionUtils.isPermissionsGranted(
                    context,
                    arrayOf(
                        // 写权限
                        Manifest.permission.WRITE_CALENDAR,
                        // 读权限
                        Manifest.permission.READ_CALENDAR
                    )
                ) // 日历权限
            ) {
                addCalendarRemind(context, data)
            } else {
                requestAuthAndAddCalendarRemind(context, data)
            }
        }
    }

    /**
     * 系统日历：添加/同步课程表日历事件
     */
    private fun addCalendarRemind(context: Context, data: CourseCalendarRemindData) {
        // 查找日历账户，不存在时创建
        checkCalendarAccount(context).let { accountId ->
            var actualAccountId = accountId
            // -1 means no calendar exists for this package; creating one may itself fall back to
            // the first existing calendar or yield -1.
            if (accountId < 0) {
                actualAccountId = addCalendarAccount(context)
                if (actualAccountId < 0) {
                    Tracker.w("CourseEnrollCalendarReminderManager.addCalendarRemind(): add calendar account failed.")
                }
            }
            // 系统日历账户添加成功，准备插入日历事件
            if (actualAccountId >= 0) {
                // App日历去重由系统日历和 App 自己的去重共同保证
                data.lessonList.forEach { lesson ->
                    // 预处理：只查询日历事件是否已存在，不插入
                    addCalendarEvent(
                        context = context,
                        title = lesson.title,
                        courseTimeStamp = lesson.remark,
                        startTime = lesson.startTimeStamp.toLong(),
                        endTime = lesson.endTimeStamp.toLong(),
                        previousDate = lesson.remindMinuteOffset,
                        calendarId = actualAccountId,
                        isPreprocess = true
                    )
                }
                // Deletes events matching a lesson on all six stored fields, so running the flow
                // again for unchanged lessons replaces their events instead of leaving copies.
                data.lessonList.forEach { lesson ->
                    // 添加前预处理，原理：往系统日历中移除该课表
                    removeCalendarEvent(
                        context = context,
                        title = lesson.title,
                        courseTimeStamp = lesson.remark,
                        startTime = lesson.startTimeStamp.toLong(),
                        endTime = lesson.endTimeStamp.toLong(),
                        accountId = actualAccountId
                    )
                }
            }
            // 系统日历账户添加成功，准备插入日历事件
            if (actualAccountId >= 0) {
                // App日历去重由系统日历和 App 自己的去重共同保证
                var inserted = true
                // Example: if a lesson's title changed since the last run, the removal pass finds
                // no full match, the old event with the same description stays, addCalendarEvent
                // returns false, and inserted becomes false.
                data.lessonList.forEach { lesson ->
                    // 添加日历事件与提醒
                    if (!addCalendarEvent(
                            context = context,
                            title = lesson.title,
                            courseTimeStamp = lesson.remark,
                            startTime = lesson.startTimeStamp.toLong(),
                            endTime = lesson.endTimeStamp.toLong(),
                            previousDate = lesson.remindMinuteOffset,
                            calendarId = actualAccountId
                        )
                    ) {
                        inserted = false
                    }
                }
                // Tracked only when every lesson was newly inserted; a single duplicate or failed
                // insert suppresses it.
                if (inserted) trackCalendarReminderInsertSuccess(data.clazzNumber, data.clazzName)
            }
        }
        // Reached whether or not a calendar was found or events were inserted, so the caller is
        // released and no further attempt is owed.
        this.onFinish?.invoke()
        this.onFinish = null
        this.needAddRemind = false
    }

    /**
     * Returns the _ID of the calendar whose account name is the package name and whose account
     * type is local, or -1 when the query gives no row or no cursor.
     */
    private fun checkCalendarAccount(context: Context): Long {
        val accountName = context.packageName
        val selection =
            "${CalendarContract.Calendars.ACCOUNT_NAME} = ? AND ${CalendarContract.Calendars.ACCOUNT_TYPE} = ?"
        val selectionArgs = arrayOf<String>(accountName, accountType)
        context.contentResolver.query(
            CalendarContract.Calendars.CONTENT_URI,
            null,
            selection,
            selectionArgs,
            null
        ).use { cursor ->
            return if (cursor != null) {
                // If several calendars match, only the first row is used.
                if (cursor.moveToFirst()) {
                    cursor.getLong(cursor.getColumnIndexOrThrow(CalendarContract.Calendars._ID))
                } else {
                    Tracker.w("CourseEnrollCalendarReminderManager.checkCalendarAccountByNameAndType(): cursor is empty")
                    -1
                }
            } else {
                Tracker.w("CourseEnrollCalendarReminderManager.checkCalendarAccountByNameAndType(): cursor = null")
                -1
            }
        }
    }

    /**
     * Creates the app's local calendar and returns its id, or -1 when the insert returns null. If
     * the insert throws, it returns the id of the first calendar on the device instead.
     */
    private fun addCalendarAccount(context: Context): Long {
        val appName = IAppContext.get().getAppLabel()
        val account = "$appName$calendarNameSuffix"
        val packageName = context.packageName
        val accountName =
            context.getString(R.string.calendar_account_name, context.getString(R.string.app_name))
        val timeZone = TimeZone.getDefault()
        val calendarUri = CalendarContract.Calendars.CONTENT_URI
        val values = ContentValues().apply {
            put(CalendarContract.Calendars.NAME, account)
            put(CalendarContract.Calendars.ACCOUNT_NAME, packageName)
            put(CalendarContract.Calendars.ACCOUNT_TYPE, accountType)
            put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, accountName)
            put(CalendarContract.Calendars.VISIBLE, 1)
            put(
                CalendarContract.Calendars.CALENDAR_COLOR,
                context.resources.getColor(R.color.gtui_color_brand_500)
            )
            // Root access level gives the calendar full access, so events can be written into it.
            put(
                CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL,
                CalendarContract.Calendars.CAL_ACCESS_ROOT
            )
            put(CalendarContract.Calendars.SYNC_EVENTS, 0)
            put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.id) // 设置时区
            put(CalendarContract.Calendars.OWNER_ACCOUNT, packageName)
        }
        try {
            // Inserting a calendar goes through the URI as a sync adapter, with the account name
            // and type repeated as query parameters that match the row values.
            val uri = calendarUri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, packageName)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, accountType)
                .build()
            val uriRes = context.contentResolver.insert(uri, values)
            // A null result returns -1 here; only an exception reaches the fallback below.
            return if (uriRes == null) {
                -1
            } else {
                ContentUris.parseId(uriRes)
            }
        } catch (e: Exception) {
            Tracker.w("Failed to add custom calendar account: ${e.message}")
        }
        // 创建失败时退回到系统中已有的第一个日历账户
        return getDefaultCalendarAccountId(context)
    }

    /**
     * 通过添加课程表事件到系统日历，App 自带课程表
     *
     */
    private fun addCalendarEvent(
        context: Context?,
        title: String,
        courseTimeStamp: String,
        startTime: Long,
        endTime: Long,
        previousDate: Int,
        calendarId: Long,
        isPreprocess: Boolean = false,
    ): Boolean {
        if (context == null) {
            Tracker.w("CourseEnrollCalendarReminderManager.addCalendarEvent(): context is null")
            return false
        }
        // App 去重和系统去重
        val selection =
            "${CalendarContract.Events.DESCRIPTION} = ? AND ${CalendarContract.Events.CALENDAR_ID} = ?"
        // The duplicate key is the description, which holds the lesson's remark, within one
        // calendar; title and times are not compared.
        val selectionArgs =
            arrayOf(courseTimeStamp, calendarId.toString())
        val cursor = context.contentResolver.query(
            CalendarContract.Events.CONTENT_URI, null, selection, selectionArgs, null
        )
        // A match returns false, so in the insert pass a surviving event counts against the
        // success tracking.
        if (cursor != null && cursor.moveToFirst()) {
            // 如果在系统已经查找到了日历事件在日历上，去重处理
            cursor.close()
            return false
        }
        cursor?.close()
        val event = ContentValues().apply {
            put(CalendarContract.Events.TITLE, title) // 标题
            put(CalendarContract.Events.DESCRIPTION, courseTimeStamp) // 描述
            put(CalendarContract.Events.CALENDAR_ID, calendarId) // 日历账户ID
            // Multiplied by 1000 because DTSTART and DTEND hold epoch milliseconds; 1700000000
            // becomes 1700000000000.
            put(CalendarContract.Events.DTSTART, startTime * 1000) // 开始时间
            put(CalendarContract.Events.DTEND, endTime * 1000) // 结束时间
            put(CalendarContract.Events.HAS_ALARM, 1) // 1: 提醒
            // The zone id is stored. removeCalendarEvent matches on this
            // same string.
            put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
        }
        // In preprocess mode only the lookup runs, and true then means no event with this
        // description exists in the calendar.
        if (!isPreprocess) {
            // 插入日历事件
            val insertUri = context.contentResolver.insert(CalendarContract.Events.CONTENT_URI, event)
            // Without an event id no reminder can be attached, so the lesson counts as failed.
            if (insertUri == null) {
                return false
            }
            val reminder = ContentValues().apply {
                put(
                    CalendarContract.Reminders.EVENT_ID,
                    ContentUris.parseId(insertUri)
                ) // 事件ID
                // For example, 15 gives a pop-up 15 minutes before DTSTART.
                put(CalendarContract.Reminders.MINUTES, previousDate) // 提前多少分钟
                put(
                    CalendarContract.Reminders.METHOD,
                    CalendarContract.Reminders.METHOD_ALERT
                ) // 弹窗提醒 METHOD_ALERT为弹窗，METHOD_EMAIL为邮件
            }
            // 插入提醒
            context.contentResolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder)
                ?: return false
        }
        return true
    }

    /**
     * 通过移除课程表事件到系统日历，App 自带课程表
     */
    private fun removeCalendarEvent(
        context: Context?,
        title: String,
        courseTimeStamp: String,
        startTime: Long,
        endTime: Long,
        accountId: Long
    ) {
        if (context == null) {
            Tracker.w("CourseEnrollCalendarReminderManager.removeCalendarEvent(): context is null")
            return
        }
        // 按描述、日历ID、标题、起止时间和时区匹配要移除的事件
        val selection =
            "${CalendarContract.Events.DESCRIPTION} = ? AND\n" +
                    "${CalendarContract.Events.CALENDAR_ID} = ? AND\n" +
                    "${CalendarContract.Events.TITLE} = ? AND\n" +
                    "${CalendarContract.Events.DTSTART} = ? AND\n" +
                    "${CalendarContract.Events.DTEND} = ? AND\n" +
                    "${CalendarContract.Events.EVENT_TIMEZONE} = ?"
        // These values must be built exactly as addCalendarEvent stores them, with times times
        // 1000 and the time zone id. Otherwise the delete matches nothing.
        val selectionArgs =
            arrayOf(
                courseTimeStamp,
                accountId.toString(),
                title,
                (startTime * 1000).toString(),
                (endTime * 1000).toString(),
                TimeZone.getDefault().id
            )
        context.contentResolver.delete(CalendarContract.Events.CONTENT_URI, selection, selectionArgs)
        // Events stored before the zone id was written hold the zone's display name instead.
        selectionArgs[5] = TimeZone.getDefault().displayName
        // Both deletes always run; the second reuses the array with only index 5 changed, and
        // removes nothing when no event holds the display name.
        context.contentResolver.delete(CalendarContract.Events.CONTENT_URI, selection, selectionArgs)
    }

    /**
     * 申请日历权限
     */
    private fun requestAuthAndAddCalendarRemind(context: Context, data: CourseCalendarRemindData) {
        // The check stores the current time only when it passes, so the dialog appears at most
        // once per seven days; a throttled call clears needAddRemind and finishes.
        if (isCalledWithinWeek("requestAuthAndAddCalendarRemind")) {
            Tracker.d("CalendarRemind", "方法在一周之内已调用过，直接返回")
            needAddRemind = false
            this.onFinish?.invoke()
            this.onFinish = null
            return
        }
        // Only a FragmentActivity can host the dialog; for any other context the method ends here
        // with requestingPermission true and onFinish not invoked.
        requestingPermission = true
        if (context is FragmentActivity) {
            trackCalendarReminderPopupExposure(data.clazzNumber, data.clazzName)
            // 弹窗发起添加
            GTUIDialog.showDoubleAction(
                context.supportFragmentManager,
                context.resources.getString(R.string.calendar_remind_popup_title),
                context.resources.getString(R.string.calendar_remind_popup_content),
                null,
                context.resources.getString(R.string.calendar_remind_popup_left_btn),
                {
                    // The left button declines: it tracks the click, finishes the caller and
                    // clears both flags without asking for permission.
                    trackCalendarReminderPopupBtnClick(
                        clazzNumber = data.clazzNumber,
                        courseName = data.clazzName,
                        btnName = context.resources.getString(R.string.calendar_remind_popup_left_btn)
                    )
                    onFinish?.invoke()
                    onFinish = null
                    requestingPermission = false
                    needAddRemind = false
                },
                context.resources.getString(R.string.calendar_remind_popup_right_btn),
                {
                    trackCalendarReminderPopupBtnClick(
                        clazzNumber = data.clazzNumber,
                        courseName = data.clazzName,
                        btnName = context.resources.getString(R.string.calendar_remind_popup_right_btn)
                    )
                    // The right button starts the runtime request for both calendar permissions,
                    // using the masked requestCode from the top of the object.
                    RuntimePermissionManager.requestPermission(
                        PermissionsEntity
                            .PermissionBuild(
                                arrayOf(
                                    Manifest.permission.WRITE_CALENDAR, // 写权限
                                    Manifest.permission.READ_CALENDAR // 读权限
                                ),
                                requestCode
                            ) // 日历权限
                            .necessary(true)
                            .title("日历权限")
                            .addRequestCallBack(object : IPermissionRequestCallBack {
                                // Success writes the events, which also invokes onFinish and
                                // clears needAddRemind, and then clears requestingPermission.
                                override fun onPermissionGainedSuccess(requestCode: Int) {
                                    addCalendarRemind(context, data)
                                    requestingPermission = false
                                }

                                // Failure finishes the caller and sets permissionRequestFailed,
                                // which stays set until
                                // tryAddCourseCalendarRemindWithoutPermissionRequest resets it;
                                // requestingPermission is not changed here.
                                override fun onPermissionGainedFailed(requestCode: Int) {
                                    onFinish?.invoke()
                                    onFinish = null
                                    permissionRequestFailed = true
                                }
                            })
                            .build(),
                        context
                    )
                }
            )
        }
    }

    /**
     * Returns true when the time stored under methodKey is less than 604,800,000 ms ago, and
     * otherwise stores now and returns false. With nothing stored, the default 0 makes the first
     * call return false. Example: stored on day 0, a call on day 3 returns true without updating,
     * and a call on day 8 stores day 8 and returns false.
     */
    private fun isCalledWithinWeek(methodKey: String): Boolean {
        val lastCalledTime = Storage.commonPrefs.getLong(methodKey, 0L)
        val currentTime = System.currentTimeMillis()
        val oneWeekMillis = 7 * 24 * 60 * 60 * 1000L

        return if (currentTime - lastCalledTime < oneWeekMillis) {
            true
        } else {
            Storage.commonPrefs.putLong(methodKey, currentTime)
            false
        }
    }

    /**
     * Takes the first calendar the provider returns, of any account, since no selection or sort
     * order is given. It returns -1 when the cursor is null or empty, or when it lacks the _ID
     * column.
     */
    private fun getDefaultCalendarAccountId(context: Context): Long {
        val projection = arrayOf(
            CalendarContract.Calendars._ID,
            CalendarContract.Calendars.ACCOUNT_NAME
        )

        val cursor = context.contentResolver.query(
            CalendarContract.Calendars.CONTENT_URI,
            projection,
            null,
            null,
            null
        )

        cursor?.use {
            val idIndex = it.getColumnIndex(CalendarContract.Calendars._ID)
            if (idIndex != -1 && it.moveToFirst()) {
                return it.getLong(idIndex)
            }
        }
        // If no calendar account is found, return -1
        Tracker.w("No default calendar account found")
        return -1
    }

    /**
     * 获取课表构建数据
     */
    private fun fetchCourseCalendarEventData(onFetchSuccess: ((CourseCalendarRemindData?) -> Unit)? = null) {
        // Uses the stored clazzNumber and orderNumber, so setCalendarReminderAfterWechatReturn
        // must run first to target a specific class; the request is subscribed on the io
        // scheduler.
        APIFactory.getApiService(CourseApiService::class.java).getCourseCalendarRemindData(
            clazzNumber,
            orderNumber
        )
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver<CourseCalendarRemindData>() {
                // Finishes the caller on failure, then returns whatever the base handler returns.
                override fun onFailure(e: Throwable, msg: String, code: Int): Boolean {
                    Tracker.w("CourseEnrollCalendarReminderManager.addCourseCalendarEvent(): getCourseCalendarRemindData() failed")
                    this@CourseEnrollCalendarReminderManager.onFinish?.invoke()
                    this@CourseEnrollCalendarReminderManager.onFinish = null
                    return super.onFailure(e, msg, code)
                }

                // Null data is passed on, and each caller's lambda treats it as nothing to add.
                override fun onSuccess(data: CourseCalendarRemindData?) {
                    onFetchSuccess?.invoke(data)
                }
            })
    }

    /**
     * Writes the events without any dialog or permission request, resetting all three flags first.
     * It leaves onFinish as stored, so addCalendarRemind still invokes and clears any callback
     * left from an earlier tryAddCourseCalendarRemind.
     */
    fun tryAddCourseCalendarRemindWithoutPermissionRequest(
        context: Context
    ) {
        requestingPermission = false
        permissionRequestFailed = false
        needAddRemind = false
        fetchCourseCalendarEventData { data ->
            if (data == null || data.lessonList.isNullOrEmpty()) {
                // Unlike tryAddCourseCalendarRemind, this path tracks no trigger and invokes no
                // onFinish when there are no lessons.
                Tracker.d("CourseEnrollCalendarReminderManager.tryAddCourseCalendarEvent(): data = null || data.lessonList is empty")
                return@fetchCourseCalendarEventData
            }
            if (RuntimePermissionUtils.isPermissionsGranted(
                    context,
                    arrayOf(
                        // 写权限
                        Manifest.permission.WRITE_CALENDAR,
                        // 读权限
                        Manifest.permission.READ_CALENDAR
                    )
                ) // 日历权限
            ) {
                addCalendarRemind(context, data)
            } else {
                // Without permission nothing is written and no request is made.
                needAddRemind = false
            }
        }
    }
}
