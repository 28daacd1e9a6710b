/*
 * Creates a new StagePPTLayout for the given context on each call.
 */
package com.baijiahulian.live.ui.flow.module.discuss.chat.stage

import android.content.Context

internal class ChatStagePPTLayoutProvider(private val context: Context) : () -> StagePPTLayout {
    override fun invoke(): StagePPTLayout {
        return StagePPTLayout(context)
    }

}
