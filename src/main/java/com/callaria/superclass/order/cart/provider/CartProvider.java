/*
 * Exposes cart gift-course entry points to other modules through an ARouter-registered service.
 * loadGiftCourseSelectData parses a JSON gift list, asks GiftCourseModel for selection data, then
 * either shows a blocking tip dialog or opens the gift course list. validateChoosePresent asks the
 * server whether a paid order can still choose gifts, then shows a timeout toast, opens the list,
 * or opens the success page. Both flows open the list through startGiftCourseList.
 */
package com.callaria.superclass.order.cart.provider;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.common.course.FullGiveValidateData;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.order.cart.api.CartApiService;
import com.callaria.superclass.order.cart.api.GiftCourseModel;
import com.callaria.superclass.order.cart.bean.GiftCourseSelectData;
import com.callaria.superclass.order.cart.bean.PresentValidateData;
import com.callaria.superclass.order.cart.bean.TradeOrderData;
import com.callaria.superclass.order.cart.bean.ValidateChoose;
import com.callaria.superclass.router.service.CartRouterService;
import com.callaria.superclass.ui.dialog.DialogUtils;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ARouter finds this implementation by the path "/cart/provider". Callers that look the service up
 * must use the same path.
 */
@Route(path = "/cart/provider", name = "CartModuleInit")
public class CartProvider implements CartRouterService {

    /**
     * Only logs. The provider holds no state to set up.
     */
    @Override
    public void init(Context context) {
        Log.e("RouterProvider", "CartProvider init");
    }

    /**
     * giftObjList is a JSON array string, decoded into GiftObjData objects. The same decoded list
     * is later handed to the list page, so the JSON parsing happens only once.
     */
    @Override
    public void loadGiftCourseSelectData(@NonNull Context context, @NonNull String orderId,
                                         @NonNull String giftObjList) {
        // The anonymous TypeToken subclass keeps the generic List<GiftObjData> type for Gson. A
        // plain List.class would lose the element type.
        Gson gson = new Gson();
        List<FullGiveValidateData.GiftObjData> giftObjDataList = gson.fromJson(giftObjList,
                new TypeToken<List<FullGiveValidateData.GiftObjData>>() {
        }.getType());
        // Of the listener's callbacks, only onLoadDataSuccess acts on its result.
        GiftCourseModel.loadGiftCourseSelectData(context, giftObjDataList, new GiftCourseModel.GiftCourseListener() {
            @Override
            public void onLoadDataSuccess(GiftCourseSelectData data) {
                if (data != null) {
                    // Only types 1 and 0 are handled; for any other type, and for a null data
                    // object, nothing happens. Type 1 shows the noPresentTip message instead of
                    // opening the list.
                    if (data.type == 1) {
                        Dialog dialog = DialogUtils.dialogSigleButtonMessage(context, "提示", data.noPresentTip, null);
                        if (dialog != null) {
                            // The dialog cannot be dismissed by the back key or by an outside
                            // touch, so the user must press its button.
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                        }
                    } else if (data.type == 0) {
                        startGiftCourseList(context, giftObjDataList, orderId);
                    }
                }
            }

            @Override
            public void onLoadFail(String message, int code) {

            }

            @Override
            public void onChooseGiftSuccess(TradeOrderData data) {

            }

            @Override
            public void onChooseGiftFail(String message, int code) {

            }

            @Override
            public void onPresentValidateSuccess(PresentValidateData data) {

            }

            @Override
            public void onPresentValidateFail(String message, int code) {

            }
        });
    }

    /**
     * payNumber is sent as the only request parameter. When choosing is allowed, the same value is
     * passed to the list page as its order id.
     */
    @Override
    public void validateChoosePresent(@NonNull Context context, @NonNull String payNumber) {
        Map<String, Object> params = new HashMap<>(2);
        params.put("payNumber", payNumber);
        APIFactory.Companion.getApiService(CartApiService.class)
                .validateChoosePresent(params)
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<ValidateChoose>() {
                    @Override
                    public void onSuccess(ValidateChoose data) {
                        // The superclass is called first, so that BaseObserver's own success
                        // handling still runs before the branching below.
                        super.onSuccess(data);
                        if (data != null) {
                            // The three ValidateChoose constants decide the route: TYPE_TIME_OUT
                            // shows a toast, TYPE_CAN_CHOOSE opens the list with the server's
                            // gifts, and TYPE_HAS_CHOOSE opens the success page. Any other type is
                            // ignored.
                            if (data.type == ValidateChoose.TYPE_TIME_OUT) {
                                ToastManager.getInstance().showToast(context, data.overDueTip);
                            } else if (data.type == ValidateChoose.TYPE_CAN_CHOOSE) {
                                startGiftCourseList(context, data.giftObjList, payNumber);
                            } else if (data.type == ValidateChoose.TYPE_HAS_CHOOSE) {
                                ARouter.getInstance().build("/cart/GiftCourseSuccessActivity").navigation(context);
                            }
                        }
                    }

                    @Override
                    public boolean onFailure(@NonNull Throwable throwable, @NonNull String s, int i) {
                        // When the superclass reports that it handled a common error code, the
                        // method returns true at once and shows no toast, so the user never sees
                        // two messages. Otherwise the server message s is shown and false is
                        // returned.
                        boolean isCommonCode = super.onFailure(throwable, s, i);
                        if (isCommonCode) {
                            return true;
                        }
                        ToastManager.getInstance().showToast(context, s);
                        return false;
                    }
                });
    }

    /**
     * The raw cast to ArrayList requires the list passed in to really be an ArrayList, which Gson
     * produces by default for a List type, or a ClassCastException is thrown. The receiving page
     * reads the extras under the keys KEY_GIFT_OBJ_LIST, last_page and order_id.
     */
    private void startGiftCourseList(Context context, List<FullGiveValidateData.GiftObjData> giftObjList, String orderId) {
        ARouter.getInstance()
                .build("/cart/GiftCourseListActivity")
                .withParcelableArrayList("KEY_GIFT_OBJ_LIST", (ArrayList) giftObjList)
                .withString("last_page", "选择赠课")
                .withString("order_id", orderId)
                .navigation(context);
    }
}
