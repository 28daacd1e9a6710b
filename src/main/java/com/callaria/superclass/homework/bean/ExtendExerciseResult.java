/*
 * Holds a homework result whose question list comes from the JSON key
 * homeworkQuestionOptionalDetails, filled by Gson and passed between components as a Parcelable.
 * Its parcel writes the same fields in the same order as ExerciseResult up to hasViewed and stops
 * there, with no shared flag and no total score. The coin count is never parcelled. Values are
 * read purely by position, so writeToParcel and the protected Parcel constructor must stay in
 * step.
 */
package com.callaria.superclass.homework.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class ExtendExerciseResult implements Parcelable {
    public static final Parcelable.Creator<ExtendExerciseResult> CREATOR = new Parcelable.Creator<ExtendExerciseResult>() {
        @Override
        public ExtendExerciseResult createFromParcel(Parcel source) {
            return new ExtendExerciseResult(source);
        }

        @Override
        public ExtendExerciseResult[] newArray(int size) {
            return new ExtendExerciseResult[size];
        }
    };
    private ClazzVo clazzVo;

    @SerializedName(value = "clazzLessonNumber")
    @Nullable
    private String mClassLessonNumber;
    /**
     * The coin count is not written to the parcel, so a copy rebuilt through CREATOR has null
     * here.
     */
    @SerializedName(value = "coinCount")
    @Nullable
    private Integer mCoinCount;
    @SerializedName(value = "generalComment")
    @Nullable
    private GeneralComment mGeneralComment;
    /**
     * ExerciseResult's list maps the key homeworkQuestionDetails instead, even though the getter
     * and setter names match here.
     */
    @SerializedName(value = "homeworkQuestionOptionalDetails")
    @Nullable
    private List<HomeworkQuestion> mHomeworkQuestionList;
    @SerializedName(value = "homeworkRecordId")
    @Nullable
    private String mHomeworkRecordId;
    @SerializedName(value = "homeworkStatus")
    @Nullable
    private Integer mHomeworkStatus;
    @SerializedName(value = "homeworkVersion")
    @Nullable
    private Integer mHomeworkVersion;
    private int optionalCount;
    @SerializedName(value = "subclazzNumber")
    @Nullable
    private String mSubClassNumber;
    @SerializedName(value = "teacher")

    @Nullable
    private Teacher mTeacher;

    @SerializedName(value = "userExcellentInfo")
    @Nullable
    private UserExcellentInfo mUserExcellentInfo;


    private boolean hasViewed;


    @Nullable
    public String getClassLessonNumber() {
        return mClassLessonNumber;
    }

    public void setClassLessonNumber(@Nullable String classLessonNumber) {
        this.mClassLessonNumber = classLessonNumber;
    }

    @Nullable
    public Integer getCoinCount() {
        return mCoinCount;
    }

    public void setCoinCount(@Nullable Integer coinCount) {
        this.mCoinCount = coinCount;
    }

    @Nullable
    public GeneralComment getGeneralComment() {
        return mGeneralComment;
    }

    public void setGeneralComment(@Nullable GeneralComment generalComment) {
        this.mGeneralComment = generalComment;
    }

    @Nullable
    public List<HomeworkQuestion> getHomeworkQuestionDetailList() {
        return mHomeworkQuestionList;
    }

    public void setHomeworkQuestionDetailList(@Nullable List<HomeworkQuestion> homeWorkQuestionList) {
        this.mHomeworkQuestionList = homeWorkQuestionList;
    }

    @Nullable
    public String getHomeworkRecordId() {
        return mHomeworkRecordId;
    }

    public void setHomeworkRecordId(@Nullable String homeWorkRecordId) {
        this.mHomeworkRecordId = homeWorkRecordId;
    }

    /**
     * Returns 0 for null, so a caller cannot tell a missing status from status 0. The parcel still
     * keeps the two apart.
     */
    @NonNull
    public Integer getHomeworkStatus() {
        return mHomeworkStatus == null ? 0 : mHomeworkStatus;
    }

    public void setHomeworkStatus(@Nullable Integer homeworkStatus) {
        this.mHomeworkStatus = homeworkStatus;
    }

    @NonNull
    public Integer getHomeworkVersion() {
        return mHomeworkVersion == null ? 0 : mHomeworkVersion;
    }

    public void setHomeworkVersion(@Nullable Integer homeworkVersion) {
        this.mHomeworkVersion = homeworkVersion;
    }

    public boolean isHasViewed() {
        return hasViewed;
    }

    public void setHasViewed(boolean isHasViewed) {
        this.hasViewed = isHasViewed;
    }

    public int getOptionalCount() {
        return optionalCount;
    }

    public void setOptionalCount(int optionalCount) {
        this.optionalCount = optionalCount;
    }

    @Nullable
    public String getSubClassNumber() {
        return mSubClassNumber;
    }

    public void setSubClassNumber(@Nullable String subClassNumber) {
        this.mSubClassNumber = subClassNumber;
    }

    @Nullable
    public Teacher getTeacher() {
        return mTeacher;
    }

    public void setTeacher(@Nullable Teacher teacher) {
        this.mTeacher = teacher;
    }

    @Nullable
    public UserExcellentInfo getUserExcellentInfo() {
        return mUserExcellentInfo;
    }

    public void setUserExcellentInfo(@Nullable UserExcellentInfo userExcellentInfo) {
        this.mUserExcellentInfo = userExcellentInfo;
    }

    public ClazzVo getClazzVo() {
        return clazzVo;
    }

    public void setClazzVo(ClazzVo clazzVo) {
        this.clazzVo = clazzVo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Every write here must sit at the same position as its read in the Parcel constructor below.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mHomeworkRecordId);
        dest.writeString(this.mClassLessonNumber);
        // A null status becomes a single 0 byte; a value such as 10 becomes byte 1 followed by int
        // 10.
        if (this.mHomeworkStatus == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.mHomeworkStatus);
        }
        // Written through the getter, so a null version goes out as 0 and comes back as 0 instead
        // of null.
        dest.writeInt(this.getHomeworkVersion());
        dest.writeString(this.mSubClassNumber);
        dest.writeParcelable(this.mGeneralComment, flags);
        dest.writeTypedList(this.mHomeworkQuestionList);
        dest.writeParcelable(this.mTeacher, flags);
        dest.writeParcelable(this.mUserExcellentInfo, flags);
        dest.writeParcelable(this.clazzVo, flags);
        dest.writeInt(this.optionalCount);
        dest.writeByte((byte) (this.hasViewed ? 1 : 0));
    }

    /**
     * Lets code build an empty result and fill it through the setters. Object fields start as
     * null, optionalCount as 0 and hasViewed as false.
     */
    public ExtendExerciseResult() {
    }

    /**
     * To add a field, add its read here and its write in writeToParcel at the same position;
     * otherwise every later value is misread.
     */
    protected ExtendExerciseResult(Parcel in) {
        this.mHomeworkRecordId = in.readString();
        this.mClassLessonNumber = in.readString();
        if (in.readByte() == 0) {
            this.mHomeworkStatus = null;
        } else {
            this.mHomeworkStatus = in.readInt();
        }
        this.mHomeworkVersion = in.readInt();
        this.mSubClassNumber = in.readString();
        this.mGeneralComment = in.readParcelable(GeneralComment.class.getClassLoader());
        // A null list, which writeTypedList stored as a count of -1, is recreated as null.
        this.mHomeworkQuestionList = in.createTypedArrayList(HomeworkQuestion.CREATOR);
        this.mTeacher = in.readParcelable(Teacher.class.getClassLoader());
        this.mUserExcellentInfo = in.readParcelable(UserExcellentInfo.class.getClassLoader());
        this.clazzVo = in.readParcelable(ClazzVo.class.getClassLoader());
        this.optionalCount = in.readInt();
        // Any nonzero byte reads as true; writeToParcel only ever writes 1 or 0.
        this.hasViewed = in.readByte() != 0;
    }
}
