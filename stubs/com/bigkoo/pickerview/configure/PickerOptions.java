// Stand-in for Android-PickerView's option holder (com.bigkoo.pickerview.configure.PickerOptions),
// which no registry serves here: the values a TimePickerBuilder collects, as public fields.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.contrarywind.view.WheelView;

import java.util.Calendar;

public class PickerOptions {
    public Context context;
    public OnTimeSelectListener timeSelectListener;
    public OnTimeSelectChangeListener timeSelectChangeListener;

    /** Which of year, month, day, hours, minutes, seconds are shown. */
    public boolean[] type = new boolean[]{true, true, true, false, false, false};
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    public int startYear;
    public int endYear;
    public boolean cyclic = false;
    public boolean isLunarCalendar = false;

    public String label_year, label_month, label_day, label_hours, label_minutes, label_seconds;
    public int x_offset_year, x_offset_month, x_offset_day, x_offset_hours, x_offset_minutes, x_offset_seconds;

    public ViewGroup decorView;
    public int textGravity = Gravity.CENTER;
    public String textContentConfirm;
    public String textContentCancel;
    public String textContentTitle;
    /**
     * These five colors start at 0, fully transparent, where the library gives the buttons, title,
     * title background and wheel background visible default colors.
     */
    public int textColorConfirm;
    public int textColorCancel;
    public int textColorTitle;
    public int bgColorWheel;
    public int bgColorTitle;
    public int textSizeSubmitCancel = 17;
    public int textSizeTitle = 18;
    public int textSizeContent = 18;
    public int textColorOut = 0xFFa8a8a8;
    public int textColorCenter = 0xFF2a2a2a;
    public int dividerColor = 0xFFd5d5d5;
    public int itemsVisibleCount = 9;
    public float lineSpacingMultiplier = 1.6f;
    public boolean isDialog;
    public boolean cancelable = true;
    public boolean isCenterLabel = false;
    public boolean isAlphaGradient = false;
    public WheelView.DividerType dividerType = WheelView.DividerType.FILL;
}
