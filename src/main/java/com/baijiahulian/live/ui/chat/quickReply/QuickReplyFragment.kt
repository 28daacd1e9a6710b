/*
 * Shows a tappable list of quick replies placed near the chat column. setQuickReplySpace must run
 * before init, because init reads the stored margins only once to place the panel. The reply
 * strings come from the presenter on the first onResume. A tapped item is sent and the panel is
 * then hidden through the presenter. onDestroy recycles the list and resets the first-load flag,
 * so the next resume fills the list again.
 */
package com.baijiahulian.live.ui.chat.quickReply

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.baijiahulian.live.ui.R
import com.valravia.android.zenberix_basesdk.util.DisplayUtils
import com.baijiahulian.live.ui.utils.QuickSendText
import com.valravia.android.zenberix_basesdk.fragment.BaseFragment

class QuickReplyFragment : BaseFragment(), QuickReplyContract.View {
    private var presenter: QuickReplyContract.Presenter? = null
    private var quickReplyView: RelativeLayout? = null
    private var quickText: LinearLayout? = null
    private var quick: QuickSendText? = null
    private var isFirstLoad = true
    private var activityRightMargin = 0
    private var chatWidth = 0
    private var activityBottomMargin = 0
    override fun getLayoutId(): Int {
        return R.layout.fragment_quick_reply
    }

    override fun init(savedInstanceState: Bundle?) {
        super.init(savedInstanceState)
        quickReplyView = view!!.findViewById(R.id.fragment_quick_reply_ll)
        quickText = view!!.findViewById(R.id.fragment_quick_reply_text)
        quick = QuickSendText(context, quickText)
        quick!!.removeAllChildViews()
        quick!!.setIsRankView(true)
        quick!!.setOnItemClickListener {
            // With a null presenter a tap does nothing.
            presenter?.sendMsg(it)
            presenter?.hideQuickReplyFragment()

        }
        val layoutParams = quickReplyView!!.layoutParams as ConstraintLayout.LayoutParams
        // Subtracts a fixed 111 dp from the chat width. For example, margin 20, width 300 and 111
        // dp at 333 px give -13 px.
        layoutParams.rightMargin = activityRightMargin + chatWidth - DisplayUtils.dip2px(context, 111.0f)
        layoutParams.bottomMargin = activityBottomMargin + DisplayUtils.dip2px(context, 39.0f)
        quickReplyView!!.layoutParams = layoutParams
    }

    override fun onDestroy() {
        super.onDestroy()
        quick?.recycle()
        isFirstLoad = true
    }

    override fun onResume() {
        super.onResume()
        // Only the first resume after creation or destroy adds items, so a later resume does not
        // add them twice.
        if (!isFirstLoad) return
        isFirstLoad = false
        // A null presenter or reply array passes null to addView.
        quick?.addView(presenter?.shortReplyString?.toList())
    }

    fun setQuickReplySpace(rightMargin: Int, rightWidth: Int, bottomMargin: Int) {

        activityRightMargin = rightMargin
        chatWidth = rightWidth
        activityBottomMargin = bottomMargin


    }

    override fun setPresenter(presenter: QuickReplyContract.Presenter?) {
        this.presenter = presenter
    }


    companion object instance {
        const val TAG = "QuickReplyFragment"
    }
}
