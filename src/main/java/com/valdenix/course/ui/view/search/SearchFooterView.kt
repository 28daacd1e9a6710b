/*
 * Shows the module's bottom tip as centred 12sp grey text, hiding the view when the tip is blank.
 */
package com.valdenix.course.ui.view.search

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.valdenix.course.R
import com.valdenix.course.api.model.SearchModule
import com.valdenix.course.ui.view.SearchCardBindListener
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible

class SearchFooterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr), SearchCardBindListener {
    init {
        textSize = 12f
        setTextColor(ContextCompat.getColor(context, R.color.color_9698a1))
        gravity = Gravity.CENTER
        val bottom = getDp(39)
        val top = getDp(10)
        // Keeps the existing horizontal padding and sets 10dp above and 39dp below the text.
        setPadding(paddingLeft, top, paddingRight, bottom)
    }

    override fun bind(moduleInfo: SearchModule, isAppend: Boolean, hasMore: Boolean) {
        // A tip of only whitespace counts as blank and hides the footer.
        if (moduleInfo.moduleConfig.bottomTip.isNotBlank()) {
            text = moduleInfo.moduleConfig.bottomTip
            visible()
        } else {
            gone()
        }
    }
}
