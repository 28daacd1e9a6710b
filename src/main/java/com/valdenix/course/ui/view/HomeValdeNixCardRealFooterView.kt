/*
 * Footer marker view that is shown only when the list reports no more items to load; it ignores
 * the module data and the subject settings.
 */
package com.valdenix.course.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.valdenix.course.api.model.HomeModuleInfo
import com.valdenix.course.logic.HomepageViewProxy
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.ui.databinding.LayoutHomeFooterViewBinding

/**
 * 底部标识，只有在无“加载更多”情况时展示
 */
class HomeValdeNixCardRealFooterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), HomepageViewProxy {

    val binding = LayoutHomeFooterViewBinding.inflate(LayoutInflater.from(context), this, true)


    override fun bind(moduleInfo: HomeModuleInfo, isAppend: Boolean, hasMore: Boolean) {
        // hasMore false shows the footer and true hides it; moduleInfo and isAppend are unused.
        if (!hasMore){
            visible()
        } else {
            gone()
        }
    }

    /**
     * Left empty, so the footer registers no exposure or click handling.
     */
    override fun initView(subjectId: Int, moduleCode: String) {

    }

}
