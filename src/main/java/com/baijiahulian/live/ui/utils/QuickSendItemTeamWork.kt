/*
 * Reuses QuickReplySendController's behavior and changes only the item layout, to the teamwork
 * quick-reply layout.
 */
package com.baijiahulian.live.ui.utils

import android.content.Context
import android.view.ViewGroup
import com.baijiahulian.live.ui.R

class QuickSendItemTeamWork(context: Context?, viewGroup: ViewGroup?) :
    QuickReplySendController(context, viewGroup) {
    override fun getItemLayoutId(): Int {
        return R.layout.layout_teamwork_quick_reply_item
    }
}
