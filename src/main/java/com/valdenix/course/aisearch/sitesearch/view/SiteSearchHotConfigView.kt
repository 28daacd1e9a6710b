/*
 * A card that shows one hot section, either public courses or teachers as fixed by hotType, with a
 * title and a vertical RecyclerView fed by SiteSearchHotConfigAdapter. init sets the padding,
 * attaches the adapter and a LinearLayoutManager, and picks the card background for the type.
 * bindData reports a module show event, passes the fromApi flag to the adapter, sets the title and
 * hands over the list. updateCardStyle sizes the card, either spanning the screen when it is alone
 * or taking a fixed share of the screen width next to another card.
 */
package com.valdenix.course.aisearch.sitesearch.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.valdenix.course.R
import com.valdenix.course.aisearch.adapter.SiteSearchHotConfigAdapter
import com.valdenix.course.aisearch.statistic.eventSiteSearchHotPublicModuleShow
import com.valdenix.course.aisearch.statistic.eventSiteSearchHotTeacherModuleShow
import com.valdenix.course.api.model.HotConfig
import com.valdenix.course.api.model.HotConfigDataState
import com.valdenix.course.databinding.ViewSiteSearchConfigLayoutBinding
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.base.extensions.screenWidth
import com.callaria.superclass.base.extensions.updateMargin
import com.callaria.superclass.ui.utils.ImageRender

class SiteSearchHotConfigView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    val hotType: HotConfig = HotConfig.HotPublicCourse
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding: ViewSiteSearchConfigLayoutBinding =
        ViewSiteSearchConfigLayoutBinding.inflate(
            LayoutInflater.from(context),
            this
        )

    /**
     * The adapter is first read in init, so it is created during construction, with hotType
     * already assigned from the constructor.
     */
    private val searchHotConfigAdapter: SiteSearchHotConfigAdapter by lazy {
        SiteSearchHotConfigAdapter(hotType)
    }

    init {
        setPadding(0, 0, 8.dp, 8.dp)
        binding.recyclerView.apply {
            adapter = searchHotConfigAdapter
            layoutManager = LinearLayoutManager(context)
        }
        applyBackground()
    }

    private fun loadIcon(imageIconUrl: String) {
        val defaultIconRes = if (HotConfig.HotPublicCourse == hotType) {
            R.drawable.search_icon_public_hot_course
        } else {
            R.drawable.search_icon_hot_teacher
        }
        // With a blank URL, the bundled drawable for the type is set directly. Otherwise the URL
        // is loaded through ImageRender, with the same resource passed along.
        if (imageIconUrl.isNotBlank()) {
            ImageRender.getInstance()
                .setImage(binding.ivIcon, imageIconUrl, defaultIconRes)
        } else {
            binding.ivIcon.setImageDrawable(
                ContextCompat.getDrawable(context, defaultIconRes)
            )
        }
    }

    private fun applyBackground() {
        val bgRes = if (HotConfig.HotPublicCourse == hotType) {
            R.drawable.site_search_hot_public_course_bg
        } else {
            R.drawable.site_search_hot_teacher_bg
        }
        background = ContextCompat.getDrawable(context, bgRes)
    }

    fun bindData(hotConfigDataState: HotConfigDataState) {
        val fromNet = hotConfigDataState.fromApi
        if (hotType == HotConfig.HotPublicCourse) {
            eventSiteSearchHotPublicModuleShow()
        } else {
            eventSiteSearchHotTeacherModuleShow()
        }
        // The flag is set before updateData, so any use of it during the update sees this state's
        // value rather than the previous one.
        searchHotConfigAdapter.fromNet = fromNet
        binding.tvTitle.text = hotConfigDataState.title
        searchHotConfigAdapter.updateData(hotConfigDataState.list)
    }

    fun updateCardStyle(onlyOne: Boolean, isSecond: Boolean, size: Int) {
        if (onlyOne) {
            updateMargin(left = 16.dp, right = 16.dp)
            // This dereferences layoutParams, so the view must already have params, for example
            // from being added to a parent.
            layoutParams = layoutParams.apply {
                // For example, on a 1080 px screen at density 3, 32.dp is 96 px, so the width is
                // 984 px.
                width = screenWidth - 32.dp
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        } else {
            // The first of two cards gets a 16dp start margin and no end margin. The second gets
            // 12dp and 16dp.
            val startMargin = if (isSecond) {
                12.dp
            } else {
                16.dp
            }
            val rightMargin = if (isSecond) {
                16.dp
            } else {
                0.dp
            }
            updateMargin(left = startMargin, right = rightMargin)
            layoutParams = layoutParams.apply {
                // For example, 1080 * 0.576 = 622.08, which is truncated to 622 px.
                width = (screenWidth * 0.576).toInt()
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
    }
}
