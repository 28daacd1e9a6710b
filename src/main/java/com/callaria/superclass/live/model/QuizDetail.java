/*
 * Holds one interactive quiz question as read by Gson, and derives answer state from the flags on
 * its options list. getRightOptions and getSelectedOptions join the idx of matching options into
 * one string. hasAnswered checks that the selected string is not empty, and isRight compares each
 * option's correct flag with its selected flag. Two static SparseArray tables, filled in static
 * blocks, map optionType codes 1 to 3 to a label and to the OptionType enum.
 */
package com.callaria.superclass.live.model;

import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

/**
 * 类的介绍：互动题目
 */
public class QuizDetail implements Serializable {

    // 单选
    private static final int TYPE_SINGLE = 1;
    // 多选
    private static final int TYPE_MORE_ONE = 2;
    // 不定项
    private static final int TYPE_UNCERTAINTY = 3;
    /**
     * Maps optionType codes to display labels; it is filled by the static block below, and any
     * other code yields "" through the get default.
     */
    private static final SparseArray<String> TYPE_DESC = new SparseArray<>();

    @SerializedName("quizItemId")
    public String quizItemId;

    @SerializedName("quizId")
    private String quizId;

    @SerializedName("bodyStructured")
    public String topicContentStructured;

    @SerializedName("title")
    public String title;

    @SerializedName("titleImg")
    public String titleImg;

    /**
     * 题目类型，1 单选，2 多选，3 不定项
     */
    @SerializedName("optionType")
    public int optionType;

    /**
     * 答案
     */
    @SerializedName("answerStructured")
    public String answerStructured;

    /**
     * 答案解析
     */
    @SerializedName("answerinfoStructured")
    public String answerAnalyzedStructured;

    /**
     * 来源，2 题库，其他为手动出题
     */
    @SerializedName("source")
    public int source;

    /**
     * @see QuizOptions
     */
    @SerializedName("options")
    public List<QuizOptions> options;
    @SerializedName("duration")
    public long duration;

    @SerializedName("selectionStructured")
    public String selectionsStructured;

    static {
        TYPE_DESC.put(TYPE_SINGLE, "单选");
        TYPE_DESC.put(TYPE_MORE_ONE, "多选");
        TYPE_DESC.put(TYPE_UNCERTAINTY, "不定项");
    }

    /**
     * Resets isSelected on every option so the question can be answered again; a null options list
     * is a no-op.
     */
    public void clearOptionsSelected() {
        if (options == null) {
            return;
        }
        for (QuizOptions optionsItem : options) {
            optionsItem.isSelected = false;
        }
    }

    public String getQuizId() {
        return quizId;
    }

    /**
     * Joins the idx of each non-null option whose isCorrect is "1", in list order, with no
     * separator; e.g. options A (correct), B, C (correct) give "AC", and a null list gives "".
     */
    public String getRightOptions() {
        StringBuilder rightOptionsIndexBuilder = new StringBuilder("");
        if (options == null) {
            return rightOptionsIndexBuilder.toString();
        }
        for (QuizOptions optionsItem : options) {
            if (optionsItem != null && optionsItem.isCorrect()) {
                rightOptionsIndexBuilder.append(optionsItem.idx);
            }
        }
        return rightOptionsIndexBuilder.toString();
    }

    /**
     * Works like getRightOptions but tests isSelected; if only B is selected, the result is "B".
     */
    public String getSelectedOptions() {
        StringBuilder optionsIndexBuilder = new StringBuilder("");
        if (options == null) {
            return optionsIndexBuilder.toString();
        }

        for (QuizOptions optionsItem : options) {
            if (optionsItem != null && optionsItem.isSelected) {
                optionsIndexBuilder.append(optionsItem.idx);
            }
        }

        return optionsIndexBuilder.toString();
    }

    /**
     * Codes outside 1 to 3 fall back to SINGLE; e.g. optionType 0 returns SINGLE.
     */
    public OptionType getType() {
        return TYPE.get(optionType, OptionType.SINGLE);
    }

    public String getTypeDesc() {
        return TYPE_DESC.get(optionType, "");
    }

    /**
     * Static form of the lookup for callers without an instance; unknown codes give "".
     */
    public static String getTypeDesc(int optionType) {
        return TYPE_DESC.get(optionType, "");
    }

    /**
     * Lookup from optionType code to enum constant. The static block that fills it runs after this
     * declaration because static initializers run in textual order.
     */
    private static final SparseArray<OptionType> TYPE = new SparseArray<>();

    static {
        TYPE.put(TYPE_SINGLE, OptionType.SINGLE);
        TYPE.put(TYPE_MORE_ONE, OptionType.MORE_ONE);
        TYPE.put(TYPE_UNCERTAINTY, OptionType.UNCERTAINTY);
    }

    /**
     * 是否已回答
     *
     * @return true：已回答；否则为未回答
     */
    public boolean hasAnswered() {
        // True once any non-null option has isSelected set, since only then is the joined idx
        // string non-empty.
        return !TextUtils.isEmpty(getSelectedOptions());
    }

    /**
     * 判断作答是否正确
     *
     * @return true：作答正确
     */
    public boolean isRight() {
        // A question with a null or empty options list never counts as answered correctly.
        if (options == null || options.size() <= 0) {
            return false;
        }

        // Null entries are skipped, so they count neither for nor against the answer.
        for (QuizOptions quizOptions : options) {
            if (quizOptions == null) {
                continue;
            }

            // true : 本题正确却未选择，或本题错误却选择
            if ((quizOptions.isCorrect() && !quizOptions.isSelected) || (!quizOptions.isCorrect() && quizOptions.isSelected)) {
                return false;
            }
        }

        // Every non-null option matched, so exactly the correct set was selected.
        return true;
    }

    public boolean isStandard() {
        // Only source 2 counts as a question-bank question; every other value, including the
        // default 0, counts as manual.
        return SOURCE_STANDARD == source;
    }

    private static final int SOURCE_STANDARD = 2;

    public void setQuizId(String quizId) {
        this.quizId = quizId;
    }

    /**
     * Each constant carries the numeric optionType code it corresponds to.
     */
    public enum OptionType {
        SINGLE(TYPE_SINGLE),
        MORE_ONE(TYPE_MORE_ONE),
        UNCERTAINTY(TYPE_UNCERTAINTY);

        int typeCode;

        OptionType(int type) {
            this.typeCode = type;
        }
    }

    @Override
    public String toString() {
        // Prints the type label and a text source name instead of the raw codes.
        return "QuizDetail{" +
                "answerStructured='" + answerStructured + '\'' +
                ", optionType=" + getTypeDesc() +
                ", quizItemId='" + quizItemId + '\'' +
                ", quizId='" + quizId + '\'' +
                ", source=" + (isStandard() ? "题库出题" : "手动出题") +
                ", title='" + title + '\'' +
                '}';
    }
}
