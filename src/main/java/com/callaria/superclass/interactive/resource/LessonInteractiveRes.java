/*
 * Gson model of a lesson's resource archive: the password, zip name and zip URL come from pwd,
 * zipName and zipUrl. coursewareUrlList has no @SerializedName, so it matches the JSON key of the
 * same name.
 */
package com.callaria.superclass.interactive.resource;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LessonInteractiveRes {

    @SerializedName("pwd")
    private String mPwd;

    @SerializedName("zipName")
    private String mResName;

    @SerializedName("zipUrl")
    private String mResUrl;

    private List<String> coursewareUrlList;

    public List<String> getCoursewareUrlList() {
        return coursewareUrlList;
    }

    public String getPwd() {
        return mPwd;
    }

    public String getResName() {
        return mResName;
    }

    public String getResUrl() {
        return mResUrl;
    }
}
