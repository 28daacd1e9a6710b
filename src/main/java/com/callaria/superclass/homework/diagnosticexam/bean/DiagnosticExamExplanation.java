/*
 * Holds a diagnostic exam's details as parsed by Gson from the server's JSON keys, and turns them
 * into display text for the exam intro screen. The nullable boxed fields are read through getters
 * that substitute 0, false or "", so the interface methods never hand out null (getNumber is the
 * exception). Display strings are built on first request and cached in transient fields, which
 * Gson skips. updateServerCurrentTime is the only call that clears a cache, and it clears only the
 * tip.
 */
package com.callaria.superclass.homework.diagnosticexam.bean;

import android.graphics.Color;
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

public final class DiagnosticExamExplanation implements IDiagnosticExamExplanation {
    /**
     * Red used for the highlighted part of the tip text.
     */
    private static final int COLOR_RED = Color.parseColor("#FF382E");

    @Nullable
    @SerializedName("title")
    private String mTitle;
    @SerializedName("examNumber")
    @Nullable
    private String mNumber;
    @SerializedName("examTotalTime")
    @Nullable
    private Long mExamTotalTime;
    @SerializedName("beginTime")
    @Nullable
    private Long mBeginTime;
    @SerializedName("endTime")
    @Nullable
    private Long mEndTime;
    @SerializedName("serverCurrentTime")
    @Nullable
    private Long mServerCurrentTime;
    @SerializedName("totalScore")
    @Nullable
    private Integer mTotalScore;
    @SerializedName("examDescription")
    @Nullable
    private String mDescription;
    @SerializedName("examIsEnd")
    @Nullable
    private Boolean mIsExamEnd;

    /*========== 以下数据只读 ==========*/
    @Nullable
    private transient SpannableString mFullScoreSpanned;
    @Nullable
    private transient SpannableString mDurationSpanned;
    @Nullable
    private transient String mFormattedStartTimeAndEndTime;
    @Nullable
    private transient SpannableString mExamTipSpanned;

    @Nullable
    public String getTitle() {
        return mTitle;
    }

    /**
     * Unlike the other getters there is no fallback: a missing examNumber makes this throw
     * NullPointerException.
     */
    @NonNull
    public String getNumber() {
        return Objects.requireNonNull(mNumber);
    }

    @Nullable
    public String getDescription() {
        return mDescription;
    }

    /**
     * Total time is in seconds, because getDurationSpanned and getTip convert it with
     * TimeUnit.SECONDS.
     */
    @NonNull
    public Long getExamTotalTime() {
        if (mExamTotalTime == null) {
            return 0L;
        }

        return mExamTotalTime;
    }

    /**
     * Begin, end and server times are epoch seconds, and the date helpers multiply them by 1000
     * before passing them to Calendar.
     */
    @NonNull
    public Long getBeginTime() {
        if (mBeginTime == null) {
            return 0L;
        }

        return mBeginTime;
    }

    @NonNull
    @Override
    public Long getEndTime() {
        if (mEndTime == null) {
            return 0L;
        }

        return mEndTime;
    }

    @NonNull
    @Override
    public Long getServerCurrentTime() {
        if (mServerCurrentTime == null) {
            return 0L;
        }

        return mServerCurrentTime;
    }

    @NonNull
    public Integer getTotalScore() {
        if (mTotalScore == null) {
            return 0;
        }

        return mTotalScore;
    }

    @NonNull
    public Boolean isExamEnd() {
        if (mIsExamEnd == null) {
            return false;
        }

        return mIsExamEnd;
    }

    @NonNull
    @Override
    public String getName() {
        return getTitle() == null ? "" : getTitle();
    }

    @NonNull
    @Override
    public Spanned getFullScoreSpanned() {
        // Built once and never invalidated, so the text stays as it was when first requested.
        if (mFullScoreSpanned == null) {
            @NonNull
            String text = getTotalScore() + "分";
            mFullScoreSpanned = new SpannableString(text);
        }

        return mFullScoreSpanned;
    }

    @NonNull
    @Override
    public Spanned getDurationSpanned() {
        if (mDurationSpanned == null) {
            @NonNull
            String text = TimeUnit.SECONDS.toMinutes(getExamTotalTime()) + "分钟";
            mDurationSpanned = new SpannableString(text);
        }

        return mDurationSpanned;
    }

    @NonNull
    @Override
    public String getExplanation() {
        return getDescription() == null ? "" : getDescription();
    }

    @NonNull
    @Override
    public Long getStartTime() {
        return getBeginTime();
    }

    @NonNull
    @Override
    public String getFormattedStartTimeAndEndTime() {
        // Dates use yyyy.MM.dd in the device's default time zone, joined by "-", and are cached
        // without invalidation.
        if (mFormattedStartTimeAndEndTime == null) {
            String start = getYearMonthDayTime(getBeginTime());
            String end = getYearMonthDayTime(getEndTime());

            mFormattedStartTimeAndEndTime = start + "-" + end;
        }

        return mFormattedStartTimeAndEndTime;
    }

    @NonNull
    @Override
    public Boolean canStartExam() {
        // Missing times both default to 0, so an exam with neither value counts as startable.
        return getBeginTime() <= getServerCurrentTime();
    }

    @NonNull
    @Override
    public Boolean hasTimeout() {
        // Equal times already count as timed out, and a missing end time defaults to 0, which
        // makes any non-negative server time timed out.
        return getServerCurrentTime() >= getEndTime();
    }

    @NonNull
    @Override
    public Spanned getTip() {
        if (mExamTipSpanned == null) {
            String text;
            int start;
            int end;

            // The branch is chosen only when the cache is empty, so the "not started" text
            // persists until updateServerCurrentTime clears it.
            if (canStartExam()) {
                // 考试倒计时分钟数
                long duration = TimeUnit.SECONDS.toMinutes(getExamTotalTime());
                text = "点击开始考试，系统将自动 " + duration + "分钟 计时";
                // The prefix is 13 characters (six, a comma, five and a space), so index 13 is the
                // first digit of the duration. Subtracting 3 drops " 计时", so the red span covers,
                // for example, "90分钟".
                start = 13; // 渲染字体的起始位置，第13位
                end = text.length() - 3; // 渲染字体的截止位置
            } else {
                String time = getYearMonthDayHourMinuteTime(getBeginTime());
                text = "考试尚未开始，无法点击\n开始时间:" + time;
                // Here the red span covers only the formatted begin time at the end of the text.
                start = text.length() - time.length();
                end = text.length();
            }

            mExamTipSpanned = new SpannableString(text);
            // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the span out of the red
            // colour.
            mExamTipSpanned.setSpan(new ForegroundColorSpan(COLOR_RED), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return mExamTipSpanned;
    }

    @Override
    public void updateServerCurrentTime(long serverCurrentTime) {
        mServerCurrentTime = serverCurrentTime;

        // The cached tip is dropped only once the exam becomes startable, so the next getTip
        // rebuilds it as the start prompt. A tip already in the startable state is never rebuilt
        // by this call.
        if (canStartExam()) {
            mExamTipSpanned = null;
        }
    }

    @NonNull
    private static String getYearMonthDayTime(long time) {
        // Uses the device's default time zone and locale, and creates a new formatter on each
        // call.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time * 1000);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return sdf.format(calendar.getTime());
    }

    @NonNull
    private static String getYearMonthDayHourMinuteTime(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time * 1000);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault());
        return sdf.format(calendar.getTime());
    }
}
