/*
 * Mutable timing record for one URL. Times are epoch milliseconds, with 0 meaning unset, and
 * data-class equality compares only url.
 */
package com.callaria.superclass.perf

data class WebPerfV2Entity (val url: String) {

    /**
     * Stays 0 when the page was opened without a tracked click.
     */
    var clickTime: Long = 0

    var frameTime: Long = 0

    // 入场类型
    var type: String = ""
    // 入场来源
    var source: String = ""

    // 其他参数
    var extraParams: HashMap<String, String>  = HashMap()

    // 是否有WV缓存
    var webviewCache: Boolean = false

    // 是否有PAGE缓存
    var pageCache: Boolean = false

    /**
     * 是否已经上报过FCP
     */
    @Volatile
    var hasReportedFcp = false
}
