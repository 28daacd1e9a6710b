/*
 * Gson request body holding only the signed-in user's id, read from the SignInUser singleton when
 * the holder is constructed.
 */
package com.callaria.superclass.live.request;

import com.callaria.superclass.base.session.SignInUser;
import com.google.gson.annotations.SerializedName;

public class OrnamentRequestHolder {
    @SerializedName("userId")
    private String mUserId;

    public OrnamentRequestHolder() {
        this.mUserId = SignInUser.getInstance().getUserId();
    }
}
