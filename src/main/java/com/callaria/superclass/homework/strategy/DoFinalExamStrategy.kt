/*
 * Builds the final-exam answering fragment from an ExamQuestion, reading an exam number, a status
 * and a tag from the optional map.
 */
package com.callaria.superclass.homework.strategy

import androidx.fragment.app.Fragment
import com.callaria.superclass.homework.bean.exam.ExamQuestion
import com.callaria.superclass.homework.finalexam.fragment.DoFinalExamFragment
import java.util.HashMap

class DoFinalExamStrategy() : BaseStrategy<ExamQuestion>() {
    override fun generateInstance(data: ExamQuestion, params: HashMap<String, Any>?): Fragment {
        val exerciseExamNumber: String?
        val exerciseExamStatus: Int
        val exerciseExamTag: String?
        if (params != null) {
            // Status falls back to 0 when absent, otherwise is parsed from its string form; the
            // two text values must be String or null, or the cast throws.
            exerciseExamNumber = params["exercise_exam_number"] as String?
            exerciseExamStatus = (params["exercise_exam_status"] ?: 0).toString().toInt()
            exerciseExamTag = params["exercise_exam_tag"] as String?
        } else {
            // Without a map, the fragment gets null, 0 and null, as if no keys were set.
            exerciseExamNumber = null
            exerciseExamStatus = 0
            exerciseExamTag = null
        }
        return DoFinalExamFragment.newInstance(data, exerciseExamNumber, exerciseExamStatus, exerciseExamTag)
    }
}
