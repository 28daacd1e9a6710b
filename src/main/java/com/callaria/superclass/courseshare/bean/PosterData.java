/*
 * Holds the content of a shareable poster: the user's avatar URL, study count and attendance text,
 * Chinese and English motivational sentences, a date, a material display name and a URL for the QR
 * code. It implements Serializable and offers getters but no setters, so whatever builds or
 * deserializes an instance must supply its values.
 */
package com.callaria.superclass.courseshare.bean;

import java.io.Serializable;

public class PosterData implements Serializable {

    /*-----------------基本人员信息----------------------------*/
    private String userImgUrl;
    private String studyCount;
    private String attendDesc;

    /*-----------------课程文字信息----------------------------*/
    private String motivationalSentencesChinese;
    private String motivationalSentencesEnglish;
    private String date;
    private String materialDisplayName;

    /*-----------------二维码-----------------------------------*/
    private String appUrl;

    public String getAppUrl() {
        return appUrl;
    }

    public String getAttendDesc() {
        return attendDesc;
    }

    public String getDate() {
        return date;
    }

    public String getMaterialDisplayName() {
        return materialDisplayName;
    }

    public String getMotivationalSentencesChinese() {
        return motivationalSentencesChinese;
    }

    public String getMotivationalSentencesEnglish() {
        return motivationalSentencesEnglish;
    }

    public String getStudyCount() {
        return studyCount;
    }

    public String getUserImgUrl() {
        return userImgUrl;
    }
}
