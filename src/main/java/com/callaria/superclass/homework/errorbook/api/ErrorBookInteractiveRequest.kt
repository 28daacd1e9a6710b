/*
 * Wraps a single class number string in an immutable data class.
 */
package com.callaria.superclass.homework.errorbook.api

data class ErrorBookInteractiveRequest(
    val clazzNumber:String
)
