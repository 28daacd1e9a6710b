/*
 * Fills one info card item from a SubData: its cover image, title, colored end tip, a row of text
 * tags and a set of image tags. Text tag views are matched to the tag list by count, taking views
 * from InfoCardTagPool or returning them to it, and are then relabeled in place. Image tags are
 * all returned to InfoCardImageTagPool and obtained again on every call.
 */
package com.valdenix.cmstemplate.ui.view.infocard

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.core.view.forEachIndexed

import com.valdenix.cmstemplate.api.model.SubData
import com.valdenix.cmstemplate.databinding.LayoutInfoCardItemBinding
import com.valdenix.cmstemplate.ui.view.infocard.pool.InfoCardImageTagPool
import com.valdenix.cmstemplate.ui.view.infocard.pool.InfoCardTagPool
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.ui.utils.ImageRender

@SuppressLint("ViewConstructor")
class InfoCardItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = LayoutInfoCardItemBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Holds the SubData most recently passed to fitChildData, or null before the first call.
     */
    var subData: SubData? = null

    init {
        binding.tvTitle.fakeBold(600)
    }

    /**
     * Each call rebinds the whole item, so the same view can be reused for a different SubData.
     */
    fun fitChildData(subData: SubData) {
        this.subData = subData
        ImageRender.getInstance().setImage(binding.ivRoundImage, subData.coverImgUrl, 0)
        binding.tvTitle.text = subData.title
        binding.tvEndTip.text = subData.subTag
        // If the color string cannot be parsed, the tip keeps its previous text color, and the
        // stack trace is printed only when Env.isDebug is set.
        try {
            binding.tvEndTip.setTextColor(Color.parseColor(subData.subTagTextColor))
        } catch (e: Exception) {
            if (Env.isDebug) {
                e.printStackTrace()
            }
        }

        // tag 场景
        while (binding.llTagContainer.childCount != subData.tagList.size) {
            // Each pass adds or removes one view at the end until the child count equals the tag
            // count. For example, 2 children and 4 tags add 2 pooled views, while 5 children and 3
            // tags return the last 2 to the pool.
            if (binding.llTagContainer.childCount < subData.tagList.size) {
                binding.llTagContainer.addView(InfoCardTagPool.obtainTag(context))
            } else {
                val tv = binding.llTagContainer.getChildAt(binding.llTagContainer.childCount - 1)
                binding.llTagContainer.removeView(tv)
                InfoCardTagPool.release(tv as TextView)
            }
        }
        // Views are reused by position, so only their text changes, and children that are not
        // TextViews are skipped.
        binding.llTagContainer.forEachIndexed { index, view ->
            if (subData.tagList.size > index) {
                if (view is TextView) {
                    view.text = subData.tagList[index].name
                }
            }
        }
        //  图片 标签场景
        binding.imageTagContainer.children.toList().forEach {
            binding.imageTagContainer.removeView(it)
            InfoCardImageTagPool.release(it as ImageView)
        }
        // Each subscript config gets a pooled image view built from its height and position, then
        // its url is loaded and the view is added in list order.
        subData.subScriptConfigList.forEach {
            InfoCardImageTagPool.obtainImageTag(context, it.height, it.position,
                binding.imageTagContainer)
                .run {
                    ImageRender.getInstance().setImage(this, it.url, 0)
                    binding.imageTagContainer.addView(this)
                }
        }


    }
}
