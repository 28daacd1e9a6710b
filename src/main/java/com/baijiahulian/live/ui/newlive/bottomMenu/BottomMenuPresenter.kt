/*
 * Forwards bottom-menu actions to the live-room router: setRouter casts the router to
 * LiveRoomRouterListener and stores it, refreshRoom and chooseRankingList pass straight through to
 * it, and once destroy clears it both calls do nothing; subscribe and unSubscribe are empty.
 */
package com.baijiahulian.live.ui.newlive.bottomMenu

import com.baijiahulian.live.ui.activity.LiveRoomRouterListener
import com.valravia.android.zenberix_basesdk.mvp.BaseRouter

class BottomMenuPresenter(private val view: BottomMenuContract.View?) : BottomMenuContract.Presenter {
    private var routerListener: LiveRoomRouterListener? = null

    override fun subscribe() {

    }

    override fun unSubscribe() {

    }

    override fun destroy() {
        this.routerListener = null
    }

    override fun setRouter(router: BaseRouter) {
        this.routerListener = router as LiveRoomRouterListener
    }

    override fun refreshRoom() {
        this.routerListener?.doReEnterRoom()
    }

    override fun chooseRankingList() {
        this.routerListener?.chooseRankingList()

    }

}
