/*
 * Displays a single homepage ad image in a rounded, transparent card whose height follows a stored
 * height-to-width ratio. bind reports an ad impression for the module's first banner and loads the
 * first ad's icon asynchronously. It then updates the ratio from the module's configured size, or
 * else from the image's own size, and installs a debounced click handler that reports the click
 * and opens the banner. onMeasure turns the ratio into an exact height for the given width, so
 * every ratio change must be followed by requestLayout.
 */
package com.valdenix.course.ui.view

import android.content.Context
import android.graphics.Color
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.cardview.widget.CardView
import com.valdenix.course.api.model.HomeModuleInfo
import com.valdenix.course.api.model.convertToBanner
import com.valdenix.course.api.model.getAdSource
import com.valdenix.course.databinding.CapsuleAdSectionViewBinding
import com.valdenix.course.logic.HomepageViewProxy
import com.valdenix.course.statistic.eventAdViewClick
import com.valdenix.course.statistic.eventAdViewShow
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.common.banner.utils.BannerUtils
import com.callaria.superclass.common.util.loadImageDrawable
import com.callaria.superclass.ktx.R

class CapsuleAdSectionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr), HomepageViewProxy {

    /**
     * Set once by initView during construction, so it is ready before any bind or image callback.
     */
    lateinit var binding: CapsuleAdSectionViewBinding

    /**
     * Height-to-width ratio used by onMeasure until a bound module supplies a different one.
     */
    private var aspectRatio = 0.20408163265306123f

    init {
        initView()
    }

    private var currentModule: HomeModuleInfo? = null

    override fun bind(moduleInfo: HomeModuleInfo, isAppend: Boolean, hasMore: Boolean) {
        val list = moduleInfo.convertToBanner()
        if (list.isNotEmpty()) {
            val bannerInfo = list[0]
            // Reported on every bind that yields at least one banner, and only for the first
            // banner.
            eventAdViewShow(bannerInfo, -1, moduleInfo.getAdSource(0), 0)
        }

        // Records the latest bound module so an image callback from an earlier bind, arriving
        // after the view was rebound, is ignored.
        currentModule = moduleInfo
        if(moduleInfo.moduleData.adList.isNotEmpty()) {
            context.loadImageDrawable(moduleInfo.moduleData.adList[0].icon) { drawable ->
                if (currentModule !== moduleInfo) return@loadImageDrawable
                val capsuleConfig = moduleInfo.moduleConfig
                // The configured size takes priority, and the image size is used only when either
                // configured dimension is zero or negative.
                if (capsuleConfig.width > 0 && capsuleConfig.height > 0) {
                    val newAspectRatio = capsuleConfig.height / capsuleConfig.width
                    if (aspectRatio != newAspectRatio) {
                        aspectRatio = newAspectRatio
                        requestLayout()
                    }
                } else {
                    drawable?.let {
                        // For example, a 400 px wide and 100 px tall image gives a ratio of 0.25.
                        val newAspectRatio = drawable.intrinsicHeight.toFloat() / drawable.intrinsicWidth
                        if (aspectRatio != newAspectRatio) {
                            aspectRatio = newAspectRatio
                            requestLayout()
                        }
                    }
                }
                // A null drawable leaves the current image, but the configured ratio may still
                // have been applied above.
                drawable?.let {
                    binding.capsuleView.setImageDrawable(it)
                }
            }
        }


        setOnClickListener { view ->
            // Ignore clicks that come within 600 ms of the last handled one
            val lastClickTime = (view.getTag(R.id.fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                val list = moduleInfo.convertToBanner()
                if (list.isNotEmpty()) {
                    val bannerInfo = list[0]
                    eventAdViewClick(bannerInfo, -1, moduleInfo.getAdSource(0), 0)
                    BannerUtils.jumpToActivity(context, bannerInfo)
                }
                // The timestamp is stored even when no banner was found, so any click restarts the
                // 600 ms window.
                view.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }

    override fun initView(subjectId: Int, moduleCode: String) {

    }

    private fun initView() {
        // Inflating with this as parent attaches the layout directly to the card.
        val view = CapsuleAdSectionViewBinding.inflate(LayoutInflater.from(context), this)
        binding = view
        radius = getDp(10).toFloat()
        cardElevation = 0f
        setCardBackgroundColor(Color.TRANSPARENT)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val defaultWidth = MeasureSpec.getSize(widthMeasureSpec)

        // The incoming height spec is replaced; for example, a width of 1000 px with a ratio of
        // 0.25 yields an exact 250 px height.
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec((aspectRatio * defaultWidth).toInt(), MeasureSpec.EXACTLY)
        )
    }

}
