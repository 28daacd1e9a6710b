/*
 * Groups one counselor and a list of lecturers, each described by the same TeacherInfo shape.
 */
package com.callaria.superclass.coursesectionlist.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TeacherVo {

    private TeacherInfo counselor;
    private List<TeacherInfo> lecturers;

    /**
     * Returns null when no counselor was parsed. Otherwise it sets the counselor flag on each call
     * before returning, so isCounselor() on this object reads true once this getter has run.
     */
    public TeacherInfo getCounselor() {
        if (counselor == null) {
            return null;
        }
        counselor.setCounselor();
        return counselor;
    }

    public List<TeacherInfo> getLecturers() {
        return lecturers;
    }

    public static class TeacherInfo {
        private String teacherNumber;

        private String teacherIcon;

        private String teacherName;

        private String pageUrl;

        @SerializedName(value = "teacherRole")
        private String teacherRole;

        private boolean isCounselor;

        public String getPageUrl() {
            return pageUrl;
        }

        public String getTeacherIcon() {
            return teacherIcon;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public String getTeacherNumber() {
            return teacherNumber;
        }

        public String getTeacherRole() {
            return teacherRole ;
        }

        /**
         * Package-private, so only classes in the bean package, such as TeacherVo, can mark a
         * teacher as counselor.
         */
        void setCounselor() {
            this.isCounselor = true;
        }

        public boolean isCounselor() {
            return isCounselor;
        }
    }
}
