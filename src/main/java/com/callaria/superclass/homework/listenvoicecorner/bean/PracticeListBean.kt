/*
 * One page of practice items, with a flag that tells whether more pages follow.
 */
package com.callaria.superclass.homework.listenvoicecorner.bean

import java.util.ArrayList

/**
 * 精准练列表返回数据模型
 */
data class PracticeListBean(
    val hasMore: Int? = 0,
    val practiceList:ArrayList<PracticeItemBean>?
) {
    // hasMore 为 1 时表示还有更多数据
    fun isHasMore(): Boolean {
        // Any other value, including null or the default 0, means there is no more data.
        return hasMore == 1
    }
}
