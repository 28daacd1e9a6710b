/*
 * A row layout that holds a single image view and loads an image into it. The image view is looked
 * up once at construction. bindData hands cardDto.img to Glide, which loads it into that view.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.receivecourse

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixtavan.common_library.card.MultiFunctionCardListener
import com.ixtavan.syrabex.confucianism.R
import com.ixtavan.syrabex.confucianism.ui.card.dto.ReceiveCourseImgCardDto
import com.bumptech.glide.Glide

class ReceiveCourseImgCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private val teacherImg: AppCompatImageView

    init {
        // The layout's children are inflated with this view as the root, so they attach directly
        // to this ConstraintLayout. This must happen before findViewById below.
        LayoutInflater.from(context).inflate(R.layout.layout_receive_course_card_img, this)
        teacherImg = findViewById<AppCompatImageView>(R.id.image_item)
    }

    fun bindData(
        cardDto: ReceiveCourseImgCardDto,
        position: Int,
        pageMap: Map<String, Any>?,
        listener: MultiFunctionCardListener?
    ) {
        // Glide.with(this) ties the request to the fragment or activity that hosts this view.
        // into() cancels any earlier load into the same image view, so a row that is bound again
        // does not show a stale image.
        Glide.with(this)
            .load(cardDto.img)
            .into(teacherImg)

    }
}
