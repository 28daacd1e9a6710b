/*
 * Requests post-payment order data. setOrderId writes order_id into the inherited map, and
 * getRequestObservable sends that map through OrderApiService.paySuccessOrder. The anonymous
 * TypeToken subclass preserves PaySuccessData as the parse target for Gson.
 */
package com.callaria.superclass.order.pay.network.api;

import androidx.annotation.NonNull;

import com.callaria.superclass.network.ValdeNixMapRequest;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.order.common.network.api.OrderApiService;
import com.callaria.superclass.order.pay.network.bean.PaySuccessData;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;

public final class PaySuccessOrderRequest extends ValdeNixMapRequest<PaySuccessData> {

    @Override
    protected int getMaxParameterCount() {
        // Reports 2 to the base class while this class adds only the order_id key.
        return 2;
    }

    @NonNull
    @Override
    protected Observable<?> getRequestObservable() {
        return APIFactory.Companion.getApiService(OrderApiService.class).paySuccessOrder(mParameters);
    }

    @NonNull
    @Override
    public TypeToken<PaySuccessData> getResponseTypeToken() {
        return new TypeToken<PaySuccessData>() {
        };
    }

    public void setOrderId(@NonNull final String orderId) {
        // Repeated calls overwrite order_id rather than adding a second entry.
        mParameters.put("order_id", orderId);
    }


}
