/*
 * Holds one exam question as Gson parses it from JSON, with @SerializedName mapping the JSON keys
 * onto the m-prefixed fields. It can also travel between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must write and read the same fields in the same order,
 * because a Parcel carries no field names. Nullable numbers and the Boolean are parceled behind a
 * presence byte so that null survives the trip. The NonNull getters then replace null with a
 * default for callers.
 */
package com.callaria.superclass.homework.bean.exam;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callaria.superclass.homework.bean.QuestionAnalysis;
import com.callaria.superclass.homework.bean.QuestionAnswer;
import com.callaria.superclass.homework.bean.QuestionItem;
import com.callaria.superclass.homework.bean.QuestionOption;
import com.callaria.superclass.homework.bean.QuestionStatus;
import com.callaria.superclass.homework.bean.QuestionStem;
import com.callaria.superclass.homework.errorbook.bean.ErrorBookTagData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class ExamQuestion implements Parcelable {

    /**
     * Android uses this factory to rebuild instances and arrays from a Parcel; it delegates to the
     * protected constructor.
     */
    public static final Creator<ExamQuestion> CREATOR = new Creator<ExamQuestion>() {
        @Override
        public ExamQuestion createFromParcel(Parcel in) {
            return new ExamQuestion(in);
        }

        @Override
        public ExamQuestion[] newArray(int size) {
            return new ExamQuestion[size];
        }
    };
    @SerializedName("examQuestionId")
    private @Nullable String mId;
    @SerializedName("examQuestionSequence")
    private @Nullable String mSequence;
    //实际试题的题型
    private int examQuestionType;
    //试题是否非必做
    private int nonRequired;
    @SerializedName("questionAnalysis")
    private @Nullable List<QuestionAnalysis> mAnalysisList;
    @SerializedName("questionAnswer")
    private @Nullable List<QuestionAnswer> mAnswerList;
    @SerializedName("questionOption")
    private @Nullable List<QuestionOption> mQuestionOptionList;
    @SerializedName("questionItemList")
    private @Nullable List<QuestionItem> mItemList;
    @SerializedName("questionStem")
    private @Nullable List<QuestionStem> mStemList;
    @SerializedName("wrongBookTag")
    private @Nullable List<ErrorBookTagData> mWrongBookTag;
    @SerializedName("questionVersion")
    private @Nullable Integer mVersion;
    @SerializedName("status")
    private @Nullable
    @QuestionStatus Integer mStatus;
    @SerializedName("stemHasVoice")
    private @Nullable Boolean mStemHasVoice;
    @SerializedName("voicePlayCount")
    private @Nullable Integer mVoicePlayCount;
    @SerializedName("questionUsedTime")
    @Nullable
    public Long mQuestionUsedTime;

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or moving a
     * field on one side only shifts every later read and corrupts the object.
     */
    protected ExamQuestion(Parcel in) {
        mId = in.readString();
        mSequence = in.readString();
        examQuestionType = in.readInt();
        // createTypedArrayList returns null when the writer stored a null list, so each of these
        // lists can come back null as well as empty.
        mAnalysisList = in.createTypedArrayList(QuestionAnalysis.CREATOR);
        mAnswerList = in.createTypedArrayList(QuestionAnswer.CREATOR);
        mQuestionOptionList = in.createTypedArrayList(QuestionOption.CREATOR);
        mItemList = in.createTypedArrayList(QuestionItem.CREATOR);
        mStemList = in.createTypedArrayList(QuestionStem.CREATOR);
        // A 0 byte marks null with no int after it, and any other byte means an int follows;
        // mStatus, mVoicePlayCount and mQuestionUsedTime use the same scheme.
        if (in.readByte() == 0) {
            mVersion = null;
        } else {
            mVersion = in.readInt();
        }
        if (in.readByte() == 0) {
            mStatus = null;
        } else {
            mStatus = in.readInt();
        }
        // Tri-state decoding: 0 is null, 1 is true, and any other byte (writeToParcel uses 2) is
        // false.
        byte tmpMStemHasVoice = in.readByte();
        mStemHasVoice = tmpMStemHasVoice == 0 ? null : tmpMStemHasVoice == 1;
        if (in.readByte() == 0) {
            mVoicePlayCount = null;
        } else {
            mVoicePlayCount = in.readInt();
        }
        // nonRequired sits here in the layout, after the voice play count rather than next to
        // examQuestionType, and the writer keeps the same position.
        nonRequired = in.readInt();
        mWrongBookTag = in.createTypedArrayList(ErrorBookTagData.CREATOR);
        if (in.readByte() == 0) {
            mQuestionUsedTime = null;
        } else {
            mQuestionUsedTime = in.readLong();
        }
    }

    @Nullable
    public List<QuestionAnalysis> getAnalysisList() {
        return mAnalysisList;
    }

    @Nullable
    public List<QuestionAnswer> getAnswerList() {
        return mAnswerList;
    }

    @Nullable
    public int getExamQuestionType() {
        return examQuestionType;
    }

    @Nullable
    public String getId() {
        return mId;
    }

    @Nullable
    public List<QuestionItem> getItemList() {
        return mItemList;
    }

    public int getNonRequired() {
        return nonRequired;
    }

    /**
     * A null used time reads as 0L so callers can add or format it without a null check; the
     * public field itself stays null.
     */
    @NonNull
    public Long getQuestionUsedTime() {
        return this.mQuestionUsedTime == null ? 0L : this.mQuestionUsedTime;
    }

    @Nullable
    public String getSequence() {
        return mSequence;
    }

    @NonNull
    public Integer getStatus() {
        // A missing status becomes 0, the same default getVersion uses.
        return this.mStatus == null ? 0 : this.mStatus;
    }

    @Nullable
    public List<QuestionStem> getStemList() {
        return mStemList;
    }

    @NonNull
    public Integer getVersion() {
        return this.mVersion == null ? 0 : this.mVersion;
    }

    @NonNull
    public Integer getVoicePlayCount() {
        // Unlike the other numeric getters, a missing play count defaults to 1, not 0; e.g. when
        // the JSON has no voicePlayCount key, the caller sees 1.
        return this.mVoicePlayCount == null ? 1 : this.mVoicePlayCount;
    }

    @Nullable
    public List<QuestionOption> getmQuestionOptionList() {
        return mQuestionOptionList;
    }

    @Nullable
    public List<ErrorBookTagData> getmWrongBookTag() {
        return mWrongBookTag;
    }

    @NonNull
    public Boolean isStemHasVoice() {
        // A missing stemHasVoice flag is reported as false.
        return this.mStemHasVoice == null ? false : this.mStemHasVoice;
    }

    public void setAnalysisList(@Nullable List<QuestionAnalysis> analysisList) {
        mAnalysisList = analysisList;
    }

    public void setAnswerList(@Nullable List<QuestionAnswer> answerList) {
        mAnswerList = answerList;
    }

    public void setExamQuestionType(int examQuestionType) {
        this.examQuestionType = examQuestionType;
    }

    public void setId(@Nullable String id) {
        mId = id;
    }

    public void setItemList(@Nullable List<QuestionItem> itemList) {
        mItemList = itemList;
    }

    public void setNonRequired(int nonRequired) {
        this.nonRequired = nonRequired;
    }

    public void setQuestionOptionList(@Nullable List<QuestionOption> questionOptionList) {
        mQuestionOptionList = questionOptionList;
    }

    public void setSequence(@Nullable String sequence) {
        mSequence = sequence;
    }

    public void setStatus(@Nullable Integer status) {
        mStatus = status;
    }

    public void setStemHasVoice(@Nullable Boolean stemHasVoice) {
        mStemHasVoice = stemHasVoice;
    }

    public void setStemList(@Nullable List<QuestionStem> stemList) {
        mStemList = stemList;
    }

    public void setVersion(@Nullable Integer version) {
        mVersion = version;
    }

    public void setVoicePlayCount(@Nullable Integer voicePlayCount) {
        mVoicePlayCount = voicePlayCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mSequence);
        dest.writeInt(examQuestionType);
        dest.writeTypedList(mAnalysisList);
        dest.writeTypedList(mAnswerList);
        dest.writeTypedList(mQuestionOptionList);
        dest.writeTypedList(mItemList);
        dest.writeTypedList(mStemList);
        // Presence byte 1 followed by the int, or 0 alone for null; the reader branches on the
        // same byte.
        if (mVersion == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(mVersion);
        }
        if (mStatus == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(mStatus);
        }
        // Maps null to 0, true to 1 and false to 2 so one byte keeps all three states; e.g.
        // Boolean.FALSE is written as 2, and the reader turns it back into false because 2 is not
        // 1.
        dest.writeByte((byte) (mStemHasVoice == null ? 0 : mStemHasVoice ? 1 : 2));
        if (mVoicePlayCount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(mVoicePlayCount);
        }
        dest.writeInt(nonRequired);
        dest.writeTypedList(mWrongBookTag);
        // Last value in the layout; the reader finishes with the matching optional long.
        if (mQuestionUsedTime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(mQuestionUsedTime);
        }
    }
}
