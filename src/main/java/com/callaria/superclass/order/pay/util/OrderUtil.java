/*
 * Sends order-creation requests and passes the result to an OrderService.OrderListener. Each
 * creation method adds a payInfoSourceParam entry to the caller's map, sends the map to an
 * OrderApiService endpoint, and hands back either the response re-serialized to JSON with Gson or
 * the unchanged failure arguments. The single-order methods also replace an empty string source
 * with the default create-order source. executeShowOrderDialog is separate: it shows a one-button
 * notice taken from order detail data. Every method is static and keeps no state, but the params
 * map passed in is changed in place.
 */
package com.callaria.superclass.order.pay.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.callaria.superclass.base.IAppContext;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.order.common.network.api.OrderApiService;
import com.callaria.superclass.order.common.network.bean.CreateOrderSuccessData;
import com.callaria.superclass.order.common.network.bean.ProductPayDetailData;
import com.callaria.superclass.order.common.network.bean.TradeOrderData;
import com.callaria.superclass.order.pay.network.bean.PayInfoSourceParam;
import com.callaria.superclass.pay.utils.OrderSourceUtil;
import com.callaria.superclass.router.service.OrderService;
import com.callaria.superclass.ui.dialog.DialogUtils;
import com.callaria.superclass.ui.support.rxlifecycle.observer.LoadingObserver;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * 创建、修改订单工具类
 */
public class OrderUtil {

    /**
     * 弹出订单提醒
     */
    public static void executeShowOrderDialog(Context context, ProductPayDetailData data) {
        // The dialog needs a live Activity, so any other context, or an Activity that is finishing
        // or destroyed, makes the method return silently.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) {
            return;
        }
        if (data == null) {
            return;
        }
        ProductPayDetailData.PayInfo payInfo = data.payInfo;
        // The notice appears only when the separate-info flag is set and its message is non-empty;
        // a null at any level skips it.
        if (payInfo != null && payInfo.seperateInfo != null && payInfo.seperateInfo.showUserOrderPresentLack && !TextUtils.isEmpty(payInfo.seperateInfo.message)) {
            DialogUtils.dialogSigleButtonMessage(context, "提示", payInfo.seperateInfo.message, "我知道了", null);
        }
    }

    /**
     * 联网请求创建批量订单
     */
    public static void orderAppBatchCreate(Context context, HashMap<String, Object> params, OrderService.OrderListener listener) {
        // Changes the caller's map, so the caller sees the added key; a second call with the same
        // map overwrites that entry. The request goes to the createAppBatchOrder endpoint.
        params.put("payInfoSourceParam", PayInfoSourceParam.create());
        APIFactory.Companion
                .getApiService(OrderApiService.class)
                .createAppBatchOrder(params)
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new LoadingObserver<CreateOrderSuccessData>(context) {
                    @Override
                    public void onSuccess(CreateOrderSuccessData result) {
                        super.onSuccess(result);
                        // The result is turned into a JSON string because the listener interface
                        // only carries a String.
                        listener.onSuccess(new Gson().toJson(result));
                    }

                    @Override
                    public boolean onFailure(Throwable e, String msg, int code) {
                        // The listener is told first; the value returned to the observer chain
                        // comes from LoadingObserver's own failure handling.
                        listener.onFailure(e, msg, code);
                        return super.onFailure(e, msg, code);
                    }
                });
    }

    /**
     * 联网请求创建批量订单
     */
    public static void orderBatchCreate(Context context, HashMap<String, Object> params, OrderService.OrderListener listener) {
        // Same flow as orderAppBatchCreate, but the request goes to the createBatchOrder endpoint.
        params.put("payInfoSourceParam", PayInfoSourceParam.create());
        APIFactory.Companion
                .getApiService(OrderApiService.class)
                .createBatchOrder(params)
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new LoadingObserver<CreateOrderSuccessData>(context) {
                    @Override
                    public void onSuccess(CreateOrderSuccessData result) {
                        super.onSuccess(result);
                        listener.onSuccess(new Gson().toJson(result));
                    }

                    @Override
                    public boolean onFailure(Throwable e, String msg, int code) {
                        listener.onFailure(e, msg, code);
                        return super.onFailure(e, msg, code);
                    }
                });
    }

    /**
     * 联网请求创建批量订单
     */
    public static void orderBatchCreateNoLoading(Context context, HashMap<String, Object> params, OrderService.OrderListener listener) {
        // Sends the same createBatchOrder request as orderBatchCreate, through a LoadingObserver
        // bound to the given context.
        params.put("payInfoSourceParam", PayInfoSourceParam.create());
        APIFactory.Companion
                .getApiService(OrderApiService.class)
                .createBatchOrder(params)
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new LoadingObserver<CreateOrderSuccessData>(context) {
                    @Override
                    public void onSuccess(CreateOrderSuccessData result) {
                        super.onSuccess(result);
                        listener.onSuccess(new Gson().toJson(result));
                    }

                    @Override
                    public boolean onFailure(Throwable e, String msg, int code) {
                        listener.onFailure(e, msg, code);
                        return super.onFailure(e, msg, code);
                    }
                });
    }


    /**
     * 普通单个订单创建
     */
    public static void orderCreate(Context context, HashMap<String, Object> params, OrderService.OrderListener listener) {
        params.put("payInfoSourceParam", PayInfoSourceParam.create());
        // The source is replaced only when it is a String and empty. A missing key or null value
        // fails the instanceof test and stays as it is, and so does a non-string value. For
        // example, "" becomes the default source, while "abc" is kept.
        Object sourceObject = params.get("source");
        if (sourceObject instanceof String && TextUtils.isEmpty((String) sourceObject)) {
            params.put("source", OrderSourceUtil.INSTANCE.getDefaultCreateOrderSource());
        }
        APIFactory.Companion
                .getApiService(OrderApiService.class)
                .orderCreate(params)
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new LoadingObserver<TradeOrderData>(context) {
                    @Override
                    public void onSuccess(TradeOrderData model) {
                        super.onSuccess(model);
                        listener.onSuccess(new Gson().toJson(model));
                    }

                    @Override
                    public boolean onFailure(Throwable e, String msg, int code) {
                        listener.onFailure(e, msg, code);
                        return super.onFailure(e, msg, code);
                    }
                });
    }

    /**
     * 普通单个订单创建
     */
    public static void orderCreateNoLoading(Context context, HashMap<String, Object> params, OrderService.OrderListener listener) {
        // Fills in the source in the same way as orderCreate before sending.
        params.put("payInfoSourceParam", PayInfoSourceParam.create());
        Object sourceObject = params.get("source");
        if (sourceObject instanceof String && TextUtils.isEmpty((String) sourceObject)) {
            params.put("source", OrderSourceUtil.INSTANCE.getDefaultCreateOrderSource());
        }
        APIFactory.Companion
                .getApiService(OrderApiService.class)
                .orderCreate(params)
                .compose(TransformHelper.observableIO2Main(IAppContext.Companion.getApplication()))
                .subscribe(new BaseObserver<TradeOrderData>() {
                    @Override
                    public void onSuccess(TradeOrderData model) {
                        super.onSuccess(model);
                        listener.onSuccess(new Gson().toJson(model));
                    }

                    @Override
                    public boolean onFailure(Throwable e, String msg, int code) {
                        listener.onFailure(e, msg, code);
                        return super.onFailure(e, msg, code);
                    }
                });
    }
}
