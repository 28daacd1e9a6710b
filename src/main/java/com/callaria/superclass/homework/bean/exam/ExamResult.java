/*
 * Holds the state of one exam as Gson parses it from JSON: its question list, status code, timing
 * values, teacher and general comment. It is passed between Android components as a Parcelable.
 * The private constants name the exam status codes that canShowCountDownTimer and isReverseSubmit
 * compare against getExamStatus. Nested ExamQuestion objects are parceled through
 * ExamQuestion.CREATOR, and the constructor and writeToParcel share one field order. Getters for
 * the boxed numbers and the title turn null into 0 or an empty string.
 */
package com.callaria.superclass.homework.bean.exam;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callaria.superclass.homework.bean.ClazzVo;
import com.callaria.superclass.homework.bean.GeneralComment;
import com.callaria.superclass.homework.bean.Teacher;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Status codes run from 0 (not started) and 10 (not submitted), through the submission states 20,
 * 25, 30 and 35, to the final results 40, 50 and 60; methods here test only 0, 10 and 25.
 */
public class ExamResult implements Parcelable {

    //未开始
    private static final int STATUS_UN_START = 0;
    //正常提交
    private static final int STATUS_SUBMITTED = 20;
    //--- 老师评测状态 ---//

    //被打回
    private static final int STATUS_REJECTED = 35;
    //等待批改
    private static final int STATUS_WAIT_TO_CORRECT = 30;
    //订正提交
    private static final int STATUS_CORRECT_AND_SUBMITTED = 25;

    //--- 老师评测状态 ---//

    //未提交
    private static final int STATUS_UN_SUBMIT = 10;

    //--- 老师评测结束结论 ---//

    //通过
    private static final int STATUS_PASSED = 40;
    //优秀
    private static final int STATUS_EXCELLENT = 60;
    //通过，且订正通过
    private static final int STATUS_PASSED_BY_CORRECTING = 50;
    //--- 老师评测结束结论 ---//
    @SerializedName("coinCount")
    private @Nullable Integer mCoinCount;
    @SerializedName("examNumber")
    private @Nullable String mExamNumber;
    @SerializedName("examQuestionList")
    private @Nullable List<ExamQuestion> mExamQuestionList;
    /**
     * Raw status code; getExamStatus reads null as 0, the value of STATUS_UN_START.
     */
    @SerializedName("examStatus")
    private @Nullable Integer mExamStatus;
    @SerializedName("examTotalTime")
    private @Nullable Long mExamTotalTime;
    @SerializedName("examVersion")
    private @Nullable Integer mExamVersion;
    @SerializedName("generalComment")
    private @Nullable GeneralComment mGeneralComment;
    @SerializedName("serverCurrentTime")
    private @Nullable Long mServerCurrentTime;
    @SerializedName("subclazzNumber")
    private @Nullable String mSubClassNumber;
    @SerializedName("teacher")
    private @Nullable Teacher mTeacher;
    @SerializedName("usedTime")
    private @Nullable Long mUsedTime;
    @SerializedName("examTitle")
    private @Nullable String mExamTitle;
    @SerializedName("endTime")
    private @Nullable Long mEndTime;

    /**
     * Not marked Nullable and its getter has no default, so it stays null when the JSON has no
     * clazzVo key.
     */
    @SerializedName("clazzVo")
    private ClazzVo clazzVo;
    /**
     * Primitive fields, so a missing key leaves hasViewed false and optionalCount 0; hasViewed is
     * parceled as one byte, 1 for true.
     */
    @SerializedName("hasViewed")
    private boolean hasViewed;
    @SerializedName("optionalCount")
    private int optionalCount;
    /**
     * Factory Android uses to rebuild ExamResult from a Parcel; ExamQuestion.CREATOR in turn
     * rebuilds each question in the list.
     */
    public static final Creator<ExamResult> CREATOR = new Creator<ExamResult>() {
        @Override
        public ExamResult createFromParcel(Parcel in) {
            return new ExamResult(in);
        }

        @Override
        public ExamResult[] newArray(int size) {
            return new ExamResult[size];
        }
    };

    /**
     * Reads in writeToParcel's order, starting with clazzVo; each optional number is preceded by a
     * presence byte, 0 for null.
     */
    protected ExamResult(Parcel in) {
        // Passing ClazzVo's class loader lets the Parcel locate the concrete class while
        // unparceling; a null written on the other side reads back as null.
        clazzVo = in.readParcelable(ClazzVo.class.getClassLoader());
        if (in.readByte() == 0) {
            mCoinCount = null;
        } else {
            mCoinCount = in.readInt();
        }
        mExamNumber = in.readString();
        // Rebuilds the question list through ExamQuestion's parcel constructor; a list written as
        // null comes back null.
        mExamQuestionList = in.createTypedArrayList(ExamQuestion.CREATOR);
        if (in.readByte() == 0) {
            mExamStatus = null;
        } else {
            mExamStatus = in.readInt();
        }
        if (in.readByte() == 0) {
            mExamTotalTime = null;
        } else {
            mExamTotalTime = in.readLong();
        }
        if (in.readByte() == 0) {
            mExamVersion = null;
        } else {
            mExamVersion = in.readInt();
        }
        mGeneralComment = in.readParcelable(GeneralComment.class.getClassLoader());
        // Any nonzero byte reads as true, matching the 1 written for true.
        hasViewed = in.readByte() != 0;
        optionalCount = in.readInt();
        if (in.readByte() == 0) {
            mServerCurrentTime = null;
        } else {
            mServerCurrentTime = in.readLong();
        }
        mSubClassNumber = in.readString();
        mTeacher = in.readParcelable(Teacher.class.getClassLoader());
        if (in.readByte() == 0) {
            mUsedTime = null;
        } else {
            mUsedTime = in.readLong();
        }
        mExamTitle = in.readString();
        // Read without a presence byte, so mEndTime is never null after a parcel round trip; a
        // null end time arrives as 0 because the writer stores getEndTime().
        mEndTime = in.readLong();
    }

    /**
     * 是否显示计时闹钟
     */
    public boolean canShowCountDownTimer() {
        // True for status 0 or 10; e.g. a result with no examStatus key goes through getExamStatus
        // as 0 and shows the timer, while status 20 does not.
        final int status = getExamStatus();
        return status == ExamResult.STATUS_UN_START || status == ExamResult.STATUS_UN_SUBMIT;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ClazzVo getClazzVo() {
        return clazzVo;
    }

    @NonNull
    public Integer getCoinCount() {
        return this.mCoinCount == null ? 0 : this.mCoinCount;
    }

    @NonNull
    public Long getEndTime() {
        // Returns 0 when no end time is set; the conditional unifies the int 0 and the Long as
        // long, and the result is then boxed.
        return this.mEndTime == null ? 0 : this.mEndTime;
    }

    @Nullable
    public String getExamNumber() {
        return mExamNumber;
    }

    @Nullable
    public List<ExamQuestion> getExamQuestionList() {
        return mExamQuestionList;
    }

    @NonNull
    public Integer getExamStatus() {
        // Null maps to 0, the same value as STATUS_UN_START, so a result without a status counts
        // as not started in the status checks.
        return this.mExamStatus == null ? 0 : this.mExamStatus;
    }

    public void setExamStatus(@Nullable Integer examStatus) {
        mExamStatus = examStatus;
    }

    @NonNull
    public String getExamTitle() {
        // Returns an empty string instead of null, so callers need no null check.
        return mExamTitle == null ? "" : mExamTitle;
    }

    @NonNull
    public Long getExamTotalTime() {
        return this.mExamTotalTime == null ? 0L : this.mExamTotalTime;
    }

    @NonNull
    public Integer getExamVersion() {
        return this.mExamVersion == null ? 0 : this.mExamVersion;
    }

    @Nullable
    public GeneralComment getGeneralComment() {
        return mGeneralComment;
    }

    public int getOptionalCount() {
        return optionalCount;
    }

    @NonNull
    public Long getServerCurrentTime() {
        return this.mServerCurrentTime == null ? 0L : this.mServerCurrentTime;
    }

    @Nullable
    public String getSubClassNumber() {
        return mSubClassNumber;
    }

    @Nullable
    public Teacher getTeacher() {
        return mTeacher;
    }

    @NonNull
    public Long getUsedTime() {
        return this.mUsedTime == null ? 0L : this.mUsedTime;
    }

    public boolean isHasViewed() {
        return hasViewed;
    }

    public boolean isReverseSubmit() {
        // True only for status 25, the code for a corrected resubmission.
        return getExamStatus() == STATUS_CORRECT_AND_SUBMITTED;
    }

    public void setClazzVo(ClazzVo clazzVo) {
        this.clazzVo = clazzVo;
    }

    public void setCoinCount(@Nullable Integer coinCount) {
        mCoinCount = coinCount;
    }

    public void setEndTime(@Nullable Long endTime) {
        // A null stored here stays null in memory, but getEndTime reports it as 0 and so does the
        // parceled copy.
        mEndTime = endTime;
    }

    public void setExamNumber(@Nullable String examNumber) {
        mExamNumber = examNumber;
    }

    public void setExamQuestionList(@Nullable List<ExamQuestion> examQuestionList) {
        mExamQuestionList = examQuestionList;
    }

    public void setExamTitle(@Nullable String examTitle) {
        mExamTitle = examTitle;
    }

    public void setExamTotalTime(@Nullable Long examTotalTime) {
        mExamTotalTime = examTotalTime;
    }

    public void setExamVersion(@Nullable Integer examVersion) {
        mExamVersion = examVersion;
    }

    public void setGeneralComment(@Nullable GeneralComment generalComment) {
        mGeneralComment = generalComment;
    }

    public void setHasViewed(boolean hasViewed) {
        this.hasViewed = hasViewed;
    }

    public void setOptionalCount(int optionalCount) {
        this.optionalCount = optionalCount;
    }

    public void setServerCurrentTime(@Nullable Long serverCurrentTime) {
        mServerCurrentTime = serverCurrentTime;
    }

    public void setSubClassNumber(@Nullable String subClassId) {
        mSubClassNumber = subClassId;
    }

    public void setTeacher(@Nullable Teacher teacher) {
        mTeacher = teacher;
    }

    public void setUsedTime(@Nullable Long usedTime) {
        mUsedTime = usedTime;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes clazzVo first with the caller's flags, then the rest in the order the Parcel
        // constructor expects.
        dest.writeParcelable(clazzVo, flags);
        if (mCoinCount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(mCoinCount);
        }
        dest.writeString(mExamNumber);
        // Each question writes itself through ExamQuestion.writeToParcel; a null list is written
        // as a length of -1.
        dest.writeTypedList(mExamQuestionList);
        if (mExamStatus == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(mExamStatus);
        }
        if (mExamTotalTime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(mExamTotalTime);
        }
        if (mExamVersion == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(mExamVersion);
        }
        dest.writeParcelable(mGeneralComment, flags);
        dest.writeByte((byte) (hasViewed ? 1 : 0));
        dest.writeInt(optionalCount);
        if (mServerCurrentTime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(mServerCurrentTime);
        }
        dest.writeString(mSubClassNumber);
        dest.writeParcelable(mTeacher, flags);
        if (mUsedTime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(mUsedTime);
        }
        dest.writeString(mExamTitle);
        // Always writes a value, because getEndTime turns null into 0; this is why the reader
        // expects a plain long with no presence byte.
        dest.writeLong(getEndTime());
    }
}
