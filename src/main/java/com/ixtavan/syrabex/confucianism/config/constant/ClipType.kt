/*
 * Declares a marker annotation that is kept only in source, not in compiled classes.
 */
package com.ixtavan.syrabex.confucianism.config.constant

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
annotation class ClipType
