/*
 * Carries one mutable isPlay flag as a card audio event.
 */
package com.ixtavan.syrabex.course.question.view.collectwordcards

class CardAudioPlayEvent (var isPlay : Boolean)
