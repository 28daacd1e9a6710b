/*
 * Request wrapper that asks the server for an order's invoice status. orderNumber is put into the
 * parameter map, which is sent to OrderApiService.checkInvoiceStatus, and the reply is parsed as
 * InvoiceStatus.
 */
package com.callaria.superclass.order.common.network.api;

import androidx.annotation.NonNull;

import com.callaria.superclass.network.ValdeNixCodeDataMsgMapRequest;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.order.common.network.bean.InvoiceStatus;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;

public class InvoiceStatusRequest extends ValdeNixCodeDataMsgMapRequest<InvoiceStatus> {

    public void setOrderNumber(String orderNumber) {
        mParameters.put("orderNumber", orderNumber);
    }

    public InvoiceStatusRequest() {
        // Clears any entries already in mParameters after the base constructor has run, so the
        // request starts from an empty map.
        mParameters.clear();
    }
    @Override
    protected int getMaxParameterCount() {
        // Reports a capacity of one parameter, which matches the single orderNumber key.
        return 1;
    }

    @NonNull
    @Override
    protected Observable<?> getRequestObservable() {
        return APIFactory.Companion.getApiService(OrderApiService.class).checkInvoiceStatus(mParameters);
    }

    @NonNull
    @Override
    public TypeToken<InvoiceStatus> getResponseTypeToken() {
        return new TypeToken<InvoiceStatus>() {

        };
    }
}
