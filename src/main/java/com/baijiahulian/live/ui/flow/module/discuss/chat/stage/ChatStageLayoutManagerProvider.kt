/*
 * Supplies a new one-span GridLayoutManager for the stage list; ChatStageView later changes its
 * span count to fit the list.
 */
package com.baijiahulian.live.ui.flow.module.discuss.chat.stage

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

internal class ChatStageLayoutManagerProvider(private val context: Context) : () -> GridLayoutManager {
    override fun invoke(): GridLayoutManager {
        return GridLayoutManager(context, 1)
    }

}
