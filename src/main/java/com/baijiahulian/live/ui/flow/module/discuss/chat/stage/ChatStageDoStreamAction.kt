/*
 * Singleton () -> Unit whose invoke does nothing when called.
 */
package com.baijiahulian.live.ui.flow.module.discuss.chat.stage

internal object ChatStageDoStreamAction : () -> Unit {
    override fun invoke() {

    }
}
