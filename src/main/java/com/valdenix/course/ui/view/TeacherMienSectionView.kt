/*
 * Shows a homepage section with a title, an optional icon and a row of teacher cards built from
 * the module config's teacher list. initView bolds the title and, only when the app label is
 * "ketang", restyles the row container. bind then fills the header and rebuilds every card from
 * scratch. Tapping a card opens the detail page for that teacher's number, except under the
 * "ketang" label. Taps that come within 600 ms of the last accepted one on the same card are
 * ignored.
 */
package com.valdenix.course.ui.view

import android.content.Context
import android.graphics.Color
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.valdenix.course.R
import com.valdenix.course.api.model.HomeModuleInfo
import com.valdenix.course.databinding.TeacherMienSectionLayoutBinding
import com.valdenix.course.logic.HomepageViewProxy
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.extensions.updateMargin
import com.callaria.superclass.courser.common.util.ViewUtility
import com.callaria.superclass.ui.utils.ColorDrawableUtils
import com.callaria.superclass.ui.utils.ImageRender
import com.callaria.superclass.ktx.R as KtxR

class TeacherMienSectionView @JvmOverloads constructor(context: Context,
                                                       attrs: AttributeSet? = null,
                                                       defStyle: Int = 0)
    : LinearLayout(context, attrs, defStyle), HomepageViewProxy {

    val binding = TeacherMienSectionLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Under the "ketang" label the container gets a semi-transparent white fill, a 1 dp white
     * border, 20 dp corners, 15 dp side margins and 18 dp vertical padding. Any other label keeps
     * the layout's own styling.
     */
    private fun diffUI() {
        if (IAppContext.get().getAppLabel() == "ketang") {
            val hsvParentMarginSize = 15.dp
            val hsvParentPaddingSize = 18.dp
            binding.hsvParent.background = ColorDrawableUtils.ShapeDrawableBuilder()
                .setSolidColor(Color.parseColor("#8CFFFFFF"))
                .setStrokeColor(Color.parseColor("#FFFFFF"))
                .setCorner(20.dp)
                .setStrokeWidth(1.dp)
                .build()
            binding.hsvParent.updateMargin(hsvParentMarginSize, 0, hsvParentMarginSize, 0)
            binding.hsvParent.setPadding(0, hsvParentPaddingSize, 0, hsvParentPaddingSize)
        }
    }

    override fun bind(moduleInfo: HomeModuleInfo, isAppend: Boolean, hasMore: Boolean) {
        // An empty title leaves the text already shown in place rather than clearing it.
        if (moduleInfo.moduleConfig.title.isNotEmpty()) {
            binding.title.text = moduleInfo.moduleConfig.title
        }
        if (moduleInfo.moduleConfig.icon.isNotBlank()) {
            binding.titleIcon.visibility = View.VISIBLE
            ImageRender.getInstance().setImage(binding.titleIcon, moduleInfo.moduleConfig.icon,
                R.color.transparent, R.color.transparent)
        }else {
            binding.titleIcon.visibility = View.GONE
        }
        val llParent = binding.llParent
        // Cleared first so a rebind doesn't append a second set of cards. Every bind recreates all
        // item views.
        llParent.removeAllViews()
        moduleInfo.moduleConfig.teacherList.forEachIndexed { index, teacherData ->
            val itemView = TeacherMienItemView(llParent.context)
            itemView.bind(teacherData)
            val lp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            // Cards sit 28 dp apart with 15 dp at both ends. With three teachers the end margins
            // are 28, 28 and 15, and only the first card gets a 15 dp start margin. With one
            // teacher both rules apply: start 15, end 15.
            if (index == 0) {
                lp.marginStart = 15.dp
            }
            lp.marginEnd = 28.dp
            if (index == moduleInfo.moduleConfig.teacherList.size - 1) {
                lp.marginEnd = 15.dp
            }
            itemView.layoutParams = lp
            // Ignores clicks that follow the last handled one within 600 ms
            itemView.setOnClickListener { view ->
                val fastClickKey = KtxR.id.fastClickKey
                // A missing tag counts as 0, so a card's first tap always passes.
                val lastClickTime = (view.getTag(fastClickKey) ?: 0L) as Long
                if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                    // Under "ketang" the tap is still recorded but opens nothing.
                    if (IAppContext.get().getAppLabel() != "ketang") {
                        ViewUtility.navigateToTeacherDetail(llParent.context, teacherData.number)
                    }
                    // The time is stored only for accepted taps, so the 600 ms window is measured
                    // from the last tap that was handled.
                    view.setTag(fastClickKey, SystemClock.elapsedRealtime())
                }
            }
            llParent.addView(itemView)
        }
    }

    override fun initView(subjectId: Int, moduleCode: String) {
        // Styling is applied once here, not on each bind, so initView must run before the section
        // is shown.
        binding.title.fakeBold(500)
        diffUI()
    }
}
