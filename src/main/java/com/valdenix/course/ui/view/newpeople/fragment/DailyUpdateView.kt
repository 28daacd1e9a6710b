/*
 * Renders a vertical list with one row per title in data.moduleDetail.videoNames. onBindData
 * stores the data and config, turns each title into an item that carries its position, and submits
 * the list to a ListAdapter that diffs it through DailyUpdateDiff. The first row plays and shows
 * its Lottie animation, and every other row pauses and hides it. A click on any row reads the
 * stored data and config, navigates to the single data.skipUrl, and reports a statistics event,
 * with fast clicks filtered by a timestamp kept in the row's view tag.
 */
package com.valdenix.course.ui.view.newpeople.fragment

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.course.api.model.DailyUpdateData
import com.valdenix.course.api.model.NewPeopleZoneConfig
import com.valdenix.course.databinding.ItemNewPeopleDailyUpdateBinding
import com.valdenix.course.statistic.dailyUpdateContentClick
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.ktx.R
import com.callaria.superclass.router.Router

class DailyUpdateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RecyclerView(context, attrs, defStyleAttr), INewPeopleView<DailyUpdateData> {

    /**
     * Null until onBindData runs, so a row click before binding navigates with the default passed
     * in the click handler.
     */
    private var data: DailyUpdateData? = null
    private val dailyUpdateAdapter by lazy { DailyUpdateAdapter() }
    /**
     * Holds a default until onBindData replaces it; the click handler reads commonParams from it.
     */
    private var config = NewPeopleZoneConfig()

    init {
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        // Keeps the existing horizontal padding and replaces only top and bottom.
        setPadding(paddingLeft, 8.getDp(), paddingRight, 8.getDp())
        layoutManager = LinearLayoutManager(context)
        adapter = dailyUpdateAdapter
    }

    /**
     * Indexes come from list position, e.g. ["A","B"] gives (A,0) and (B,1); an empty name list
     * clears all rows.
     */
    private fun DailyUpdateData.toItems(): List<DailyUpdateItem> {
        return moduleDetail.videoNames.mapIndexed { index, title ->
            DailyUpdateItem(
                title = title,
                index = index
            )
        }
    }

    override fun onBindData(data: DailyUpdateData, config: NewPeopleZoneConfig) {
        this.data = data
        this.config = config
        dailyUpdateAdapter.submitList(data.toItems())
    }

    /**
     * Inner so that its holders can read the outer view's data and config when clicked.
     */
    inner class DailyUpdateAdapter : ListAdapter<DailyUpdateItem, DailyUpdateAdapter.InfoVH>(DailyUpdateDiff()) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InfoVH {
            val binding = ItemNewPeopleDailyUpdateBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return InfoVH(binding)
        }

        override fun onBindViewHolder(holder: InfoVH, position: Int) {
            holder.onBind(getItem(position))
        }

        override fun onBindViewHolder(holder: InfoVH, position: Int, payloads: MutableList<Any>) {
            super.onBindViewHolder(holder, position, payloads)
        }

        inner class InfoVH(private val binding: ItemNewPeopleDailyUpdateBinding) : ViewHolder(binding.root) {
            init {
                // Set once per holder rather than per bind, and the target ignores the row's
                // position, so every row opens the same skipUrl.
                binding.root.setOnClickListener {
                    // ignore repeated clicks within 600 ms
                    val lastClickTime = (it.getTag(R.id.fastClickKey) ?: 0L) as Long
                    if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                        Router.navigation(it.context, data?.skipUrl ?: "", 5)
                        dailyUpdateContentClick(config.commonParams)
                        // Only accepted clicks are stamped, e.g. clicks at 1000, 1400 and 1700 ms:
                        // the first passes, the second is dropped (400 ≤ 600), and the third
                        // passes (700 > 600).
                        it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                    }
                }
            }

            fun onBind(data: DailyUpdateItem) {
                binding.tvTitle.text = data.title
                // The else branch pauses and hides the animation so a recycled holder that last
                // showed row 0 stops animating.
                if (data.index == 0) {
                    binding.lottieView.playAnimation()
                    binding.lottieView.visible()
                } else {
                    binding.lottieView.pauseAnimation()
                    binding.lottieView.gone()
                }
            }
        }
    }

    inner class DailyUpdateDiff : DiffUtil.ItemCallback<DailyUpdateItem>() {
        /**
         * Compares title and index, so a title that moves position is rebound and its animation
         * state is toggled.
         */
        override fun areContentsTheSame(oldItem: DailyUpdateItem, newItem: DailyUpdateItem): Boolean = oldItem == newItem

        /**
         * Rows are matched by title alone, so duplicate titles are treated as the same item.
         */
        override fun areItemsTheSame(oldItem: DailyUpdateItem, newItem: DailyUpdateItem): Boolean = oldItem.title == newItem.title
    }

    data class DailyUpdateItem(val title: String = "", val index: Int = 0)
}
