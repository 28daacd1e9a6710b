/*
 * A shared fragment for the quick-reply expression panel. init finds the panel and its text
 * container, wraps the container in QuickSendItemTeamWork, and wires each item click to send the
 * expression as an emoji chat message through the router's live room and then clear the screen. It
 * then calls initOtherView and adjustWindow, in that order, so subclasses can find extra views and
 * position the panel. setRouterListener and the margin setters must run before init, since init
 * reads the router's expression list and the margins at once; the items are added delayAddView
 * milliseconds later.
 */
package com.baijiahulian.live.ui.teamwork.toolbox.quickreply

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders

import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.activity.LiveRoomRouterListener
import com.baijiahulian.live.ui.flow.business.LiveRoomViewModel
import com.baijiahulian.live.ui.logic.LiveInjectControl
import com.baijiahulian.live.ui.utils.QuickSendItemTeamWork
import com.valravia.android.zenberix_basesdk.fragment.BaseFragment

open class QuickReplyBaseFragment : BaseFragment() {

    companion object {
        const val TAG = "QuickReplyFragment"
    }

    protected var quickReplyView: RelativeLayout? = null
    private var quickText: LinearLayout? = null

    private var quick: QuickSendItemTeamWork? = null
    private var roomRouterListener: LiveRoomRouterListener? = null

    private var roomViewModel: LiveRoomViewModel? = null
    /**
     * Delay in ms before the expressions are added; 0 still posts them to a later pass of the
     * message loop.
     */
    var delayAddView: Long = 0
    /**
     * Nullable but starts at 0. Subclasses unwrap these with !!.
     */
    protected var activityRightMargin: Int? = 0
    protected var chatWidth: Int? = 0
    protected var activityBottomMargin: Int? = 0


    override fun init(savedInstanceState: Bundle?) {
        super.init(savedInstanceState)
        quickReplyView = view.findViewById(R.id.fragment_quick_reply_teamwork_ll)
        quickText = view.findViewById(R.id.fragment_quick_reply_teamwork_text)
        quick = QuickSendItemTeamWork(context, quickText).apply {
            setIsRankImage(true)
        }
        // Clears any existing children before the delayed addView fills the container.
        quick?.removeAllChildViews()
        quick?.setOnItemClickListener {
            updateChatSkin()
            // The key is wrapped in square brackets, so a key smile is sent as "[smile]".
            roomRouterListener?.liveRoom?.chatVM?.sendEmojiMessage(it.text, "[${it.key}]", " ")
            roomRouterListener?.clearScreen()
        }
        initOtherView()
        adjustWindow()
        // Read now but used only when the posted task runs. Without a router listener the list is
        // null and null is passed to addView.
        val list = roomRouterListener?.liveRoom?.quickReplyExpression
        quickReplyView?.let { view ->
            view.postDelayed({
                quick?.addView(list?.toList())
            }, delayAddView)
        }

    }

    protected open fun adjustWindow() {

    }

    protected open fun initOtherView() {

    }

    override fun getLayoutId(): Int = R.layout.layout_teamwork_quick_reply

    fun setQuickReplySpace(rightMargin: Int, width: Int, bottomMargin: Int) {
        this.activityRightMargin = rightMargin
        this.chatWidth = width
        this.activityBottomMargin = bottomMargin
    }

    fun setRouterListener(listener: LiveRoomRouterListener) {
        this.roomRouterListener = listener
    }

    protected fun updateChatSkin() {
        // Does nothing unless the injected flag is on. The activity-scoped view model is fetched
        // once and cached, and only when the context is a FragmentActivity.
        if (!LiveInjectControl.updateChatSkinAlways) return
        val context = context
        if (roomViewModel == null && context is FragmentActivity) {
            roomViewModel = ViewModelProviders.of(context).get(LiveRoomViewModel::class.java)
        }
        roomViewModel?.updateChatSkin()
    }
}
