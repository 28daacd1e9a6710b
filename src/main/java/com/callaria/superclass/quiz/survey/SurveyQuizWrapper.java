/*
 * Adapts a SurveyQuiz to the QuizWrapper the presenter passes to the view. It fills in missing
 * detail item ids at construction and gives empty or zero defaults when data is absent.
 */
package com.callaria.superclass.quiz.survey;

import android.text.TextUtils;

import com.callaria.superclass.live.model.QuizDetail;
import com.callaria.superclass.quiz.QuizWrapper;
import com.callaria.superclass.quiz.model.SurveyQuiz;

import java.util.ArrayList;
import java.util.List;

public class SurveyQuizWrapper extends QuizWrapper {

    private SurveyQuiz mSurveyQuiz;

    public SurveyQuizWrapper(SurveyQuiz surveyQuiz) {
        // Works on the passed object, so the caller's QuizDetail instances are changed in place;
        // it does nothing when the details or the summary are null.
        handleQuizItemId(surveyQuiz);
        this.mSurveyQuiz = surveyQuiz;
    }

    // 用 summary 中的 quizItemId 补齐缺失 quizItemId 的 QuizDetail
    private void handleQuizItemId(SurveyQuiz surveyQuiz) {
        if (surveyQuiz == null || surveyQuiz.quizDetails == null || surveyQuiz.mSummary == null) {
            return;
        }
        for (QuizDetail quizDetail : surveyQuiz.quizDetails) {
            // 已经有quizItemId，就不用处理
            if (TextUtils.isEmpty(quizDetail.quizItemId)) {
                quizDetail.quizItemId = surveyQuiz.mSummary.quizItemId;
            }
        }
    }

    @Override
    public List<QuizDetail> getQuizDetails() {
        if (mSurveyQuiz == null || mSurveyQuiz.quizDetails == null) {
            return new ArrayList<>();
        }
        // Each call returns a new list, so callers can change it without touching mSurveyQuiz's
        // list, though the QuizDetail objects are shared.
        return new ArrayList<>(mSurveyQuiz.quizDetails);
    }

    @Override
    public long getTotalDuration() {
        if (mSurveyQuiz != null) {
            return mSurveyQuiz.getTotalDuration();
        }
        return 0;
    }
}
