/*
 * Shared helpers for course cards: they map a tag-type code to a gradient tag on a text view, pick
 * a button style from purchase status, log under one fixed tag, and cycle an index through a fixed
 * set of teacher background drawables.
 */
package com.valdenix.coursecard.util

import com.valdenix.coursecard.R
import com.valdenix.coursecard.data.PublicCourseStatus
import com.valdenix.coursedata.api.model.TagType
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.gtui.widget.button.GTUIButtonStyle
import com.callaria.superclass.gtui.widget.tag.GTUITagType
import com.callaria.superclass.gtui.widget.tag.addTagToTextView
import com.callaria.superclass.gtui.widget.textview.GTUITextView

private val teacherBgResIds = arrayOf(
    R.drawable.teacher_bg_first,
    R.drawable.teacher_bg_second,
    R.drawable.teacher_bg_third,
    R.drawable.teacher_bg_four
)

/**
 * Tag-type codes that match none of the four known types fall back to the red gradient, the same
 * style that LIVE uses.
 */
fun GTUITextView.addTag(content: String, tag: String, tagType: Int) {
    this.addTagToTextView(
        content, tag,
        when (tagType) {
            TagType.SYSTEM.type -> GTUITagType.GradientYellow
            TagType.LIVE.type -> GTUITagType.GradientRed
            TagType.EXPERIENCE.type -> GTUITagType.GradientBlue
            TagType.NORMAL.type -> GTUITagType.GradientGray
            else -> GTUITagType.GradientRed
        }
    )
}

fun log(msg: String) = MyLogger.d("SeriesCard", msg)

fun PublicCourseStatus.obtainBigBtnStyle(): GTUIButtonStyle {
    return if (this == PublicCourseStatus.Bought) GTUIButtonStyle.Secondary
    else GTUIButtonStyle.Primary
}

fun PublicCourseStatus.obtainSmallBtnStyle(): GTUIButtonStyle {
    return if (this == PublicCourseStatus.Bought) GTUIButtonStyle.Secondary
    else GTUIButtonStyle.Primary
}

/**
 * Any integer maps to one of the four backgrounds by remainder. Kotlin's % keeps the sign of the
 * dividend, so 5 gives index 1 but -3 gives -3, and the range check sends that case to the first
 * background.
 */
fun Int.teacherBg(): Int {
    val realIndex = this % teacherBgResIds.size
    if (realIndex < 0 || realIndex > teacherBgResIds.lastIndex) {
        return teacherBgResIds[0]
    }
    return teacherBgResIds[realIndex]
}
