/*
 * Renders a home-page card listing recommended news items inside a flat, rounded CardView, and
 * reports clicks and exposure. The constructor styles the card and wires the "more" link once.
 * bind then stores the module data in fields and rebuilds one row per news item, each with its own
 * debounced click handler. The initView(subjectId, moduleCode) override attaches exposure logic
 * whose callback records the first-screen flag, which exposure and later click reports both read
 * from the shared field.
 */
package com.valdenix.course.ui.view.bff

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.cardview.widget.CardView
import com.valdenix.course.R
import com.valdenix.course.api.model.HomeModuleInfo
import com.valdenix.course.databinding.ViewHomeNewsLayoutBinding
import com.valdenix.course.databinding.ViewHomepageNewsItemLayoutBinding
import com.valdenix.course.logic.HomepageViewProxy
import com.valdenix.course.logic.expose.HomePageExposeLogic
import com.valdenix.course.statistic.homeListCardMoreClick
import com.valdenix.course.statistic.homePageCommonParams
import com.valdenix.coursecard.extension.setClickScaleMask
import com.valdenix.coursedata.api.model.NewsCardGroupVO
import com.valdenix.coursedata.api.model.RecommendNews
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.updateMargin
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.ktx.R as KtxR
import com.callaria.superclass.router.Router

class HomePageNewsViewV2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr), HomepageViewProxy {

    /**
     * Inflated with attachToParent true, so the layout's views become children of this card at
     * once.
     */
    private val binding: ViewHomeNewsLayoutBinding =
        ViewHomeNewsLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Starts as an empty group and is replaced on every bind.
     */
    private var newsCardGroup = NewsCardGroupVO()
    private lateinit var moduleInfo: HomeModuleInfo
    /**
     * Set only by the exposure callback, so it stays false until exposure fires.
     */
    private var isFirstScreen = false

    init {
        initView()
    }

    /**
     * 防止快速重复点击：距上次点击超过 interval 毫秒才响应
     */
    private inline fun View.setSafeClickListener(interval: Long = 600L, crossinline action: (View) -> Unit) {
        setOnClickListener { view ->
            val lastClickTime = (view.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
            // The time is stored after action runs. Example: after a click accepted at 10,000 ms,
            // a tap at 10,500 ms gives 500, which is not above 600, so it is dropped.
            if (SystemClock.elapsedRealtime() - lastClickTime > interval) {
                action(view)
                view.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }

    /**
     * 调整标签中间分隔符的外边距
     * @param childView 子视图绑定对象
     */
    private fun adjustTagMidMargin(childView: ViewHomepageNewsItemLayoutBinding) {
        val tagLeft = childView.tagLeft
        // 只有在布局已经完成的情况下才能获取准确的行数信息
        tagLeft.layout?.let { layout ->
            val visibleLineCount = tagLeft.lineCount
            // Only the last visible line is checked; a count above zero means the author text was
            // cut, and tagMid then gets 1dp through updateMargin.
            val ellipsisCount = layout.getEllipsisCount(visibleLineCount - 1)
            if (ellipsisCount > 0) {
                childView.tagMid.updateMargin(getDp(1))
            }
        }
    }

    private fun initView() {
        // 通过代码将elevation设置为0
        this.cardElevation = 0f
        // 设置圆角半径
        this.radius = context.resources.getDimension(R.dimen.gtui_radius_s)
        // newsCardGroup and moduleInfo are read when the click happens, so this handler, set once,
        // follows each later bind.
        binding.tvMore.setSafeClickListener {
            Router.navigation(context, newsCardGroup.moreJumpUrl)
            homeListCardMoreClick(newsCardGroup.moreJumpTitle, moduleInfo.realItemPosition, isFirstScreen)
        }

        binding.root.setClickScaleMask()
    }

    override fun bind(moduleInfo: HomeModuleInfo, isAppend: Boolean, hasMore: Boolean) {
        newsCardGroup = moduleInfo.recommendCardData.cardData.newsCardGroupVO
        this.moduleInfo = moduleInfo
        binding.apply {
            tvTitle.text = newsCardGroup.newsCardGroupTitle
            tvMore.text = newsCardGroup.moreJumpTitle
            // Old rows are removed first so that repeated binds do not stack items.
            llContainer.removeAllViews()
            newsCardGroup.newsCardVOList.forEachIndexed { index, news ->
                val childView = ViewHomepageNewsItemLayoutBinding.inflate(LayoutInflater.from(context), llContainer, false)
                childView.ivPosition.setImageResource(
                    when (index) {
                        0 -> R.drawable.home_news_1
                        1 -> R.drawable.home_news_2
                        2 -> R.drawable.home_news_3
                        else -> R.drawable.home_news_1
                    }
                )
                childView.tvChildTitle.text = news.title
                // The handler captures this row's news item and the bind's moduleInfo; list_order
                // is one-based, so position 0 is sent as 1.
                childView.root.setSafeClickListener {
                    Router.navigation(context, news.jumpUrl)
                    Tracker.d("为你推荐：资讯卡片点击")
                        .withMap(homePageCommonParams)
                        .withString("news_id", news.cardId)
                        .withInt("list_order", moduleInfo.realItemPosition + 1)
                        .withBoolean("is_first_screen", isFirstScreen)
                        .track("11656746564937728")
                }

                // A blank author hides the author container and the placeholder together.
                childView.llContainer.visible(news.author.isNotBlank())
                childView.viewPlaceholder.visible(news.author.isNotBlank())

                childView.tagLeft.text = news.author

                if (news.tagList.isNotEmpty()) {
                    // Without an author the right tag sits at margin 0; otherwise it gets 3dp.
                    // Only the first tag in the list is shown.
                    if (news.author.isBlank()) {
                        childView.tagRight.updateMargin(0)
                    } else {
                        childView.tagRight.updateMargin(getDp(3))
                    }
                    childView.tagRight.text = news.tagList.first()
                    childView.tagRight.visible()
                    // Deferred with post because the text layout, and with it the ellipsis count,
                    // exists only after a layout pass.
                    childView.tagLeft.post {
                        adjustTagMidMargin(childView)
                    }
                } else {
                    childView.tagRight.gone()
                    childView.tagMid.gone()
                }
                binding.llContainer.addView(childView.root)
            }
        }
    }

    override fun initView(subjectId: Int, moduleCode: String) {
        // The position is passed as a lambda, so the exposure logic reads the value from the
        // latest bind each time.
        HomePageExposeLogic(this, subjectId, {
            moduleInfo.realItemPosition
        }, moduleCode,
            exposeCallback = { firstScreen ->
                this@HomePageNewsViewV2.isFirstScreen = firstScreen
                // 逐条上报资讯卡片曝光
                newsCardGroup.newsCardVOList.forEach {
                    // Sends one event per item in the current group, and every event carries the
                    // card's list position and first-screen flag.
                    Tracker.d("为你推荐：资讯卡片曝光")
                        .withMap(homePageCommonParams)
                        .withString("news_id", it.cardId)
                        .withInt("list_order", moduleInfo.realItemPosition + 1)
                        .withBoolean("is_first_screen", isFirstScreen)
                        .track("11656748731688960")
                }
            }
        )
    }
}
