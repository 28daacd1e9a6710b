/*
 * Shows a horizontally scrolling row of image cards, built from a home module's ad banners, inside
 * a NestedScrollableHost. bind turns the module into banners, reports a show event for each one,
 * and inflates one CardView per banner with its size and margins set from the screen width. It
 * then swaps all the cards into llContainer in one pass. The stored moduleInfo is what the next
 * bind compares against, so an unchanged ad list leaves the cards and the show events as they are.
 * Fewer than three banners hide the whole view.
 */
package com.valdenix.course.ui.view

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.cardview.widget.CardView
import com.valdenix.course.R
import com.valdenix.course.api.model.HomeModuleInfo
import com.valdenix.course.api.model.convertToBanner
import com.valdenix.course.api.model.getAdSource
import com.valdenix.course.databinding.ViewHomeCardChipBannerLayoutBinding
import com.valdenix.course.logic.HomepageViewProxy
import com.valdenix.course.statistic.eventAdViewClick
import com.valdenix.course.statistic.eventAdViewShow
import com.valdenix.ui.view.NestedScrollableHost
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.screenWidth
import com.callaria.superclass.base.extensions.updateMargin
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.utils.DisplayUtils
import com.callaria.superclass.common.banner.bean.ValdeNixBanner
import com.callaria.superclass.common.banner.utils.BannerUtils
import com.callaria.superclass.common.util.loadImageDrawable
import com.callaria.superclass.ktx.R as KtxR

class HomeCardChipHorizontalScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    val subjectId: Int,
) : NestedScrollableHost(context, attrs, defStyleAttr), HomepageViewProxy {

    private val binding =
        ViewHomeCardChipBannerLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Holds the last bound module, which isSameAdList compares against. It is replaced before the
     * size check, so a list that is too short is remembered as well.
     */
    private var moduleInfo: HomeModuleInfo = HomeModuleInfo()

    /**
     * The card count the tablet width formula is built around. createBannerCard's parameter of the
     * same name shadows it, which is why updateCardSize writes this.cardCount.
     */
    private val cardCount = 3
    /**
     * Card height divided by card width. It is applied after the width has been cut to whole
     * pixels.
     */
    private val heightRatio = 0.52597404f

    override fun bind(moduleInfo: HomeModuleInfo, isAppend: Boolean, hasMore: Boolean) {
        if (isSameAdList(moduleInfo)) {
            return // 如果 adList 没有变化，不重新绑定
        }
        this.moduleInfo = moduleInfo
        val bannerIdList = moduleInfo.convertToBanner()
        // Under three banners, the old cards are dropped and the view is hidden. With three or
        // more, every card is built before the container is touched.
        if (bannerIdList.size < 3) {
            binding.llContainer.removeAllViews()
            gone()
            return
        }
        visible()
        val cardList = bannerIdList.mapIndexed { index, banner ->
            val source = moduleInfo.getAdSource(index)
            // Fires once per banner on each accepted bind, before the card exists, with the
            // banner's index and its source from getAdSource.
            eventAdViewShow(banner, subjectId, source, index)
            createBannerCard(banner, index, bannerIdList.size, source)
        }
        binding.llContainer.removeAllViews()
        cardList.forEach { binding.llContainer.addView(it) }
    }

    override fun initView(subjectId: Int, moduleCode: String) {
    }

    private fun isSameAdList(newInfo: HomeModuleInfo): Boolean {
        val oldAdList = moduleInfo.moduleData.adList
        val newAdList = newInfo.moduleData.adList
        // The lists match only if they have the same size and equal elements in the same order.
        // Two empty lists match, and a reordered list counts as changed.
        return newAdList.size == oldAdList.size && oldAdList.withIndex()
            .all { (index, value) -> value == newAdList[index] }
    }

    private fun createBannerCard(banner: ValdeNixBanner, index: Int,cardCount: Int,source:String): CardView {
        val cardView = LayoutInflater.from(context).inflate(
            R.layout.view_home_image_card_layout,
            this,
            false
        ) as CardView
        val ivIcon = cardView.findViewById<ImageView>(R.id.iv_icon)
        updateCardSize(cardCount, cardView)
        updateCardMargin(index, cardCount, cardView)
        // A null drawable leaves the ImageView as it was inflated.
        loadImageDrawable(context, banner.material?.icon ?: "") { drawable ->
            if (drawable != null) {
                ivIcon.setImageDrawable(drawable)
            }
        }
        cardView.setOnClickListener {
            // The tag holds the time of the last accepted click, or 0 if there was none. A click
            // within 600 ms of it is dropped, and only accepted clicks refresh the tag, so a quick
            // double tap opens one page and logs one click.
            val lastClickTime = (it.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
            val now = SystemClock.elapsedRealtime()
            if (now - lastClickTime > 600) {
                BannerUtils.jumpToActivity(context, banner)
                eventAdViewClick(banner,  subjectId, source,index)
                it.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
        return cardView
    }

    private fun updateCardMargin(index: Int, cardCount: Int, view: CardView) {
        when (index) {
            // The first and last cards get a 15 dp outer inset, and every card after the first
            // gets an 8 dp gap on its left.
            0 -> view.updateMargin(left = 15.dp, right = 0.dp) // 第一个卡片
            cardCount - 1 -> view.updateMargin(left = 8.dp, right = 15.dp) // 最后一个卡片
            else -> view.updateMargin(left = 8.dp, right = 0.dp) // 中间的卡片
        }
    }

    private fun updateCardSize(cardCount: Int, view: CardView) {
        // Example for a phone with screenWidth 1000 px: the card is 410 px wide and (410 *
        // 0.52597404).toInt() = 215 px high.
        val cardWidth = if (DisplayUtils.isTablet(context)) {
            // On tablets, exactly three cards split the screen minus 16 dp on each side and two 8
            // dp gaps. Since bind rejects fewer than three banners, the else branch covers four or
            // more.
            if (cardCount == this.cardCount) {
                (screenWidth - 16.dp * 2 - 8.dp * (this.cardCount - 1)) / cardCount.toFloat()
            } else {
                screenWidth * 0.2589396f
            }
        } else {
            screenWidth * 0.41066667f
        }.toInt()
        val cardHeight = (cardWidth * heightRatio).toInt()
        // Changes the params produced by inflate (with this as parent and attachToRoot false),
        // then sets them back so the view lays out again at the new size.
        val layoutParams = view.layoutParams
        layoutParams.width = cardWidth
        layoutParams.height = cardHeight
        view.layoutParams = layoutParams
    }
}
