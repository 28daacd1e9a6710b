/*
 * Fixed set of pages, each carrying a numeric type, display name and id string, matching the
 * fields of PageInfo.
 */
package com.valdenix.subject.data

enum class PageType(val type: Int, val pageName: String, val pageId: String) {
    /**
     * 首页
     */
    HOME_PAGE(7, "首页", "5311152778602496"),

    /**
     * 启动页
     */
    MAIN_PAGE(-1, "首次启动", "7732649385420800"),

    /**
     * 更多页
     */
    STUDY_MORE_PAGE(305, "更多学习页", "8992556422817792"),

    /**
     * 春笋学习页
     */
    STUDY_PAGE(4, "春笋学习页", "8992556422817792"),
}
