/*
 * Lets a question say whether it needs theming, and then apply a list of theme items.
 */
package com.ixtavan.syrabex.course.question.interfaces

import android.view.View

interface IQuestionThemeAction {
    //最后只是两种状态，要么通过AppTheme套用主题，要么通过自定义主题套用
    fun needToApplyTheme(): Boolean

    fun <T : View> useTheme(theme: List<QuestionThemeItem<T>?>)
}
