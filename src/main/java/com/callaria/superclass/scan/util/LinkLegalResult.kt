/*
 * Declares a member-less marker annotation kept only in source code.
 */
package com.callaria.superclass.scan.util

import kotlin.annotation.AnnotationRetention

@Retention(AnnotationRetention.SOURCE)
annotation class LinkLegalResult
