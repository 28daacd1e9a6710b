/*
 * Acts as a factory function that returns a new RandomPickOperate each time it is invoked.
 */
package com.baijiahulian.live.ui.flow.module.discuss.chat.stage

import com.baijiahulian.live.ui.logic.RandomPickOperate

internal object StageRandomPickOperateProvider : () -> RandomPickOperate {
    override fun invoke(): RandomPickOperate {
        return RandomPickOperate()
    }
}
