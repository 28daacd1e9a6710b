/*
 * Holds one answer option of a quiz, read by Gson. The server's isCorrect string counts as correct
 * only when it equals "1". isSelected is flipped on the client and reset by
 * QuizDetail.clearOptionsSelected. Static helpers filter a list by either flag, and equality and
 * hashing use only idx.
 */
package com.callaria.superclass.live.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 类的介绍：互动题目选项
 */
public class QuizOptions implements Serializable {

    private static final String OPTIONS_RIGHT = "1";

    @SerializedName("idx")
    public String idx;

    @SerializedName("content")
    public String content;

    @SerializedName("isCorrect")
    public String isCorrect;

    // 该选项选择人数
    @SerializedName("selectCount")
    public int selectCount;

    // { 选中: true, 未选中：false}
    public boolean isSelected;

    public boolean isCorrect() {
        // Any other value, including null, means the option is incorrect.
        return OPTIONS_RIGHT.equals(this.isCorrect);
    }

    /**
     * Returns a new list in input order; options must be non-null and contain no null entries,
     * unlike the QuizDetail loops, which skip nulls.
     */
    public static List<QuizOptions> getCorrectOptions(List<QuizOptions> options) {
        List<QuizOptions> correctOptions = new ArrayList<>();
        for (QuizOptions optionsItem : options) {
            if (optionsItem.isCorrect()) {
                correctOptions.add(optionsItem);
            }
        }

        return correctOptions;
    }

    /**
     * Collects the options with isSelected set, in input order, into a new list.
     */
    public static List<QuizOptions> getSelectedOptions(List<QuizOptions> options) {
        List<QuizOptions> correctOptions = new ArrayList<>();
        for (QuizOptions optionsItem : options) {
            if (optionsItem.isSelected) {
                correctOptions.add(optionsItem);
            }
        }

        return correctOptions;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        QuizOptions quizOptions = (QuizOptions) obj;
        // Options with the same idx are equal, and two null idx values also match; content and
        // flags are ignored, so same-idx options collapse in a set.
        return idx != null ? idx.equals(quizOptions.idx) : quizOptions.idx == null;
    }

    @Override
    public int hashCode() {
        // Uses only idx, so it stays consistent with equals.
        return idx != null ? idx.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "QuizOptions{" +
                "content='" + content + '\'' +
                ", idx='" + idx + '\'' +
                ", isCorrect='" + isCorrect + '\'' +
                ", selectCount=" + selectCount +
                ", isSelected=" + isSelected +
                '}';
    }
}
