/*
 * Renders one recommended news card on the home page, with a title and card tag, author, date, a
 * divider and a row of tag chips, and reports clicks and exposures to Tracker under news_id. Click
 * handling is wired once from the constructor. bind() replaces the RecommendNews and
 * HomeModuleInfo fields and rebuilds the chips, and initView(subjectId, moduleCode) registers
 * exposure logic that sets isFirstScreen and then fires SHOW. bind() must come before any tracked
 * event because moduleInfo is lateinit.
 */
package com.valdenix.course.ui.view

import android.content.Context
import android.os.SystemClock
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.cardview.widget.CardView
import com.valdenix.course.R
import com.valdenix.course.api.model.HomeModuleInfo
import com.valdenix.course.databinding.HomepageNewsCardLayoutBinding
import com.valdenix.course.logic.HomepageViewProxy
import com.valdenix.course.logic.expose.HomePageExposeLogic
import com.valdenix.course.statistic.homePageCommonParams
import com.valdenix.coursecard.extension.setClickScaleMask
import com.valdenix.coursedata.api.model.RecommendNews
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.base.extensions.updateMargin
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.gtui.widget.tag.GTUITagType
import com.callaria.superclass.gtui.widget.tag.GTUITagView
import com.callaria.superclass.gtui.widget.tag.addTagToTextView
import com.callaria.superclass.router.Router

/**
 * 为你推荐资讯卡
 */
class HomePageNewsCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : CardView(context, attrs, defStyleAttr), HomepageViewProxy {

    private val binding = HomepageNewsCardLayoutBinding.inflate(LayoutInflater.from(context), this)

    private var recommendNews = RecommendNews()
    private var isFirstScreen = false


    /**
     * This is read by trackEvent and by the exposure position lambda, and either one throws if
     * reached before the first bind().
     */
    private lateinit var moduleInfo: HomeModuleInfo
    init {
        initView()
    }

    enum class EventType{
        CLICK, SHOW;
    }
    private fun trackEvent(eventType: EventType) {
        val (eventName, trackId) = when (eventType) {
            EventType.CLICK -> { // 点击事件
                "为你推荐：资讯卡片点击" to "11656746564937728"
            }
            EventType.SHOW -> {
                "为你推荐：资讯卡片曝光" to "11656748731688960"
            }
            else -> {
                "" to ""
            }
        }
        // list_order is the 0-based realItemPosition plus one, so position 2 is sent as 3.
        Tracker.d(eventName)
            .withMap(homePageCommonParams)
            .withString("news_id", recommendNews.cardId)
            .withInt("list_order", moduleInfo.realItemPosition + 1)
            .withBoolean("is_first_screen", isFirstScreen)
            .track(trackId)
    }

    /**
     * An empty jumpUrl skips navigation only; the click event is still tracked.
     */
    private fun onCardClick() {
        if (recommendNews.jumpUrl.isNotEmpty()) {
            Router.navigation(context, recommendNews.jumpUrl)
        }
        trackEvent(EventType.CLICK)
    }

    private fun initView() {
        cardElevation = 0f
        radius = context.resources.getDimension(R.dimen.gtui_radius_s)

        // 防止快速重复点击：距上次响应超过 600ms 才处理
        binding.root.setOnClickListener { view ->
            val fastClickKey = com.callaria.superclass.ktx.R.id.fastClickKey
            // A missing tag counts as 0, so the first click passes. After that, a tap must come
            // more than 600 ms after the last handled one: with a last click at 5,000 ms, a tap at
            // 5,600 is dropped and one at 5,601 is handled.
            val lastClickTime = (view.getTag(fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                onCardClick()
                // The time is stamped only after a handled click, so ignored taps do not extend
                // the wait.
                view.setTag(fastClickKey, SystemClock.elapsedRealtime())
            }
        }
        binding.root.setClickScaleMask()
    }

    override fun bind(moduleInfo: HomeModuleInfo, isAppend: Boolean, hasMore: Boolean) {
        this.recommendNews = moduleInfo.recommendCardData.cardData.recommendNews
        this.moduleInfo = moduleInfo
        binding.tvNewsTitle.addTagToTextView(recommendNews.title, recommendNews.cardTag, GTUITagType.GradientGray)

        // The divider is reset to visible first because the view can be rebound. It is then hidden
        // when either side is blank after trimming, for example author "  " with timeDesc "3h".
        binding.divider.setVisibility(View.VISIBLE)
        if (recommendNews.author.trim().isEmpty() || recommendNews.timeDesc.trim().isEmpty()) {
            binding.divider.setVisibility(View.GONE)
        }
        binding.tvAuthor.text = recommendNews.author
        binding.tvDate.text = recommendNews.timeDesc

        // 标签
        if (recommendNews.tagList.isNotEmpty()) {
            binding.llTagsContainer.setVisibility(View.VISIBLE)
            // The container is cleared before adding, so chips from an earlier bind are not kept
            // alongside the new ones.
            binding.llTagsContainer.removeAllViews()

            recommendNews.tagList.forEachIndexed { index, title ->
                if (!TextUtils.isEmpty(title)) {
                    val gtuiTagView = GTUITagView(context, null, R.attr.gtui_tag_home_page)
                    gtuiTagView.text = title
                    binding.llTagsContainer.addView(gtuiTagView)
                    // The last index gets no right margin and every other chip gets 8 dp, so the
                    // spacing falls between chips and not after the final one.
                    if (index == recommendNews.tagList.size - 1) {
                        gtuiTagView.updateMargin(right = 0.dp)
                    } else {
                        gtuiTagView.updateMargin(right = 8.dp)
                    }
                }
            }
        } else {
            binding.llTagsContainer.setVisibility(View.GONE)
        }
    }

    /**
     * Each call builds a new HomePageExposeLogic for this view. obtainPosition reads moduleInfo
     * when invoked, so it reflects the latest bind().
     */
    override fun initView(subjectId: Int, moduleCode: String) {
        HomePageExposeLogic(
            this,
            subjectId = subjectId,
            obtainPosition = { moduleInfo.realItemPosition },
            moduleCode = moduleCode,
            exposeCallback = {
                isFirstScreen = it
                trackEvent(EventType.SHOW)
            }
        )
    }

}
