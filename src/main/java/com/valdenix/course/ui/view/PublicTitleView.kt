/*
 * Horizontal, vertically centred title row that inflates its layout into itself and always
 * measures exactly 44 dp tall. Its HomepageViewProxy hooks do nothing, so what it shows comes only
 * from the inflated layout.
 */
package com.valdenix.course.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.valdenix.course.api.model.HomeModuleInfo
import com.valdenix.course.databinding.ViewPublicRecyclerTitleLayoutBinding
import com.valdenix.course.logic.HomepageViewProxy
import com.callaria.superclass.base.extensions.getDp

/**
 * 标题容器View
 * */
class PublicTitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), HomepageViewProxy {

    private val binding = ViewPublicRecyclerTitleLayoutBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    /**
     * The parent's height spec is thrown away and replaced with an exact 44 dp, so the row's
     * height stays fixed whatever its layout params say, while width is measured normally.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(44.getDp(), MeasureSpec.EXACTLY)
        )
    }

    /**
     * Left empty: this title needs no subject or module setup.
     */
    override fun initView(subjectId: Int, moduleCode: String) {
    }

    override fun bind(moduleInfo: HomeModuleInfo, isAppend: Boolean, hasMore: Boolean) {
    }
}
