/*
 * Order service found through ARouter. init configures the BJPay SDK, the order-creation calls
 * pass straight to OrderUtil, and payBalance runs a balance request that drives a loading dialog
 * and, on success, opens the web pay page. initBJPay selects the online environment and registers
 * the app type and key from IAppContext. It then initializes the SDK and routes the SDK's caught
 * exceptions and log events to Bugly and Tracker. doPayBalance shows the dialog before subscribing
 * and dismisses it in its callbacks.
 */
package com.callaria.superclass;

import android.content.Context;
import android.util.Log;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baijiahulian.pay.sdk.BJPay;
import com.callaria.superclass.base.IAppContext;
import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.base.utils.BuglyUtil;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.order.common.network.api.API;
import com.callaria.superclass.order.common.network.api.OrderApiService;
import com.callaria.superclass.order.common.network.bean.BalanceData;
import com.callaria.superclass.order.pay.ui.activity.PayActivity;
import com.callaria.superclass.order.pay.util.OrderUtil;
import com.callaria.superclass.router.service.OrderService;
import com.callaria.superclass.ui.base.IView;
import com.callaria.superclass.ui.dialog.DialogManager;
import com.callaria.superclass.ui.support.rxlifecycle.observer.DefaultObserver;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import kotlin.Pair;

/**
 * ARouter resolves this class by this path, so lookups that use a different path will not find it.
 */
@Route(path = "/order/provider", name = "OrderModuleInit")
public class OrderProvider implements OrderService {

    /**
     * The text comes from the order module's string resources; both loading helpers go through
     * DialogManager.getInstance for the context they are given.
     */
    private void showLoading(Context mContext) {
        String string = mContext.getResources().getString(com.callaria.superclass.order.R.string.dialog_loading_info);
        DialogManager.getInstance(mContext).showDialog(true, string);
    }

    private void dismissLoading(Context mContext) {
        DialogManager.getInstance(mContext).dismissDialog();
    }

    private void doPayBalance(final Context context, String token, String type, int channel) {
        // The callbacks below re-read the context through this weak reference, so they get null
        // once the context has been collected.
        final WeakReference<Context> weakReference = new WeakReference<>(context);
        showLoading(context);
        APIFactory.Companion.getApiService(OrderApiService.class).payBalance(token, type, false, false)
                .compose(TransformHelper
                        .observableIO2Main(weakReference.get()))
                .subscribe(new DefaultObserver<BalanceData>((IView) weakReference.get()) {
                    @Override
                    public void onError(Throwable e) {
                        // super runs first, so the base observer sees the error before the dialog
                        // is closed.
                        super.onError(e);
                        dismissLoading(weakReference.get());
                    }

                    @Override
                    public boolean onFailure(Throwable e, String msg, int code) {
                        // When the base observer handles the failure and returns true, this method
                        // stops there with no toast or dismiss. Otherwise it shows the server
                        // message centered and closes the dialog.
                        if (super.onFailure(e, msg, code)) {
                            return true;
                        } else {
                            ToastManager.getInstance().showToastCenter(weakReference.get(), msg, ToastManager.TOAST_TYPE.DONE);
                            dismissLoading(weakReference.get());
                            return false;
                        }
                    }

                    @Override
                    public void onSuccess(BalanceData data) {
                        super.onSuccess(data);
                        dismissLoading(weakReference.get());
                        // price is divided by 100 as a float and turned into text: a price of 1999
                        // gives "19.99", and a price of 100 gives "1.0".
                        PayActivity.navigateToWebPay(weakReference.get(), token, String.valueOf(data.price / 100f), false, false, false, data);
                    }
                });
    }

    @Override
    public void init(Context context) {
        // This logs at error level under the tag RouterProvider.
        Log.e("RouterProvider", "OrderProvider init");
        initBJPay(context);
    }

    @Override
    public void updateHost() {
        API.updateHost();
    }

    /**
     * Each order-creation method passes its arguments unchanged to the OrderUtil method of the
     * same name.
     */
    @Override
    public void orderCreate(Context context, HashMap<String, Object> params, OrderService.OrderListener orderListener) {
        OrderUtil.orderCreate(context, params, orderListener);
    }

    @Override
    public void orderCreateNoLoading(Context context, HashMap<String, Object> params, OrderService.OrderListener orderListener) {
        OrderUtil.orderCreateNoLoading(context, params, orderListener);
    }


    @Override
    public void orderBatchCreate(Context context, HashMap<String, Object> params, OrderService.OrderListener orderListener) {
        OrderUtil.orderBatchCreate(context, params, orderListener);
    }

    @Override
    public void orderBatchCreateNoLoading(Context context, HashMap<String, Object> params, OrderService.OrderListener orderListener) {
        OrderUtil.orderBatchCreateNoLoading(context, params, orderListener);
    }


    @Override
    public void orderAppBatchCreate(Context context, HashMap<String, Object> params, OrderService.OrderListener orderListener) {
        OrderUtil.orderAppBatchCreate(context, params, orderListener);
    }


    /**
     * Entry point for balance payment; all the request and dialog handling is in doPayBalance.
     */
    @Override
    public void payBalance(Context context, String token, String type, int channel) {
        doPayBalance(context, token, type, channel);
    }

    private static void initBJPay(Context context) {
        // The online environment is set before registration and init, so both run against it.
        BJPay.setPayDeploy(BJPay.EnvironmentType.TYPE_ONLINE); // 正式环境
        Pair<Integer, String> appidData = IAppContext.Companion.get().getBJPayTypeAndKey();
        // A failure to register the app type is tracked and swallowed, so BJPay.init below still
        // runs. A null pair would throw inside this try and be tracked the same way.
        try {
            BJPay.registerAppType(appidData.getFirst(), appidData.getSecond());
        } catch (Exception e) {
            Tracker.e(e).track();
        }
        BJPay.init(context);
        // The tracker is set after init. Caught exceptions go to Bugly, and debug events and
        // errors go to Tracker with the SDK's extra map attached.
        BJPay.setTracker(new BJPay.ITracker() {
            @Override
            public void handleCatchException(Throwable tr) {
                BuglyUtil.postCatchedException(tr);
            }

            @Override
            public void trackD(String eventId, HashMap<String, String> extra, String message) {
                Tracker.d(eventId).withMap(extra).track(message);
            }

            @Override
            public void trackE(Throwable tr, HashMap<String, String> extra, String message) {
                Tracker.e(tr).withMap(extra).track(message);
            }
        });
    }

}
