/*
 * Forwards order and payment work from the router. Payment results and SDK payment launches each
 * go to a new PayV2Manager, pay-success navigation goes to PaySuccessActivity, and the true name
 * is written to UserProfileManager. The class holds no fields, so nothing is carried from one call
 * to the next.
 */
package com.callaria.superclass.router;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.callaria.superclass.common.account.UserProfileManager;
import com.callaria.superclass.order.pay.ui.activity.PaySuccessActivity;
import com.callaria.superclass.router.service.Order2AppService;

@Route(path = "/order/app_service")
public class Order2AppServiceImp implements Order2AppService {

    @Override
    public void init(Context context) {}

    @Override
    public void handelPayResult(Context context,
                                String requestOrderId, String requestOrderType, String requestSign,
                                String ali_expansion_payment_id, String ali_expansion_app_id,
                                int hardwarePayRequestCode, Intent data) {
        // A fresh manager is built for every result, so it shares nothing with the manager used to
        // launch the payment; all arguments are passed on in the same order.
        PayV2Manager manager = new PayV2Manager();
        manager.handelPayResult(context, requestOrderId, requestOrderType, requestSign, ali_expansion_payment_id,
                ali_expansion_app_id, hardwarePayRequestCode, data);
    }

    @Override
    public void navigateToPaySuccess(Context context, String orderType, String orderId,
                                     boolean isPaid, String orderJson) {
        PaySuccessActivity.navigateToPaySuccess(context, orderType, orderId, isPaid, orderJson);
    }

    @Override
    public void navigateToSdkPaymentActivity(Context context, String orderNum, String amount,
                                             String productInfo, String priceInfo, String productId,
                                             String orderType, int requestCode) {
        // This manager is also built per call and is discarded after the launch; the result
        // handling later uses a separate instance.
        PayV2Manager manager = new PayV2Manager();
        manager.navigateToSdkPaymentActivity(context, orderNum, amount, productInfo, priceInfo,
                productId, orderType, requestCode);
    }

    @Override
    public void setTrueName(String trueName) {
        // Writes straight through to the shared profile manager without any check.
        UserProfileManager.getInstance().setTrueName(trueName);
    }
}
