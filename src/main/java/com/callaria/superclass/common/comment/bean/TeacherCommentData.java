/*
 * Gson target for an existing teacher or assistant comment. The scores, text and anonymity flag
 * use the same keys as SubmitCommentData, and teacherIcon, teacherName, title and teacherRole add
 * data for display. Missing ints default to 0 and missing strings to null.
 */
package com.callaria.superclass.common.comment.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TeacherCommentData implements Serializable {

    @SerializedName(value = "teacherNumber")
    public String teacherNumber;

    @SerializedName(value = "marking")
    public int marking;

    @SerializedName(value = "content")
    public String content;

    @SerializedName(value = "anonymous")
    public boolean anonymous;

    @SerializedName(value = "teacherIcon")
    public String teacherIcon;

    @SerializedName(value = "teacherName")
    public String teacherName;

    @SerializedName(value = "title")
    public String title;

    @SerializedName(value = "teacherRole")
    public String teacherRole;

    @SerializedName(value = "subRoomMarking")
    public int subRoomMarking;

    @SerializedName(value = "solvingProblemMarking")
    public int solvingProblemMarking;

    @SerializedName(value = "replyMarking")
    public int replyMarking;


}
