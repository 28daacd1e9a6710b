/*
 * Request parameters for fetching a student's praise, serialized by Gson under the names given in
 * @SerializedName. The constructor fills the user number from the signed-in session, and
 * setUserNumber can override it. Without a sign-in, the user number stays null until it is set,
 * and every other field starts null until its setter is called.
 */
package com.callaria.superclass.praise;

import androidx.annotation.NonNull;

import com.callaria.superclass.base.session.SignInUser;
import com.google.gson.annotations.SerializedName;

/**
 * 获取点赞信息请求参数
 */
public class GetStudentPraiseRequestHolder {

    public GetStudentPraiseRequestHolder() {
        if (SignInUser.getInstance().isSignIn()) {
            mUserNumber = SignInUser.getInstance().getUserId();
        }
    }

    @SerializedName("roomNumber")
    private String mRoomNumber;

    @SerializedName("userNumber")
    private String mUserNumber;

    @SerializedName("praiseNumber")
    private String mPraiseNumber;

    @SerializedName("curClassType")
    private String mCurClassType;

    @SerializedName("clazzNumber")
    private String mClazzNumber;

    @SerializedName("clazzLessonNumber")
    private String mClazzLessonNumber;

    @SerializedName("subRoomNumber")
    private String mSubRoomNumber;

    @SerializedName("sessionId")
    private String mSessionId;

    /**
     * A boxed Boolean, so it stays null rather than false until setIsPk is called; Gson's default
     * settings omit null fields from the JSON.
     */
    @SerializedName("isPK")
    private Boolean mIsPK;

    public void setRoomNumber(@NonNull String roomNumber) {
        mRoomNumber = roomNumber;
    }

    public void setUserNumber(@NonNull String userNumber) {
        mUserNumber = userNumber;
    }

    public void setPraiseNumber(@NonNull String praiseNumber) {
        mPraiseNumber = praiseNumber;
    }

    public void setCurClassType(@NonNull String curClassType) {
        mCurClassType = curClassType;
    }

    public void setClazzNumber(String clazzNumber) {
        mClazzNumber = clazzNumber;
    }

    public void setClazzLessonNumber(String clazzLessonNumber) {
        mClazzLessonNumber = clazzLessonNumber;
    }

    public void setSubRoomNumber(@NonNull String subRoomNumber) {
        mSubRoomNumber = subRoomNumber;
    }

    public void setSessionId(@NonNull String sessionId) {
        mSessionId = sessionId;
    }

    public void setIsPk(boolean isPk) {
        mIsPK = isPk;
    }
}
