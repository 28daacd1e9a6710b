/*
 * Gson request body for one quiz item's answer: user, item id, live status, right-or-wrong result,
 * answer duration and chosen options, all as public mutable fields. Named constants are declared
 * for the right/error result values and the living/playback status values.
 */
package com.callaria.superclass.quiz.model;

import com.callaria.superclass.live.model.QuizOptions;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuizItemSubmitHolder {

    public static final int RESULT_RIGHT = 1;
    public static final int RESULT_ERROR = 0;

    public static final int LIVE_STATUS_LIVING = 1;
    public static final int LIVE_STATUS_PLAYBACK = 2;

    @SerializedName("userNumber")
    public String mUserNumber;
    @SerializedName("quizItemId")
    public String mQuizItemId;
    @SerializedName("liveStatus")
    public int mLiveStatus;
    @SerializedName("result")
    public int mResult;
    @SerializedName("duration")
    public long mDuration;
    @SerializedName("options")
    public List<QuizOptions> mOptions;
}
