package com.ixtavan.syrabex.course.manager

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * 评测语言标识
 */
@Retention(AnnotationRetention.SOURCE)
annotation class EvalLang
