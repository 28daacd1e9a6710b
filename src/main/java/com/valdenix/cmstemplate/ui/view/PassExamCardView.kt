/*
 * Renders an exam-pass card. It inflates its layout into itself and starts a looping-asset SVGA
 * animation once, at construction. bind fills the subject tag, title and optional icon. It then
 * makes both the detail button and the whole card open the module's jump URL through Router. Each
 * of these listeners keeps its own last-click time in a view tag to ignore repeat taps.
 */
package com.valdenix.cmstemplate.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import com.valdenix.cmstemplate.api.model.PassExamCardTemplateData
import com.valdenix.cmstemplate.data.CMSPageInfo
import com.valdenix.cmstemplate.databinding.CmsLayoutPassExamCardBinding
import com.callaria.superclass.ktx.R
import com.callaria.superclass.router.Router
import com.callaria.superclass.ui.utils.ImageRender
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

/**
 * The lint check is suppressed because the only constructor also takes a CMSPageInfo.
 */
@SuppressLint("ViewConstructor")
class PassExamCardView(context: Context, pageInfo: CMSPageInfo) :
    CMSBaseTemplateView<PassExamCardTemplateData>(context, pageInfo) {

    /**
     * Passing true attaches the inflated layout directly as a child of this view.
     */
    private val binding = CmsLayoutPassExamCardBinding
        .inflate(LayoutInflater.from(context), this, true)

    private val parser by lazy { SVGAParser(context) }

    init {
        // Runs once per instance, not per bind, so rebinding never restarts the animation.
        loadGraphAnim()
    }

    private fun loadGraphAnim() {
        parser.decodeFromInputStream(
            context.assets.open("pass_exam_graph_anim.svga"),
            "pass_exam_graph_anim.svga",
            object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    binding.svgaGraph.apply {
                        setImageDrawable(SVGADrawable(videoItem))
                        startAnimation()
                    }
                }

                // On a decode failure nothing is set, so the SVGA view stays empty.
                override fun onError() {
                }
            }, true
        )
    }

    override fun bind(data: PassExamCardTemplateData) {

        super.bind(data)

        binding.titleTag.text = data.moduleData.subjectName
        binding.tvTitle.text = data.moduleConfig.title
        // With an empty icon the image view keeps whatever it showed before, including an icon
        // from an earlier bind.
        if (data.moduleConfig.icon.isNotEmpty()) {
            ImageRender.getInstance().setImage(
                binding.ivTitleIcon,
                data.moduleConfig.icon, 0
            )
        }
        // 防重复点击：距上次点击超过600ms才响应
        binding.btnCheckDetail.setOnClickListener { v: View ->
            val lastClickTime = (v.getTag(R.id.fastClickKey) ?: 0L) as Long
            // A missing tag counts as 0, so the first tap passes. Example: taps at 1000, 1400 and
            // 1700 ms fire, skip (400 ms gap) and fire (700 ms gap). The time is stored only when
            // a tap fires.
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                Router.navigation(context, data.moduleConfig.jumpUrl)
                v.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }

        // The card view has its own tag, so card taps and button taps are throttled separately.
        // Each bind replaces both listeners so they capture the latest data.
        this.setOnClickListener { v: View ->
            val lastClickTime = (v.getTag(R.id.fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                Router.navigation(context, data.moduleConfig.jumpUrl)
                v.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }
}
