/*
 * Gson request body for validating a student check-in: the constructor fills the user number from
 * the SignInUser session, and the caller supplies the room and sub-room numbers.
 */
package com.callaria.superclass.live.request;

import androidx.annotation.NonNull;

import com.callaria.superclass.base.session.SignInUser;
import com.google.gson.annotations.SerializedName;

public final class StudentCheckInValidateRequestHolder {
    @SerializedName("roomNumber")
    private String mRoomNumber;
    @SerializedName("subRoomNumber")
    private String mSubRoomNumber;
    @SerializedName("userNumber")
    private String mUserNumber;

    public StudentCheckInValidateRequestHolder() {
        // When no user is signed in, the user number stays null, and default Gson settings then
        // leave userNumber out of the body.
        if (SignInUser.getInstance().isSignIn()) {
            this.mUserNumber = SignInUser.getInstance().getUserId();
        }
    }

    public void setRoomNumber(@NonNull String roomNumber) {
        this.mRoomNumber = roomNumber;
    }

    public void setSubRoomNumber(@NonNull String subRoomNumber) {
        this.mSubRoomNumber = subRoomNumber;
    }

}
