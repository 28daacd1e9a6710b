/*
 * Sorts questions by the show time stored for their questionId. A question with no entry, or a
 * null entry, gets Long.MAX_VALUE and sorts last.
 */
package com.ixtavan.syrabex.course.vm

import com.ixtavan.syrabex.course.data.Question

internal class ShowTimeOrderComparator(private val showTimeMap:Map<Any,Any?>):Comparator<Question> {
    override fun compare(o: Question, o1: Question): Int {
        // Stored values must be Long, or the cast throws. For example, 5L against a missing entry
        // compares 5 with Long.MAX_VALUE, so the first question sorts first.
        val showTime = ((showTimeMap[o.questionId] ?: Long.MAX_VALUE) as Long)
        val showTime1 = ((showTimeMap[o1.questionId] ?: Long.MAX_VALUE) as Long)
        return compareValues(showTime, showTime1)
    }

}
