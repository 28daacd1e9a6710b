/*
 * Handles a tap on a mine card. It reports an ad click only when the card carries ad data, then
 * routes to the card's jump URL, then runs the optional extra callback.
 */
package com.valdenix.cmstemplate.ui.helper

import android.content.Context
import com.valdenix.cmstemplate.api.model.MineCard
import com.valdenix.cmstemplate.statistic.trackAdClickForMine
import com.callaria.superclass.router.Router

/**
 * Mine点击处理
 * @param context 上下文
 * @param trackCommonParam 埋点公用字段
 * @param position 当前处理的帖子所在列表的位置。frontInTab
 * @param cardReport 自定义行为
 * */
fun MineCard.clickMineView(
    context: Context,
    trackCommonParam: Map<String, String>,
    position: Int,
    cardReport: (() -> Unit)? = null
) {
    // 点击上报
    if (adData != null) {
        trackAdClickForMine(
            trackCommonParam,
            moreJumpModuleBO.adsenseId.toString(),
            adData,
            position
        )
    }
    // Navigation happens with or without ad data.
    Router.navigation(context, moreJumpModuleBO.realJumpUrl)
    cardReport?.invoke()
}
