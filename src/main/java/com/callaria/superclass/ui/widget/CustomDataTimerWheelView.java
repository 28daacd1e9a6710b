/*
 * A date picker built from three vertical wheels for year, month and day, with OK and cancel
 * buttons from an inflated layout. Construction fills the year wheel with labels from 1990 to five
 * years before the current year, the month wheel with twelve labels and the day wheel with 31. One
 * change listener on the year and month wheels rebuilds the day labels for the selected month.
 * Callers read the selection through getYear, getMonth, getDay or getDate, can preselect a
 * timestamp with initData, and get button clicks through the wheel listener; either button then
 * hides the view and dismisses a showing parent dialog.
 */
package com.callaria.superclass.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.callaria.superclass.base.utils.DateTimeUtils;
import com.callaria.superclass.ui.R;
import com.callaria.superclass.ui.widget.spinnerwheel.AbstractWheel;
import com.callaria.superclass.ui.widget.spinnerwheel.OnWheelChangedListener;
import com.callaria.superclass.ui.widget.spinnerwheel.WheelVerticalView;
import com.callaria.superclass.ui.widget.spinnerwheel.adapters.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CustomDataTimerWheelView extends RelativeLayout {
    private static final int START_YEAR = 1990;
    private static final int MONTHS_IN_YEAR = 12;

    protected WheelVerticalView yearWheel;
    protected WheelVerticalView monthWheel;
    protected WheelVerticalView dayWheel;

    private WheelAdapter monthAdapter;
    private WheelAdapter dayAdapter;

    private int currentYear;

    private List<String> yearList;
    private List<String> monthList;
    private List<String> dayList;

    private OnDataWheelViewClickListener wheelListener;
    private Dialog parentDialog;//添加到dialog上时需设置该值，hide时会关闭dialog

    public interface OnDataWheelViewClickListener {
        void onDataWheelViewClick(CustomDataTimerWheelView wheelView, CustomeWheelView.WheelClickType clickType);
    }

    /**
     * Shared by the year and month wheels. A change on the year wheel (id customer_wheel) first
     * moves the month back to the first entry. The day list is then rebuilt for the selected year
     * and 1-based month, e.g. February of a year divisible by 4 gives 29 labels, and
     * setDayStringListAdapter puts the day wheel back on its first entry.
     */
    private OnWheelChangedListener wheelChangedListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
            if (wheel.getId() == R.id.customer_wheel) {
                monthWheel.setCurrentItem(0);
            }

            dayList = new ArrayList<String>();
            int dayCount = getDaysInMonth(getYear(), getMonth());
            for (int i = 0; i < dayCount; i++) {
                dayList.add((i + 1) + "日");
            }
            setDayStringListAdapter(dayList);
        }
    };

    public CustomDataTimerWheelView(Context context) {
        super(context);
        initView(context);
    }

    public CustomDataTimerWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CustomDataTimerWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    //设置月 循环的列表adapter
    public void setMonthStringListAdapter(List<String> items) {
        setMonthStringListAdapter(items, 0);
    }

    /**
     * The new adapter keeps a reference to the given list rather than a copy; currentItem is a
     * 0-based index into items.
     */
    public void setMonthStringListAdapter(List<String> items, int currentItem) {
        monthAdapter = new WheelAdapter(getContext(), items);
        monthWheel.setViewAdapter(monthAdapter);
        monthWheel.setCurrentItem(currentItem);
    }

    /**
     * Same as the month version but for the day wheel; currentItem is a 0-based index.
     */
    public void setDayStringListAdapter(List<String> items, int currentItem) {
        dayAdapter = new WheelAdapter(getContext(), items);
        dayWheel.setViewAdapter(dayAdapter);
        dayWheel.setCurrentItem(currentItem);
    }

    /**
     * monthAdapter is left as it was, and the selection goes back to the first item.
     */
    public void setMonthViewAdapter(AbstractWheelTextAdapter adapter) {
        monthWheel.setViewAdapter(adapter);
        monthWheel.setCurrentItem(0);
    }

    /**
     * A stamp of 0 changes nothing. A year missing from the year list also changes nothing, so the
     * month and day wheels stay put as well. Calendar.MONTH is already 0-based and matches the
     * month wheel index, and the day of month is lowered by one to become a day wheel index.
     */
    public void initData(long stamp) {
        if (stamp == 0) {
            return;
        }
        Date date = DateTimeUtils.timestampToDate(stamp);
        Calendar time = Calendar.getInstance();
        // 将时间格式转换成Calendar类型，便于获取年、月和日
        time.setTime(date);
        String year = String.valueOf(time.get(Calendar.YEAR));
        int month = time.get(Calendar.MONTH);
        int day = time.get(Calendar.DAY_OF_MONTH) - 1;
        //检查是否有对应值
        if (!yearList.contains(year + "年")) {
            return;
        }
        //显示信息
        yearWheel.setCurrentItem(yearList.indexOf(year + "年"));
        monthWheel.setCurrentItem(month);
        dayWheel.setCurrentItem(day);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    /**
     * Both buttons close an enclosing dialog through this call once setParentDialog has been given
     * one.
     */
    public void hide() {
        setVisibility(View.GONE);
        if (parentDialog != null && parentDialog.isShowing()) {
            parentDialog.dismiss();
        }
    }

    public void setParentDialog(Dialog parentDialog) {
        this.parentDialog = parentDialog;
    }

    private boolean isLeapYear(int year) {
        return ((year % 400 == 0) || (year % 4 == 0 && year % 400 != 0));
    }

    /**
     * Expects a 1-based month, as getMonth returns it; any month outside 1 to 12 gives 0, which
     * leaves the day list empty.
     */
    private int getDaysInMonth(int year, int month) {
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                return 31;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            case 2:
                return isLeapYear(year) ? 29 : 28;
            default:
                break;
        }
        return 0;
    }

    /**
     * The listener runs before hide, and hide does not touch the wheels, so it can still read the
     * selection.
     */
    private View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (wheelListener != null) {
                wheelListener.onDataWheelViewClick(CustomDataTimerWheelView.this, CustomeWheelView.WheelClickType.Cancel);
            }
            hide();
        }
    };

    private View.OnClickListener okClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (wheelListener != null) {
                wheelListener.onDataWheelViewClick(CustomDataTimerWheelView.this, CustomeWheelView.WheelClickType.Ok);
            }
            hide();
        }
    };

    /**
     * The layout must supply the OK and cancel views and the three wheel ids; the wheels are
     * looked up before initWheelData fills them.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_custome_data_timer_wheel_view, this);
        findViewById(R.id.customer_wheel_ok_tv).setOnClickListener(okClickListener);
        findViewById(R.id.customer_wheel_cancel_tv).setOnClickListener(cancelClickListener);
        yearWheel = findViewById(R.id.customer_wheel);
        monthWheel = findViewById(R.id.customer_wheel_month);
        dayWheel = findViewById(R.id.customer_wheel_day);
        initWheelData();
    }

    //选择的年份
    public int getYear() {
        // Removes the year suffix from the selected label and parses the rest, so every label must
        // be a number followed by that suffix.
        return Integer.parseInt(yearList.get(yearWheel.getCurrentItem()).replaceAll("年", ""));
    }

    //选择的月份
    public int getMonth() {
        // Wheel index 0 is the first month, so adding 1 gives a month from 1 to 12.
        return monthWheel.getCurrentItem() + 1;
    }

    //选择的日
    public int getDay() {
        return dayWheel.getCurrentItem() + 1;
    }
    /**
     * The 0-based month index, one less than getMonth.
     */
    public int getSecondCurrentItem() {
        return monthWheel.getCurrentItem();
    }


    //设置日期 循环的列表adapter
    public void setDayStringListAdapter(List<String> items) {
        setDayStringListAdapter(items, 0);
    }

    public void setWheelListener(OnDataWheelViewClickListener wheelListener) {
        this.wheelListener = wheelListener;
    }

    /**
     * The year list runs from START_YEAR to five years before the current year, so it holds
     * currentYear - 1994 entries. The first day list is built for month 1 and so starts with 31
     * labels.
     */
    private void initWheelData() {
        Calendar calendar = Calendar.getInstance();
        currentYear = calendar.get(Calendar.YEAR);

        yearList = new ArrayList<>();
        int endYear = currentYear - 5;
        for (int i = START_YEAR; i <= endYear; i++) {
            yearList.add(i + "年");
        }

        monthList = new ArrayList<>();
        for (int i = 0; i < MONTHS_IN_YEAR; i++) {
            monthList.add((i + 1) + "月");
        }

        dayList = new ArrayList<>();
        int dayCount = getDaysInMonth(START_YEAR, 1);
        for (int i = 0; i < dayCount; i++) {
            dayList.add((i + 1) + "日");
        }

        yearWheel.setViewAdapter(new WheelAdapter(getContext(), yearList));
        yearWheel.setCurrentItem(0);

        setMonthStringListAdapter(monthList);

        setDayStringListAdapter(dayList);

        // The listener is attached only after the first adapters and selections are in place, so
        // that setup cannot rebuild the day list.
        yearWheel.addChangingListener(wheelChangedListener);
        monthWheel.addChangingListener(wheelChangedListener);
    }

    /**
     * Returns seconds, not milliseconds. Calendar.set changes only year, month and day here, so
     * the time of day comes from the moment of the call.
     */
    public long getDate() {
        Calendar ca = Calendar.getInstance();
        //月从0开始
        ca.set(getYear(), getMonth() - 1, getDay());
        return ca.getTimeInMillis() / 1000;
    }

    //adapter
    protected class WheelAdapter extends AbstractWheelTextAdapter {
        private List<String> items;

        protected WheelAdapter(Context context, List<String> items) {
            super(context, R.layout.widget_wheel_adapter_item, 0);
            setItemTextResource(R.id.wheel_name);
            this.items = items;
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }

        @Override
        protected CharSequence getItemText(int index) {
            return items.get(index);
        }

        @Override
        public int getItemsCount() {
            return items == null ? 0 : items.size();
        }

        /**
         * Swaps the list and notifies the wheel so that it redraws with the new count.
         */
        public void setData(List<String> items) {
            this.items = items;
            notifyDataChangedEvent();
        }
    }
}
