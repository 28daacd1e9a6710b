/*
 * Shows one ad tile in a horizontal list and reports both its exposure and its clicks. bind stores
 * the ad's tracking values in fields, loads the icon and sets the click handler. The exposure hook
 * is registered once at construction. It reads those fields only when it fires, so it reports
 * whatever the latest bind stored.
 */
package com.valdenix.course.ui.view.bff.circle

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.valdenix.cmstemplate.util.openWebOrScheme
import com.valdenix.course.api.model.HomeAdInfo
import com.valdenix.course.databinding.ViewCircleAdItemBinding
import com.valdenix.course.logic.expose.HomePageExposeLogic
import com.valdenix.course.statistic.trackCircleAdCardClick
import com.valdenix.course.statistic.trackCircleAdCardExposure
import com.callaria.superclass.ui.utils.ImageRender

class CircleAdItemView : ConstraintLayout {

    private val binding = ViewCircleAdItemBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(
        context, attrs, defStyleAttr
    )

    /**
     * These fields are declared above the init block, so they already hold their defaults when
     * that block runs.
     */
    private var subjectId: Int = -1
    private var modulePosition: Int = -1
    private var subjectIdText = ""
    private var adsoltId = ""
    private var adId = ""
    private var adName = ""
    private var positionText = ""
    private var source = ""

    init {
        // Registers exposure tracking for this view
        HomePageExposeLogic(
            view = this,
            subjectId = subjectId,
            obtainPosition = {
                modulePosition
            },
            "",
        ) {
            // Exposure and click tracking send the same six values, so the two events can be
            // matched to each other.
            trackCircleAdCardExposure(
                subjectIdText,
                adsoltId,
                adId,
                adName,
                positionText,
                source
            )
        }
    }

    private fun onAdClicked(adsoltId: String, context: Context, adInfo: HomeAdInfo, it: View) {
        trackCircleAdCardClick(
            subjectIdText,
            adsoltId,
            adId,
            adName,
            positionText,
            source
        )
        // The click is tracked before the URL is opened.
        context.openWebOrScheme(adInfo.url)
    }


    /**
     * Here position is this tile's index, which is stored as text for tracking. mPosition is the
     * module position returned to the exposure hook.
     */
    fun bind(
        adInfo: HomeAdInfo,
        context: Context,
        position: Int,
        subjectId: Int,
        mPosition: Int,
        adsoltId: String
    ) {
        this.positionText = position.toString()
        this.subjectId = subjectId
        this.modulePosition = mPosition
        this.subjectIdText = subjectId.toString()
        this.adsoltId = adsoltId
        this.adId =  adInfo.adId.toString()
        this.adName =  adInfo.adName
        this.source = adInfo.source

        ImageRender.getInstance().setImage(binding.ivAd, adInfo.icon, 0)

        // The listener is replaced on each bind and captures this call's adInfo, so a recycled
        // view always opens its current ad.
        setOnClickListener {
            onAdClicked(adsoltId, context, adInfo, it)
        }
    }
}
