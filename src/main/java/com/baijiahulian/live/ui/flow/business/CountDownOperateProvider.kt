/*
 * Singleton factory returning a fresh CountDownOperate on every invocation; nothing is cached.
 */
package com.baijiahulian.live.ui.flow.business

import com.baijiahulian.live.ui.flow.module.countdown.CountDownOperate

internal object CountDownOperateProvider : () -> CountDownOperate {
    override fun invoke(): CountDownOperate = CountDownOperate()
}
