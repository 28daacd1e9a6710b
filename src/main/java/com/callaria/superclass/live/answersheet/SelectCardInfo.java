/*
 * Gson model for one answer card: sheet number, answers, single or multiple choice, selection and
 * tab types, tab count, class type and question type, all exposed through read-only getters.
 */
package com.callaria.superclass.live.answersheet;

import com.google.gson.annotations.SerializedName;

public class SelectCardInfo {
    /**
     * Filled from the answerSheetNumber key, the same key
     * SelectionCardDialogFragment.getAnswerSheetNumber reads from raw payloads.
     */
    @SerializedName("answerSheetNumber")
    private String mId;

    @SerializedName("answers")
    private String mAnswer;

    @SerializedName("isSingle")
    private boolean isSingle;

    @SerializedName("selType")
    private String mSelType;

    @SerializedName("tabType")
    private String mTabType;

    /**
     * Stays 0 when the JSON lacks tabCount; isSingle likewise defaults to false when absent.
     */
    @SerializedName("tabCount")
    private int mTabCount;

    @SerializedName("curClassType")
    private String mCurClassType;

    @SerializedName("questionType")
    private String mQuestionType;

    public String getAnswer() {
        return mAnswer;
    }

    public String getCurClassType() {
        return mCurClassType;
    }

    public String getId() {
        return mId;
    }

    public String getQuestionType() {
        return mQuestionType;
    }

    public String getSelType() {
        return mSelType;
    }

    public int getTabCount() {
        return mTabCount;
    }

    public String getTabType() {
        return mTabType;
    }

    public boolean isSingle() {
        return this.isSingle;
    }
}
