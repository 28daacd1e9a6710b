/*
 * Loads the secondary filter options for transfer classes. Setters add grade, orderNumber, subject
 * and type to the inherited map, and getRequestObservable forwards it to
 * OrderApiService.transferClassListSubFilter, parsed as TransferClassSubFilter.
 */
package com.callaria.superclass.order.pay.network.api;

import androidx.annotation.NonNull;

import com.callaria.superclass.network.ValdeNixCodeDataMsgMapRequest;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.order.common.network.api.OrderApiService;
import com.callaria.superclass.order.pay.network.bean.TransferClassSubFilter;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;

public final class TransferClassSubFilterRequest extends ValdeNixCodeDataMsgMapRequest<TransferClassSubFilter> {

    @Override
    protected int getMaxParameterCount() {
        return 3;
    }

    @NonNull
    @Override
    protected Observable<?> getRequestObservable() {
        return APIFactory.Companion.getApiService(OrderApiService.class).transferClassListSubFilter(mParameters);
    }

    @NonNull
    @Override
    public TypeToken<TransferClassSubFilter> getResponseTypeToken() {
        return new TypeToken<TransferClassSubFilter>() {
        };
    }

    public void setGrade(@NonNull final Integer grade) {
        // Uses the same grade, subject and orderNumber keys as TransferClassListRequest, so one
        // set of filter values can feed both requests.
        mParameters.put("grade", grade);
    }
    
    public void setOrderNumber(@NonNull final String orderNumber) {
        mParameters.put("orderNumber", orderNumber);
    }
    
    public void setSubject(@NonNull final Integer subject) {
        mParameters.put("subject", subject);
    }
    
    public void setType(final boolean type) {
        // Takes a primitive boolean, so there is no null case, and as in the list request true
        // becomes 1 and false becomes 2.
        mParameters.put("type", type ? 1 : 2);
    }


}
