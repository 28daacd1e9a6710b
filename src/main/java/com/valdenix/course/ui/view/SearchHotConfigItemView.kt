/*
 * Renders one row of a search hot list, either a ranked public course with a numbered badge or a
 * teacher with an icon, and reports its show and click events. The constructor's type fixes the
 * row layout once through handleShowType. bindData is called per item to store the data and
 * position, fill the text, log the show event and set the click listener. onItemClick then reads
 * the stored data and position to log the click and open either the course detail page or the
 * item's jump URL. Click and show tracking both send ad fields when the course comes from an
 * activity ad, and a plain item event otherwise.
 */
package com.valdenix.course.ui.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.valdenix.course.api.model.HotConfig
import com.valdenix.course.api.model.HotConfigItemData
import com.valdenix.course.databinding.ViewItemSearchConfigLayoutBinding
import com.valdenix.course.statistic.eventHotPublicItemClick
import com.valdenix.course.statistic.eventHotPublicItemShow
import com.valdenix.course.statistic.eventHotTeacherItemClick
import com.valdenix.course.statistic.eventHotTeacherItemShow
import com.valdenix.course.statistic.hotPublicCourseItemClick
import com.valdenix.course.util.courseCardToDetailPage
import com.valdenix.coursecard.statistics.commitClick
import com.valdenix.coursedata.api.model.COURSE_FROM_ACTIVITY_AD
import com.valdenix.subject.SubjectInterestedManager
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.common.util.CommonDataUtils
import com.callaria.superclass.ktx.R
import com.callaria.superclass.router.Router

class SearchHotConfigItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, val type: HotConfig = HotConfig.HotTeacher
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding = ViewItemSearchConfigLayoutBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Badge backgrounds for ranks, indexed by zero-based position, so only the first five
     * positions get one.
     */
    private val orderResList :Array<Int> by lazy{
        arrayOf(
            com.valdenix.course.R.drawable.order_bg_first,
            com.valdenix.course.R.drawable.order_bg_second,
            com.valdenix.course.R.drawable.order_bg_three,
            com.valdenix.course.R.drawable.order_bg_four,
            com.valdenix.course.R.drawable.order_bg_five
        )
    }
    /**
     * Empty until bindData runs; a click before that works on this default object.
     */
    private var data:HotConfigItemData = HotConfigItemData()
    private var itemPosition = 0
    init {
        setPadding(12.getDp(),10.getDp(),12.getDp(),12.getDp())
        // The layout depends only on type, which is a val, so this runs once here rather than on
        // each bind.
        handleShowType()
    }

    /**
     * Public-course rows log twice, through trackClick and by title, then open the detail page
     * with the course and its source; other rows log the teacher click and route to jumpUrl.
     */
    fun onItemClick(){
        when (type){
            HotConfig.HotPublicCourse->{
                trackClick()
                hotPublicCourseItemClick(data.title)
                courseCardToDetailPage(data.course, data.source, "6079311461115904", context)
            }
            else -> {
                eventHotTeacherItemClick(itemPosition,data.teacherNumber)
                Router.navigation(context,data.jumpUrl)
            }
        }
    }

    /**
     * Builds the page, channel and 1-based order fields. For an ad course it adds the ad slot
     * fields and commits them as a click; otherwise it logs the plain public-item click with the
     * class id. For example, position 2 sends list_order "3".
     */
    private fun trackClick(){
        val extra = mutableMapOf<String, String>()
        extra["page"] = "搜索"
        extra["page_id"] = "6079311461115904"
        extra["channel_id"] = SubjectInterestedManager.getPageCurSubjectId()
        extra["list_order"] = (itemPosition + 1).toString()
        if (data.course.courseFrom == COURSE_FROM_ACTIVITY_AD){
            extra["gt_adsolt_id"] = data.course.adData.adsenseId
            extra["gt_ad_id"] = data.course.adData.adId
            extra["gt_adsolt_name"] = data.course.adData.adName
            extra["source"] = data.course.adData.source
            commitClick("5304526822795264", extra)
        }else{
            eventHotPublicItemClick(itemPosition,data.course.clazzId)
        }

    }

    /**
     * Sends the same fields as trackClick but as the show event, and fromNet is passed on only in
     * the non-ad branch.
     */
    private fun trackShow(fromNet:Boolean){
        val extra = mutableMapOf<String, String>()
        extra["page"] = "搜索"
        extra["page_id"] = "6079311461115904"
        extra["channel_id"] = SubjectInterestedManager.getPageCurSubjectId()
        extra["list_order"] = (itemPosition + 1).toString()
        if (data.course.courseFrom == COURSE_FROM_ACTIVITY_AD){
            extra["gt_adsolt_id"] = data.course.adData.adsenseId
            extra["gt_ad_id"] = data.course.adData.adId
            extra["gt_adsolt_name"] = data.course.adData.adName
            extra["source"] = data.course.adData.source
            commitClick("5304530297448448", extra)
        }else{
            eventHotPublicItemShow(itemPosition,data.course.clazzId,fromNet)
        }
    }

    /**
     * viewId is the visible indicator: tvOrder for public courses and ivTeacher otherwise. Title
     * and enroll text are chained to its end, so they sit beside whichever indicator is shown, and
     * the enroll color also follows the type.
     */
    private fun handleShowType(){
        var viewId = 0
        val colorStr :String
        when (type){
            HotConfig.HotPublicCourse->{
                binding.ivTeacher.gone()
                binding.tvOrder.visible()
                viewId = binding.tvOrder.id
                colorStr = "#414455"

            }else ->{
                binding.tvOrder.gone()
                binding.ivTeacher.visible()
                viewId = binding.ivTeacher.id
                colorStr = "#8B8FA1"
            }
        }
        // The cast is guarded, so a params object of another kind leaves the constraint unchanged.
        // Assigning the params back is what makes the changed constraint take effect.
        if (binding.tvTitle.layoutParams is ConstraintLayout.LayoutParams) {
            val currentLayoutParams = binding.tvTitle.layoutParams as ConstraintLayout.LayoutParams
            currentLayoutParams.startToEnd = viewId
            binding.tvTitle.layoutParams = currentLayoutParams
        }
        if (binding.tvEnroll.layoutParams is ConstraintLayout.LayoutParams) {
            val currentLayoutParams = binding.tvEnroll.layoutParams as ConstraintLayout.LayoutParams
            currentLayoutParams.startToEnd = viewId
            binding.tvEnroll.layoutParams = currentLayoutParams
        }
        binding.tvEnroll.setTextColor(Color.parseColor(colorStr))

    }

    private fun setOrderBackground(position :Int){
        // Positions outside the five drawables return early and keep the badge's current
        // background.
        if (position < 0 || position >= orderResList.size)return
        val drawable: Drawable? = ContextCompat.getDrawable(context, orderResList[position])
        binding.tvOrder.background = drawable
    }

    /**
     * Must run for every item shown, since it stores the data and position that onItemClick and
     * the tracking read later, and it logs a show event on each call.
     */
    fun bindData(hotConfig: HotConfigItemData,position: Int = 0,fromNet:Boolean){
        data = hotConfig
        itemPosition = position

        // Ignore clicks within 600 ms of the last handled one
        setOnClickListener {
            // A missing tag reads as 0L. The timestamp is stored after onItemClick returns, so the
            // window counts from the end of the handled click. If a click is handled at 10000 ms,
            // one at 10500 gives 500 and is dropped, and one at 10601 passes.
            if (SystemClock.elapsedRealtime() - ((it.getTag(R.id.fastClickKey) ?: 0L) as Long) > 600) {
                onItemClick()
                it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }

        }
        binding.tvTitle.text = hotConfig.title
        binding.tvEnroll.text = hotConfig.des
        when (type){
            HotConfig.HotPublicCourse->{
                MyLogger.d("SearchHotConfigItemView","bindData: $position title: ${hotConfig.title} isAd ${hotConfig.course.courseFrom == COURSE_FROM_ACTIVITY_AD}")
                trackShow(fromNet)
                // The badge text is 1-based, so position 0 shows "1".
                binding.tvOrder.text = (position + 1).toString()
                setOrderBackground(position)

            }else ->{
            eventHotTeacherItemShow(position,hotConfig.teacherNumber,fromNet)
                // The teacher icon is set only when a drawable arrives; a null result leaves the
                // image it had before.
                CommonDataUtils.getLoadImageDrawable(context,hotConfig.icon,object :CommonDataUtils.GlideLoadDrawableCallback(){
                    override fun getDrawableCallback(drawable: Drawable?) {
                        drawable?.let {
                            binding.ivTeacher.setImageDrawable(it)
                        }
                    }
                })
            }
        }
        // This runs after the type branch, so it overrides the indicator visibility set in
        // handleShowType. A later normal item shows the indicator for this type again.
        if (hotConfig.emptyData){
            binding.tvOrder.gone()
            binding.ivTeacher.gone()
        } else if (type == HotConfig.HotPublicCourse) {
            binding.tvOrder.visible()
        } else {
            binding.ivTeacher.visible()
        }

    }
}
