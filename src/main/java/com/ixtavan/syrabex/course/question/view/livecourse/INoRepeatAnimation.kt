/*
 * Marker subtype of IAnimation that adds no members, only a distinct type.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

interface INoRepeatAnimation : IAnimation
