/*
 * Tells the list differ when two filter items match, comparing only their display id and sub id.
 */
package com.valdenix.study2.homepage.courselist.filter

import androidx.recyclerview.widget.DiffUtil
import com.valdenix.study2.homepage.courselist.filter.model.ICourseFilterItem

internal class CourseFilterItemCallback : DiffUtil.ItemCallback<ICourseFilterItem>() {
    /**
     * Identity equals content equality, so an item whose ids change is treated as removed and
     * inserted, not changed in place.
     */
    override fun areItemsTheSame(oldItem: ICourseFilterItem, newItem: ICourseFilterItem): Boolean {
        return areContentsTheSame(oldItem, newItem)
    }

    override fun areContentsTheSame(oldItem: ICourseFilterItem, newItem: ICourseFilterItem): Boolean {
        return oldItem.iDisplayId == newItem.iDisplayId &&
                oldItem.iSubId == newItem.iSubId
    }
}
