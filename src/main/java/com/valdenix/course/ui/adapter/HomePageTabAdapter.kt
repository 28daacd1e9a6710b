/*
 * Shows the home page tabs as a RecyclerView list, using ListAdapter with a diff callback that
 * matches tabs by id and rebinds a row when the tab value changes. Each holder shows the tab's
 * title and selection state through the activated flag, text colour and fake-bold weight. It also
 * applies itemTabWidth as a fixed width when that width is positive. Taps pass the holder's most
 * recently bound tab to tabClickCallback, with true as the second argument. Taps are throttled by
 * a timestamp stored in the view's tag.
 */
package com.valdenix.course.ui.adapter

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.course.api.model.HomePageTab
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.ui.R
import com.callaria.superclass.ui.databinding.UiLayoutItemHomepageTabBinding
import com.callaria.superclass.ktx.R as KtxR

class HomePageTabAdapter(
    private val tabClickCallback: (HomePageTab, Boolean) -> Unit
) : ListAdapter<HomePageTab, HomePageTabAdapter.HomePageTabViewHolder>(diffCallback) {

    /**
     * Fixed width applied to each tab's root view, read only in bind. Zero or a negative value
     * leaves the layout width alone. No notify is issued on change, so only rows bound afterwards
     * use the new value.
     */
    var itemTabWidth = 0

    override fun onBindViewHolder(holder: HomePageTabViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, itemTabWidth)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): HomePageTabViewHolder = HomePageTabViewHolder.from(parent, tabClickCallback)

    class HomePageTabViewHolder private constructor(
        private val binding: UiLayoutItemHomepageTabBinding,
        private val tabClickCallback: (HomePageTab, Boolean) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        // The tab from the latest bind. The click listener is set once in init and reads this, so
        // a recycled holder reports its current tab. Before the first bind it is null and taps do
        // nothing.
        private var tab: HomePageTab? = null

        fun bind(tabUiState: HomePageTab, itemTabWidth: Int) {
            tab = tabUiState

            binding.root.apply {
                // Reassigning layoutParams, rather than only mutating them, makes the view request
                // a new layout with the new width.
                if (itemTabWidth > 0) {
                    val lp = layoutParams as ViewGroup.LayoutParams
                    lp.width = itemTabWidth
                    layoutParams = lp
                }

                text = tabUiState.title
                isActivated = tabUiState.isSelected

                setTextColor(
                    ContextCompat.getColor(
                        context,
                        if (tabUiState.isSelected) {
                            R.color.gtui_color_brand_500
                        } else {
                            R.color.gtui_color_font_gy_1
                        }
                    )
                )

                // Selected tabs get a heavier fake-bold weight than unselected ones, so every bind
                // resets the weight of a recycled row.
                if (tabUiState.isSelected) {
                    this.fakeBold(500)
                } else {
                    this.fakeBold(400)
                }
            }
        }

        init {
            // Ignore clicks that arrive within 800 ms of the last handled one
            binding.root.setOnClickListener { view ->
                val lastClickTime = (view.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
                // The tag is missing until the first handled tap and reads as 0, so the first tap
                // passes. If a tap is handled at 5000 ms, a tap at 5500 ms is dropped because 500
                // is not more than 800, and a tap at 5801 ms passes. Only handled taps refresh the
                // stored time.
                if (SystemClock.elapsedRealtime() - lastClickTime > 800L) {
                    tab?.let { tabClickCallback(it, true) }
                    view.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
        }

        companion object {
            /**
             * Inflates with attachToRoot false, because RecyclerView attaches the row itself.
             */
            fun from(
                parent: ViewGroup,
                tabClickCallback: (HomePageTab, Boolean) -> Unit
            ): HomePageTabViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                val binding =
                    UiLayoutItemHomepageTabBinding.inflate(layoutInflater, parent, false)
                return HomePageTabViewHolder(binding, tabClickCallback)
            }
        }
    }
}

/**
 * Tabs are the same item when their ids match; a changed title or selection redraws the row.
 */
private val diffCallback = object : DiffUtil.ItemCallback<HomePageTab>() {
    override fun areItemsTheSame(oldItem: HomePageTab, newItem: HomePageTab): Boolean = oldItem.id == newItem.id

    // Compares with ==, so any difference seen by HomePageTab's equals rebinds the row.
    override fun areContentsTheSame(oldItem: HomePageTab, newItem: HomePageTab): Boolean = oldItem == newItem
}
