/*
 * A single query asking whether paging may continue; its result may be null.
 */
package com.ixtavan.commonview.turning

interface ITurningPageNext {

    /**
     * 如果返回true，说明可以继续翻页
     */
    fun canDoNext(): Boolean?
}
