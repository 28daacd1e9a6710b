/*
 * Keeps the current quiz's question list and its submission state, answering the quiz view's
 * per-position queries. Questions come from the QuizWrapper given to setQuizWrapper; with none
 * set, every query sees an empty list. Selection lives on the QuizOptions objects themselves, so
 * options toggled by a card adapter are what canSubmit reads and what clearOptionsSelectedStatus
 * resets. setSubmitResult marks both this adapter and the wrapper as submitted, and clear() resets
 * the adapter for reuse.
 */
package com.callaria.superclass.quiz;

import com.callaria.superclass.live.model.QuizDetail;
import com.callaria.superclass.live.model.QuizOptions;
import com.callaria.superclass.quiz.model.QuizAnswerSubmitResult;

import java.util.ArrayList;
import java.util.List;

public class OptionsAdapter extends IOptionsAdapter {

    /**
     * Returned when no wrapper is set, so callers can iterate without a null check.
     */
    private final List<QuizDetail> mDefEmpty = new ArrayList<>();

    private boolean isSubmitted;

    private QuizWrapper mQuizWrapper;

    private QuizAnswerSubmitResult mAnswerSubmitResult;


    public QuizAnswerSubmitResult getAnswerSubmitResult() {
        return mAnswerSubmitResult;
    }

    /**
     * Option selections are left untouched. Once the wrapper is gone, clearOptionsSelectedStatus
     * has nothing to reach, so call it before this if selections must be reset.
     */
    public void clear() {
        isSubmitted = false;
        mQuizWrapper = null;
        mAnswerSubmitResult = null;
    }

    @Override
    public QuizDetail getQuizDetail(int viewPosition) {
        List<QuizDetail> quizDetails = getQuizDetails();
        // Positions past the end yield null rather than throwing.
        return quizDetails.size() > viewPosition ? quizDetails.get(viewPosition) : null;
    }

    @Override
    public List<QuizOptions> getOptions(int viewPosition) {
        // The list is a fresh copy, but its QuizOptions elements are the quiz's own, so toggling
        // them changes the quiz state.
        List<QuizOptions> options = new ArrayList<>();
        QuizDetail quizDetail = getQuizDetail(viewPosition);
        if (quizDetail != null && quizDetail.options != null) {
            options = new ArrayList<>(quizDetail.options);
        }
        return options;
    }

    @Override
    public boolean hasDown(int viewPosition) {
        List<QuizDetail> quizDetails = getQuizDetails();
        // With three questions, positions 0 and 1 have a next question and 2 does not; a single
        // question has neither direction.
        return quizDetails != null && quizDetails.size() > 1 && viewPosition < quizDetails.size() - 1;
    }

    @Override
    public boolean hasUp(int viewPosition) {
        List<QuizDetail> quizDetails = getQuizDetails();
        return quizDetails != null && quizDetails.size() > 1 && viewPosition > 0;
    }


    private boolean hasSelected(QuizDetail quizDetail) {
        if (quizDetail == null) {
            return false;
        }

        List<QuizOptions> quizOptions = quizDetail.options;
        if (quizOptions == null) {
            return false;
        }

        for (QuizOptions quizOption : quizOptions) {
            if (quizOption.isSelected) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the last question is checked, not every question.
     */
    private boolean isSelectedByLast() {
        List<QuizDetail> quizDetails = getQuizDetails();
        if (quizDetails == null || quizDetails.size() <= 0) {
            return false;
        }
        QuizDetail quizDetail = quizDetails.get(quizDetails.size() - 1);
        return hasSelected(quizDetail);
    }

    private boolean allSelected() {
        List<QuizDetail> quizDetails = getQuizDetails();
        if (quizDetails == null) {
            return false;
        }
        int count = getSelectedCount();
        return count == quizDetails.size();
    }

    @Override
    public boolean isSubmitted() {
        return isSubmitted;
    }

    private int getSelectedCount() {
        int count = 0;
        List<QuizDetail> quizDetails = getQuizDetails();
        for (QuizDetail quizDetail : quizDetails) {
            if (hasSelected(quizDetail)) {
                count++;
            }
        }
        return count;
    }

    @Override
    public boolean canSubmit() {
        // Submitting depends only on the last question having a selection; e.g. three questions
        // with only the third answered still allows submit. It stays false after setSubmitResult
        // until clear().
        return !isSubmitted && isSelectedByLast();
    }

    public void clearOptionsSelectedStatus() {
        List<QuizDetail> quizDetails = getQuizDetails();
        for (QuizDetail quizDetail : quizDetails) {
            List<QuizOptions> quizOptions = quizDetail.options;
            if (quizOptions == null) continue;
            for (QuizOptions quizOption : quizOptions) {
                quizOption.isSelected = false;
            }
        }
    }

    @Override
    public QuizDetail.OptionType getOptionType(int viewPosition) {
        QuizDetail quizDetail = getQuizDetail(viewPosition);
        // An invalid position falls back to single choice.
        return quizDetail != null ? quizDetail.getType() : QuizDetail.OptionType.SINGLE;
    }

    public QuizWrapper getQuizWrapper() {
        return mQuizWrapper;
    }

    public void setQuizWrapper(QuizWrapper quizWrapper) {
        mQuizWrapper = quizWrapper;
    }

    /**
     * Sets the submitted flag both here and on the wrapper, if one is set.
     */
    public void setSubmitResult(QuizAnswerSubmitResult answerSubmitResult) {
        mAnswerSubmitResult = answerSubmitResult;
        isSubmitted = true;
        if (mQuizWrapper != null) mQuizWrapper.setSubmittedStatus(true);
    }

    public List<QuizDetail> getQuizDetails() {
        return mQuizWrapper != null ? mQuizWrapper.getQuizDetails() : mDefEmpty;
    }
}
