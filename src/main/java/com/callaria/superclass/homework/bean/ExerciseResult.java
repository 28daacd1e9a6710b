/*
 * Holds one student's homework result, filled from JSON (the keys named by @SerializedName) and
 * passed between Android components as a Parcelable. A Parcel stores values by position only, so
 * writeToParcel and the protected Parcel constructor must handle the fields in exactly the same
 * order. CREATOR is the only route from a parcel back to an object. The getters for status,
 * version and total score turn null into 0. writeToParcel calls those getters for version and
 * score, so for those two a null does not survive a round trip.
 */
package com.callaria.superclass.homework.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExerciseResult implements Parcelable {
    /**
     * Parcel and Bundle readers use this to rebuild instances; newArray only allocates an array of
     * the requested size, with every slot null.
     */
    public static final Parcelable.Creator<ExerciseResult> CREATOR = new Parcelable.Creator<ExerciseResult>() {
        @Override
        public ExerciseResult createFromParcel(Parcel in) {
            return new ExerciseResult(in);
        }

        @Override
        public ExerciseResult[] newArray(int size) {
            return new ExerciseResult[size];
        }
    };
    @SerializedName(value = "clazzLessonNumber")
    @Nullable
    private String mClassLessonNumber;
    private ClazzVo clazzVo;
    @SerializedName(value = "coinCount")
    @Nullable
    private Integer mCoinCount;
    @SerializedName(value = "generalComment")
    @Nullable
    private GeneralComment mGeneralComment;
    @SerializedName(value = "homeworkQuestionDetails")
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
    @SerializedName(value = "totalScore")
    @Nullable
    private Integer mTotalScore;
    @SerializedName(value = "userExcellentInfo")
    @Nullable
    private UserExcellentInfo mUserExcellentInfo;
    private boolean hasViewed;
    private boolean shared;
    /**
     * This flag is also left out of the parcel, so a rebuilt copy reports false.
     */
    private boolean isSupportObjectiveQuestionAmend;

    /**
     * Reads values in the order writeToParcel wrote them. To add a field, insert a matching read
     * here and a matching write there at the same position; otherwise every later value is read
     * from the wrong place.
     */
    protected ExerciseResult(Parcel in) {
        mHomeworkRecordId = in.readString();
        mClassLessonNumber = in.readString();
        // A 0 flag byte means the status was null when written, so null comes back as null; any
        // other byte means an int follows.
        if (in.readByte() == 0) {
            mHomeworkStatus = null;
        } else {
            mHomeworkStatus = in.readInt();
        }
        // The version was written through getHomeworkVersion, so a null version comes back as 0
        // rather than null.
        mHomeworkVersion = in.readInt();
        mSubClassNumber = in.readString();
        mGeneralComment = in.readParcelable(GeneralComment.class.getClassLoader());
        // writeTypedList stores a null list as a count of -1, and that comes back here as null,
        // not as an empty list.
        mHomeworkQuestionList = in.createTypedArrayList(HomeworkQuestion.CREATOR);
        mTeacher = in.readParcelable(Teacher.class.getClassLoader());
        mUserExcellentInfo = in.readParcelable(UserExcellentInfo.class.getClassLoader());
        clazzVo = in.readParcelable(ClazzVo.class.getClassLoader());
        optionalCount = in.readInt();
        hasViewed = in.readByte() != 0;
        shared = in.readByte() != 0;
        // Works like the version: a null total score was written as 0 and reads back as 0.
        mTotalScore = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Nullable
    public String getClassLessonNumber() {
        return mClassLessonNumber;
    }

    public ClazzVo getClazzVo() {
        return clazzVo;
    }

    @Nullable
    public Integer getCoinCount() {
        return mCoinCount;
    }

    @Nullable
    public GeneralComment getGeneralComment() {
        return mGeneralComment;
    }

    @Nullable
    public List<HomeworkQuestion> getHomeworkQuestionDetailList() {
        return mHomeworkQuestionList;
    }

    @Nullable
    public String getHomeworkRecordId() {
        return mHomeworkRecordId;
    }

    /**
     * Never returns null. A response without homeworkStatus reads as 0, even though the field
     * itself stays null.
     */
    @NonNull
    public Integer getHomeworkStatus() {
        return mHomeworkStatus == null ? 0 : mHomeworkStatus;
    }

    @NonNull
    public Integer getHomeworkVersion() {
        return mHomeworkVersion == null ? 0 : mHomeworkVersion;
    }

    public boolean isHasViewed() {
        return hasViewed;
    }

    public int getOptionalCount() {
        return optionalCount;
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
    public Integer getTotalScore() {
        return mTotalScore == null ? 0 : mTotalScore;
    }

    @Nullable
    public UserExcellentInfo getUserExcellentInfo() {
        return mUserExcellentInfo;
    }

    public boolean isShared() {
        return shared;
    }

    public boolean isSupportObjectiveQuestionAmend() {
        return isSupportObjectiveQuestionAmend;
    }

    public void setClassLessonNumber(@Nullable String classLessonNumber) {
        this.mClassLessonNumber = classLessonNumber;
    }

    public void setClazzVo(ClazzVo clazzVo) {
        this.clazzVo = clazzVo;
    }

    public void setCoinCount(@Nullable Integer coinCount) {
        this.mCoinCount = coinCount;
    }

    public void setGeneralComment(@Nullable GeneralComment generalComment) {
        this.mGeneralComment = generalComment;
    }

    public void setHasViewed(boolean hasViewed) {
        this.hasViewed = hasViewed;
    }

    public void setHomeworkQuestionDetailList(@Nullable List<HomeworkQuestion> homeWorkQuestionList) {
        this.mHomeworkQuestionList = homeWorkQuestionList;
    }

    public void setHomeworkRecordId(@Nullable String homeWorkRecordId) {
        this.mHomeworkRecordId = homeWorkRecordId;
    }

    public void setHomeworkStatus(@Nullable Integer homeworkStatus) {
        this.mHomeworkStatus = homeworkStatus;
    }

    public void setHomeworkVersion(@Nullable Integer homeworkVersion) {
        this.mHomeworkVersion = homeworkVersion;
    }

    public void setOptionalCount(int optionalCount) {
        this.optionalCount = optionalCount;
    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }

    public void setSubClassNumber(@Nullable String subClassNumber) {
        this.mSubClassNumber = subClassNumber;
    }

    public void setSupportObjectiveQuestionAmend(boolean supportObjectiveQuestionAmend) {
        isSupportObjectiveQuestionAmend = supportObjectiveQuestionAmend;
    }

    public void setTeacher(@Nullable Teacher teacher) {
        this.mTeacher = teacher;
    }

    public void setTotalScore(@Nullable Integer totalScore) {
        this.mTotalScore = totalScore;
    }

    public void setUserExcellentInfo(@Nullable UserExcellentInfo userExcellentInfo) {
        this.mUserExcellentInfo = userExcellentInfo;
    }

    /**
     * The order of the writes here is the wire format that the Parcel constructor reads. flags is
     * passed on to every nested Parcelable.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mHomeworkRecordId);
        dest.writeString(mClassLessonNumber);
        // Only the status keeps null apart from a number, using a leading flag byte. For example,
        // null writes just byte 0, while status 35 writes byte 1 and then int 35.
        if (mHomeworkStatus == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(mHomeworkStatus);
        }
        dest.writeInt(getHomeworkVersion());
        dest.writeString(mSubClassNumber);
        dest.writeParcelable(mGeneralComment, flags);
        dest.writeTypedList(mHomeworkQuestionList);
        dest.writeParcelable(mTeacher, flags);
        dest.writeParcelable(mUserExcellentInfo, flags);
        dest.writeParcelable(clazzVo, flags);
        dest.writeInt(optionalCount);
        // Each boolean goes out as a single byte, 1 or 0, and is read back as true for any nonzero
        // byte.
        dest.writeByte((byte) (hasViewed ? 1 : 0));
        dest.writeByte((byte) (shared ? 1 : 0));
        dest.writeInt(getTotalScore());
    }
}
