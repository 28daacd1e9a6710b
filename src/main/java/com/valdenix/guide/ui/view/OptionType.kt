package com.valdenix.guide.ui.view

import androidx.annotation.IntDef

/**
 * The answer panel kinds of SelectTabView: 0 and 1 are choice questions, 2 the address question
 * (the values of LearnGuideOptionType's UNKNOWN, ENUM_CHOICE and AREA_CHOICE).
 */
@IntDef(0, 1, 2)
@Retention(AnnotationRetention.SOURCE)
annotation class OptionType
