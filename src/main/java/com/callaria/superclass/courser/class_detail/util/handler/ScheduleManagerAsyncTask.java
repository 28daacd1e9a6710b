/*
 * Adds an event to the device calendar, or deletes one, through the calendar content provider
 * without blocking the caller; settings come from the nested ScheduleBuilder. For ADD, execute
 * queries the calendars and each completion callback starts the next step: take the last calendar
 * row or create a calendar, insert the event, then insert a reminder for the new event id if one
 * is wanted. For DELETE it removes the events whose title, start and end match exactly. Tokens let
 * the callbacks tell the steps apart, and the settings are copied from the builder once, at
 * construction.
 */
package com.callaria.superclass.courser.class_detail.util.handler;

import android.content.AsyncQueryHandler;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.callaria.superclass.base.logger.MyLogger;

import java.util.TimeZone;

import org.json.JSONObject;

/**
 * As an AsyncQueryHandler this is a Handler, so it must be constructed on a thread with a Looper;
 * every on*Complete callback runs on that thread.
 */
public class ScheduleManagerAsyncTask extends AsyncQueryHandler {

    private static final String LOG_TAG = "AddScheduleAsyncTask";
    private static final String CALENDAR_NAME = "classcalendar";
    private static final String ACCOUNT_EMAIL = "calendar@schedule.example";
    private static final String ACCOUNT_TYPE = "com.android.exchange";
    private static final String CALENDAR_DISPLAY_NAME = "classcalendar";
    /**
     * Request tokens that the completion callbacks switch on; the reminder insert has no case in
     * onInsertComplete, so its completion ends the chain.
     */
    private static final int QUERY_CALENDAR_TOKEN = 100;
    private static final int INSERT_EVENT_TOKEN = 200;
    private static final int INSERT_REMINDER_TOKEN = 201;
    private static final int INSERT_CALENDAR_TOKEN = 202;
    private static final int DELETE_EVENT_TOKEN = 300;

    /**
     * A copy of the builder's settings; parseJson supplies the times as epoch milliseconds, and
     * they are stored as-is in DTSTART and DTEND.
     */
    private String title;
    private long startTime;
    private long endTime;
    private int remindMinutes;
    private boolean remind;
    private int remindType;
    private String description;
    private Method method;

    /**
     * Each builder value is read here once, so changing the builder later does not alter this
     * task; the ContentResolver comes from the application context the builder holds.
     */
    private ScheduleManagerAsyncTask(ScheduleBuilder builder) {
        super(ScheduleBuilder.getContext(builder).getContentResolver());
        title = ScheduleBuilder.getTitle(builder);
        startTime = ScheduleBuilder.getStartTime(builder);
        endTime = ScheduleBuilder.getEndTime(builder);
        remindMinutes = ScheduleBuilder.getRemindMinutes(builder);
        remind = ScheduleBuilder.isRemind2(builder);
        remindType = ScheduleBuilder.getRemindType(builder);
        description = ScheduleBuilder.getDescription(builder);
        method = ScheduleBuilder.getMethod(builder);
    }

    private void addSchedule() {
        // 查询是否存在对应帐户id的日历
        queryCalendar();
    }

    /**
     * The query sorts by access level ascending, so moveToLast picks the highest level; e.g. rows
     * at levels 200 and 700 give the id of the 700 row. Any calendar qualifies whatever its
     * account, and a calendar is created only when the query returns no rows.
     */
    private void checkCalendarAccount(Cursor cursor) {
        if (cursor.getCount() > 0 && cursor.moveToLast()) {
            String calendarId = cursor.getString(cursor.getColumnIndex(CalendarContract.Calendars._ID));
            MyLogger.d(LOG_TAG, "checkCalendarAccountId: " + calendarId);
            //插入日程事件
            insertSchedule(calendarId);
        } else {
            MyLogger.d(LOG_TAG, "checkCalendarAccountId null");
            //创建对应帐号日历
            createCalendar();
        }
    }

    private void closeCursor(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Builds a visible, syncing calendar at owner access. A Calendars insert needs the
     * sync-adapter flag plus a matching account name and type on the URI. The result reaches
     * onInsertComplete under INSERT_CALENDAR_TOKEN, and the last path segment of the returned URI
     * is the new calendar id.
     */
    private void createCalendar() {
        ContentValues calendarValues = new ContentValues();
        calendarValues.put(CalendarContract.Calendars.NAME, CALENDAR_NAME);
        calendarValues.put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_EMAIL);
        calendarValues.put(CalendarContract.Calendars.ACCOUNT_TYPE, ACCOUNT_TYPE);
        calendarValues.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDAR_DISPLAY_NAME);
        calendarValues.put(CalendarContract.Calendars.VISIBLE, 1);
        calendarValues.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        calendarValues.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        calendarValues.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        calendarValues.put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT_EMAIL);
        calendarValues.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);

        Uri uri = CalendarContract.Calendars.CONTENT_URI;
        uri = uri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_EMAIL)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, ACCOUNT_TYPE)
                .build();
        startInsert(INSERT_CALENDAR_TOKEN, null, uri, calendarValues);
    }

    /**
     * Deletes every event in any calendar whose title, DTSTART and DTEND all equal these values;
     * e.g. startTime 90000 matches only DTSTART 90000, so the times must be the same milliseconds
     * used at insert. The number of deleted rows arrives in onDeleteComplete.
     */
    private void deleteSchedule() {
        startDelete(DELETE_EVENT_TOKEN, null, CalendarContract.Events.CONTENT_URI,
                CalendarContract.Events.TITLE + "=? AND " + CalendarContract.Events.DTSTART + "=? AND " + CalendarContract.Events.DTEND + "=?",
                new String[]{title, String.valueOf(startTime), String.valueOf(endTime)});
    }

    /**
     * A null or empty id silently ends the chain. A null description is stored as an empty string.
     * The event takes the device's default time zone, and HAS_ALARM is set to 1 whether or not a
     * reminder follows.
     */
    private void insertSchedule(String calendarId) {
        if (calendarId == null || calendarId.isEmpty()) return;
        MyLogger.d(LOG_TAG, "insertSchedule: " + calendarId);
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, description == null || description.isEmpty() ? "" : description);
        event.put(CalendarContract.Events.DTSTART, startTime);
        event.put(CalendarContract.Events.DTEND, endTime);
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId);

        startInsert(INSERT_EVENT_TOKEN, null, CalendarContract.Events.CONTENT_URI, event);
    }

    /**
     * The event id comes from the URI returned by the event insert. parseId gives -1 when the URI
     * has no last segment, which skips the reminder. A non-numeric segment throws, and the
     * exception is caught and printed.
     */
    private void insertReminder(Uri uri) {
        try {
            long eventId = ContentUris.parseId(uri);
            if (-1 == eventId) {
                return;
            }
            ContentValues reminders = new ContentValues();
            reminders.put(CalendarContract.Reminders.EVENT_ID, eventId);
            reminders.put(CalendarContract.Reminders.MINUTES, remindMinutes);
            reminders.put(CalendarContract.Reminders.METHOD, remindType);

            startInsert(INSERT_REMINDER_TOKEN, null, CalendarContract.Reminders.CONTENT_URI, reminders);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads every column of every calendar with no selection; checkCalendarAccount depends on the
     * ascending access-level order.
     */
    private void queryCalendar() {
        Uri uri = CalendarContract.Calendars.CONTENT_URI;
        startQuery(QUERY_CALENDAR_TOKEN, null, uri, null, null, null, CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL + " ASC");
    }

    /**
     * Each branch only starts an asynchronous operation and returns before that operation
     * completes.
     */
    public void execute() {
        switch (method){
            case ADD:
                addSchedule();
                break;
            case DELETE:
                deleteSchedule();
                break;
        }
    }

    @Override
    protected void onDeleteComplete(int token, Object cookie, int result) {
        if (token == DELETE_EVENT_TOKEN) {
            MyLogger.d(LOG_TAG, "onDeleteComplete: " + result);
        }
    }

    @Override
    protected void onInsertComplete(int token, Object cookie, Uri uri) {
        switch (token) {
            case INSERT_EVENT_TOKEN:
                if (uri == null) return;
                if (remind) {
                    // 插入提醒
                    insertReminder(uri);
                }
                break;
            case INSERT_CALENDAR_TOKEN:
                if (uri == null || uri.getLastPathSegment() == null || uri.getLastPathSegment().isEmpty()) return;
                //插入日程事件
                insertSchedule(uri.getLastPathSegment());
                break;
        }
    }

    @Override
    protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
        // A null cursor means the query failed, so no event is inserted.
        if (cursor == null) return;
        if (token == QUERY_CALENDAR_TOKEN){
            // 查询日历帐户id
            // 存在帐户id,插入日程事件,不存在则创建日历
            try {
                // If checkCalendarAccount throws, the cursor is closed before the rethrow; on the
                // normal path it is closed after this block, including for other tokens.
                checkCalendarAccount(cursor);
            } catch (Throwable e) {
                closeCursor(cursor);
                throw e;
            }
        }
        closeCursor(cursor);
    }

    public enum Method {
        ADD,
        DELETE
    }

    public static class ScheduleBuilder {

        /**
         * Defaults used when the caller sets nothing; parseJson replaces remindMinutes and
         * remindType with the JSON values, or 0 when those are missing.
         */
        private static final int DEFAULT_REMIND_MINUTES = 30;
        private static final Method DEFAULT_METHOD = Method.ADD;

        private String title;
        private long startTime;
        private long endTime;
        private int remindMinutes = DEFAULT_REMIND_MINUTES;
        private boolean remind;
        private int remindType = CalendarContract.Reminders.METHOD_ALERT;
        private String description;
        private Method method = DEFAULT_METHOD;
        private Context context;

        /**
         * Rejects a null context and keeps the application context, so neither the builder nor the
         * task holds the caller's own context.
         */
        public ScheduleBuilder(@NonNull Context context){
            if (context == null) throw new IllegalArgumentException("Context must not null");
            this.context = context.getApplicationContext();
        }

        /**
         * Negative input is made positive, e.g. -15 becomes 15 minutes before the start.
         */
        public ScheduleBuilder beforeRemindMinutes(int remindMinutes) {
            this.remindMinutes = Math.abs(remindMinutes);
            return this;
        }

        /**
         * Clamps the times: a negative start becomes 0, and an end before the start is raised to
         * the start; e.g. start 1000 and end 500 give end 1000.
         */
        public ScheduleManagerAsyncTask build() {
            if (startTime < 0) startTime = 0;
            if (endTime < startTime) endTime = startTime;
            return new ScheduleManagerAsyncTask(this);
        }

        public ScheduleBuilder description(String description) {
            this.description = description;
            return this;
        }

        public ScheduleBuilder endTime(long endTime) {
            this.endTime = endTime;
            return this;
        }

        public ScheduleBuilder isRemind(boolean remind) {
            this.remind = remind;
            return this;
        }

        public ScheduleBuilder method(Method method) {
            this.method = method;
            return this;
        }

        /**
         type:
         add:添加，del:删除
         values:{
         title:标题，
         desc:描述，
         startTime：开始时间戳(秒)，
         endTime：结束时间戳(秒)，
         remind：是否提醒("1"为提醒)，
         remindType：提醒方式，
         beforeMinutes：提前提醒分钟数
         }
         * */
        public ScheduleBuilder parseJson(JSONObject obj) {
            // A missing type or values object logs a warning and returns the builder unchanged.
            String type = obj.optString("type");
            JSONObject values = obj.optJSONObject("values");
            if (TextUtils.isEmpty(type) || values == null) {
                // 错误信息
                MyLogger.w(LOG_TAG, "parse from json： type/values为空");
                return this;
            }
            String title = values.optString("title");
            String description = values.optString("desc");
            // Converts seconds to milliseconds, e.g. "90" gives 90000. A non-numeric value throws
            // NumberFormatException here, before any field is changed.
            long startTime = Long.valueOf(values.optString("startTime", "0")) * 1000L;
            long endTime = Long.valueOf(values.optString("endTime", "0")) * 1000L;
            // Only the string "1" turns the reminder on; a numeric JSON 1 also reads as "1"
            // through optString.
            boolean remind = TextUtils.equals(values.optString("remind"), "1");
            // A missing remindType or beforeMinutes becomes 0, replacing the builder defaults.
            // beforeMinutes is assigned without the abs step that beforeRemindMinutes applies.
            int remindType = Integer.valueOf(values.optString("remindType", "0"));
            int beforeMinutes = Integer.valueOf(values.optString("beforeMinutes", "0"));
            // Any type other than "add" or "del" falls back to ADD.
            method(type);
            // Assigned directly, without title()'s non-empty check, so a missing title is stored
            // as an empty string.
            this.title = title;
            this.description = description;
            // A time of zero or less becomes the current time; each default is read separately,
            // and build() later raises the end to the start if the end is earlier.
            this.startTime = startTime <= 0 ? System.currentTimeMillis() : startTime;
            this.endTime = endTime <= 0 ? System.currentTimeMillis() : endTime;
            this.remind = remind;
            this.remindType = remindType;
            this.remindMinutes = beforeMinutes;
            return this;
        }

        public ScheduleBuilder remindType(int remindType) {
            this.remindType = remindType;
            return this;
        }

        public ScheduleBuilder startTime(long startTime) {
            this.startTime = startTime;
            return this;
        }

        /**
         * A null or empty title throws IllegalArgumentException.
         */
        public ScheduleBuilder title(@NonNull String title) {
            if (title == null || title.isEmpty()) throw new IllegalArgumentException("schedule title must not null");
            this.title = title;
            return this;
        }

        /**
         * Matching is exact and case-sensitive, so "ADD" or "Del" map to the default ADD.
         */
        public ScheduleBuilder method(String type) {
            switch (type) {
                case "add":
                    this.method = Method.ADD;
                    break;
                case "del":
                    this.method = Method.DELETE;
                    break;
                default:
                    this.method = DEFAULT_METHOD;
                    break;
            }
            return this;
        }

        /**
         * Package-level accessors that the private constructor uses to read the builder's private
         * fields.
         */
        static int getRemindMinutes(ScheduleBuilder scheduleBuilder) {
            return scheduleBuilder.remindMinutes;
        }

        static Context getContext(ScheduleBuilder scheduleBuilder) {
            return scheduleBuilder.context;
        }

        static String getDescription(ScheduleBuilder scheduleBuilder) {
            return scheduleBuilder.description;
        }

        static long getEndTime(ScheduleBuilder scheduleBuilder) {
            return scheduleBuilder.endTime;
        }

        static boolean isRemind2(ScheduleBuilder scheduleBuilder) {
            return scheduleBuilder.remind;
        }

        static Method getMethod(ScheduleBuilder scheduleBuilder) {
            return scheduleBuilder.method;
        }

        static int getRemindType(ScheduleBuilder scheduleBuilder) {
            return scheduleBuilder.remindType;
        }

        static long getStartTime(ScheduleBuilder scheduleBuilder) {
            return scheduleBuilder.startTime;
        }

        static String getTitle(ScheduleBuilder scheduleBuilder) {
            return scheduleBuilder.title;
        }
    }

}
