/*
 * Shows one mock exam as a fixed-width white card with a title, a time-slot subtitle and an
 * embedded bottom enroll view, which receives the exam data and the timeout callback. onBind
 * rebuilds the tracking parameters from the common ones plus the exam's number and category before
 * passing them on. onTemplateShow therefore reports the parameters of the latest bind.
 */
package com.valdenix.cmstemplate.ui.view.mockexam

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.valdenix.cmstemplate.R
import com.valdenix.cmstemplate.api.model.UserExamInfo
import com.valdenix.cmstemplate.databinding.ItemCmsMockExamBinding
import com.valdenix.cmstemplate.statistic.trackMockItemShow
import com.valdenix.cmstemplate.ui.view.expose.ExposeCardView
import com.valdenix.cmstemplate.util.DateUtil
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.extensions.getDp

@SuppressLint("ViewConstructor")
class MockExamItemView(context: Context, timeOutCalBack: (() -> Unit)? = null) :
    ExposeCardView(context) {
    /**
     * The same map instance is handed to the bottom view, so clearing and refilling it in a later
     * onBind also changes what that view holds.
     */
    private val trackParams: MutableMap<String, String> = mutableMapOf()
    val binding: ItemCmsMockExamBinding

    init {
        binding = ItemCmsMockExamBinding.inflate(LayoutInflater.from(context), this)
        // 字重设置
        binding.tvSubtitle.fakeBold(400)
        binding.tvTitle.fakeBold(600)
        binding.mockEnroll.timeOutCalBack = timeOutCalBack
        // 卡片样式设置
        layoutParams = FrameLayout.LayoutParams(284.getDp(), FrameLayout.LayoutParams.MATCH_PARENT)
        cardElevation = 0f
        radius = 8.getDp().toFloat()
        setCardBackgroundColor(Color.WHITE)
    }

    @SuppressLint("SetTextI18n")
    fun onBind(userExamInfo: UserExamInfo, newTrackCommonParam: Map<String, String>) {
        // Clearing first keeps keys from an earlier exam from lingering when the card is reused.
        trackParams.clear()
        trackParams.putAll(newTrackCommonParam)
        trackParams["exam_id"] = userExamInfo.examNumber
        trackParams["subject_id_lvl_n"] = userExamInfo.lastCategoryId
        binding.tvTitle.text = userExamInfo.examName
        binding.mockEnroll.setData(userExamInfo, trackParams)
        // The start and end times are merged into a single slot text, then inserted into the
        // string resource template.
        binding.tvSubtitle.text =
            String.format(
                binding.root.context.getString(R.string.cms_mock_exam_time_slot),
                DateUtil.formatTimeSlot(userExamInfo.startTime, userExamInfo.endTime)
            )
    }

    override fun onTemplateShow() {
        // Before any onBind the map is empty, so an exposure then reports no parameters.
        trackMockItemShow(trackParams)
    }
}
