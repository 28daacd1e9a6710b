/*
 * Implemented by a quiz screen and called as a quiz runs: the start and result of loading,
 * countdown ticks and their end, answer submission and its outcome, answer statistics, and
 * closing.
 */
package com.callaria.superclass.quiz;

import com.callaria.superclass.quiz.model.QuizAnswerSubmitResult;

import java.util.List;

/**
 * The quiz screen as its presenters drive it: loading, countdown, submission and statistics.
 */
public interface IQuizViewCallback {
    void close();

    void countDownTimeUpdate(String countDownText);

    void countDownTimeFinish();

    void onLoadQuizStart();

    void onLoadQuizSuccess(QuizWrapper quizWrapper);

    void onLoadQuizCountDownTime(QuizWrapper quizWrapper);

    void onLoadQuizError(String errorMsg);

    void onSubmitAnswerStart();

    /**
     * There are two onSubmitAnswerSuccess overloads. This one carries the server's result and a
     * loadStatistics flag; the other carries only whether to hide the submit button.
     */
    void onSubmitAnswerSuccess(QuizAnswerSubmitResult quizAnswerSubmitResult, boolean loadStatistics);

    void onSubmitAnswerSuccess(boolean isHideSubmitButton);

    void onSubmitAnswerError(String errorMsg);

    void onLoadAnswerStatisticsCompiled(float answerPercent);

    void onSubmitTeamWorkAnswerSuccess(long parentId, Object parentExtInfo, boolean showPop, int answerCount,
                                       String content, String gameId, List<String> atList,
                                       boolean showTeamWorkInfo);
}
