/*
 * Stateless singleton factory: each invocation constructs and returns a new FlexGroupOperate, so
 * nothing is reused.
 */
package com.baijiahulian.live.ui.flow.business

import com.baijiahulian.live.ui.flow.module.flexiblegroup.FlexGroupOperate

internal object FlexGroupOperateProvider : () -> FlexGroupOperate {
    override fun invoke(): FlexGroupOperate {
        return FlexGroupOperate()
    }
}
