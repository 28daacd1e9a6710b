/*
 * Two values that tell audio input apart from text input.
 */
package com.valdenix.course.aisearch.api.model

enum class InputState{
    AUDIO,
    TEXT
}
