/*
 * Gson model for one page of evaluation records: a cursor for the next query, a more-pages flag
 * and the record list. Each record maps JSON keys onto nullable fields through SerializedName. The
 * time getters turn missing values into 0, while the string getters pass null straight through to
 * callers such as the list adapter.
 */
package com.callaria.superclass.homework.layerexam.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 分层评测记录列表
 */
public class EvaluationRecordList {
    public long nextQueryStartId;
    public int hasMore;

    public List<EvaluationRecord> submitInfoList;

    public static final class EvaluationRecord {

        // 分层测试名称
        @SerializedName("examName")
        private @Nullable String mExamName;
        // 分层测试开始答题时间
        @SerializedName("doExamStartTime")
        private @Nullable Long mDoExamStartTime;
        // 格式化后的开始答题时间
        @SerializedName("doExamStartTimeStr")
        private @Nullable String mDoExamStartTimeStr;
        // 分层测试结束答题时间
        @SerializedName("doExamEndTime")
        private @Nullable Long mDoExamEndTime;
        // 测试编号
        @SerializedName("examNumber")
        private @Nullable String mExamNumber;
        // 测试答案记录编号
        @SerializedName("examUserRecordNumber")
        private @Nullable String mExamUserRecordNumber;
        // 科目
        @SerializedName("subjectName")
        private @Nullable String mSubjectName;

        public @Nullable String getExamName() {
            return mExamName;
        }

        @NonNull
        public Long getStartTime() {
            // A missing doExamStartTime comes back as 0L, so callers can rely on a non-null value
            // and do not need their own null check.
            return mDoExamStartTime == null ? 0 : mDoExamStartTime;
        }

        @NonNull
        public Long getEndTime() {
            // Same rule for the end time: an absent doExamEndTime gives 0L.
            return mDoExamEndTime == null ? 0 : mDoExamEndTime;
        }

        public String getExamNumber() {
            return mExamNumber;
        }

        public @Nullable String getExamUserRecordNumber() {
            return mExamUserRecordNumber;
        }

        public @Nullable String getSubjectName() {
            return mSubjectName;
        }

        public @Nullable String getmDoExamStartTimeStr() {
            return mDoExamStartTimeStr;
        }
    }

}
