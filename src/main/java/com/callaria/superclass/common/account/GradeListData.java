/*
 * Gson model for a list of GradeData entries, each an int grade with a title. Both types are
 * Serializable, and gradeList is null when the key is missing.
 */
package com.callaria.superclass.common.account;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GradeListData implements Serializable {

    @SerializedName("gradeList")
    public List<GradeData> gradeList;

    public static class GradeData implements Serializable {

        @SerializedName("grade")
        public int grade;

        @SerializedName("title")
        public String title;

        public GradeData() {
        }
    }
}
