/*
 * Renders one recommended study-material card on the home page and reports its clicks and
 * exposures to Tracker under book_number. Click handling is wired once from the constructor.
 * bind() copies a RecommendMaterial and its HomeModuleInfo into fields, and initView(subjectId,
 * moduleCode) registers exposure logic whose callback sets isFirstScreen and then fires SHOW. Both
 * events read moduleInfo, so bind() must run before any click or exposure is tracked.
 */
package com.valdenix.course.ui.view

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.cardview.widget.CardView
import com.valdenix.course.R
import com.valdenix.course.api.model.HomeModuleInfo
import com.valdenix.course.databinding.HomepageMaterialCardLayoutBinding
import com.valdenix.course.logic.HomepageViewProxy
import com.valdenix.course.logic.expose.HomePageExposeLogic
import com.valdenix.course.statistic.homePageCommonParams
import com.valdenix.coursecard.extension.setClickScaleMask
import com.valdenix.coursedata.api.model.RecommendMaterial
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.gtui.widget.tag.GTUITagType
import com.callaria.superclass.gtui.widget.tag.addTagToTextView
import com.callaria.superclass.router.Router
import com.callaria.superclass.ui.utils.ImageRender

class HomePageMaterialView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : CardView(context, attrs, defStyleAttr), HomepageViewProxy {

    private val binding = HomepageMaterialCardLayoutBinding.inflate(LayoutInflater.from(context), this)

    private var recommendMaterial = RecommendMaterial()
    /**
     * Set by the exposure callback just before SHOW is tracked; click events report the value from
     * the latest exposure, or false if none has happened yet.
     */
    private var isFirstScreen = false


    /**
     * Reading this before the first bind() throws, and both trackEvent and the exposure position
     * lambda read it.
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
                "为你推荐：资料卡片点击" to "11656752556369920"
            }
            EventType.SHOW -> {
                "为你推荐：资料卡片曝光" to "11656754837088256"
            }
            else -> {
                "" to ""
            }
        }
        // list_order is 1-based: realItemPosition 0 is sent as 1, and position 4 is sent as 5.
        Tracker.d(eventName)
            .withMap(homePageCommonParams)
            .withString("book_number", recommendMaterial.cardId)
            .withInt("list_order", moduleInfo.realItemPosition + 1)
            .withBoolean("is_first_screen", isFirstScreen)
            .track(trackId)
    }

    /**
     * An empty jumpUrl skips only the navigation; the click is tracked either way.
     */
    private fun onCardClick() {
        if (recommendMaterial.jumpUrl.isNotEmpty()) {
            Router.navigation(context, recommendMaterial.jumpUrl)
        }
        trackEvent(EventType.CLICK)
    }


    private fun initView() {
        cardElevation = 0f
        radius = context.resources.getDimension(R.dimen.gtui_radius_s)
        binding.ivMaterialIcon.setmBorderRadius(context.resources.getDimension(R.dimen.gtui_radius_xs).toInt())
        // 防止快速重复点击：距上次响应超过 600ms 才处理
        binding.root.setOnClickListener { view ->
            val fastClickKey = com.callaria.superclass.ktx.R.id.fastClickKey
            // A view with no stored tag counts as last clicked at 0, so its first click passes.
            // For example, if the last handled click was at 10,000 ms, a tap at 10,500 is dropped
            // because 500 is not over 600, and a tap at 10,601 is handled.
            val lastClickTime = (view.getTag(fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                onCardClick()
                // The time is stored only after a handled click, so dropped taps do not push the
                // window forward; elapsedRealtime keeps counting regardless of wall-clock changes.
                view.setTag(fastClickKey, SystemClock.elapsedRealtime())
            }
        }
        binding.root.setClickScaleMask()
    }

    override fun bind(moduleInfo: HomeModuleInfo, isAppend: Boolean, hasMore: Boolean) {
        this.recommendMaterial = moduleInfo.recommendCardData.cardData.recommendMaterial
        this.moduleInfo = moduleInfo
        binding.tvMaterialTitle.addTagToTextView(recommendMaterial.title, recommendMaterial.cardTag, GTUITagType.GradientGray)

        binding.tvMaterialDesc.text = recommendMaterial.introduction
        ImageRender.getInstance().setImage(binding.ivMaterialIcon, recommendMaterial.coverUrl, com.callaria.superclass.ui.R.drawable.default_image_bg)

        // Both branches set visibility so a play icon from an earlier bind never lingers; only
        // folderType 1 shows it.
        if (recommendMaterial.folderType == 1) {
            binding.ivMaterialPlay.visibility = View.VISIBLE
        } else {
            binding.ivMaterialPlay.visibility = View.GONE
        }

    }

    /**
     * This overloads the private no-arg initView(). obtainPosition reads moduleInfo only when it
     * is invoked, so exposure sees the position from the latest bind().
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
