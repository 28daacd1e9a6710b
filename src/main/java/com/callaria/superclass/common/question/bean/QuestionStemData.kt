/*
 * Holds a question type code, a child flag and nullable stem content.
 */
package com.callaria.superclass.common.question.bean

public data class QuestionStemData(val questionType: Int, val isChild: Boolean, val stemData: List<ExerciseSelectData>?)
