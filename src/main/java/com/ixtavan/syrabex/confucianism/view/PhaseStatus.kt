/*
 * Marks status integers; the annotation is discarded after compiling.
 */
package com.ixtavan.syrabex.confucianism.view

@Retention(AnnotationRetention.SOURCE)
annotation class PhaseStatus
