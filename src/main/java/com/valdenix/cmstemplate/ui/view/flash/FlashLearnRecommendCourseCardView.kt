/*
 * Shows a recommended card that renders either an ad, when the state has adData, or a course. bind
 * stores the state in currentData, rebuilds the tracker params from courseId, fills the content
 * and attaches click listeners. The exposure and click callbacks read currentData when they run,
 * so they follow the most recent bind. The ad path reports through Tracker.detail with the ad's
 * fields and opens adData.url. The course path uses the course tracking helpers with trackerParams
 * and opens jumpUrl.
 */
package com.valdenix.cmstemplate.ui.view.flash

import android.annotation.SuppressLint
import android.content.Context
import android.os.SystemClock
import android.view.LayoutInflater
import com.valdenix.cmstemplate.data.CMSPageInfo
import com.valdenix.cmstemplate.data.flash.RecoCourseUISate
import com.valdenix.cmstemplate.databinding.ViewFlashLearningRecommendCourseCardBinding
import com.valdenix.cmstemplate.statistic.FlashLearnTrackerCommonParam
import com.valdenix.cmstemplate.statistic.trackRecommendCourseCardClick
import com.valdenix.cmstemplate.statistic.trackRecommendCourseCardExposure
import com.valdenix.cmstemplate.util.openWebOrScheme
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.gtui.widget.button.setText
import com.callaria.superclass.ktx.R
import com.callaria.superclass.ui.expose.ExposeLogic
import com.callaria.superclass.ui.utils.ImageRender

@SuppressLint("ViewConstructor")
class FlashLearnRecommendCourseCardView(
    context: Context,
    override val pageInfo: CMSPageInfo,
) : CMSFlashBaseView<RecoCourseUISate>(context, pageInfo) {

    private val binding: ViewFlashLearningRecommendCourseCardBinding =
        ViewFlashLearningRecommendCourseCardBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )

    /**
     * Replaced on every bind, and read by both the exposure callback and the click handler.
     */
    private var trackerParams: FlashLearnTrackerCommonParam =
        FlashLearnTrackerCommonParam()

    init {
        radius = getDp(16).toFloat()
        updateMargins(null, null, null, getDp(12))

        // Registered once, but the callback checks currentData, so nothing is tracked until bind
        // has run.
        ExposeLogic(
            binding.root,
            exposeCallback = {
                currentData?.let { v ->
                    if (v.adData != null) {
                        // The event name and fields come from the current ad, and list_order
                        // carries its position.
                        Tracker.detail("广告位-${v.adData.adName}曝光")
                            .withString("gt_adsolt_id", "${v.adData.adsenseId}")
                            .withString("gt_ad_id", "${v.adData.adId}")
                            .withString("gt_adsolt_name", v.adData.adName)
                            .withString("source", v.adData.source)
                            .withString("page", "学习中心首页")
                            .withString("list_order", "${v.adData.position}")
                            .track("5304530297448448")
                    } else {
                        trackRecommendCourseCardExposure(trackerParams)
                    }
                }
            }
        )
    }

    /**
     * Returns false for null or empty input; otherwise true only when the text parses as a Double,
     * e.g. "39.9" is true and "Buy" is false.
     */
    private fun isNumeric(string: String?): Boolean {
        if (string.isNullOrEmpty()) {
            return false
        }
        return string.toDoubleOrNull() != null
    }


    override fun bind(data: RecoCourseUISate) {
        super.bind(data)
        // Set before updateContent and setClickListeners, because both read currentData rather
        // than the parameter.
        currentData = data
        updateTrackerParams(data)
        updateContent()
        setClickListeners()
    }

    private fun setClickListeners() {
        // The card and its button share the same handler, but each keeps its own fastClickKey
        // timestamp. A tap on the card followed by one on the button within 600 ms therefore opens
        // the target twice.
        listOf(this, binding.btn).forEach {
            it.setOnClickListener {
                if (SystemClock.elapsedRealtime() - (it.getTag(R.id.fastClickKey) ?: 0L) as Long > 600) {
                    currentData?.let { v ->
                        if (v.adData != null) {
                            Tracker.detail("广告位-${v.adData.adName}点击")
                                .withString("gt_adsolt_id", "${v.adData.adsenseId}")
                                .withString("gt_ad_id", "${v.adData.adId}")
                                .withString("gt_adsolt_name", v.adData.adName)
                                .withString("source", v.adData.source)
                                .withString("page", "学习中心首页")
                                .withString("list_order", "${v.adData.position}")
                                .track("5304526822795264")
                            openWebOrScheme(context, v.adData.url)
                        } else {
                            trackRecommendCourseCardClick(trackerParams, v.payStatus)
                            // With a null jumpUrl the click is still tracked and debounced, but
                            // nothing opens.
                            v.jumpUrl?.let { openWebOrScheme(context, it) }
                        }
                    }
                    it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
        }
    }

    private fun updateTrackerParams(data: RecoCourseUISate) {
        // Only courseId is passed, so every other field keeps FlashLearnTrackerCommonParam's
        // default.
        trackerParams = FlashLearnTrackerCommonParam(courseId = data.courseId)
    }

    private fun updateContent() {
        currentData?.let { v ->
            if (v.adData != null) {
                binding.tvTitle.text = v.adData.adName
                binding.btn.setText(v.adData.subTitle)
                // Loads the ad icon through ImageRender, passing the default placeholder drawable.
                ImageRender.getInstance().setImage(
                    binding.imageView,
                    v.adData.icon,
                    com.callaria.superclass.ui.R.drawable.default_place_holder
                )
            } else {
                binding.tvTitle.text = v.clazzName
                ImageRender.getInstance().setImage(
                    binding.imageView,
                    v.clazzImg,
                    com.callaria.superclass.ui.R.drawable.default_place_holder
                )
                // For priceType 1 or 2 the label is buttonName unchanged. For any other type a
                // numeric name gets a ¥ prefix, so "39.9" becomes "¥39.9", while text such as
                // "Enroll" is left as is.
                binding.btn.setText(
                    when (v.priceType) {
                        in 1..2 -> {
                            v.buttonName
                        }
                        else -> {
                            if (isNumeric(v.buttonName)) "¥${v.buttonName}" else v.buttonName
                        }
                    }
                )
            }
        }

    }
}
