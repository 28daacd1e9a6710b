/*
 * Builds the live room's bottom bar, which holds a time label, a gold counter with its icon and
 * text, a ranking-list button and a refresh button, and sends clicks to the presenter. Visibility
 * depends on three things: the room engine type, where VOD rooms hide everything but refresh; the
 * support flags set by updateGoldAndRank; and the switch passed to showFLBusinessPk. initViews
 * must run before the other methods, since several of them dereference the views with !!.
 */
package com.baijiahulian.live.ui.newlive.bottomMenu

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.study.base.BaseView
import com.baijiahulian.live.ui.utils.ToastUtil
import com.valravia.android.zenberix_basesdk.util.SharedPreferencesUtil
import com.zenberix.livecore.wrapper.LPPlayerType

class BottomMenuView(context: Context) : BaseView(context), BottomMenuContract.View {
    private var timeProgressTV: TextView? = null
    private var goldNumberTV: TextView? = null
    private var rankingListIV: ImageView? = null
    private var bottomTv: TextView? = null
    private var bottomGold: ImageView? = null
    private lateinit var refreshIV: ImageView

    private lateinit var presenter: BottomMenuContract.Presenter
    /**
     * Both flags start true, so showFLBusinessPk(true) shows gold and ranking until
     * updateGoldAndRank turns them off.
     */
    private var isSupportGold = true
    private var isSupportRankList = true


    override fun setPresenter(presenter: BottomMenuContract.Presenter) {
        this.presenter = presenter
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_bottom_menu_new
    }

    override fun initViews() {
        timeProgressTV = findViewById(R.id.live_room_bottom_time_progress)
        goldNumberTV = findViewById(R.id.live_room_bottom_gold_number)
        rankingListIV = findViewById(R.id.live_room_bottom_ranking_list)
        bottomTv = findViewById(R.id.live_room_bottom_tv)
        bottomGold = findViewById(R.id.live_room_bottom_gold)
        refreshIV = findViewById(R.id.live_room_bottom_refresh)
        rankingListIV!!.setOnClickListener {
            // Presenter is lateinit, so a click that arrives before setPresenter is ignored here
            // instead of throwing.
            if (::presenter.isInitialized) {
                presenter.chooseRankingList()
            }
        }
        refreshIV.setOnClickListener {
            liveRoom?.hubbleManager?.onClickReport("4757078727550976")
            // Last allowed refresh time lives in shared preferences, so the throttle holds across
            // view instances; 0 means no refresh has been recorded yet.
            val mills = SharedPreferencesUtil.getInstance().getLong(context, "refreshInterval", 0L)
            val nowMills = System.currentTimeMillis()
            // refreshing is throttled to once per 10 seconds
            if (mills != 0L && (nowMills - mills) / 1000 <= 10) {
                // Reached when the elapsed time, cut down to whole seconds, is at most 10: 10,900
                // ms gives 10 and lands here, while 11,000 ms gives 11 and goes on to refresh.
                ToastUtil.makeCustomToast(context, "请不要频繁点击~", Toast.LENGTH_LONG) .show()
                return@setOnClickListener
            }
            // Timestamp is saved only when a refresh goes ahead, so rejected clicks do not restart
            // the wait.
            SharedPreferencesUtil.getInstance().putData(context, "refreshInterval", nowMills)
            // Unlike the ranking handler there is no isInitialized check here, so setPresenter
            // must already have run.
            presenter.refreshRoom()
            liveRoom?.hubbleManager?.onClickReport("6900273381599232")
        }
    }

    override fun onLiveRoomInit() {
        if (LPPlayerType.VOD_SDK == liveRoom?.roomEngineType) {
            timeProgressTV?.visibility = View.GONE
            bottomTv?.visibility = View.GONE
            bottomGold?.visibility = View.GONE
            goldNumberTV?.visibility = View.GONE
            rankingListIV?.visibility = View.GONE
        }
    }

    fun setGoldNumber(goldNumber: Int) {
        goldNumberTV?.text = goldNumber.toString()
    }

    fun showFLBusinessPk(show: Boolean) {
        // In VOD rooms the views hidden by onLiveRoomInit stay hidden whatever show is.
        if (LPPlayerType.VOD_SDK == liveRoom?.roomEngineType) {
            return
        }
        // Showing defers to the support flags, while hiding ignores them and hides all four views.
        if (show) {
            showGoldIfSupport()
            showRankListIfSupport()
        } else {
            bottomGold!!.visibility = View.GONE
            bottomTv!!.visibility = View.GONE
            goldNumberTV!!.visibility = View.GONE
            rankingListIV!!.visibility = View.GONE
        }
    }

    fun showGoldIfSupport() {
        if (isSupportGold) {
            bottomGold?.visibility = View.VISIBLE
            bottomTv?.visibility = View.VISIBLE
            goldNumberTV?.visibility = View.VISIBLE
        } else {
            bottomGold?.visibility = View.GONE
            bottomTv?.visibility = View.GONE
            goldNumberTV?.visibility = View.GONE
        }
    }

    fun showRankListIfSupport() {
        if (isSupportRankList) {
            rankingListIV?.visibility = View.VISIBLE
        } else {
            rankingListIV?.visibility = View.GONE
        }
    }

    /**
     * Parameter order is rank first, then gold; the flags are applied at once and kept for later
     * showFLBusinessPk(true) calls.
     */
    fun updateGoldAndRank(isSupportRankList: Boolean, isSupportGold: Boolean) {
        this.isSupportGold = isSupportGold
        this.isSupportRankList = isSupportRankList
        showGoldIfSupport()
        showRankListIfSupport()
    }

    companion object {

        val TAG = BottomMenuView::class.java.simpleName
    }
}
