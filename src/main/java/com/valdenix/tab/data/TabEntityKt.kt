/*
 * Reads the selected and unselected tab title colors from app string resources once, on first
 * access.
 */
@file:JvmName("TabEntityKt")

package com.valdenix.tab.data

import com.valdenix.tab.R
import com.callaria.superclass.base.IAppContext

val defaultSelectedTitleColor: String = IAppContext.application.resources.getString(R.string.tab_selected_color)
val defaultTitleColor: String = IAppContext.application.resources.getString(R.string.tab_unselected_color)
