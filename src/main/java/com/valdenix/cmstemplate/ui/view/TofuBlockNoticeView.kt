/*
 * A ConstraintLayout that shows either a position image or an exam notice with counts, chosen by
 * bindPositionData. For an EXAM_NOTICE address it asks NoticeHolder to fetch data, then collects
 * NoticeHolder.noticeData into bindNoticeData, which fills the count and area texts and stores the
 * job and info links. Clicks append one of those links to the stored customJumpUrl and hand the
 * result to SchemeUtil. While the view is attached, a lifecycle observer fetches again on each
 * onStart.
 */
package com.valdenix.cmstemplate.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.valdenix.cmstemplate.R
import com.valdenix.cmstemplate.api.model.NoticeUiData
import com.valdenix.cmstemplate.api.model.TofuBlockPositionData
import com.valdenix.cmstemplate.databinding.LayoutTofuBlockNoticeBinding
import com.valdenix.cmstemplate.logic.NoticeHolder
import com.valdenix.cmstemplate.statistic.trackTofuNoticeCountClick
import com.valdenix.cmstemplate.statistic.trackTofuNoticeJobClick
import com.valdenix.cmstemplate.statistic.trackTofuNoticeMyClick
import com.valdenix.cmstemplate.util.SchemeUtil
import com.callaria.superclass.ad.logic.ExternalLinkJumpAddr
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class TofuBlockNoticeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding =
        LayoutTofuBlockNoticeBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Set only by bindPositionData when data.update is false; while it is null, clicks open
     * nothing.
     */
    private var positionData: TofuBlockPositionData? = null
    /**
     * Both links stay empty until bindNoticeData runs, and jumpByType replaces a blank link with a
     * default query.
     */
    private var jobLink: String = ""
    private var infoLink: String = ""
    private var noticeJob: Job? = null

    private val defaultText = context.getString(R.string.cms_tofu_block_notice_default)
    private val defaultArea = context.getString(R.string.cms_tofu_block_notice_area_default)

    init {
        // Both countClick and myInfoCountClick open the info link; only the tracking event
        // differs.
        binding.countClick.setOnClickListener {
            jumpByType(TYPE_INFO)
            trackTofuNoticeCountClick()
        }
        binding.myJobCountClick.setOnClickListener {
            jumpByType(TYPE_JOB)
            trackTofuNoticeJobClick()
        }
        binding.myInfoCountClick.setOnClickListener {
            jumpByType(TYPE_INFO)
            trackTofuNoticeMyClick()
        }
    }

    private fun collectNoticeData() {
        setBackgroundResource(R.drawable.cms_bg_tofu_block_notice)
        binding.noticeGroup.visibility = VISIBLE
        // Collection runs only when a lifecycle owner is found, and it ends when that lifecycle's
        // scope is cancelled or the next call replaces it.
        noticeJob?.cancel()
        noticeJob = findViewTreeLifecycleOwner()?.lifecycle?.coroutineScope?.launch {
            NoticeHolder.noticeData.collect {
                bindNoticeData(it)
            }
        }
    }

    /**
     * The value -1 means no cap. For example, 0 gives defaultText, 12000 with max 9999 gives
     * "9999", and 12000 with no max gives "12000".
     */
    private fun formatCount(count: Int, max: Int = -1) = when {
        count <= 0 -> defaultText
        max != -1 && count > max -> max.toString()
        else -> count.toString()
    }

    private fun jumpByType(type: Int) {
        var link = when (type) {
            TYPE_INFO -> infoLink
            TYPE_JOB -> jobLink
            else -> ""
        }
        if (link.isBlank()) {
            link = "activeKey=1&need_login=true"
        }
        positionData?.let {
            // "a/b?x=1" gets '&', giving "a/b?x=1&activeKey=1&need_login=true", and "a/b" gets
            // '?'. A '?' at index 0 also counts as absent.
            val separator = if (it.customJumpUrl.indexOf("?") > 0) {
                '&'
            } else {
                '?'
            }
            SchemeUtil(
                "${it.customJumpUrl}$separator$link",
                jumpType = it.jumpType,
                appId = it.appId,
                pageSource = "tofu_block(notice)"
            ).jump(context)
        }
    }

    /**
     * Called for each value emitted by the collector. Each call overwrites the links that later
     * clicks use.
     */
    internal fun bindNoticeData(uiData: NoticeUiData) {
        jobLink = uiData.jobLink
        infoLink = uiData.infoLink
        binding.count.text = formatCount(uiData.count)
        binding.myJobCount.text = formatCount(uiData.jobCount, max = 9999)
        binding.myInfoCount.text = formatCount(uiData.myCount, max = 9999)
        binding.area.text = uiData.area.ifBlank { defaultArea }
    }

    fun bindPositionData(data: TofuBlockPositionData) {
        // An update only reveals the image and returns, so positionData and the click target keep
        // their earlier values.
        if (data.update) {
            binding.image.visibility = VISIBLE
            return
        }

        positionData = data
        when (data.jumpAddr) {
            ExternalLinkJumpAddr.EXAM_NOTICE -> {
                // The fetch is requested before collection starts, and the same fetch repeats in
                // the observer's onStart.
                NoticeHolder.fetchData()
                collectNoticeData()
            }

            else -> {
                binding.image.visibility = VISIBLE
            }
        }
    }

    /**
     * Returns null in notice mode, because collectNoticeData never makes the image visible.
     */
    fun getPositionImage(): ImageView? {
        return if (binding.image.visibility == VISIBLE) {
            binding.image
        } else {
            null
        }
    }

    /**
     * Re-fetches on every onStart while the stored address is EXAM_NOTICE. Other addresses do
     * nothing here.
     */
    private val observer = object : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) {
            when (positionData?.jumpAddr) {
                ExternalLinkJumpAddr.EXAM_NOTICE -> {
                    NoticeHolder.fetchData()
                }

                else -> Unit
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registers the observer only if a lifecycle owner is found at attach time. Removal on
        // detach looks up the owner again.
        findViewTreeLifecycleOwner()?.lifecycle?.addObserver(observer)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        findViewTreeLifecycleOwner()?.lifecycle?.removeObserver(observer)
    }

    companion object {
        /**
         * 跳转信息链接
         */
        private const val TYPE_INFO = 1

        /**
         * 跳转工作链接
         */
        private const val TYPE_JOB = 2
    }
}
