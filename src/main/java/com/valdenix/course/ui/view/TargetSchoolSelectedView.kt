/*
 * Renders the selected target schools held in SchoolSelectInfoManager as a horizontal row of
 * removable chips, with a count label above them. updateView rebuilds every chip from the cache
 * and updates the count. After layout, it sets the scroll view's bottom margin and scrolls to the
 * end of the row. Tapping a chip's delete icon removes that chip and its school from the cache,
 * calls the optional delete callback, and refreshes the count and the margin.
 */
package com.valdenix.course.ui.view

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.valdenix.course.R
import com.valdenix.course.data.School
import com.valdenix.course.databinding.ItemSchoolSelectedBinding
import com.valdenix.course.databinding.TargetSchoolSelectedViewBinding
import com.valdenix.course.logic.SchoolSelectInfoManager
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.ktx.R as KtxR

class TargetSchoolSelectedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding =
        TargetSchoolSelectedViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Set through setOnItemDeleteCallback and null until then; without it, a delete updates only
     * the view and the cache.
     */
    private var deleteCallback: ((School) -> Unit)? = null

    fun setOnItemDeleteCallback(callback: (School) -> Unit) {
        this.deleteCallback = callback
    }

    /**
     * Call this after the cache changes. Removing all views first keeps repeated calls from
     * duplicating the chips.
     */
    fun updateView() {
        val tempTargetSchoolSelectedCache = SchoolSelectInfoManager.targetSchoolSelectedCache
        binding.run {
            llContainer.removeAllViews()
            tempTargetSchoolSelectedCache.forEach { school ->
                val itemViewBinding =
                    ItemSchoolSelectedBinding.inflate(LayoutInflater.from(context))
                itemViewBinding.apply {
                    val params = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    // Each chip gets 8 dp on its end side to space it from the next chip.
                    params.marginEnd = getDp(8)
                    tvSchool.text = school.schoolName
                    // The tag holds the time of the last accepted click on this icon. It is unset
                    // at first, so 0 is used and the first tap always passes.
                    ivDelete.setOnClickListener { view ->
                        val lastClickTime = (view.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
                        // ignore repeated clicks within 600 ms
                        if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                            // Removes only this chip's root and leaves the other chips in place
                            // without rebuilding the row.
                            llContainer.removeView(root)
                            SchoolSelectInfoManager.removeTargetSchoolFromCache(school)
                            deleteCallback?.run {
                                invoke(school)
                            }
                            // The count is read from the list reference captured when updateView
                            // ran.
                            tvSelectedCount.text = context.getString(
                                R.string.target_school_selected_count,
                                tempTargetSchoolSelectedCache.size.toString()
                            )
                            // Posted so the height is read after the removal is laid out: an
                            // emptied row (height 0) gets no bottom margin, otherwise 8 dp.
                            scrollView.post {
                                (scrollView.layoutParams as MarginLayoutParams).run {
                                    bottomMargin = getDp(if (scrollView.height == 0) 0 else 8)
                                    scrollView.layoutParams = this
                                }
                            }
                            view.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
                        }
                    }
                    root.layoutParams = params
                    llContainer.addView(root)
                }
            }
            tvSelectedCount.text = context.getString(
                R.string.target_school_selected_count,
                tempTargetSchoolSelectedCache.size.toString()
            )
            // Posted so the new chips are measured before the margin is chosen and the scroll
            // runs.
            scrollView.post { scrollToBottom(this) }
        }
    }

    private fun scrollToBottom(binding: TargetSchoolSelectedViewBinding) {
        (binding.scrollView.layoutParams as MarginLayoutParams).run {
            bottomMargin = getDp(if (binding.scrollView.height == 0) 0 else 8)
            binding.scrollView.layoutParams = this
        }
        // FOCUS_RIGHT scrolls to the end of the row, where the last school in the cache is placed.
        binding.scrollView.fullScroll(View.FOCUS_RIGHT)
    }
}
