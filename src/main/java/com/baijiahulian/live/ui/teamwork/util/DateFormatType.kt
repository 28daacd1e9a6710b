package com.baijiahulian.live.ui.teamwork.util

/**
 * 日期格式化类型
 */
enum class DateFormatType(val formatType: String) {
    /** 年月日时分 */
    FormatTypeLineSecond("yyyy-MM-dd HH:mm"),
    /** 年月日 */
    FormatTypePointDay("yyyy.MM.dd")
}
