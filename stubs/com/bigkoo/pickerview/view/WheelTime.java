// Stand-in for Android-PickerView's date wheels (com.bigkoo.pickerview.view.WheelTime), which no
// registry serves here. Its wheels are a plain Android DatePicker (spinners, without the day when the
// type leaves it out) put into the view it is given. It keeps the picked date within the range; a date
// the user picks calls the change callback, as a wheel's scroll does; setPicker sets the date silently.
package com.bigkoo.pickerview.view;

import android.content.res.Resources;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.listener.ISelectTimeCallback;
import com.contrarywind.view.WheelView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class WheelTime {
    public static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    private final LinearLayout view;
    private final boolean[] type;
    private final int gravity;
    private final int textSize;
    private final Calendar current = Calendar.getInstance();
    private Calendar startDate;
    private Calendar endDate;
    private int startYear = 1900;
    private int endYear = 2100;
    private ISelectTimeCallback selectChangeCallback;
    private final DatePicker picker;

    public WheelTime(LinearLayout view, boolean[] type, int gravity, int textSize) {
        this.view = view;
        this.type = type;
        this.gravity = gravity;
        this.textSize = textSize;
        // Only type[2] is read, to hide the day spinner; the DatePicker always shows year and
        // month and no time, where the library shows one wheel per true flag.
        picker = new DatePicker(view.getContext(), null, 0, android.R.style.Widget_DatePicker);
        picker.setCalendarViewShown(false);
        View day = picker.findViewById(Resources.getSystem().getIdentifier("day", "id", "android"));
        if (day != null && !type[2]) {
            day.setVisibility(View.GONE);
        }
        view.addView(picker);
    }

    public LinearLayout getView() {
        return view;
    }

    public void setLunarMode(boolean isLunarCalendar) {
    }

    public void setPicker(int year, int month, int day, int h, int m, int s) {
        current.set(year, month, day, h, m, s);
        clamp();
        picker.init(current.get(Calendar.YEAR), current.get(Calendar.MONTH), current.get(Calendar.DAY_OF_MONTH),
                (datePicker, pickedYear, pickedMonth, pickedDay) -> {
                    current.set(pickedYear, pickedMonth, pickedDay);
                    clamp();
                    if (selectChangeCallback != null) {
                        selectChangeCallback.onTimeSelectChanged();
                    }
                });
    }

    private void clamp() {
        if (startDate != null && current.before(startDate)) {
            current.setTimeInMillis(startDate.getTimeInMillis());
        }
        if (endDate != null && current.after(endDate)) {
            current.setTimeInMillis(endDate.getTimeInMillis());
        }
    }

    public void setRangDate(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        if (startDate != null) {
            startYear = startDate.get(Calendar.YEAR);
            picker.setMinDate(startDate.getTimeInMillis());
        }
        if (endDate != null) {
            endYear = endDate.get(Calendar.YEAR);
            picker.setMaxDate(endDate.getTimeInMillis());
        }
    }

    public void setStartYear(int startYear) {
        this.startYear = startYear;
    }

    public void setEndYear(int endYear) {
        this.endYear = endYear;
    }

    /** The picked date as dateFormat writes it. */
    public String getTime() {
        return dateFormat.format(current.getTime());
    }

    public void setSelectChangeCallback(ISelectTimeCallback callback) {
        this.selectChangeCallback = callback;
    }

    /**
     * This method and each one after it is empty, as is setLunarMode, so labels, offsets, visible
     * count, gradient, cycling, divider, spacing, colors and lunar mode change nothing; the
     * library applies each to its wheels.
     */
    public void setLabels(String year, String month, String day, String hours, String minutes, String seconds) {
    }

    public void setTextXOffset(int year, int month, int day, int hours, int minutes, int seconds) {
    }

    public void setItemsVisible(int count) {
    }

    public void setAlphaGradient(boolean alphaGradient) {
    }

    public void setCyclic(boolean cyclic) {
    }

    public void setDividerColor(int dividerColor) {
    }

    public void setDividerType(WheelView.DividerType dividerType) {
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
    }

    public void setTextColorOut(int textColorOut) {
    }

    public void setTextColorCenter(int textColorCenter) {
    }

    public void isCenterLabel(boolean isCenterLabel) {
    }
}
