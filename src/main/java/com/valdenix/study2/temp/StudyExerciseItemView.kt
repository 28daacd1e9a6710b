/*
 * Shows one clickable row with a bold title and a gray-tinted arrow, and opens the given scheme
 * URL on tap. The layout inflates into this ConstraintLayout, and the row shows nothing until bind
 * supplies the title and URL.
 */
package com.valdenix.study2.temp

import android.content.Context
import android.graphics.Color
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.valdenix.course.util.SchemeUtil
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.extensions.tintDrawable
import com.callaria.superclass.study.R
import com.callaria.superclass.study.databinding.TempViewStudyExerciseItemBinding
import com.callaria.superclass.ktx.R as KtxR

class StudyExerciseItemView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: TempViewStudyExerciseItemBinding =
            TempViewStudyExerciseItemBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Calling bind again replaces the click listener, so only the latest url is opened; the
     * throttle timestamp stays on the clicked view across rebinds.
     */
    fun bind(title: String, url: String) {

        binding.titleTv.fakeBold(500)
        // If the drawable cannot be loaded, the arrow is left unset and the rest of bind still
        // runs.
        ContextCompat.getDrawable(context, R.drawable.icon_temp_arrow_right)?.let {
            binding.arrowIv.setImageDrawable(it.tintDrawable(it, Color.parseColor("#C6C6CC")))
        }
        binding.titleTv.text = title
        // ignores repeated clicks within 600 ms
        binding.root.setOnClickListener { clickedView ->
            val lastClickTime = (clickedView.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                // Uses the view's own context, so the jump needs no fragment or activity
                // reference.
                SchemeUtil.jump(context, url)
                clickedView.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }

}
