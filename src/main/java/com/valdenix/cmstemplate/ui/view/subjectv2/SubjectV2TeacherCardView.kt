/*
 * Renders one teacher card with a name, an avatar and up to three description rows inflated into a
 * container, and opens the teacher page with a tracking event when the card is tapped. bind stores
 * the tracking params and rebuilds the whole card each time, replacing the click listener so that
 * it uses the latest data. Taps within 600 ms of the last handled tap are ignored, using a
 * timestamp stored in a view tag.
 */
package com.valdenix.cmstemplate.ui.view.subjectv2

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.valdenix.cmstemplate.api.model.TeacherCardData
import com.valdenix.cmstemplate.databinding.ViewSubjectV2TeacherCardBinding
import com.valdenix.cmstemplate.databinding.ViewSubjectV2TeacherDescBinding
import com.valdenix.cmstemplate.statistic.SubjectV2PageTrackCommonParams
import com.valdenix.cmstemplate.statistic.trackSubjectV2TeacherCardClick
import com.valdenix.cmstemplate.util.openWebOrScheme
import com.callaria.superclass.ktx.R
import com.callaria.superclass.ui.utils.ImageRender

/**
 * 多学科2.0老师卡片
 **/
class SubjectV2TeacherCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var trackParams = SubjectV2PageTrackCommonParams()

    private var teacherNumber = ""

    private val binding =
        ViewSubjectV2TeacherCardBinding.inflate(LayoutInflater.from(context), this, true)

    fun bind(data: TeacherCardData, trackParams: SubjectV2PageTrackCommonParams) {
        this.trackParams = trackParams
        teacherNumber = data.teacherNumber
        binding.apply {
            tvTeacherName.text = data.teacherName
            // An empty picture URL clears the avatar instead of loading an image.
            if (data.teacherPicture.isNotEmpty()) {
                ImageRender.getInstance().setImage(ivTeacherAvatar, data.teacherPicture, 0)
            } else {
                ivTeacherAvatar.setImageResource(0)
            }
            // Cleared first so that rebinding the card does not add new rows after the old ones.
            llDescContainer.removeAllViews()
            // At most three descriptions are shown, and any further entries are dropped.
            data.teacherDescList.take(3).forEach { desc ->
                val descView = ViewSubjectV2TeacherDescBinding
                    .inflate(LayoutInflater.from(context))
                descView.tvDesc.text = desc
                llDescContainer.addView(descView.root)
            }
            // 防止快速重复点击
            setOnClickListener {
                // The listener belongs to the card itself. A missing tag reads as 0, so the first
                // tap passes once the device has been up for more than 600 ms, and because
                // elapsedRealtime is monotonic, changes to the wall clock do not affect the gap.
                val lastClickTime = (it.getTag(R.id.fastClickKey) ?: 0L) as Long
                if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                    trackSubjectV2TeacherCardClick(
                        trackParams.channelId,
                        trackParams.module,
                        trackParams.pageId,
                        trackParams.page,
                        data.teacherNumber,
                        trackParams.listOrder.toString(),
                        trackParams.source,
                    )
                    context.openWebOrScheme(data.teacherPageUrl)
                    // The time is stamped only when a tap is handled. For example, after a tap
                    // handled at 5000 ms, a tap at 5400 ms is dropped and a tap at 5700 ms opens
                    // the page again.
                    it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
        }
    }
}
