/*
 * Draws a centred, grey, 12sp text line at the end of the home list, padded 16dp above and 24dp
 * below. bind shows moduleInfo.footerText only when hasMore is false and sets the view to gone
 * otherwise, so it takes no space while more pages can still load.
 */
package com.valdenix.course.ui.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.valdenix.course.api.model.HomeModuleInfo
import com.valdenix.course.logic.HomepageViewProxy
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible

/**
 * 底部标识: the list's closing line (moduleInfo.footerText), shown only when no further page can
 * load.
 */
class HomeCardRealFooterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatTextView(context, attrs, defStyleAttr), HomepageViewProxy {

    init {
        gravity = Gravity.CENTER
        setTextColor(Color.parseColor("#C0C4CC"))
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        setPadding(0, getDp(16), 0, getDp(24))
    }

    /**
     * The footer needs neither the subject id nor the module code.
     */
    override fun initView(subjectId: Int, moduleCode: String) {
    }

    override fun bind(moduleInfo: HomeModuleInfo, isAppend: Boolean, hasMore: Boolean) {
        if (!hasMore) {
            text = moduleInfo.footerText
            visible()
        } else {
            // Gone rather than invisible, so the list keeps no gap for the footer while paging
            // continues.
            gone()
        }
    }
}
