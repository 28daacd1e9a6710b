/*
 * Immutable pair of content text and an action string with value-based equality.
 */
package com.callaria.superclass.account

data class ActionInfo(val content: String, val action: String)
