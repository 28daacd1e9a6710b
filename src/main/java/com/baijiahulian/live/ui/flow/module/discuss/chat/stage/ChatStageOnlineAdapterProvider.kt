/*
 * Creates a new OnlineAdapter on each call; ChatStageView calls it once, through a lazy property,
 * for the online user list.
 */
package com.baijiahulian.live.ui.flow.module.discuss.chat.stage

import android.content.Context
import com.baijiahulian.live.ui.flow.module.discuss.chat.stage.adapter.OnlineAdapter

internal class ChatStageOnlineAdapterProvider(private val context: Context) : () -> OnlineAdapter {
    override fun invoke(): OnlineAdapter {
        return OnlineAdapter(context)
    }
}
