/*
 * Holds one exercise submission in public fields: student id, class lesson id, submit type,
 * question id and answer items.
 */
package com.callaria.superclass.homework.bean;

import java.util.List;

public class ExercisePublishData {
    /**
     * 学生id  userId
     */
    public String sid;
    /**
     * 班课课时ID
     */
    public String clazz_lesson_id;
    /**
     * 提交类型
     */
    public int submit_type;
    public String questionId;
    /**
     * 题目答案
     */
    public List<ExerciseResultData.CustomData> items;
}
