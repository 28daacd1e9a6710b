/*
 * Singleton factory returning a new StartTalkOperate each time it is invoked.
 */
package com.baijiahulian.live.ui.flow.business

import com.baijiahulian.live.ui.flow.module.talk.StartTalkOperate

internal object StartTalkOperateProvider : () -> StartTalkOperate {
    override fun invoke(): StartTalkOperate = StartTalkOperate()
}
