/*
 * Shows a list of weeks, each row holding seven day cards. submitList replaces the whole list, and
 * onBindViewHolder passes each week to its holder's bind, which stores that week's days and fills
 * the cards. A tap on a card goes through a 600 ms per-card debounce. dispatchDayClick then picks
 * the day at that card's index and passes it to the callback given to the adapter.
 */
package com.valdenix.study2.newhomepage.adapter

import android.annotation.SuppressLint
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.study2.newhomepage.bean.TodayPlanDayInfo
import com.valdenix.study2.newhomepage.bean.TodayPlanWeekInfo
import com.callaria.superclass.ktx.R
import com.callaria.superclass.study.databinding.LayoutTodayPlanWeekItemBinding

/**
 * The same onItemClick is handed to every holder that onCreateViewHolder creates.
 */
class TodayPlanWeekAdapter(private val onItemClick: (TodayPlanDayInfo) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**数据集合*/
    private var weekInfoList = emptyList<TodayPlanWeekInfo>()

    override fun getItemCount(): Int {
        return weekInfoList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val weekInfo = weekInfoList[position]
        // The cast holds because onCreateViewHolder returns only TaskWeekHolder and there is a
        // single view type.
        val viewHolder = holder as TaskWeekHolder
        viewHolder.bind(weekInfo)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView attaches row views itself.
        val mBinding = LayoutTodayPlanWeekItemBinding.inflate(layoutInflater, parent, false)
        return TaskWeekHolder(mBinding, onItemClick)
    }

    class TaskWeekHolder(private val binding: LayoutTodayPlanWeekItemBinding,
        private val onItemClick: (TodayPlanDayInfo) -> Unit) :
        RecyclerView.ViewHolder(binding.root) {
        /**数据集合*/
        var dayInfoList = emptyList<TodayPlanDayInfo>()
        /**
         * Listeners are set once per holder, not on each bind. They read dayInfoList at tap time,
         * so a recycled holder reports days from its latest seven-day bind.
         */
        init {
            binding.cardDayOne.setOnClickListener {
                // The time of the last accepted tap is kept in the card's tag, and a missing tag
                // counts as 0. For example, a tap at 10,000 ms is accepted and the tag becomes
                // 10,000. A tap at 10,400 gives 400 and is ignored, while a tap at 10,700 gives
                // 700 > 600 and is accepted. Each card has its own tag.
                if (SystemClock.elapsedRealtime() - ((it.getTag(R.id.fastClickKey) ?: 0L) as Long) > 600) {
                    dispatchDayClick(0)
                    // The time is stored only after an accepted tap, so ignored taps do not extend
                    // the window.
                    it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
            binding.cardDayTwo.setOnClickListener {
                if (SystemClock.elapsedRealtime() - ((it.getTag(R.id.fastClickKey) ?: 0L) as Long) > 600) {
                    dispatchDayClick(1)
                    it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
            binding.cardDayThree.setOnClickListener {
                if (SystemClock.elapsedRealtime() - ((it.getTag(R.id.fastClickKey) ?: 0L) as Long) > 600) {
                    dispatchDayClick(2)
                    it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
            binding.cardDayFour.setOnClickListener {
                if (SystemClock.elapsedRealtime() - ((it.getTag(R.id.fastClickKey) ?: 0L) as Long) > 600) {
                    dispatchDayClick(3)
                    it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
            binding.cardDayFive.setOnClickListener {
                if (SystemClock.elapsedRealtime() - ((it.getTag(R.id.fastClickKey) ?: 0L) as Long) > 600) {
                    dispatchDayClick(4)
                    it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
            binding.cardDaySix.setOnClickListener {
                if (SystemClock.elapsedRealtime() - ((it.getTag(R.id.fastClickKey) ?: 0L) as Long) > 600) {
                    dispatchDayClick(5)
                    it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
            binding.cardDaySeven.setOnClickListener {
                if (SystemClock.elapsedRealtime() - ((it.getTag(R.id.fastClickKey) ?: 0L) as Long) > 600) {
                    dispatchDayClick(6)
                    it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
        }
        /**
         * 分发点击事件
         */
        private fun dispatchDayClick(index: Int) {
            // Taps before any seven-day bind do nothing. Index 0 to 6 follows card order from
            // cardDayOne to cardDaySeven.
            if (this.dayInfoList.isNotEmpty() && dayInfoList.size == 7) {
                onItemClick.invoke(dayInfoList[index])
            }
        }

        /***
         * 绑定数据
         */
        fun bind(weekInfo: TodayPlanWeekInfo) {
            // A week without exactly seven days is skipped. The cards and dayInfoList then keep
            // whatever a previous bind of this holder set.
            if (weekInfo.dayInfoList.size == 7) {
                this.dayInfoList = weekInfo.dayInfoList
                binding.cardDayOne.bind(weekInfo.dayInfoList[0])
                binding.cardDayTwo.bind(weekInfo.dayInfoList[1])
                binding.cardDayThree.bind(weekInfo.dayInfoList[2])
                binding.cardDayFour.bind(weekInfo.dayInfoList[3])
                binding.cardDayFive.bind(weekInfo.dayInfoList[4])
                binding.cardDaySix.bind(weekInfo.dayInfoList[5])
                binding.cardDaySeven.bind(weekInfo.dayInfoList[6])
            }
        }
    }

    /**
     * Every row is rebound on each submit, with no per-item diffing.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun submitList(list: List<TodayPlanWeekInfo>) {
        weekInfoList = list
        notifyDataSetChanged()
    }
}
