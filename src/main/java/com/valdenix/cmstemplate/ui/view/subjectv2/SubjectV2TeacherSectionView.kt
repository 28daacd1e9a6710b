/*
 * Shows a CMS teacher module as a titled, horizontal teacher list with an optional "more" entry.
 * The constructor sets up the list and removes card styling. It also builds tracking parameters
 * from the page info. bind then writes module and source into that same parameter object and
 * passes it to the adapter with the teachers, so list items and the more button report the same
 * page context. An empty teacher list hides the whole view. A non-empty more URL shows the more
 * controls, reports their exposure and opens the URL on a throttled click.
 */
package com.valdenix.cmstemplate.ui.view.subjectv2

import android.annotation.SuppressLint
import android.content.Context
import android.os.SystemClock
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.valdenix.cmstemplate.api.model.SubjectV2TeacherModuleTemplateData
import com.valdenix.cmstemplate.data.CMSPageInfo
import com.valdenix.cmstemplate.databinding.ViewSubjectV2TeacherSectionBinding
import com.valdenix.cmstemplate.statistic.SubjectV2PageTrackCommonParams
import com.valdenix.cmstemplate.statistic.generateTrackParams
import com.valdenix.cmstemplate.statistic.trackSubjectV2TeacherModuleMoreBtnClick
import com.valdenix.cmstemplate.statistic.trackSubjectV2TeacherModuleMoreBtnExposure
import com.valdenix.cmstemplate.ui.adapter.subjectv2.SubjectV2TeacherListAdapter
import com.valdenix.cmstemplate.ui.itemdecoration.SubjectV2TeacherListDecoration
import com.valdenix.cmstemplate.ui.view.CMSBaseTemplateView
import com.valdenix.cmstemplate.util.openWebOrScheme
import com.callaria.superclass.ktx.R

@SuppressLint("ViewConstructor")
class SubjectV2TeacherSectionView constructor(
    context: Context,
    pageInfo: CMSPageInfo
) : CMSBaseTemplateView<SubjectV2TeacherModuleTemplateData>(context, pageInfo) {

    /**
     * The constructor replaces this with parameters built from the page info. bind then changes
     * module and source on that same object, so the adapter and the click handlers see the values
     * from the latest bind.
     */
    private var trackParams = SubjectV2PageTrackCommonParams()

    private val binding =
        ViewSubjectV2TeacherSectionBinding.inflate(LayoutInflater.from(context), this, true)

    private val teacherAdapter: SubjectV2TeacherListAdapter

    init {
        binding.rvTeacherList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // A zero colour and radius remove the card look, so the section draws flush with the page.
        setCardBackgroundColor(0)
        this.radius = 0f
        // New default params with zero start and end margins replace any params the view already
        // had.
        val params = generateDefaultLayoutParams()
        params.marginStart = 0
        params.marginEnd = 0
        this.layoutParams = params

        this.trackParams = generateTrackParams(pageInfo)

        // The adapter is created once and reused across binds. Each bind hands it a new list
        // through submitList.
        teacherAdapter = SubjectV2TeacherListAdapter()
        binding.rvTeacherList.adapter = teacherAdapter
        binding.rvTeacherList.addItemDecoration(SubjectV2TeacherListDecoration())
    }

    override fun bind(data: SubjectV2TeacherModuleTemplateData) {
        super.bind(data)

        // These must be set before submitList, so the adapter gets tracking params carrying this
        // module's values.
        trackParams.module = data.moduleData.module
        trackParams.source = data.moduleData.sourceConfig.teacherModulePageMainPageSource

        // An empty list hides only the outer view. The title and more controls keep whatever an
        // earlier bind set.
        if (data.moduleData.teacherList.isEmpty()) {
            visibility = GONE
        } else {
            visibility = VISIBLE
            teacherAdapter.submitList(data.moduleData.teacherList, trackParams)
            binding.tvTitle.text = data.moduleData.moduleName

            if (data.moduleData.moreTeacherUrl.isNotEmpty()) {
                binding.ivMore.visibility = VISIBLE
                binding.tvMore.visibility = VISIBLE
                // Exposure is reported on every bind that has a non-empty URL, so binding the same
                // data again reports it again.
                trackSubjectV2TeacherModuleMoreBtnExposure(
                    trackParams.channelId,
                    trackParams.module,
                    trackParams.pageId,
                    trackParams.page
                )
            } else {
                binding.ivMore.visibility = GONE
                binding.tvMore.visibility = GONE
            }

            // Listeners are attached even when the controls are hidden. Each bind replaces the
            // earlier listener, which captured the earlier bind's data.
            arrayOf(binding.ivMore, binding.tvMore).forEach {
                it.setOnClickListener {
                    // 600ms 内的重复点击忽略
                    if (SystemClock.elapsedRealtime() - ((it.getTag(R.id.fastClickKey) ?: 0L) as Long) > 600) {
                        trackSubjectV2TeacherModuleMoreBtnClick(
                            trackParams.channelId,
                            trackParams.module,
                            trackParams.pageId,
                            trackParams.page
                        )
                        context.openWebOrScheme(data.moduleData.moreTeacherUrl)
                        // The time is stored only after a click is accepted, so ignored clicks do
                        // not extend the 600 ms window.
                        it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                    }
                }
            }
        }
    }

    companion object {
        /**
         * bind does not use this constant. It reads the source from the module's source config
         * instead.
         */
        const val SUBJECT_V2_TEACHER_MODULE_SOURCE: String = "tj240428529814086656z"
    }
}
