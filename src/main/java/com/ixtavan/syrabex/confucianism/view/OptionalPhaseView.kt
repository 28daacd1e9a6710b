/*
 * A rounded card that inflates its own layout and shows a phase's name, icon and an
 * optional-course mark. setView fills in the text and icon, then picks the background and mark
 * image by course type. Types 1 and 2 get the Chinese and English styles. Any other value leaves
 * the background and mark as they were, such as the ones from an earlier call.
 */
package com.ixtavan.syrabex.confucianism.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixtavan.syrabex.confucianism.R

class OptionalPhaseView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null): ConstraintLayout(context, attrs) {
    /**
     * These are nullable because findViewById returns null when the inflated layout lacks the id.
     */
    private var mIconView: AppCompatImageView? = null
    private var mNameView: AppCompatTextView? = null
    private var mOptionalMarkView: AppCompatImageView? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.course_optional_phase, this)
        mIconView = findViewById(R.id.phase_icon)
        mNameView = findViewById(R.id.phase_name)
        mOptionalMarkView = findViewById(R.id.optional_mark)
    }

    fun setView(courseType: Int, name: String, iconResId: Int) {
        mNameView?.text = name
        mIconView?.setImageResource(iconResId)
        // 1: Chinese course, 2: English course
        when(courseType) {
            1 -> setChineseResource()
            2 -> setEnglishResource()
        }
    }

    private fun setEnglishResource() {
        setBackgroundResource(R.drawable.bg_corner_16_soft_green)
        mOptionalMarkView?.setImageResource(R.mipmap.optional_mark_english)
    }

    private fun setChineseResource() {
        setBackgroundResource(R.drawable.bg_corner_16_light_orange)
        mOptionalMarkView?.setImageResource(R.mipmap.optional_mark_chinese)
    }
}
