/*
 * Shows photographed answers with their correction results, one row per photo. On each bind, a
 * holder shows the item's network bitmap if it has one. Otherwise it loads the local file
 * asynchronously, and only when the path differs from the previously bound item. It then rotates
 * the image, draws correction marks when the status is SUCCESS, and hands the whole item to the
 * status view. currentItem and loadingItem carry state between binds: they skip needless reloads
 * and drop load results that belong to an earlier item. User actions from the render view and the
 * status view go to CorrectCallback, either as an adapter position or as the current item.
 */
package com.valdenix.study2.ui.adapter

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.study2.data.CorrectAnalysisUIState
import com.valdenix.study2.data.CorrectStatus
import com.valdenix.study2.databinding.ItemCorrectBinding
import com.callaria.superclass.common.image.utils.ImageUtil
import com.callaria.superclass.ktx.R
import com.callaria.superclass.ui.render.listener.BitmapLoadListenerImpl
import com.callaria.superclass.ui.utils.ImageRender

class CorrectAdapter(private val correctCallback: CorrectCallback) : ListAdapter<CorrectAnalysisUIState, CorrectAdapter.CorrectVH>(CorrectDiff()) {
    override fun onBindViewHolder(holder: CorrectVH, position: Int) {
        holder.onBind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CorrectVH {
        return CorrectVH(ItemCorrectBinding.inflate(LayoutInflater.from(parent.context), parent, false), correctCallback)
    }

    class CorrectVH(private val binding: ItemCorrectBinding, analysisClick: CorrectCallback) : RecyclerView.ViewHolder(binding.root) {
        private var currentItem: CorrectAnalysisUIState? = null
        private var loadingItem: CorrectAnalysisUIState? = null
        private val callback: CorrectCallback
        fun onBind(data: CorrectAnalysisUIState) {
            // The callback is told the holder's position at the start of every bind.
            callback.onBindView(bindingAdapterPosition)
            binding.statusView.showLoading()
            if (data.netBitmap != null) {
                loadingItem = null
                // The network bitmap takes priority. Clearing loadingItem makes any pending local
                // load drop its result.
                showBitmap(data.netBitmap!!, data.rotate)
            } else if (currentItem?.localPath != data.localPath) {
                loadingItem = data
                ImageRender.getInstance().load(binding.renderView.context,
                        data.localPath, object : BitmapLoadListenerImpl() {
                    override fun onBitmapGet(bitmap: Bitmap?) {
                        // If the holder was rebound to another path or to a network bitmap before
                        // the load finished, the result belongs to an old item and is discarded.
                        if (loadingItem?.localPath != data.localPath) return
                        bitmap?.run {
                            showBitmap(bitmap, data.rotate)
                        }
                    }
                })
            } else if (currentItem?.rotate != data.rotate) {
                (binding.renderView.drawable as? BitmapDrawable)?.bitmap?.let { bitmap ->
                    showBitmap(bitmap, ((data.rotate - (currentItem?.rotate ?: 0)) % 360 + 360) % 360)
                }
            }
            // 加载失败
            if (data.correctStatusUISate.status == CorrectStatus.NET_ERROR) {
                // NET_ERROR replaces the loading view shown above with the no-network view.
                binding.statusView.showNoNet(false)
            }
            // 标记哪些作答部分有批改题目
            if (data.correctStatusUISate.status == CorrectStatus.SUCCESS) {
                // Correction marks are drawn only when status is SUCCESS.
                binding.renderView.subjectAnalysisList = data.subjectAnalysisList.map {
                    // Each subject's render state becomes one entry in the list the render view
                    // draws.
                    it.renderCorrectUIState
                }
            }
            binding.correctStatusView.renderCorrectStatus(data)
            // currentItem is updated last, so the path and rotation checks above compare against
            // the previously bound item.
            currentItem = data
        }

        /**
         * When only the rotation changed, the bitmap already on screen is rotated by the
         * difference, normalized to the range 0 to 359. For example, going from 270 to 90 gives
         * ((90 - 270) % 360 + 360) % 360 = 180.
         */
        private fun showBitmap(bitmap: Bitmap, rotate: Int) {
            binding.renderView.setImageBitmap(if (rotate == 0) {
                bitmap
            } else {
                // A rotation of 0 shows the bitmap as it is. Any other angle shows the output of
                // ImageUtil.rotateImageView.
                ImageUtil.rotateImageView(bitmap, rotate)
            })
        }

        init {
            callback = analysisClick

            // The render view passes a Pair<Int, Int>, which is forwarded together with the item
            // bound at the time of the tap.
            binding.renderView.analysisActionCallback = {
                currentItem?.run {
                    callback.onAnalysisDetail(this, it)
                }
            }

            // 防止快速重复点击，两次点击间隔需超过600毫秒
            binding.renderView.setOnClickListener {
                val fastClickKey = R.id.fastClickKey
                val lastClickTime = (it.getTag(fastClickKey) ?: 0L) as Long
                // Taps on the photo reach onClickOutside at most once per 600 ms, using the same
                // tag-based timing as elsewhere.
                if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                    callback.onClickOutside()
                    it.setTag(fastClickKey, SystemClock.elapsedRealtime())
                }
            }

            // Position-based callbacks read bindingAdapterPosition at tap time. This can be
            // RecyclerView.NO_POSITION if the holder is no longer bound to a position.
            binding.correctStatusView.retryCallback = {
                callback.onRetry(bindingAdapterPosition)
            }

            binding.correctStatusView.detailDescCallback = {
                callback.onDetailDesc(bindingAdapterPosition)
            }

            binding.correctStatusView.recordCallback = {
                callback.onRecord(bindingAdapterPosition)
            }

            binding.correctStatusView.rePhotoCallback = {
                currentItem?.run {
                    callback.onRePhoto(this)
                }
            }

            // This calls the constructor parameter, which is the same object stored in callback.
            binding.correctStatusView.questionCallback = {
                analysisClick.hasQuestion()
            }

            binding.correctStatusView.focusFinishCallback = {
                currentItem?.run {
                    callback.onFakeLoadingFinish(this)
                }
            }
        }
    }

    /**
     * The actions a row reports. Some pass the adapter position and others pass the bound item.
     */
    interface CorrectCallback {
        fun onAnalysisDetail(data: CorrectAnalysisUIState, clickedSubjectIndexPair: Pair<Int, Int>)
        fun onRetry(position: Int)
        fun onBindView(position: Int)
        fun onDetailDesc(position: Int)
        fun onRecord(position: Int)
        fun onRePhoto(data: CorrectAnalysisUIState)
        fun onClickOutside()
        fun hasQuestion()
        fun onFakeLoadingFinish(data: CorrectAnalysisUIState)
    }
}

/**
 * A photo's result is the same item while its photo (local path) is; its contents change as its correction
 * status and answers do.
 */
class CorrectDiff : DiffUtil.ItemCallback<CorrectAnalysisUIState>() {
    override fun areItemsTheSame(oldItem: CorrectAnalysisUIState, newItem: CorrectAnalysisUIState): Boolean =
        oldItem.localPath == newItem.localPath

    override fun areContentsTheSame(oldItem: CorrectAnalysisUIState, newItem: CorrectAnalysisUIState): Boolean =
        oldItem == newItem
}
