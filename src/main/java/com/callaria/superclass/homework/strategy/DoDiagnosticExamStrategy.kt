/*
 * Builds the diagnostic-exam answering fragment from an ExamQuestion plus an optional parameter
 * map holding an exam number, a status and a tag.
 */
package com.callaria.superclass.homework.strategy

import androidx.fragment.app.Fragment
import com.callaria.superclass.homework.bean.exam.ExamQuestion
import com.callaria.superclass.homework.diagnosticexam.fragment.DoDiagnosticExamFragment
import java.util.HashMap

class DoDiagnosticExamStrategy() : BaseStrategy<ExamQuestion>() {
    override fun generateInstance(data: ExamQuestion, params: HashMap<String, Any>?): Fragment {
        val exerciseExamNumber: String?
        val exerciseExamStatus: Int
        val exerciseExamTag: String?
        if (params != null) {
            // A missing status becomes 0; toString().toInt() accepts Int 2 or String "2" and
            // throws on non-numeric text. A non-String value under either text key throws
            // ClassCastException.
            exerciseExamNumber = params["exercise_exam_number"] as String?
            exerciseExamStatus = (params["exercise_exam_status"] ?: 0).toString().toInt()
            exerciseExamTag = params["exercise_exam_tag"] as String?
        } else {
            // With no map, the same null/0/null values are used as when every key is absent.
            exerciseExamNumber = null
            exerciseExamStatus = 0
            exerciseExamTag = null
        }
        return DoDiagnosticExamFragment.newInstance(
            data,
            exerciseExamNumber,
            exerciseExamStatus,
            exerciseExamTag
        )
    }
}
