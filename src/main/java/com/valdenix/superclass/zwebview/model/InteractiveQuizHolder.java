/*
 * Mutable holder for an interactive quiz's big room number, sub room number, user number, iframe
 * payload and live flag. Each field has a plain setter and getter with no checks, so any value,
 * null included, is kept exactly as given and handed back unchanged.
 */
package com.valdenix.superclass.zwebview.model;

public class InteractiveQuizHolder {

    private String mBigRoomNumber;
    private String mSubRoomNumber;
    private String mUserNumber;
    private String mIframeData;
    /**
     * Stays false until setLive is called; its getter isLive shares the field's name.
     */
    private boolean isLive;

    public String getBigRoomNumber() {
        return mBigRoomNumber;
    }

    public String getIframeData() {
        return mIframeData;
    }

    public String getSubRoomNumber() {
        return mSubRoomNumber;
    }

    public String getUserNumber() {
        return mUserNumber;
    }

    public boolean isLive() {
        return isLive;
    }

    public void setBigRoomNumber(String bigRoomNumber) {
        mBigRoomNumber = bigRoomNumber;
    }

    public void setIframeData(String iframeData) {
        mIframeData = iframeData;
    }

    public void setLive(boolean live) {
        isLive = live;
    }

    public void setSubRoomNumber(String subRoomNumber) {
        mSubRoomNumber = subRoomNumber;
    }

    public void setUserNumber(String userNumber) {
        mUserNumber = userNumber;
    }
}
