/*
 * Shows one teacher as an avatar, a bold name and the first tag, with the layout's views added to
 * this constraint layout. bind fills these from a TeacherData. It also installs a click listener
 * on the root that stores the time of the last accepted click in a view tag under a shared key.
 */
package com.valdenix.course.ui.view

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import com.valdenix.course.R
import com.valdenix.course.api.model.TeacherData
import com.valdenix.course.databinding.TeacherMienItemLayoutBinding
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.ui.utils.ImageRender
import com.callaria.superclass.ktx.R as KtxR

class TeacherMienItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    :ConstraintLayout(context, attrs, defStyle) {
    private val binding = TeacherMienItemLayoutBinding.inflate(LayoutInflater.from(context), this)

    fun bind(teacherData: TeacherData) {
        // Ignores clicks that follow the last handled one within 600 ms
        binding.root.setOnClickListener { view ->
            val fastClickKey = KtxR.id.fastClickKey
            // A missing tag counts as 0, so the first click always passes the 600 ms check.
            val lastClickTime = (view.getTag(fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                view.setTag(fastClickKey, SystemClock.elapsedRealtime())
            }
        }
        // Shows default_image_bg while the avatar loads.
        ImageRender.getInstance().setImage(binding.ivTeacherAvatar, teacherData.avatarUrl, R.drawable.default_image_bg, R.color.transparent)
        binding.tvTeacherName.fakeBold(500)
        binding.tvTeacherName.text = teacherData.name
        // Only the first tag is shown. An empty tag list gives empty text instead of throwing.
        binding.tvTeacherDesc.text = teacherData.tagList.getOrNull(0).orEmpty()
    }
}
