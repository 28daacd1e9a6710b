/*
 * Gson-mapped quiz payload holding the first submission result and the question detail. Static
 * helpers turn an integer option type into a QuizDetail.OptionType or a display label, and test
 * whether a source value marks a standardized question.
 */
package com.callaria.superclass.live.model;

import android.util.SparseArray;

import com.google.gson.annotations.SerializedName;

/**
 * 题目的Model
 */
public class QuizData {
    // 选项类型 （单选 多选 不定项）
    public static final int TYPE_SINGLE = 1;
    public static final int TYPE_MORE_ONE = 2;
    public static final int TYPE_UNCERTAINTY = 3;

    private static final String OPTIONS_RIGHT = "1"; // 题目选项正确

    private static final int SOURCE_STANDARD = 2; // 标准化题型
    private static final SparseArray<String> TYPE_DESC = new SparseArray<>();
    static {
        TYPE_DESC.put(TYPE_SINGLE, "单选");
        TYPE_DESC.put(TYPE_MORE_ONE, "多选");
        TYPE_DESC.put(TYPE_UNCERTAINTY, "不定项");
    }

    /**
     * Both lookup tables are keyed by the same three TYPE_ constants, so a new option type needs
     * an entry in each table.
     */
    private static final SparseArray<QuizDetail.OptionType> TYPE = new SparseArray<>();
    static {
        TYPE.put(TYPE_SINGLE, QuizDetail.OptionType.SINGLE);
        TYPE.put(TYPE_MORE_ONE, QuizDetail.OptionType.MORE_ONE);
        TYPE.put(TYPE_UNCERTAINTY, QuizDetail.OptionType.UNCERTAINTY);
    }

    @SerializedName("firstSubmit")
    public QuizSubmitResult firstSubmit; // 首次提交结果
    @SerializedName("detail")
    public QuizDetail detail;

    // 是否是从标准化模板
    public static boolean isStandard(int source) {
        return source == SOURCE_STANDARD;
    }

    public static QuizDetail.OptionType getType(int quizType) {
        // Unknown codes fall back to SINGLE; for example, getType(5) returns SINGLE.
        return TYPE.get(quizType, QuizDetail.OptionType.SINGLE);
    }

    public static String getTypeDesc(int optionType) {
        // Unknown codes give an empty label instead of null.
        return TYPE_DESC.get(optionType, "");
    }

}
