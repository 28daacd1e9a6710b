/*
 * Contract for views that bind a SearchModule, with append and has-more flags that default to
 * false.
 */
package com.valdenix.course.ui.view

import com.valdenix.course.api.model.SearchModule

interface SearchCardBindListener {
    fun bind(moduleInfo: SearchModule, isAppend: Boolean = false, hasMore: Boolean = false)
}
