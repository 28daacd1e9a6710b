/*
 * Host callback told which picker tab was chosen, by tag.
 */
package com.callaria.superclass.discovery.ui.postpicker

interface OnTabSelectedListener {
    fun onTabSelected(fragmentTag: String)
}
