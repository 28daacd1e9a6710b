/*
 * Holds a static, process-wide cache of type "1" quizzes keyed by quiz id. saveAllQuiz collects
 * pages into mQuizDetails and resets on the first page. On the last page, savePreQuizInfo groups
 * the details into Quizzes objects stored in preQuizMap. Readers go through getPreQuizFromCache,
 * which returns entries only after setAllowPreload(true).
 */
package com.callaria.superclass.quiz.resource;

import android.text.TextUtils;

import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.live.model.QuizDetail;
import com.callaria.superclass.quiz.model.AllQuizzes;
import com.callaria.superclass.quiz.model.Quizzes;
import com.callaria.superclass.quiz.model.SurveyQuiz;
import com.callaria.superclass.quiz.request.AllQuizRequestHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class PreQuizCacheHelper {

    private static List<QuizDetail> mQuizDetails = new ArrayList<>();
    private static HashMap<String, Quizzes> preQuizMap = new HashMap<>();
    private static boolean allowPreload = false;

    /**
     * Returns the key view of the map present at call time. A first-page reset replaces the map,
     * so a view taken earlier no longer follows the cache.
     */
    public static Set<String> getMapKeySet() {
        return preQuizMap.keySet();
    }

    /**
     * Returns null both when preloading is off and when the id has no entry, so callers cannot
     * tell the two apart.
     */
    public static Quizzes getPreQuizFromCache(String quizId) {
        if (!isAllowPreload()) {
            return null;
        }
        if (preQuizMap.containsKey(quizId)) {
            return preQuizMap.get(quizId);
        } else {
            return null;
        }
    }

    public static boolean isAllowPreload() {
        return allowPreload;
    }

    private static void putPreQuiz(String quizId, Quizzes quizzes) {
        MyLogger.d("测试卷预加载: putPreQuiz quizId" + quizId + "---当前测试卷有 " + quizzes.mQuizzes.size());
        preQuizMap.put(quizId, quizzes);
    }

    /**
     * Wraps each detail in its own SurveyQuiz with a one-element list, so a group of three details
     * yields three SurveyQuiz entries.
     */
    private static Quizzes quizListToSurveyQuiz(List<QuizDetail> quizDetails) {
        Quizzes quizzes = new Quizzes();
        List<SurveyQuiz> surveyQuizs = new ArrayList<>();
        for (QuizDetail quizDetail : quizDetails) {
            SurveyQuiz surveyQuiz = new SurveyQuiz();
            surveyQuiz.quizDetails = new ArrayList<>();
            surveyQuiz.quizDetails.add(quizDetail);
            surveyQuizs.add(surveyQuiz);
        }
        quizzes.mQuizzes = surveyQuizs;
        return quizzes;
    }

    public static void saveAllQuiz(AllQuizRequestHolder allQuizRequestHolder, AllQuizzes allQuizzes) {
        if (allQuizRequestHolder == null || allQuizzes == null) {
            return;
        }
        List<QuizDetail> quizDetails = allQuizzes.getQuizDetails();
        // Only type "1" requests feed the cache; type "2" requests from checkSurveyQuiz return
        // here.
        if (!"1".equals(allQuizRequestHolder.getmType())) return;
        // A page number of 1 or less drops both the accumulated list and the map before the new
        // page is added.
        if (allQuizzes.getPageNo() <= 1) { // 第一页时重置缓存
            mQuizDetails = new ArrayList<>();
            preQuizMap = new HashMap<>();
        }
        if (quizDetails != null) {
            mQuizDetails.addAll(quizDetails);
        }
        // The map is rebuilt only after the last page, where hasMore is false, has been added.
        if (allQuizzes.isHasMore()) {
            return;
        }
        savePreQuizInfo(mQuizDetails);
    }

    private static void savePreQuizInfo(List<QuizDetail> quizDetails) {
        if (quizDetails == null || quizDetails.size() == 0) {
            return;
        }
        for (QuizDetail quizDetail : quizDetails) {
            MyLogger.d("测试卷预加载 当前题目 for quizId:" + quizDetail.getQuizId());
        }
        // 按连续相同的 quizId 分组存入缓存
        List<QuizDetail> preLoadBaks = new ArrayList<>();
        // Groups runs of adjacent equal quiz ids. For example, ids A, A, B, A store A with two
        // details, then B with one, then A with one; the last A overwrites the first, because the
        // map keeps one value per id.
        for (int i=0; i<quizDetails.size(); i++) {
            if (preLoadBaks.size() == 0) {
                preLoadBaks.add(quizDetails.get(i));
                // True only for a one-element input, which would otherwise never be stored.
                if (i == quizDetails.size() - 1) {
                    putPreQuiz(preLoadBaks.get(0).getQuizId(), quizListToSurveyQuiz(preLoadBaks));
                }
                continue;
            }
            if (!TextUtils.equals(preLoadBaks.get(0).getQuizId(), quizDetails.get(i).getQuizId())) {
                putPreQuiz(preLoadBaks.get(0).getQuizId(), quizListToSurveyQuiz(preLoadBaks));
                preLoadBaks = new ArrayList<>();
            }
            preLoadBaks.add(quizDetails.get(i));
            // The final run is stored here because no later id change will flush it.
            if (i == quizDetails.size() - 1) {
                putPreQuiz(preLoadBaks.get(0).getQuizId(), quizListToSurveyQuiz(preLoadBaks));
            }
        }
        MyLogger.d("测试卷预加载 当前题目:final map" + preQuizMap.size() + "---" + preQuizMap.toString());
    }

    public static void setAllowPreload(boolean allowPreload) {
        PreQuizCacheHelper.allowPreload = allowPreload;
    }
}
