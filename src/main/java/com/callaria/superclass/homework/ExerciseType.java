/*
 * Integer codes for homework and question status, answer content kinds, question sources and
 * types, exercise kinds and item kinds, plus three helpers that test a code. The homework status
 * values are not declared in numeric order, and isFinalExamUnSubmittedOrExpired compares them with
 * < and >=, so the number chosen for a status decides which side of that test it falls on.
 */
package com.callaria.superclass.homework;

public class ExerciseType {
    /**
     * The numeric order of these homework status codes matters: values below 20 and values of 100
     * or more are treated alike by isFinalExamUnSubmittedOrExpired.
     */
    public static final int gtHomeworkStatusUnsubmit = 0;
    public static final int gtHomeworkStatusHalfsubmit = 10;
    public static final int gtHomeworkStatusSubmitted = 20;
    public static final int gtHomeworkStatusCorrectted = 25;
    public static final int gtHomeworkStatusWaitCorrect = 30;
    public static final int gtHomeworkStatusSuccess = 40;
    public static final int gtHomeworkStatusCorrectSuccess = 50;
    public static final int gtHomeworkStatusReject = 35;
    public static final int gtHomeworkStatusExcellentDemo = 70;
    public static final int gtHomeworkStatusExcellent = 60;
    public static final int gtHomeworkStatusExpiredUnSubmit = 100; // 未作答已过期

    public static final int gtQuestionunSubmit = 0;
    public static final int gtQuestionhalfSubmit = 10;
    public static final int gtQuestionStatusSingleCorrect = 20;
    public static final int gtQuestionCorrectSubmit = 25;
    public static final int gtQuestionError = 30;
    public static final int gtQuestionSuccess = 40;
    public static final int gtQuestionCorrectSuccess = 50;

    /**
     * Same value, 20, as gtQuestionStatusSingleCorrect, so a switch cannot list both as separate
     * cases.
     */
    public static final int gtQuestionSubmited = 20;
    // 作业答题类型：选择类的题型
    public static boolean isChoiceQuestion(int questionType) {
        return questionType == QUESTION_TYPE_SINGLE_CHECK ||
                questionType == QUESTION_TYPE_MULTITY_CHECK ||
                questionType == QUESTION_TYPE_UNCONFIRM_CHECK;
    }

    public static final int IMAGE = 1; // 图片
    public static final int VOICE = 2; // 录音
    public static final int TEXT = 3;  // 文本
    public static final int VIDEO = 4; // 视频
    public static final int TK_JSON = 5;
    public static final int COMMON_JSON = 6;

    // 作业来源
    public static final int SOURCE_QUESTION_LIVE_CLASS = 1;//直播课
    public static final int SOURCE_QUESTION_EXERCISE = 2;//课后练习

    // 答题类型
    public static final int QUESTION_TYPE_SINGLE_CHECK = 1;//单选

    public static final int QUESTION_TYPE_MULTITY_CHECK = 2;//多选

    public static final int QUESTION_TYPE_UNCONFIRM_CHECK = 3;//不定项选择

    public static final int QUESTION_TYPE_SUBJECTIVE = 4; // 主观题

    public static final int MY_ANSWER = 0;          //我的作答

    public static final int TYPE_EXERCISE_NECESSARY = 0;//必做

    public static final int TYPE_EXERCISE_EXTEND = 1;//拓展

    public static final int TYPE_EXERCISE_SIMILARY = 2;//同类

    public static final int TYPE_EXERCISE_RETRAIN = 3;//再练

    public static final int TYPE_EXERCISE_DETAIL = 4;

    public static final int ANALYSIS = 12;          //解析

    public static final int ACCURACY_SOURCE = 19;   //考点

    public static final int STEM = 11;              //题干

    public static final int ANSWER = 13;            //答案

    public static final int EXCELLENT_EXPLANATION = 20;    // 优趣作业解析


    /**
     * QUIZ and EIGHT continue after COMMON_JSON at 6, and the item codes from 11 to 21 do not
     * repeat each other, so none of these values overlap.
     */
    public static final int QUIZ = 7;

    public static final int EIGHT = 8;

    public static final int ITEMLIST = 14;

    public static final int ANSWER_AND_ANALYSIS = 15;


    public static final int LAST_MANSWER = 16;


    public static final int THIS_ANSWER = 17;

    public static final int ERRORBOOKTAG = 18;

    public static final int UNANSWERED_EXPIRED_ANSWER = 21; // 未作答已过期提交答案
    /**
     * True for statuses below 20 or at 100 and above. For example, 10 gives true, 35 gives false
     * and 100 gives true.
     */
    public static boolean isFinalExamUnSubmittedOrExpired(int status) {
        return status < gtHomeworkStatusSubmitted || status >= gtHomeworkStatusExpiredUnSubmit;
    }

    /**
     * True for exercise types 1 to 4; the must-do type 0 and any other value give false.
     */
    public static boolean isErrorBookOrExtendExercise(int type) {
        return type == TYPE_EXERCISE_EXTEND ||
                type == ExerciseType.TYPE_EXERCISE_SIMILARY ||
                type == ExerciseType.TYPE_EXERCISE_RETRAIN ||
                type == ExerciseType.TYPE_EXERCISE_DETAIL;
    }
}
