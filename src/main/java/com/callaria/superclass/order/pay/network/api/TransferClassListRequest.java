/*
 * Pages through candidate transfer classes. Each setter writes one filter key into the inherited
 * map, and getRequestObservable sends the whole map through OrderApiService.transferClassList,
 * parsed as TransferClassList.
 */
package com.callaria.superclass.order.pay.network.api;

import androidx.annotation.NonNull;

import com.callaria.superclass.network.ValdeNixCodeDataMsgMapRequest;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.order.common.network.api.OrderApiService;
import com.callaria.superclass.order.pay.network.bean.TransferClassList;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;

public final class TransferClassListRequest extends ValdeNixCodeDataMsgMapRequest<TransferClassList> {

    @Override
    protected int getMaxParameterCount() {
        return 7;
    }

    @NonNull
    @Override
    protected Observable<?> getRequestObservable() {
        return APIFactory.Companion.getApiService(OrderApiService.class).transferClassList(mParameters);
    }

    @NonNull
    @Override
    public TypeToken<TransferClassList> getResponseTypeToken() {
        return new TypeToken<TransferClassList>() {
        };
    }

    public void setGrade(@NonNull final Integer grade) {
        // Grade is sent as an Integer here, whereas TransferCreateRequest sends grade as a String.
        mParameters.put("grade", grade);
    }
    
    public void setOrderNumber(@NonNull final String orderNumber) {
        mParameters.put("orderNumber", orderNumber);
    }
    
    public void setPageNumber(@NonNull final Integer pageNumber) {
        // Stored under the key pageNo rather than the method's own name.
        mParameters.put("pageNo", pageNumber);
    }
    
    public void setPageSize(@NonNull final Integer pageSize) {
        mParameters.put("pageSize", pageSize);
    }
    
    public void setSubject(@NonNull final Integer subject) {
        mParameters.put("subject", subject);
    }
    
    public void setTime(@NonNull final Integer time) {
        // setTime writes quantumTimeId and setWeek writes weekTimeId, so these key names differ
        // from the setter names.
        mParameters.put("quantumTimeId", time);
    }
    
    public void setType(@NonNull final Boolean type) {
        // Maps true to 1 and false to 2, and a null Boolean would throw NullPointerException when
        // unboxed for the conditional.
        mParameters.put("type", type ? 1 : 2);
    }
    
    public void setWeek(@NonNull final Integer week) {
        mParameters.put("weekTimeId", week);
    }


}
