/*
 * Renders one rounded tool chip in the AI search tool row and reports its exposure. bind stores
 * the tool data and its position. It then picks the selected or normal background and text colour,
 * sets the text, and shows the icon only when a URL is present. Exposure tracking is registered in
 * init through CommonExposeLogic, which reports back through onToolExpose with the current
 * position and data. The three-argument constructor fills in uuid and the callback after init has
 * run.
 */
package com.valdenix.course.aisearch.card.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.valdenix.course.R
import com.valdenix.course.aisearch.api.model.AISearchToolData
import com.valdenix.course.databinding.AiSearchToolItemLayoutBinding
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.ui.expose.commonscrollview.CommonExposeLogic
import com.callaria.superclass.ui.utils.ColorDrawableUtils
import com.callaria.superclass.ui.utils.ImageRender

class AISearchToolItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding = AiSearchToolItemLayoutBinding.inflate(LayoutInflater.from(context), this)

    /**
     * These dp paddings are applied to the root once in init.
     */
    private var horizontalPadding = getDp(10)
    private var verticalPadding = getDp(6)

    val normalBg =
        ColorDrawableUtils.ShapeDrawableBuilder()
            .setCorner(getDp(45))
            .setSolidColor(Color.parseColor("#FFFFFF"))
            .build()
    /**
     * The selected state keeps the same corner radius as normalBg but adds a tinted fill and a 1
     * dp stroke.
     */
    val selectedBg = ColorDrawableUtils.ShapeDrawableBuilder()
        .setCorner(getDp(45))
        .setSolidColor(Color.parseColor("#E5EFFF"))
        .setStrokeColor(Color.parseColor("#4C8FFF"))
        .setStrokeWidth(getDp(1))
        .build()

    private var toolData: AISearchToolData? = null
    var uuid: String = ""  //完全曝光埋点
    /**
     * Stays -1 until bind is called, so any exposure reported before binding carries -1.
     */
    private var position: Int = -1 //完全曝光埋点，校正位置
    var onToolExpose: ((position: Int, toolData: AISearchToolData?, partial: Boolean) -> Unit)? =
        null

    init {
        // Position is passed as a lambda, and the callback reads position and toolData when it
        // fires, so both reflect the latest bind. The uuid and the text argument are passed as the
        // values the fields hold while init runs.
        CommonExposeLogic(
            this, uuid, { position }, toolData?.text ?: "", exposeCallback = { partial ->
                onToolExpose?.invoke(position, toolData, partial)
            })
        binding.tvTxt.fakeBold(500)
        binding.root.setPadding(
            horizontalPadding, verticalPadding, horizontalPadding, verticalPadding
        )
        binding.root.background = normalBg
    }

    /**
     * Kotlin runs init through the delegated primary constructor before this body, so these fields
     * are assigned after CommonExposeLogic is created.
     */
    constructor(
        context: Context,
        uuid: String,
        onToolExpose: (position: Int, toolData: AISearchToolData?, partial: Boolean) -> Unit
    ) : this(context) {
        this.uuid = uuid
        this.onToolExpose = onToolExpose
    }

    fun bind(data: AISearchToolData, pos: Int) {
        this.toolData = data
        this.position = pos
        with(binding) {
            // Both branches set the background and the text colour, so a reused view never keeps
            // the previous item's selection look.
            if (data.selected) {
                binding.root.background = selectedBg
                binding.tvTxt.setTextColor(Color.parseColor("#4D6BFE"))
            } else {
                binding.root.background = normalBg
                binding.tvTxt.setTextColor(Color.parseColor("#2C2E40"))
            }
            binding.tvTxt.text = data.text
            // A blank icon string hides the image entirely instead of leaving an empty slot.
            if (data.icon.isNotBlank()) {
                ImageRender.getInstance()
                    .setImage(binding.ivIcon, data.icon, R.color.transparent, R.color.transparent)
                binding.ivIcon.visible()
            } else {
                binding.ivIcon.gone()
            }
        }
    }
}
