package com.callaria.superclass.order.pay.ui.view.contract;

import com.callaria.superclass.common.banner.bean.ValdeNixBanner;

/**
 * The pay-success screen and its presenter: the presenter loads the screen's two ads (the banner and the
 * dialog shown on leaving) and hands each result to the view.
 */
public interface PaySuccessContract {

    interface View {
        void onBannerDataLoadSuccess(ValdeNixBanner valdeNixBanner);

        void onBannerDataLoadFailed();

        void onBannerDialogLoadSuccess(ValdeNixBanner valdeNixBanner);

        void onBannerDialogLoadFailed();
    }

    interface Presenter {
        void loadBannerData();
    }
}
