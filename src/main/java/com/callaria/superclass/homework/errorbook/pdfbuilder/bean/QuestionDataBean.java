/*
 * Holds one homework question as parsed from JSON by Gson, with its stem, options, answers,
 * analysis, items and error-book tags, and lets it be passed between Android components as a
 * Parcelable. Gson fills the annotated fields by their serialized names and the unannotated ones
 * by their field names. The parcel constructor and writeToParcel must read and write the same
 * fields in the same order. Only the id, sequence, the six lists, version, status and
 * homeworkQuestionType go through a parcel; every other field comes back at its Java default after
 * unparcelling.
 */
package com.callaria.superclass.homework.errorbook.pdfbuilder.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callaria.superclass.homework.bean.QuestionItem;
import com.callaria.superclass.homework.bean.QuestionStatus;
import com.callaria.superclass.homework.errorbook.bean.ErrorBookTagData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 题目
 */
public class QuestionDataBean implements Parcelable {
    @SerializedName("homeworkQuestionId")
    @Nullable
    private String mId; //作业题目id
    @SerializedName("homeworkQuestionSequence")
    @Nullable
    private String mSequence; //该题在作业中的次序
    @SerializedName("questionAnalysis")
    @Nullable
    private List<QuestionTypeDataBean> mAnalysisList; //解析
    @SerializedName("wrongBookTag")
    @Nullable
    private List<ErrorBookTagData> mWrongBookTag;
    @SerializedName("questionAnswer")
    @Nullable
    private List<QuestionTypeDataBean> mAnswerList; //答案
    @SerializedName("questionOption")
    @Nullable
    private List<QuestionTypeDataBean> mQuestionOptionList; //题目选项

    @SerializedName("questionItemList")
    @Nullable
    private List<QuestionItem> mItemList; //题目中的元素
    @SerializedName("questionStem")
    @Nullable
    private List<QuestionTypeDataBean> mStemList; //题干、提问或着问题描述
    @SerializedName("questionVersion")
    @Nullable
    private Integer mVersion; //题目版本

    @SerializedName("status")
    @Nullable
    @QuestionStatus
    private Integer mStatus; //题目状态

    /**
     * Has no serialized name and is not parcelled, so it is false again after a parcel round trip.
     */
    private boolean mChecked; //是否选中
    /**
     * These fields have no serialized name, so Gson matches them by the field name itself, and
     * renaming one changes the JSON key it is read from. None of them is parcelled.
     */
    private String lastOption;
    private String lessonName;
    private int questionBackType;
    private boolean similarProblem;
    private int homeworkQuestionType;

    private int lessonIdx;
    private int qparentId;

    private String questionBackId;
    private int nonRequired;
    private String clazzLessonNumber;//课iD
    private int source;//题目来源

    private String dataId;

    /**
     * Reads fields in exactly the order writeToParcel writes them, and a list written as null
     * comes back as null from createTypedArrayList. The version is always present in the parcel,
     * so a missing version comes back as 0 rather than null.
     */
    protected QuestionDataBean(Parcel parcel) {
        mId = parcel.readString();
        mSequence = parcel.readString();
        mAnalysisList = parcel.createTypedArrayList(QuestionTypeDataBean.CREATOR);
        mWrongBookTag = parcel.createTypedArrayList(ErrorBookTagData.CREATOR);
        mAnswerList = parcel.createTypedArrayList(QuestionTypeDataBean.CREATOR);
        mQuestionOptionList = parcel.createTypedArrayList(QuestionTypeDataBean.CREATOR);
        mItemList = parcel.createTypedArrayList(QuestionItem.CREATOR);
        mStemList = parcel.createTypedArrayList(QuestionTypeDataBean.CREATOR);
        mVersion = parcel.readInt();
        // A zero flag byte marks a null status, so null survives the round trip, unlike the
        // version.
        if (parcel.readByte() == 0) {
            mStatus = null;
        } else {
            mStatus = parcel.readInt();
        }
        homeworkQuestionType = parcel.readInt();
    }

    /**
     * Writes the version through getVersion, so a null version is sent as 0, while status gets a
     * presence byte before its value. Any new field must be added here and in the parcel
     * constructor at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mSequence);
        dest.writeTypedList(mAnalysisList);
        dest.writeTypedList(mWrongBookTag);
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

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel and Bundle use this to rebuild instances; newArray only allocates an array of nulls.
     */
    public static final Creator<QuestionDataBean> CREATOR = new Creator<QuestionDataBean>() {
        @Override
        public QuestionDataBean createFromParcel(Parcel in) {
            return new QuestionDataBean(in);
        }

        @Override
        public QuestionDataBean[] newArray(int size) {
            return new QuestionDataBean[size];
        }
    };

    @Nullable
    public String getId() {
        return mId;
    }

    public void setId(@Nullable String id) {
        mId = id;
    }

    @Nullable
    public String getSequence() {
        return mSequence;
    }

    public void setSequence(@Nullable String sequence) {
        mSequence = sequence;
    }

    @Nullable
    public List<QuestionTypeDataBean> getAnalysisList() {
        return mAnalysisList;
    }

    public void setAnalysisList(@Nullable List<QuestionTypeDataBean> analysisList) {
        mAnalysisList = analysisList;
    }

    @Nullable
    public List<QuestionTypeDataBean> getAnswerList() {
        return mAnswerList;
    }

    public void setAnswerList(@Nullable List<QuestionTypeDataBean> answerList) {
        mAnswerList = answerList;
    }

    @Nullable
    public List<QuestionItem> getItemList() {
        return mItemList;
    }

    public void setItemList(@Nullable List<QuestionItem> itemList) {
        mItemList = itemList;
    }

    @Nullable
    public List<QuestionTypeDataBean> getStemList() {
        return mStemList;
    }

    public void setStemList(@Nullable List<QuestionTypeDataBean> stemList) {
        mStemList = stemList;
    }

    /**
     * Falls back to 0 when the JSON had no version, so callers never need a null check.
     */
    @NonNull
    public Integer getVersion() {
        return mVersion == null ? 0 : mVersion;
    }

    public void setVersion(@Nullable Integer version) {
        mVersion = version;
    }

    /**
     * Returns 0 for a missing status, while a raw null is still kept in the field and written as
     * such.
     */
    @NonNull
    public Integer getStatus() {
        return mStatus == null ? 0 : mStatus;
    }

    public void setStatus(@Nullable Integer status) {
        mStatus = status;
    }

    public boolean getChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
    }

    @Nullable
    public int getHomeworkQuestionType() {
        return homeworkQuestionType;
    }

    public void setHomeworkQuestionType(int homeworkQuestionType) {
        this.homeworkQuestionType = homeworkQuestionType;
    }

    @Nullable
    public List<QuestionTypeDataBean> getmQuestionOptionList() {
        return mQuestionOptionList;
    }

    public void setmQuestionOptionList(@Nullable List<QuestionTypeDataBean> mQuestionOptionList) {
        this.mQuestionOptionList = mQuestionOptionList;
    }

    /**
     * There is no setter for the tag list; it is filled by Gson or the parcel constructor.
     */
    @Nullable
    public List<ErrorBookTagData> getmWrongBookTag() {
        return mWrongBookTag;
    }

    public String getLastOption() {
        return lastOption;
    }

    public void setLastOption(String lastOption) {
        this.lastOption = lastOption;
    }

    /**
     * lessonName, questionBackType, similarProblem and lessonIdx have no setters here and get
     * their values from Gson; after unparcelling they are null, 0 or false.
     */
    public String getLessonName() {
        return lessonName;
    }

    public int getQuestionBackType() {
        return questionBackType;
    }

    public boolean isSimilarProblem() {
        return similarProblem;
    }

    public int getLessonIdx() {
        return lessonIdx;
    }

    public int getQparentId() {
        return qparentId;
    }

    public void setQparentId(int qparentId) {
        this.qparentId = qparentId;
    }

    public String getQuestionBackId() {
        return questionBackId;
    }

    public void setQuestionBackId(String questionBackId) {
        this.questionBackId = questionBackId;
    }

    public int getNonRequired() {
        return nonRequired;
    }

    public void setNonRequired(int nonRequired) {
        this.nonRequired = nonRequired;
    }

    public String getClazzLessonNumber() {
        return clazzLessonNumber;
    }

    public void setClazzLessonNumber(String clazzLessonNumber) {
        this.clazzLessonNumber = clazzLessonNumber;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    /**
     * dataId has no setter and is not parcelled, so it is null on an instance rebuilt from a
     * parcel.
     */
    public String getDataId() {
        return dataId;
    }
}
