/*
 * An empty class with no fields, useful only through its type.
 */
package com.ixtavan.syrabex.course.question.action

class WebViewLoadFinishEvent
