/*
 * Models a question in a retraining set. It has the same stem, option, item, answer and analysis
 * lists as HomeworkQuestion, but takes its id from questionId and its type from questionType. It
 * is parsed through Gson and passed between components as a Parcelable. Its parcel layout differs
 * from HomeworkQuestion's: the type is written last, and the version is written as a plain int
 * through getVersion, so a null version comes back as 0. Status keeps a presence byte and comes
 * back as null. The constructor and writeToParcel must stay in the same order.
 */
package com.callaria.superclass.homework.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QueRetrainItemBean implements Parcelable {

    @SerializedName("questionId")
    @Nullable
    private String mId;
    @SerializedName("homeworkQuestionSequence")
    @Nullable
    private String mSequence;
    @SerializedName("questionAnalysis")
    @Nullable
    private List<QuestionAnalysis> mAnalysisList;
    @SerializedName("questionAnswer")
    @Nullable
    private List<QuestionAnswer> mAnswerList;
    @SerializedName("questionOption")
    @Nullable
    private List<QuestionOption> mQuestionOptionList;
    @SerializedName("questionItemList")
    @Nullable
    private List<QuestionItem> mItemList;
    @SerializedName("questionStem")
    @Nullable
    private List<QuestionStem> mStemList;
    @SerializedName("questionVersion")
    @Nullable
    private Integer mVersion;
    @SerializedName("status")
    @Nullable
    @QuestionStatus
    private Integer mStatus;
    /**
     * Filled from the JSON key questionType, while its accessors keep the homeworkQuestionType
     * name.
     */
    @SerializedName("questionType")
    private int homeworkQuestionType;


    /**
     * Mirrors writeToParcel field by field, so one mismatch would shift every later read. Typed
     * lists written as null come back null.
     */
    protected QueRetrainItemBean(Parcel in) {
        mId = in.readString();
        mSequence = in.readString();
        mAnalysisList = in.createTypedArrayList(QuestionAnalysis.CREATOR);
        mAnswerList = in.createTypedArrayList(QuestionAnswer.CREATOR);
        mQuestionOptionList = in.createTypedArrayList(QuestionOption.CREATOR);
        mItemList = in.createTypedArrayList(QuestionItem.CREATOR);
        mStemList = in.createTypedArrayList(QuestionStem.CREATOR);
        // Version has no presence byte, so this always yields a value; a version that was null
        // before parcelling is 0 from here on.
        mVersion = in.readInt();
        // Status does carry the presence byte: 0 means null, and 1 is followed by the value.
        if (in.readByte() == 0) {
            mStatus = null;
        } else {
            mStatus = in.readInt();
        }
        homeworkQuestionType = in.readInt();
    }

    public static final Creator<QueRetrainItemBean> CREATOR = new Creator<QueRetrainItemBean>() {
        @Override
        public QueRetrainItemBean createFromParcel(Parcel in) {
            return new QueRetrainItemBean(in);
        }

        @Override
        public QueRetrainItemBean[] newArray(int size) {
            return new QueRetrainItemBean[size];
        }
    };

    @Nullable
    public List<QuestionAnalysis> getAnalysisList() {
        return mAnalysisList;
    }

    @Nullable
    public List<QuestionAnswer> getAnswerList() {
        return mAnswerList;
    }


    @Nullable
    public int getHomeworkQuestionType() {
        return homeworkQuestionType;
    }


    @Nullable
    public String getId() {
        return mId;
    }


    @Nullable
    public List<QuestionItem> getItemList() {
        return mItemList;
    }

    @Nullable
    public List<QuestionStem> getStemList() {
        return mStemList;
    }

    @NonNull
    public Integer getVersion() {
        // A missing version reads as 0, the same value a parcelled null version becomes.
        return mVersion == null ? 0 : mVersion;
    }

    @Nullable
    public List<QuestionOption> getmQuestionOptionList() {
        return mQuestionOptionList;
    }

    public void setmQuestionOptionList(@Nullable List<QuestionOption> mQuestionOptionList) {
        this.mQuestionOptionList = mQuestionOptionList;
    }

    @Nullable
    public String getSequence() {
        return mSequence;
    }

    public void setAnswerList(@Nullable List<QuestionAnswer> analysisList) {
        mAnswerList = analysisList;
    }

    public void setAnalysisList(@Nullable List<QuestionAnalysis> analysisList) {
        this.mAnalysisList = analysisList;
    }

    public void setId(@Nullable String id) {
        this.mId = id;
    }


    public void setItemList(@Nullable List<QuestionItem> itemList) {
        this.mItemList = itemList;
    }

    public void setStemList(@Nullable List<QuestionStem> stemList) {
        this.mStemList = stemList;
    }

    public void setVersion(@Nullable Integer version) {
        this.mVersion = version;
    }

    public void setSequence(@Nullable String sequence) {
        this.mSequence = sequence;
    }

    public void setHomeworkQuestionType(int homeworkQuestionType) {
        this.homeworkQuestionType = homeworkQuestionType;
    }

    @NonNull
    public Integer getStatus() {
        // A missing status reads as 0 here, although the field itself stays null through
        // parcelling.
        return mStatus == null ? 0 : mStatus;
    }

    public void setStatus(@Nullable Integer status) {
        this.mStatus = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Layout: id, sequence, the five lists, version, the status flag with its value, then the
     * type. Example: version null, status 3 and type 5 write int 0, byte 1, int 3 and int 5 after
     * the lists.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mSequence);
        dest.writeTypedList(mAnalysisList);
        dest.writeTypedList(mAnswerList);
        dest.writeTypedList(mQuestionOptionList);
        dest.writeTypedList(mItemList);
        dest.writeTypedList(mStemList);
        dest.writeInt(getVersion());
        if (mStatus == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(mStatus);
        }
        dest.writeInt(homeworkQuestionType);
    }
}
