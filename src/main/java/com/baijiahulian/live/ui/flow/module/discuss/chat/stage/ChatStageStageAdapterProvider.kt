/*
 * Creates a new StageAdapter on each call; ChatStageView calls it once, through a lazy property,
 * for the on-stage list.
 */
package com.baijiahulian.live.ui.flow.module.discuss.chat.stage

import android.content.Context
import com.baijiahulian.live.ui.flow.module.discuss.chat.stage.adapter.StageAdapter

internal class ChatStageStageAdapterProvider(private val context: Context) : () -> StageAdapter {
    override fun invoke(): StageAdapter {
        return StageAdapter(context)
    }

}
