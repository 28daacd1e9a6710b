/*
 * Serializable comment detail with content, title, an anonymity flag, marking and coinNum, plus
 * teacher entries: one counselor, a top list and one bottom entry. Each TeacherInfo holds a name,
 * number, icon, role and its own marking.
 */
package com.callaria.superclass.courser.comment.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CommentDetailData implements Serializable {

    public String content;
    public String title;
    public boolean anonymous;
    public TeacherInfo counselorInfo;
    public List<TeacherInfo> teacherTop;
    public TeacherInfo teacherBottom;
    public boolean flag;
    public int marking;
    public int coinNum;

    public static class TeacherInfo implements Serializable {
        public String teacherName;
        public String teacherNumber;
        public int marking;
        public String teacherIcon;
        @SerializedName("teacherRole")
        public String teacherRole;
    }
}
