/*
 * Adapts a Quizzes response to the QuizWrapper interface the quiz view uses, reporting zero
 * duration and no details when Quizzes is null.
 */
package com.callaria.superclass.quiz.pre;

import com.callaria.superclass.live.model.QuizDetail;
import com.callaria.superclass.quiz.QuizWrapper;
import com.callaria.superclass.quiz.model.Quizzes;
import com.callaria.superclass.quiz.model.SurveyQuiz;

import java.util.ArrayList;
import java.util.List;

public class PreQuizWrapper extends QuizWrapper {
    private Quizzes mQuizzes;

    public PreQuizWrapper(Quizzes quizzes) {
        mQuizzes = quizzes;
    }

    @Override
    public long getTotalDuration() {
        if (null == mQuizzes) {
            return 0;
        }
        return mQuizzes.mDuration;
    }

    @Override
    public List<QuizDetail> getQuizDetails() {
        // Copies the details of each SurveyQuiz, in order, into one new list and skips null detail
        // lists; mQuizzes.mQuizzes itself must be non-null.
        List<QuizDetail> quizDetails = new ArrayList<>();
        if (null != mQuizzes) {
            for (SurveyQuiz quiz : mQuizzes.mQuizzes) {
                if (quiz.quizDetails != null) {
                    quizDetails.addAll(quiz.quizDetails);
                }
            }
        }
        return quizDetails;
    }
}
