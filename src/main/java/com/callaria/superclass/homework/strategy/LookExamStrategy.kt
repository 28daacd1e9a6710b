/*
 * Builds the course-exam review fragment from an ExamQuestion, with an exam number, a status and a
 * tag taken from the optional parameter map.
 */
package com.callaria.superclass.homework.strategy

import androidx.fragment.app.Fragment
import com.callaria.superclass.homework.bean.exam.ExamQuestion
import com.callaria.superclass.homework.courseexam.ui.LookExamFragment
import java.util.HashMap

class LookExamStrategy : BaseStrategy<ExamQuestion>() {
    override fun generateInstance(data: ExamQuestion, params: HashMap<String, Any>?): Fragment {
        val exerciseExamNumber: String?
        val exerciseExamStatus: Int
        val exerciseExamTag: String?
        if (params != null) {
            // Status is 0 when the key is absent, otherwise parsed from its string form, so "1" or
            // 1 both give 1 and non-numeric text throws.
            exerciseExamNumber = params["exercise_exam_number"] as String?
            exerciseExamStatus = (params["exercise_exam_status"] ?: 0).toString().toInt()
            exerciseExamTag = params["exercise_exam_tag"] as String?
        } else {
            // Without a map every value falls back to its default: null, 0, null.
            exerciseExamNumber = null
            exerciseExamStatus = 0
            exerciseExamTag = null
        }
        return LookExamFragment.newInstance(data, exerciseExamNumber, exerciseExamStatus, exerciseExamTag)
    }
}
