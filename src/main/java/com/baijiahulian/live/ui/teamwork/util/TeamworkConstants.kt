/*
 * Holds one shared string constant, reachable through the companion without an instance.
 */
package com.baijiahulian.live.ui.teamwork.util

class TeamworkConstants {
    companion object{
        const val ENTER_VIEW_TYPE = "enter_view_type"
    }
}
