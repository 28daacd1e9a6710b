/*
 * Keeps one calendar, found by a fixed account selection, in the Android calendar provider, and
 * publishes which known event keys have events in it. calendarLiveData watches a cursor over
 * matching calendars and passes the first row's id to setCalendarId. When no calendar is found,
 * setCalendarId creates one on the IO scope; when the id changes, it swaps in a cursor over that
 * calendar's events. Each events result is mapped through eventMap into the key list that the
 * mediator emits, and the map is handed back through saveCacheEvents. addReminder inserts an event
 * and an alert reminder, records the event's key, and reports through its callback.
 */
package com.valravia.xzkit.common.viewmodel

import android.Manifest
import android.annotation.SuppressLint
import android.content.ContentValues
import android.database.ContentObserver
import android.database.Cursor
import android.net.Uri
import android.os.Handler
import android.provider.CalendarContract
import androidx.annotation.ColorInt
import androidx.annotation.RequiresPermission
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import com.lantelor.base.log.XZLog
import java.util.HashMap
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private const val TAG = "XZCalendarViewModel"

abstract class XZCalendarViewModel : ViewModel() {

    companion object {
        /**
         * Only the _ID column is read, at CALENDAR_PROJECTION_ID_INDEX.
         */
        private val CALENDAR_PROJECTION = arrayOf(CalendarContract.Calendars._ID)
        private const val CALENDAR_PROJECTION_ID_INDEX = 0

        private const val LANTELOR_CALENDAR_NAME = "小早启蒙"
        /**
         * The single placeholder is bound in updateEventSource to the current calendar id as a
         * string.
         */
        private const val EVENT_SELECTION = "((${CalendarContract.Events.CALENDAR_ID} = ?))"
        /**
         * Column order here must match EVENT_PROJECTION_ID_INDEX and EVENT_PROJECTION_TITLE_INDEX
         * below.
         */
        internal val EVENT_PROJECTION = arrayOf(
                CalendarContract.Events._ID,
                CalendarContract.Events.TITLE
        )

        private const val EVENT_PROJECTION_ID_INDEX = 0
        private const val EVENT_PROJECTION_TITLE_INDEX = 1

        private const val LANTELOR_CALENDAR_DISPLAY_NAME = "小早启蒙"

        private const val LANTELOR_CALENDAR_ACCOUNT_NAME = "calendar@vendor.example"
        private const val LANTELOR_CALENDAR_ACCOUNT_TYPE = "com.valravia.lantelor"
        private const val LANTELOR_CALENDAR_OWNER_ACCOUNT = "calendar@vendor.example"
        /**
         * Filled in order by CALENDAR_SELECTION_ARGS; calendarCursorLiveData and createCalendar
         * use the same pair, so both find the same calendar row.
         */
        private const val CALENDAR_SELECTION = "((${CalendarContract.Calendars.ACCOUNT_NAME} = ?) AND (${CalendarContract.Calendars.ACCOUNT_TYPE} = ?) AND (${CalendarContract.Calendars.OWNER_ACCOUNT} = ?))"
        private val CALENDAR_SELECTION_ARGS = arrayOf(
                LANTELOR_CALENDAR_ACCOUNT_NAME, LANTELOR_CALENDAR_ACCOUNT_TYPE,
                LANTELOR_CALENDAR_OWNER_ACCOUNT)
    }

    /**
     * IO scope for every provider query and insert in this class; it is cancelled in onCleared,
     * and coroutines launched after that are cancelled at once.
     */
    private val calendarScope by lazy {
        CoroutineScope(Dispatchers.IO)
    }

    private val contentResolver by lazy {
        UIContextTransform.getContext1().contentResolver
    }

    /**
     * Null while no matching calendar is known; written in setCalendarId and read from IO
     * coroutines in addReminder.
     */
    internal var currentCalendarId: Long? = null

    /**
     * 获取日历事件的数据
     */
    internal var eventCursorLiveData: CursorLiveData? = null

    /**
     * Built once on first use from cacheEvents. Maps calendar event id to caller key, so only
     * events this class added can be reported by key.
     */
    private val eventMap by lazy {
        // Entries are added by addReminder and never removed in this class, so saveCacheEvents
        // receives every known mapping, not only those still in the calendar.
        HashMap<Long, String>().apply {
            cacheEvents.forEach {
                this[it.eventId] = it.eventKey
            }
        }
    }

    /**
     * Looks up the account's calendar and reuses the first match, or inserts a new one. It is
     * synchronized on the view model, so calls from separate IO coroutines run one after another,
     * and a later caller finds the row an earlier one inserted.
     */
    @Synchronized
    @RequiresPermission(allOf = [Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR])
    private fun createCalendar() {
        XZLog.d(TAG) { "createCalendar" }
        val cursor = contentResolver.query(
                CalendarContract.Calendars.CONTENT_URI,
                CALENDAR_PROJECTION,
                CALENDAR_SELECTION,
                CALENDAR_SELECTION_ARGS,
                null
        )
        if (cursor != null && cursor.moveToFirst()) {
            val calendarId = cursor.getLong(CALENDAR_PROJECTION_ID_INDEX)
            cursor.close()
            XZLog.d(TAG) { "calendar exists calendarId = $calendarId" }
            // createIfNotExist is false here and below, so a failed lookup never loops back into
            // another create.
            setCalendarId(calendarId, createIfNotExist = false)
            return
        }
        cursor?.close()
        val contentValues = ContentValues().apply {
            put(CalendarContract.Calendars.NAME, LANTELOR_CALENDAR_NAME)
            put(CalendarContract.Calendars.ACCOUNT_NAME, LANTELOR_CALENDAR_ACCOUNT_NAME)
            put(CalendarContract.Calendars.ACCOUNT_TYPE, LANTELOR_CALENDAR_ACCOUNT_TYPE)
            put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, LANTELOR_CALENDAR_DISPLAY_NAME)
            put(CalendarContract.Calendars.VISIBLE, 1)
            put(CalendarContract.Calendars.CALENDAR_COLOR, calendarColor)
            put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER)
            put(CalendarContract.Calendars.SYNC_EVENTS, 1)
            put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().id)
            put(CalendarContract.Calendars.OWNER_ACCOUNT, LANTELOR_CALENDAR_OWNER_ACCOUNT)
            put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0)
        }
        // The provider accepts calendar inserts only from a sync adapter, so the uri carries the
        // sync-adapter flag plus an account name and type matching the inserted values.
        val calendarUri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, LANTELOR_CALENDAR_ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, LANTELOR_CALENDAR_ACCOUNT_TYPE)
                .build()
        // Any provider exception becomes a null uri, which leaves the id null.
        val uri = try {
            contentResolver.insert(calendarUri, contentValues)
        } catch (e: Exception) {
            XZLog.e(TAG) { "create calendar error: $e" }
            null
        }
        var calendarId: Long? = null
        uri?.let {
            // The new row id is the uri's last path segment; for example, a uri ending in
            // /calendars/12 gives 12.
            calendarId = it.lastPathSegment?.toLong()
            XZLog.d(TAG) { "create calendar calendarId = $calendarId" }
        }
        // Reached with null when the insert failed; if the current id was already null, nothing
        // changes and no retry is scheduled.
        setCalendarId(calendarId, createIfNotExist = false)
    }

    @SuppressLint("MissingPermission")
    @RequiresPermission(allOf = [Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR])
    private fun setCalendarId(calendarId: Long?, createIfNotExist: Boolean) {
        XZLog.d(TAG) { "setCalendarId  calendarId = $calendarId  currentCalendarId = $currentCalendarId" }
        if (calendarId != currentCalendarId) {
            currentCalendarId = calendarId
            updateEventSource()
        }
        if (currentCalendarId == null && createIfNotExist) {
            calendarScope.launch {
                createCalendar()
            }
        }
    }

    /**
     * Runs on Main because MediatorLiveData source changes and setValue must happen on the main
     * thread. The old source is detached and its cursor closed before the new one is added. With a
     * null id, no source remains and calendarLiveData keeps its last value.
     */
    private fun updateEventSource() {

        calendarScope.launch(Dispatchers.Main) {
            this@XZCalendarViewModel.eventCursorLiveData?.let {
                calendarLiveData.removeSource(it)
                it.release()
            }
            this@XZCalendarViewModel.eventCursorLiveData = currentCalendarId?.let {
                CursorLiveData(CalendarContract.Events.CONTENT_URI, EVENT_PROJECTION, EVENT_SELECTION, arrayOf(it.toString())).also {
                    calendarLiveData.addSource(it) { cursor ->
                        val list = ArrayList<String>()
                        // Rewinds so the loop visits every row even if this cursor was moved
                        // earlier.
                        cursor?.moveToPosition(-1)
                        while (cursor != null && cursor.moveToNext()) {
                            // Events without a key in eventMap are skipped; for example, rows with
                            // ids 5 and 7 and a map {5: "a"} emit ["a"].
                            eventMap[cursor.getLong(EVENT_PROJECTION_ID_INDEX)]?.let { list.add(it) }
                        }
                        calendarLiveData.value = list
                        saveCacheEvents(eventMap.map {
                            XZCalendarEventMode(
                                    eventKey = it.value,
                                    eventId = it.key
                            )
                        })
                    }
                }
            }
        }
    }

    /**
     * Must stay declared before calendarLiveData, because that initializer reads it and
     * initializers run in declaration order.
     */
    private val calendarCursorLiveData = CursorLiveData(CalendarContract.Calendars.CONTENT_URI, CALENDAR_PROJECTION, CALENDAR_SELECTION, CALENDAR_SELECTION_ARGS)

    /**
     * 日历事件的 LiveData
     */
    @SuppressLint("MissingPermission")
    @RequiresPermission(allOf = [Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR])
    val calendarLiveData = MediatorLiveData<List<String>>().apply {
        // Each calendar cursor yields its first row's id, or null, with createIfNotExist = true so
        // a missing calendar gets created.
        this.addSource(calendarCursorLiveData) { calendarCursor ->
            val calendarId = if (calendarCursor != null && calendarCursor.moveToFirst()) {
                val id = calendarCursor.getLong(CALENDAR_PROJECTION_ID_INDEX)
                XZLog.d(TAG) { "find calendarId = $id  count = ${calendarCursor.count}" }
                id  // 返回匹配项的 ID
            } else {
                null  // 没有找到匹配项，返回 null
            }
            setCalendarId(calendarId, createIfNotExist = true)
        }
    }

    /**
     * Cancels pending queries and inserts first, then closes both current cursors.
     */
    override fun onCleared() {
        super.onCleared()
        calendarScope.cancel()
        eventCursorLiveData?.release()
        calendarCursorLiveData.release()
    }

    /**
     * Called with the whole eventMap each time the events cursor delivers.
     */
    abstract fun saveCacheEvents(eventModes: List<XZCalendarEventMode>)

    /**
     * 本地缓存的日历事件
     */
    abstract val cacheEvents: List<XZCalendarEventMode>

    @get:ColorInt
    abstract val calendarColor: Int

    /**
     * Inserts an event from eventTimeMillis to eventTimeMillis + eventDurationMillis; for example,
     * 1_000_000 and 1_800_000 give an end of 2_800_000. It then adds an alert reminder
     * remindMinute minutes before the start. The callback runs on an IO thread. It reports true
     * once the event row exists; a failed reminder insert is only logged.
     */
    @RequiresPermission(allOf = [Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR])
    fun addReminder(eventKey: String,
                    eventTitle: String,
                    eventTimeMillis: Long,
                    eventDurationMillis: Long,
                    remindMinute: Int = 0,  // 提前多少分提醒
                    callback: ((isSuccess: Boolean) -> Unit)) {
        XZLog.d(TAG) { "addReminder" }
        calendarScope.launch {
            // createCalendar runs synchronously here and sets currentCalendarId through
            // setCalendarId, so the second check sees its outcome.
            if (currentCalendarId == null) {
                createCalendar()
            }
            if (currentCalendarId == null) {
                XZLog.d(TAG) { "addReminder calendar not exist" }
                callback.invoke(false)
                return@launch
            }
            // 设置事件的开始时间和结束时间
            val startTimeMillis = eventTimeMillis
            val endTimeMillis = startTimeMillis + eventDurationMillis

            // 创建日历事件
            val event = ContentValues().apply {
                put(CalendarContract.Events.DTSTART, startTimeMillis)
                put(CalendarContract.Events.DTEND, endTimeMillis)
                put(CalendarContract.Events.TITLE, eventTitle)
                put(CalendarContract.Events.CALENDAR_ID, currentCalendarId)
                put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
            }

            val uri = try {
                contentResolver.insert(CalendarContract.Events.CONTENT_URI, event)
            } catch (e: Exception) {
                XZLog.e(TAG) { "insert event error: $e" }
                null
            }

            val eventId = uri?.lastPathSegment?.toLong()
            if (eventId != null) {
                callback.invoke(true)
                withContext(Dispatchers.Main) {
                    // Changed on Main, the same thread on which the events observer reads the map.
                    eventMap[eventId] = eventKey
                }
                // 创建日历事件提醒
                val reminderValues = ContentValues().apply {
                    put(CalendarContract.Reminders.MINUTES, remindMinute) // 提前提醒的分钟数
                    put(CalendarContract.Reminders.EVENT_ID, eventId) // 关联的事件ID
                    put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)  // 通知方式：提醒
                }
                val reminderUri = try {
                    contentResolver.insert(CalendarContract.Reminders.CONTENT_URI, reminderValues)
                } catch (e: Exception) {
                    XZLog.e(TAG) { "insert reminder error: $e" }
                    null
                }
                val reminderId = reminderUri?.lastPathSegment?.toLong()
                if (reminderId == null) {
                    XZLog.d(TAG) { "insert reminder failed" }
                }
            } else {
                XZLog.d(TAG) { "insert event failed" }
                callback.invoke(false)
            }
        }
    }

    /**
     * Queries on IO and publishes the cursor on Main. The first activation queries, a change while
     * active requeries at once, and a change while inactive is deferred until the next onActive.
     * Each new cursor gets contentObserver registered, so later provider changes trigger the next
     * query.
     */
    inner class CursorLiveData(
            private val uri: Uri,
            private val projection: Array<String>? = null,
            private val selection: String? = null,
            private val selectionArgs: Array<String>? = null
    ) : LiveData<Cursor>() {

        private val contentObserver = object : ContentObserver(Handler()) {
            // Returning true keeps onChange from being filtered out for self-originated
            // notifications.
            override fun deliverSelfNotifications(): Boolean {
                return true
            }

            override fun onChange(selfChange: Boolean) {
                XZLog.d(TAG) { "onContentChanged uri: $uri" }
                this@CursorLiveData.onContentChanged()
            }
        }
        /**
         * Starts true so the first onActive runs a query.
         */
        private var isContentChanged: Boolean = true

        private fun onContentChanged() {
            if (hasActiveObservers()) {
                queryContent()
            } else {
                XZLog.d(TAG) { "no active observes, don't query" }
                isContentChanged = true
            }
        }

        private fun queryContent() {
            XZLog.d(TAG) { "query content $uri" }
            calendarScope.launch {
                val cursor = contentResolver.query(
                        uri,
                        projection,
                        selection,
                        selectionArgs,
                        null
                )
                // 监听查询结果的内容变化
                cursor?.registerContentObserver(contentObserver)
                withContext(Dispatchers.Main) {
                    val oldCursor = value
                    value = cursor
                    // setValue has already delivered the new cursor to observers, so the old one
                    // can be closed; the identity check keeps the cursor just published open.
                    if (oldCursor != null && oldCursor !== cursor && !oldCursor.isClosed) {
                        oldCursor.close()
                    }
                }
            }
        }

        override fun onActive() {
            if (isContentChanged) {
                isContentChanged = false
                queryContent()
            }
        }

        /**
         * Left empty so the cursor and observer stay in place while inactive; changes in that time
         * only set isContentChanged.
         */
        override fun onInactive() { }

        /**
         * Closes the current cursor, if any, but leaves it as value.
         */
        fun release() {
            value?.let {
                if (!it.isClosed) {
                    it.close()
                }
            }
        }
    }
}
