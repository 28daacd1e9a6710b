/*
 * Source-only IntDef that lets lint limit annotated Int parameters and types to the three
 * satisfaction codes in ICourseDataRepo.
 */
package com.ixtavan.syrabex.course.repo

import androidx.annotation.IntDef

@IntDef(value = [
    ICourseDataRepo.SATISFACTION_HAPPY_CODE,
    ICourseDataRepo.SATISFACTION_INDIFFERENT_CODE,
    ICourseDataRepo.SATISFACTION_UNHAPPY_CODE
])
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
annotation class Attitude()
