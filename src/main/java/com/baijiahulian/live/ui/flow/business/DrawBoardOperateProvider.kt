/*
 * Singleton factory that builds a new DrawBoardOperate each time it is invoked.
 */
package com.baijiahulian.live.ui.flow.business

import com.baijiahulian.live.ui.flow.module.drawboard.DrawBoardOperate

internal object DrawBoardOperateProvider : () -> DrawBoardOperate {
    override fun invoke() = DrawBoardOperate()
}
