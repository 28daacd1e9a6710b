/*
 * Gson-mapped filter data holding a list of subjects, where each SubjectInfo pairs a display name
 * with a numeric subject id. Both types are Serializable, so instances can be written with Java
 * serialization.
 */
package com.callaria.superclass.coursevideo.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class VideoFilterData implements Serializable {
    public List<VideoFilterData.SubjectInfo> getSubjectInfoList() {
        return subjectInfoList;
    }

    @SerializedName("subjectInfoList")
    private List<VideoFilterData.SubjectInfo> subjectInfoList;


    public static class SubjectInfo implements Serializable{
        public String getName() {
            return name;
        }

        public int getSubjectId() {
            return subjectId;
        }

        @SerializedName("name")
        String name;
        @SerializedName("subjectId")
        int subjectId;
    }

}
