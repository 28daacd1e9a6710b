/*
 * Lists the kinds of update that comment list state can carry, with each constant paired with a
 * fixed lowercase string in value.
 */
package com.callaria.shortvideo.uistate

enum class Action(val value: String) {
    /**
     * 创建一级评论
     */
    CREATE_LV1("create_lv1"),

    /**
     * 创建二级评论
     */
    CREATE_LV2("create_lv2"),


    /**
     * 删除一级评论
     */
    DEl_LV1("del_lv1"),

    /**
     * 删除二级评论
     */
    DEl_LV2("del_lv2"),

    /**
     * 展开
     */
    EXPAND("expand"),

    /**
     * 加载更多评论
     */
    LOAD_MORE("load_more"),

    /**
     * 刷新
     */
    REFRESH("refresh"),

    /**
     * 点赞
     */
    Like("like"),


    CONTENT_EXPAND("content_expand"),

    /**
     * 多行文本最大展示行数
     */
    SET_DISPLAY_MAX_LINES_COUNT("set_display_max_lines_count"),

    INIT_LOAD("init_load"),

    /**
     * Default action when no specific update applies; CommentPageWrapperData uses it as its
     * updateAction default.
     */
    NONE("none"),
}
