/*
 * Marker annotation kept only in source, absent from compiled classes.
 */
package com.valdenix.study2.data

@Retention(AnnotationRetention.SOURCE)
annotation class CorrectStatusType
