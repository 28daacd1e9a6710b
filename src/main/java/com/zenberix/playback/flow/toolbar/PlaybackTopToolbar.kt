/*
 * A horizontal toolbar view that inflates its own layout, holds references to its child views and
 * forwards each child button's tap to one ActionListener. Its context must be a FragmentActivity,
 * because init casts it and observes KnowLedgeViewModel's live data to show or hide the
 * knowledge-point button. The host pushes state in through setters: customParams may reveal the
 * segment button, coinNumber updates the badge and logs the change, roomTitle sets the title, and
 * boolean setters toggle the coin, catalog and backpack views. Taps made before setActionListener
 * is called do nothing, because every call goes through a nullable listener.
 */
package com.zenberix.playback.flow.toolbar

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.valravia.android.zenberix.common.discuss.utils.fakeWeight
import com.valravia.android.zenberix.common.support.controller.toolbar.BadgeView
import com.valravia.android.zenberix_basesdk.util.safeClickListener
import com.zenberix.pbvm.ZenbeRixPlayBackEngine
import com.zenberix.pbvm.models.CustomParams
import com.zenberix.playback.flow.knowledge.KnowLedgeViewModel
import com.zenberix.playback.flow.util.trackPB
import com.zenberix.playback.ui.R

class PlaybackTopToolbar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val mCoinView: BadgeView
    private val mTvTitle: TextView

    //目录按钮
    private val mTvCatalog: TextView

    private val mTvSegment: TextView
    private val mTvDotList: TextView

    private val mBackPackView: TextView

    private var mActionListener: ActionListener? = null

    private var _customParams: CustomParams? = null

    /**
     * Starts at "0", so the badge shows that value before any update, and the coinNumber setter
     * compares new values against it.
     */
    private var _coinNumber = "0"

    init {
        orientation = HORIZONTAL
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        gravity = Gravity.CENTER_VERTICAL
        background = ContextCompat.getDrawable(context, R.drawable.flow_bg_top_tool_bar)
        // Passing this as the root attaches the layout's children directly to this LinearLayout,
        // so view.findViewById and findViewById find the same children.
        val view = View.inflate(context, R.layout.layout_flow_playback_top_tool_bar, this)
        mCoinView = view.findViewById<BadgeView>(R.id.flow_badge_coin).apply {
            numberText = _coinNumber
        }
        mTvTitle = view.findViewById<TextView>(R.id.flow_tv_title).apply {
            this.fakeWeight(600)
        }
        mTvCatalog = view.findViewById<TextView>(R.id.flow_tv_catalog).apply {
            this.fakeWeight(600)
        }
        mBackPackView = view.findViewById(R.id.flow_backpack)
        // 知识点按钮只在有知识点数据时显示
        ViewModelProviders.of(context as FragmentActivity)
            .get(KnowLedgeViewModel::class.java).mDataGetLiveData.observe(context, Observer {
                // A null value and an empty pointInfoDTOList both hide the button. The observer is
                // tied to the activity's lifecycle, not to this view.
                if (!it?.pointInfoDTOList.isNullOrEmpty()) {
                    findViewById<TextView>(R.id.flow_tv_knowledge_point).visibility = VISIBLE
                } else {
                    findViewById<TextView>(R.id.flow_tv_knowledge_point).visibility = GONE
                }
            })
        mTvSegment = view.findViewById<TextView>(R.id.flow_tv_segment).apply {
            this.fakeWeight(600)
        }
        mTvDotList = view.findViewById<TextView>(R.id.flow_tv_dot_list).apply {
            this.fakeWeight(600)
        }
        // initListener calls safeClickListener on mTvCatalog, mTvSegment, mTvDotList and
        // mBackPackView, so it must run after all of them are assigned above.
        initListener()
    }

    private fun initListener() {
        findViewById<ImageView>(R.id.flow_iv_back).setOnClickListener {
            mActionListener?.onBackAction()
        }
        findViewById<ImageView>(R.id.flow_iv_more_tools).setOnClickListener {
            mActionListener?.onMoreToolsAction()
        }
        findViewById<TextView>(R.id.flow_tv_knowledge_point).run {
            this.fakeWeight(600)
            setOnClickListener {
                mActionListener?.onKnowledgePointAction()
            }
        }
        mTvCatalog.safeClickListener {
            mActionListener?.onCatalogClick()
        }
        mTvSegment.safeClickListener {
            mActionListener?.onSegmentChangeAction()
        }
        mTvDotList.safeClickListener {
            mActionListener?.onDotListAction()
        }
        mBackPackView.safeClickListener {
            mActionListener?.showBackpack()
        }
        // 消费点击，避免穿透到下层视图
        setOnClickListener { }
    }

    /**
     * The setter only ever makes the segment button visible. For example, an entityType of "3"
     * with two engine params shows it. One param, a null engine or null params (size 0), or any
     * other type leaves it as it was.
     */
    var customParams: CustomParams?
        get() = _customParams
        set(value) {
            _customParams = value
            val pbType = _customParams?.entityType ?: ""
            if ("3" == pbType) {
                val engine = ZenbeRixPlayBackEngine.getInstance()
                val size = engine?.params?.size ?: 0
                if (size > 1) {
                    mTvSegment.visibility = View.VISIBLE
                }
            }
        }

    var coinNumber: String
        get() = _coinNumber
        set(value) {
            // An equal value returns early, so nothing is logged and the badge is not reset.
            if (value != _coinNumber) {
                _coinNumber = value
                // numberText is read here before it is assigned below, so the log records both the
                // old and the new count.
                trackPB(
                    "金币显示:${mCoinView.visibility == View.VISIBLE}" +
                            ",更新前金币：${mCoinView.numberText},更新后金币：$value"
                )
                mCoinView.numberText = _coinNumber
            }
        }

    //标题
    private var _roomTitle = ""
    var roomTitle: String
        get() = _roomTitle
        set(value) {
            // Both the backing field and the title view are updated on every set, even when the
            // value is unchanged.
            _roomTitle = value
            mTvTitle.text = _roomTitle
        }


    fun setActionListener(actionListener: ActionListener) {
        this.mActionListener = actionListener
    }

    fun setBackpackOpen(open: Boolean) {
        // GONE removes the view from the layout, so the other items move into the space it leaves.
        mBackPackView.visibility = if (open) View.VISIBLE else View.GONE
    }

    fun setTvCatalogVisibility(visible: Boolean) {
        mTvCatalog.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Only onMoreToolsAction and onBackAction have no body, so every implementer must override
     * those two. The other actions default to doing nothing.
     */
    interface ActionListener {
        /**
         * 更多工具的点击事件
         */
        fun onMoreToolsAction()

        /**
         * 返回按钮的点击事件
         */
        fun onBackAction()

        fun onKnowledgePointAction() {

        }

        /**
         * 目录
         */
        fun onCatalogClick() {

        }

        fun onSegmentChangeAction() {

        }

        fun onDotListAction() {

        }

        /**
         * 显示背包列表
         */
        fun showBackpack() {

        }
    }

    /**
     * The coinNumber setter's log reports the visibility set here, so hiding the badge does not
     * stop coin values from being stored.
     */
    fun showCoinViewIfSupport(supportCoin: Boolean) {
        mCoinView.visibility = if (supportCoin) View.VISIBLE else View.GONE
    }

}
