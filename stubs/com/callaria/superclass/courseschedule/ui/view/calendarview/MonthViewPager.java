// Stand-in for the calendar view library the app carries in this package (not in the tree, no registry serves it): the month pages, one page of day cells per month of the range; a page change reports the month.
package com.callaria.superclass.courseschedule.ui.view.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class MonthViewPager extends ViewPager {

    WeekViewPager mWeekPager;
    CalendarView mParentLayout;
    private CalendarViewDelegate mDelegate;

    public MonthViewPager(Context context) {
        this(context, null);
    }

    public MonthViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setup(CalendarViewDelegate delegate) {
        mDelegate = delegate;
        setAdapter(new MonthAdapter());
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mDelegate.mMonthChangeListener != null) {
                    mDelegate.mMonthChangeListener.onMonthChange(yearOf(position), monthOf(position));
                }
            }
        });
    }

    private int yearOf(int position) {
        return mDelegate.getMinYear() + (mDelegate.getMinYearMonth() - 1 + position) / 12;
    }

    private int monthOf(int position) {
        return (mDelegate.getMinYearMonth() - 1 + position) % 12 + 1;
    }

    /** As the library's pager: as high as its rows (a ViewPager would take all the room it is offered). */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, mDelegate == null ? heightMeasureSpec
                : MeasureSpec.makeMeasureSpec(6 * mDelegate.getCalendarItemHeight(), MeasureSpec.EXACTLY));
    }

    void updateSelected() {
        notifyDataSetChanged();
    }

    void updateScheme() {
        notifyDataSetChanged();
    }

    /**
     * Only rebuilds the pages, so a new month view class changes nothing in this stub.
     */
    void updateMonthViewClass() {
        notifyDataSetChanged();
    }

    void notifyDataSetChanged() {
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    void scrollToCalendar(int year, int month, int day, boolean smoothScroll) {
        Calendar calendar = mDelegate.marked(year, month, day);
        if (!CalendarUtil.isCalendarInRange(calendar, mDelegate)) {
            return;
        }
        mDelegate.mSelectedCalendar = calendar;
        mDelegate.mIndexCalendar = calendar;
        setCurrentItem(mDelegate.monthIndex(year, month), smoothScroll);
        if (mWeekPager != null) {
            mWeekPager.updateSelected(calendar, smoothScroll);
        }
        notifyDataSetChanged();
        if (mDelegate.mDateSelectedListener != null) {
            mDelegate.mDateSelectedListener.onDateSelected(calendar, false);
        }
    }

    void scrollToCurrent(boolean smoothScroll) {
        setCurrentItem(mDelegate.mCurrentMonthViewItem, smoothScroll);
        notifyDataSetChanged();
    }

    private final class MonthAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mDelegate.monthCount();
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
            int year = yearOf(position);
            int month = monthOf(position);
            int days = CalendarUtil.getMonthDaysCount(year, month);
            int diff = CalendarUtil.getMonthStartDiff(year, month, mDelegate.getWeekStart());
            LinearLayout page = new LinearLayout(getContext());
            page.setOrientation(LinearLayout.VERTICAL);
            for (int row = 0; row < 6; row++) {
                LinearLayout line = new LinearLayout(getContext());
                for (int col = 0; col < 7; col++) {
                    int day = row * 7 + col - diff + 1;
                    boolean inMonth = day >= 1 && day <= days;
                    line.addView(mDelegate.dayCell(CalendarUtil.calendar(year, month, inMonth ? day : 1), inMonth, false));
                }
                page.addView(line);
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
