/*
 * Fills one page of the featured-circles grid. submitList replaces the data, and
 * onCreateViewHolder inflates 68 dp rows. bind fills the name, subtitle, icon and a rounded
 * background colour. It also attaches exposure tracking through HomePageExposeLogic and a
 * debounced click handler that tracks the click and opens jumpUrl. subjectId, position,
 * trackerParams and pageIdx are read from the adapter while binding or when an event fires, so
 * callers set them before submitting data. Both trackers report a running ordinal across pages,
 * computed from pageIdx, columns and the in-page position on the basis of three rows per page.
 */
package com.valdenix.course.ui.adapter.circle

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.SystemClock
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.cmstemplate.ui.view.realexam.isTableDevices
import com.valdenix.cmstemplate.util.openWebOrScheme
import com.valdenix.course.api.model.CircleInfo
import com.valdenix.course.databinding.ViewCircleListSectionCircleItemBinding
import com.valdenix.course.logic.expose.HomePageExposeLogic
import com.valdenix.course.statistic.CircleTrackerCommonParams
import com.valdenix.course.statistic.trackFeatureCirclesItemClick
import com.valdenix.course.statistic.trackFeatureCirclesItemExposure
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.ktx.R
import com.callaria.superclass.ui.utils.ImageRender

/**
 * 推荐圈子列表一页
 *
 */
class FeaturedCirclesPageRvAdapter : RecyclerView.Adapter<FeaturedCirclesPageRvAdapter.ViewHolder>() {

    inner class ViewHolder(private val context: Context, private val binding: ViewCircleListSectionCircleItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(circleInfo: CircleInfo, position: Int, pageIdx: Int) {
            // A new exposure helper is built on every bind; the home-page position goes in as a
            // lambda, so its current value is read when exposure is reported.
            HomePageExposeLogic(
                binding.root,
                subjectId,
                { this@FeaturedCirclesPageRvAdapter.position },
                "",
            ) {
                // The ordinal is pageIdx × columns × 3 + position + 1; on a tablet (3 columns),
                // page 1, position 4 gives 9 + 4 + 1 = 14, and on a phone page 1, position 0 gives
                // 7.
                trackFeatureCirclesItemExposure(
                    trackerParams.pageId,
                    trackerParams.page,
                    circleInfo.circleName,
                    circleInfo.circleNumber.toString(),
                    (pageIdx * columns * 3 + position + 1).toString()
                )
            }
            binding.tvCircleName.text = circleInfo.circleName
            binding.tvSubtitle.text = circleInfo.title
            ImageRender.getInstance().setImage(binding.ivIcon, circleInfo.icon, 0)
            // Color.parseColor throws IllegalArgumentException for a bgColor string it cannot
            // read; such a string falls back to a transparent background.
            val bgColor = try {
                Color.parseColor(circleInfo.bgColor)
            } catch (e: IllegalArgumentException) {
                Color.TRANSPARENT
            } catch (e: IndexOutOfBoundsException) {
                Color.TRANSPARENT
            }
            binding.ivBg.setImageDrawable(createRoundDrawable(bgColor, context))
            binding.root.setOnClickListener { view ->
                val lastClickTime = view.getTag(R.id.fastClickKey) as Long? ?: 0L
                if (SystemClock.elapsedRealtime() - lastClickTime > 600) {
                    trackFeatureCirclesItemClick(
                        trackerParams.pageId,
                        trackerParams.page,
                        circleInfo.circleName,
                        circleInfo.circleNumber.toString(),
                        (pageIdx * columns * 3 + position + 1).toString()
                    )
                    openWebOrScheme(context, circleInfo.jumpUrl, true)
                    // The tag is updated only after an accepted click, so ignored taps do not
                    // extend the 600 ms window.
                    view.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
        }

        private fun createRoundDrawable(@ColorInt color: Int, context: Context): Drawable {
            // The 12 dp corner radius is converted to pixels with the screen density before it is
            // applied to the drawable.
            val corner = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, context.resources.displayMetrics)
            val drawable = GradientDrawable()
            drawable.shape = GradientDrawable.RECTANGLE
            drawable.cornerRadius = corner
            drawable.setColor(color)
            return drawable
        }
    }

    private val circles = mutableListOf<CircleInfo>()

    var subjectId = -1

    // 插入在首页中的位置
    var position = -1

    // 圈子模块统一埋点参数
    var trackerParams = CircleTrackerCommonParams("", "")

    // 此分页idx
    var pageIdx = -1

    // 一行展示圈子的个数
    private var columns = if (isTableDevices()) 3 else 2

    override fun getItemCount(): Int {
        return circles.size
    }


    fun submitList(newList: List<CircleInfo>) {
        circles.clear()
        circles.addAll(newList)
        // notifyDataSetChanged rebinds every row, so each row gets a new exposure helper and a new
        // click listener.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // pageIdx is passed from the adapter field at bind time, so a change to it affects only
        // rows bound afterwards.
        holder.bind(circles[position], position, pageIdx)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            ViewCircleListSectionCircleItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Rows fill the parent's width and stay 68 dp high whatever their content.
        binding.root.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 68.getDp())
        return ViewHolder(parent.context, binding)
    }
}
