/*
 * Gson model of one survey group: a summary with correct and wrong counts and an item id, plus the
 * group's quiz details.
 */
package com.callaria.superclass.quiz.model;

import com.callaria.superclass.live.model.QuizDetail;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SurveyQuiz {

    @SerializedName("summary")
    public Summary mSummary;
    @SerializedName("detail")
    public List<QuizDetail> quizDetails;

    /**
     * Sums the duration of every detail, so durations 3 and 4 give 7. A null or empty list gives
     * 0.
     */
    public long getTotalDuration() {
        if (quizDetails == null) {
            return 0;
        }

        int duration = 0;

        for(QuizDetail detail : quizDetails) {
            duration += detail.duration;
        }

        return duration;
    }

    public static class Summary {
        @SerializedName("correct")
        public int correct;
        @SerializedName("wrong")
        public int wrong;
        @SerializedName("quizItemId")
        public String quizItemId;
    }
}
