/*
 * Holds the query for a paged list of quizzes and surveys in a live room. Callers chain the
 * setters to fill the room, sub-room, type and page, then call pageNext to fetch further pages.
 * The sid is read from the signed-in session once, when the object is constructed, so later
 * session changes don't reach an existing holder.
 */
package com.callaria.superclass.quiz.request;

import com.callaria.superclass.base.session.SignInUser;
import com.google.gson.annotations.SerializedName;

public class AllQuizRequestHolder {
    /**
     * These are the codes for mType, which stays null unless setType is called.
     */
    public static final String TYPE_PRE_QUIZ = "1";
    public static final String TYPE_SURVEY = "2";
    public static final int DEF_PAGE = 1;
    //直播间ID
    @SerializedName("roomNumber")
    private String mRoomNumber;
    //分直播间id
    @SerializedName("subRoomNumber")
    private String mSubRoomNumber;
    //课前小测(1)、问卷(2)、全部(多传或者不传)
    @SerializedName("type")
    private String mType = null;
    //分页
    @SerializedName("pageNo")
    private int mPage = DEF_PAGE;
    //sid
    @SerializedName("sid")
    private String mSid = SignInUser.getInstance().getSessionId();

    public String getmType() {
        return mType;
    }

    public AllQuizRequestHolder setRoomNumber(String roomNumber) {
        mRoomNumber = roomNumber;
        return this;
    }

    public AllQuizRequestHolder setSubRoomNumber(String subRoomNumber) {
        mSubRoomNumber = subRoomNumber;
        return this;
    }

    public AllQuizRequestHolder setType(String type) {
        mType = type;
        return this;
    }

    public AllQuizRequestHolder setPage(int page) {
        mPage = page;
        return this;
    }

    /**
     * This adds one to the current page, so starting from DEF_PAGE a single call gives page 2.
     */
    public void pageNext() {
        ++mPage;
    }
}
