/*
 * A closed set of report scenes, each carrying the integer sent as eventScene.
 */
package com.callaria.superclass.backpack.api.model

sealed class EventScene(val code: Int) {
    object CheckIn : EventScene(1)
    object AnswerTheQuestion : EventScene(2)
    object Interaction : EventScene(3)
    object OpenCamara : EventScene(4)
}
