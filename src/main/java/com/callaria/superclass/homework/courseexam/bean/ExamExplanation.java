/*
 * Holds one exam's explanation data as deserialized by Gson from server fields, and turns it into
 * display text and red-highlighted spans for the explanation screen. Nullable boxed fields are
 * read through getters that substitute 0, false or an empty string, so the formatting code does
 * not meet null; getNumber is the exception and throws instead. Formatted strings and spans are
 * built on first request and cached in transient fields, which Gson skips. Only the tip cache is
 * ever cleared, by updateServerCurrentTime once the server time reaches the begin time. Times are
 * seconds since the epoch, multiplied to milliseconds and formatted in the device's default time
 * zone and locale.
 */
package com.callaria.superclass.homework.courseexam.bean;

import android.annotation.SuppressLint;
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

/**
 * 考试讲解。
 */
public final class ExamExplanation implements IExamExplanation {

    /**
     * 分层考试类型。
     */
    private static final int EXAM_TYPE_LAYER = 2;

    /**
     * 红色。
     */
    private static final int COLOR_RED = Color.parseColor("#FF382E");

    /**
     * 服务器传递的考试描述。
     */
    @Nullable
    @SerializedName("examDescription")
    private String mDescription;

    /**
     * 服务器传递的考试开始时间。
     */
    @SerializedName("beginTime")
    @Nullable
    private Long mBeginTime;

    /**
     * 服务器传递的考试结束时间。
     */
    @SerializedName("endTime")
    @Nullable
    private Long mEndTime;

    /**
     * 服务器传递的考试总时间。
     */
    @SerializedName("examTotalTime")
    @Nullable
    private Long mExamTotalTime;

    /**
     * 服务器传递的是否考试结束标识。
     */
    @SerializedName("examIsEnd")
    @Nullable
    private Boolean mIsExamEnd;

    /**
     * 服务器传递的考试编号。
     */
    @SerializedName("examNumber")
    @Nullable
    private String mNumber;

    /**
     * 服务器传递的考试总分。
     */
    @SerializedName("totalScore")
    @Nullable
    private Integer mTotalScore;

    /**
     * 服务器传递的考试标题。
     */
    @Nullable
    @SerializedName("title")
    private String mTitle;

    /**
     * 服务器传递的服务器当前时间。
     */
    @SerializedName("serverCurrentTime")
    @Nullable
    private Long mServerCurrentTime;

    /**
     * 缓存的格式化的考试开始到结束时间。
     */
    @Nullable
    private transient String mFormattedStartTimeAndEndTime;

    /**
     * 缓存的考试提示。
     */
    @Nullable
    private transient SpannableString mExamTipSpanned;

    /**
     * 缓存的考试时长。
     */
    @Nullable
    private transient SpannableString mDurationSpanned;

    /**
     * 缓存的考试总分。
     */
    @Nullable
    private transient SpannableString mFullScoreSpanned;

    /**
     * 构造函数。
     */
    public ExamExplanation() {
    }

    /**
     * 更新服务器当前时间。
     *
     * @param serverCurrentTime 服务器时间戳，精确到秒。
     */
    @Override
    public void updateServerCurrentTime(final long serverCurrentTime) {
        // Stored in seconds, the same unit as the begin and end times it is compared against.
        mServerCurrentTime = serverCurrentTime;

        // After the start time the tip must switch from the not-started wording to the countdown
        // wording, so the cache is dropped and rebuilt on the next getTip. This happens on every
        // update once the exam can start.
        if (canStartExam()) {
            // 开考需要重新计算考试提示。
            mExamTipSpanned = null;
        }
    }

    /**
     * 获取服务器时间是否在开考时间以后。
     *
     * @return 是否在开考时间以后。
     */
    @Override
    @NonNull
    public Boolean canStartExam() {
        // The comparison is inclusive: with begin 1000, a server time of 999 gives false and 1000
        // gives true. A missing begin time counts as 0, so any non-negative server time allows the
        // start.
        return getBeginTime() <= getServerCurrentTime();
    }

    /**
     * 获取开考时间，精确到秒。
     *
     * @return 开考时间，精确到秒。
     */
    @NonNull
    public Long getBeginTime() {
        return (mBeginTime == null) ? 0L : mBeginTime;
    }

    @Nullable
    public String getDescription() {
        return mDescription;
    }

    @NonNull
    @Override
    public Spanned getDurationSpanned() {
        if (mDurationSpanned == null) {
            // Seconds are truncated to whole minutes, so 5400 and 5459 both give "90分钟", and a
            // missing total gives "0分钟". No color span is added.
            final SpannableString spanned = new SpannableString(String.format("%s分钟", TimeUnit.SECONDS.toMinutes(getExamTotalTime())));
            mDurationSpanned = spanned;
        }
        return mDurationSpanned;
    }

    /**
     * 获取结束时间，精确到秒。
     *
     * @return 结束时间，精确到秒。
     */
    @NonNull
    @Override
    public Long getEndTime() {
        return (mEndTime == null) ? 0L : mEndTime;
    }

    /**
     * 获取考试时间，精确到秒。
     *
     * @return 考试时间，精确到秒。
     */
    @NonNull
    public Long getExamTotalTime() {
        return (mExamTotalTime == null) ? 0L : mExamTotalTime;
    }

    /**
     * 获取考试讲解。
     *
     * @return 考试讲解。
     */
    @NonNull
    @Override
    public String getExplanation() {
        final String description = getDescription();
        // A missing description becomes an empty string, so callers can set it as text directly.
        return (description == null) ? "" : description;
    }

    /**
     * 格式化并且获取开考和结束时间。
     *
     * @return 开考和结束时间。
     */
    @NonNull
    @Override
    public String getFormattedStartTimeAndEndTime() {
        // The cache is filled once and never reset. Both ends use "yyyy.MM.dd" joined by a hyphen,
        // and missing times format as the epoch date in the default time zone.
        if (mFormattedStartTimeAndEndTime == null) {
            final long startTime = getBeginTime();
            final long endTime = getEndTime();
            final String startFormatted = getYearMonthDayTime(startTime);
            final String endFormatted = getYearMonthDayTime(endTime);
            mFormattedStartTimeAndEndTime = String.format("%s-%s", startFormatted, endFormatted);
        }
        return mFormattedStartTimeAndEndTime;
    }

    @NonNull
    @Override
    public Spanned getFullScoreSpanned() {
        if (mFullScoreSpanned == null) {
            // A score of 100 gives "100分". A missing score gives "0分".
            final SpannableString spanned = new SpannableString(String.format("%s分", getTotalScore()));
            mFullScoreSpanned = spanned;
        }
        return mFullScoreSpanned;
    }

    @NonNull
    @Override
    public String getName() {
        final String title = getTitle();
        return (title == null) ? "" : title;
    }

    /**
     * 获取考试编号。
     *
     * @return 考试编号。
     */
    @NonNull
    public String getNumber() {
        // Throws NullPointerException if the server omitted examNumber, rather than returning
        // null.
        return Objects.requireNonNull(mNumber);
    }

    /**
     * 获取服务器当前时间。
     *
     * @return 服务器当前时间。
     */
    @NonNull
    @Override
    public Long getServerCurrentTime() {
        return (mServerCurrentTime == null) ? 0L : mServerCurrentTime;
    }

    @NonNull
    @Override
    public Long getStartTime() {
        // Same value as getBeginTime, exposed under the interface's name.
        return getBeginTime();
    }

    @NonNull
    @Override
    public Spanned getTip(final int status) {
        // The status argument is only read while the cache is empty. A later call with a different
        // status returns the earlier tip until updateServerCurrentTime clears it.
        if (mExamTipSpanned == null) {
            int startIndex;
            int endIndex;
            String content;
            if (status == EXAM_TYPE_LAYER) {
                content = "1个月有一次考试机会";
                // Indices 4 to 6 select the two characters "一次" in the fixed text.
                startIndex = 4;
                endIndex = 6;
            } else if (canStartExam()) {
                final long examTotalTimeSeconds = getExamTotalTime();
                final long examTotalTimeMinutes = TimeUnit.SECONDS.toMinutes(examTotalTimeSeconds);
                content = String.format("点击开始考试，系统将自动 %s分钟 计时", examTotalTimeMinutes);
                // The minutes number starts at index 13, right after the space. The end index
                // excludes the trailing space and "计时", so for 90 minutes the content has 20
                // characters and the red span covers "90分钟", indices 13 to 17.
                startIndex = 13;
                endIndex = content.length() - 3;
            } else {
                final long examBeginTimeSeconds = getBeginTime();
                final String timeFormatted = getYearMonthDayHourMinuteTime(examBeginTimeSeconds);
                content = String.format("考试尚未开始，无法点击\n开始时间:%s", timeFormatted);
                // The span starts where the formatted time was appended, so it covers exactly the
                // time whatever its length.
                startIndex = content.length() - timeFormatted.length();
                endIndex = content.length();
            }
            final SpannableString spannableString = new SpannableString(content);
            final ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(COLOR_RED);
            // EXCLUSIVE_EXCLUSIVE keeps the color from spreading to text inserted at either edge
            // of the span.
            spannableString.setSpan(foregroundColorSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mExamTipSpanned = spannableString;
        }
        return mExamTipSpanned;
    }

    /**
     * 获取考试标题。
     *
     * @return 考试标题。
     */
    @Nullable
    public String getTitle() {
        return mTitle;
    }

    /**
     * 获取考试总分。
     *
     * @return 考试总分。
     */
    @NonNull
    public Integer getTotalScore() {
        return (mTotalScore == null) ? 0 : mTotalScore;
    }

    /**
     * 获取服务器当前时间是否在结束时间以后。
     *
     * @return 服务器当前时间是否在结束时间以后。
     */
    @Override
    @NonNull
    public Boolean hasTimeout() {
        // Inclusive as well: a server time equal to the end time already counts as timed out. If
        // both are missing, 0 >= 0 gives true.
        return getServerCurrentTime() >= getEndTime();
    }

    /**
     * 获取考试是否已结束。
     *
     * @return 考试是否已结束。
     */
    @NonNull
    public Boolean isExamEnd() {
        return (mIsExamEnd == null) ? Boolean.FALSE : mIsExamEnd;
    }

    /**
     * 获取格式化成“yyyy.MM.dd”的时间字符串。
     *
     * @param timeSeconds 时间戳，精确到秒。
     * @return 格式化成“yyyy.MM.dd”的时间字符串。
     */
    @NonNull
    private static String getYearMonthDayTime(final long timeSeconds) {
        final Calendar calendar = Calendar.getInstance();
        // The server sends seconds while Calendar takes milliseconds. The Calendar carries the
        // default time zone.
        calendar.setTimeInMillis(timeSeconds * 1000L);

        // SimpleDateFormat is not thread-safe, so a new instance per call avoids sharing one
        // between callers.
        @SuppressLint("SimpleDateFormat") final SimpleDateFormat subDateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return subDateFormat.format(calendar.getTime());
    }

    /**
     * 获取格式化成“yyyy.MM.dd HH:mm”的时间字符串。
     *
     * @param timeSeconds 时间戳，精确到秒。
     * @return 格式化成“yyyy.MM.dd HH:mm”的时间字符串。
     */
    @NonNull
    private static String getYearMonthDayHourMinuteTime(final long timeSeconds) {
        final Calendar calendar = Calendar.getInstance();
        // Same seconds-to-milliseconds conversion as getYearMonthDayTime.
        calendar.setTimeInMillis(timeSeconds * 1000L);

        @SuppressLint("SimpleDateFormat") final SimpleDateFormat fullDateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault());
        return fullDateFormat.format(calendar.getTime());
    }
}
