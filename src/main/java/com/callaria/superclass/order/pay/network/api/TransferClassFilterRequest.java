/*
 * Fetches transfer-class filter data for one order. setOrderNumber fills the inherited map, and
 * getRequestObservable passes it to OrderApiService.transferClassListFilter. The base
 * ValdeNixCodeDataMsgMapRequest receives TransferClassFilter through the Gson type token.
 */
package com.callaria.superclass.order.pay.network.api;

import androidx.annotation.NonNull;

import com.callaria.superclass.network.ValdeNixCodeDataMsgMapRequest;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.order.common.network.api.OrderApiService;
import com.callaria.superclass.order.pay.network.bean.TransferClassFilter;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;

public final class TransferClassFilterRequest extends ValdeNixCodeDataMsgMapRequest<TransferClassFilter> {

    @Override
    protected int getMaxParameterCount() {
        // One, matching the single orderNumber key this class writes.
        return 1;
    }

    @NonNull
    @Override
    protected Observable<?> getRequestObservable() {
        return APIFactory.Companion.getApiService(OrderApiService.class).transferClassListFilter(mParameters);
    }

    @NonNull
    @Override
    public TypeToken<TransferClassFilter> getResponseTypeToken() {
        return new TypeToken<TransferClassFilter>() {
        };
    }

    public void setOrderNumber(@NonNull final String orderNumber) {
        // The key is camel-case orderNumber, unlike the order_id key used by the purchase and
        // pay-success requests.
        mParameters.put("orderNumber", orderNumber);
    }


}
