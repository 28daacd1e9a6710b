/*
 * Builds the diagnostic-exam review fragment from an ExamQuestion plus an optional map giving an
 * exam number, a status and a tag.
 */
package com.callaria.superclass.homework.strategy

import androidx.fragment.app.Fragment
import com.callaria.superclass.homework.bean.exam.ExamQuestion
import com.callaria.superclass.homework.diagnosticexam.fragment.LookDiagnosticExamFragment
import java.util.HashMap

class LookDiagnosticExamStrategy() : BaseStrategy<ExamQuestion>() {
    override fun generateInstance(data: ExamQuestion, params: HashMap<String, Any>?): Fragment {
        val exerciseExamNumber: String?
        val exerciseExamStatus: Int
        val exerciseExamTag: String?
        if (params != null) {
            // Both text values must be String or absent, or the cast throws; status defaults to 0
            // and otherwise goes through toString().toInt(), which throws on non-numeric text.
            exerciseExamNumber = params["exercise_exam_number"] as String?
            exerciseExamStatus = (params["exercise_exam_status"] ?: 0).toString().toInt()
            exerciseExamTag = params["exercise_exam_tag"] as String?
        } else {
            // A null map gives null, 0 and null, matching a map with none of the keys.
            exerciseExamNumber = null
            exerciseExamStatus = 0
            exerciseExamTag = null
        }
        return LookDiagnosticExamFragment.newInstance(
            data,
            exerciseExamNumber,
            exerciseExamStatus,
            exerciseExamTag,
        )
    }
}
