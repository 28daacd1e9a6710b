package com.baijiahulian.live.ui.centerrightmenu;

import com.baijiahulian.live.ui.LiveSDKWithUI;
import com.valravia.android.zenberix_basesdk.mvp.BasePresenter;
import com.valravia.android.zenberix_basesdk.mvp.BaseView;

/**
 * MVP contract of the live room's right-side menu (mark a moment, snapshot). Written from
 * CenterRightMenuFragment and CenterRightPresenter.
 */
public interface CenterRightContract {

    interface View extends BaseView<Presenter> {
    }

    interface Presenter extends BasePresenter {
        boolean getCloudRecordStatus();

        boolean getIsClassStart();

        void prepareMark();

        void snapshot();

        void repeatDotAction();

        boolean isGoneMarkDot();

        boolean isParentRoom();

        LiveSDKWithUI.LPClientType getClientType();
    }
}
