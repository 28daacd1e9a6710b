/*
 * Holds one exam's details as read by Gson from JSON, and exposes them through
 * IFinalExamExplanation getters that turn missing values into 0, an empty string or false. All
 * times are in seconds, and the server's current time decides the state: the exam can start once
 * the begin time is at or before that time, and it has timed out once that time reaches the end
 * time. The display texts are built on first request and cached in transient fields, which Gson
 * skips. updateServerCurrentTime clears the cached tip only when the exam can start, so the next
 * getTip call rebuilds it.
 */
package com.callaria.superclass.homework.finalexam.bean;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class FinalExamExplanation implements IFinalExamExplanation {
    /**
     * Red marks the minutes or the begin time inside the tip; gray colours the whole tip once the
     * exam has timed out.
     */
    private static final int COLOR_RED = Color.parseColor("#FF382E");
    private static final int COLOR_GRAY = Color.parseColor("#778494");

    @SerializedName("beginTime")
    @Nullable
    private Long mBeginTime;

    @SerializedName("examDescription")
    @Nullable
    private String mDescription;

    @SerializedName("endTime")
    @Nullable
    private Long mEndTime;

    /**
     * 考试是否结束。
     */
    @SerializedName("examIsEnd")
    @Nullable
    private Boolean mIsExamEnd;

    @SerializedName("examNumber")
    @Nullable
    private String mNumber;

    /**
     * 期末考总时长。
     */
    @SerializedName("examTotalTime")
    @Nullable
    private Long mExamTotalTime;

    @SerializedName("serverCurrentTime")
    @Nullable
    private Long mServerCurrentTime;

    @SerializedName("title")
    @Nullable
    private String mTitle;

    @SerializedName("totalScore")
    @Nullable
    private Integer mTotalScore;

    /**
     * Lazily built display caches; transient, so Gson neither fills nor writes them.
     */
    @Nullable
    private transient SpannableString mFullScoreSpanned;

    @Nullable
    private transient SpannableString mExamTipSpanned;

    @Nullable
    private transient SpannableString mDurationSpanned;

    /** 格式化的考试开始时间和结束时间，形如 yyyy.MM.dd-yyyy.MM.dd，只初始化一次。 */
    @Nullable
    private transient String mFormattedStartTimeAndEndTime;

    /**
     * Multiplies seconds by 1000 for milliseconds, so 90 becomes 90000, then formats the result in
     * the device's default time zone and locale.
     */
    @NonNull
    private static String getYearMonthDayHourMinuteTime(long timeSeconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeSeconds * 1000);
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault());
        return format.format(calendar.getTime());
    }

    @NonNull
    private static String getYearMonthDayTime(long timeSeconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeSeconds * 1000);
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return format.format(calendar.getTime());
    }

    /** 判断考试能否开始作答，考试尚未开始则无法开始作答。 */
    @Override
    @NonNull
    public Boolean canStartExam() {
        // When times are missing, both sides default to 0, so a missing begin time still lets the
        // exam start.
        return getBeginTime() <= getServerCurrentTime();
    }

    /**
     * 获取考试开始时间。
     * <p>
     * 单位是 <b>秒</b>。
     */
    @NonNull
    public Long getBeginTime() {
        // 如果为 null，则置 0。
        return mBeginTime == null ? 0L : mBeginTime;
    }

    @Nullable
    public String getDescription() {
        return mDescription;
    }

    @NonNull
    @Override
    public Spanned getDurationSpanned() {
        // Built once, so later changes to the total time do not show. toMinutes truncates: 5400
        // and 5430 seconds both give "90分钟".
        if (mDurationSpanned == null) {
            String duration = TimeUnit.SECONDS.toMinutes(getExamTotalTime()) + "分钟";
            mDurationSpanned = new SpannableString(duration);
        }
        return mDurationSpanned;
    }

    /**
     * 获取考试结束时间。
     * <p>
     * 单位是 <b>秒</b>。
     */
    @NonNull
    @Override
    public Long getEndTime() {
        // 如果为 null，则置 0。
        return mEndTime == null ? 0L : mEndTime;
    }

    /**
     * 获取期末考总时长。
     * <p>
     * 单位是 <b>秒</b>。
     */
    @NonNull
    public Long getExamTotalTime() {
        // 如果为 null，则置 0。
        return mExamTotalTime == null ? 0L : mExamTotalTime;
    }

    @NonNull
    @Override
    public String getExplanation() {
        String explanation = getDescription();
        return explanation == null ? "" : explanation;
    }

    @NonNull
    @Override
    public String getFormattedStartTimeAndEndTime() {
        // Cached after the first call, so later begin or end values are not reflected.
        if (mFormattedStartTimeAndEndTime == null) {
            mFormattedStartTimeAndEndTime = getYearMonthDayTime(getBeginTime()) + "-" + getYearMonthDayTime(getEndTime());
        }
        return mFormattedStartTimeAndEndTime;
    }

    @NonNull
    @Override
    public Spanned getFullScoreSpanned() {
        if (mFullScoreSpanned == null) {
            String fullTotalScore = getTotalScore() + "分";
            mFullScoreSpanned = new SpannableString(fullTotalScore);
        }
        return mFullScoreSpanned;
    }

    @NonNull
    @Override
    public String getName() {
        String name = getTitle();
        return name == null ? "" : name;
    }

    @NonNull
    public String getNumber() {
        // Unlike the other getters, this has no default: it throws NullPointerException when
        // examNumber was absent.
        return Objects.requireNonNull(mNumber);
    }

    @NonNull
    @Override
    public Long getServerCurrentTime() {
        // 如果为 null，则置 0。
        return mServerCurrentTime == null ? 0L : mServerCurrentTime;
    }

    @NonNull
    @Override
    public Long getStartTime() {
        return getBeginTime();
    }

    @NonNull
    @Override
    public Spanned getTip() {
        // The cache is cleared only by updateServerCurrentTime, and only when the exam has become
        // startable.
        if (mExamTipSpanned == null) {
            String orignTipString;
            int color;
            int spanStart, spanEnd;

            // Timeout is checked first, so an exam past its end time gets the gray message even
            // though begin <= now also holds.
            if (hasTimeout()) {
                color = COLOR_GRAY;
                orignTipString = "考试已结束，未按时参加，可查看试卷自行练习";
                spanStart = 0;
                spanEnd = orignTipString.length();
            } else if (canStartExam()) {
                color = COLOR_RED;
                orignTipString = "点击开始考试，系统将自动 " + TimeUnit.SECONDS.toMinutes(getExamTotalTime()) + "分钟 计时";
                // 13 is the length of the fixed prefix "点击开始考试，系统将自动 ", and the end drops the
                // trailing " 计时". With a 5400-second exam the red span covers exactly "90分钟".
                spanStart = 13;
                spanEnd = orignTipString.length() - 3;
            } else {
                color = COLOR_RED;
                // 考试未开始
                String yearMonthDayHourMinuteTimeString = getYearMonthDayHourMinuteTime(getBeginTime());
                orignTipString = "考试尚未开始，无法点击\n开始时间:" + yearMonthDayHourMinuteTimeString;
                // The span starts where the appended date-time text begins, so only that text is
                // red.
                spanStart = orignTipString.length() - yearMonthDayHourMinuteTimeString.length();
                spanEnd = orignTipString.length();
            }

            mExamTipSpanned = new SpannableString(orignTipString);
            mExamTipSpanned.setSpan(new ForegroundColorSpan(color), spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return mExamTipSpanned;
    }

    @Nullable
    public String getTitle() {
        return mTitle;
    }

    @NonNull
    public Integer getTotalScore() {
        // 如果为 null，则置 0。
        return mTotalScore == null ? 0 : mTotalScore;
    }

    /** 判断考试是否超时未参加。 */
    @NonNull
    @Override
    public Boolean hasTimeout() {

        // Missing current and end times both default to 0, which makes this true.
        return getServerCurrentTime() >= getEndTime();
    }

    @NonNull
    public Boolean isExamEnd() {
        return mIsExamEnd == null ? Boolean.FALSE : mIsExamEnd;
    }

    /**
     * 更新此考试当前服务器时间。
     * @param currentServerTime 当前服务器时间，单位为秒。
     */
    @Override
    public void updateServerCurrentTime(long currentServerTime) {
        mServerCurrentTime = currentServerTime;
        // Only a startable exam clears the cached tip, so the next getTip rebuilds it with the
        // countdown text.
        if (canStartExam()) {
            mExamTipSpanned = null;
        }
    }
}
