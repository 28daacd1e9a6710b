package com.callaria.superclass.quiz.resource;

import com.callaria.superclass.live.model.QuizDetail;

import java.util.List;

/**
 * Told when a live room's quizzes have been fetched.
 */
public interface ILoadQuizCallback {
    void onQuizLoadSuccess(LiveInfo liveInfo, List<QuizDetail> quizDetails);
}
