/*
 * Gson fills this class from the comment preview response. The teacher and assistant comments both
 * reuse TeacherCommentData, and lessonComment holds the lesson titles, the reward tips and its own
 * tag groups. Tag groups keyed by a mark appear both in the top-level tagList and inside
 * lessonComment.markingList. Every nested class is Serializable, so the whole tree can travel as
 * one Serializable object.
 */
package com.callaria.superclass.common.comment.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CommentPreviewData implements Serializable {

    @SerializedName(value = "teacherComment")
    public TeacherCommentData teacherComment;

    @SerializedName(value = "assistantComment")
    public TeacherCommentData assistantComment;

    @SerializedName(value = "lessonComment")
    public LessonComment lessonComment;

    @SerializedName(value = "tagList")
    public List<TagList> tagList;

    /**
     * One tag group per mark value. The JSON key marking lands in the field mark, so the field can
     * be renamed only while the annotation stays.
     */
    public static class TagList implements Serializable {
        @SerializedName(value = "marking")
        public int mark;
        @SerializedName(value = "tag")
        public List<TagData> tags;
        @SerializedName(value = "inputDefaultTips")
        public String inputDefaultTips;
    }

    public static class LessonComment implements Serializable {
        @SerializedName(value = "title")
        public String title;
        @SerializedName(value = "lessonTitle")
        public String lessonTitle;
        @SerializedName(value = "coinTipList")
        public List<CoinTip> coinTipList;
        @SerializedName(value = "markingList")
        public List<TagList> markingList;
    }

    /**
     * A reward tip with a word-count range; any int missing from the JSON stays 0.
     */
    public static class CoinTip implements Serializable {
        @SerializedName(value = "type")
        public int type;
        @SerializedName(value = "wordCountMin")
        public int wordCountMin;
        @SerializedName(value = "wordCountMax")
        public int wordCountMax;
        @SerializedName(value = "tip")
        public String tip;
    }
}
