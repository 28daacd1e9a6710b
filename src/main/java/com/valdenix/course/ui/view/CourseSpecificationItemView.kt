/*
 * A text view that only carries a selection flag and a string list for its callers.
 */
package com.valdenix.course.ui.view

import android.content.Context
import com.callaria.superclass.gtui.widget.textview.GTUITextView

class CourseSpecificationItemView(context: Context) : GTUITextView(context) {
    var isSelect: Boolean = false

    var skuList: List<String> = arrayListOf()

}
