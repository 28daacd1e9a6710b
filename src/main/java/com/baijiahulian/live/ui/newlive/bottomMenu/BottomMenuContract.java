package com.baijiahulian.live.ui.newlive.bottomMenu;

import com.valravia.android.zenberix_basesdk.mvp.BasePresenter;
import com.valravia.android.zenberix_basesdk.mvp.BaseView;

/**
 * MVP contract of the live room's bottom menu (re-enter the room, ranking list). Written from
 * BottomMenuView and BottomMenuPresenter.
 */
public interface BottomMenuContract {

    interface View extends BaseView<Presenter> {
    }

    interface Presenter extends BasePresenter {
        void refreshRoom();

        void chooseRankingList();
    }
}
