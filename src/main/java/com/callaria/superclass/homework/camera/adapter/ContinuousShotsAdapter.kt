/*
 * Shows captured photos in a RecyclerView, one item per PhotoInfoBean, and passes delete taps and
 * item taps to a PhotoClickCallback. Each holder registers its listeners once, when it is created.
 * The listeners read the holder's current photo, which every bind replaces, so a recycled holder
 * reports the item it now shows.
 */
package com.callaria.superclass.homework.camera.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.valdenix.course.aisearch.camera.bean.PhotoInfoBean
import com.callaria.superclass.homework.camera.callback.PhotoClickCallback
import com.callaria.superclass.homework.databinding.ItemContinuousShotsBinding
import com.callaria.superclass.ui.utils.ImageRender

import java.io.File

class ContinuousShotsAdapter(val dataList: List<PhotoInfoBean>,
                             val photoClickCallback: PhotoClickCallback
): RecyclerView.Adapter<ContinuousShotsAdapter.ContinuousShotsViewHolder>() {

    override fun getItemCount(): Int {
        // The adapter reads the list it was given directly, so later changes to that list appear
        // only after a notify call.
        return dataList.size
    }

    override fun onBindViewHolder(holder: ContinuousShotsViewHolder, position: Int) {
        holder.onBindViewHolder(dataList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContinuousShotsViewHolder {
        val viewBinding = ItemContinuousShotsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ContinuousShotsViewHolder(viewBinding)
    }

    inner class ContinuousShotsViewHolder(val binding: ItemContinuousShotsBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * This empty bean is a placeholder until the first bind, and a click before binding would
         * report it.
         */
        private var photoInfo = PhotoInfoBean()
        init {
            binding.run {
                ivDelete.setOnClickListener {
                    photoClickCallback.onDelete(photoInfo)
                }
                root.setOnClickListener {
                    photoClickCallback.onPhotoClick(photoInfo)
                }
            }
        }

        fun onBindViewHolder(photoInfo: PhotoInfoBean) {
            this.photoInfo = photoInfo
            // The thumbnail is loaded from the local file at the bean's photoPath.
            ImageRender.getInstance().setImage(binding.tvPic,File(photoInfo.photoPath))
        }
    }
}
