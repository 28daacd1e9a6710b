/*
 * Shows each photo of a paper answer full size in a RecyclerView, one WriteRenderView per item.
 * The ListAdapter diffs items by local path, and each holder remembers the state it last bound. On
 * a new path the holder loads the image asynchronously and rotates it. On a changed rotation it
 * re-rotates the bitmap already shown. Taps on the view or on an answer go to the CorrectCallback.
 */
package com.valdenix.study2.ui.adapter

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.SystemClock
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.study2.data.WriteCorrectPhotoUIState
import com.valdenix.study2.data.CorrectStatus
import com.valdenix.study2.ui.uistate.WriteRenderCorrectUIState
import com.valdenix.study2.ui.uistate.WriteSubjectAnswerUIState
import com.valdenix.study2.ui.view.correct.render.WriteRenderView
import com.callaria.superclass.common.image.utils.ImageUtil
import com.callaria.superclass.ktx.R
import com.callaria.superclass.ui.render.listener.BitmapLoadListenerImpl
import com.callaria.superclass.ui.utils.ImageRender
import kotlin.Pair

/**
 * 纸质批改-大图查看页适配器
 */
class WriteCorrectAdapter(
    private val correctCallback: CorrectCallback
) : ListAdapter<WriteCorrectPhotoUIState, WriteCorrectAdapter.CorrectVH>(WriteCorrectDiff()) {

    override fun onBindViewHolder(holder: CorrectVH, position: Int) {
        holder.onBind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CorrectVH {
        val view = WriteRenderView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        return CorrectVH(view, correctCallback)
    }

    class CorrectVH(
        private val renderView: WriteRenderView,
        private val analysisClick: CorrectCallback
    ) : RecyclerView.ViewHolder(renderView) {

        /**
         * The state from the previous bind, compared in onBind to choose between reloading the
         * image, rotating the shown one, or leaving the image alone.
         */
        private var boundData: WriteCorrectPhotoUIState? = null

        /**
         * The state whose image load started most recently; load callbacks started for older
         * states check it and drop their bitmap, so a recycled holder does not show a stale image.
         */
        private var loadingData: WriteCorrectPhotoUIState? = null

        init {
            // ignore clicks within 600ms of the last handled one
            renderView.setOnClickListener {
                // With no tag yet, the last time counts as 0, so the first tap always goes
                // through; the tag is set only when a tap is handled.
                if (SystemClock.elapsedRealtime() - ((it.getTag(R.id.fastClickKey)
                        ?: 0L) as Long) > 600
                ) {
                    analysisClick.onClickOutside()
                    it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
            renderView.answerClickListener = {
                analysisClick.onAnswerClick(it)
            }
        }

        fun onBind(data: WriteCorrectPhotoUIState) {
            if (boundData?.localPath != data.localPath) {
                loadingData = data
                ImageRender.getInstance().load(
                    renderView.context,
                    data.localPath,
                    object : BitmapLoadListenerImpl() {
                        override fun onBitmapGet(bitmap: Bitmap?) {
                            // Another load was started after this one, so this bitmap is
                            // discarded.
                            if (loadingData?.localPath != data.localPath) return
                            bitmap?.apply {
                                showBitmap(this, data.rotate)
                            }
                        }
                    }
                )
            } else if (boundData?.rotate != data.rotate) {
                (renderView.getDrawable() as? BitmapDrawable)?.apply {
                    // The shown bitmap already carries the old rotation, so only the difference is
                    // applied; Kotlin's % keeps the sign, hence the +360: old 270, new 90 gives
                    // -180, then 180.
                    showBitmap(this.bitmap, ((data.rotate - (boundData?.rotate ?: 0)) % 360 + 360) % 360)
                }
            }
            // Analysis overlays are set only for SUCCESS; other statuses leave the view's current
            // list as it is.
            if (data.status == CorrectStatus.SUCCESS) {
                renderView.setSubjectAnalysisList(data.subjectAnalysisList)
            }
            // Set right after the load starts, so a bind that arrives before the bitmap does still
            // compares against the new path.
            boundData = data
        }

        private fun showBitmap(bitmap: Bitmap, rotate: Int) {
            // A rotation of 0 shows the given bitmap unchanged.
            val showBitmap = if (rotate != 0) ImageUtil.rotateImageView(
                bitmap,
                rotate
            ) else bitmap
            renderView.setImageBitmap(showBitmap)
        }
    }

    /**
     * 题目渲染AI批改结果
     */
    interface CorrectCallback {
        /**
         * 点击了答案
         */
        fun onAnswerClick(clickPair: Pair<WriteRenderCorrectUIState, WriteSubjectAnswerUIState>)

        /**
         * 点击了外部区域
         */
        fun onClickOutside()
    }

    class WriteCorrectDiff : DiffUtil.ItemCallback<WriteCorrectPhotoUIState>() {
        override fun areItemsTheSame(
            oldItem: WriteCorrectPhotoUIState,
            newItem: WriteCorrectPhotoUIState
        ): Boolean {
            // Items match by path alone, so a change of rotation or status rebinds the same holder
            // instead of replacing the item.
            return oldItem.localPath == newItem.localPath
        }

        override fun areContentsTheSame(
            oldItem: WriteCorrectPhotoUIState,
            newItem: WriteCorrectPhotoUIState
        ): Boolean {
            return oldItem == newItem
        }
    }
}
