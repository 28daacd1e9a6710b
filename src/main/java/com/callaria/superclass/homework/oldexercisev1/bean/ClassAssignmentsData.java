/*
 * Holds a lecture's exercise results: a lecture id, status and tip, coin and right-answer counts,
 * one comment and one teacher block, and a list of AssignmentsData, each pairing an answer image
 * with an updated answer image and their results.
 */
package com.callaria.superclass.homework.oldexercisev1.bean;

import com.callaria.superclass.network.model.ContractBase;
import com.callaria.superclass.persistence.entity.ImageInfo;

import java.util.List;

public class ClassAssignmentsData extends ContractBase {

    public int user_lecture_id;
    public int user_lecture_status;
    public String user_lecture_tip;
    public int gain_coin;
    public int right_count;
    public ExerciseCommentData exercise_comment;
    public ExerciseCommentTeacher exercise_comment_teacher;
    public List<AssignmentsData> exercises;

    /**
     * Static nested, so list elements can be built without an outer ClassAssignmentsData instance.
     */
    public static class AssignmentsData {

        public static final int ANSWER_RESULT_CORRECT = 1;
        public static final int ANSWER_RESULT_ERROR = 2;

        // 习题答题结果 1-正确，2-错误
        public int answer_result;

        public int exercise_id;
        public int exercise_no;
        public int exercise_status;
        public ImageInfo answer_image;
        public int update_answer_result;
        public ImageInfo update_answer_image;
    }

}
