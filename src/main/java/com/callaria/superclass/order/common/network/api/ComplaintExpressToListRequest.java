/*
 * Request wrapper for a courier-complaint list. Its parameter map is sent to
 * OrderApiService.complaintExpressToList, and the response is parsed as
 * CompliantExpressToListResult through the TypeToken.
 */
package com.callaria.superclass.order.common.network.api;

import androidx.annotation.NonNull;

import com.callaria.superclass.network.ValdeNixCodeDataMsgMapRequest;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.order.common.network.bean.CompliantExpressToListResult;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;

// 投诉快递-催快递/索要查询单号
public final class ComplaintExpressToListRequest extends ValdeNixCodeDataMsgMapRequest<CompliantExpressToListResult> {

    @Override
    protected int getMaxParameterCount() {
        // Reports a capacity of three parameters to the base class. Of these, only orderNumber is
        // set in this class.
        return 3;
    }

    @NonNull
    @Override
    protected Observable<?> getRequestObservable() {
        return APIFactory.Companion.getApiService(OrderApiService.class).complaintExpressToList(mParameters);
    }

    @NonNull
    @Override
    public TypeToken<CompliantExpressToListResult> getResponseTypeToken() {
        // The anonymous subclass keeps the generic type at runtime so Gson can deserialize into
        // CompliantExpressToListResult.
        return new TypeToken<CompliantExpressToListResult>() {
        };
    }

    public void setOrderNumber(@NonNull String orderNumber) {
        // Calling this again replaces the earlier value, because the key is the same.
        mParameters.put("orderNumber", orderNumber);
    }
}
