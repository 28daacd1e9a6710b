/*
 * Holds one process-wide list of QuizInfo entries so code can ask whether a server-side id was
 * already seen. Adding does no duplicate check, and lookups scan the whole list.
 */
package com.callaria.superclass.liveutils;

import com.callaria.superclass.quiz.model.QuizInfo;

import java.util.ArrayList;
import java.util.List;

public class QuizListCache {

    List<QuizInfo> list = new ArrayList<>();

    private static QuizListCache ourInstance = new QuizListCache();

    public static QuizListCache getInstance() {
        return ourInstance;
    }

    private QuizListCache() {
    }


    public void addQuizItem(QuizInfo quizInfo){
        list.add(quizInfo);
    }

    /**
     * Matches the id against each entry's quiz id, then its quiz item id; null ids are skipped,
     * and a null argument matches nothing.
     */
    public boolean isCached(String serverQuizId){
        for (QuizInfo info :list){
            if (info.getQuizId() != null){
                if (info.getQuizId().equals(serverQuizId)){
                    return true;
                }
            }

            if (info.getQuizItemId() != null){
                if (info.getQuizItemId().equals(serverQuizId)){
                    return true;
                }
            }
        }

        return false;
    }
}
