/*
 * Wraps the server's exam list as deserialized by Gson. Each Exam maps its numeric status code to
 * a label, a text color and a background drawable for a list row, and formats its start and end
 * times. A missing status is treated as STATUS_UN_SUBMIT, and codes matching no constant fall into
 * default branches that show "未开始" on the grey style. Derived values are computed on first request
 * and cached in transient fields that Gson skips. Nothing resets these caches, so they reflect the
 * status and times at the first read.
 */
package com.callaria.superclass.homework.courseexam.bean;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callaria.superclass.homework.R;
import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * 考试列表。
 */
public final class ExamList {

    /**
     * 服务器传递的考试列表。
     */
    @Nullable
    @SerializedName("examList")
    private List<Exam> mExamList;

    /**
     * 构造函数。
     */
    public ExamList() {
    }

    /**
     * 获取服务器传递的考试列表。
     *
     * @return 服务器传递的考试列表。
     */
    @Nullable
    public List<Exam> getExamList() {
        // Returns the stored reference, which stays null when the response has no examList key.
        return mExamList;
    }

    /**
     * 考试。
     */
    public static final class Exam implements IExam {

        /**
         * The codes are not ordered by progress; for example REJECTED is 35, between 30 and 40.
         * They are only ever compared for equality, here and in ExamStatusInfo, so their order
         * carries no meaning.
         */
        public static final int STATUS_UN_START = 0;//未开始
        public static final int STATUS_UN_SUBMIT = 10;//未提交、进入考试
        public static final int STATUS_SUBMITTED = 20;//已提交、批改中
        public static final int STATUS_CORRECT_AND_SUBMITTED = 25;//已提交、批改中
        public static final int STATUS_WAIT_TO_CORRECT = 30;//待订正错题
        public static final int STATUS_PASSED = 40;//已通过、查看结果
        public static final int STATUS_REJECTED = 35;//不通过、重新提交
        public static final int STATUS_PASSED_BY_CORRECTING = 50;//订正后通过、查看结果
        public static final int STATUS_EXCELLENT = 60;//优秀、查看结果
        public static final int STATUS_OUT_OF_TIME = 100;//已过期

        /**
         * Red marks statuses that ask the user to act; grey marks all the others.
         */
        private static final int STATUS_COLOR_RED = Color.parseColor("#FF382E");
        private static final int STATUS_COLOR_GREY = Color.parseColor("#333F4F");

        @NonNull
        @Override
        public String getId() {
            // The exam number doubles as the row id, so a missing number throws
            // NullPointerException here.
            return getNumber();
        }

        /**
         * 考试编号。
         */
        @Nullable
        @SerializedName("examNumber")
        private String mNumber;

        /**
         * 服务器传递的开始时间，精确到秒。
         */
        @SerializedName("beginTime")
        @Nullable
        private Long mBeginTime;

        /**
         * 服务器传递的结束时间，精确到秒。
         */
        @SerializedName("endTime")
        @Nullable
        private Long mEndTime;

        /**
         * 服务器传递的考试题总数量。
         */
        @SerializedName("questionTotalCount")
        @Nullable
        private Integer mQuestionTotalCount;

        /**
         * 考试状态。
         */
        @SerializedName("status")
        @Nullable
        private Integer mStatus;

        /**
         * 考试标题。
         */
        @SerializedName("title")
        @Nullable
        private String mTitle;

        /**
         * 缓存的状态描述。
         */
        @Nullable
        private transient SpannableString mStatusDescription;

        /**
         * 缓存的格式化的考试起止时间。
         */
        @Nullable
        private transient String mFormattedEndTimeExaminationCount;

        /**
         * 缓存的考试状态资源编号。
         */
        @Nullable
        private transient int mStatusDrawableResId = -1;

        /**
         * 构造函数。
         */
        public Exam() {
        }

        /**
         * 获取开始时间。
         *
         * @return 开始时间。
         */
        @NonNull
        public Long getBeginTime() {
            // Seconds since the epoch, with 0 standing in for a missing value.
            return (mBeginTime == null) ? 0L : mBeginTime;
        }

        /**
         * 获取结束时间。
         *
         * @return 结束时间。
         */
        @NonNull
        public Long getEndTime() {
            return (mEndTime == null) ? 0L : mEndTime;
        }

        /**
         * 获取格式化的考试起止时间。
         *
         * @return 格式化的考试起止时间。
         */
        @NonNull
        @Override
        public String getFormattedEndTimeExaminationCount() {
            if (mFormattedEndTimeExaminationCount == null) {
                // Produces "考试时间：" followed by two "MM月dd日 HH:mm" times joined by " - ". Missing
                // times show as the epoch in the default time zone.
                mFormattedEndTimeExaminationCount = String.format("考试时间：%s - %s", getMonthDayHourSecondTime(getBeginTime()), getMonthDayHourSecondTime(getEndTime()));
            }
            return mFormattedEndTimeExaminationCount;
        }

        /**
         * 获取考试名称。
         *
         * @return 考试名称。
         */
        @NonNull
        @Override
        public String getName() {
            final String title = getTitle();
            // A missing title becomes an empty string.
            return (title == null) ? "" : title;
        }

        /**
         * 获取格式化成“MM月dd日 HH:mm”的时间字符串。
         *
         * @param timeSeconds 时间戳，精确到秒。
         * @return 格式化成“MM月dd日 HH:mm”的时间字符串。
         */
        private static String getMonthDayHourSecondTime(@NonNull final Long timeSeconds) {
            final Calendar calendar = Calendar.getInstance();
            // Converts seconds to milliseconds. The result uses the default time zone and locale.
            calendar.setTimeInMillis(timeSeconds * 1000L);

            @SuppressLint("SimpleDateFormat") final SimpleDateFormat fullDateFormat = new SimpleDateFormat("MM月dd日 HH:mm", Locale.getDefault());
            return fullDateFormat.format(calendar.getTime());
        }

        /**
         * 获取考试编号。
         *
         * @return 考试编号。
         */
        @NonNull
        public String getNumber() {
            // Throws NullPointerException when examNumber was absent.
            return Objects.requireNonNull(mNumber);
        }

        /**
         * 获取题总数。
         *
         * @return 题总数。
         */
        @NonNull
        public Integer getQuestionTotalCount() {
            // A missing question count becomes 0.
            return (mQuestionTotalCount == null) ? 0 : mQuestionTotalCount;
        }

        /**
         * 获取考试状态。
         *
         * @return 考试状态。
         */
        @NonNull
        @Override
        public Integer getStatus() {
            // Defaults to 10, the same value ExamStatusInfo uses. A row without a status therefore
            // shows "进入考试" in red.
            return (mStatus == null) ? STATUS_UN_SUBMIT : mStatus;
        }

        /**
         * 获取考试状态描述。
         *
         * @return 考试状态描述。
         */
        @NonNull
        @Override
        public Spanned getStatusDescription() {

            // The label and its color are decided together once and cached, so a status change
            // after the first call is not reflected.
            if (mStatusDescription == null) {
                // Grey is the default. Only UN_SUBMIT, REJECTED and WAIT_TO_CORRECT switch to red.
                int statusColor = STATUS_COLOR_GREY;
                String statusDescription;
                switch (getStatus()) {
                    case STATUS_UN_SUBMIT:
                        statusDescription = "进入考试";
                        statusColor = STATUS_COLOR_RED;
                        break;
                    case STATUS_UN_START:
                        statusDescription = "未开始";
                        break;
                    case STATUS_SUBMITTED:
                    // Codes 20 and 25 share the same "批改中" label.
                    case STATUS_CORRECT_AND_SUBMITTED:
                        statusDescription = "批改中";
                        break;
                    case STATUS_REJECTED:
                        statusDescription = "重新提交";
                        statusColor = STATUS_COLOR_RED;
                        break;
                    case STATUS_WAIT_TO_CORRECT:
                        statusDescription = "订正错题";
                        statusColor = STATUS_COLOR_RED;
                        break;
                    case STATUS_PASSED://已通过、查看结果
                    case STATUS_PASSED_BY_CORRECTING:
                    case STATUS_EXCELLENT:
                        statusDescription = "查看结果";
                        break;
                    case STATUS_OUT_OF_TIME:
                        statusDescription = "已过期";
                        break;
                    // Any unlisted code, such as 45, shows "未开始" in grey, the same as
                    // STATUS_UN_START.
                    default:
                        statusDescription = "未开始";
                }
                final SpannableString spanned = new SpannableString(statusDescription);
                final ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(statusColor);
                // The span covers the whole label, so the entire text takes the chosen color.
                spanned.setSpan(foregroundColorSpan, 0, statusDescription.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mStatusDescription = spanned;
            }
            return mStatusDescription;
        }

        /**
         * 获取考试状态资源编号。
         *
         * @return 考试状态资源编号。
         */
        @NonNull
        @Override
        public int getStatusDrawableResId() {
            // -1 marks "not computed yet", which assumes -1 is never a real resource id.
            if (mStatusDrawableResId == -1) {
                @DrawableRes int drawableResId;
                switch (getStatus()) {
                    case STATUS_UN_SUBMIT:
                        // The three statuses that get red text in getStatusDescription (UN_SUBMIT,
                        // REJECTED, WAIT_TO_CORRECT) use bg_ffefed_corner_5. Every other status,
                        // including unknown codes, uses bg_f5f7f9_corner_5.
                        drawableResId = R.drawable.bg_ffefed_corner_5;
                        break;
                    case STATUS_UN_START:
                        drawableResId = R.drawable.bg_f5f7f9_corner_5;
                        break;
                    case STATUS_SUBMITTED:
                    case STATUS_CORRECT_AND_SUBMITTED:
                        drawableResId = R.drawable.bg_f5f7f9_corner_5;
                        break;
                    case STATUS_REJECTED:
                        drawableResId = R.drawable.bg_ffefed_corner_5;
                        break;
                    case STATUS_WAIT_TO_CORRECT:
                        drawableResId = R.drawable.bg_ffefed_corner_5;
                        break;
                    case STATUS_PASSED:
                    case STATUS_PASSED_BY_CORRECTING:
                    case STATUS_EXCELLENT:
                    case STATUS_OUT_OF_TIME:
                        drawableResId = R.drawable.bg_f5f7f9_corner_5;
                        break;
                    default:
                        drawableResId = R.drawable.bg_f5f7f9_corner_5;
                        break;
                }
                mStatusDrawableResId = drawableResId;
            }
            return mStatusDrawableResId;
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
    }

}
