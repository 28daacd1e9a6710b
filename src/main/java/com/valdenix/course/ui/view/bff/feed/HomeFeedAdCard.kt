/*
 * Renders an ad card in the home feed grid. bind takes the first ad from the module's
 * onlyAdCardVO, sizes the cover to one grid column, loads its icon with Glide, shows a short tag
 * and opens the ad URL on click. initView creates the exposure logic, whose callback reports a
 * show event. That event reads the subject id stored by initView and the position, banner and ad
 * source stored by bind. Subclasses can change aspectRadio and reuse binding, lastCoverUrl and
 * targetImageHeight.
 */
package com.valdenix.course.ui.view.bff.feed

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.cardview.widget.CardView
import com.bumptech.glide.Glide
import com.valdenix.course.api.model.HomeModuleInfo
import com.valdenix.course.databinding.ViewCommunityAdRecommendCardBinding
import com.valdenix.course.logic.HomepageViewProxy
import com.valdenix.course.logic.expose.HomePageExposeLogic
import com.valdenix.course.statistic.eventHomeAdCardShow
import com.valdenix.coursecard.extension.setClickScaleMask
import com.valdenix.coursedata.api.model.AdBanner
import com.valdenix.coursedata.api.model.RecommendCardData
import com.valdenix.coursedata.api.model.WaterFallEnum
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.base.extensions.screenWidth as deviceScreenWidth
import com.callaria.superclass.base.extensions.ifNotBlank
import com.callaria.superclass.base.utils.DisplayUtils
import com.callaria.superclass.ktx.R
import com.callaria.superclass.router.Router

open class HomeFeedAdCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) :
    CardView(context, attrs), HomepageViewProxy {
    private var subjectIdString = ""
    private var exposeLogic: HomePageExposeLogic? = null
    private var cardData: RecommendCardData = RecommendCardData()

    private var itemPosition = 0
    private var adBanner: AdBanner? = null
    private var adSource = ""
    open val aspectRadio: Float = 0.75f

    /**
     * Inflated on first access and attached to this card as its child.
     */
    protected val binding by lazy {
        ViewCommunityAdRecommendCardBinding.inflate(LayoutInflater.from(context), this, true)
    }
    /**
     * Icon URL last requested, so a rebind with the same image skips reloading.
     */
    open var lastCoverUrl: String = ""
    /**
     * Captured once at construction; scrWidth uses it only on phones.
     */
    private var screenWidth = DisplayUtils.getScreenWidth(context).toFloat()
    private fun onCardClick(jumpUrl: String) {
        jumpUrl.ifNotBlank {
            Router.navigation(context, jumpUrl)
        }
    }


    /**
     * Reports only when a banner with a non-null showSource is present.
     */
    private fun trackShow() {
        adBanner?.showSource?.let { showSource ->
            eventHomeAdCardShow(
                subjectIdString,
                itemPosition,
                adSource,
                showSource,
                adBanner!!
            )
        }
    }

    init {
        radius = 8.dp.toFloat()
        cardElevation = 0f
        setClickScaleMask()
    }

    /**
     * Keeps at most the first four characters; shorter tags pass unchanged.
     */
    private fun truncateCardTag(originalString: String): String {
        return if (originalString.length >= 4) {
            originalString.substring(0, 4)
        } else {
            originalString
        }
    }

    private val scrWidth: Float
        get() = if (DisplayUtils.isTablet(context)) {
            deviceScreenWidth.toFloat()
        } else {
            screenWidth
        }

    private val spanCount: Int
        get() = if (DisplayUtils.isTablet(context)) {
            3
        } else {
            2
        }

    /**
     * One column's width: screen width minus 8dp margins on both sides and 8dp gaps between
     * columns, split across spanCount. For example, a 1080px phone at density 3 gives (1080 - 48 -
     * 24) / 2 = 504px.
     */
    private val targetWidth: Float
        get() = (
            scrWidth - 8.dp * 2 -
                8.dp * (
                    spanCount - 1
                    )
            ) /
            spanCount

    /**
     * Derived from the column width and aspectRadio, so 504px at 0.75 gives 672px.
     */
    protected val targetImageHeight: Int
        get() = (targetWidth / aspectRadio).toInt()


    override fun bind(moduleInfo: HomeModuleInfo, isAppend: Boolean, hasMore: Boolean) {

        // Cards coded NONE return early, leaving all earlier bound state and views as they were.
        if (moduleInfo.recommendCardData.cardCode == WaterFallEnum.NONE) {
            return
        }
        this.cardData = moduleInfo.recommendCardData
        itemPosition = moduleInfo.realItemPosition

        adBanner = moduleInfo.recommendCardData.cardData.onlyAdCardVO
        // Empty when the banner or its ad list is missing.
        adSource = moduleInfo.recommendCardData.cardData.onlyAdCardVO?.adList?.firstOrNull()?.source
            ?: ""


        // Without a banner, the cover size, image, tag and click listener keep whatever an earlier
        // bind set.
        adBanner?.let { it ->
            val layoutParams = binding.imgAdRecommendCardCover.layoutParams


            layoutParams.width = targetWidth.toInt()
            layoutParams.height = targetImageHeight
            binding.imgAdRecommendCardCover.layoutParams = layoutParams

            // The cover is cleared before loading so a recycled card does not show the previous ad
            // while Glide fetches the new icon.
            if (lastCoverUrl != adBanner?.adList?.firstOrNull()?.icon) {
                binding.imgAdRecommendCardCover.setImageDrawable(null)
                Glide.with(context)
                    .load(adBanner?.adList?.firstOrNull()?.icon)
                    .centerCrop()
                    .into(binding.imgAdRecommendCardCover)
                lastCoverUrl = adBanner?.adList?.firstOrNull()?.icon ?: ""
            }
            // Uses "广告" when the banner has no cardTag, then trims to four characters.
            binding.tvAdRecommendCardTitle.text = truncateCardTag(adBanner?.cardTag ?: "广告")


            binding.imgAdRecommendCardCover.setOnClickListener {

                // Debounce: the time of the last accepted click is stored on the view under
                // fastClickKey. It defaults to 0, so the first click passes, and clicks within
                // 600ms of the last accepted one are ignored.
                val lastTime = (it.getTag(R.id.fastClickKey) ?: 0L) as Long
                val currentTime = SystemClock.elapsedRealtime()
                if (currentTime - lastTime > 600) {
                    val jumpUrl = adBanner?.adList?.firstOrNull()?.url ?: ""
                    onCardClick(jumpUrl)
                    it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                }

            }
        }
    }


    override fun initView(subjectId: Int, moduleCode: String) {
        subjectIdString = subjectId.toString()

        // Position is passed as a lambda so it is read at call time and reflects the latest bind.
        exposeLogic =
            HomePageExposeLogic(
                this,
                subjectId,
                { itemPosition },
                moduleCode
            ) {
                trackShow()
            }
    }
}
