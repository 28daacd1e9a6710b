/*
 * Singleton factory handing out a newly constructed LinkOperate on each call.
 */
package com.baijiahulian.live.ui.flow.business

import com.baijiahulian.live.ui.flow.module.linkmic.LinkOperate

internal object LinkOperateProvider : () -> LinkOperate {

    override fun invoke(): LinkOperate {
        return LinkOperate()
    }

}
