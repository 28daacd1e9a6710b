/*
 * Supplies one PictureHomeFragment page per ExpansionItemCardDto to a ViewPager2 tied to the given
 * activity. setData replaces the list and notifies the pager.
 */
package com.ixtavan.syrabex.confucianism.ui.expansion.picturebook.viewpager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.dto.ExpansionItemCardDto
import com.ixtavan.syrabex.confucianism.ui.expansion.picturebook.fragment.PictureHomeFragment

class PictureHomeViewPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    private val itemDataList = mutableListOf<ExpansionItemCardDto>()

    fun setData(list: MutableList<ExpansionItemCardDto>) {
        itemDataList.clear()
        itemDataList.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return itemDataList.size
    }

    override fun createFragment(position: Int): Fragment {
        // Each page is a new fragment that gets the entry's contentId as albumId, plus its
        // contentTypeId. The position must lie within the current list.
        return PictureHomeFragment().apply {
            albumId = itemDataList[position].contentId
            contentTypeId = itemDataList[position].contentTypeId
        }
    }
}
