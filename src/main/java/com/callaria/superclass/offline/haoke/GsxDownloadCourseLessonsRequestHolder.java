/*
 * Holds the class and sub-class numbers, which Gson writes as clazzNumber and subClazzNumber. Only
 * setters are exposed, so values are written here and never read back.
 */
package com.callaria.superclass.offline.haoke;

import com.google.gson.annotations.SerializedName;

public class GsxDownloadCourseLessonsRequestHolder {

    @SerializedName("clazzNumber")
    private String classNumber;
    @SerializedName("subClazzNumber")
    private String subClassNumber;

    public void setClassNumber(String classNumber) {
        this.classNumber = classNumber;
    }

    public void setSubClassNumber(String subClassNumber) {
        this.subClassNumber = subClassNumber;
    }
}
