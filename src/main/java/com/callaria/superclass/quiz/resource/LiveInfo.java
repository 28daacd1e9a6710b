/*
 * Plain holder for the identifiers of a live session. NetResChecker.check copies the big-room and
 * sub-room numbers into the quiz request and passes the whole object on to the load callback.
 */
package com.callaria.superclass.quiz.resource;

public class LiveInfo {
    private String mBigRoomNumber;
    private String mLessonId;
    private String mSubRoomNumber;
    private String mUserNumber;

    public String getBigRoomNumber() {
        return mBigRoomNumber;
    }

    public String getLessonId() {
        return mLessonId;
    }

    public String getSubRoomNumber() {
        return mSubRoomNumber;
    }

    public String getUserNumber() {
        return mUserNumber;
    }

    public void setBigRoomNumber(String bigRoomNumber) {
        mBigRoomNumber = bigRoomNumber;
    }

    public void setLessonId(String lessonId) {
        mLessonId = lessonId;
    }

    public void setSubRoomNumber(String subRoomNumber) {
        mSubRoomNumber = subRoomNumber;
    }

    public void setUserNumber(String userNumber) {
        mUserNumber = userNumber;
    }

}
