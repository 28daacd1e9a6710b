/*
 * Shows one matched course as a card: the JSON in the module's moduleData is parsed into a
 * CourseDetailModel, which fills the cover, tagged title, price or free-signup label, an optional
 * Markdown summary, a three-column comment grid and an optional footer tip. The host calls bind,
 * which hands off to bindData. bindData stores the module and model so that onAttachedToWindow can
 * report a show event. A tap on the course area or on any comment goes through navigateToDetail,
 * which reports a click before it opens the detail screen. Any exception during binding hides the
 * card and clears the stored state.
 */
package com.valdenix.course.aisearch.card

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.valdenix.course.aisearch.MarkwonGetter
import com.valdenix.course.aisearch.adapter.StudentCommentAdapter
import com.valdenix.course.aisearch.api.model.AISearchModuleInfo
import com.valdenix.course.aisearch.api.model.CourseDetailModel
import com.valdenix.course.aisearch.logic.AISearchPageCardProxy
import com.valdenix.course.aisearch.statistic.eventAISearchCardClick
import com.valdenix.course.aisearch.statistic.eventAISearchCardShow
import com.valdenix.course.aisearch.utils.JumpToDetailManagerForAISearch
import com.valdenix.course.databinding.CardAiSearchCourseDetailLayoutBinding
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.gtui.widget.tag.GTUITagType
import com.callaria.superclass.gtui.widget.tag.addTagToTextView
import com.callaria.superclass.ktx.R
import com.callaria.superclass.network.rx.impl.GsonFactory
import com.callaria.superclass.ui.render.ImageLoader
import com.callaria.superclass.ui.textspan.GridSpacingItemDecoration

/**
 * description : 命中课程卡片
 */
class CourseDetailCard @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr), AISearchPageCardProxy {

    /**
     * This property initializer runs before the init block below, so the binding exists when
     * setupCommentList uses it.
     */
    val binding: CardAiSearchCourseDetailLayoutBinding = CardAiSearchCourseDetailLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Both fields stay null until a bind succeeds, and onAttachedToWindow reads them.
     */
    private var currentModel: CourseDetailModel? = null
    private var currentModuleInfo: AISearchModuleInfo? = null

    /**
     * The grid is set up once here and not on every bind, because repeated addItemDecoration calls
     * would stack the spacing.
     */
    init {
        setupCommentList()
    }

    /**
     * The position is ignored; the card depends only on the module data.
     */
    override fun bind(moduleInfo: AISearchModuleInfo, pos: Int) {
        bindData(moduleInfo)
    }

    /**
     * This runs on every attach, so a card that is detached and reattached reports another show
     * event, and one that was never bound reports nothing.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        currentModuleInfo?.run {
            eventAISearchCardShow(cardType, ishistorical, currentModel?.clazzId)
        }
    }

    private fun bindData(moduleInfo: AISearchModuleInfo) {
        try {
            // A reused card may have been hidden by an earlier failed bind, so it is made visible
            // again first.
            binding.root.visible()
            val gson = GsonFactory.getGson()
            val courseDetailModel: CourseDetailModel = gson.fromJson(moduleInfo.moduleData, CourseDetailModel::class.java)
            // Set only after fromJson returns. A failure clears them, so a hidden card sends no
            // show event.
            currentModuleInfo = moduleInfo
            currentModel = courseDetailModel
            ImageLoader.getInstance().display(
                context, courseDetailModel.coverUrl,
                binding.cover, com.valdenix.course.R.drawable.ai_search_course_default_cover,
            )

            binding.title.addTagToTextView(courseDetailModel.title, courseDetailModel.courseTag, tagType = GTUITagType.GradientYellow)

            // A price of zero or less shows only the subscribe title as a signup label; any
            // positive price shows the price row.
            if (courseDetailModel.priceFen <= 0) { // 免费
                binding.freeRegistration.visible()
                binding.priceContainer.gone()
                binding.freeRegistration.text = courseDetailModel.subscribeTitle
            } else {
                binding.freeRegistration.gone()
                binding.priceContainer.visible()
                // Hundredths are turned into a two-decimal string, for example 1990 → 19.9 →
                // "19.90".
                binding.price.text = "%.2f".format((courseDetailModel.priceFen.toFloat() / 100.0))
                binding.registrationNow.text = courseDetailModel.subscribeTitle
            }
            // The summary is rendered as Markdown, and its divider is hidden along with it when
            // the summary is empty.
            if (courseDetailModel.aiSummarize.isNotEmpty()) {
                binding.lineOne.visible()
                binding.courseDesc.visible()
                MarkwonGetter.getMarkwonInstance(context).setMarkdown(binding.courseDesc, courseDetailModel.aiSummarize)
            } else {
                binding.lineOne.gone()
                binding.courseDesc.gone()
            }
            if (courseDetailModel.commentList.isNotEmpty()) {
                binding.rvComment.visible()
                binding.lineTwo.visible()
                binding.tvCommentTitle.visible()
                binding.tvCommentTitle.fakeBold(1000)
                // A new adapter is built on each bind, and tapping a comment opens the same detail
                // screen as tapping the card body.
                binding.rvComment.adapter = StudentCommentAdapter(context, courseDetailModel.commentList) {
                    navigateToDetail(moduleInfo, courseDetailModel)
                }.also { adapter ->
                    adapter.notifyDataSetChanged()
                }
            } else {
                binding.rvComment.gone()
                binding.lineTwo.gone()
                binding.tvCommentTitle.gone()
            }
            // The listener is replaced on each bind, so it always captures the latest module and
            // model.
            binding.courseInfo.setOnClickListener(object : OnClickListener {
                override fun onClick(v: View) {
                    // The last accepted click time lives in the view's tag; before the first click
                    // the tag is missing, so 0L lets that click through.
                    val lastClickTime = (v.getTag(R.id.fastClickKey) ?: 0L) as Long
                    val nowTime = SystemClock.elapsedRealtime()
                    // Taps within 600 ms of the last accepted one are dropped: if one is accepted
                    // at 10000, a tap at 10400 is ignored and a tap at 10700 goes through.
                    if (nowTime - lastClickTime > 600L) {
                        navigateToDetail(moduleInfo, courseDetailModel)
                        v.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                    }
                }
            })
            // Blank text counts as absent here, so a tip made only of whitespace stays hidden.
            if (moduleInfo.endText.isNotBlank()) {
                binding.aiGenerateTip.visible()
                binding.aiGenerateTip.text = moduleInfo.endText
            } else {
                binding.aiGenerateTip.gone()
            }
        } catch (ex: Exception) {
            // The catch covers every step above, not just parsing, and any failure leaves the card
            // hidden.
            Tracker.d("命中了课程详情卡片，但是返回的数据不是json字符串，解析失败,questionId:${moduleInfo.questionId}").track()
            binding.root.gone()
            currentModuleInfo = null
            currentModel = null
            ex.printStackTrace()
        }
    }

    /**
     * Reports the click event first, then opens the course detail with fixed extra arguments.
     */
    fun navigateToDetail(moduleInfo: AISearchModuleInfo, data: CourseDetailModel) {
        eventAISearchCardClick(moduleInfo.cardType, moduleInfo.ishistorical, clazzNumber = data.clazzId)
        JumpToDetailManagerForAISearch.jumpToDetail(
            binding.root.context, data.clazzId, data.courseType,
            "tj234786237214387200z", "5311152778602496", 4,
        )
    }

    private fun setupCommentList() {
        binding.rvComment.run {
            // Three columns match the span count of 3 given to the 8dp spacing decoration.
            layoutManager = GridLayoutManager(context, 3)
            addItemDecoration(GridSpacingItemDecoration(3, 8.dp, 8.dp))
        }
    }
}
