/*
 * Builds a LookFinalExamFragment for an ExamQuestion. The exam number, status and tag are read
 * from the optional parameter map, and they fall back to null, 0 and null when the map or a key is
 * absent.
 */
package com.callaria.superclass.homework.strategy

import androidx.fragment.app.Fragment
import com.callaria.superclass.homework.bean.exam.ExamQuestion
import com.callaria.superclass.homework.finalexam.fragment.LookFinalExamFragment

class LookFinalExamStrategy : BaseStrategy<ExamQuestion>() {
    override fun generateInstance(data: ExamQuestion, map: HashMap<String, Any>?): Fragment {
        var examNumber: String? = null
        var status = 0
        var tag: String? = null
        map?.let {
            examNumber = map.get("exercise_exam_number") as String?
            map.get("exercise_exam_status")?.toString()?.toInt().let { it1 ->
                if (it1 != null) {
                    // Status goes through toString and then toInt, so both 2 and "2" give 2. A
                    // non-numeric value throws NumberFormatException.
                    status = it1
                }
            }
            map.get("exercise_exam_tag")?.let {
                tag = it as String
            }
        }

        return LookFinalExamFragment.newInstance(data, examNumber, status, tag)
    }
}
