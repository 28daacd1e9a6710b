/*
 * Shows a horizontal row of star images inflated from a layout, each lit or unlit according to a
 * score from 0 to 3. An optional square size can be applied to every image child.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.course.regular

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.res.ResourcesCompat
import com.ixtavan.syrabex.confucianism.R

class CourseStarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    init {

        orientation = HORIZONTAL
        LayoutInflater.from(context).inflate(R.layout.layout_card_course_stars, this, true)
    }

    fun setStarSize(size: Int) {
        repeat(childCount) { it ->
            val child = getChildAt(it)
            if (child is AppCompatImageView) {
                // A fresh size-by-size LayoutParams replaces whatever the inflated layout set on
                // the child, such as margins or weight.
                val lp = LayoutParams(size, size)
                child.layoutParams = lp
            }
        }
    }

    fun bindData(score: Int) {
        // The score is clamped to 0..3, so a score of 5 lights at most three stars and -1 lights
        // none.
        val rightScore = score.coerceAtLeast(0).coerceAtMost(3)
        repeat(childCount) { it ->
            val child = getChildAt(it)
            if (child is AppCompatImageView) {
                // The index counts every child, not just the images, so a score of 2 lights the
                // first two children if both are images.
                if (it < rightScore) {
                    val drawable: Drawable? = ResourcesCompat.getDrawable(child.resources, R.mipmap.icon_card_course_star_lighten, null)
                    child.setImageDrawable(drawable)
                } else {
                    val drawable: Drawable? = ResourcesCompat.getDrawable(child.resources, R.mipmap.icon_card_course_star_unlighten, null)
                    child.setImageDrawable(drawable)
                }
            }
        }
    }
}
