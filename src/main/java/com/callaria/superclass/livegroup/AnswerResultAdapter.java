/*
 * Supplies the answer-result panel with values read from a quiz answer result and a flavour
 * holder, both stored by setQuizAnswerResult and read on every getter call. A null result gives
 * zero counts, empty strings and no award. When the flavour key marks an interactive quiz, award
 * coins, the title and the total-coin row are suppressed, while energy and the user title still
 * show.
 */
package com.callaria.superclass.livegroup;

import android.content.Context;
import android.text.TextUtils;

import com.callaria.superclass.live.R;
import com.callaria.superclass.live.model.LiveFlavourHolder;

public class AnswerResultAdapter extends BaseAnswerResultAdapter {

    private QuizAnswerResult mQuizAnswerResult;

    private LiveFlavourHolder mLiveFlavourHolder;

    @Override
    public String getAnimFile(Context context) {
        // Applause animation when there is an award, fist otherwise; a null result counts as no
        // award.
        if (isHasAward()) {
            return context.getResources().getString(R.string.svga_pk_applause);
        } else {
            return context.getResources().getString(R.string.svga_pk_fist);
        }
    }

    @Override
    public int getAwardCoins() {
        if (mQuizAnswerResult == null || isInteractiveQuiz()) {
            return 0;
        }
        return mQuizAnswerResult.getCoins();
    }

    @Override
    public int getAwardEnergy() {
        if (mQuizAnswerResult == null) {
            return 0;
        }
        return mQuizAnswerResult.getEnergies();
    }

    @Override
    public String getAwardRightTimes(Context context) {
        // A null or empty user title both give an empty string.
        if (mQuizAnswerResult == null || TextUtils.isEmpty(mQuizAnswerResult.getUserTitle())) {
            return "";
        }
        return mQuizAnswerResult.getUserTitle();
    }

    @Override
    public String getTitle(Context context) {
        if (isInteractiveQuiz()) {
            return "";
        }
        if (mQuizAnswerResult != null) {
            return mQuizAnswerResult.getSummary();
        }
        return "";
    }

    @Override
    public int getTotalCoins() {
        if (mQuizAnswerResult == null) {
            return 0;
        }
        return mQuizAnswerResult.getTotalCoins();
    }

    @Override
    public boolean isHasAward() {
        return mQuizAnswerResult != null && mQuizAnswerResult.hasAward();
    }

    @Override
    public boolean isShowAwardCoin() {
        // Coins show only when positive, so 0 coins hides the row even outside interactive
        // quizzes.
        return !isInteractiveQuiz() && getAwardCoins() > 0;
    }

    @Override
    public boolean isShowAwardEnergy() {
        return getAwardEnergy() > 0;
    }

    @Override
    public boolean isShowTotalCoin() {
        return !isInteractiveQuiz();
    }

    public void setQuizAnswerResult(QuizAnswerResult quizAnswerResult, LiveFlavourHolder liveFlavourHolder) {
        this.mQuizAnswerResult = quizAnswerResult;
        this.mLiveFlavourHolder = liveFlavourHolder;
    }

    private boolean isInteractiveQuiz() {
        // Calling equals on the literal makes a null key count as not interactive.
        return mLiveFlavourHolder != null && "iframe_operation_interactiveQuiz".equals(mLiveFlavourHolder.getKey());
    }
}
