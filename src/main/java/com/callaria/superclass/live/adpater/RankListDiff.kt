/*
 * DiffUtil callback that matches rank rows by userNumber and treats a row as unchanged only when
 * its userNumber, idx, studentName, avatarUrl and coin all match.
 */
package com.callaria.superclass.live.adpater

import androidx.recyclerview.widget.DiffUtil

import com.callaria.superclass.live.api.bean.RankInfoData

/**
 * The constructor takes the new list first and the old list second, which is the order
 * RankListAdapter passes them in.
 */
class RankListDiff(private val newList: List<RankInfoData>, private val oldList: List<RankInfoData>) : DiffUtil.Callback() {


	override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
		newList[newItemPosition].userNumber == oldList[oldItemPosition].userNumber

	override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
		return newList[newItemPosition].userNumber == oldList[oldItemPosition].userNumber &&
				newList[newItemPosition].idx == oldList[oldItemPosition].idx &&
				newList[newItemPosition].studentName == oldList[oldItemPosition].studentName &&
				newList[newItemPosition].avatarUrl == oldList[oldItemPosition].avatarUrl &&
				newList[newItemPosition].coin == oldList[oldItemPosition].coin
	}

	override fun getOldListSize(): Int = oldList.size

	override fun getNewListSize(): Int = newList.size
}
