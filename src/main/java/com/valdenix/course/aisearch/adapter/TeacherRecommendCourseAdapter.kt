/*
 * Shows a teacher's recommended courses as cards with cover, tagged title, enrollment, price, date
 * and lecture text, and opens a course's detail page on click. The adapter hands its ishistorical
 * value to each holder, which sends it with the card-click event. Clicks are throttled per row
 * view through a timestamp kept in the view's tags.
 */
package com.valdenix.course.aisearch.adapter

import android.content.Context
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.course.R
import com.valdenix.course.aisearch.api.AISearchModuleCodeEnum
import com.valdenix.course.aisearch.api.model.TeacherCourseItemModel
import com.valdenix.course.aisearch.statistic.eventAISearchCardClick
import com.valdenix.course.aisearch.utils.JumpToDetailManagerForAISearch
import com.valdenix.course.databinding.TeacherRecommendCourseAdapterLayoutBinding
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.gtui.widget.tag.GTUITagType
import com.callaria.superclass.gtui.widget.tag.addTagToTextView
import com.callaria.superclass.ui.render.ImageLoader

class TeacherRecommendCourseAdapter(
    private val context: Context,
    private val data: List<TeacherCourseItemModel>,
    private val ishistorical: Int
) : RecyclerView.Adapter<TeacherRecommendCourseAdapter.TeacherRecommendCourseViewHolder>() {
    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: TeacherRecommendCourseViewHolder, position: Int) {
        holder.bind(data[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): TeacherRecommendCourseViewHolder {
        val binding =
            TeacherRecommendCourseAdapterLayoutBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        return TeacherRecommendCourseViewHolder(binding, ishistorical)
    }

    class TeacherRecommendCourseViewHolder(
        private val binding: TeacherRecommendCourseAdapterLayoutBinding,
        private val ishistorical: Int
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(hotCourseItemModel: TeacherCourseItemModel) {
            ImageLoader.getInstance()
                .display(
                    binding.root.context,
                    hotCourseItemModel.coverUrl,
                    binding.cover,
                    R.drawable.ai_search_course_default_cover
                )

            // Sets the title with the course tag attached, styled as a gradient-yellow tag.
            binding.title.addTagToTextView(
                hotCourseItemModel.title,
                hotCourseItemModel.courseTag,
                tagType = GTUITagType.GradientYellow
            )
            binding.careCounts.text = hotCourseItemModel.enrollInfoDisplay
            binding.price.text = hotCourseItemModel.priceDisplay
            binding.courseDate.text = hotCourseItemModel.courseDateDisplay
            binding.lectureDesc.text = hotCourseItemModel.lectureDesc
            // The divider shows only when both the date and the lecture text are present; a course
            // with a date but an empty lecture description hides it, and so does one with neither.
            if (hotCourseItemModel.courseDateDisplay.isNotEmpty() && hotCourseItemModel.lectureDesc.isNotEmpty()) {
                binding.line.visible()
            } else {
                binding.line.gone()
            }
            binding.root.setOnClickListener { view ->
                val lastClickTime = (view.getTag(com.callaria.superclass.ktx.R.id.fastClickKey) ?: 0L) as Long
                // ignore clicks that follow the previous one within 600 ms
                if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                    // Logged before the jump, with the teacher-detail card code, this adapter's
                    // ishistorical and the course's clazzId.
                    eventAISearchCardClick(
                        cardType = AISearchModuleCodeEnum.CARD_CODE_TEACHER_DETAIL.moduleCode,
                        ishistorical = ishistorical,
                        clazzNumber = hotCourseItemModel.clazzId
                    )
                    // Uses the row view's context rather than the adapter's, and passes fixed
                    // source, page source and video page type values along with the course id and
                    // type.
                    JumpToDetailManagerForAISearch.jumpToDetail(
                        context = binding.root.context,
                        clazzId = hotCourseItemModel.clazzId,
                        courseType = hotCourseItemModel.courseType,
                        source = "tj234786237329721344z",
                        pageSource = "5311152778602496",
                        videoPageType = 4
                    )
                    // Stamped only after an accepted click, so repeated taps within the window do
                    // not push it further back.
                    view.setTag(com.callaria.superclass.ktx.R.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
        }
    }
}
