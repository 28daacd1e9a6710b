/*
 * Shared constants for the expansion home page: display-style codes, card-type codes, string keys
 * for values passed on a jump, per-row counts for square cards, and the grid's span count. The
 * per-row counts are floats because they are compared against a square card config's lineSize in
 * the item decoration, and the fragment divides EXPANSION_GRID_SIZE by a card's lineSize to size
 * it.
 */
package com.ixtavan.syrabex.confucianism.ui.expansion.home

object ExpansionConstants {
    //展示样式：1 -> 扩展点（扩展点样式） 2 -> 滚动(可滚动样式)
    const val EXPANSION_DISPLAY_TYPE_EXPANSION = 1
    const val EXPANSION_DISPLAY_TYPE_SCROLL = 2

    //卡片类型
    const val EXPANSION_CARD_TYPE_NONE = -1
    const val EXPANSION_CARD_TYPE_COMPLEX = 0//复合体卡片类型
    const val EXPANSION_CARD_TYPE_BANNER = -10//轮播图卡片类型
    const val EXPANSION_CARD_TYPE_RECENTLY = -11//最近学习卡片类型
    const val EXPANSION_CARD_TYPE_PINYIN = 12//拼音卡片类型
    const val EXPANSION_CARD_TYPE_IDIOM_GAME = 13//成语游戏卡片类型
    const val EXPANSION_CARD_TYPE_VIDEO = 32//视频卡片类型
    const val EXPANSION_CARD_TYPE_DYNAMIC_PICTURE_BOOK = 33//动态绘本卡片类型
    const val EXPANSION_CARD_TYPE_STATE_PICTURE_BOOK = 34//静态绘本卡片类型
    const val EXPANSION_CARD_TYPE_AUDIO = 45//音频卡片类型


    //跳转内部参数内容，包括id，type
    const val EXPANSION_JUMP_AREA_ID = "expansion_jump_area_id"
    const val EXPANSION_JUMP_CONTENT_TYPE_ID = "expansion_jump_content_type_id"
    const val EXPANSION_JUMP_ALBUM_ID = "expansion_jump_album_id"

    //当前绘本内容ID
    const val EXPANSION_JUMP_CURRENT_PICTURE_BOOK_CONTENT_ID = "expansion_jump_current_picture_book_content_id"


    //课程表id
    const val EXPANSION_COURSE_TABLE_ID = "expansion_course_table_id"

    //ctable id
    const val EXPANSION_CTABLE_ID = "expansion_ctable_id"

    //专辑课程列表列数
    const val EXPANSION_ALBUM_COURSE_LIST_SPAN_CNT = "expansion_course_list_span_cnt"

    /**
     * Float per-row counts; only 2, 3 and 5 get their own spacing rules in the item decoration, so
     * rows of 4 or 6 get no horizontal insets.
     */
    const val EXPANSION_SQUARE_CARD_LINE_SIZE_2 = 2F
    const val EXPANSION_SQUARE_CARD_LINE_SIZE_3 = 3F
    const val EXPANSION_SQUARE_CARD_LINE_SIZE_4 = 4F
    const val EXPANSION_SQUARE_CARD_LINE_SIZE_5 = 5F
    const val EXPANSION_SQUARE_CARD_LINE_SIZE_6 = 6F

    /**
     * 60 divides evenly by 2, 3, 4, 5 and 6, so each per-row count gives a whole span width, e.g.
     * 60 / 5 = 12 spans per card.
     */
    const val EXPANSION_GRID_SIZE = 60
}
