/*
 * Builds the course-exam answering fragment from an ExamQuestion, reading an exam number, a status
 * and a tag from the optional map.
 */
package com.callaria.superclass.homework.strategy

import androidx.fragment.app.Fragment
import com.callaria.superclass.homework.bean.exam.ExamQuestion
import com.callaria.superclass.homework.courseexam.ui.ExamFragment
import java.util.HashMap

class DoExamStrategy : BaseStrategy<ExamQuestion>() {
    override fun generateInstance(data: ExamQuestion, params: HashMap<String, Any>?): Fragment {
        val exerciseExamNumber: String?
        val exerciseExamStatus: Int
        val exerciseExamTag: String?
        if (params != null) {
            // The status falls back to 0 when absent and goes through toString().toInt(), so "3"
            // and 3 both give 3 and non-numeric text throws.
            exerciseExamNumber = params["exercise_exam_number"] as String?
            exerciseExamStatus = (params["exercise_exam_status"] ?: 0).toString().toInt()
            exerciseExamTag = params["exercise_exam_tag"] as String?
        } else {
            // A null map produces the same values as a map lacking all three keys.
            exerciseExamNumber = null
            exerciseExamStatus = 0
            exerciseExamTag = null
        }
        return ExamFragment.newInstance(data, exerciseExamNumber, exerciseExamStatus, exerciseExamTag)
    }
}
