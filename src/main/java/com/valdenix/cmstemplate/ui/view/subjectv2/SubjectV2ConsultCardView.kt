/*
 * Renders a consult banner image for the subject page and opens a course-center service on tap.
 * The view inflates its layout into itself and clears the inherited card styling. On each bind it
 * picks the tablet or phone image, loads it, and installs a click listener that debounces taps
 * through a timestamp stored as a view tag before routing through the intent service.
 */
package com.valdenix.cmstemplate.ui.view.subjectv2

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.SystemClock
import android.view.LayoutInflater
import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.cmstemplate.api.model.SubjectV2ConsultModuleTemplateData
import com.valdenix.cmstemplate.data.CMSPageInfo
import com.valdenix.cmstemplate.databinding.ViewSubjectV2ConsultCardBinding
import com.valdenix.cmstemplate.ui.view.CMSBaseTemplateView
import com.callaria.superclass.base.utils.DisplayUtils
import com.callaria.superclass.ktx.R
import com.callaria.superclass.router.service.IntentService
import com.callaria.superclass.ui.render.ImageLoader

/**
 * 科目页底部咨询引流
 */
@SuppressLint("ViewConstructor")
class SubjectV2ConsultCardView(context: Context, pageInfo: CMSPageInfo) :
    CMSBaseTemplateView<SubjectV2ConsultModuleTemplateData>(context, pageInfo) {

    private val binding = ViewSubjectV2ConsultCardBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Clears the inherited card background and corner radius so only the image is visible.
     */
    init {
        setCardBackgroundColor(Color.TRANSPARENT)
        setRadius(0f)
    }

    override fun bind(data: SubjectV2ConsultModuleTemplateData) {
        super.bind(data)
        // Tablets get padCard and other devices get card.
        val cardIv = if (DisplayUtils.isTablet(context)) {
            data.moduleData.padCard
        } else {
            data.moduleData.card
        }
        ImageLoader.getInstance().display(context, cardIv, binding.consultIv)
        binding.consultIv.setOnClickListener { view ->
            // Ignore clicks within 600 ms of the previous accepted one
            val lastClickTime = (view.getTag(R.id.fastClickKey) ?: 0L) as Long
            // The tag holds the time of the last accepted click; a missing tag reads as 0, so the
            // first tap always passes.
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                val schemeService =
                    ARouter.getInstance()
                        .build("/scheme/intent_service")
                        .navigation(context) as? IntentService
                val activity = context as? Activity
                // Navigation happens only when the context is an Activity and the router returns
                // an IntentService; otherwise the tap does nothing.
                if (activity != null && schemeService != null) {
                    schemeService.startCustomService(
                        activity,
                        "valdenix_app_course_center", ""
                    )
                }
                // The timestamp is stored even when navigation was skipped, so any accepted tap
                // starts a new 600 ms window.
                view.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }
}
