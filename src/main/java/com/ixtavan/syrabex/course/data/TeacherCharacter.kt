/*
 * Defines a marker annotation with no parameters, kept only in source and absent at runtime.
 */
package com.ixtavan.syrabex.course.data

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
annotation class TeacherCharacter
