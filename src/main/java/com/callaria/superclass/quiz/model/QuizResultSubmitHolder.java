/*
 * Wraps a list of answered quiz details, holds a used time set separately, and reports whether
 * every detail was answered right.
 */
package com.callaria.superclass.quiz.model;

import com.callaria.superclass.live.model.QuizDetail;

import java.util.List;

public class QuizResultSubmitHolder {

    private List<QuizDetail> mQuizDetails;
    /**
     * Stays 0 until setUsedTime is called.
     */
    private long mUsedTime;

    public QuizResultSubmitHolder(List<QuizDetail> details) {
        mQuizDetails = details;
    }

    public List<QuizDetail> getQuizDetails() {
        return mQuizDetails;
    }

    public long getUsedTime() {
        return mUsedTime;
    }

    /**
     * True for a null or empty list; otherwise it returns false at the first detail whose isRight
     * is false.
     */
    public boolean isRight() {
        if (mQuizDetails != null) {
            for (QuizDetail detail : mQuizDetails) {
                if (!detail.isRight()) {
                    return false;
                }
            }
        }
        return true;
    }

    public void setUsedTime(long usedTime) {
        mUsedTime = usedTime;
    }
}
