/*
 * Carries two Gson-mapped summaries of exercises: a class test view and a homework view, each with
 * counts and an integer status. Each view turns its status into a display label on first request
 * and caches it in transient fields. The cache is therefore not serialized and is rebuilt after
 * Java deserialization. The homework view derives a text color in the same step. No setter exists
 * for testStatus, so a cached label cannot fall out of step with it through this class.
 */
package com.callaria.superclass.courseflag.bean;

import android.graphics.Color;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ExerciseThumbnail implements Serializable {
    public ClazzTestViewData clazzTestView;
    public HomeworkViewData homeworkView;
    /**
     * Static, so Gson and Java serialization skip these. They are not final, so assigning to them
     * changes what isInteractiveQuiz compares against.
     */
    public static int TYPE_NORMAL_QUESTION = 0;
    public static int TYPE_INTERACTIVE_QUESTION = 1;

    public static class ClazzTestViewData implements Serializable {
        private static final transient int STATUS_NOT_REVIEW = 0;
        private static final transient int STATUS_REVIEWED = 1;
        @SerializedName("coursewareType")
        public int courseWareType;
        @Nullable
        private transient String mStatusDescription;
        /**
         * These counts and testStatus stay 0 when their JSON keys are absent, since the implicit
         * no-arg constructor runs the initializers.
         */
        private int subclazzCount = 0;
        private int finishedCount = 0;
        private int questionCount = 0;
        private int testStatus = 0;

        public int getCourseWareType() {
            return this.courseWareType;
        }

        public int getFinishedCount() {
            return this.finishedCount;
        }

        public int getQuestionCount() {
            return this.questionCount;
        }

        @NonNull
        public String getStatusDescription() {
            // Filled on the first call; later calls return the cached string without checking
            // testStatus again.
            if (this.mStatusDescription == null) {
                // Only STATUS_REVIEWED gets the second label. STATUS_NOT_REVIEW and any unknown
                // value fall to the first.
                if (this.testStatus != STATUS_REVIEWED) {
                    this.mStatusDescription = "去复习";
                } else {
                    this.mStatusDescription = "去查看";
                }
            }
            return this.mStatusDescription;
        }

        public int getSubclazzCount() {
            return this.subclazzCount;
        }

        public int getTestStatus() {
            return this.testStatus;
        }

        /**
         * True only when courseWareType equals TYPE_INTERACTIVE_QUESTION, currently 1; 0 or any
         * other value gives false.
         */
        public boolean isInteractiveQuiz() {
            return this.courseWareType == ExerciseThumbnail.TYPE_INTERACTIVE_QUESTION;
        }
    }

    public static class HomeworkViewData implements Serializable {
        /**
         * Parsed from hex once, when the class loads.
         */
        private static final transient int COLOR_NORMAL = Color.parseColor("#9499A8");
        private static final transient int COLOR_RED = Color.parseColor("#FF1E45");
        private static final transient int STATUS_CHECKING = 2;
        private static final transient int STATUS_COMPLETE = 4;
        private static final transient int STATUS_NOT_ASSIGN = 0;
        private static final transient int STATUS_REJECTED = 35;
        private static final transient int STATUS_WAIT_TO_CORRECT = 30;
        private static final transient int STATUS_WAIT_TO_SUBMIT = 10;
        /**
         * Boxed so that null can mean the color has not been derived yet.
         */
        @ColorInt
        @Nullable
        private transient Integer mStatusColor;
        @Nullable
        private transient String mStatusDescription;
        private int subclazzCount = 0;
        private int finishedCount = 0;
        private int questionCount = 0;
        private int testStatus = 0;

        public int getFinishedCount() {
            return this.finishedCount;
        }

        public int getQuestionCount() {
            return this.questionCount;
        }

        @ColorInt
        public int getStatusColor() {
            Integer num;
            // Every switch branch in getStatusDescription sets mStatusColor, so after this call
            // the unboxing below cannot meet null.
            if (this.mStatusColor == null) {
                // The color is resolved together with the description
                getStatusDescription();
            }
            num = this.mStatusColor;
            return num.intValue();
        }

        @NonNull
        public String getStatusDescription() {
            // Description and color are set together, so a non-null description always has a color
            // beside it.
            if (this.mStatusDescription == null) {
                // Waiting to submit, waiting to correct and rejected get COLOR_RED, and the rest get
                // COLOR_NORMAL.
                switch (this.testStatus) {
                    case STATUS_NOT_ASSIGN:
                        this.mStatusDescription = "未布置";
                        this.mStatusColor = Integer.valueOf(COLOR_NORMAL);
                        break;
                    case STATUS_CHECKING:
                        this.mStatusDescription = "批改中";
                        this.mStatusColor = Integer.valueOf(COLOR_NORMAL);
                        break;
                    case STATUS_COMPLETE:
                        this.mStatusDescription = "去查看";
                        this.mStatusColor = Integer.valueOf(COLOR_NORMAL);
                        break;
                    case STATUS_WAIT_TO_SUBMIT:
                        this.mStatusDescription = "提交练习";
                        this.mStatusColor = Integer.valueOf(COLOR_RED);
                        break;
                    case STATUS_WAIT_TO_CORRECT:
                        this.mStatusDescription = "待订正";
                        this.mStatusColor = Integer.valueOf(COLOR_RED);
                        break;
                    case STATUS_REJECTED:
                        this.mStatusDescription = "重新提交";
                        this.mStatusColor = Integer.valueOf(COLOR_RED);
                        break;
                    // Unknown statuses, such as 20, fall back to the not-assigned label with
                    // COLOR_NORMAL.
                    default:
                        this.mStatusDescription = "未布置";
                        this.mStatusColor = Integer.valueOf(COLOR_NORMAL);
                        break;
                }
            }
            return this.mStatusDescription;
        }

        public int getSubclazzCount() {
            return this.subclazzCount;
        }

        public int getTestStatus() {
            return this.testStatus;
        }
    }
}
