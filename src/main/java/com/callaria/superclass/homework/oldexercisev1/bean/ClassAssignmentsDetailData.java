/*
 * Holds one exercise in two rounds: an answer image with its comment and teacher, then update_
 * fields holding the same three for the revised answer; serializing it requires ImageInfo to be
 * Serializable too.
 */
package com.callaria.superclass.homework.oldexercisev1.bean;

import com.callaria.superclass.network.model.ContractBase;
import com.callaria.superclass.persistence.entity.ImageInfo;

import java.io.Serializable;

public class ClassAssignmentsDetailData extends ContractBase implements Serializable {

    public int exercise_status;
    public int answer_result;
    public ImageInfo answer_image;
    public ExerciseCommentData comment;
    public ExerciseCommentTeacher comment_teacher;
    public ImageInfo update_answer_image;
    public ExerciseCommentData update_comment;
    public ExerciseCommentTeacher update_comment_teacher;

}
