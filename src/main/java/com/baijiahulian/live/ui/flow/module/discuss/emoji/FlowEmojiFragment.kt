/*
 * Shows an emoji picker: a ViewPager filled by FlowEmojiPagerAdapter, with a TabLayout that has
 * one custom tab per page. On view creation it gets the fragment-scoped FlowEmojiViewModel and
 * fills it from the activity's LiveRoomViewModel before building the adapter, because the adapter
 * reads its page count and lists from that view model. Emoji clicks travel from
 * FlowEmojiRecycleAdapter through the pager adapter into this fragment and then to
 * mSelectCallBack. flowLastUseList holds the last used page, which decides the preselected tab on
 * creation and is restored after a configuration change.
 */
package com.baijiahulian.live.ui.flow.module.discuss.emoji

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.baijiahulian.live.ui.flow.business.LiveRoomViewModel
import com.valravia.android.zenberix_basesdk.R
import com.google.android.material.tabs.TabLayout
import com.zenberix.livecore.models.imodels.IExpressionModel

class FlowEmojiFragment : Fragment() {

    /**
     * Receives the clicked model, a label string (empty for page 0) and the page index of the
     * click.
     */
    private var mSelectCallBack: ((IExpressionModel?, String, Int) -> Unit)? = null
    private var mFlowEmojiViewModel: FlowEmojiViewModel? = null
    private lateinit var mFlowEmojiTL: TabLayout
    private lateinit var mFlowEmojiVP: ViewPager
    /**
     * Page index last used, set by tab selection and by emoji clicks; the default 0 preselects the
     * first tab.
     */
    var flowLastUseList: Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_flow_emoji, container, false)
        mFlowEmojiTL = view.findViewById(R.id.flow_emoji_tl)
        mFlowEmojiVP = view.findViewById(R.id.flow_emoji_vp)
        // Scoped to this fragment, so the pager adapter's ViewModelProviders.of(fragment) call
        // returns this same instance.
        mFlowEmojiViewModel = ViewModelProviders.of(this).get(FlowEmojiViewModel::class.java)
        //表情
        if (context is FragmentActivity) {
            val liveRoomViewModel = ViewModelProviders.of(context as FragmentActivity).get(LiveRoomViewModel::class.java)
            mFlowEmojiViewModel?.let {
                liveRoomViewModel.apply {
                    // Passes the chat expressions and the bridge emoji map (an empty map when the
                    // bridge is null), plus a lambda that writes a list back into chatVM through
                    // setExpressions.
                    it.initData(liveRoom?.chatVM?.expressions, mClassRoomBridge?.emojiMap
                            ?: hashMapOf()) { list ->
                        liveRoom?.chatVM?.setExpressions(list)
                    }
                }
            }
        }


        // Built only after initData, so the adapter's count and lists come from the filled view
        // model.
        val adapter = createPagerAdapter()
        mFlowEmojiVP.adapter = adapter
        // setupWithViewPager creates one plain tab per page; the loop below replaces each one with
        // a custom icon view.
        mFlowEmojiTL.setupWithViewPager(mFlowEmojiVP)
        // Tab 0 is the built-in emoji page and each key adds one tab, so 2 keys give tabs 0, 1 and
        // 2; a null view model gives only tab 0.
        for (i in 0 until (mFlowEmojiViewModel?.listsKey?.size ?: 0) + 1) {
            mFlowEmojiTL.getTabAt(i)?.apply {
                customView = adapter.getCustomView(i)
                // Only the tab equal to flowLastUseList gets the selected icon state, the
                // selection and the highlight background.
                if (i == flowLastUseList) {
                    customView?.findViewById<View>(R.id.flow_emoji_tab_iv)?.apply {
                        if (this is AppCompatImageView) {
                            isSelected = true
                        }
                    }
                    mFlowEmojiTL.getTabAt(i)?.select()
                    customView?.setBackgroundResource(R.drawable.shape_emoji_tab_bg)
                }
            }
        }
        // Reselection goes through tabSelected as well, so the highlight is applied again.
        mFlowEmojiTL.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
                tabSelected(tab)
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                tabSelected(tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // Undoes the highlight set by tabSelected.
                tab?.customView?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.transparent))
            }
        })
        return view
    }

    /**
     * Records the tab's position as the last used page and highlights its custom view.
     */
    private fun tabSelected(tab: TabLayout.Tab?) {
        tab?.let {
            flowLastUseList = tab.position
            tab.customView?.setBackgroundResource(R.drawable.shape_emoji_tab_bg)
        }
    }

    /**
     * The adapter stores the clicked page index in flowLastUseList before forwarding, so after a
     * configuration change that page's tab is the one selected.
     */
    fun createPagerAdapter(): FlowEmojiPagerAdapter {
        return FlowEmojiPagerAdapter(this).apply {
            setOnEmojiClickCallback { iExpressionModel: IExpressionModel?, s: String, position: Int ->
                flowLastUseList = position
                mSelectCallBack?.invoke(iExpressionModel, s, position)
            }
        }
    }

    fun setOnSelectCallback(callback: ((IExpressionModel?, String, Int) -> Unit)?) {
        mSelectCallBack = callback
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // 安全性校验，依赖 Activity 等不存在的异常崩溃保护
        if (this.context == null) {
            return
        }
        // A fresh adapter rebuilds every page and tab, so the tab icons and the last used tab are set again.
        val lastUse = flowLastUseList
        val adapter = createPagerAdapter()
        mFlowEmojiVP.adapter = adapter
        for (i in 0 until mFlowEmojiTL.tabCount) {
            mFlowEmojiTL.getTabAt(i)?.customView = adapter.getCustomView(i)
        }
        mFlowEmojiTL.getTabAt(lastUse)?.select()
    }

    companion object {
        /**
         * Created with an empty arguments bundle.
         */
        fun newInstance() = FlowEmojiFragment().apply {
            arguments = Bundle()
        }
    }
}
