// Stand-in for the calendar view library the app carries in this package (not in the tree, no registry serves it): the week pages, one row of day cells per week of the range.
package com.callaria.superclass.courseschedule.ui.view.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.TimeZone;

public class WeekViewPager extends ViewPager {

    CalendarView mParentLayout;
    private CalendarViewDelegate mDelegate;

    public WeekViewPager(Context context) {
        this(context, null);
    }

    public WeekViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setup(CalendarViewDelegate delegate) {
        mDelegate = delegate;
        setAdapter(new WeekAdapter());
    }

    /** The first day of the range's first week. */
    private Calendar firstDay() {
        Calendar first = CalendarUtil.calendar(mDelegate.getMinYear(), mDelegate.getMinYearMonth(), 1);
        int diff = (CalendarUtil.dayOfWeek(first) - mDelegate.getWeekStart() + 7) % 7;
        return CalendarUtil.addDays(first, -diff);
    }

    private static long epochDay(Calendar day) {
        java.util.Calendar c = java.util.Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.clear();
        c.set(day.getYear(), day.getMonth() - 1, day.getDay());
        return c.getTimeInMillis() / 86400000L;
    }

    private int weekIndex(Calendar day) {
        return (int) ((epochDay(day) - epochDay(firstDay())) / 7);
    }

    /** As the library's pager: as high as its rows (a ViewPager would take all the room it is offered). */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, mDelegate == null ? heightMeasureSpec
                : MeasureSpec.makeMeasureSpec(mDelegate.getCalendarItemHeight(), MeasureSpec.EXACTLY));
    }

    void updateSelected(Calendar calendar, boolean smoothScroll) {
        if (calendar != null) {
            setCurrentItem(weekIndex(calendar), smoothScroll);
        }
        notifyDataSetChanged();
    }

    void updateSingleSelect() {
        notifyDataSetChanged();
    }

    void updateScheme() {
        notifyDataSetChanged();
    }

    void updateWeekViewClass() {
        notifyDataSetChanged();
    }

    void notifyDataSetChanged() {
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    void scrollToCalendar(int year, int month, int day, boolean smoothScroll) {
        Calendar calendar = CalendarUtil.calendar(year, month, day);
        if (!CalendarUtil.isCalendarInRange(calendar, mDelegate)) {
            return;
        }
        mDelegate.select(year, month, day, false, true);
        setCurrentItem(weekIndex(calendar), smoothScroll);
    }

    void scrollToCurrent(boolean smoothScroll) {
        Calendar today = mDelegate.getCurrentDay();
        scrollToCalendar(today.getYear(), today.getMonth(), today.getDay(), smoothScroll);
    }

    private final class WeekAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            Calendar last = CalendarUtil.calendar(mDelegate.getMaxYear(), mDelegate.getMaxYearMonth(),
                    CalendarUtil.getMonthDaysCount(mDelegate.getMaxYear(), mDelegate.getMaxYearMonth()));
            return weekIndex(last) + 1;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            LinearLayout page = new LinearLayout(getContext());
            Calendar day = CalendarUtil.addDays(firstDay(), position * 7);
            for (int i = 0; i < 7; i++) {
                page.addView(mDelegate.dayCell(day, CalendarUtil.isCalendarInRange(day, mDelegate), true));
                day = CalendarUtil.addDays(day, 1);
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
