/*
 * Declares a shared integer request code, which Java code reads as a static field of
 * IEvaluationTaskManagerKt.
 */
@file:JvmName("IEvaluationTaskManagerKt")

package com.ixtavan.common_library.service.iservice

const val START_EVALUATION_REQUEST_CODE = 1
