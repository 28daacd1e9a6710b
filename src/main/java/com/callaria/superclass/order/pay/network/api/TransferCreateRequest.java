/*
 * Submits a class-transfer application. Ten setters each write one key into the inherited map, and
 * getRequestObservable sends it through OrderApiService.transferCreate, parsed as TransferCreate.
 * Several setters rename or encode their value, so the map keys and values differ from the Java
 * arguments.
 */
package com.callaria.superclass.order.pay.network.api;

import androidx.annotation.NonNull;

import com.callaria.superclass.network.ValdeNixCodeDataMsgMapRequest;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.order.common.network.api.OrderApiService;
import com.callaria.superclass.order.pay.network.bean.TransferCreate;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;

public final class TransferCreateRequest extends ValdeNixCodeDataMsgMapRequest<TransferCreate> {

    @Override
    protected boolean hasSessionIdParameter() {
        // Returns false, while the other transfer requests shown keep the inherited answer.
        return false;
    }

    @Override
    protected int getMaxParameterCount() {
        return 10;
    }

    @NonNull
    @Override
    protected Observable<?> getRequestObservable() {
        return APIFactory.Companion.getApiService(OrderApiService.class).transferCreate(mParameters);
    }

    @NonNull
    @Override
    public TypeToken<TransferCreate> getResponseTypeToken() {
        return new TypeToken<TransferCreate>() {
        };
    }

    public void setActivityNumber(final String activityNumber) {
        mParameters.put("activityNumber", activityNumber);
    }

    public void setAddressId(@NonNull final Integer addressId) {
        mParameters.put("addressId", addressId);
    }

    public void setApplyType(@NonNull final Boolean applyType) {
        // This is the inverse of the type setters elsewhere: true becomes 2 and false becomes 1,
        // and a null Boolean throws on unboxing.
        mParameters.put("applyType", applyType ? 2 : 1);
    }

    public void setClassNumber(final String classNumber) {
        // Written under clazzNumber, not classNumber.
        mParameters.put("clazzNumber", classNumber);
    }

    public void setGrade(final String grade) {
        // Grade travels as a String here, unlike the Integer grade in the list and filter
        // requests.
        mParameters.put("grade", grade);
    }

    public void setOrderNumber(final String orderNumber) {
        mParameters.put("orderNumber", orderNumber);
    }

    public void setPayNumber(final String payNumber) {
        mParameters.put("payNumber", payNumber);
    }

    public void setPrice(@NonNull final Integer price) {
        mParameters.put("price", price);
    }

    public void setReason(@NonNull final String reason) {
        mParameters.put("reason", reason);
    }

    public void setTransferType(final int transferType) {
        // The argument is a primitive int, so the stored value cannot be null.
        mParameters.put("transferType", transferType);
    }


}
