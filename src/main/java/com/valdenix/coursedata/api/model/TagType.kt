package com.valdenix.coursedata.api.model

/**
 * Each entry carries a fixed Int code from 1 to 4, so reordering entries keeps the codes.
 */
enum class TagType(val type: Int) {
    //系统标签
    SYSTEM(1),
    //直播标签
    LIVE(2),
    //体验标签
    EXPERIENCE(3),
    //普通标签
    NORMAL(4)
}
