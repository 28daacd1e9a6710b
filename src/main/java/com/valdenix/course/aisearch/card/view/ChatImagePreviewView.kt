/*
 * Shows one picked image as a removable thumbnail. bindData stores the URL and loads it into
 * ivPic. Tapping ivPic hands that URL to the listener for preview, and the delete icon clears the
 * URL and calls onDelete. Both click handlers keep the time of their last accepted click in the
 * view's tag and drop any tap within 600 ms of it.
 */
package com.valdenix.course.aisearch.card.view

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.valdenix.course.R
import com.valdenix.course.databinding.ViewChatImagePreviewLayoutBinding
import com.callaria.superclass.ui.utils.ImageRender
import com.callaria.superclass.ktx.R as KtxR

/**
 * 描述：提问图片预览
 */
class ChatImagePreviewView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(
    context, attrs, defStyleAttr
) {

    interface ActionListener {
        fun onDelete()

        fun onPreview(imageUrl: String)
    }

    private val binding = ViewChatImagePreviewLayoutBinding.inflate(
        LayoutInflater.from(context), this
    )

    /**
     * An empty string means no image is held; both delete and reset return it to this value.
     */
    private var imageUrl = ""
    private var listener: ActionListener? = null

    init {
        // 600ms 内的重复点击被忽略
        binding.ivDelete.setOnClickListener {
            // A missing tag counts as time 0. The tag is written only after an accepted click, so
            // with clicks at 1000, 1400 and 1700 ms, the one at 1400 is dropped and the one at
            // 1700 is accepted.
            if (SystemClock.elapsedRealtime() - ((it.getTag(KtxR.id.fastClickKey) ?: 0L) as Long) > 600L) {
                // The URL is cleared before onDelete, so a listener that calls getImageUrl inside
                // the callback reads "".
                imageUrl = ""
                listener?.onDelete()
                it.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
        binding.ivPic.setOnClickListener {
            if (SystemClock.elapsedRealtime() - ((it.getTag(KtxR.id.fastClickKey) ?: 0L) as Long) > 600L) {
                // This passes "" if tapped after a delete or reset.
                listener?.onPreview(imageUrl)
                it.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }

    fun bindData(imageUrl: String) {
        this.imageUrl = imageUrl
        ImageRender.getInstance().setImage(binding.ivPic, imageUrl, R.color.transparent)
    }

    fun reset() {
        imageUrl = ""
    }

    fun setActionListener(listener: ActionListener) {
        this.listener = listener
    }

    fun getImageUrl(): String = imageUrl

}
