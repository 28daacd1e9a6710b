/*
 * Gson model of a quiz batch made of SurveyQuiz groups, plus a duration. getQuizDetails flattens
 * every group's details into one new sorted list on each call. equals compares two batches by the
 * ids in those sorted lists.
 */
package com.callaria.superclass.quiz.model;

import androidx.annotation.Nullable;

import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.live.model.QuizDetail;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Quizzes {
    @SerializedName("detailList")
    public List<SurveyQuiz> mQuizzes;

    @SerializedName("duration")
    public long mDuration;

    /**
     * Equal only when both sorted lists have the same length and matching ids position by
     * position, so ids [1,2] and [2,1] in any grouping count as equal. A null id on this side
     * gives false even when the other side's id is also null. A non-Quizzes argument or null also
     * gives false.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof Quizzes) {
            List<QuizDetail> old = getQuizDetails();
            List<QuizDetail> newer = ((Quizzes) obj).getQuizDetails();

            if (old.size() != newer.size()) {
                return false;
            }

            for (int i = 0; i < old.size(); i++) {
                if (getQuizDetails().get(i).quizItemId == null || !old.get(i).quizItemId.equals(newer.get(i).quizItemId)) {
                    return false;
                }
            }

            return true;
        }
        return false;
    }

    /**
     * 按 quizItemId 升序排列所有题目
     */
    public List<QuizDetail> getQuizDetails() {
        // Builds a fresh list on every call, so callers can modify it without touching mQuizzes.
        // Groups with null detail lists are skipped, and a null mQuizzes gives an empty list.
        List<QuizDetail> details = new ArrayList<>();
        if (mQuizzes != null) {
            for (SurveyQuiz quiz : mQuizzes) {
                if (quiz.quizDetails != null) {
                    details.addAll(quiz.quizDetails);
                }
            }
        }

        // Ids compare as strings, so "10" sorts before "9". A null id always sorts first.
        Collections.sort(details, new Comparator<QuizDetail>() {
            @Override
            public int compare(final QuizDetail old, final QuizDetail newer) {
                if (old.quizItemId == null) {
                    return newer.quizItemId == null ? 0 : -1;
                }
                if (newer.quizItemId == null) {
                    return 1;
                }
                // compareTo may return any int, and Integer.compare against 0 reduces it to -1, 0
                // or 1. Collections.sort is stable, so details with equal ids keep their group
                // order.
                return Integer.compare(old.quizItemId.compareTo(newer.quizItemId), 0);
            }
        });
        // Logs the whole sorted list on every call, including each call made from equals.
        MyLogger.d("排序后:" + details);
        return details;
    }
}
