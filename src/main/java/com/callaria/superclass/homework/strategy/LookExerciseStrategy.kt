/*
 * Builds the exercise review fragment from a HomeworkQuestion, reading an exam number, a status
 * and a tag from the optional parameter map.
 */
package com.callaria.superclass.homework.strategy

import androidx.fragment.app.Fragment
import com.callaria.superclass.homework.bean.HomeworkQuestion
import com.callaria.superclass.homework.newexercise.fragment.LookExerciseFragment
import java.util.HashMap

class LookExerciseStrategy() : BaseStrategy<HomeworkQuestion>() {
    override fun generateInstance(
        data: HomeworkQuestion,
        params: HashMap<String, Any>?
    ): Fragment {
        val exerciseExamNumber: String?
        val exerciseExamStatus: Int
        val exerciseExamTag: String?
        if (params != null) {
            // An absent key yields null, but a stored value of another type makes the String? cast
            // throw.
            exerciseExamNumber = params["exercise_exam_number"] as String?
            exerciseExamStatus = (params["exercise_exam_status"] ?: 0).toString().toInt()
            exerciseExamTag = params["exercise_exam_tag"] as String?
        } else {
            // A null map gives the same defaults as an empty one.
            exerciseExamNumber = null
            exerciseExamStatus = 0
            exerciseExamTag = null
        }
        return LookExerciseFragment.newInstance(data, exerciseExamNumber, exerciseExamStatus, exerciseExamTag)
    }
}
