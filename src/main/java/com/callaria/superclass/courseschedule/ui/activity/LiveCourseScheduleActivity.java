/*
 * Shows a month calendar of live classes with the lessons of the selected day listed below it.
 * When the month changes, startTime and endTime move to that month's bounds and the presenter
 * fetches its timetable. Each result is cached per month in beanList and its days are marked on
 * the calendar, and the first result also fills the list. Tapping a marked day fetches that day's
 * list, while an unmarked day shows the empty state. The header's right button returns to today
 * and is disabled while today is selected, and one shared error view shows the loading, empty,
 * network and error states.
 */
package com.callaria.superclass.courseschedule.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.base.utils.NetworkUtils;
import com.callaria.superclass.common.util.CommonDataUtils;
import com.callaria.superclass.common.util.TimeSpentTracker;
import com.callaria.superclass.courseschedule.bean.TimeTableListData;
import com.callaria.superclass.courseschedule.bean.TimetableBean;
import com.callaria.superclass.courseschedule.bean.TimetableData;
import com.callaria.superclass.courseschedule.bean.TimetableListInfo;
import com.callaria.superclass.courseschedule.presenter.LiveCourseSchedulePresenter;
import com.callaria.superclass.courseschedule.ui.adapter.LiveScheduleRecycleAdapter;
import com.callaria.superclass.courseschedule.ui.view.ILiveCourseScheduleView;
import com.callaria.superclass.courseschedule.ui.view.calendarview.CalendarView;
import com.callaria.superclass.courseschedule.utils.LiveCourseUtils;
import com.callaria.superclass.router.service.IntentService;
import com.callaria.superclass.statistical.hubble.HubbleEventUtils;
import com.callaria.superclass.study.R;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.callaria.superclass.ui.header.HeadBar;
import com.callaria.superclass.ui.view.BaseErrorView;
import com.callaria.superclass.ui.view.CodeErrorView;
import com.gyf.immersionbar.ImmersionBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/study/LiveCourseScheduleActivity")
public class LiveCourseScheduleActivity extends BaseActivity implements CalendarView.OnDateSelectedListener,
        CalendarView.OnMonthChangeListener, ILiveCourseScheduleView {

    /**
     * Intent extra with the date to open on, in seconds. initData multiplies it by 1000, and zero
     * or no extras means today.
     */
    public static final String KEY_SELECT_TIME = "select_time";

    /**
     * Message code that makes WorkHandler refresh the list adapter.
     */
    private static final int MESSAGE_NOTIFY_LIST = 0x0a;

    /**
     * When the calendar shows the month held in one of these flags, onMonthChange moves that flag.
     */
    private Calendar mCalendarFlagMax = Calendar.getInstance();
    private Calendar mCalendarFlagMin = Calendar.getInstance();

    private RecyclerView recyclerView;
    private LiveScheduleRecycleAdapter recyclerViewAdapter;

    /**
     * Per-month cache of living-day lists, keyed by the month start in milliseconds, with at most
     * one entry per month.
     */
    private List<TimetableBean> beanList;

    /**
     * Millisecond bounds of the month being shown. startTime is also the key used to find that
     * month in beanList.
     */
    private long startTime;
    private long endTime;
    /**
     * Bounds of today's month, captured once in initData, which backToToday compares with
     * startTime.
     */
    private long currentMonthStart;
    private long currentMonthEnd;

    private HeadBar mHeadBar;

    private View mHeaderDivider;

    private CalendarView mCalendarView;
    private WorkHandler mHandler;

    private LiveCourseSchedulePresenter presenter;
    /**
     * True until a month response has filled the list. The error view's retry sets it again, so
     * the next month response fills the list.
     */
    private boolean isFirstLoadTimeTableList = true;
    /**
     * True until the first month request is actually sent. Only that request shows the loading
     * view, and onRestart uses the flag to choose between a month reload and a day reload.
     */
    private boolean isFirstLoadTimeTable = true;
    /**
     * Set by backToToday when it switches months, so the following month response also loads
     * today's list.
     */
    private boolean clickBackToday = false;
    /**
     * Set in onRestart so the next getLivingClazzListInfos call looks in the selected day's month
     * instead of the startTime month.
     */
    private boolean isRestart = false;
    private LifecycleOwner lifecycleOwner;
    private TimeSpentTracker timeSpentTracker;

    /**
     * Marked days gathered across every loaded month; putAll keeps earlier months and overwrites
     * any keys that are loaded again.
     */
    private final Map<String, com.callaria.superclass.courseschedule.ui.view.calendarview.Calendar> mSchemeCalendars = new HashMap<>();

    private CodeErrorView tableListErrorView;
    /**
     * Start of the current visible stretch, which onPause uses to report the seconds spent on the
     * page.
     */
    private long stayTimeStart;

    private final HeadBar.OnHeadBarClickListener headBarClickListener = type -> {
        switch (type) {
            case Back:
                onBackPressed();
                break;
            case Right:
                backToToday();
                break;
            default:
                break;
        }
    };

    /**
     * Last shown month and last selected day, passed together with the new values to the analytics
     * calls and then replaced.
     */
    private int lastMonthDate;
    private long lastCalDate;

    /**
     * Holds the activity only weakly, so queued messages do not keep a destroyed activity alive; a
     * message that arrives after the activity is collected is dropped.
     */
    private static class WorkHandler extends Handler {
        private final WeakReference<LiveCourseScheduleActivity> mActivity;

        WorkHandler(LiveCourseScheduleActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MESSAGE_NOTIFY_LIST) {
                final LiveCourseScheduleActivity activity = mActivity.get();
                if (activity == null) {
                    return;
                }
                activity.notifyUpdate();
            }
        }
    }

    /**
     * The presenter works in seconds, so the millisecond fields are divided by 1000 here and in
     * getDayTime.
     */
    @Override
    public long getBeginTime() {
        return startTime / 1000;
    }

    @Override
    public long getEndTime() {
        return endTime / 1000;
    }

    @Override
    public long getDayTime() {
        return getSelectTime() / 1000;
    }

    /**
     * Gives the living-class infos of the selected day from the cached month. Right after a
     * restart, it first looks in the selected day's month and clears isRestart, but only when that
     * month is found. Otherwise it uses the month being shown, and it returns null when that month
     * is not cached yet.
     */
    @Override
    public List<TimetableData.LivingClazzListInfo> getLivingClazzListInfos() {
        for (TimetableBean timetableBean : beanList) {
            if (isRestart && timetableBean.getMonth() == getSelectMonth()) {
                isRestart = false;
                return LiveCourseUtils.getLivingClazzList(timetableBean.getLivingDayList(), getSelectTime() / 1000);
            }
        }
        // Normal case: the month being shown, matched by its start in milliseconds.
        for (TimetableBean timetableBean : beanList) {
            if (timetableBean.getMonth() == startTime) {
                return LiveCourseUtils.getLivingClazzList(timetableBean.getLivingDayList(), getSelectTime() / 1000);
            }
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_course_schedule);
        ARouter.getInstance().inject(this);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.white)
                .init();
        // The tracker is registered as a lifecycle observer so it receives this activity's
        // lifecycle events; onDestroy removes it again.
        Map<String, Object> map = new HashMap<>();
        map.put("terminal_device", "app");
        timeSpentTracker = new TimeSpentTracker("日历模块停留时长", map, "15315300773816320");
        lifecycleOwner = this;
        getLifecycle().addObserver(timeSpentTracker);
        // initView must run first, because initData uses the views it looks up.
        initView();
        initData();
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        loadLiveScheduleBySelectCalendar(true);
    }

    private void initData() {
        // These objects are created before any load, because the presenter reads beanList back
        // through getLivingClazzListInfos.
        mHandler = new WorkHandler(this);
        presenter = new LiveCourseSchedulePresenter(this, this);
        beanList = new ArrayList<>();
        recyclerViewAdapter = new LiveScheduleRecycleAdapter(this);
        recyclerView.setAdapter(recyclerViewAdapter);
        stayTimeStart = System.currentTimeMillis();
        // The extra is in seconds; for example, 1700000000 becomes 1700000000000 ms. With no
        // extras, or with a value of zero or less, the page opens on the current time and the
        // back-to-today button starts disabled.
        long selectTime = getIntent().getExtras() != null ? getIntent().getExtras().getLong(KEY_SELECT_TIME, 0) * 1000 : 0;
        if (selectTime <= 0) {
            selectTime = System.currentTimeMillis();
            mHeadBar.getRightTextView().setEnabled(false);
        }
        Calendar defaultSelectCalendar = Calendar.getInstance();
        defaultSelectCalendar.setTimeInMillis(selectTime);
        // Both flags refer to the same Calendar object until updateCalendarMax or
        // updateCalendarMin replaces one of them.
        mCalendarFlagMax = defaultSelectCalendar;
        mCalendarFlagMin = defaultSelectCalendar;
        // The calendar is moved to that date before its selection is read back below.
        updateCalendarViewSelectDate(selectTime);
        com.callaria.superclass.courseschedule.ui.view.calendarview.Calendar currentSelectCalendar = mCalendarView.getSelectCalendar();
        lastCalDate = getSelectTime();
        lastMonthDate = currentSelectCalendar.getMonth();
        // Offset 0 gives startTime and offset 1 gives endTime, the range of the month request.
        startTime = getMonthStartTimeInMillis(currentSelectCalendar.getYear(), currentSelectCalendar.getMonth(), 0);
        endTime = getMonthStartTimeInMillis(currentSelectCalendar.getYear(), currentSelectCalendar.getMonth(), 1);
        // Remembers today's month bounds so backToToday can return to them.
        Calendar todayCalendar = Calendar.getInstance();
        // Adding 1 turns java.util.Calendar's zero-based month into the 1-12 month that the
        // calendar view and getSelectTime use.
        currentMonthStart = getMonthStartTimeInMillis(todayCalendar.get(Calendar.YEAR), todayCalendar.get(Calendar.MONTH) + 1, 0);
        currentMonthEnd = getMonthStartTimeInMillis(todayCalendar.get(Calendar.YEAR), todayCalendar.get(Calendar.MONTH) + 1, 1);
        // Only the month is requested here; on first load its response also fills the list, so no
        // separate day request is needed.
        loadLiveCourseSchedule();
        // A retry sets isFirstLoadTimeTableList again, so the reloaded month response fills the
        // list.
        tableListErrorView.setErrorListener(() -> {
            isFirstLoadTimeTableList = true;
            tableListErrorView.setErrorType(BaseErrorView.ErrorType.Loading);
            loadLiveCourseSchedule();
        });
    }

    private void initView() {
        recyclerView = findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mHeaderDivider = findViewById(R.id.livecourse_schedule_header_divider);

        mHeadBar = findViewById(R.id.livecourse_schedule_header_bar);
        mHeadBar.setDividerVisibility(View.GONE);
        mHeadBar.getRightTextView().setTextColor(0xFF333F4F);
        mHeadBar.setOnHeadBarClickListener(headBarClickListener);
        // The header bar, week bar and dividers are raised above their siblings in drawing order.
        mHeadBar.bringToFront();
        setHeaderDividerHeight();
        findViewById(R.id.week_bar).bringToFront();
        findViewById(R.id.livecourse_schedule_header_divider).bringToFront();
        findViewById(R.id.livecourse_schedule_calendar_divider).bringToFront();
        mCalendarView = findViewById(R.id.calendar_view);
        mCalendarView.setOnDateSelectedListener(this);
        mCalendarView.setOnMonthChangeListener(this);
        tableListErrorView = findViewById(R.id.default_error_view);
        tableListErrorView.setErrorType(BaseErrorView.ErrorType.Loading);
    }

    /**
     * The button is disabled right away, and the click is reported with the selected day both
     * before and after any change.
     */
    private void backToToday() {
        HubbleStatisticsUtils.onEvent(LiveCourseScheduleActivity.this, "30127836");
        mHeadBar.getRightTextView().setEnabled(false);
        // If another month is shown, the month bounds switch to today's month, and clickBackToday
        // makes the month response load the list afterwards. If today's month is shown but another
        // day is selected, the calendar scrolls back and the list loads directly. If today is
        // already selected, nothing reloads.
        if (currentMonthStart != startTime) {
            startTime = currentMonthStart;
            endTime = currentMonthEnd;
            clickBackToday = true;
            loadLiveCourseSchedule();
            scrollToCalendar();
        } else if (!CommonDataUtils.isEqualsDay(System.currentTimeMillis(), getSelectTime())) {
            scrollToCalendar();
            loadLiveScheduleBySelectCalendar(true);
        }
        HubbleEventUtils.onTimeTableBackToTodayClick(this, getSelectTime());
    }

    private void loadLiveCourseSchedule() {
        // When no one is signed in, checkUserSigned opens login and nothing loads, so
        // isFirstLoadTimeTable stays true.
        if (checkUserSigned()) {
            // Only the first month load shows the loading view; later month changes refresh
            // without it.
            if (isFirstLoadTimeTable) {
                isFirstLoadTimeTable = false;
                tableListErrorView.setVisibility(View.VISIBLE);
                tableListErrorView.setErrorType(BaseErrorView.ErrorType.Loading);
            }
            presenter.loadTimeTableData();
        }
    }

    private void loadLiveScheduleBySelectCalendar(boolean isScrollTop) {
        if (checkUserSigned()) {
            // Day loads always show loading. Passing isScrollTop as false, as onRestart does,
            // keeps the list's scroll position.
            tableListErrorView.setErrorType(BaseErrorView.ErrorType.Loading);
            if (isScrollTop) {
                recyclerView.scrollToPosition(0);
            }
            presenter.loadTimeTableList();
        }
    }

    private void notifyUpdate() {
        recyclerViewAdapter.notifyDataSetChanged();
    }

    private long getMonthStartTimeInMillis(int year, int month, int day) {
        Calendar calendar = LiveCourseUtils.getTimeInMillisByMonthStart(year, month, day);
        return calendar.getTimeInMillis();
    }

    /**
     * Builds midnight of the selected day in the default time zone. clear() drops the current
     * time-of-day fields, and subtracting 1 turns the view's 1-12 month into a zero-based one.
     */
    private long getSelectTime() {
        com.callaria.superclass.courseschedule.ui.view.calendarview.Calendar calendar = mCalendarView.getSelectCalendar();
        Calendar select = Calendar.getInstance();
        select.clear();
        select.set(calendar.getYear(), calendar.getMonth() - 1, calendar.getDay());
        return select.getTimeInMillis();
    }

    /**
     * Start of the selected day's month, in the same form as the keys in beanList.
     */
    private long getSelectMonth() {
        com.callaria.superclass.courseschedule.ui.view.calendarview.Calendar calendar = mCalendarView.getSelectCalendar();
        int month = calendar.getMonth();
        return getMonthStartTimeInMillis(calendar.getYear(), month, 0);
    }

    @Override
    public void onDateSelected(com.callaria.superclass.courseschedule.ui.view.calendarview.Calendar calendar, boolean isClick) {
        if (isClick) {
            updateBackTodayEnable(LiveCourseUtils.getStartTimeOfDay(calendar.getYear(), calendar.getMonth(), calendar.getDay()));
            // Reports the new and the previous selected day before lastCalDate moves on.
            HubbleEventUtils.onTimeTableDataClick(this, calendar.hasScheme(), getSelectTime(), lastCalDate);
            lastCalDate = getSelectTime();
            if (calendar.hasScheme()) {
                loadLiveScheduleBySelectCalendar(true);
            } else {
                // An empty code, so the empty state carries no error code from an earlier failure.
                tableListErrorView.setCode("");
                setErrorView();
            }
        }
    }

    /**
     * Returns false after opening the login flow through the router when no user is signed in;
     * callers then skip their request.
     */
    private boolean checkUserSigned() {
        if (!SignInUser.getInstance().isSignIn()) {
            IntentService intentService =
                    (IntentService) ARouter.getInstance().build("/scheme/intent_service").navigation();
            intentService.navigateToLogin(this, 1);
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending list refreshes so none run after destroy.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        lifecycleOwner.getLifecycle().removeObserver(timeSpentTracker);
    }

    @Override
    public void onMonthChange(int year, int month) {
        // When the shown month equals a flag month, that flag moves by offset 1 or -1 and an
        // adapter refresh is posted.
        if (year == mCalendarFlagMax.get(Calendar.YEAR) && month == mCalendarFlagMax.get(Calendar.MONTH) + 1) {
            updateCalendarMax(year, month);
        }
        if (year == mCalendarFlagMin.get(Calendar.YEAR) && month == mCalendarFlagMin.get(Calendar.MONTH) + 1) {
            updateCalendarMin(year, month);
        }
        setHeadBarDate(year, month);
        HubbleEventUtils.onTimeTableMonthClick(this, month, lastMonthDate);
        lastMonthDate = month;
        // Reloads only when the month differs from startTime. A repeated callback for the same
        // month, or a scroll after backToToday has already set startTime, sends no second request.
        if (startTime != getMonthStartTimeInMillis(year, month, 0)) {
            startTime = getMonthStartTimeInMillis(year, month, 0);
            endTime = getMonthStartTimeInMillis(year, month, 1);
            loadLiveCourseSchedule();
        }
    }

    /**
     * Moves the calendar to today's date, converting to the view's 1-12 month.
     */
    private void scrollToCalendar() {
        Calendar calendarNow = Calendar.getInstance();
        mCalendarView.scrollToCalendar(calendarNow.get(Calendar.YEAR), calendarNow.get(Calendar.MONTH) + 1,
                calendarNow.get(Calendar.DAY_OF_MONTH), false);
    }

    /**
     * Disables the back-to-today button when the given day start equals today's start and enables
     * it otherwise; equals compares the boxed Long by value.
     */
    private void updateBackTodayEnable(Long calendarTime) {
        long todayTime = LiveCourseUtils.getStartTimeOfDay(System.currentTimeMillis(),null);
        mHeadBar.getRightTextView().setEnabled(!(calendarTime.equals(todayTime)));
    }


    /**
     * Leaves out the year when it is the current year; for example, month 3 of this year uses
     * str_month with 3, while another year uses str_year_month with both the year and the month.
     */
    private void setHeadBarDate(int year, int month) {
        Calendar now2 = Calendar.getInstance();
        now2.setTimeInMillis(System.currentTimeMillis());

        if (year == now2.get(Calendar.YEAR)) {
            mHeadBar.setTitle(String.format(getString(R.string.str_month), month));
        } else {
            mHeadBar.setTitle(String.format(getString(R.string.str_year_month), year, month));
        }
    }

    /**
     * Moves the max flag with offset 1 and posts the adapter refresh through the handler instead
     * of calling it directly.
     */
    private void updateCalendarMax(int year, int month) {
        mCalendarFlagMax = LiveCourseUtils.getTimeInMillisByMonthStart(year, month, 1);
        mHandler.sendEmptyMessage(MESSAGE_NOTIFY_LIST);
    }

    private void updateCalendarMin(int year, int month) {
        // Same as updateCalendarMax, but moves the min flag with offset -1.
        mCalendarFlagMin = LiveCourseUtils.getTimeInMillisByMonthStart(year, month, -1);
        mHandler.sendEmptyMessage(MESSAGE_NOTIFY_LIST);
    }

    private void setHeaderDividerHeight() {
        if (mHeaderDivider != null) {
            // Sizes the header divider to the status bar height.
            ViewGroup.LayoutParams layoutParams = mHeaderDivider.getLayoutParams();
            layoutParams.height = DisplayUtils.getStatusBarHeight(this);
            mHeaderDivider.setLayoutParams(layoutParams);
        }
    }

    private void updateCalendarSchemes(Map<String, com.callaria.superclass.courseschedule.ui.view.calendarview.Calendar> calendars) {
        mCalendarView.setSchemeDate(calendars);
    }

    private void setErrorView() {
        // Being offline comes first: without a connection the view shows the network error with
        // code 1003, replacing any code a caller set. Otherwise it shows the no-class empty state
        // and leaves the caller's code as it is.
        if (!NetworkUtils.isConnected(this)) {
            tableListErrorView.setCode("1003");
            tableListErrorView.setErrorWithImg(BaseErrorView.ErrorType.NetworkNotAvailable, R.drawable.ui2_ic_exception);
        } else {
            tableListErrorView.setEmptyDataResId(R.string.no_class_course);
            tableListErrorView.setTextColor(this.getResources().getColor(R.color.color_778494));
            tableListErrorView.setEmptyDataImageResId(R.drawable.ui2_ic_empty);
            tableListErrorView.setErrorType(BaseErrorView.ErrorType.NoData);
            tableListErrorView.setContentContainerBackground(0xFFF2F4F7);
        }
    }

    /**
     * A null body shows an error with code 1001. Otherwise the month's living-day list replaces or
     * creates the beanList entry keyed by startTime, and its days are merged into the calendar
     * marks. Then the first response fills the list, or a pending back-to-today loads today's
     * list.
     */
    @Override
    public void onTimeTableDataSuccess(TimetableData timetableData) {
        if (timetableData == null) {
            tableListErrorView.setCode("1001");
            tableListErrorView.setErrorWithImg(BaseErrorView.ErrorType.Error, R.drawable.ui2_ic_exception);
            return;
        }
        boolean isCurrentMonth = false;
        for (TimetableBean timetableBean : beanList) {
            // Replaces the cached entry for the shown month if one exists, keeping at most one
            // entry per month.
            if (timetableBean.getMonth() == startTime) {
                isCurrentMonth = true;
                timetableBean.setLivingDayList(timetableData.getLivingDayList());
                break;
            }
        }
        if (!isCurrentMonth) {
            TimetableBean timetableBean = new TimetableBean();
            timetableBean.setMonth(startTime);
            timetableBean.setLivingDayList(timetableData.getLivingDayList());
            beanList.add(timetableBean);
        }
        mSchemeCalendars.putAll(LiveCourseUtils.getSchemeCalendars(timetableData.getLivingDayList(), 0xFFFF382E));
        updateCalendarSchemes(mSchemeCalendars);
        if (isFirstLoadTimeTableList) {
            isFirstLoadTimeTableList = false;
            // The month response can already carry the selected day's list; a missing or empty
            // list falls back to the empty state.
            if (timetableData.getTimetableListInfoList() != null && timetableData.getTimetableListInfoList().size() > 0) {
                recyclerViewAdapter.refresh(timetableData.getTimetableListInfoList());
                tableListErrorView.setVisibility(View.GONE);
            } else {
                tableListErrorView.setCode("");
                setErrorView();
            }
        } else if (clickBackToday) {
            // backToToday's day request waits for this month response, because
            // getLivingClazzListInfos needs that month cached.
            clickBackToday = false;
            loadLiveScheduleBySelectCalendar(true);
        }
    }

    @Override
    public void onTimeTableDataFail(int errorCode) {
        // Month failures show the server code, or the network state when offline.
        tableListErrorView.setCode(errorCode);
        setErrorView();
    }

    @Override
    public void onTimeTableListSuccess(TimeTableListData data) {
        // A null body or null list counts as an error with code 1001, while an empty list counts
        // as no classes.
        if (data == null || data.getTimetableListInfoList() == null) {
            tableListErrorView.setCode("1001");
            setErrorView();
            return;
        }
        if (data.getTimetableListInfoList().size() <= 0) {
            tableListErrorView.setCode("");
            setErrorView();
            return;
        }
        List<TimetableListInfo> infoList = data.getTimetableListInfoList();
        tableListErrorView.setErrorType(BaseErrorView.ErrorType.Finish);
        recyclerViewAdapter.refresh(infoList);
    }

    @Override
    public void onTimeTableListFail(int errorCode) {
        tableListErrorView.setCode(errorCode);
        setErrorView();
    }

    @Override
    protected void onPause() {
        // Reports whole seconds since stayTimeStart and restarts the count; onRestart resets it
        // again, so time spent away from the page is not counted.
        super.onPause();
        HubbleEventUtils.onTimeTablePageSee(this, (System.currentTimeMillis() - stayTimeStart)/1000);
        stayTimeStart = System.currentTimeMillis();
    }

    @Override
    protected void onRestart() {
        // If the first month request never went out, for example because login was required, it is
        // retried. Otherwise the selected day's list reloads and keeps its scroll position, and
        // isRestart makes that request look in the selected day's month.
        super.onRestart();
        isRestart = true;
        stayTimeStart = System.currentTimeMillis();
        if (isFirstLoadTimeTable) {
            loadLiveCourseSchedule();
        } else {
            loadLiveScheduleBySelectCalendar(false);
        }
    }

    /**
     * Scrolls the calendar, sets the title and updates the back-to-today button, all from the one
     * timestamp.
     */
    private void updateCalendarViewSelectDate(long selectTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setTimeInMillis(selectTime);
        mCalendarView.scrollToCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));
        setHeadBarDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
        updateBackTodayEnable(LiveCourseUtils.getStartTimeOfDay(selectTime,null));
    }
}
