/*
 * Shows one topic as a flat rounded card with its name, description, read count and moment count,
 * and opens the topic's jump URL when tapped. bind copies the card data into the views and into
 * fields that the click listener and the exposure callback read later, so the statistics they send
 * carry the most recently bound topic. initView attaches an exposure tracker whose callback stores
 * the exposed flag that later clicks report.
 */
package com.valdenix.course.ui.view.bff

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.cardview.widget.CardView

import com.valdenix.course.R
import com.valdenix.course.api.model.HomeModuleInfo
import com.valdenix.course.databinding.ViewTopicTextLayoutBinding
import com.valdenix.course.logic.HomepageViewProxy
import com.valdenix.course.logic.expose.HomePageExposeLogic
import com.valdenix.course.statistic.topicTextClick
import com.valdenix.course.statistic.topicTextShow
import com.valdenix.coursecard.extension.setClickScaleMask
import com.callaria.superclass.router.Router

class TopicTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : CardView(context, attrs), HomepageViewProxy {

    private val binding = ViewTopicTextLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    private var jumpUrl: String = ""
    private var lastTagNumber: String = ""
    private var tagNumber: String = ""
    private var tagName: String = ""
    private var position: Int = 0
    private var exposed = false

    init {
        setCardElevation(0f)
        radius = context.resources.getDimension(R.dimen.gtui_radius_s)

        binding.root.setClickScaleMask()
        // Ignore repeated clicks within 600 ms
        setOnClickListener {
            // The last accepted click time is kept as a view tag, and a missing tag counts as 0,
            // so the first click always passes. For example, a tag of 10000 and a current time of
            // 10500 give 500, which is not above 600, so the tap is dropped.
            if (SystemClock.elapsedRealtime() - ((it.getTag(
                    com.callaria.superclass.ktx.R.id.fastClickKey) ?: 0L) as Long) > 600L) {
                if (tagNumber.isNotBlank()) topicTextClick(tagNumber, tagName, exposed)
                Router.navigation(context, jumpUrl)
                // The time is stored only after an accepted click, so dropped taps do not extend
                // the 600 ms window.
                it.setTag(com.callaria.superclass.ktx.R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }

    override fun bind(moduleInfo: HomeModuleInfo, isAppend: Boolean, hasMore: Boolean) {
        // This also sets position, which the exposure tracker reads through its obtainPosition
        // lambda each time it asks.
        moduleInfo.recommendCardData.cardData.let {
            tagNumber = it.tagNumber
            tagName = it.tagName
            position = moduleInfo.realItemPosition
            binding.tvTopicTitle.text = it.tagName
            binding.tvTopicDes.text = it.description
            binding.tvTopicEye.text = it.tagReadNumber
            binding.tvTopicComment.text = it.tagMomentNumber
            jumpUrl = it.tagJumpUrl
            lastTagNumber = it.tagNumber
        }
    }


    /**
     * 初始化数据
     */
    override fun initView(subjectId: Int, moduleCode: String) {
        HomePageExposeLogic(this, subjectId,
            obtainPosition = { position },
            moduleCode = moduleCode,
            exposeCallback = { isExposed ->
                this.exposed = isExposed
                if (tagNumber.isNotBlank()) topicTextShow(tagNumber, tagName, isExposed)
            }
        )
    }
}
