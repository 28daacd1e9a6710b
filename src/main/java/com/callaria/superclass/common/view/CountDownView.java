/*
 * Compound view that shows either a live hour:minute:second countdown to a target time or, for
 * later targets, a day label and clock time. setStartTime picks the mode from the gap between the
 * target and now. A gap of up to two hours runs an Android CountDownTimer that refreshes the three
 * digit views every second. Later targets show today, tomorrow, the day after or a month-day date,
 * and past targets hide both groups. setCountdownVisible swaps the two groups of children, and
 * cancelTimer stops pending ticks.
 */
package com.callaria.superclass.common.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.callaria.superclass.ad.R;
import com.callaria.superclass.common.image.utils.DateUtils;
import com.callaria.superclass.common.utils.CourseDateUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CountDownView extends LinearLayout {
    private CountDownTimer countDownTimer;
    private TextView countingDownHourView;
    private TextView countingDownMinuteView;
    private TextView countingDownSecondView;
    private TextView separateOneView;
    private TextView separateTwoView;
    private TextView startDateView;
    private TextView startTimeView;
    private TextView startTimeDescView;

    private Context context;

    /**
     * 最大支持显示2小时内的倒计时，单位毫秒
     */
    private final long maxCountdownMillis = 2 * 60 * 60 * 1000;

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }


    private void initViews() {
        // Inflating with this as the root attaches the layout here and returns this, so every
        // lookup below searches the inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.view_count_down, this);
        startDateView = view.findViewById(R.id.start_date);
        startTimeView = view.findViewById(R.id.start_time);
        startTimeDescView = view.findViewById(R.id.start_time_desc);
        countingDownHourView = view.findViewById(R.id.counting_down_time_hour);
        countingDownMinuteView = view.findViewById(R.id.counting_down_time_minute);
        countingDownSecondView = view.findViewById(R.id.counting_down_time_second);
        separateOneView = view.findViewById(R.id.counting_down_time_separate_1);
        separateTwoView = view.findViewById(R.id.counting_down_time_separate_2);
    }

    /**
     * true shows the description, digits and separators and hides date and time; false does the
     * reverse.
     */
    private void setCountdownVisible(boolean visible) {
        startTimeDescView.setVisibility(visible ? View.VISIBLE : GONE);
        countingDownHourView.setVisibility(visible ? View.VISIBLE : GONE);
        countingDownMinuteView.setVisibility(visible ? View.VISIBLE : GONE);
        countingDownSecondView.setVisibility(visible ? View.VISIBLE : GONE);
        separateOneView.setVisibility(visible ? View.VISIBLE : GONE);
        separateTwoView.setVisibility(visible ? View.VISIBLE : GONE);
        startDateView.setVisibility(visible ? View.GONE : View.VISIBLE);
        startTimeView.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /**
     * 取消倒计时
     */
    public void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // Nulling the field makes a second call do nothing.
            countDownTimer = null;
        }
    }

    /**
     * @param timeDesc
     * @param targetTime 目标时间
     * @param finishListener 倒计时结束的回调
     */
    public void setStartTime(String timeDesc, long targetTime, CountDownFinishListener finishListener) {
        // Computed once from the wall clock. A target 90 minutes away gives 5,400,000 ms and takes
        // the countdown branch; 3 hours away gives 10,800,000 ms and shows the date instead.
        long delta = targetTime - System.currentTimeMillis();
        // Stops any earlier timer so two timers never write to the same digit views.
        if (countDownTimer != null) countDownTimer.cancel();
        // Shown again because an earlier finish may have set it GONE.
        if (getVisibility() == GONE) {
            setVisibility(VISIBLE);
        }
        if (delta > 0 && delta <= maxCountdownMillis) {
            // onTick receives the remaining milliseconds, so hours read 00 or 01 while minutes and
            // seconds wrap at 60.
            countDownTimer = new CountDownTimer(delta, 1000L) {
                @Override
                public void onTick(long millis) {
                    countingDownHourView.setText(CourseDateUtil.formatHour(millis));
                    countingDownMinuteView.setText(CourseDateUtil.formatMinute(millis));
                    countingDownSecondView.setText(CourseDateUtil.formatSecond(millis));
                }

                @Override
                public void onFinish() {
                    // The view hides itself only when a listener was given; with null it stays
                    // visible.
                    if (finishListener != null) {
                        finishListener.finish();
                        CountDownView.this.setVisibility(View.GONE);
                    }
                }
            }.start();
            startTimeDescView.setText(timeDesc);
            setCountdownVisible(true);
        } else if (delta > 0) {
            Calendar calendarTarget = Calendar.getInstance();
            calendarTarget.setTimeInMillis(targetTime);
            Calendar calendarNow = Calendar.getInstance();
            calendarNow.setTime(new Date());
            // Compares calendar days in order: today, tomorrow, the day after tomorrow, otherwise
            // a month-day date that adds the year outside the current year.
            String date = DateUtils.sameDay(calendarTarget, calendarNow) ?
                    "今天" :
                    DateUtils.tomorrow(calendarTarget, calendarNow) ?
                            "明天" :
                            DateUtils.theDayAfterTomorrow(calendarTarget, calendarNow) ?
                                    "后天" :
                                    CourseDateUtil.formatMonthAndDay(calendarTarget, calendarNow);
            startDateView.setText(String.format(Locale.getDefault(), "%s", date));
            startTimeView.setText(String.format(Locale.getDefault(), "%s", CourseDateUtil.formatForHourAndMinute(targetTime)));

            setCountdownVisible(false);
        } else {
            // Target reached or passed: setCountdownVisible(false) shows date and time, so they
            // are hidden again right after.
            setCountdownVisible(false);
            startDateView.setVisibility(View.GONE);
            startTimeView.setVisibility(View.GONE);
        }
    }


    /**
     * Called once when a countdown started by setStartTime reaches zero.
     */
    public interface CountDownFinishListener {
        void finish();
    }
}
