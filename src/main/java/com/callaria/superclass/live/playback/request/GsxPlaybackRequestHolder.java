/*
 * Holds the parameters of a playback request, serialized by Gson under the JSON keys in the
 * @SerializedName annotations; the constructor fills the session id and the setters fill the rest.
 */
package com.callaria.superclass.live.playback.request;

import com.callaria.superclass.base.session.SignInUser;
import com.google.gson.annotations.SerializedName;

/**
 * 接口请求的一些参数
 */
public class GsxPlaybackRequestHolder {
    @SerializedName("sid")
    private String mSid;

    @SerializedName("clazzLessonNumber")
    private String mClassLessonNumber;

    @SerializedName("playType")
    private String mType;

    @SerializedName("subClazzNumber")
    private String mSubClazzNumber;

    @SerializedName("lessonType")
    private String mLessonType;

    public GsxPlaybackRequestHolder() {
        // The session id is read once, here, so a holder built before a new sign-in keeps the old
        // session id.
        mSid = SignInUser.getInstance().getSessionId();
    }

    public void setClassLessonNumber(String classLessonNumber) {
        mClassLessonNumber = classLessonNumber;
    }

    public void setLessonType(String lessonType) {
        mLessonType = lessonType;
    }

    public void setType(String type) {
        mType = type;
    }

    public void setSubClazzNumber(String subClazzNumber) {
        mSubClazzNumber = subClazzNumber;
    }
}
