/*
 * Tracks the chosen filter option and its position, starting at the default item and 0.
 */
package com.valdenix.study2.homepage.courselist.filter.model

class SelectedItem {
    var value: ICourseFilterItem = DEFAULT_FILTER_ITEM
        private set
    var position: Int = 0
        private set

    /**
     * The value and position can only change together, through this method.
     */
    fun update(value: ICourseFilterItem, position: Int) {
        this.value = value
        this.position = position
    }
}
