/*
 * Callback through which the navigation bar reports the tapped item view and its child index.
 */
package com.ixtavan.common_library.widget.navigation

interface IMyBottomNavigationListener {
    fun onSelected(itemView: MyBottomNavigationViewItemView, index: Int)
}
