/*
 * Banner adapter for a looping carousel. Its position mapping assumes the submitted list holds the
 * real banners with a copy of the last one in front and a copy of the first one at the end.
 * getRealPosition turns a click back into an index into the real banners, using the count from
 * setRealDataSize, which must match the submitted list. Unlike BannerAdapter, the placeholder is
 * always ui_ic_placeholder, and bannerBg only sets the background of holders created after it is
 * set.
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

/**
 * 带无限循环的 Banner Adapter
 *
 */
class BannerAdapterV2(
    private val onBannerClick: ((Int) -> Unit)
) : ListAdapter<String, BannerAdapterV2.BannerViewHolder>(StringDiffCallbackAlt()){

    private var bannerBg:Int? = null

    //真实的Banner数据量，用于处理点击等位置逻辑
    private var realDataSize:Int = 0

    fun setBannerBg(drawableId: Int) {
        bannerBg = drawableId
    }

    fun setRealDataSize(size: Int) {
        realDataSize = size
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

    /**
     * 将循环列表中的位置转换为真实数据中的位置
     */
    private fun getRealPosition(position: Int): Int {
        // Example with 3 real banners and 5 items: position 0 (the copy of the last) maps to 2,
        // position 4 (the copy of the first) maps to 0, and position 2 maps to 1. When no real
        // size has been set, every click maps to 0.
        if(realDataSize == 0) return 0
        return when {
            position == 0 -> realDataSize - 1
            position == itemCount - 1 -> 0
            else -> position - 1
        }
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

        private fun dispatchClick(v:View){
            position?.run {
                // 回调真实数据中的位置
                val current = adapterPosition
                if (current != RecyclerView.NO_POSITION) onBannerClick.invoke(getRealPosition(current))
            }
        }

        fun bind(bannerUrl: String,position: Int) {
            this.position = position
            binding.ivBanner.let {
                ImageLoader.getInstance().display(
                    it.context,
                    bannerUrl,
                    it,
                    R.drawable.ui_ic_placeholder
                )
            }
        }

    }

}
