/*
 * Share service found through ARouter at "/order/service". init does nothing, and showSharePopup
 * hands its arguments to a new ShareManager to fetch share info.
 */
package com.callaria.superclass;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.callaria.superclass.order.pay.util.ShareManager;
import com.callaria.superclass.router.service.OrderRouterService;

@Route(path = "/order/service")
public class OrderProviderV2 implements OrderRouterService {
    @Override
    public void init(Context context) {

    }

    @Override
    public void showSharePopup(Context startContext, String businessCode, int detailId, String shareDesc, int sourceType) {
        // A fresh ShareManager is created on each call, so no state is kept between popups.
        ShareManager shareManager = new ShareManager();
        shareManager.getShareInfo(startContext, businessCode, detailId,shareDesc,sourceType);
    }
}
