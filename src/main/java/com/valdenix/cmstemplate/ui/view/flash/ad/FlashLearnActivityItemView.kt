/*
 * Shows one ad as a title, subtitle and icon, reports its exposure and opens it on tap. onBind
 * stores the ad in adData, which the exposure callback reads, and installs a new click listener on
 * each call, so a tap always acts on the ad bound most recently.
 */
package com.valdenix.cmstemplate.ui.view.flash.ad

import android.content.Context
import android.os.SystemClock
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.valdenix.cmstemplate.databinding.ViewFlashLearningActivityItemBinding
import com.callaria.superclass.ad.api.model.AdData
import com.callaria.superclass.ad.logic.jump
import com.callaria.superclass.ktx.R
import com.callaria.superclass.ui.expose.ExposeLogic
import com.callaria.superclass.ui.utils.ImageRender

class FlashLearnActivityItemView(context: Context) : FrameLayout(context) {

    val binding = ViewFlashLearningActivityItemBinding.inflate(LayoutInflater.from(context), this)

    private var adData: AdData? = null

    /**
     * Exposure reporting is attached once per view and reports whatever ad is bound at that
     * moment, each time the view comes into sight again. Nothing is reported before the first
     * onBind.
     */
    init {
        ExposeLogic(
            binding.root,
            exposeCallback = {
                adData?.let {
                    it.trackAdShow(mapOf("page" to "闪学"))
                }
            })
    }

    fun onBind(info: AdData) {
        adData = info
        binding.titleTv.text = info.adName
        binding.subTitleTv.text = info.subTitle
        ImageRender.getInstance().setImage(
            binding.iconIv,
            info.icon,
            com.callaria.superclass.ui.R.drawable.default_place_holder
        )
        // 防止快速重复点击
        binding.content.setOnClickListener {
            // The time of the last accepted tap is kept as a tag on the clicked view, so it
            // outlives rebinding; with no tag yet it counts as 0, which lets the first tap
            // through.
            val lastTimeStamp = (it.getTag(R.id.fastClickKey) as Long?) ?: 0L
            // Taps within 600 ms of the last accepted one are dropped: after a tap at 1000 ms, one
            // at 1500 ms is ignored and one at 1700 ms is handled.
            if (SystemClock.elapsedRealtime() - lastTimeStamp > 600) {
                info.jump(context)
                info.trackAdClick(mapOf("page" to "闪学"))
                it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }

}
