/*
 * Defines the four share menu ids and builds the fixed list the share dialog shows. The order is
 * course card, WeChat friends, moments, then copy link.
 */
package com.callaria.superclass.share

import android.content.Context

import java.util.ArrayList

import com.callaria.superclass.live.R

object MenuShareFactory {
    /**
     *  课程卡片分享
     */
    const val MENU_ITEM_COURSE_CARD = 1
    /**
     * 微信好友
     */
    const val MENU_ITEM_WECHAT = 2
    /**
     * 朋友圈
     */
    const val MENU_ITEM_MOMENTS = 3
    /**
     * 复制链接
     */
    const val MENU_ITEM_COPY_LINK = 4

    /**
     * Builds a new list on each call, with every item unselected. The menuId of each item is the
     * value the dialog's click handler matches on.
     */
    fun createLiveFlowMenuShareList(context: Context): List<MenuItem> {
        return ArrayList<MenuItem>().apply {
            add(MenuItem(R.drawable.ic_flow_share_course_card, "课程卡分享", MENU_ITEM_COURSE_CARD, false))
            add(MenuItem(R.drawable.ic_flow_share_wecaht, "微信好友", MENU_ITEM_WECHAT, false))
            add(MenuItem(R.drawable.ic_flow_share_moments, "朋友圈", MENU_ITEM_MOMENTS, false))
            add(MenuItem(R.drawable.ic_flow_share_copy_link, "复制链接", MENU_ITEM_COPY_LINK, false))
        }
    }
}
