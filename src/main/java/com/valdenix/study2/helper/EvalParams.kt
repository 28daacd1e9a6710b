/*
 * Holds the settings for one speech evaluation request, each with a zero, empty, false or null
 * default, so callers set only what they need.
 */
package com.valdenix.study2.helper

data class EvalParams(
    val audioType     : Int = 0,
    val questionType  : Int = 0,
    val targetUser    : Int = 0,
    val content       : String = "",
    val maxTime       : Double = 0.0,
    val lang          : Int = 0,
    val contentId       : Int = 0,
    val requireRealTimeResult: Boolean = false,
    val detectCompleted : Boolean = false,

    val caller        : String? = null,
)
