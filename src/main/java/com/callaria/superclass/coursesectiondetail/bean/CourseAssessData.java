/*
 * Holds a lesson's evaluation info read from JSON by Gson: comment status, comment text, lesson
 * id, the newer evaluation page address and whether to jump to it.
 */
package com.callaria.superclass.coursesectiondetail.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

// 课节评价信息
public class CourseAssessData implements Serializable {

    // 评论状态
    @SerializedName("lessonCommentStatus")
    private Integer lessonCommentStatus;
    /**
     * An absent status reads as 0, so callers never unbox null.
     */
    public int getLessonCommStatus() {
        return lessonCommentStatus == null ? 0 : lessonCommentStatus;
    }

    // 评论文案
    @SerializedName("commentNumber")
    private String commentNumber;
    public String getCommentNumber() {
        return commentNumber;
    }

    // 课节id
    @SerializedName("clazzLessonNumber")
    private String clazzLessonNumber;
    public String getClazzLessonNumber() {
        return clazzLessonNumber;
    }

    // 新版课节评价地址
    @SerializedName("newLessonCommentUrl")
    private String newLessonCommentUrl;
    public String getNewLessonCommentUrl() {
        return newLessonCommentUrl;
    }

    @SerializedName("jumpNewLessonComment")
    private boolean jumpNewLessonComment;
    /**
     * Stays false when the key is missing, the primitive default.
     */
    public boolean getJumpNewLessonComment(){
        return  jumpNewLessonComment;
    }
}
