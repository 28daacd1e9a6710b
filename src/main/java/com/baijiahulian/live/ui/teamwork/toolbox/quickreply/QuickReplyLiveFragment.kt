/*
 * A quick-reply panel for the live layout that places the panel relative to the chat area, using
 * the margins passed to setQuickReplySpace.
 */
package com.baijiahulian.live.ui.teamwork.toolbox.quickreply

import androidx.constraintlayout.widget.ConstraintLayout

import com.baijiahulian.live.ui.R
import com.valravia.android.zenberix_basesdk.util.DisplayUtils

class QuickReplyLiveFragment : QuickReplyBaseFragment() {

    companion object {
        const val TAG = "QuickReplyLiveFragment"
    }


    override fun adjustWindow() {
        val params = quickReplyView!!.layoutParams as ConstraintLayout.LayoutParams
        params.apply {
            // Right margin is activity margin plus chat width minus 120dp, and bottom margin is
            // activity margin plus 33dp. At density 2 with 20, 400 and 10 px this gives 180 and 76
            // px.
            rightMargin = activityRightMargin!! + chatWidth!! - DisplayUtils.dip2px(context, 120f)
            bottomMargin = activityBottomMargin!! + DisplayUtils.dip2px(context, 33f)
        }
        quickReplyView?.layoutParams = params
    }

    override fun getLayoutId(): Int = R.layout.layout_teamwork_quick_reply

}
