/*
 * Default NewHomeDiffer that turns on every homepage feature and supplies no header view.
 * Subclasses override only the parts that differ.
 */
package com.valdenix.course.logic

import android.content.Context
import android.view.View

open class NewHomeBaseDiffer : NewHomeDiffer {
    override fun enableAdPopup(): Boolean {
        return true
    }

    override fun enableGuide(): Boolean {
        return true
    }

    override fun enableLiveRemind(): Boolean {
        return true
    }

    override fun getHeaderView(context: Context): View? {
        return null
    }

    override fun enableSearchData(): Boolean {
        return true
    }
}
