/*
 * Pairs a user's answer with the correct one.
 */
package com.callaria.superclass.common.question.bean;

public class AnswerResultInfo {
    public String myAnswer; // 用户回答的答案
    public String rightAnswer; // 正确答案

    /**
     * Argument order is correct answer first, user answer second.
     */
    public AnswerResultInfo(String rightA, String myA) {
        myAnswer = myA;
        rightAnswer = rightA;
    }
}
