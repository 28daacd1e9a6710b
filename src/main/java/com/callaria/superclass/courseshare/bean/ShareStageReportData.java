/*
 * Turns a JSON string into a flat record of a learner's stage report: avatar, name, level and
 * grade, course label, title, lesson index and date, plus the URL, text and screenshot to share.
 * getShareReport is the only code here that fills the fields, and both SharePosterActivity and
 * ShareStageReportPresenter call it on a string read from an intent.
 */
package com.callaria.superclass.courseshare.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareStageReportData {

    public static final String GRADE_HIGH = "high";
    public static final String GRADE_LITTLE = "little";

    public String userIcon;
    public String userName;

    /*-----------------成绩和等级-----------------*/
    public String userLevel;
    public String userGrade;

    /*-----------------课程文字信息----------------------------*/
    public String courseLabel;
    public String courseTitle;
    public String courseLessonIndex;
    public String courseDate;
    public String shareUrl;
    public String shareText;
    public String shareScreenShot;

    /**
     * Each key is read with optString, so a missing key yields an empty string rather than null.
     * Only text that does not parse as a JSON object reaches the catch and gives a null result.
     */
    public static ShareStageReportData getShareReport(String shareReportStr) {
        ShareStageReportData reportData = new ShareStageReportData();
        try {
            JSONObject jsonObject = new JSONObject(shareReportStr);
            reportData.userIcon = jsonObject.optString("userIcon");
            reportData.userName = jsonObject.optString("userName");
            reportData.userLevel = jsonObject.optString("userLevel");
            reportData.userGrade = jsonObject.optString("userGrade");
            reportData.courseLabel = jsonObject.optString("courseLabel");
            reportData.courseTitle = jsonObject.optString("courseTitle");
            reportData.courseLessonIndex = jsonObject.optString("courseLessonIndex");
            reportData.courseDate = jsonObject.optString("courseDate");
            reportData.shareUrl = jsonObject.optString("shareUrl");
            reportData.shareText = jsonObject.optString("shareText");
            reportData.shareScreenShot = jsonObject.optString("shareScreenShot");
            return reportData;
        } catch (JSONException e) {
        }
        return null;
    }
}
