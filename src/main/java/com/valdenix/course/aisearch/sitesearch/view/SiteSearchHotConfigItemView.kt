/*
 * A row in the site-search hot list that shows one HotConfigItemData either as a ranked public
 * course or as a teacher with an avatar, depending on the hotType fixed at construction. init
 * applies the padding and the layout for that type once. bindData must run for each item: it
 * stores the item and position that the click listener and tracking helpers read later, fills the
 * texts, reports a show or bind event, then sets the rank badge or the avatar. A click on a course
 * row tracks the click and opens the course detail page. A click on a teacher row reports a
 * teacher click and opens the teacher detail.
 */
package com.valdenix.course.aisearch.sitesearch.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.valdenix.course.aisearch.api.AISearchApiUtils
import com.valdenix.course.aisearch.sitesearch.utils.courseCardToDetailPageForSiteSearch
import com.valdenix.course.aisearch.statistic.eventSiteSearchHotTeacherItemClick
import com.valdenix.course.aisearch.statistic.eventSiteSearchHotTeacherItemShow
import com.valdenix.course.api.model.HotConfig
import com.valdenix.course.api.model.HotConfigItemData
import com.valdenix.course.databinding.ViewItemSiteSearchConfigLayoutBinding
import com.valdenix.coursecard.statistics.commitClick
import com.valdenix.coursedata.api.model.COURSE_FROM_ACTIVITY_AD
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.common.util.CommonDataUtils
import com.callaria.superclass.ktx.R

class SiteSearchHotConfigItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val hotType: HotConfig = HotConfig.HotTeacher
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: ViewItemSiteSearchConfigLayoutBinding = ViewItemSiteSearchConfigLayoutBinding.inflate(
        LayoutInflater.from(context), this
    )
    /**
     * Backgrounds for ranks 1 to 5 only. For positions outside 0..4, setOrderBackground restores
     * the badge's original background.
     */
    private val orderResList: Array<Int> by lazy {
        arrayOf(
            com.valdenix.course.R.drawable.order_bg_first,
            com.valdenix.course.R.drawable.order_bg_second,
            com.valdenix.course.R.drawable.order_bg_three_blue,
            com.valdenix.course.R.drawable.order_bg_four,
            com.valdenix.course.R.drawable.order_bg_five
        )
    }


    /**
     * This holds an empty default until bindData replaces it. onItemClick and the tracking helpers
     * read whatever item was bound last, so a recycled row acts on the item it currently shows.
     */
    private var itemData: HotConfigItemData = HotConfigItemData()
    /**
     * The position is zero-based and is shown and tracked as position + 1.
     */
    private var listPosition: Int = 0
    /**
     * This is captured at construction, before setOrderBackground can run, so it is the badge
     * background from the layout. It is used to undo a rank background on a row that is later
     * bound to a position beyond the table.
     */
    private val defaultOrderBackground: Drawable? = binding.tvOrder.background

    /**
     * This runs after the property initializers above, so binding and its views already exist when
     * the layout is changed.
     */
    init {
        setPadding(12.dp, 10.dp, 12.dp, 10.dp)
        applyLayoutByType()
    }

    fun getType(): HotConfig {
        return hotType
    }

    private fun onItemClick() {
        itemData.let {
            if (hotType == HotConfig.HotPublicCourse) {
                trackItemClick()
                courseCardToDetailPageForSiteSearch(it.course, it.source, "5311152778602496", context)
            } else {
                eventSiteSearchHotTeacherItemClick(listPosition, it.teacherNumber)
                AISearchApiUtils.jumpTeacherDetail(binding.root.context, itemData.teacherNumber.toString(), "19")
            }
        }
    }

    private fun trackItemClick() {
        val map = mutableMapOf<String, String>()
        map["page"] = "AI搜索页"
        map["page_id"] = "14307743136704512"
        // For example, listPosition 0 is reported as "1".
        map["list_order"] = (listPosition + 1).toString()

        itemData.apply {
            // The four ad keys are added only for ad-sourced courses. Other courses send just the
            // three page keys.
            if (course.courseFrom == COURSE_FROM_ACTIVITY_AD) {
                map["gt_adsolt_id"] = course.adData.adsenseId
                map["gt_ad_id"] =  course.adData.adId
                map["gt_adsolt_name"] = course.adData.adName
                map["source"] = course.adData.source
            }
        }

        commitClick("5304526822795264", map)
    }

    private fun trackBindClick(fromNet : Boolean) {
        val map = mutableMapOf<String, String>()
        map["page"] = "AI搜索页"
        map["page_id"] = "14307743136704512"
        map["list_order"] = (listPosition + 1).toString()
        itemData.apply {
            if (course.courseFrom == COURSE_FROM_ACTIVITY_AD) {
                map["gt_adsolt_id"] = course.adData.adsenseId
                map["gt_ad_id"] =  course.adData.adId
                map["gt_adsolt_name"] = course.adData.adName
                map["source"] = course.adData.source
            }
        }
        commitClick("5304530297448448", map)
    }

    /**
     * Only one of the badge and the avatar stays visible, and the title and description are
     * constrained to start after that view. For example, a public-course row hides ivTeacher and
     * anchors both texts to tvOrder.
     */
    private fun applyLayoutByType() {
        val leftImgId = if (hotType == HotConfig.HotPublicCourse) {
            binding.ivTeacher.gone()
            binding.tvOrder.visible()
            binding.tvOrder.id
        } else {
            binding.tvOrder.gone()
            binding.ivTeacher.visible()
            binding.ivTeacher.id
        }
        // The params are assigned back so that the view picks up the changed constraint. Params of
        // any other type are left untouched.
        binding.tvTitle.layoutParams?.let {
            if (it is ConstraintLayout.LayoutParams) {
                it.startToEnd = leftImgId
                binding.tvTitle.layoutParams = it
            }
        }

        binding.tvEnroll.layoutParams?.let {
            if (it is ConstraintLayout.LayoutParams) {
                it.startToEnd = leftImgId
                binding.tvEnroll.layoutParams = it
            }
        }

        binding.tvEnroll.setTextColor(Color.parseColor("#919296"))
    }

    private fun setOrderBackground(position: Int) {
        // For example, position 2 gets order_bg_three_blue, while position 5 or -1 gets
        // defaultOrderBackground back.
        if (position >= 0 && position < orderResList.size) {
            val drawable = ContextCompat.getDrawable(context, orderResList[position])
            binding.tvOrder.background = drawable
        } else {
            binding.tvOrder.background = defaultOrderBackground
        }
    }

    fun bindData(hotConfig: HotConfigItemData, position: Int = 0 ,fromNet : Boolean) {
        itemData = hotConfig
        listPosition = position
        // Ignores clicks that come within 600 ms of the last handled one
        setOnClickListener {
            // Before the first handled click the tag is unset, so 0L is used and the click goes
            // through. If the last handled click was at 10000 ms and a new one comes at 10400, 400
            // is not over 600, so it is ignored. The tag lives on the view, so the interval
            // carries over when bindData replaces the listener.
            if (SystemClock.elapsedRealtime() - (it.getTag(R.id.fastClickKey) ?: 0L) as Long > 600L) {
                onItemClick()
                it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
        binding.tvTitle.text = itemData.title
        binding.tvEnroll.text = itemData.des

        if (hotType == HotConfig.HotPublicCourse) {
            MyLogger.d(
                "SearchHotConfigItemView",
                "bindData: $position title: ${hotConfig.title} isAd ${hotConfig.course.courseFrom == COURSE_FROM_ACTIVITY_AD}"
            )
            trackBindClick(fromNet)
            binding.tvOrder.text = (position + 1).toString()
            setOrderBackground(position)
        } else {
            // The position passed here is zero-based, unlike the one-based list_order used by the
            // course tracking.
            eventSiteSearchHotTeacherItemShow(position, hotConfig.teacherNumber,fromNet)
            // The avatar loads asynchronously. The image is cleared first, and a result is applied
            // only if this row is still bound to the same item.
            binding.ivTeacher.setImageDrawable(null)
            CommonDataUtils.getLoadImageDrawable(context, hotConfig.icon, object : CommonDataUtils.GlideLoadDrawableCallback() {
                override fun getDrawableCallback(drawable: Drawable?) {
                    // The identity check (===) means that a rebind with an equal but different
                    // object still discards the older result.
                    if (itemData === hotConfig) binding.ivTeacher.setImageDrawable(drawable)
                }
            })
        }

        // This runs after the type branch, so it overrides the visibility set in init for either
        // type. A later bind with non-empty data shows the view for this type again.
        if (hotConfig.emptyData) {
            binding.tvOrder.gone()
            binding.ivTeacher.gone()
        } else if (hotType == HotConfig.HotPublicCourse) {
            binding.tvOrder.visible()
        } else {
            binding.ivTeacher.visible()
        }
    }
}
