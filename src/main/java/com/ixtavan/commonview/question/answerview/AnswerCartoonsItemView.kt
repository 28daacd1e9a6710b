/*
 * Answer option holder that, after the base refresh, loads the given file into its cartoon image
 * view.
 */
package com.ixtavan.commonview.question.answerview

import android.view.View
import android.widget.ImageView
import com.ixtavan.widget.commonview.R
import com.bumptech.glide.Glide
import java.io.File

/**
* 描述：漫画
 */
class AnswerCartoonsItemView(itemView: View) : BaseAnswerItemView(itemView) {

    override fun refresh(word: String?, path: File?) {
        super.refresh(word, path)
        val cartoonsImage: ImageView = itemView.findViewById(R.id.cartoonsImage)
        // Unlike the bubble option, the file is not checked for null or existence before loading.
        Glide.with(itemView.context)
            .load(path)
            .into(cartoonsImage)

    }
}
