/*
 * Answer option holder that, after the base refresh, loads an image file into its bubble image
 * view.
 */
package com.ixtavan.commonview.question.answerview

import android.view.View
import android.widget.ImageView
import com.ixtavan.widget.commonview.R
import com.bumptech.glide.Glide
import java.io.File

/**
* 描述：气泡
 */
class AnswerBubbleItemView(itemView: View) : BaseAnswerItemView(itemView) {

    override fun refresh(word: String?, path: File?) {
        super.refresh(word, path)
        // A null or missing file starts no load and leaves the image view showing whatever it held
        // before.
        if (path != null && path.exists()) {
            val bubbleImage: ImageView = itemView.findViewById(R.id.bubbleImage)
            Glide.with(itemView.context)
                    .load(path)
                    .into(bubbleImage)
        }
    }

}
