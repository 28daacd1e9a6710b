/*
 * Holder that forwards each bound rank entry to its RankItemView together with the selfUserId
 * fixed at construction.
 */
package com.callaria.superclass.live.adpater

import androidx.recyclerview.widget.RecyclerView

import com.callaria.superclass.live.api.bean.RankInfoData
import com.callaria.superclass.live.ui.rank.RankItemView

class RankListHolder(val view: RankItemView, private val selfUserId: String) : RecyclerView.ViewHolder(view) {

	fun bind(rankInfoData: RankInfoData) {
		view.bindData(rankInfoData, selfUserId)
	}
}
