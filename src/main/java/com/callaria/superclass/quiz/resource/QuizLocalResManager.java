/*
 * Preloads the images a quiz needs before it is shown. checkPreQuiz and checkSurveyQuiz each start
 * a fresh NetResChecker of type "1" or "2", with this object as its callback. Each delivered page
 * arrives in onQuizLoadSuccess, which gathers image sources from the quiz details and hands each
 * one to a single shared PicPreloadManager.
 */
package com.callaria.superclass.quiz.resource;

import android.content.Context;

import com.callaria.superclass.gtlog.LiveLog;
import com.callaria.superclass.live.model.QuizDetail;
import com.callaria.superclass.live.model.SuperStringHolder;
import com.callaria.superclass.liveutils.LiveExamParser;

import java.util.ArrayList;
import java.util.List;

public class QuizLocalResManager implements ILoadQuizCallback {
    private final PicPreloadManager mResDiskManager;
    private Context mContext;

    public QuizLocalResManager(Context mContext) {
        this.mContext = mContext;
        mResDiskManager = new PicPreloadManager();
    }

    private void preloadPicRes(Context context, String picRes) {
        mResDiskManager.preloadImgRes(context, picRes);
    }

    private void preloadPicsRes(Context context, List<SuperStringHolder> contentHolder) {
        for (SuperStringHolder superStringHolder : contentHolder) {
            // textType must not be null, because a Java switch on a null string throws
            // NullPointerException. For these four types the content is used as an image address;
            // all other types are skipped.
            switch (superStringHolder.textType) {
                case "image":
                case "html":
                case "table":
                case "latex":
                    String picRes = superStringHolder.content;
                    preloadPicRes(context, picRes);
                    break;
                default:
                    break;
            }
        }


    }

    public void checkPreQuiz(LiveInfo liveInfo) {
        LiveLog.record("Quiz_ImgLoad", "checkPreQuiz()");
        // A new checker per call gives each run its own delayed-retry count.
        NetResChecker resChecker = new NetResChecker();
        resChecker.setLoadQuizCallback(this);
        resChecker.check(mContext, liveInfo, "1");
    }

    public void checkSurveyQuiz(LiveInfo liveInfo) {
        LiveLog.record("Quiz_ImgLoad", "checkSurveyQuiz()");
        NetResChecker resChecker = new NetResChecker();
        resChecker.setLoadQuizCallback(this);
        resChecker.check(mContext, liveInfo, "2");
    }

    @Override
    public void onQuizLoadSuccess(LiveInfo liveInfo, List<QuizDetail> quizDetails) {
        LiveLog.record("Quiz_ImgLoad", "onQuizLoadSuccess()");
        List<SuperStringHolder> contentHolders = new ArrayList<>();
        for (QuizDetail quizDetail : quizDetails) {
            // Standard quizzes are parsed from their structured topic and option content. The
            // holders from all details on the page are preloaded together after the loop.
            if (quizDetail.isStandard()) {
                contentHolders.addAll(LiveExamParser.parserQuizContent(quizDetail.topicContentStructured));
                contentHolders.addAll(LiveExamParser.parserOptionsHolders(quizDetail.selectionsStructured));
                continue;
            }
            // Non-standard quizzes preload only their title image.
            String photoUrl = quizDetail.titleImg;
            preloadPicRes(mContext, photoUrl);
        }
        preloadPicsRes(mContext, contentHolders);
    }
}
