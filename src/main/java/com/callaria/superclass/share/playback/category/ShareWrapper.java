/*
 * Flattens the nested share data of GsxLiveBackData into five values that the share holders read.
 */
package com.callaria.superclass.share.playback.category;

import com.callaria.superclass.live.model.GsxLiveBackData;

import java.io.Serializable;

public class ShareWrapper implements Serializable {
    private String mCourseId;
    private String mShareUrl;
    private String mContent, mIconUrl, mTitle;

    public ShareWrapper(GsxLiveBackData data) {
        // Returning at any missing level leaves every field null, so the getters then return null.
        if (data == null) {
            return;
        }

        GsxLiveBackData.PlayBackShareDetail liveShareInfo = data.liveShareInfo;

        if (liveShareInfo == null) {
            return;
        }

        GsxLiveBackData.PlayBackShareInfo shareInfo = liveShareInfo.linkShare;

        if (shareInfo == null) {
            return;
        }

        // The course id comes from the outer share detail, and the other four values come from
        // linkShare; the URL used is the short share URL.
        this.mCourseId = liveShareInfo.courseId;
        this.mTitle = shareInfo.title;
        this.mContent = shareInfo.content;
        this.mShareUrl = shareInfo.shortShareUrl;
        this.mIconUrl = shareInfo.iconUrl;
    }

    public String getContent() {
        return mContent;
    }

    public String getCourseId() {
        return mCourseId;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public String getShareUrl() {
        return mShareUrl;
    }

    public String getTitle() {
        return mTitle;
    }
}
