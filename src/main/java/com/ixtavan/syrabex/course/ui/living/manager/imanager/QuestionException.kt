/*
 * Holds an error's numeric and text codes, its message and extra string key-value details, all
 * fixed at construction.
 */
package com.ixtavan.syrabex.course.ui.living.manager.imanager

class QuestionException(val exceptionCode: Int, val errorCode: String, val errorMsg: String, val extra: Map<String, String>)
