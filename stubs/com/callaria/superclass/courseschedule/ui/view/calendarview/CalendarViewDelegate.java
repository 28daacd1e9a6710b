// Stand-in for the calendar view library the app carries in this package (not in the tree, no registry serves it): the settings and state CalendarView and its month and week pagers share.
package com.callaria.superclass.courseschedule.ui.view.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

final class CalendarViewDelegate {

    private static final int ROW_HEIGHT_DP = 48;

    private final Context context;
    private int minYear = 1971;
    private int minYearMonth = 1;
    private int maxYear = 2055;
    private int maxYearMonth = 12;
    private int schemeType;
    private String monthViewClass = "";
    private String weekViewClass = "";
    private boolean preventLongPressedSelected;
    private final Calendar currentDay;

    int mCurrentMonthViewItem;
    int mContentViewId = View.NO_ID;
    Calendar mSelectedCalendar;
    Calendar mIndexCalendar;
    Map<String, Calendar> mSchemeDatesMap;
    List<Calendar> mSchemeDate;
    CalendarView.OnInnerDateSelectedListener mInnerListener;
    CalendarView.OnDateSelectedListener mDateSelectedListener;
    CalendarView.OnDateLongClickListener mDateLongClickListener;
    CalendarView.OnMonthChangeListener mMonthChangeListener;
    CalendarView.OnViewChangeListener mViewChangeListener;

    /**
     * The attrs argument is ignored here, so attributes set on the calendar in XML take no effect;
     * the library's delegate reads its colours, sizes, modes and range from them.
     */
    CalendarViewDelegate(Context context, AttributeSet attrs) {
        this.context = context;
        currentDay = createCurrentDate();
        mIndexCalendar = currentDay;
        updateCurrentMonthItem();
    }

    private void updateCurrentMonthItem() {
        mCurrentMonthViewItem = monthIndex(currentDay.getYear(), currentDay.getMonth());
    }

    /** The month pager's page of the month. */
    int monthIndex(int year, int month) {
        return (year - minYear) * 12 + month - minYearMonth;
    }

    int monthCount() {
        return monthIndex(maxYear, maxYearMonth) + 1;
    }

    Calendar createCurrentDate() {
        java.util.Calendar now = java.util.Calendar.getInstance();
        return CalendarUtil.calendar(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1,
                now.get(java.util.Calendar.DAY_OF_MONTH));
    }

    Calendar getCurrentDay() {
        return currentDay;
    }

    /**
     * Every row is a fixed 48dp here, with no attribute to change it, unlike the library, whose
     * row height comes from an attribute.
     */
    int getCalendarItemHeight() {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ROW_HEIGHT_DP,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Fixed at 0 here, as the month view show mode below is, and the week start is fixed at
     * Sunday; the library's delegate returns the values set in its attributes or through
     * CalendarView.
     */
    int getSelectMode() {
        return 0;
    }

    int getMonthViewShowMode() {
        return 0;
    }

    int getWeekStart() {
        return java.util.Calendar.SUNDAY;
    }

    int getMinYear() {
        return minYear;
    }

    int getMinYearMonth() {
        return minYearMonth;
    }

    int getMaxYear() {
        return maxYear;
    }

    int getMaxYearMonth() {
        return maxYearMonth;
    }

    void setRange(int minYear, int minMonth, int maxYear, int maxMonth) {
        this.minYear = minYear;
        this.minYearMonth = minMonth;
        this.maxYear = maxYear;
        this.maxYearMonth = maxMonth;
        updateCurrentMonthItem();
    }

    int getSchemeType() {
        return schemeType;
    }

    void setSchemeType(int schemeType) {
        this.schemeType = schemeType;
    }

    String getMonthViewClass() {
        return monthViewClass;
    }

    void setMonthViewClass(String monthViewClass) {
        this.monthViewClass = monthViewClass;
    }

    String getWeekViewClass() {
        return weekViewClass;
    }

    void setWeekViewClass(String weekViewClass) {
        this.weekViewClass = weekViewClass;
    }

    void setPreventLongPressedSelected(boolean preventLongPressedSelected) {
        this.preventLongPressedSelected = preventLongPressedSelected;
    }

    void clearSelectedScheme() {
        if (mSelectedCalendar != null) {
            mSelectedCalendar.clearScheme();
        }
    }

    /** The marked day equal to day, from whichever of the list and the map is in use, or null. */
    Calendar markedDay(Calendar day) {
        if (mSchemeDatesMap != null) {
            return mSchemeDatesMap.get(day.toString());
        }
        if (mSchemeDate != null) {
            int i = mSchemeDate.indexOf(day);
            return i < 0 ? null : mSchemeDate.get(i);
        }
        return null;
    }

    /** The day with its marks. */
    Calendar marked(int year, int month, int day) {
        Calendar calendar = CalendarUtil.calendar(year, month, day);
        calendar.mergeScheme(markedDay(calendar));
        return calendar;
    }

    /**
     * One cell of a page: the day's number (its mark's colour when marked, bold when selected), tagged with the
     * day's key ("yyyyMMdd"); a click selects the day and reports it as a click.
     */
    View dayCell(final Calendar day, boolean inMonth, final boolean week) {
        TextView cell = new TextView(context);
        cell.setGravity(Gravity.CENTER);
        cell.setLayoutParams(new LinearLayout.LayoutParams(0, getCalendarItemHeight(), 1));
        if (!inMonth) {
            return cell;
        }
        Calendar marked = markedDay(day);
        cell.setText(String.valueOf(day.getDay()));
        cell.setTag(day.toString());
        if (marked != null && marked.hasScheme()) {
            cell.setTextColor(marked.getSchemeColor());
        }
        cell.setSelected(day.equals(mSelectedCalendar));
        cell.setOnClickListener(v -> select(day.getYear(), day.getMonth(), day.getDay(), true, week));
        return cell;
    }

    /** Selects the day as a click or a jump does, through CalendarView's inner listener, then tells the page. */
    void select(int year, int month, int day, boolean isClick, boolean week) {
        Calendar calendar = marked(year, month, day);
        if (mInnerListener != null) {
            if (week) {
                mInnerListener.onWeekDateSelected(calendar, isClick);
            } else {
                mInnerListener.onMonthDateSelected(calendar, isClick);
            }
        } else {
            mSelectedCalendar = calendar;
            mIndexCalendar = calendar;
        }
        if (mDateSelectedListener != null && CalendarUtil.isCalendarInRange(calendar, this)) {
            mDateSelectedListener.onDateSelected(calendar, isClick);
        }
    }
}
