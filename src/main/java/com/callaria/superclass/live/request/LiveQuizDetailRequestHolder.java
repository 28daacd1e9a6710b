/*
 * Body for getLiveQuizDetail. The constructor sets the only field, which is sent under the JSON
 * key quizItemId.
 */
package com.callaria.superclass.live.request;

import com.google.gson.annotations.SerializedName;

public class LiveQuizDetailRequestHolder {
    @SerializedName("quizItemId")
    private String mQuizItemId;

    public LiveQuizDetailRequestHolder(String quizItemId) {
        mQuizItemId = quizItemId;
    }
}
