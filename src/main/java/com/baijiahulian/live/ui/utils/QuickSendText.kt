/*
 * A subclass of QuickSendController that only swaps in its own quick-reply layout resource.
 */
package com.baijiahulian.live.ui.utils

import android.content.Context
import android.view.ViewGroup
import com.baijiahulian.live.ui.R

class QuickSendText(context: Context?, viewGroup: ViewGroup?) :
    QuickSendController(context, viewGroup) {
    override fun getItemLayoutId(): Int {
        return R.layout.live_view_quick_reply
    }
}
