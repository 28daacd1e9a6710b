/*
 * Plain data holder with public fields for a lesson id, a question id, sid and a list of result
 * items, and no behavior.
 */
package com.callaria.superclass.homework.bean.exam;

import com.callaria.superclass.homework.bean.ExerciseResultData;

import java.util.List;

public final class ExamPublishData {
    public String clazz_lesson_id;
    public List<ExerciseResultData.CustomData> items;
    public String questionId;
    public String sid;
}
