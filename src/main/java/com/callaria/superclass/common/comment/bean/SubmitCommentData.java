/*
 * Holds the fields of one submitted comment under their JSON keys and renders them as a single
 * line of text.
 */
package com.callaria.superclass.common.comment.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SubmitCommentData implements Serializable {

    @SerializedName(value = "teacherNumber")
    public String teacherNumber;

    @SerializedName(value = "marking")
    public int marking;

    @SerializedName(value = "content")
    public String content;

    @SerializedName(value = "anonymous")
    public boolean anonymous;

    @SerializedName(value = "subRoomMarking")
    public int subRoomMarking;

    @SerializedName(value = "solvingProblemMarking")
    public int solvingProblemMarking;

    @SerializedName(value = "replyMarking")
    public int replyMarking;

    @SerializedName(value = "tagIds")
    public List<Integer> tagIds;

    @SerializedName(value = "titleIds")
    public List<Integer> titleIds;


    /**
     * Joins every field into one line in declaration order, with strings in single quotes and
     * nulls printed as null. For example, teacherNumber "T1", marking 5 and a null content give
     * {teacherNumber='T1', marking=5, content='null', ...}, and a tagIds list of 3 and 7 prints as
     * tagIds=[3, 7] through the list's own toString.
     */
    @Override
    public String toString() {
        return "{" +
                "teacherNumber='" + teacherNumber + '\'' +
                ", marking=" + marking +
                ", content='" + content + '\'' +
                ", anonymous=" + anonymous +
                ", subRoomMarking=" + subRoomMarking +
                ", solvingProblemMarking=" + solvingProblemMarking +
                ", replyMarking=" + replyMarking +
                ", tagIds=" + tagIds +
                ", titleIds=" + titleIds +
                '}';
    }
}
