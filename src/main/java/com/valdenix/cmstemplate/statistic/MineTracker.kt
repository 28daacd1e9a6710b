/*
 * Reports impressions and clicks for two kinds of Mine-page entries, menu items and chips, through
 * Tracker. Each show and click pair sends identical fields under different keys, and menu items
 * add a menu_id that chips lack. Values go out unchanged, with listOrder sent as an int.
 */
package com.valdenix.cmstemplate.statistic

import com.callaria.superclass.base.statistical.Tracker

const val MINE_MENU_ITEM_SHOW = "10864763881940992"

const val MINE_MENU_ITEM_CLICK = "10864792030111744"

const val MINE_CHIP_CLICK = "10989569830053888"

const val MINE_CHIP_SHOW = "10989566009305088"

/**
 * listOrder is passed through as given; the code checks neither its range nor whether it counts
 * from zero or one.
 */
fun mineMenuItemShow(title: String, listOrder: Int, buttonName: String, menuId: String) {
    Tracker.detail("新-我的页金刚位曝光")
        .withString("title", title)
        .withInt("list_order", listOrder)
        .withString("button_name", buttonName)
        .withString("menu_id", menuId)
        .track(MINE_MENU_ITEM_SHOW)
}

fun mineMenuItemClick(title: String, listOrder: Int, buttonName: String, menuId: String) {
    Tracker.detail("新-我的页金刚位点击")
        .withString("title", title)
        .withInt("list_order", listOrder)
        .withString("button_name", buttonName)
        .withString("menu_id", menuId)
        .track(MINE_MENU_ITEM_CLICK)
}

fun mineChipClick(title: String, listOrder: Int, buttonName: String) {
    Tracker.detail("新-我的页瓷片点击")
        .withString("title", title)
        .withInt("list_order", listOrder)
        .withString("button_name", buttonName)
        .track(MINE_CHIP_CLICK)
}

fun mineChipShow(title: String, listOrder: Int, buttonName: String) {
    Tracker.detail("新-我的页瓷片曝光")
        .withString("title", title)
        .withInt("list_order", listOrder)
        .withString("button_name", buttonName)
        .track(MINE_CHIP_SHOW)
}
