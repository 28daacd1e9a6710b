/*
 * A member-less annotation kept only in source, so it is absent at run time.
 */
package com.callaria.superclass.event

import kotlin.annotation.AnnotationRetention

@Retention(AnnotationRetention.SOURCE)
annotation class PlayModeType
