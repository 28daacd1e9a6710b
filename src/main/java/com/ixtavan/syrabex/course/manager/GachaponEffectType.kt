/*
 * Declares a marker annotation that the compiler discards after compilation.
 */
package com.ixtavan.syrabex.course.manager

import kotlin.annotation.AnnotationRetention

@Retention(AnnotationRetention.SOURCE)
annotation class GachaponEffectType
