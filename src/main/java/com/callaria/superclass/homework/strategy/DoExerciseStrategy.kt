/*
 * Builds the exercise-answering fragment from a HomeworkQuestion, taking an exam number, a status
 * and a tag from the optional parameter map.
 */
package com.callaria.superclass.homework.strategy

import androidx.fragment.app.Fragment
import com.callaria.superclass.homework.bean.HomeworkQuestion
import com.callaria.superclass.homework.newexercise.fragment.ExerciseFragment
import java.util.HashMap

class DoExerciseStrategy() : BaseStrategy<HomeworkQuestion>() {
    override fun generateInstance(
        data: HomeworkQuestion,
        params: HashMap<String, Any>?
    ): Fragment {
        val exerciseExamNumber: String?
        val exerciseExamStatus: Int
        val exerciseExamTag: String?
        if (params != null) {
            // Casting to String? throws ClassCastException if the stored value is some other type;
            // an absent key just gives null.
            exerciseExamNumber = params["exercise_exam_number"] as String?
            exerciseExamStatus = (params["exercise_exam_status"] ?: 0).toString().toInt()
            exerciseExamTag = params["exercise_exam_tag"] as String?
        } else {
            exerciseExamNumber = null
            exerciseExamStatus = 0
            exerciseExamTag = null
        }
        return ExerciseFragment.newInstance(data, exerciseExamNumber, exerciseExamStatus, exerciseExamTag)
    }
}
