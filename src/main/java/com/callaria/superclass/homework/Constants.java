/*
 * Shared numbers and string keys for the homework module: error-book exercise modes, PDF page
 * size, font, scale and layout choices, key names and strategy type codes.
 */
package com.callaria.superclass.homework;

public class Constants {

    public static final int ERROR_BOOK_EXERCISE_NORMAL_STATUS = 1;      //普通图片作业
    public static final int ERROR_BOOK_EXERCISE_PDF_SELECT_STATUS = 2;  //试卷作业，可选择pdf
    public static final int PDF_PAGE_HEIGHT = 792;                      //pdf画布高度
    public static final int PDF_PAGE_WIDTH = 612;                       //pdf画布宽度
    public static final int PDF_FORM_TYPE_ONE_STEM_BY_ONE_ANSWER = 1;  //pdf排版1--题干答案题干答案...
    public static final int PDF_FORM_TYPE_ALL_STEM_THEN_ALL_ANSWER = 2;//pdf排版2--所有题干之后才是所有答案
    public static final float PDF_TEXT_FONT_SIZE = 18f;//pdf文字大小
    public static final float PDF_IMAGE_SCALE = 0.9f;//pdf图片大小缩放
    public static final int MAX_INCLUSION_HINT_TIMES = 3;//包含提示的次数
    public static final String SKIP_POSITION = "skipPosition"; //跳转的题目ID
    public static final String USER_NUMBER = "userNumber";
    /**
     * Not final, unlike most fields here, so code anywhere can change the limit at runtime and
     * every reader sees the latest value.
     */
    public static int IMAGE_SIZE_UPLOAD_LIMIT = 500;

    public static final String CLAZZ_LESSON_ID = "clazzLessonId"; //clazzLessonId
    public static final String HOMEWORK_STATUS = "homeworkStatus"; //HomeworkStatus

    //互动题目作答时间参数
    public static final String INTERACTIVE_QUESTION_COURSE_QUIZ_TIME = "course_quiz_time";//答题耗时
    public static final String IS_CORRECT = "isCorrect";//是否正确
    /**
     * Also not final, so it can be reassigned and is not inlined as a compile-time constant.
     */
    public static int LESSON_TYPE_PARENT_MEETING = 2;   // 家长会

    public static final String KEY_COURSE_EXAM_ID = "course_exam_id";//堂测id
    public static final String KEY_COURSE_EXAM_EXPIRED = "course_exam_expired";//是否过期
    public static final String KEY_EXERCISE_EXAM_STATUS = "exercise_exam_status";//练习status
    public static final String KEY_EXERCISE_EXAM_TAG = "exercise_exam_tag";//练习tag
    public static final String KEY_EXERCISE_EXAM_NUMBER = "exercise_exam_number";//练习题数

    /**
     * The codes come in pairs, each DO code odd and its LOOK code one higher; for example 7 and 8
     * both belong to the final exam.
     */
    public static final int STRATEGY_TYPE_DO_EXAM = 1;
    public static final int STRATEGY_TYPE_LOOK_EXAM = 2;
    public static final int STRATEGY_TYPE_DO_EXERCISE = 3;
    public static final int STRATEGY_TYPE_LOOK_EXERCISE = 4;
    public static final int STRATEGY_TYPE_DO_DIAGNOSTIC_EXAM = 5;
    public static final int STRATEGY_TYPE_LOOK_DIAGNOSTIC_EXAM = 6;
    public static final int STRATEGY_TYPE_DO_FINAL_EXAM = 7;
    public static final int STRATEGY_TYPE_LOOK_FINAL_EXAM = 8;
}
