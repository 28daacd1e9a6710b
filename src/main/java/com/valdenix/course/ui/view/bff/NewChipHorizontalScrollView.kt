/*
 * Shows exactly two ad banners side by side, as left and right icons, and hides itself for any
 * other count. bind converts the module's ad list to banners and skips rebinding when the list
 * equals the stored one and two banners are already held. Each icon loads its image and gets a
 * debounced click listener that opens the banner and logs a click. Row height is derived from the
 * screen width and recomputed on configuration changes. initView adds padding and registers
 * exposure logic that logs a show event per banner.
 */
package com.valdenix.course.ui.view.bff

import android.content.Context
import android.content.res.Configuration
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.valdenix.course.api.model.HomeModuleInfo
import com.valdenix.course.api.model.convertToBanner
import com.valdenix.course.api.model.getAdSource
import com.valdenix.course.databinding.NewViewHomeCardChipBannerLayoutBinding
import com.valdenix.course.logic.HomepageViewProxy
import com.valdenix.course.logic.expose.HomePageExposeLogic
import com.valdenix.course.statistic.eventAdViewClick
import com.valdenix.course.statistic.eventAdViewShow
import com.valdenix.ui.view.NestedScrollableHost
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.base.extensions.getScreenWidth
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.utils.DisplayUtils
import com.callaria.superclass.common.banner.bean.ValdeNixBanner
import com.callaria.superclass.common.banner.utils.BannerUtils
import com.callaria.superclass.common.util.loadImageDrawable
import com.callaria.superclass.ktx.R

/**
 * 横排卡片 Banner
 */
class NewChipHorizontalScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    val subjectId: Int,
) : NestedScrollableHost(context, attrs, defStyleAttr), HomepageViewProxy {

    /**
     * Attached to this view on inflation.
     */
    private val binding =
        NewViewHomeCardChipBannerLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Height-to-width factor applied to each half-width item in updateItemHeight.
     */
    private val aspectRatio = 0.3690476f

    /**
     * A default instance, so the first isAdListUnchanged call has a list to compare against.
     */
    private var moduleInfo: HomeModuleInfo = HomeModuleInfo()
    /**
     * Holds the banners from the last bind. The exposure callback iterates them.
     */
    private val banners = mutableListOf<ValdeNixBanner>()
    /**
     * Captured once at construction. getScrWidth uses it on non-tablets.
     */
    private var screenWidth = DisplayUtils.getScreenWidth(context).toFloat()

    private fun bindBannerIcon(
        banner: ValdeNixBanner,
        position: Int,
        adSource: String,
        ivIcon: ImageView,
    ) {
        // A null icon is passed as an empty string. The drawable is set only when non-null, so a
        // failed load leaves the previous image.
        loadImageDrawable(context, banner.material?.icon ?: "") {
            it?.let { drawable ->
                ivIcon.setImageDrawable(drawable)
            }
        }
        ivIcon.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                // A second tap within 600 ms of the last accepted one is ignored. The tag is reset
                // only after an accepted click.
                val lastClickTime: Long = (v.getTag(R.id.fastClickKey) ?: 0L) as Long
                val time: Long = SystemClock.elapsedRealtime()
                if (time - lastClickTime > 600) {
                    BannerUtils.jumpToActivity(this@NewChipHorizontalScrollView.context, banner)
                    eventAdViewClick(banner, subjectId, adSource, position)
                    v.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
        })

    }


    /**
     * Returns true only when both lists have the same size and every pair at the same index is
     * equal. Two empty lists count as unchanged.
     */
    private fun isAdListUnchanged(moduleInfo: HomeModuleInfo): Boolean {
        val localAdList = this.moduleInfo.moduleData.adList
        val newAdList = moduleInfo.moduleData.adList

        if (newAdList.size == localAdList.size) {
            var unchanged = true
            newAdList.forEachIndexed { index, ad ->
                if (ad != localAdList[index]) {
                    unchanged = false
                }
            }
            if (unchanged) {
                return true
            }
        }
        return false
    }

    private fun updateItemHeight(view: View) {
        val layoutParams = view.layoutParams
        // Two 16dp side margins and an 8dp gap are removed, and the rest is split in two. For
        // example, a 360-unit width gives (360 - 32 - 8) / 2 = 160, times aspectRatio ≈ 59.
        val height =
            ((getScrWidth() - 16.dp * 2 - 8.dp) / 2f * aspectRatio).toInt()
        layoutParams.height = height
        view.layoutParams = layoutParams
    }

    private fun getScrWidth(): Float {
        // Tablets re-read the width on every call. Other devices reuse the value from
        // construction.
        return if (DisplayUtils.isTablet(context)) getScreenWidth().toFloat()
        else screenWidth
    }


    override fun bind(moduleInfo: HomeModuleInfo, isAppend: Boolean, hasMore: Boolean) {
        // An identical ad list with two banners already bound returns early, so icons are not
        // reloaded and listeners not replaced.
        if (isAdListUnchanged(moduleInfo) && banners.size == 2) return
        // Stored before the count check, so the next comparison uses this list even when the view
        // ends up hidden.
        this.moduleInfo = moduleInfo
        banners.clear()
        banners.addAll(moduleInfo.convertToBanner())
        // Any count other than two hides the view. Because banners still holds the new list, a
        // later bind with the same ads does not hit the early return.
        if (banners.size != 2) {
            this.gone()
            return
        }

        this.visible()

        updateItemHeight(binding.root)
        // Index 0 binds the left icon and index 1 the right.
        banners.forEachIndexed { index, banner ->
            bindBannerIcon(
                banner,
                index,
                moduleInfo.getAdSource(index),
                if (index == 0) binding.ivIconLeft else binding.ivIconRight
            )
        }
    }


    /**
     *  for exposure statics
     */
    override fun initView(subjectId: Int, moduleCode: String) {
        // Adds 4dp of vertical padding and no horizontal padding.
        setPadding(0, 4.dp, 0, 4.dp)
        HomePageExposeLogic(
            view = this,
            subjectId = subjectId,
            obtainPosition = { 0 },
            moduleCode = moduleCode,
            exposeCallback = {
                banners.forEachIndexed { index, banner ->
                    eventAdViewShow(banner, subjectId, moduleInfo.getAdSource(index), index)
                }
            }
        )

    }


    /**
     * Re-applies the height after a configuration change. On non-tablets the width is still the
     * one captured at construction, so the height only changes on tablets.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        updateItemHeight(binding.root)
    }

}
