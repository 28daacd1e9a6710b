/*
 * Abstract base that pairs a submitted flag, false until set, with quiz details and a total
 * duration supplied by subclasses.
 */
package com.callaria.superclass.quiz;

import com.callaria.superclass.live.model.QuizDetail;

import java.util.List;

public abstract class QuizWrapper {

    private boolean isSubmitted;

    public boolean isSubmitted() {
        return isSubmitted;
    }

    public void setSubmittedStatus(boolean submittedStatus) {
        isSubmitted = submittedStatus;
    }

    public abstract List<QuizDetail> getQuizDetails();

    public abstract long getTotalDuration();
}
