/*
 * Holds a course's comment summary, a count and an average mark, together with the comments
 * themselves, each carrying a CommentReply of student and teacher replies.
 */
package com.callaria.superclass.courser.common.network.bean;

import java.io.Serializable;
import java.util.List;

public class CourseCommentDetailData implements Serializable {

    public int commentCount;//点评人数

    /**
     * A float average, while each CommentData marking is an int.
     */
    public float avgMarking;//平均分

    public List<CommentData> commentList;

    public static class CommentData implements Serializable {

        public String name;//评论人名字

        public String date;//评论时间

        public String headImgUrl;//头像网址

        public String area;//用户所在地区

        public String schoolName;//就读学校

        public int marking;//打分

        public String content;//评论内容

        public CommentReply commentReply;

        public String source;

        public String grade;
    }

    public static class CommentReply implements Serializable {

        public String studentReply;//学生回复的内容

        public String teacherReply;//老师的回复

        public String teacherReplyAgain;//老师的再次回复

    }
}
