/*
 * Singleton factory; each invocation constructs a separate TeamGroupOperate instance.
 */
package com.baijiahulian.live.ui.flow.business

import com.baijiahulian.live.ui.flow.module.teamwork.TeamGroupOperate

internal object TeamGroupOperateProvider : () -> TeamGroupOperate {
    override fun invoke(): TeamGroupOperate = TeamGroupOperate()
}
