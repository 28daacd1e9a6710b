/*
 * Gson request body with user, room and sub-room numbers; the user number is taken from the
 * session when built, and stays null if nobody is signed in.
 */
package com.callaria.superclass.signin;

import androidx.annotation.NonNull;

import com.callaria.superclass.base.session.SignInUser;
import com.google.gson.annotations.SerializedName;

public class CheckInPraiseInfoRequestHolder {
    @SerializedName("userNumber")
    private String mUserNumber;
    @SerializedName("roomNumber")
    private String mRoomNumber;
    @SerializedName("subRoomNumber")
    private String mSubRoomNumber;

    /**
     * Reading the session here means the body reflects who was signed in at construction, not at
     * send time.
     */
    public CheckInPraiseInfoRequestHolder() {
        if (SignInUser.getInstance().isSignIn()) {
            mUserNumber = SignInUser.getInstance().getUserId();
        }
    }

    public void setRoomNumber(@NonNull String roomNumber) {
        mRoomNumber = roomNumber;
    }

    public void setSubRoomNumber(@NonNull String subRoomNumber) {
        mSubRoomNumber = subRoomNumber;
    }
}
