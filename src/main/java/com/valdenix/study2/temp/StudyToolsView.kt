/*
 * Shows a fixed study-tools panel of three cards, each with a title, an icon and a click that
 * opens a fixed web route through SchemeUtil. Until bind is called the panel shows only the
 * inflated layout, with no card backgrounds or click handling. bind takes no data, so all styling,
 * icons and targets come from constants in it. Clicks are debounced per card, because each card
 * keeps its last handled time in its own view tag.
 */
package com.valdenix.study2.temp

import android.content.Context
import android.graphics.Color
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.valdenix.course.util.SchemeUtil
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.extensions.tintDrawable
import com.callaria.superclass.study.R
import com.callaria.superclass.study.databinding.TempViewStudyToolsBinding
import com.callaria.superclass.ui.utils.ColorDrawableUtils
import com.callaria.superclass.ui.utils.ImageRender
import com.callaria.superclass.ktx.R as KtxR

class StudyToolsView @JvmOverloads constructor(context: Context, attrs: AttributeSet ? = null, defStyle: Int = 0): ConstraintLayout(
    context, attrs, defStyle
) {
    private val binding = TempViewStudyToolsBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Calling bind again rebuilds the backgrounds, reloads the icons and replaces the three click
     * listeners with equivalent ones.
     */
    fun bind() {
        binding.apply {
            title.fakeBold(500)

            // Each card gets a drawable from its own builder call rather than sharing one
            // instance.
            toolLeft.background =  ColorDrawableUtils.ShapeDrawableBuilder()
                .setSolidColor(Color.parseColor("#FFFFFF"))
                .setCorner(16.dp)
                .build()
            leftTitle.fakeBold(500)

            toolRightTop.background =  ColorDrawableUtils.ShapeDrawableBuilder()
                .setSolidColor(Color.parseColor("#FFFFFF"))
                .setCorner(16.dp)
                .build()
            rightTopTitle.fakeBold(500)

            toolRightBottom.background =  ColorDrawableUtils.ShapeDrawableBuilder()
                .setSolidColor(Color.parseColor("#FFFFFF"))
                .setCorner(16.dp)
                .build()
            rightBottomTitle.fakeBold(500)

            // If the drawable resource cannot be loaded, the let block is skipped and the arrow
            // keeps whatever image the layout gives it.
            ContextCompat.getDrawable(context, R.drawable.icon_temp_arrow_right)?.let {
                val drawable = it.tintDrawable(it, Color.parseColor("#7D72F6"))
                binding.leftArrow.setImageDrawable(drawable)
            }

            // Icons load from fixed URLs, with the transparent color resource passed for both
            // trailing image arguments.
            ImageRender.getInstance()
                .setImage(leftIcon, "https://img.example/2301187273_f7u013c5.png", R.color.transparent, R.color.transparent)
            ImageRender.getInstance()
                .setImage(rightTopIcon, "https://img.example/2301186264_7x6zunql.png", R.color.transparent, R.color.transparent)
            ImageRender.getInstance()
                .setImage(rightBottomIcon, "https://img.example/2301182423_5zey6ap4.png", R.color.transparent, R.color.transparent)

            toolLeft.setSafeClickListener {
                SchemeUtil.jump(context, "https://coding.example/appWeb/#/mobileSpace?fromSpace=1")
            }
            toolRightTop.setSafeClickListener {
                SchemeUtil.jump(context, "https://coding.example/appWeb/#/mobileTemplate?type=0&fromSpace=1")
            }
            toolRightBottom.setSafeClickListener {
                SchemeUtil.jump(context, "https://coding.example/appWeb/#/mobileTemplate?type=1&fromSpace=1")
            }
        }
    }

    // Ignores clicks that come within 600 ms of the last handled one
    private inline fun View.setSafeClickListener(crossinline onClick: (View) -> Unit) {
        setOnClickListener { view ->
            val lastClickTime = view.getTag(KtxR.id.fastClickKey) as Long? ?: 0L
            // Example: a click handled at 1000 ms stores about 1000; a click at 1500 (gap 500) is
            // ignored, while one at 1601 (gap 601) is handled.
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                onClick(view)
                // The stamp is taken after onClick returns, so time spent in the handler lengthens
                // the window in which further clicks are ignored.
                view.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }
}
