/*
 * A title row: a Title1-styled text view whose bind shows moduleConfig.title and hides itself when
 * that title is blank.
 */
package com.valdenix.course.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.core.content.ContextCompat
import com.valdenix.course.R
import com.valdenix.course.api.model.HomeModuleInfo
import com.valdenix.course.logic.HomepageViewProxy
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.gtui.widget.textview.GTUITextView
import com.callaria.superclass.gtui.widget.textview.GTUITextviewStyleEnum

class HomeCardTitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : GTUITextView(context, attrs, defStyleAttr), HomepageViewProxy {

    init {
        setStyle(GTUITextviewStyleEnum.Title1)
        setTextColor(ContextCompat.getColor(context, R.color.color_1B1E2E))
        gravity = Gravity.CENTER_VERTICAL
    }

    /**
     * The height is forced to exactly 44 dp whatever the parent offers, while the width follows
     * the parent's spec. With CENTER_VERTICAL from init, the text sits in the middle of that fixed
     * band.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(44.dp, MeasureSpec.EXACTLY))
    }

    override fun bind(moduleInfo: HomeModuleInfo, isAppend: Boolean, hasMore: Boolean) {
        text = moduleInfo.moduleConfig.title
        // Visibility follows isNotBlank, so a title made only of spaces is set as text but not
        // shown.
        visible(moduleInfo.moduleConfig.title.isNotBlank())
    }

    /**
     * Nothing to set up here; subjectId and moduleCode are ignored.
     */
    override fun initView(subjectId: Int, moduleCode: String) {
    }
}
