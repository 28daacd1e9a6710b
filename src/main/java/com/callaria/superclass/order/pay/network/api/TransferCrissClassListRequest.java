/*
 * Pages through classes tied to one payment number. setPageNumber, setPageSize and setPayNumber
 * fill the inherited map, and getRequestObservable passes it to
 * OrderApiService.transferCrissClassList, parsed as TransferCrissClassList.
 */
package com.callaria.superclass.order.pay.network.api;

import androidx.annotation.NonNull;

import com.callaria.superclass.network.ValdeNixCodeDataMsgMapRequest;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.order.common.network.api.OrderApiService;
import com.callaria.superclass.order.pay.network.bean.TransferCrissClassList;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;

/**
 * Unlike the other transfer requests shown, this class is not final, so it can be subclassed.
 */
public class TransferCrissClassListRequest extends ValdeNixCodeDataMsgMapRequest<TransferCrissClassList> {

    @Override
    protected int getMaxParameterCount() {
        return 7;
    }

    @NonNull
    @Override
    protected Observable<?> getRequestObservable() {
        return APIFactory.Companion.getApiService(OrderApiService.class).transferCrissClassList(mParameters);
    }

    @NonNull
    @Override
    public TypeToken<TransferCrissClassList> getResponseTypeToken() {
        return new TypeToken<TransferCrissClassList>() {
        };
    }

    public void setPageNumber(@NonNull final Integer pageNumber) {
        // Paging uses the keys pageNo and pageSize, as in TransferClassListRequest, but filtering
        // is by payNumber instead of orderNumber.
        mParameters.put("pageNo", pageNumber);
    }

    public void setPageSize(@NonNull final Integer pageSize) {
        mParameters.put("pageSize", pageSize);
    }

    public void setPayNumber(@NonNull final String payNumber) {
        mParameters.put("payNumber", payNumber);
    }


}
