/*
 * Request body for fetching a voice evaluation question, serialized under the names shown; it
 * carries the item id, the signed-in user's id and a sub-class number.
 */
package com.callaria.superclass.voiceevaluation2;

import com.callaria.superclass.base.session.SignInUser;
import com.google.gson.annotations.SerializedName;

/**
 * 语音评测获取试题信息的请求holder
 *
 */
public class VoiceEvaluationV2DetailRequestHolder {

    @SerializedName("voiceItemId")
    private String mVoiceItemId;

    @SerializedName("userId")
    private String mUserId;

    public String getSubClazzNumber() {
        return subClazzNumber;
    }

    public void setSubClazzNumber(String subClazzNumber) {
        this.subClazzNumber = subClazzNumber;
    }

    @SerializedName("subClazzNumber")
    private String subClazzNumber;
    public VoiceEvaluationV2DetailRequestHolder(){
        // The user id is read once, at construction. It stays null when nobody is signed in and
        // does not follow a later sign-in.
        if(SignInUser.getInstance().isSignIn()){
            mUserId = SignInUser.getInstance().getUserId() ;
        }
    }

    public void setVoiceItemId(String voiceItemId) {
        mVoiceItemId = voiceItemId;
    }


}
