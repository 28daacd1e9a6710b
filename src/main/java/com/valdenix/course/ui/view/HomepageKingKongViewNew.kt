/*
 * Shows a home-page module as a horizontally paged strip of either ad items or card items. The
 * first page holds the first five entries in one row, and an optional second page holds the rest.
 * bind picks the list by kingKongType, skips work when an equal module is passed again, and hands
 * the page views to an AutoHeightPagerAdapter on the binding's ViewPager. A page-change listener,
 * registered at construction, slides an indicator bar across its container as the pager scrolls.
 * initView should run before bind so the subject id reaches the page items.
 */
package com.valdenix.course.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.viewpager.widget.ViewPager
import com.valdenix.course.api.model.HomeAdInfo
import com.valdenix.course.api.model.HomeKingKongCardData
import com.valdenix.course.api.model.HomeModuleInfo
import com.valdenix.course.databinding.HomePageCardKingKongViewCopyBinding
import com.valdenix.course.logic.HomepageViewProxy
import com.valdenix.course.ui.view.viewpager.AutoHeightPagerAdapter
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import kotlin.jvm.JvmOverloads

class HomepageKingKongViewNew @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr),
    HomepageViewProxy {
    /**
     * Inflated and attached to this FrameLayout during construction, so the ViewPager and
     * indicator exist before init runs.
     */
    private val binding = HomePageCardKingKongViewCopyBinding.inflate(
        LayoutInflater.from(getContext()), this, true
    )
    /**
     * Stays 0 until initView sets it; copied into each page item when bindItems builds it, so
     * later changes don't reach pages already built.
     */
    private var subjectId = 0
    /**
     * Replaced by a new adapter on every bind that reaches a non-empty list; updateIndicatorOffset
     * reads its page count.
     */
    private var pagerAdapter: AutoHeightPagerAdapter? =
        null
    /**
     * Last module passed to bind, compared with != so an equal module is not rebuilt.
     */
    private var moduleInfo =
        HomeModuleInfo()
    // Set before bind. Values other than the two constants hide the view on bind.
    var kingKongType: Int =
        TYPE_KING_KONG_AD

    /**
     * The listener is added once here rather than in bind, so replacing the adapter does not stack
     * listeners.
     */
    init {
        addPageChangeListener()
        // Top padding is forced to 0 and bottom to 8dp; updateRootBottomPadding can later replace
        // the bottom value.
        binding.root.setPadding(
            binding.root.paddingLeft,
            0.getDp(),
            binding.root.paddingRight,
            8.getDp()
        )
    }

    /**
     * T must match viewType (HomeAdInfo for TYPE_KING_KONG_AD, HomeKingKongCardData otherwise)
     * because the list casts below are unchecked.
     */
    private fun <T> bindItems(
        moduleInfo: HomeModuleInfo, originList: List<T>, viewType: Int,
    ) {
        if (originList.isNotEmpty()) {
            visible()
            val views = mutableListOf<View>()
            // take(5) returns fewer entries when the list is shorter, e.g. 3 entries give a single
            // page.
            val firstPageList = originList.take(5)
            // The copy keeps every other module field and swaps in only the list the page item
            // reads.
            val moduleInfo1 =
                when (viewType) {
                    TYPE_KING_KONG_AD -> {
                        moduleInfo.copy(
                            moduleData = moduleInfo.moduleData.copy(
                                adList = firstPageList as List<HomeAdInfo>
                            )
                        )
                    }

                    else -> {
                        moduleInfo.copy(
                            moduleData = moduleInfo.moduleData.copy(
                                cardList = firstPageList as List<HomeKingKongCardData>
                            )
                        )
                    }
                }
            // The first page is capped at one row.
            views.add(
                if (viewType == TYPE_KING_KONG_AD) {
                    HomepageAdKingKongV2PageItem(context).also {
                        it.setData(
                            moduleInfo1,
                            maxRow = 1
                        )
                        it.setSubjectId(subjectId)
                    }
                } else {
                    HomepageCardKingKongV2PageItem(context).also {
                        it.setData(
                            moduleInfo1,
                            maxRow = 1
                        )
                        it.setSubjectId(subjectId)
                    }
                }
            )
            // Collects entries from index 5 onward; e.g. 12 entries leave 7 here, all on page two
            // since its maxRow is Int.MAX_VALUE, so there are at most two pages.
            val secondPageList = mutableListOf<T>()
            originList.forEachIndexed { index, t ->
                if (index !in listOf(0, 1, 2, 3, 4)) {
                    secondPageList.add(t)
                }
            }

            if (secondPageList.isNotEmpty()) {
                val ylGoodsInfo =
                    when (viewType) {
                        TYPE_KING_KONG_AD -> {
                            moduleInfo.copy(
                                moduleData = moduleInfo.moduleData.copy(
                                    adList = secondPageList as List<HomeAdInfo>
                                )
                            )
                        }

                        else -> {
                            moduleInfo.copy(
                                moduleData = moduleInfo.moduleData.copy(
                                    cardList = secondPageList as List<HomeKingKongCardData>
                                )
                            )
                        }
                    }
                views.add(
                    if (viewType == TYPE_KING_KONG_AD) {
                        HomepageAdKingKongV2PageItem(context).also {
                            it.setData(
                                ylGoodsInfo,
                                maxRow = Int.MAX_VALUE
                            )
                            it.setSubjectId(subjectId)
                        }
                    } else {
                        HomepageCardKingKongV2PageItem(context).also {
                            it.setData(
                                ylGoodsInfo,
                                maxRow = Int.MAX_VALUE
                            )
                            it.setSubjectId(subjectId)
                        }
                    }
                )
            }

            // The adapter is attached to the pager before its views are set.
            pagerAdapter = AutoHeightPagerAdapter()

            binding.viewpager.adapter = pagerAdapter

            pagerAdapter?.setViews(views)

            // 控制圆点指示器显示
            if (views.size == 1) {
                // A single page has nothing to scroll to, so the indicator is hidden.
                binding.indicatorContainer.gone()
                binding.indicator.gone()
            } else {
                binding.indicatorContainer.visible()
                binding.indicator.visible()
                // 动态调整指示器宽度
                binding.indicatorContainer.post {
                    // Posting defers the width read until the container has been laid out.
                    updateIndicatorWidth()
                }
            }
        } else {
            // An empty list hides the whole view; since the module was already stored in bind,
            // passing the same empty module again does not show it.
            gone()
        }
    }

    /**
     * The bar takes half the container width, e.g. a 300px container gives a 150px bar.
     */
    private fun updateIndicatorWidth() {
        val containerWidth = binding.indicatorContainer.width
        val indicatorWidth = containerWidth / 2
        val layoutParams = binding.indicator.layoutParams
        layoutParams.width = indicatorWidth
        binding.indicator.layoutParams = layoutParams
    }

    private fun addPageChangeListener() {

        binding.viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // Passing the page index plus the fraction scrolled lets the bar move continuously
                // rather than jump per page.
                updateIndicatorOffset(position, positionOffset)
            }

            override fun onPageSelected(position: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    private fun updateIndicatorOffset(position: Int, positionOffset: Float) {
        val indicator = binding.indicator
        val container = binding.indicatorContainer
        // 计算可移動範圍：總寬度 - 指示器寬度
        val translationRange = container.width - indicator.width
        // Falls back to 1 when no adapter exists, which yields an offset of 0.
        val pageCount = pagerAdapter?.getCount() ?: 1
        // 计算偏移量
        val offset = if (pageCount > 1) {
            (position + positionOffset) * translationRange / (pageCount - 1)
        } else {
            0f
        }

        // Example: container 300px, bar 150px, range 150, two pages; halfway through the swipe (0
        // + 0.5) * 150 / 1 = 75, and on page two the bar sits at 150, flush right.
        indicator.translationX = offset
    }

    override fun bind(moduleInfo: HomeModuleInfo, isAppend: Boolean, hasMore: Boolean) {
        try {
            // The module is stored before binding, so if bindItems throws, passing the same module
            // again will not retry it.
            if (moduleInfo != this.moduleInfo) {
                this.moduleInfo = moduleInfo
                // kingKongType is read only here; changing it later has no effect until a
                // different module is bound.
                when (kingKongType) {
                    TYPE_KING_KONG_AD ->
                        bindItems(
                            moduleInfo, moduleInfo.moduleData.adList,
                            TYPE_KING_KONG_AD
                        )

                    TYPE_KING_KONG_NORMAL ->
                        bindItems(
                            moduleInfo,
                            moduleInfo.moduleData.cardList,
                            TYPE_KING_KONG_NORMAL
                        )

                    else ->
                        gone()
                }
            }
        } catch (e: Exception) {
            // Any failure while binding hides the view instead of showing a partial strip.
            gone()
            e.printStackTrace()
        }
    }

    /**
     * Only the subject id is kept; it must be set before bind to reach the page items.
     */
    override fun initView(subjectId: Int, moduleCode: String) {
        this.subjectId = subjectId
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
    }


    companion object {
        /**
         * These values serve both as kingKongType settings and as the viewType passed to
         * bindItems.
         */
        const val TYPE_KING_KONG_AD: Int = 1
        const val TYPE_KING_KONG_NORMAL: Int = 2
    }

    /**
     * Keeps the current left, top and right padding and replaces only the bottom, overriding the
     * 8dp set in init.
     */
    fun updateRootBottomPadding(padding: Int) {
        binding.root.setPadding(
            binding.root.paddingLeft,
            binding.root.paddingTop,
            binding.root.paddingRight,
            padding
        )
    }
}
