/*
 * RecyclerView adapter for a rank list that diffs each new list against the current one with
 * RankListDiff and dispatches only the changed rows to RankListHolder views.
 */
package com.callaria.superclass.live.adpater

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.callaria.superclass.live.api.bean.RankInfoData
import com.callaria.superclass.live.ui.rank.RankItemView

class RankListAdapter : RecyclerView.Adapter<RankListHolder>() {

	private var rankList: List<RankInfoData> = mutableListOf()
	private var selfUserId = ""

	override fun getItemCount(): Int = rankList.size

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RankListHolder {
		// selfUserId is copied into each holder when it is created, so a later setSelfUserId call
		// reaches only holders created afterwards.
		return RankListHolder(RankItemView(parent.context), selfUserId)
	}

	fun setSelfUserId(userId: String) {
		this.selfUserId = userId
	}

	fun submitList(newOnlineList: List<RankInfoData>) {
		val diff = RankListDiff(newOnlineList, rankList)
		val diffResult = DiffUtil.calculateDiff(diff, true)
		rankList = newOnlineList
		diffResult.dispatchUpdatesTo(this)
	}

	override fun onBindViewHolder(holder: RankListHolder, position: Int) {
		holder.bind(rankList[position])
	}
}
