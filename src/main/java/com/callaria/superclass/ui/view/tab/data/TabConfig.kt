/*
 * Holds settings for a tab option list: grid span count, single or capped multiple selection, a
 * change callback, and optional text colors, backgrounds and padding that stay null unless set.
 */
package com.callaria.superclass.ui.view.tab.data

import android.graphics.drawable.Drawable

/**
 * Only listener has no default, so every construction must pass it, while the var styling fields
 * can still be changed afterwards.
 */
data class TabConfig(
    val spanCount: Int = 3,
    val isSingleSelect: Boolean = true,
    val isSubTabList: Boolean = false,
    val maxSelectCount: Int = 3,
    val listener: (ArrayList<TabOption>, TabOption, Boolean, Int) -> Unit,
    var selectedTextColor: Int? = null,
    var normalTextColor: Int? = null,
    var forbidTextColor: Int? = null,
    var selectTextBg: Drawable? = null,
    var normalTextBg: Drawable? = null,
    var forbidTextBg: Drawable? = null,
    var tabVerticalPadding: Int? = null,
    var selectStrokeEnable: Boolean = false,
    var showTitleAlways: Boolean = false,
    var learnPlanNew: Boolean = false,
    var tabIndex: Int = -1,
    var levelGuide: String = "",
    var singleLineDrawable: Pair<Drawable, Drawable>? = null,
)
