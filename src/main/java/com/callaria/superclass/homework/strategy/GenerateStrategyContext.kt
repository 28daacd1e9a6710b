/*
 * Picks a fragment builder from an integer type fixed at construction: 1/2 course exam, 3/4
 * exercise, 5/6 diagnostic exam, 7/8 final exam, the odd number of each pair building the "Do"
 * fragment and the even one the "Look" fragment. Each call creates a new strategy object and casts
 * data to the type that strategy expects. Any other type returns null without touching data or
 * params.
 */
package com.callaria.superclass.homework.strategy

import androidx.fragment.app.Fragment
import com.callaria.superclass.homework.bean.HomeworkQuestion
import com.callaria.superclass.homework.bean.exam.ExamQuestion
import java.util.HashMap

class GenerateStrategyContext<T> (private val strategyType: Int) {

    fun generate(data: T, params: HashMap<String, Any>?): Fragment? {
        // The caller must pass data matching the type: for example type 3 with an ExamQuestion
        // fails the HomeworkQuestion cast with ClassCastException.
        val fragment = when (strategyType) {
            1 -> DoExamStrategy().generateInstance(data as ExamQuestion, params)
            2 -> LookExamStrategy().generateInstance(data as ExamQuestion, params)
            3 -> DoExerciseStrategy().generateInstance(data as HomeworkQuestion, params)
            4 -> LookExerciseStrategy().generateInstance(data as HomeworkQuestion, params)
            5 -> DoDiagnosticExamStrategy().generateInstance(data as ExamQuestion, params)
            6 -> LookDiagnosticExamStrategy().generateInstance(data as ExamQuestion, params)
            7 -> DoFinalExamStrategy().generateInstance(data as ExamQuestion, params)
            8 -> LookFinalExamStrategy().generateInstance(data as ExamQuestion, params)
            else -> null
        }
        return fragment
    }
}
