/*
 * The contract a navigation item view follows: it takes its data, then switches between selected
 * and unselected looks.
 */
package com.ixtavan.common_library.widget.navigation

interface INavigationItem {
    fun bindData(itemData: MyBottomNavigationViewItemDto)
    fun onSelected()
    fun onUnselected()
}
