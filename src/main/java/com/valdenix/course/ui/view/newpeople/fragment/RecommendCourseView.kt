/*
 * Shows a recommended course card with a cover image, a name and a description taken from
 * data.moduleDetail. onBindData stores the data and config. A click anywhere on the card reads
 * them to navigate to skipUrl and report a statistics event.
 */
package com.valdenix.course.ui.view.newpeople.fragment

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.valdenix.course.api.model.NewPeopleZoneConfig
import com.valdenix.course.api.model.RecommendCourseData
import com.valdenix.course.databinding.ViewNewPeopleRecommendCourseBinding
import com.valdenix.course.statistic.recommendCourseContentClick
import com.callaria.superclass.ktx.R
import com.callaria.superclass.router.Router
import com.callaria.superclass.ui.utils.ImageRender

class RecommendCourseView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), INewPeopleView<RecommendCourseData> {

    private val binding = ViewNewPeopleRecommendCourseBinding.inflate(LayoutInflater.from(context), this)
    private var data: RecommendCourseData? = null
    private var config: NewPeopleZoneConfig = NewPeopleZoneConfig()

    init {
        // The listener is on the whole card, and repeat clicks are filtered by the time stored in
        // its view tag.
        setOnClickListener {
            // ignore repeated clicks within 600 ms
            val lastClickTime = (it.getTag(R.id.fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                // Before onBindData, data is null and the skipUrl fallback is used.
                Router.navigation(context, data?.skipUrl ?: "", 5)
                recommendCourseContentClick(config.commonParams)
                // The time is stamped only when a click is accepted, e.g. taps at 1000 and 1500 ms
                // navigate once, and a tap at 1700 navigates again.
                it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }

    override fun onBindData(data: RecommendCourseData, config: NewPeopleZoneConfig) {
        this.data = data
        this.config = config
        // apply makes cover, name and desc refer to moduleDetail's properties.
        data.moduleDetail.apply {
            ImageRender.getInstance().setImage(binding.ivCover, cover, 0)
            binding.tvTitle.text = name
            binding.tvContent.text = desc
        }
    }
}
