/*
 * Holds the menu id constants and process-wide support flags, and builds the grid and list item
 * sets for the more menu from them. Each create call reads the isSupport flags at the moment it
 * runs, so callers set those flags beforehand. The grid also takes the current on/off states from
 * FlowHelper and the menu util functions. The list only ever contains the AI subtitle entry.
 */
package com.valravia.android.zenberix.common.menu.more

import android.content.Context
import com.valravia.android.zenberix.common.menu.eye.FlowHelper
import com.valravia.android.zenberix.common.menu.util.isAISubtitleOpen
import com.valravia.android.zenberix.common.menu.util.isPlayBackOpen
import com.valravia.android.zenberix.common.menu.util.isSnapShotVoiceOpen
import com.valravia.android.zenberix_basesdk.R

object MenuFactory {
    // 护眼模式
    const val MENU_ITEM_EYE = 1

    // 免打扰
    const val MENU_ITEM_DISTURB = 2

    // 分享
    const val MENU_ITEM_SHARE = 3

    // 投屏指南
    const val MENU_ITEM_SCREENCAST = 4

    // 反馈
    const val MENU_ITEM_FEEDBACK = 5

    // 投诉/举报
    const val MENU_ITEM_CUSTOMER = 6

    // 连续播放
    const val MENU_ITEM_AUTO_PLAY = 7

    // 截图音效
    const val MENU_ITEM_SNAPSHOT_VOICE = 8

    // 后台播放
    const val MENU_ITEM_PLAY_BACKGROUND = 9

    // AI字幕
    const val MENU_ITEM_AI_SUBTITLE = 10

    // 仅看自己
    const val MENU_ITEM_STAGE_PULL_NO = 11

    // 是否支持AI字幕
    var isSupportAISubtitle = false

    // 是否支持连续播放
    var isSupportAutoPlay = false

    // 是否支持仅看自己
    var isSupportStagePullNo = false

    // 仅看自己是否开启
    var isStagePullNoOn  = false

    // 是否支持投屏
    var isSupportAirPlay = true

    // 是否支持分享
    var isSupportShare = true

    // 是否支持投诉/举报
    var isSupportCallServicePhone = true

    /**
     * 宫格菜单项，按各项支持开关筛选
     */
    fun createLiveFlowMenuGrid(context: Context, dndValue: Boolean): MutableList<MenuItem> {
        // These states are read once per call, so a returned list keeps the values from build time
        // and does not update later.
        val isEyeCareOn = FlowHelper.isEyeCare(context)
        val isAutoPlayOn = FlowHelper.isOpenAutoPlay(context)
        val isSnapShotPlayOn = isSnapShotVoiceOpen(context)
        val isOpenPlayBack = isPlayBackOpen(context)
        val data = ArrayList<MenuItem>()
        // All nine candidates are built up front, and the order here fixes the itemList[n] indexes
        // below, so inserting an entry shifts every one of them.
        val itemList = mutableListOf(
            // 护眼
            MenuItem(R.drawable.selector_flow_menu_eyecare_status, "护眼模式", MENU_ITEM_EYE, isEyeCareOn),
            // 免打扰
            MenuItem(R.drawable.selector_flow_menu_disturb_status, "免打扰", MENU_ITEM_DISTURB, dndValue),
            // 分享
            MenuItem(R.drawable.ic_flow_menu_share, "分享", MENU_ITEM_SHARE),
            // 投屏指南
            MenuItem(R.drawable.ic_flow_menu_castscreen, "投屏指南", MENU_ITEM_SCREENCAST),
            // 反馈
            MenuItem(R.drawable.ic_flow_menu_feedback, "反馈", MENU_ITEM_FEEDBACK),
            // 投诉/举报
            MenuItem(R.drawable.ic_flow_menu_customer, "投诉/举报", MENU_ITEM_CUSTOMER),
            // 连续播放
            MenuItem(R.drawable.selector_flow_menu_auto_play_status, "连续播放", MENU_ITEM_AUTO_PLAY, isAutoPlayOn),
            // 截图音效
            MenuItem(R.drawable.selector_flow_menu_snapshot_status, "截图音效", MENU_ITEM_SNAPSHOT_VOICE, isSnapShotPlayOn),
            // 后台播放
            MenuItem(R.drawable.selector_flow_menu_playback_status, "后台播放", MENU_ITEM_PLAY_BACKGROUND, isOpenPlayBack),
        )
        // Eye care, do-not-disturb, feedback, snapshot voice and background play are always added,
        // and the rest depend on flags. With isSupportShare false and the other flags at their
        // defaults, the grid has seven items: eye, disturb, screencast, feedback, customer,
        // snapshot and background.
        data.apply {
            add(itemList[0])
            add(itemList[1])
            if(MenuFactory.isSupportShare) add(itemList[2])
            if(MenuFactory.isSupportAirPlay) add(itemList[3])
            add(itemList[4])
            if(MenuFactory.isSupportCallServicePhone) add(itemList[5])
            if(isSupportAutoPlay) add(itemList[6])
            add(itemList[7])
            add(itemList[8])
            // This item is built here rather than in itemList, and its checked state comes from
            // isStagePullNoOn instead of a helper call.
            if(isSupportStagePullNo) add(MenuItem(R.drawable.selector_flow_menu_push_self, "仅看自己", MENU_ITEM_STAGE_PULL_NO,isStagePullNoOn))
        }

        return data
    }

    /**
     * 列表菜单项
     */
    fun createLiveFlowMenuList(context: Context): MutableList<MenuItem> {
        // When isSupportAISubtitle is false, the result is an empty list, so callers get no rows
        // at all.
        return ArrayList<MenuItem>().apply {
            if(isSupportAISubtitle) add(
                MenuItem(
                    display = "AI字幕",
                    menuId = MENU_ITEM_AI_SUBTITLE,
                    isSelected = isAISubtitleOpen(context)
                )
            )
        }
    }
}
