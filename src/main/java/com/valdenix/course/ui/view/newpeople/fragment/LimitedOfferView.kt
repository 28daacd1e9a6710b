/*
 * Shows a limited offer card with an HTML title, an image, a read-only progress bar with a percent
 * label and an action button. onBindData fills these from data.moduleDetail and stores the data
 * and config. Those stored values are read later by the button's click handler, which navigates to
 * skipUrl and reports a statistics event.
 */
package com.valdenix.course.ui.view.newpeople.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.SystemClock
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.valdenix.course.R
import com.valdenix.course.api.model.LimitedOfferData
import com.valdenix.course.api.model.NewPeopleZoneConfig
import com.valdenix.course.databinding.ViewNewPeopleLimitedOfferBinding
import com.valdenix.course.statistic.limitedOfferContentClick
import com.callaria.superclass.router.Router
import com.callaria.superclass.ui.utils.ImageRender
import com.callaria.superclass.ktx.R as KtxR

class LimitedOfferView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), INewPeopleView<LimitedOfferData> {

    /**
     * Inflates with this view as parent, so the layout's views become children of this
     * ConstraintLayout.
     */
    private val binding = ViewNewPeopleLimitedOfferBinding.inflate(LayoutInflater.from(context), this)
    private var data: LimitedOfferData? = null
    /**
     * Holds a default until onBindData runs; the click handler reads commonParams from it.
     */
    private var config: NewPeopleZoneConfig = NewPeopleZoneConfig()

    init {
        setBackgroundResource(R.drawable.course_new_people_limited_offer)
        // Disabled and not clickable, so the bar only displays progress and takes no input.
        binding.progressBar.apply {
            isEnabled = false
            isClickable = false
        }
        // Only the button is clickable, not the whole card; a click before onBindData finds data
        // null.
        binding.btnGet.setOnClickListener {
            // ignore repeated clicks within 600 ms
            val lastClickTime = (it.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                Router.navigation(context, data?.skipUrl ?: "", 5)
                limitedOfferContentClick(config.commonParams)
                // The time is stamped only after an accepted click, so ignored taps do not extend
                // the 600 ms window.
                it.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindData(data: LimitedOfferData, config: NewPeopleZoneConfig) {
        this.data = data
        this.config = config
        data.moduleDetail.apply {
            // The title is parsed as HTML markup rather than shown as plain text.
            binding.tvTitle.text = Html.fromHtml(title)
            ImageRender.getInstance().setImage(binding.ivAd, icon, 0)
            binding.progressBar.progress = progress
            // The same progress value drives both the bar and the label, e.g. 40 shows "40%".
            binding.tvPercent.text = "$progress%"
            binding.btnGet.text = btnName
        }
    }

}
