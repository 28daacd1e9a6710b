/*
 * Request body for fetching an answer card, serialized by Gson. It carries the user id, sheet
 * number and playback flag, plus optional room, sub-room, lesson and card type.
 */
package com.callaria.superclass.live.answersheet;

import androidx.annotation.NonNull;

import com.callaria.superclass.base.session.SignInUser;
import com.google.gson.annotations.SerializedName;

public final class SelectionCardRequestHolder {

    @SerializedName("userId")
    private String mUserId;

    @SerializedName("answerSheetNumber")
    private String mAnswerSheetNumber;

    /**
     * A boxed Boolean, so it stays null until setIsPlayback runs; Gson leaves null fields out by
     * default.
     */
    @SerializedName("isPlayback")
    private Boolean mIsPlayback;

    @SerializedName("roomNumber")
    private String roomNumber;

    @SerializedName("subRoomNumber")
    private String subRoomNumber;

    @SerializedName("clazzLessonNumber")
    private String clazzLessonNumber;

    @SerializedName("answerSheetType")
    private String answerSheetType;

    /**
     * userId is filled only for a signed-in user and stays null otherwise.
     */
    public SelectionCardRequestHolder() {
        if (SignInUser.getInstance().isSignIn()) {
            this.mUserId = SignInUser.getInstance().getUserId();
        }
    }

    public void setAnswerSheetNumber(@NonNull String answerSheetNumber) {
        this.mAnswerSheetNumber = answerSheetNumber;
    }

    public void setAnswerSheetType(String answerSheetType) {
        this.answerSheetType = answerSheetType;
    }

    public void setClazzLessonNumber(String clazzLessonNumber) {
        this.clazzLessonNumber = clazzLessonNumber;
    }

    public void setIsPlayback(boolean isPlayback) {
        this.mIsPlayback = isPlayback;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    public void setSubRoomNumber(String subRoomNumber) {
        this.subRoomNumber = subRoomNumber;
    }
}
