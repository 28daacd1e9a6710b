/*
 * Shows banner images from a list of URL strings and reports which banner was tapped by its
 * adapter position. An optional drawable id set through setBannerBg has two uses. It becomes the
 * image view's background when a holder is created, and it is the placeholder while each URL
 * loads.
 */
package com.valdenix.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.callaria.superclass.ui.R
import com.callaria.superclass.ui.databinding.LayoutItemBannerBinding
import com.callaria.superclass.ui.render.ImageLoader

class BannerAdapter(
    private val onBannerClick: ((Int) -> Unit)
) : ListAdapter<String, BannerAdapter.BannerViewHolder>(StringDiffCallback()){

    private var bannerBg:Int? = null

    /**
     * The background only changes for holders created after this call, because the init block
     * reads bannerBg once. The placeholder in bind picks up the new value at the next bind.
     */
    fun setBannerBg(drawableId: Int) {
        bannerBg = drawableId
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val binding = LayoutItemBannerBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return BannerViewHolder(binding,onBannerClick)
    }

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        holder.bind(getItem(position),position)
    }

    inner class BannerViewHolder(
        private val binding: LayoutItemBannerBinding,
        private val onBannerClick: ((Int) -> Unit)
    ) : RecyclerView.ViewHolder(binding.root) {

        private var position: Int? = null

        init {
            binding.root.setOnClickListener(this::dispatchClick)
            if(bannerBg != null){
                binding.ivBanner.background = ContextCompat.getDrawable(binding.root.context,bannerBg!!)
            }
        }

        /**
         * Clicks before the first bind are ignored because position is still null. The live
         * adapterPosition is reported rather than the stored one, so the index stays correct after
         * items move. During a removal the position is NO_POSITION and nothing is sent.
         */
        private fun dispatchClick(v:View){
            position?.run {
                val current = adapterPosition
                if (current != RecyclerView.NO_POSITION) onBannerClick.invoke(current)
            }
        }

        fun bind(bannerUrl: String,position: Int) {
            this.position = position
            binding.ivBanner.let {
                ImageLoader.getInstance().display(
                    it.context,
                    bannerUrl,
                    it,
                    bannerBg ?: R.drawable.ui_ic_placeholder
                )
            }
        }
    }
}
