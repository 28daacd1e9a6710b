/*
 * Models one homework question that is parsed from JSON through Gson and passed between Android
 * components as a Parcelable. Fields with @SerializedName take the named key. The plain fields are
 * matched by their own names under Gson's default naming. Stems, options, items, answers, analyses
 * and wrong-book tags arrive as nested lists. The Parcel constructor and writeToParcel share one
 * binary layout, reading and writing the same fields in the same order, so adding or moving a
 * field means changing both together.
 */
package com.callaria.superclass.homework.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callaria.superclass.homework.errorbook.bean.ErrorBookTagData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeworkQuestion implements Parcelable {
    /**
     * Taken from the key homeworkQuestionId; QueRetrainItemBean fills its id from questionId
     * instead.
     */
    @SerializedName("homeworkQuestionId")
    @Nullable
    private String mId;
    @SerializedName("homeworkQuestionSequence")
    @Nullable
    private String mSequence;
    private int homeworkQuestionType;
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
    /**
     * Kept as a nullable Integer so a missing version stays null in the object and across
     * parcelling, while getVersion hands callers 0 instead.
     */
    @SerializedName("questionVersion")
    @Nullable
    private Integer mVersion;
    /**
     * Nullable in the same way as mVersion: getStatus reports null as 0, and writeToParcel guards
     * it with the same presence byte.
     */
    @SerializedName("status")
    @Nullable
    @QuestionStatus
    private Integer mStatus;
    /**
     * Has a getter but no setter, so it is filled only by JSON parsing or by the Parcel
     * constructor.
     */
    @SerializedName("wrongBookTag")
    @Nullable
    private List<ErrorBookTagData> mWrongBookTag;
    private String questionBackId;
    private int questionBackType;
    private String lessonName;
    private int lessonIdx;
    private boolean similarProblem;
    private String dataId;
    private String clazzLessonNumber;
    private String lastOption;
    private int comeFrom;
    private int qparentId;
    private int nonRequired;
    /**
     * A selection flag read through getChecked; it is parcelled as a single byte, 1 for true and 0
     * for false.
     */
    private boolean mChecked;
    private String correctRate;
    private int offset;
    private int source;
    private int roomType;//房间类型
    @SerializedName("lessonSortIdx")
    private int lessonSortIdx;//课程子编号
    @SerializedName("lessonType")
    private int lessonType;//课程类型

    public String getCorrectRate() {
        return correctRate;
    }

    public void setCorrectRate(String correctRate) {
        this.correctRate = correctRate;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }


    public int getLessonSortIdx() {
        return lessonSortIdx;
    }

    public void setLessonSortIdx(int lessonSortIdx) {
        this.lessonSortIdx = lessonSortIdx;
    }

    public int getLessonType() {
        return lessonType;
    }

    public void setLessonType(int lessonType) {
        this.lessonType = lessonType;
    }

    public int getQparentId() {
        return qparentId;
    }

    public String getLessonName() {
        return lessonName;
    }


    public String getQuestionBackId() {
        return questionBackId;
    }

    public void setQuestionBackId(String questionBackId) {
        this.questionBackId = questionBackId;
    }

    public int getQuestionBackType() {
        return questionBackType;
    }


    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public boolean isSimilarProblem() {
        return similarProblem;
    }

    public int getLessonIdx() {
        return lessonIdx;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    /**
     * Declared among the accessors but parsed and parcelled like the other fields; it is the last
     * value in the parcel layout.
     */
    @SerializedName("tagName")
    private String tagName;

    @Nullable
    public List<ErrorBookTagData> getmWrongBookTag() {
        return mWrongBookTag;
    }


    @Nullable
    public int getHomeworkQuestionType() {
        return homeworkQuestionType;
    }


    public String getDataId() {
        return dataId;
    }


    public String getClazzLessonNumber() {
        return clazzLessonNumber;
    }

    public void setClazzLessonNumber(String clazzLessonNumber) {
        this.clazzLessonNumber = clazzLessonNumber;
    }


    public String getLastOption() {
        return lastOption;
    }

    public void setLastOption(String lastOption) {
        this.lastOption = lastOption;
    }


    public void setQparentId(int qparentId) {
        this.qparentId = qparentId;
    }

    public int getRoomType() {
        return roomType;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public int getComeFrom() {
        return comeFrom;
    }

    public void setComeFrom(int type) {
        this.comeFrom = type;
    }

    public boolean getChecked() {
        return mChecked;
    }

    public void setChecked(boolean mChecked) {
        this.mChecked = mChecked;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A Parcel carries no field
     * names, so one mismatch shifts every later value. Lists written as null come back null,
     * because writeTypedList marks null with a -1 length that createTypedArrayList turns back into
     * null.
     */
    protected HomeworkQuestion(Parcel in) {
        mId = in.readString();
        mSequence = in.readString();
        homeworkQuestionType = in.readInt();
        mAnalysisList = in.createTypedArrayList(QuestionAnalysis.CREATOR);
        mAnswerList = in.createTypedArrayList(QuestionAnswer.CREATOR);
        mQuestionOptionList = in.createTypedArrayList(QuestionOption.CREATOR);
        mItemList = in.createTypedArrayList(QuestionItem.CREATOR);
        mStemList = in.createTypedArrayList(QuestionStem.CREATOR);
        // A 0 byte means writeToParcel saw null and no int follows; otherwise the int comes next.
        // Example: version 3 is stored as byte 1 then int 3, and a null version as byte 0 alone.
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
        mWrongBookTag = in.createTypedArrayList(ErrorBookTagData.CREATOR);
        questionBackId = in.readString();
        questionBackType = in.readInt();
        lessonName = in.readString();
        lessonIdx = in.readInt();
        // Booleans travel as one byte, and any nonzero byte reads back as true.
        similarProblem = in.readByte() != 0;
        dataId = in.readString();
        clazzLessonNumber = in.readString();
        lastOption = in.readString();
        comeFrom = in.readInt();
        qparentId = in.readInt();
        nonRequired = in.readInt();
        mChecked = in.readByte() != 0;
        correctRate = in.readString();
        offset = in.readInt();
        source = in.readInt();
        roomType = in.readInt();
        lessonSortIdx = in.readInt();
        lessonType = in.readInt();
        tagName = in.readString();
    }

    /**
     * Android calls this to rebuild instances from a Parcel and to allocate arrays when
     * unparcelling.
     */
    public static final Creator<HomeworkQuestion> CREATOR = new Creator<HomeworkQuestion>() {
        @Override
        public HomeworkQuestion createFromParcel(Parcel in) {
            return new HomeworkQuestion(in);
        }

        @Override
        public HomeworkQuestion[] newArray(int size) {
            return new HomeworkQuestion[size];
        }
    };

    public int getNonRequired() {
        return nonRequired;
    }

    public void setNonRequired(int nonRequired) {
        this.nonRequired = nonRequired;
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

    /**
     * A missing version reads as 0, so callers cannot tell null from an explicit 0, but the field
     * itself keeps null for parcelling.
     */
    @NonNull
    public Integer getVersion() {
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

    /**
     * Uses the same null-to-0 fallback as getVersion; the raw field stays null and is parcelled
     * that way.
     */
    @NonNull
    public Integer getStatus() {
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
     * This order is the layout the Parcel constructor reads, so the two must change together. Each
     * nullable Integer gets a presence byte first: a null status writes only byte 0, and status 2
     * writes byte 1 then int 2.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mSequence);
        dest.writeInt(homeworkQuestionType);
        dest.writeTypedList(mAnalysisList);
        dest.writeTypedList(mAnswerList);
        dest.writeTypedList(mQuestionOptionList);
        dest.writeTypedList(mItemList);
        dest.writeTypedList(mStemList);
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
        dest.writeTypedList(mWrongBookTag);
        dest.writeString(questionBackId);
        dest.writeInt(questionBackType);
        dest.writeString(lessonName);
        dest.writeInt(lessonIdx);
        // true becomes 1 and false becomes 0, matching the != 0 test on read.
        dest.writeByte((byte) (similarProblem ? 1 : 0));
        dest.writeString(dataId);
        dest.writeString(clazzLessonNumber);
        dest.writeString(lastOption);
        dest.writeInt(comeFrom);
        dest.writeInt(qparentId);
        dest.writeInt(nonRequired);
        dest.writeByte((byte) (mChecked ? 1 : 0));
        dest.writeString(correctRate);
        dest.writeInt(offset);
        dest.writeInt(source);
        dest.writeInt(roomType);
        dest.writeInt(lessonSortIdx);
        dest.writeInt(lessonType);
        dest.writeString(tagName);
    }
}
