/*
 * Shows one task row whose trailing area switches, by the status in the UI state, between a
 * description text, a live animation and a finished mark. bind shows one of the three and hides
 * the other two. Only the living status starts the animation, which is parsed from assets and
 * played once its callback returns.
 */
package com.valdenix.study2.allplan.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout

import com.valdenix.study2.allplan.bean.StudyAllPlanDayTaskItemInfo
import com.valdenix.study2.allplan.uistate.StudyAllPlanTaskDetailUiState
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.study.databinding.LayoutItemAllPlanTaskDetailBinding
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

class StudyAllPlanTaskDetailItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    private val binding: LayoutItemAllPlanTaskDetailBinding =
        LayoutItemAllPlanTaskDetailBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Each call parses the asset again. On success the parsed entity is wrapped in a drawable, set
     * on the image and started; on failure the image's animation is stopped and cleared.
     */
    private fun startSVGAAnimation() {
        val svgaImage = binding.liveSvga
        SVGAParser(svgaImage.context).decodeFromAssets(
            "task_remind_live.svga",
            object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    val svgaDrawable = SVGADrawable(videoItem)
                    svgaImage.setImageDrawable(svgaDrawable)
                    svgaImage.startAnimation()
                }

                override fun onError() {
                    svgaImage.stopAnimation(true)
                }
            }
        )
    }

    fun bind(uiState: StudyAllPlanTaskDetailUiState) {
        // A status that matches none of the three constants leaves visibility and text as they
        // were.
        when (uiState.status) {
            // 只展示提示文案
            StudyAllPlanDayTaskItemInfo.TAG_STATUS_TEXT -> {
                binding.tvDesc.visible()
                binding.flLive.gone()
                binding.ivFinished.gone()
                binding.tvDesc.text = uiState.desc
            }

            // 展示直播动画
            StudyAllPlanDayTaskItemInfo.TAG_STATUS_LIVING -> {
                binding.tvDesc.gone()
                binding.flLive.visible()
                // Called on every bind with this status, so each such bind starts a new parse.
                startSVGAAnimation()
                binding.ivFinished.gone()
            }

            // 展示完成标识
            StudyAllPlanDayTaskItemInfo.TAG_STATUS_FINISHED -> {
                binding.tvDesc.gone()
                binding.flLive.gone()
                binding.ivFinished.visible()
            }
        }
    }
}
