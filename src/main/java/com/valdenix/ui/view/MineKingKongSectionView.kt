/*
 * Shows a grid of shortcut entries with a configurable column count, and a scroll indicator when
 * there are many entries. setData chooses the layout and installs a new adapter. With 1 to 5 items
 * there is one column per item; otherwise there are 4 columns. Up to columnCount × rowCount items
 * use a vertical grid; more items use a two-row horizontal grid with a moving indicator.
 * Horizontal mode and needsIndicator go together, because for more than 5 items the capacity is 8,
 * equal to indicatorThreshold. The inner adapter, view holder and decoration read the shared data,
 * columnCount and needsIndicator.
 */
package com.valdenix.ui.view

import android.content.Context
import android.graphics.Rect
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.ui.util.SpeedyGridLayoutManager
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.getScreenWidth
import com.callaria.superclass.ui.R
import com.callaria.superclass.ui.databinding.MineKingKongItemLayoutBinding
import com.callaria.superclass.ui.databinding.MineKingKongSectionViewBinding
import com.callaria.superclass.ui.utils.ImageRender
import com.callaria.superclass.ui.widget.list.BaseRecyclerViewAdapter
import com.callaria.superclass.ui.widget.list.BaseViewHolder
import com.callaria.superclass.ktx.R as KtxR

/**
 *  King Kong 支持列数控制，默认4列
 *         1~5个时列数与个数相同
 *         超过8个时横向滚动并显示游标
 */
class MineKingKongSectionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = MineKingKongSectionViewBinding.inflate(LayoutInflater.from(context), this)

    private val data = mutableListOf<KingKongData>()
    private var columnCount = 4
    private var rowCount = 2

    private var indicatorThreshold = 8
    private var needsIndicator = false


    /**
     * This callback is applied to each item's text and image views on every bind.
     */
    private var updateViewStyleCallback: ((hotTextView: AppCompatTextView, imageFlagView: AppCompatImageView) -> Unit)? = null

    var onKingKongClickListener: ((Int) -> Unit)? = null
    var onKingKongShowListener: ((Int) -> Unit)? = null

    var updateViewStyle
        get() = updateViewStyleCallback
        set(value) {
            updateViewStyleCallback = value
        }

    var speedyGridLayoutManager: SpeedyGridLayoutManager? = null
    private var scrollListener: RecyclerView.OnScrollListener? = null

    init {
        binding.kingKongArea.addItemDecoration(KingKongItemDecoration())
    }

    private fun initColumnStyle(size: Int) {
        // Both 0 items and more than 5 items fall back to 4 columns.
        columnCount = if (size in 1..5) {
            size
        } else {
            4
        }
    }

    fun setData(list: List<KingKongData>) {
        data.clear()
        data.addAll(list)

        //初始化列数
        initColumnStyle(list.size)

        val size = data.size

        needsIndicator = size > indicatorThreshold

        //横向布局充满模式
        speedyGridLayoutManager = if (size <= columnCount * rowCount) {
            SpeedyGridLayoutManager(context, columnCount)
        } else {
            SpeedyGridLayoutManager(context, rowCount, RecyclerView.HORIZONTAL, false)
        }
        binding.kingKongArea.layoutManager = speedyGridLayoutManager

        val adapter = KingKongAdapter()
        adapter.addData(data)

        binding.kingKongArea.adapter = adapter
        // The previous scroll listener is removed so that repeated setData calls do not stack
        // indicator listeners.
        scrollListener?.let { binding.kingKongArea.removeOnScrollListener(it) }
        scrollListener = null

        binding.indicatorBg.visibility = if (needsIndicator) View.VISIBLE else View.GONE
        binding.indicatorRedPart.visibility = if (needsIndicator) View.VISIBLE else View.GONE

        if (needsIndicator) {
            binding.indicatorRedPart.apply {
                val layoutParams = this.layoutParams
                //更新游标长度
                layoutParams.width = resources.getDimensionPixelSize(R.dimen.kingkong_indicator_width) / ((data.size + columnCount * rowCount - 1) / (columnCount * rowCount))
                this.layoutParams = layoutParams
            }
            binding.kingKongArea.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    val computeHorizontalScrollRange = binding.kingKongArea.computeHorizontalScrollRange()
                    val horizontalRange = if (computeHorizontalScrollRange > 0) {
                        computeHorizontalScrollRange
                    } else {
                        0
                    }
                    // The ratio is 0 at the start of the scroll and 1 at the end. Multiplied by
                    // the free track width, it slides the red part from the left end to the right
                    // end.
                    val ratio = (binding.kingKongArea.computeHorizontalScrollOffset() * 1.0 / (horizontalRange - binding.kingKongArea.computeHorizontalScrollExtent())).toFloat()
                    val gap = (binding.indicatorBg.width - binding.indicatorRedPart.width).toFloat()
                    binding.indicatorRedPart.translationX = gap * ratio
                }
            }.also { scrollListener = it })

            //开放滚动
            binding.kingKongArea.isNestedScrollingEnabled = true
        } else {
            // Nested scrolling is enabled only for the horizontal indicator mode.
            binding.kingKongArea.isNestedScrollingEnabled = false
        }

        adapter.notifyDataSetChanged()
    }

    inner class KingKongAdapter : BaseRecyclerViewAdapter<KingKongData>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<KingKongData> {
            val binding = MineKingKongItemLayoutBinding.inflate(LayoutInflater.from(context))

            //充满屏幕
            val w = if (data.size < (columnCount * rowCount)) {
                LinearLayout.LayoutParams.MATCH_PARENT
            } else {
                (getScreenWidth() - 16.getDp() * 2) / columnCount
            }
            binding.root.layoutParams = LinearLayout.LayoutParams(w, LinearLayout.LayoutParams.WRAP_CONTENT)

            return KingKongViewHolder(binding)
        }


    }

    inner class KingKongViewHolder(val binding: MineKingKongItemLayoutBinding) : BaseViewHolder<KingKongData>(binding.root) {
        override fun bind(kingKongData: KingKongData, position: Int) {
            binding.extraMenuText.text = kingKongData.name
            ImageRender.getInstance().setImage(binding.extraMenuImage, kingKongData.url, R.drawable.king_kong_icon_default)
            //600ms 内的重复点击不响应
            binding.root.setOnClickListener { view ->
                val lastClickTime = (view.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
                if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                    // The position is the one captured at bind time.
                    onKingKongClickListener?.invoke(position)
                    view.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }

            updateViewStyle?.invoke(binding.extraMenuText, binding.extraMenuImage)
            // This fires on every bind, so one position can be reported again when its view is
            // rebound.
            onKingKongShowListener?.invoke(position)
        }
    }

    inner class KingKongItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val index = parent.getChildAdapterPosition(view)

            if (!needsIndicator) {
                // In the vertical grid, every item from the second row onward gets a 12 dp top
                // gap.
                if (index >= columnCount) {
                    outRect.top = 12.getDp()
                }
            } else {
                // Odd adapter positions get a 6 dp top gap; the existing comment marks them as the
                // second row of the two-row horizontal layout.
                if (index % 2 == 1) {
                    //横向两行时，第二行增加上间距
                    outRect.top = 6.getDp()
                }
            }
        }
    }

}
