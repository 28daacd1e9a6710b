/*
 * Paged request for the courses a user coupon can be spent on. The setters fill the inherited
 * parameter map, and getRequestObservable sends that map through
 * PayApiService.getCourseByCouponUrl. The type token tells the base class to parse the response as
 * CourseByCouponResult. Values must be set before getRequestObservable is called, because that
 * call passes the map.
 */
package com.callaria.superclass.order.pay.network.bean;

import com.callaria.superclass.network.ValdeNixCodeDataMsgMapRequest;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.order.pay.network.api.PayApiService;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;

public class CourseByCouponRequest extends ValdeNixCodeDataMsgMapRequest<CourseByCouponResult> {
    
    /**
     * Clears anything the base class put into the map, so only the values set below are sent.
     */
    public CourseByCouponRequest() {
        mParameters.clear();
    }
    
    /**
     * Stored under the wire key userCouponNumber, which differs from the setter's name.
     */
    public void setUserVoucherId(@NonNull String userVoucherId) {
        mParameters.put("userCouponNumber", userVoucherId);
    }
    
    public void setPageNum(@NonNull int pageNum) {
        mParameters.put("pageNum", pageNum);
    }
    
    public void setPageSize(@NonNull int pageSize) {
        mParameters.put("pageSize", pageSize);
    }
    
    @NonNull
    @Override
    protected Observable<?> getRequestObservable() {
        return APIFactory.Companion.getApiService(PayApiService.class).getCourseByCouponUrl(mParameters);
    }
    
    @NonNull
    @Override
    public TypeToken<CourseByCouponResult> getResponseTypeToken() {
        // The anonymous subclass keeps the generic type available at runtime for Gson, which a
        // class literal cannot do.
        return new TypeToken<CourseByCouponResult>() {};
    }
}
