/*
 * A RecyclerView adapter that renders a fixed list of CourseMode items as course cards. Each card
 * shows a level number, cover, title, joined subtitle, up to three tags and a price, and the
 * recommended course gets a visible marker with an SVGA animation. Binding reports an exposure,
 * and clicks on the card or buy button go to onJumpCourseDetailListener and fire reports. The ad
 * data from setInEndLiveAdData is attached to the exposure and card-click reports, so it should be
 * set before items bind.
 */
package com.zenberix.live_sale.course

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.callaria.superclass.ad.api.model.InEndLiveAdData
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.common.logic.shoppingCartItemCardClick
import com.callaria.superclass.common.logic.shoppingCartItemCardExposure
import com.callaria.superclass.gtui.widget.tag.GTUITagView
import com.opensource.svgaplayer.SVGAImageView
import com.zenberix.live_lesson_sale.R
import com.zenberix.live_sale.model.CourseMode
import com.zenberix.live_sale.util.HubbleManager
import com.zenberix.live_sale.util.ImageUtil

class CourseListAdapter(context: Context, private val courseList: List<CourseMode>) :
    RecyclerView.Adapter<CourseListAdapter.MyViewHolder>() {
    /**
     * Used for image loading, SVGA loading, string and color lookups and the buy-click report.
     */
    private var mContext: Context = context
    /**
     * Receives the course url with type 1 for a card click and 2 for a buy-button click.
     */
    var onJumpCourseDetailListener: ((url: String?, type: Int) -> Unit)? = null

    // After layout, fills the tag row with at most three tags while enough width remains
    private fun bindCourseTags(holder: MyViewHolder, tagList: List<String>?) {
        var remainingContainerWidth = 0
        val tagMargin = getDp(32)
        var maxTagCnt = 3
        // Posting defers the work until the container has been laid out, so measuredWidth is real.
        // Clearing first drops tags left by an earlier bind of a recycled holder.
        holder.tagContainer.post {
            holder.tagContainer.removeAllViews()
            remainingContainerWidth = holder.tagContainer.measuredWidth
            tagList?.forEach { text ->
                if (maxTagCnt <= 0) {
                    return@post
                }
                if (text.isNullOrEmpty()) {
                    return@forEach
                }
                // Stops once less than 32dp of width is left, even if the three-tag limit is not
                // reached.
                if (remainingContainerWidth < tagMargin) {
                    return@post
                }
                val gtuiTagLineGList = GTUITagView(
                    holder.tagContainer.context,
                    null,
                    R.attr.gtui_tag_line_gray
                )
                val layoutParams = LinearLayoutCompat.LayoutParams(
                    LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
                    LinearLayoutCompat.LayoutParams.WRAP_CONTENT
                )
                gtuiTagLineGList.text = text
                // A freshly created tag has not been laid out, so width is 0 here. The 4dp right
                // margin is therefore added whenever at least 4dp remains.
                if (remainingContainerWidth >= gtuiTagLineGList.width + getDp(4)) {
                    layoutParams.rightMargin = getDp(4)
                    remainingContainerWidth -= getDp(4)
                }
                holder.tagContainer.addView(gtuiTagLineGList, layoutParams)
                // Measuring with 0 (UNSPECIFIED) gives the tag's natural width. For example, a
                // 300dp row with 100dp tags goes 300, then 196, then 92, then -12, and the count
                // then stops the loop.
                gtuiTagLineGList.measure(0, 0)
                remainingContainerWidth -= gtuiTagLineGList.measuredWidth
                maxTagCnt--
            }
        }
    }
    /**
     * May be null; it is passed as is to the exposure and click reports.
     */
    private var inEndLiveAdData: InEndLiveAdData? = null

    fun setInEndLiveAdData(inEndLiveAdData: InEndLiveAdData?) {
        this.inEndLiveAdData = inEndLiveAdData
    }

    override fun getItemCount(): Int {
        return courseList.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // Ignores any position outside 0 to size-1.
        if (position < 0 || position > courseList.size - 1) {
            return
        }
        val course = courseList[position]
        // Runs on every bind, so a card scrolled back into view is reported again.
        shoppingCartItemCardExposure(course.title, course.url, position, inEndLiveAdData)
        holder.tvId.text = courseList[position].level.toString()
        ImageUtil.loadImage(mContext, courseList[position].img, holder.ivCover, getDp(8))
        holder.tvTitle.text = courseList[position].title
        // With an empty left part only the right part is shown; otherwise they are joined by one
        // space, so "Math" and "Grade 3" give "Math Grade 3".
        val subTitle =
            if (courseList[position].subTitleLeft.isEmpty()) courseList[position].subTitleRight else "${courseList[position].subTitleLeft} ${courseList[position].subTitleRight}"
        holder.tvSubtitleLeft.text = subTitle
        bindCourseTags(holder, course.tagList)
        // The price icon is shown only when priceType is 0.
        holder.tvPriceIcon.visibility = if (courseList[position].priceType == 0) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // A price that parses as a float, such as "99.9", goes to tvPrice. Anything else, such as
        // a word, makes toFloat throw, and the raw text is shown in tvPriceText instead.
        try {
            courseList[position].price.toFloat()
            holder.tvPrice.text = courseList[position].price
            holder.tvPrice.visible()
            holder.tvPriceText.gone()
        } catch (exception: Exception) {
            holder.tvPriceText.text = courseList[position].price
            holder.tvPriceText.visible()
            holder.tvPrice.gone()
        }
        // The listeners are replaced on every bind and use the position captured at that bind.
        holder.ivBuy.setOnClickListener {
            onJumpCourseDetailListener?.invoke(courseList[position].url, 2)
            HubbleManager.clickToBuyCourseReport(mContext, 1, courseList[position].url)
        }
        holder.clContainer.setOnClickListener {
            onJumpCourseDetailListener?.invoke(courseList[position].url, 1)
            shoppingCartItemCardClick(course.title, course.url, position, inEndLiveAdData)
        }
        // Only the recommended course shows the marker, plays the animation and shows the live
        // background. Other cards stop a running animation, since a recycled holder may still be
        // playing one, and INVISIBLE keeps the background's space.
        if (courseList[position].recommend) {
            holder.rlCurrent.visibility = View.VISIBLE
            ImageUtil.loadSVGA(mContext, mContext.resources.getString(R.string.live_lesson_course_current_iv), holder.ivCurrent)
            holder.ivLiveBg.visibility = View.VISIBLE
        } else {
            holder.rlCurrent.visibility = View.GONE
            if (holder.ivCurrent.isAnimating) {
                holder.ivCurrent.stopAnimation()
            }
            holder.ivLiveBg.visibility = View.INVISIBLE
        }
        // Resets the card background to white on every bind.
        holder.clContainer.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.item_course_list, parent, false)
        return MyViewHolder(view)
    }


    /**
     * Looks up each child view once per holder so binding does not search the tree again.
     */
    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ivLiveBg: ImageView = itemView.findViewById(R.id.item_course_live_bg_iv)
        var clContainer: ConstraintLayout = itemView.findViewById(R.id.item_course_list_container)
        var tvId: TextView = itemView.findViewById(R.id.item_course_list_id_tv)
        var ivCover: ImageView = itemView.findViewById(R.id.item_course_list_cover_iv)
        var rlCurrent: RelativeLayout = itemView.findViewById(R.id.item_course_list_cur_rl)
        var ivCurrent: SVGAImageView = itemView.findViewById(R.id.item_course_list_cur_iv)
        var tvTitle: TextView = itemView.findViewById(R.id.item_course_list_title_tv)
        var tvSubtitleLeft: TextView =
            itemView.findViewById(R.id.item_course_list_subtitle_left_tv)
        var tvPriceIcon: TextView = itemView.findViewById(R.id.item_course_list_price_icon)
        var tvPrice: TextView = itemView.findViewById(R.id.item_course_list_price_tv)
        var tvPriceText: TextView = itemView.findViewById(R.id.item_course_list_price_tv_text)
        var ivBuy: TextView = itemView.findViewById(R.id.item_course_list_buy_iv)
        var tagContainer: LinearLayoutCompat = itemView.findViewById(R.id.course_tag_ll)
    }
}
