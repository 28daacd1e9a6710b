/*
 * Wraps three gift requests from CartApiService as static calls that report back through a
 * GiftCourseListener. Each call puts the given list under one body key, gets the service from
 * APIFactory, applies TransformHelper.observableIO2Main(context) and subscribes an observer. That
 * observer's onSuccess and onFailure forward to the matching pair of listener methods. chooseGift
 * subscribes a LoadingObserver built with the context, while the other two use a plain
 * BaseObserver. No state is kept between calls, so they can be issued in any order, and each
 * result reaches only the listener methods of its own request.
 */
package com.callaria.superclass.order.cart.api;

import android.content.Context;

import androidx.annotation.NonNull;

import com.callaria.superclass.common.course.FullGiveValidateData;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.order.cart.bean.ChooseGift;
import com.callaria.superclass.order.cart.bean.GiftCourseSelectData;
import com.callaria.superclass.order.cart.bean.PresentValidateData;
import com.callaria.superclass.order.cart.bean.TradeOrderData;
import com.callaria.superclass.ui.support.rxlifecycle.observer.LoadingObserver;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiftCourseModel {

    /**
     * Callers must implement all six methods even when they issue only one request, and a request
     * only ever reaches its own success or fail pair.
     */
    public interface GiftCourseListener{
        void onLoadDataSuccess(GiftCourseSelectData data);
        void onLoadFail(String msg, int code);

        void onChooseGiftSuccess (TradeOrderData data);
        void onChooseGiftFail(String msg, int code);

        void onPresentValidateSuccess(PresentValidateData data);
        void onPresentValidateFail(String msg, int code);
    }

    /**
     * Sends the chosen gifts under the key "list" and hands the TradeOrderData result to
     * onChooseGiftSuccess.
     */
    public static void chooseGift(final Context context, List<ChooseGift> data, GiftCourseListener giftListener) {
        // With the default load factor, a capacity of 2 leaves room for the single entry put here.
        Map<String, Object> giftCourseParam = new HashMap<String, Object>(2);
        giftCourseParam.put("list", data);
        APIFactory.Companion.getApiService(CartApiService.class)
                .chooseGift(giftCourseParam)
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new LoadingObserver<TradeOrderData>(context){

                    @Override
                    public void onSuccess(TradeOrderData data) {
                        super.onSuccess(data);
                        if (giftListener != null) {
                            giftListener.onChooseGiftSuccess(data);
                        }
                    }

                    // When the base handler returns true, the listener is not told and true is
                    // passed on; otherwise onChooseGiftFail gets the message and code, and false
                    // is returned.
                    @Override
                    public boolean onFailure(@NonNull Throwable e, @NonNull String msg, int code) {
                        if (super.onFailure(e, msg, code)) {
                            return true;
                        }
                        // A null listener is allowed: the request still runs and its result is
                        // simply dropped.
                        if (giftListener != null) {
                            giftListener.onChooseGiftFail(msg, code);
                        }
                        return false;
                    }
                });
    }
    /**
     * Sends the gift objects under "giftObjList" to fetch the selectable gifts; success goes to
     * onLoadDataSuccess and failure to onLoadFail.
     */
    public static void loadGiftCourseSelectData(final Context context, List<FullGiveValidateData.GiftObjData> data, GiftCourseListener giftListener) {
        Map<String, Object> giftCourseParam = new HashMap<String, Object>(2);
        giftCourseParam.put("giftObjList", data);
        APIFactory.Companion.getApiService(CartApiService.class)
                .getPresentList(giftCourseParam)
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<GiftCourseSelectData>(){

                    @Override
                    public void onSuccess(GiftCourseSelectData data) {
                        super.onSuccess(data);
                        if (giftListener != null) {
                            giftListener.onLoadDataSuccess(data);
                        }
                    }

                    // The same rule applies as in chooseGift: a true from the base handler skips
                    // onLoadFail.
                    @Override
                    public boolean onFailure(@NonNull Throwable e, @NonNull String msg, int code) {
                        if (super.onFailure(e, msg, code)) {
                            return true;
                        }
                        if (giftListener != null) {
                            giftListener.onLoadFail(msg, code);
                        }
                        return false;
                    }
                });
    }

    /**
     * Posts the products under "productList" to the present validate endpoint and reports the
     * PresentValidateData through onPresentValidateSuccess.
     */
    public static void presentValidate(final Context context, List<FullGiveValidateData.GiftData> data, GiftCourseListener giftListener) {
        Map<String, Object> giftCourseParam = new HashMap<String, Object>(2);
        giftCourseParam.put("productList", data);
        APIFactory.Companion.getApiService(CartApiService.class)
                .presentValidate(giftCourseParam)
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<PresentValidateData>(){

                    @Override
                    public void onSuccess(PresentValidateData data) {
                        super.onSuccess(data);
                        if (giftListener != null) {
                            giftListener.onPresentValidateSuccess(data);
                        }
                    }

                    // The same rule applies as in the other two calls: a true from the base
                    // handler skips onPresentValidateFail.
                    @Override
                    public boolean onFailure(@NonNull Throwable e, @NonNull String msg, int code) {
                        if (super.onFailure(e, msg, code)) {
                            return true;
                        }
                        if (giftListener != null) {
                            giftListener.onPresentValidateFail(msg, code);
                        }
                        return false;
                    }
                });
    }
}
